/*
 * Starts the app as a user would and prints what ends up on screen. The splash screen is built and
 * the main looper's clock is moved 1800 ms so its delayed hand-over runs. The main screen is then
 * built from the intent the splash started. About three seconds follow in which the looper is
 * idled and the thread sleeps in turns, so replies arriving on network threads reach the main
 * thread before the top bar, loaded page, header, opened screen, dialog and toasts are read.
 */
package cn.zalmevo.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalmevo.client.ui.SplashActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app from its start with Robolectric as its host, against the server that api.url names
 * (see README: the start command), and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Relies on the splash having started the main screen within these 1800 ms;
        // getNextStartedActivity consumes that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent main = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opened " + main.getComponent().getShortClassName());

        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class, main).setup().get();
        // 300 rounds of 10 ms looper time plus 10 ms real sleep, about 3 s each way, so posted
        // callbacks run as replies come in.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        System.out.println("top bar city: " + text(activity, R.id.topbar_city_name_tv));
        System.out.println("top bar title: " + text(activity, R.id.topbar_title_tv));
        System.out.println("page loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(activity.webView).getLastAdditionalHttpHeaders();
        System.out.println("app-version header: " + (headers == null ? null : headers.get("app-version")));
        // The next screen the main screen started, such as the intro pages on a new version.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("opened over it: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        // The app's toasts carry a view holding tvToast; a toast without one prints the latest
        // toast's text instead.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToast);
            System.out.println("toast: " + (view != null ? view.getText() : ShadowToast.getTextOfLatestToast()));
        }
    }

    private static CharSequence text(MainWebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
