/*
 * Starts the JPush push SDK for the whole application.
 */
package cn.zalmevo.client.jpush;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送初始化
 */
public class JPushHelper {

    public static void init(Application application) {
        JPushInterface.init(application);
    }
}
