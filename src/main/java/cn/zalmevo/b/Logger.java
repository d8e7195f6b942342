/*
 * Wraps android.util.Log with a global on/off switch and a minimum level, and prefixes each
 * message with the thread name and the calling method's name. When no tag is given, the caller's
 * simple class name is used as the tag, found by reading the current stack.
 */
package cn.zalmevo.b;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 日志输出
 * <p/>
 */
public class Logger {

    public static boolean enabled = true;
    /**
     * level is compared with the android.util.Log priorities. With the default VERBOSE every
     * method logs, while setting it to Log.ERROR keeps only the error methods.
     */
    public static int level = Log.VERBOSE;

    public static void logInfo(String tag, String... msg) {
        if (enabled && level <= Log.INFO) {
            Log.i(resolveTag(tag), formatMessage(msg));
        }
    }

    /**
     * Passes a null tag, so resolveTag derives the tag from the caller's class.
     */
    public static void logDebug(String msg) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(resolveTag(null), formatMessage(msg));
        }
    }

    public static void logDebugWithTag(String tag, String... msg) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void logError(String msg) {
        if (enabled && level <= Log.ERROR) {
            Log.e(resolveTag(null), formatMessage(msg));
        }
    }

    public static void logErrorWithTag(String tag, String... msg) {
        if (enabled && level <= Log.ERROR) {
            Log.e(resolveTag(tag), formatMessage(msg));
        }
    }

    private static String resolveTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        // Frame 0 is this helper and frame 1 is the public logging method, so the search starts at
        // index 2, the code that called the logger. For a caller class a.b.Foo the tag becomes
        // Foo. If no frame exists, the tag is empty.
        StackTraceElement[] stackTraceArray = new Throwable().fillInStackTrace().getStackTrace();
        String className = "";
        for (int i = 2; i < stackTraceArray.length; i++) {
            if (!stackTraceArray[i].getClass().equals(Logger.class)) {
                className = stackTraceArray[i].getClassName();
                break;
            }
        }
        return className.substring(className.lastIndexOf('.') + 1);
    }

    private static String formatMessage(String... msg) {
        // Null or empty varargs give an empty message with no thread or method prefix.
        if (null == msg || msg.length == 0) {
            return "";
        }
        StackTraceElement[] stackTraceArray = new Throwable().fillInStackTrace().getStackTrace();
        String methodName = "";
        for (int i = 2; i < stackTraceArray.length; i++) {
            if (!stackTraceArray[i].getClass().equals(Logger.class)) {
                methodName = stackTraceArray[i].getMethodName();
                break;
            }
        }
        if (msg.length == 1) {
            // For example, logInfo("T", "hi") called from onCreate on the main thread yields
            // "[main] onCreate: hi".
            return String.format(Locale.US, "[%s] %s: %s", Thread.currentThread().getName(), methodName, msg[0]);
        }
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, so ("enter ", "MainActivity") becomes "enter
        // MainActivity".
        for (int i = 0; i < msg.length; i++) {
            sb.append(msg[i]);
        }
        return String.format(Locale.US, "[%s] %s: %s",  Thread.currentThread().getName(), methodName, sb.toString());
    }
}
