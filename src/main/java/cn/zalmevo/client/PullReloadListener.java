/*
 * Holds one shared pull-to-refresh listener with no activity reference. Each pull calls the static
 * MainWebActivity.reloadWebView on the view that was pulled.
 */
package cn.zalmevo.client;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullReloadListener implements PullToRefreshBase.OnRefreshListener {
    private static final PullReloadListener INSTANCE = new PullReloadListener();

    private PullReloadListener() {
    }

    public static PullToRefreshBase.OnRefreshListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        MainWebActivity.reloadWebView(refreshView);
    }
}
