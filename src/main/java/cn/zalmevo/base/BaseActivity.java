/*
 * Base for fragment activities that builds the screen from a subclass-supplied layout id and calls
 * initViews once the content view and loading dialog exist. It reports resume and pause to
 * ActivityTracker. One loading dialog is shared among overlapping requests through a show counter,
 * so showLoading and hideLoading are meant to be called in pairs, and the dialog closes only when
 * the count is back to zero.
 */
package cn.zalmevo.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.zalmevo.a.ActivityTracker;
import cn.zalmevo.view.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends FragmentActivity {
    private WeakHandler handler;
    protected LoadingDialog loadingDialog;
    /**
     * Number of outstanding showLoading calls; two shows followed by one hide leaves 1, so the
     * dialog stays up.
     */
    private int showCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initViews runs so that subclasses can look up their
        // views there.
        setContentView(getLayoutId());
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    @Override
    public void onPause() {
        ActivityTracker.trackExit(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.trackEnter(this);
        super.onResume();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Created on the first call and reused afterwards; it holds the activity only through a weak
     * reference.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        return handler;
    }

    public void setViewText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    protected final <E extends View> E findView(int id) {
        return findViewById(id);
    }

    /**
     * Counts only while the window has focus. The dialog is shown only when the count goes from 0
     * to 1, and a show that throws still counts, so the next hide balances it.
     */
    public void showLoading() {
        if (hasWindowFocus()) {
            try {
                if (showCount == 0 && loadingDialog != null) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showCount++;
        }
    }

    public void hideLoading() {
        if (showCount > 0) {
            showCount--;
        }
        // Also reached when the count was already zero, so an extra hide just dismisses again and
        // keeps the count at zero.
        if (showCount <= 0) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showCount = 0;
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            showCount = 0;
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private static class WeakHandler extends Handler {
        private WeakReference<BaseActivity> activityRef = null;

        public WeakHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseActivity activity = activityRef.get();
            if (activity == null) {
                super.handleMessage(msg);
            }
        }
    }
}
