/*
 * Hosts the app's main web page in a pull-to-refresh WebView and links it to native features. On
 * start, a serial id is fetched if none is stored, and config is loaded from cache or from the
 * server. applyConfig then picks the current city and loads the home URL or a link from the
 * intent. Page messages arriving through WebActionHandler drive the top bar, payments, sharing and
 * account binding. Native results such as payment outcomes, city changes and custom data go back
 * to the page as named JavaScript calls through webBridge. The application singleton's configData
 * and currentCity are shared with the callbacks, and configData must be set before applyConfig
 * runs.
 */
package cn.zalmevo.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.zalmevo.a.ApiService;
import cn.zalmevo.a.CommonParams;
import cn.zalmevo.b.DensityUtils;
import cn.zalmevo.b.Logger;
import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.base.BaseActivity;
import cn.zalmevo.bean.CityOption;
import cn.zalmevo.bean.PayMode;
import cn.zalmevo.bean.VersionUpdate;
import cn.zalmevo.bean.event.PayResult;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.bean.web.APPCustomData;
import cn.zalmevo.bean.web.AlipayOption;
import cn.zalmevo.bean.web.BindWeixinOnAPP;
import cn.zalmevo.bean.web.ShareData;
import cn.zalmevo.bean.web.WXPayOption;
import cn.zalmevo.client.core.PlatformApplication;
import cn.zalmevo.client.jpush.JPushRegistrar;
import cn.zalmevo.client.pay.AlipayHelper;
import cn.zalmevo.client.pay.JsPayService;
import cn.zalmevo.client.ui.CityOptionsActivity;
import cn.zalmevo.client.ui.IntroduceActivity;
import cn.zalmevo.client.ui.webplugin.AbstractWebPlugin;
import cn.zalmevo.client.ui.webplugin.WebViewController;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainWebActivity extends BaseActivity {

    /**
     * Inner WebView of the pull-to-refresh container, set in initViews; initWebClients installs
     * the page clients on it.
     */
    WebView webView;
    /**
     * Every page load and JavaScript call goes through this bridge. onDestroy sets it to null, so
     * code that can run afterwards must check it, as sendAppCustomData does.
     */
    WebViewController webBridge;
    IWXAPI wxApi;
    /**
     * Order id of the most recently started payment, reported back by onEvent. Before any payment
     * it is null, and String.valueOf sends it as the text "null".
     */
    String orderId;

    /**
     * Created and started in initViews. CityLocationListener stops it after the first successful
     * fix, and onDestroy stops it again.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new CityLocationListener();
    Runnable customDataRefresher = CustomDataRefresher.create(this);

    /**
     * Callback passed to every ShareAction opened by share.
     */
    private UMShareListener shareListener = new ShareListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_web;
    }

    /**
     * webBridge must exist before initStartupData runs. When a serial and cached config are
     * stored, applyConfig is reached synchronously and calls webBridge.setUrl at once.
     */
    @Override
    public void initViews() {
        PullToRefreshWebView ptrWv = this.findViewById(R.id.ptr_webview);
        webView = ptrWv.getRefreshableView();
        webBridge = new WebViewController(this, webView);
        webBridge.attachCallback(new WebActionHandler(this, webView));
        ptrWv.setOnRefreshListener(PullReloadListener.getInstance());
        ptrWv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.initWebClients();
        this.initStartupData();
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registration must happen before startWxPay calls wxApi.sendReq.
        this.wxApi.registerApp("YOUR_WX_APP_ID");
        this.locationClient = new LocationClient(getApplicationContext());
        this.locationClient.registerLocationListener(this.locationListener);
        // Options must be set before start() below so the first scan uses them.
        this.configureLocation();
        this.locationClient.start();
        // IntroduceActivity opens on top, and startup here still continues underneath it.
        if (PrefsStore.isVersionChanged()) {
            startActivity(new Intent(this, IntroduceActivity.class));
        }
        // Needed for EventBus to deliver PayResult to onEvent; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Static so the single shared PullReloadListener can call it without holding an activity. It
     * ends the pull indicator first, then reloads the wrapped WebView directly rather than through
     * webBridge.
     */
    static void reloadWebView(PullToRefreshBase refreshBase) {
        WebView webView = (WebView) refreshBase.getRefreshableView();
        refreshBase.onRefreshComplete();
        webView.reload();
    }

    /**
     * Calls the page's getAPPCustomData with the common parameters; after onDestroy has cleared
     * webBridge it does nothing.
     */
    final void sendAppCustomData() {
        if (webBridge != null) {
            webBridge.executeJs("getAPPCustomData", CommonParams.getCommonParams());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a non-empty "link" extra loads that link into the existing page
        // instead of creating another activity.
        this.handleIntentLink(intent);
    }

    /**
     * Returns true only after loading a non-empty "link" extra. A null intent, a missing extra or
     * an empty extra load nothing and return false.
     */
    private boolean handleIntentLink(Intent intent) {
        boolean hasLink = false;
        if (intent != null) {
            String link = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                webBridge.loadUrl(link);
                hasLink = true;
            }
        }
        return hasLink;
    }

    /**
     * Shows the loading indicator, which loadConfigData hides on the cached path or a callback
     * hides later. With no stored serial id, SerialInitCallback continues to loadConfigData once
     * one arrives; otherwise config loads now. JPush registration runs separately whenever the
     * serial is not yet bound.
     */
    private void initStartupData() {
        this.showLoading();
        if (TextUtils.isEmpty(PrefsStore.getSerialId())) {
            ApiService.fetchSerial(new SerialInitCallback(this));
        } else {
            this.loadConfigData();
        }
        if (!PrefsStore.isSerialBound()) {
            JPushRegistrar.register(JPushInterface.getRegistrationID(PlatformApplication.getInstance().getApplicationContext()));
        }
    }

    /**
     * With cached config, the page is shown from the cache at once and fetchConfig refreshes it in
     * the background through ConfigInitCallback, which saves new data but does not re-apply it.
     * With no cache, the result goes to ConfigDataCallback and loading is not hidden here.
     */
    final void loadConfigData() {
        ConfigDataResp configData = PrefsStore.getConfigData();
        if (configData != null) {
            this.hideLoading();
            PlatformApplication.getInstance().configData = configData;
            this.applyConfig();
            ApiService.fetchConfig(new ConfigInitCallback(this));
        } else {
            ApiService.fetchConfig(new ConfigDataCallback(this));
        }
    }

    /**
     * City choice falls back in order: the city already held by the application, then the city
     * saved in PrefsStore, then configData.defaultCity. The home URL is always set, but a launch
     * intent with a link loads that link in place of reloading home.
     */
    final void applyConfig() {
        if (PlatformApplication.getInstance().currentCity == null) {
            CityOption cachedCity = PrefsStore.getCurrentCity();
            if (cachedCity == null) {
                PlatformApplication.getInstance().currentCity = PlatformApplication.getInstance().configData.defaultCity;
            } else {
                PlatformApplication.getInstance().currentCity = cachedCity;
            }
        }
        // Requires a non-null currentCity after the fallback above.
        this.setViewText(R.id.topbar_city_name_tv, PlatformApplication.getInstance().currentCity.name);
        webBridge.setUrl(PlatformApplication.getInstance().configData.homeUrl);
        if (this.handleIntentLink(this.getIntent())) {
            // ignore
        } else {
            webBridge.reload();
        }
    }

    private void initWebClients() {
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setWebChromeClient(new MainWebChromeClient(this));
    }

    /**
     * Case-sensitive prefix test: any URL not starting with lowercase "http:" or "https:", for
     * example "mailto:x", goes to the system as an ACTION_VIEW intent. If no app can open it, the
     * exception is only printed. Web URLs load through webBridge. Returns true in every case.
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webBridge.loadUrl(url);
        }
        return true;
    }

    /**
     * Called when a page fails to load; there is nothing to do.
     */
    void onEmptyHook() {
    }

    /**
     * Asks for battery-saving mode, bd09ll coordinates, addresses and GPS. The 1000 ms scan span
     * requests repeated fixes, which is why CityLocationListener stops the client after its first
     * usable fix.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        this.locationClient.setLocOption(option);
    }

    @Override
    public void onResume() {
        super.onResume();
        webBridge.onResume();
    }

    @Override
    public void onPause() {
        webBridge.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        locationClient.stop();
        webBridge.destroy();
        webBridge = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        this.hideLoading();
        super.finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.setViewText(R.id.topbar_title_tv, title);
    }

    /**
     * May be called from ConfigInitCallback after a network reply, so it returns early when the
     * activity is finishing. It also returns when the update is null, isUpdate() is false, or
     * updateUrl is null or invalid. Otherwise the positive button hands the update to
     * downloadUpdate, and the negative button only dismisses.
     */
    void showVersionUpdateDialog(VersionUpdate versionUpdate) {
        if (versionUpdate == null) {
            return;
        }
        if (this.isFinishing() || !versionUpdate.isUpdate() || versionUpdate.updateUrl == null || !URLUtil.isValidUrl(versionUpdate.updateUrl)) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("版本更新 v" + versionUpdate.versionName)
                .setMessage(versionUpdate.prompt)
                .setPositiveButton("立即更新", VersionUpdateClickListener.create(this, versionUpdate))
                .setNegativeButton("稍后在说", null)
                .show();
    }

    /**
     * Opens updateUrl with ACTION_VIEW, leaving the download to whichever app handles that URL.
     */
    final void downloadUpdate(VersionUpdate versionUpdate, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(versionUpdate.updateUrl));
        startActivity(intent);
    }

    /**
     * A null option means the page requested no Alipay payment. The method stores orderId for
     * onEvent and signs the built order string. It then appends quoted pairs, giving
     * orderInfo&sign="S"&sign_type="RSA" for signature S. JsPayService.pay runs the payment and
     * reports through AlipayResultListener.
     */
    private void startAlipayPay(AlipayOption alipayOption) {
        if (alipayOption != null) {
            this.orderId = alipayOption.orderId;
            String orderInfo = AlipayHelper.buildOrderInfo(alipayOption);
            String sign = AlipayHelper.sign(orderInfo, PlatformApplication.getInstance().configData.alipayPrivateKey);
            String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            JsPayService.pay(this, "Alipay", payInfo
                    , new AlipayResultListener(this)
            );
        }
    }

    /**
     * Copies each field of the page-supplied option into a PayReq unchanged, including the
     * ready-made sign, and sends it through wxApi. It also stores orderId for onEvent.
     */
    private void startWxPay(WXPayOption wxPayOption) {
        if (wxPayOption != null) {
            this.orderId = wxPayOption.orderId;
            PayReq req = new PayReq();
            req.appId = wxPayOption.appid;
            req.partnerId = wxPayOption.partnerid;
            req.prepayId = wxPayOption.prepayid;
            req.packageValue = wxPayOption.packageName;
            req.nonceStr = wxPayOption.noncestr;
            req.timeStamp = wxPayOption.timestamp;
            req.sign = wxPayOption.sign;
            wxApi.sendReq(req);
        }
    }

    /**
     * Builds the bind request from the profile map returned by platform authorization plus the
     * page's bind data. islogin, userId and the profile fields pass through DensityUtils.encode,
     * but openid and unionid are put in as they are. The gender key is sent as "sex" and
     * profile_image_url as "headImgUrl". BindWeixinCallback receives the reply.
     */
    void bindWeixinAccount(Map<String, String> weixinInfo, BindWeixinOnAPP bindData) {
        this.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("islogin", DensityUtils.encode(String.valueOf(bindData.islogin)));
        params.put("userId", DensityUtils.encode(bindData.userId));
        params.put("openid", weixinInfo.get("openid"));
        params.put("unionid", weixinInfo.get("unionid"));
        params.put("nickname", DensityUtils.encode(weixinInfo.get("nickname")));
        params.put("sex", DensityUtils.encode(weixinInfo.get("gender")));
        params.put("country", DensityUtils.encode(weixinInfo.get("country")));
        params.put("province", DensityUtils.encode(weixinInfo.get("province")));
        params.put("city", DensityUtils.encode(weixinInfo.get("city")));
        params.put("headImgUrl", DensityUtils.encode(weixinInfo.get("profile_image_url")));
        ApiService.bindWeixin(params, new BindWeixinCallback(this, bindData));
    }

    /**
     * A null backOption leaves the back area untouched. An enabled option shows the back area and
     * hides the city selector; a non-empty link makes back load that link, otherwise back walks
     * history. Each call replaces the earlier click listeners. The share button shows only for
     * non-null shareData.
     */
    private void configureTopBar(APPCustomData.BackOption backOption, ShareData shareData) {
        if (backOption != null) {
            if (backOption.enabled) {
                this.findView(R.id.topbar_back_ll).setVisibility(View.VISIBLE);
                this.findView(R.id.topbar_city_ll).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(backOption.link)) {
                    this.findView(R.id.topbar_back_ll).setOnClickListener(BackOptionClickListener.create(this, backOption));
                } else {
                    this.findView(R.id.topbar_back_ll).setOnClickListener(BackClickListener.create(this));
                }
            } else {
                this.findView(R.id.topbar_back_ll).setVisibility(View.GONE);
            }
        }
        if (shareData != null) {
            this.findView(R.id.topbar_oper_ll).setVisibility(View.VISIBLE);
            this.findView(R.id.topbar_oper_ll).setOnClickListener(ShareClickListener.create(this, shareData));
        } else {
            this.findView(R.id.topbar_oper_ll).setVisibility(View.GONE);
        }
    }

    void onBackOptionClicked(APPCustomData.BackOption backOption, View view) {
        webBridge.loadUrl(backOption.link);
    }

    /**
     * A false result from goBack closes the activity.
     */
    void onBackClicked(View v) {
        if (!webBridge.goBack()) {
            finish();
        }
    }

    void onShareClicked(ShareData shareData, View v) {
        this.share(shareData);
    }

    /**
     * Passes longitude before latitude to fetchCurrentCity; CurrentCityCallback handles the reply.
     */
    private void uploadLocation(BDLocation location) {
        if (location != null) {
            ApiService.fetchCurrentCity(location.getLongitude(), location.getLatitude(), new CurrentCityCallback(this));
        }
    }

    /**
     * Maps toItems names to share targets: "appMessage" to WEIXIN, "timeline" to WEIXIN_CIRCLE,
     * "qq" to QQ and "QZone" to QZONE. Matching is case-sensitive and unknown names are dropped,
     * so ["qq","weibo"] shows only QQ. toItems must be non-null.
     */
    private void share(ShareData shareData) {
        if (shareData != null) {
            ShareContent shareContent = new ShareContent();
            shareContent.mTitle = shareData.title;
            shareContent.mText = shareData.desc;
            shareContent.mTargetUrl = shareData.link;
            shareContent.mMedia = new com.umeng.socialize.media.c(MainWebActivity.this, shareData.imgUrl);
            List<SHARE_MEDIA> shareTargets = new ArrayList<SHARE_MEDIA>();
            for (String shareTarget : shareData.toItems) {
                Logger.logError("shareTarget:" + shareTarget);
                if ("appMessage".equals(shareTarget)) {
                    shareTargets.add(SHARE_MEDIA.WEIXIN);
                } else if ("timeline".equals(shareTarget)) {
                    shareTargets.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("qq".equals(shareTarget)) {
                    shareTargets.add(SHARE_MEDIA.QQ);
                } else if ("QZone".equals(shareTarget)) {
                    shareTargets.add(SHARE_MEDIA.QZONE);
                }
            }
            SHARE_MEDIA[] shareRange = shareTargets.toArray(new SHARE_MEDIA[shareTargets.size()]);
            com.umeng.socialize.shareboard.d config = new com.umeng.socialize.shareboard.d();
            config.d(0xe9eff2, 0xe9eff2);
            new ShareAction(this).withText("分享")
                    .setShareContent(shareContent)
                    .setDisplayList(shareRange)
                    .setCallback(this.shareListener)
                    .open(config);
        }
    }

    /**
     * EventBus calls this for each posted PayResult. It reports payMode, the orderId stored by the
     * last payment start, retCode and, for alipay only, alipayRetCode to the page's payCallback.
     * Common parameters are merged last, so a key they share would overwrite the payment value.
     */
    public void onEvent(PayResult payResult) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("payMode", String.valueOf(payResult.payMode));
        params.put("orderId", String.valueOf(this.orderId));
        params.put("retCode", String.valueOf(payResult.retCode));
        if (payResult.payMode == PayMode.alipay) {
            params.put("alipayRetCode", String.valueOf(payResult.alipayRetCode));
        }
        params.putAll(CommonParams.getCommonParams());
        webBridge.executeJs("payCallback", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(MainWebActivity.this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    CityOption currentCity = data.getParcelableExtra("currentCity");
                    this.changeCity(currentCity);
                }
            }
        }
    }

    /**
     * Null does nothing. Otherwise it updates the top bar and the shared currentCity. It calls
     * changeCityOnAPP with cityId put after the common parameters, so cityId wins on a clash.
     * Finally it saves the city, so applyConfig picks it on the next start.
     */
    void changeCity(CityOption currentCity) {
        if (currentCity != null) {
            this.setViewText(R.id.topbar_city_name_tv, currentCity.name);
            PlatformApplication.getInstance().currentCity = currentCity;
            Map<String, String> params = new HashMap<String, String>();
            params.putAll(CommonParams.getCommonParams());
            params.put("cityId", String.valueOf(currentCity.cityId));
            webBridge.executeJs("changeCityOnAPP", params);
            PrefsStore.saveCurrentCity(currentCity);
        }
    }

    /**
     * Time of the press that last showed the exit toast; the starting 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        if (!webBridge.isCurrentUrlLoaded() && webBridge.goBack()) {
            // handled by the web view
        } else {
            long now = System.currentTimeMillis();
            if (now - this.lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = now;
            } else {
                PlatformApplication.getInstance().finishActivity(this);
            }
        }
    }

    /**
     * Only GPS, network and offline results stop the client and upload the location. Error types
     * only add text to the log, so the client keeps running and a later scan can still succeed.
     */
    public class CityLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                //Receive Location
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果

                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());

                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());

                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                    // 只定位一次
                    locationClient.stop();
                    uploadLocation(location);

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果

                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    // 运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");

                    // 只定位一次
                    locationClient.stop();
                    uploadLocation(location);

                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果

                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");

                    // 只定位一次
                    locationClient.stop();
                    uploadLocation(location);

                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                sb.append("\nlocationdescribe : ");
                sb.append(location.getLocationDescribe());
                Log.i("BaiduLocationApiDem", sb.toString());
            }
        }

    }

    /**
     * Attached to webBridge in initViews, it turns page messages into activity actions. As an
     * inner class it works directly on the enclosing activity.
     */
    class WebActionHandler extends AbstractWebPlugin {
        final MainWebActivity activity = MainWebActivity.this;

        public WebActionHandler(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @Override
        public void onCustomData(APPCustomData appCustomData) {
            if (appCustomData != null) {
                MainWebActivity.this.setTitle(appCustomData.webPageTitle);
                if (!appCustomData.hideCityOptions) {
                    MainWebActivity.this.findView(R.id.topbar_back_ll).setVisibility(View.GONE);
                    MainWebActivity.this.findView(R.id.topbar_city_ll).setVisibility(View.VISIBLE);
                    MainWebActivity.this.findView(R.id.topbar_city_ll).setOnClickListener(CityOptionsClickListener.create(this));
                } else {
                    MainWebActivity.this.findView(R.id.topbar_city_ll).setVisibility(View.GONE);
                }
                MainWebActivity.this.configureTopBar(appCustomData.goBackOption, appCustomData.shareData);
                // Both payments can start from one message, WeChat Pay first, so orderId ends as
                // the Alipay order id when both are present.
                MainWebActivity.this.startWxPay(appCustomData.wxpayOption);
                MainWebActivity.this.startAlipayPay(appCustomData.alipayOption);
            }
        }

        void openCityOptions(View view) {
            // Request code 1 is the value onActivityResult checks to read the chosen city.
            MainWebActivity.this.startActivityForResult(new Intent(MainWebActivity.this, CityOptionsActivity.class), 1);
            MainWebActivity.this.overridePendingTransition(R.anim.anim_show_from_bottom, 0);
        }

        @Override
        public void onCheckVersion(Object data) {
            // Shows loading and requests version info; VersionUpdateCallback receives the reply.
            MainWebActivity.this.showLoading();
            ApiService.checkVersion(new VersionUpdateCallback(this));
        }

        @Override
        public void onWeixinBind(BindWeixinOnAPP bindWeixinOnAPP) {
            // Requests the WEIXIN profile through UMShareAPI; BindWeixinAuthListener receives it
            // together with the page's bind data.
            UMShareAPI.get(MainWebActivity.this).getPlatformInfo(MainWebActivity.this, SHARE_MEDIA.WEIXIN, new BindWeixinAuthListener(this, bindWeixinOnAPP));
        }
    }
}
