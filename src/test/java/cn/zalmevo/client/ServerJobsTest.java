/*
 * Robolectric tests of the main web screen's start-up and server calls: fetching the serial and
 * config, binding the push id, switching to a located city, checking the app version and binding a
 * Weixin profile, plus the error paths that toast and close the screen. Each test puts canned
 * replies into `replies` by command code and launches MainWebActivity. It then reads which
 * commands went out, their query parameters, the saved preferences, toasts, dialogs and what the
 * WebView loaded. HTTP callbacks are posted to the main looper, so results are awaited with
 * waitFor or by idling the looper before they are asserted.
 */
package cn.zalmevo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.zalmevo.a.ApiService;
import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.bean.resp.CurrentCityResp;
import cn.zalmevo.client.core.PlatformApplication;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServerJobsTest extends AppTestSupport {

    /**
     * Launches with serial S-9 and a config pointing at homeUrl already saved, as on a later run;
     * the second test shows that no 2000 request is then sent, while 2002 still refreshes the
     * config.
     */
    private MainWebActivity startSaved() {
        PrefsStore.saveSerialId("S-9");
        PrefsStore.saveConfigData(new Gson().fromJson(config(homeUrl), ConfigDataResp.class));
        return startMain(new Intent());
    }

    @Test
    public void startUpFetchesSerialThenConfigShowsTheCityAndLoadsHomeWithTheHeader() {
        MainWebActivity main = startMain(new Intent());
        // Waiting for the home page load lets the serial and config replies land before any of the
        // checks below.
        waitFor(() -> homeUrl.equals(shadowOf(main.webView).getLastLoadedUrl()));
        assertEquals("S-1", PrefsStore.getSerialId());
        // The 2000 request has to go out before 2002, because 2002 already carries the serial S-1
        // that start-up saves.
        assertTrue(commands().indexOf("2000") < commands().indexOf("2002"));
        assertEquals("S-1", request("2002").queryParameter("serialId"));
        assertEquals("330100", PrefsStore.getConfigData().defaultCity.cityId);
        assertEquals("杭州", topBarText(main, R.id.topbar_city_name_tv));
        // The WebView gets an app-version header whose JSON value holds the city id from the
        // config's default city.
        assertTrue(shadowOf(main.webView).getLastAdditionalHttpHeaders().get("app-version").contains("\"cityId\":\"330100\""));
    }

    @Test
    public void savedConfigAndCityApplyAtOnceAndTheConfigIsRefreshed() {
        // A saved current city is shown on the top bar at once, ahead of any reply, even though
        // the config's default city is another one.
        PrefsStore.saveCurrentCity(new Gson().fromJson("{name:'宁波',cityId:'330200'}", cn.zalmevo.bean.CityOption.class));
        // The refreshed config names a different home URL, so the test can tell the saved config
        // from the fetched one.
        replies.put("2002", config(homeUrl + "/v2"));
        MainWebActivity main = startSaved();
        assertEquals("宁波", topBarText(main, R.id.topbar_city_name_tv));
        // The page loads at once from the saved config, not from the refreshed /v2 one.
        assertEquals(homeUrl, shadowOf(main.webView).getLastLoadedUrl());
        waitFor(() -> PrefsStore.getConfigData().homeUrl.endsWith("/v2"));
        assertFalse(commands().contains("2000"));
    }

    @Test
    public void pushRegistrationIsBoundToTheSerialOnce() {
        startSaved();
        HttpUrl bind = request("2004");
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), bind.queryParameter("deviceId"));
        assertEquals("S-9", bind.queryParameter("serialId"));
        // par is the MD5 of the uppercased concatenation of the salt's MD5 and the time sent in
        // the same request, so the signature only matches that request's own time parameter.
        assertEquals(ApiService.md5((ApiService.md5("SIGN_SALT_PLACEHOLDER") + bind.queryParameter("time")).toUpperCase()),
                bind.queryParameter("par"));
        waitFor(PrefsStore::isSerialBound);
        startMain(new Intent());
        // Once the serial is marked bound, a second launch sends a second 2002 but no second 2004.
        waitFor(() -> Collections.frequency(commands(), "2002") == 2);
        assertEquals(1, Collections.frequency(commands(), "2004"));
    }

    @Test
    public void locatedCityOffersTheSwitchWhenItDiffersFromTheCurrentOne() {
        // The location stub prefers a GPS fix, and its coordinates must reach the 2006 request
        // unchanged, for example 121.55 as the longitude.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.55);
        fix.setLatitude(29.87);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        replies.put("2006", "{errorCode:0,currentCity:{name:'宁波',cityId:'330200'}}");
        MainWebActivity main = startSaved();
        HttpUrl located = request("2006");
        assertEquals("121.55", located.queryParameter("longitude"));
        assertEquals("29.87", located.queryParameter("latitude"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The located city 宁波 differs from the current one, so a switch is offered, and the
        // message names the located city.
        assertEquals("您当前所处城市为宁波，是否立即切换？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work on the main looper before the top bar and the saved city
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宁波", topBarText(main, R.id.topbar_city_name_tv));
        assertEquals("330200", PrefsStore.getCurrentCity().cityId);
        // A second idle runs whatever the switch left queued on the main looper, so the
        // changeCityOnAPP page call can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main.webView).getLastEvaluatedJavascript().startsWith("changeCityOnAPP("));
    }

    @Test
    public void locatedCityIsShownWhenNoneIsSetAndSavedWhenItIsTheSame() {
        MainWebActivity main = startSaved();
        CurrentCityResp located = new Gson().fromJson("{currentCity:{name:'温州',cityId:'330300'}}", CurrentCityResp.class);
        // Clearing the application's current city makes the callback see no city set, and calling
        // it directly skips the 2006 round trip.
        PlatformApplication.getInstance().currentCity = null;
        new CurrentCityCallback(main).a(located);
        // With no city set, the located city is only shown and not saved.
        assertEquals("温州", topBarText(main, R.id.topbar_city_name_tv));
        assertNull(PrefsStore.getCurrentCity());
        // A second delivery of the same city saves it and opens no dialog.
        new CurrentCityCallback(main).a(located);
        assertEquals("330300", PrefsStore.getCurrentCity().cityId);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionCheckFromThePageOffersTheUpdateOrSaysItIsTheLatest() {
        MainWebActivity main = startSaved();
        // With updateable 1 the update is offered: the title is the version after "版本更新 v", and
        // the positive button opens updateUrl with ACTION_VIEW.
        replies.put("2003", "{errorCode:0,updateable:1,version:'1.1.0',prompt:'新功能',updateUrl:'" + homeUrl + "/app.apk'}");
        page(main).checkAPPVersion("");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新 v1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(homeUrl + "/app.apk", started(main, Intent.ACTION_VIEW).getDataString());

        // With updateable 0 the app only toasts that this is the latest version; once the reply is
        // removed the request fails and the failure toast follows.
        replies.put("2003", "{errorCode:0,updateable:0,version:'1.0.0'}");
        page(main).checkAPPVersion("");
        waitFor(() -> "已是最新版本".equals(lastToast()));
        replies.remove("2003");
        page(main).checkAPPVersion("");
        waitFor(() -> "检测版本更新失败".equals(lastToast()));
    }

    @Test
    public void weixinBindSendsTheEncodedProfileAndOpensTheBackUrl() {
        MainWebActivity main = startSaved();
        // The sign-in stub hands this profile to the bind, so each field can be traced into the
        // 2005 request.
        UMShareAPI.profile = Map.of("openid", "o-1", "unionid", "u-1", "nickname", "小 明", "gender", "男");
        replies.put("2005", "{errorCode:0}");
        page(main).bindWeixinOnAPP("{islogin:false,userId:'7',backUrl:'" + homeUrl + "/back'}");
        HttpUrl bind = request("2005");
        assertEquals("o-1", bind.queryParameter("openid"));
        // queryParameter decodes once, so this form-encoded text, with the space as '+', shows
        // that the app encodes the nickname itself before sending it.
        assertEquals("%E5%B0%8F+%E6%98%8E", bind.queryParameter("nickname"));
        assertEquals("7", bind.queryParameter("userId"));
        assertEquals("", bind.queryParameter("city"));
        // On errorCode 0 the WebView loads the backUrl given in the page's JSON.
        waitFor(() -> (homeUrl + "/back").equals(shadowOf(main.webView).getLastLoadedUrl()));
    }

    @Test
    public void weixinBindFailuresAreToldWithLoginOrBindWording() {
        MainWebActivity main = startSaved();
        // Without a profile the sign-in stub cancels, and the app toasts 取消.
        page(main).bindWeixinOnAPP("{userId:'7'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", lastToast());

        UMShareAPI.profile = Map.of("openid", "o-1");
        // An empty argument ends the bind before any 2005 request is sent.
        page(main).bindWeixinOnAPP("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(commands().contains("2005"));
        // A non-zero errorCode toasts the server's errorMsg, while no reply at all gives the
        // generic 绑定失败.
        replies.put("2005", "{errorCode:3,errorMsg:'已绑定其他账号'}");
        page(main).bindWeixinOnAPP("{userId:'7'}");
        waitFor(() -> "已绑定其他账号".equals(lastToast()));
        replies.remove("2005");
        page(main).bindWeixinOnAPP("{userId:'7'}");
        waitFor(() -> "绑定失败".equals(lastToast()));
        // islogin true switches the failure wording from binding to login.
        page(main).bindWeixinOnAPP("{islogin:true,userId:'7'}");
        waitFor(() -> "登录失败".equals(lastToast()));
    }

    @Test
    public void startUpErrorsToastAndCloseTheScreen() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails during setup, so the toast and the finish are
        // already there with no waiting.
        shadowOf(network).setActiveNetworkInfo(null);
        MainWebActivity offline = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        assertEquals("未检测到网络，请检查网络连接", lastToast());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void launchWithoutNetworkAfterAFirstRunKeepsTheSavedConfigAndHomePage() {
        // A first online run saves the config, and its JSON is kept to prove that the offline
        // launch changes nothing.
        startHome();
        String saved = new Gson().toJson(PrefsStore.getConfigData());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A network-provider fix at 0,0 gives the location stub something to deliver during the
        // offline launch.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        MainWebActivity offline = startMain(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Offline with a saved config, the screen stays open and loads the saved home page, unlike
        // the first-run case, which closes.
        assertEquals(homeUrl, shadowOf(offline.webView).getLastLoadedUrl());
        assertFalse(offline.isFinishing());
        assertEquals(saved, new Gson().toJson(PrefsStore.getConfigData()));
    }

    @Test
    public void failedSerialRequestToastsAndCloses() {
        // With no reply for 2000 the serial request fails, which toasts 数据初始化失败 and finishes the
        // screen.
        replies.remove("2000");
        MainWebActivity main = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        waitFor(main::isFinishing);
        assertEquals("数据初始化失败", lastToast());
    }

    @Test
    public void configErrorToastsAndClosesWithoutSavingIt() {
        // A non-zero errorCode on the config reply toasts its errorMsg and finishes, leaving
        // neither a saved config nor a loaded page.
        replies.put("2002", "{errorCode:2,errorMsg:'服务维护中'}");
        MainWebActivity main = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        waitFor(main::isFinishing);
        assertEquals("服务维护中", lastToast());
        assertNull(PrefsStore.getConfigData());
        assertNull(shadowOf(main.webView).getLastLoadedUrl());
    }
}
