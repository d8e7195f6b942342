/*
 * Base for the app's Robolectric tests. Before each test it resets the app's static state and sets
 * the share and pay outcomes. It also starts a MockWebServer whose dispatcher records each request
 * URL and answers with the replies entry for the request's c parameter, or HTTP 500 when there is
 * none. api.url is pointed at that server and replies are seeded for commands 2000, 2002 and 2004.
 * A subclass may overwrite replies before it starts a screen. The helpers drive the main looper
 * until replies land, start the main screen, play the page's side of the bridge, and read started
 * screens, toasts and the top bar.
 */
package cn.zalmevo.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalmevo.a.CommonParams;
import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.client.ui.webplugin.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's server played by MockWebServer on this machine (api.url points at it), answering by
 * the c parameter, and the app's statics reset, since they outlive a test in the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and maps.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the c query value, with the response body as the value; tests change entries before
     * starting a screen.
     */
    protected final Map<String, String> replies = new HashMap<>();
    /**
     * Copy-on-write because the dispatcher appends from the server's thread while commands()
     * iterates on the test thread.
     */
    protected final List<HttpUrl> requests = new CopyOnWriteArrayList<>();
    protected String homeUrl;

    @Before
    public void setUpApp() throws Exception {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        // Statics survive between tests in the same sandbox, so these are cleared to keep one
        // test's preferences, serial id, version and toast out of the next.
        setStatic(PrefsStore.class, "prefs", null);
        setStatic(PrefsStore.class, "serialId", null);
        setStatic(CommonParams.class, "versionName", "");
        setStatic(CommonParams.class, "imei", null);
        setStatic(ToastUtil.class, "toastRef", null);
        // Default outcomes the tests rely on: a share is cancelled, a Weixin pay answers errCode
        // -2 and Alipay answers status 6001.
        UMShareAPI.profile = null;
        ShareAction.outcome = ShareAction.CANCEL;
        WXAPIFactory.payErrCode = -2;
        PayTask.status = "6001";

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                // A request with no c gives queryParameter null, and get(null) finds nothing, so
                // the answer is a 500.
                String body = replies.get(request.getRequestUrl().queryParameter("c"));
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set before any screen starts, so the app's requests reach this server.
        System.setProperty("api.url", server.url("/api").toString());
        homeUrl = server.url("/home").toString();
        // 2000 supplies serialId S-1, which later shows up in the page data and the app-version
        // header; 2002 supplies the config; 2004 acknowledges the push binding.
        replies.put("2000", "{errorCode:0,serialId:'S-1'}");
        replies.put("2002", config(homeUrl));
        replies.put("2004", "{errorCode:0}");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static String config(String homeUrl) {
        // Three city options, two hot cities and Hangzhou as the default; ScreenJobsTest counts
        // these rows and reads the default.
        return "{errorCode:0,homeUrl:'" + homeUrl + "',"
                + "cityOptions:[{name:'杭州',cityId:'330100'},{name:'宁波',cityId:'330200'},{name:'温州',cityId:'330300'}],"
                + "hotCities:[{name:'杭州',cityId:'330100'},{name:'宁波',cityId:'330200'}],"
                + "defaultCity:{name:'杭州',cityId:'330100','default':true}}";
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that very class; setAccessible opens
        // private ones, and the null target works because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until cond holds: replies come from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier cond) {
        // Real-time deadline of 5 s. Each round runs the main-looper tasks due now, then sleeps 5
        // ms so the network threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected List<String> commands() {
        // In arrival order, with null for any request that had no c.
        List<String> result = new ArrayList<>();
        for (HttpUrl url : requests) {
            result.add(url.queryParameter("c"));
        }
        return result;
    }

    protected HttpUrl request(String c) {
        // Returns the first request carrying that command.
        waitFor(() -> commands().contains(c));
        return requests.get(commands().indexOf(c));
    }

    /** Starts the main screen and waits for its home page. */
    protected MainWebActivity startMain(Intent intent) {
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class, intent).setup();
        MainWebActivity activity = controller.get();
        // Any first load counts here, including a page named by a link extra.
        waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    protected MainWebActivity startHome() {
        MainWebActivity activity = startMain(new Intent());
        // The home URL comes from the 2002 config reply, so it loads only after that round trip.
        waitFor(() -> homeUrl.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        return activity;
    }

    /** The bridge the page calls as sxgAndroid. */
    protected static JavascriptInterface page(MainWebActivity activity) {
        // Null if nothing is registered under that name; the cast assumes the app's own bridge
        // type.
        return (JavascriptInterface) shadowOf(activity.webView).getJavascriptInterface("sxgAndroid");
    }

    /** The page finishes loading, is asked for its custom data after 90 ms and answers. */
    protected static void pageSends(MainWebActivity activity, String customData) {
        // onPageFinished is fired by hand with an empty URL. The 90 ms idle lets the app's delayed
        // getAPPCustomData call run; ScreenJobsTest shows that 89 ms is too early.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        page(activity).getAPPCustomData(customData);
        // Runs whatever the bridge posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started that is of the given class or action. */
    protected static Intent started(Activity activity, String classOrAction) {
        // Consumes started intents in order until one matches by action or full class name; the
        // skipped ones are lost to later calls, and a match must exist.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!classOrAction.equals(intent.getAction())
                && (intent.getComponent() == null || !classOrAction.equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    protected static String lastToast() {
        // The app's toasts carry a custom view holding tvToast; otherwise the shadow's recorded
        // text is used.
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static String topBarText(MainWebActivity activity, int id) {
        // toString so the result compares equal to a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
