/*
 * Builds the parameter map for each server call and sends it to one base URL, with the operation
 * chosen by the "c" code. Every call merges in the shared parameters from CommonParams. The
 * bindPush, fetchConfig, bindWeixin and fetchCurrentCity calls then add a time and signature pair
 * through sign, while fetchSerial and checkVersion are sent unsigned. Each call goes through
 * ApiClient.getRequest with the response class that matches it.
 */
package cn.zalmevo.a;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.zalmevo.bean.VersionUpdate;
import cn.zalmevo.bean.resp.BaseResp;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.bean.resp.CurrentCityResp;
import cn.zalmevo.bean.resp.SerialResp;
import cn.zalmevo.client.core.PlatformApplication;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiService
 */
public final class ApiService {

    private static Map<String, String> getCommonParams() {
        return CommonParams.getCommonParams();
    }

    /**
     * 追加时间戳及签名参数
     */
    private static void sign(HashMap<String, String> params) {
        // A null map is left untouched, so no time or signature is added.
        if (null != params) {
            // The time is the current epoch milliseconds plus a fixed 5986 ms. It must be stored
            // before par is computed, because par reads it back from the map.
            params.put("time", String.valueOf(System.currentTimeMillis() + 5986));
            // The signature is the MD5 of the uppercased string md5(salt) + time. It depends only
            // on the salt and the time, not on any other parameter.
            params.put("par", md5((md5("SIGN_SALT_PLACEHOLDER") + params.get("time")).toUpperCase()));
        }
    }

    private static String buildUrl(String path) {
        // The server address is a setting: JVM system property api.url.
        return System.getProperty("api.url", "http://server.example/port") + path;
    }

    /**
     * 获取device的serial
     */
    public static void fetchSerial(com.b.a.a.b.c<SerialResp> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", "2000");
        params.putAll(getCommonParams());
        ApiClient.getRequest(buildUrl(""), params, SerialResp.class, callback);
    }

    /**
     * 绑定push
     */
    public static void bindPush(String regId, com.b.a.a.b.c<BaseResp> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", "2004");
        // String.valueOf turns a null regId into the text "null" instead of leaving the key out.
        params.put("deviceId", String.valueOf(regId));
        params.put("imei", String.valueOf(CommonParams.getImei()));
        params.putAll(getCommonParams());
        sign(params);
        ApiClient.getRequest(buildUrl(""), params, BaseResp.class, callback);
    }

    /**
     * 获取config配置
     */
    public static void fetchConfig(com.b.a.a.b.c<ConfigDataResp> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", "2002");
        params.putAll(getCommonParams());
        // deviceId is added only when the push registration ID is non-empty, so an unregistered
        // device sends no deviceId key.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(PlatformApplication.getInstance()))) {
            params.put("deviceId", String.valueOf(JPushInterface.getRegistrationID(PlatformApplication.getInstance())));
        }
        params.put("imei", String.valueOf(CommonParams.getImei()));
        sign(params);
        ApiClient.getRequest(buildUrl(""), params, ConfigDataResp.class, callback);
    }

    /**
     * 附加自定义参数的请求
     */
    public static void bindWeixin(Map<String, String> params, com.b.a.a.b.c<BaseResp> callback) {
        HashMap<String, String> newparams = new HashMap<String, String>();
        newparams.put("c", "2005");
        newparams.putAll(getCommonParams());
        // Caller parameters are merged after c and the common parameters, so a caller key with the
        // same name replaces them. Because sign runs afterwards, its time and par values always
        // win.
        newparams.putAll(params);
        sign(newparams);
        ApiClient.getRequest(buildUrl(""), newparams, BaseResp.class, callback);
    }

    public static void fetchCurrentCity(double longitude, double latitude, com.b.a.a.b.c<CurrentCityResp> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", "2006");
        params.putAll(getCommonParams());
        // String.valueOf on a double gives its decimal text; for example, 116.4 becomes "116.4".
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        sign(params);
        ApiClient.getRequest(buildUrl(""), params, CurrentCityResp.class, callback);
    }

    public static void checkVersion(com.b.a.a.b.c<VersionUpdate> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("c", "2003");
        params.putAll(getCommonParams());
        ApiClient.getRequest(buildUrl(""), params, VersionUpdate.class, callback);
    }

    /**
     * Hex-encodes the MD5 digest in lowercase with two digits per byte. A byte of -1 becomes 255
     * and then "ff", and a byte of 10 becomes "0a", giving 32 characters. If hashing throws, the
     * result is an empty string. getBytes uses the platform default charset.
     */
    public static String md5(String plainText) {
        String cStr = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte[] bs = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < bs.length; offset++) {
                int i = bs[offset];
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            cStr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cStr;
    }
}
