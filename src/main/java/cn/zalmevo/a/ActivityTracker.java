/*
 * Logs an info line tagged ActivityTracker whenever an activity is entered or exited, naming the
 * activity by its simple class name.
 */
package cn.zalmevo.a;

import android.app.Activity;

import cn.zalmevo.b.Logger;

/**
 * Activity轨迹
 */
public class ActivityTracker {

    public static void trackEnter(Activity activity) {
        Logger.logInfo("ActivityTracker", "enter ", activity.getClass().getSimpleName());
    }

    public static void trackExit(Activity activity) {
        Logger.logInfo("ActivityTracker", "exit ", activity.getClass().getSimpleName());
    }

}
