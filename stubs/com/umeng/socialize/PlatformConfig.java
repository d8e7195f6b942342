/*
 * Stand-in for the share and sign-in SDK's platform keys; they are only kept.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static String[] weixin;
    public static String[] qqZone;

    public static void setWeixin(String appId, String appSecret) {
        weixin = new String[]{appId, appSecret};
    }

    public static void setQQZone(String appId, String appKey) {
        qqZone = new String[]{appId, appKey};
    }
}
