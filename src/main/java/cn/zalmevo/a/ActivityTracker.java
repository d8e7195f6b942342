package cn.zalmevo.a;

import android.app.Activity;

/**
 * Activity轨迹
 */
public class ActivityTracker {

    public static void trackEnter(Activity activity) {

    }

    public static void trackExit(Activity activity) {

    }

}
