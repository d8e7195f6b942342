/*
 * Supplies the parameters attached to every request. The app version name and the device
 * identifier are cached in static fields after the first non-empty lookup. The identifier comes
 * from the telephony device ID and falls back to the ANDROID_ID secure setting when that is empty.
 */
package cn.zalmevo.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.client.core.PlatformApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数
 */
public class CommonParams {

    public static String empty = "";
    private static String versionName = "";
    private static String imei;

    public static String getVersionName() {
        // Only a non-empty value counts as cached, so an empty result or a failed lookup is
        // retried on the next call.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            versionName = PlatformApplication.getInstance().getPackageManager().getPackageInfo(PlatformApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) PlatformApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();

        // The fallback covers devices whose telephony device ID is null or empty.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(PlatformApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static String getChannel() {
        return "";
    }

    /**
     * A new map is built on each call, so callers may add to it or overwrite entries. serialId is
     * read through PrefsStore and is empty until a serial has been saved. channel is always an
     * empty string.
     */
    public static Map<String, String> getCommonParams() {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("version", getVersionName());
        result.put("platform", "android");
        result.put("softType", "1");
        result.put("channel", getChannel());
        result.put("format", "json");
        result.put("serialId", PrefsStore.getSerialId());
        return result;
    }
}
