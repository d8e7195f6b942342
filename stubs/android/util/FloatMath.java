/*
 * Stand-in for android.util.FloatMath, which the pull-to-refresh library calls and Android
 * removed in API 23.
 */
package android.util;

public class FloatMath {
    public static float floor(float value) {
        return (float) Math.floor(value);
    }
}
