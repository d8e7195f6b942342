/*
 * Stand-in for the share and sign-in SDK's switches.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
    public static boolean isJumptoAppStore;
}
