/*
 * Shows one reusable custom toast from any thread. Calls made off the main thread are posted to
 * the main looper as a ToastRunnable. The Toast is held through a weak reference and is recreated
 * only after it has been collected. Each show resets the duration, the gravity and the text of the
 * tvToast view in the common_toast layout.
 */
package cn.zalmevo.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalmevo.client.R;
import cn.zalmevo.client.core.PlatformApplication;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static WeakReference<Toast> toastRef;

    /**
     * Unlike showShort, empty or null text is not filtered out before reaching showToast.
     */
    public static void showLong(CharSequence msg) {
        showOnMainThread(msg, Toast.LENGTH_LONG, false, 3);
    }

    public static void showShort(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showOnMainThread(msg, Toast.LENGTH_SHORT, false, 2);
    }

    private static void showOnMainThread(CharSequence msg, int duration, boolean centered, int offset) {
        // On the main thread the toast is shown immediately. On any other thread a new Handler
        // bound to the main looper is created for each call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg, duration, centered, offset);
        } else {
            new Handler(Looper.getMainLooper()).post(ToastRunnable.create(msg, duration, centered, offset));
        }
    }

    static void showNow(CharSequence text, int duration, boolean centered, int offset) {
        showToast(text, duration, centered, offset);
    }

    private static void showToast(CharSequence text, int duration, boolean centered, int offset) {
        Toast toast = null == toastRef ? null : toastRef.get();
        // Successive calls update the same Toast object instead of creating a new one each time.
        if (null == toast) {
            toast = createToast(text, offset);
            toastRef = new WeakReference<Toast>(toast);
        }
        toast.setDuration(duration);
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // A non-centred toast sits at the bottom centre, lifted by the dp2px result for 180.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    DensityUtils.dp2px(180.0F, PlatformApplication.getInstance()));
        }
        TextView tvToast = toast.getView().findViewById(R.id.tvToast);
        tvToast.setText(text);
        toast.show();
    }

    private static Toast createToast(CharSequence text, int offset) {
        // Uses the application instance as context, so the toast is not tied to any one activity.
        Toast toast = new Toast(PlatformApplication.getInstance());
        View toastView = LayoutInflater.from(PlatformApplication.getInstance()).inflate(R.layout.common_toast, null);
        toast.setView(toastView);
        return toast;
    }

}
