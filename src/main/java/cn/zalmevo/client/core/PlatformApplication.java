/*
 * Application subclass that keeps a static reference to itself, set in the constructor, so other
 * code reaches the shared configData and currentCity fields through getInstance. On creation it
 * sets up push messaging and the UMeng share SDK with Weixin and QQ Zone credentials.
 */
package cn.zalmevo.client.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.zalmevo.bean.CityOption;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.client.jpush.JPushHelper;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class PlatformApplication extends Application {

    /**
     * Stays null until the system constructs the application, so getInstance returns null before
     * then.
     */
    private static PlatformApplication instance = null;
    public ConfigDataResp configData;
    public CityOption currentCity;

    public PlatformApplication() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex before onCreate and any SDK setup, so they can load classes from
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void initBase() {
    }

    public static PlatformApplication getInstance() {
        return instance;
    }

    public void init() {
        initBase();
        JPushHelper.init(this);
        // The returned instance is discarded; the call is made only for its setup.
        UMShareAPI.get(this);
        Config.DEBUG = false;
        Config.isJumptoAppStore = true;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public void finishActivity(Activity activity) {
        // Skips a null activity or one already finishing, so finish is not called twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

}
