/*
 * Persists small pieces of app state in the private SharedPreferences file _sxg_config, which
 * ensurePrefs opens on first use. The serial ID is also cached in memory. The push binding is
 * recorded by copying the current serial into bindPushSerialId, and isSerialBound compares the
 * two. Config data and the current city are stored as Gson JSON and decoded on read, giving null
 * when the data is missing or cannot be parsed. The stored launch version lets callers detect a
 * version change since saveLaunchVersion last ran.
 */
package cn.zalmevo.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zalmevo.a.CommonParams;
import cn.zalmevo.bean.CityOption;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.client.core.PlatformApplication;

import com.google.gson.Gson;

/**
 * 存储首选项
 */
public class PrefsStore {

    private static SharedPreferences prefs;
    private static String serialId;

    private static void ensurePrefs() {
        if (null == prefs) {
            prefs = PlatformApplication.getInstance().getSharedPreferences("_sxg_config", Context.MODE_PRIVATE);
        }
    }

    public static void saveSerialId(String serialId) {
        ensurePrefs();
        PrefsStore.serialId = serialId;
        // commit writes synchronously, unlike the apply calls used for config, city and launch
        // version.
        prefs.edit().putString("serialId", serialId).commit();
    }

    public static boolean isSerialBound() {
        // An empty serial returns false before prefs is touched. A non-empty serial can only come
        // from saveSerialId or getSerialId, and both have opened prefs by then.
        return TextUtils.isEmpty(getSerialId()) ? false : getSerialId().equals(prefs.getString("bindPushSerialId", ""));
    }

    public static void bindPushSerial() {
        ensurePrefs();
        prefs.edit().putString("bindPushSerialId", getSerialId()).commit();
    }

    public static String getSerialId() {
        // An empty value is not treated as cached, so the preferences are read again on each call
        // until a serial is saved.
        if (!TextUtils.isEmpty(serialId)) {
            return serialId;
        }
        ensurePrefs();
        serialId = prefs.getString("serialId", "");
        return serialId;
    }

    public static ConfigDataResp getConfigData() {
        ensurePrefs();
        String configStr = prefs.getString("configData", "");
        ConfigDataResp configData = null;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                // A parse failure is printed and leaves configData null.
                configData = new Gson().fromJson(configStr, ConfigDataResp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configData;
    }

    public static void saveConfigData(ConfigDataResp config) {
        // Both config and its defaultCity must be non-null, because this log line dereferences
        // them before anything is stored.
        Logger.logError("默认城市:" + config.defaultCity.name);
        ensurePrefs();
        prefs.edit().putString("configData", new Gson().toJson(config)).apply();
    }

    public static void saveCurrentCity(CityOption city) {
        // A null city is ignored, so the previously stored city remains.
        if (null != city) {
            ensurePrefs();
            prefs.edit().putString("currentCity", new Gson().toJson(city)).apply();
        }
    }

    public static CityOption getCurrentCity() {
        ensurePrefs();
        String str = prefs.getString("currentCity", "");
        CityOption city = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                city = new Gson().fromJson(str, CityOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return city;
    }

    public static boolean isVersionChanged() {
        ensurePrefs();
        // With nothing stored, the default is an empty string, so any non-empty version name
        // counts as changed until saveLaunchVersion records it.
        return !CommonParams.getVersionName().equals(prefs.getString("launchVersion", ""));
    }

    public static void saveLaunchVersion() {
        ensurePrefs();
        prefs.edit().putString("launchVersion", CommonParams.getVersionName()).apply();
    }
}
