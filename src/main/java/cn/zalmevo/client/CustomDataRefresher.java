/*
 * Runnable that, when run, makes MainWebActivity pass its common parameters to the page's
 * getAPPCustomData function.
 */
package cn.zalmevo.client;

final class CustomDataRefresher implements Runnable {

    private final MainWebActivity activity;

    private CustomDataRefresher(MainWebActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainWebActivity activity) {
        return new CustomDataRefresher(activity);
    }

    @Override
    public void run() {
        this.activity.sendAppCustomData();
    }
}
