/*
 * Drives the app's screens against the base class's server. The tests cover the splash hand-over
 * timing, the one-time intro pages, the city picker and its result, and the top bar set by the
 * page's custom data. They also cover sharing, in-app versus outside navigation, pull-to-refresh,
 * back handling, and opening a page named by the link extra. After the base class reset, the intro
 * screen is the first thing the main screen opens, so tests that don't care about it consume or
 * ignore that intent.
 */
package cn.zalmevo.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.client.ui.CityOptionsActivity;
import cn.zalmevo.client.ui.IntroduceActivity;
import cn.zalmevo.client.ui.SplashActivity;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class ScreenJobsTest extends AppTestSupport {

    @Test
    public void launchShowsSplashFor1800msThenOpensMainScreen() {
        // Application start-up has already run: the Weixin platform config holds the configured
        // app id, and the jpush preferences hold a registration id.
        assertEquals("YOUR_WEIXIN_APP_ID", PlatformConfig.weixin[0]);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).contains("registrationId"));

        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The time spent building the splash is subtracted so the clock stops at 1799 ms after
        // start with nothing started; one more millisecond brings the main screen. If building
        // took no time, that is 1799 ms and then 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1799 - (SystemClock.uptimeMillis() - start)));
        // peek leaves the intent in place, unlike getNextStartedActivity.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainWebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void introPagesShowOnceForANewVersionAndTheLastPageEnters() {
        MainWebActivity main = startHome();
        // After the base class reset, the main screen opens the intro pages first.
        assertEquals(IntroduceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.introduce_container_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The enter button is hidden on the first of the three pages.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.introduce_toEnterMainTv).getVisibility());
        pager.setCurrentItem(2);
        // Idling lets the pager lay out the new page. ViewPager's child index need not match the
        // page index, so the loop looks for whichever enter button is visible.
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.introduce_toEnterMainTv);
            if (candidate.getVisibility() == View.VISIBLE) {
                enter = candidate;
            }
        }
        enter.performClick();
        assertTrue(intro.isFinishing());

        // Entering records the version, so a second main screen opens nothing over itself.
        assertFalse(PrefsStore.isVersionChanged());
        MainWebActivity again = startHome();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cityPickerReturnsAnotherCityWhichTheMainScreenShowsSavesAndSendsToThePage() {
        MainWebActivity main = startHome();
        // Drops the intro intent so the next started-for-result intent is the picker.
        shadowOf(main).getNextStartedActivity();
        pageSends(main, "{webPageTitle:'首页'}");
        main.findViewById(R.id.topbar_city_ll).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityOptionsActivity.class.getName(), pick.getComponent().getClassName());

        CityOptionsActivity picker = Robolectric.buildActivity(CityOptionsActivity.class, pick).setup().get();
        // The current city is the config's default, with two hot cities and three list rows, as
        // the base class config lists them.
        assertEquals("杭州", ((TextView) picker.findViewById(R.id.city_current_name_tv)).getText().toString());
        LinearLayout hot = picker.findViewById(R.id.city_hot_content_ll);
        assertEquals(2, hot.getChildCount());
        ListView list = picker.findViewById(R.id.city_list);
        assertEquals(3, list.getAdapter().getCount());
        // Hot city 0 is 杭州, which is already current, and the picker closes with RESULT_CANCELED.
        hot.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // Rebuilt from the same intent. Row 2 is 温州 (330300) in the config list; its id is 2
        // because the adapter's item id is the position.
        picker = Robolectric.buildActivity(CityOptionsActivity.class, pick).setup().get();
        ListView rows = picker.findViewById(R.id.city_list);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Handing the result to the main screen updates the top bar and the stored current city,
        // and sends the page changeCityOnAPP with the new cityId.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);

        assertEquals("温州", topBarText(main, R.id.topbar_city_name_tv));
        assertEquals("330300", PrefsStore.getCurrentCity().cityId);
        // The script evaluation is posted, so the looper runs it before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(main.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("changeCityOnAPP({") && js.contains("\"cityId\":\"330300\""));
    }

    @Test
    public void cityPickerCancelJustCloses() {
        startHome();
        // Built with no intent: the top bar's city slot reads 取消, and clicking it closes the
        // picker with no result.
        CityOptionsActivity picker = Robolectric.buildActivity(CityOptionsActivity.class).setup().get();
        assertEquals("取消", ((TextView) picker.findViewById(R.id.topbar_city_name_tv)).getText().toString());
        picker.findViewById(R.id.topbar_city_ll).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void pageCustomDataSetsTitleCityAreaBackOptionAndShareButton() {
        MainWebActivity main = startHome();
        ShadowWebView web = shadowOf(main.webView);
        web.getWebViewClient().onPageFinished(main.webView, homeUrl);
        // At 89 ms after onPageFinished nothing has been evaluated; at 90 ms getAPPCustomData
        // runs, with the serialId from the 2000 reply first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(89));
        assertNull(web.getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(web.getLastEvaluatedJavascript().startsWith("getAPPCustomData({\"serialId\":\"S-1\""));

        // hideCityOptions hides the city area, shareData shows the share area, and a goBackOption
        // link makes the back button load that link.
        pageSends(main, "{webPageTitle:'缴费',hideCityOptions:true,goBackOption:{enabled:true,link:'" + homeUrl + "/list'},shareData:{title:'t'}}");
        assertEquals("缴费", topBarText(main, R.id.topbar_title_tv));
        assertEquals(View.GONE, main.findViewById(R.id.topbar_city_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.topbar_oper_ll).getVisibility());
        main.findViewById(R.id.topbar_back_ll).performClick();
        assertEquals(homeUrl + "/list", shadowOf(main.webView).getLastLoadedUrl());

        // back without a link: web history back, then the screen closes
        pageSends(main, "{webPageTitle:'详情',goBackOption:{enabled:true}}");
        // With this data the city area stays hidden, the back button shows and the share area
        // hides.
        assertEquals(View.GONE, main.findViewById(R.id.topbar_city_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.topbar_back_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.topbar_oper_ll).getVisibility());
        // Two history entries: the first click goes back once, after which nothing is left to go
        // back to, so the second click closes the screen.
        shadowOf(main.webView).pushEntryToHistory("a");
        shadowOf(main.webView).pushEntryToHistory("b");
        main.findViewById(R.id.topbar_back_ll).performClick();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.topbar_back_ll).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareButtonOpensTheBoardWithThePageContentAndToastsTheOutcome() {
        MainWebActivity main = startHome();
        pageSends(main, "{shareData:{title:'标题',desc:'描述',link:'" + homeUrl + "/s',imgUrl:'" + homeUrl + "/i.png',"
                + "toItems:['appMessage','timeline','qq','QZone','weibo']}}");
        // Clicking the share area opens the share board with the page's shareData.
        main.findViewById(R.id.topbar_oper_ll).performClick();
        ShareAction share = ShareAction.last;
        assertEquals("标题", share.content.mTitle);
        assertEquals("描述", share.content.mText);
        assertEquals(homeUrl + "/s", share.content.mTargetUrl);
        assertEquals(homeUrl + "/i.png", share.content.mMedia.url);
        // Only four entries appear, in page order: weibo has no counterpart here.
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE}, share.displayList);
        // The toast names the platform and then the outcome; the base class default outcome is
        // cancel.
        assertEquals("WEIXIN 分享取消", lastToast());

        // With a result outcome, the same click toasts success instead.
        ShareAction.outcome = ShareAction.RESULT;
        main.findViewById(R.id.topbar_oper_ll).performClick();
        assertEquals("WEIXIN 分享成功", lastToast());
    }

    @Test
    public void webNavigationKeepsHttpInTheAppWithTheHeaderAndSendsOtherSchemesOut() {
        MainWebActivity main = startHome();
        ShadowWebView web = shadowOf(main.webView);
        // The first home load carries an app-version header whose JSON holds the default cityId
        // 330100.
        assertTrue(web.getLastAdditionalHttpHeaders().get("app-version").contains("\"cityId\":\"330100\""));

        // true means the app handled the URL itself: http(s) is loaded in place with the header,
        // now including serialId S-1, while tel: is sent out as an ACTION_VIEW intent.
        assertTrue(main.handleUrlLoading(main.webView, "https://m.example.cn/a"));
        assertEquals("https://m.example.cn/a", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("app-version").contains("\"serialId\":\"S-1\""));
        assertTrue(main.handleUrlLoading(main.webView, "tel:10086"));
        assertEquals("tel:10086", started(main, Intent.ACTION_VIEW).getDataString());

        PullToRefreshWebView ptr = main.findViewById(R.id.ptr_webview);
        // a pull down as the view group routes it when the page takes the touch down
        ptr.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A 30 px move is intercepted, then the pull continues to 600 and is released there: one
        // reload, and the refreshing state is already off afterwards.
        ptr.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 40, 0));
        for (int y : new int[]{60, 600}) {
            ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(1, web.getReloadInvocations());
        assertFalse(ptr.isRefreshing());

        // Back: web history first, then a second press within 2 s leaves
        web.pushEntryToHistory("a");
        web.pushEntryToHistory("b");
        // With history present, back only goes back in the web view. After the home page is loaded
        // again, the first press toasts 再按一次退出应用 and keeps the screen, and the second press closes
        // it.
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        main.webView.loadUrl(homeUrl);
        main.onBackPressed();
        assertEquals("再按一次退出应用", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void linkExtraOpensThatPageOnStartAndOnANewIntent() {
        // The link extra replaces the home page at start.
        MainWebActivity main = startMain(new Intent().putExtra("link", homeUrl + "/news"));
        waitFor(() -> (homeUrl + "/news").equals(shadowOf(main.webView).getLastLoadedUrl()));
        // A plain second main screen first loads normally. A new intent with a link then loads
        // that page, and it is checked without waiting.
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class).setup();
        waitFor(() -> shadowOf(controller.get().webView).getLastLoadedUrl() != null);
        controller.newIntent(new Intent().putExtra("link", homeUrl + "/pay"));
        assertEquals(homeUrl + "/pay", shadowOf(controller.get().webView).getLastLoadedUrl());
    }
}
