/*
 * Static helpers that turn dp into pixels for a context's screen density and URL-encode values as
 * UTF-8.
 */
package cn.zalmevo.b;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 尺寸换算及参数编码
 */
public class DensityUtils {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast truncates rounds to the nearest pixel: 3 dp at density 1.5 is
        // 4.5, plus 0.5 is 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * URL-encodes a value as UTF-8; null gives "".
     */
    public static String encode(String value) {
        if (null == value) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
