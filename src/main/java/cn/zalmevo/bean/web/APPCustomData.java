/*
 * Settings grouped into one object: a page title, a city-options flag, a back link, share data,
 * and Alipay and WeChat Pay options.
 */
package cn.zalmevo.bean.web;

public class APPCustomData {
    public boolean hideCityOptions;
    public String encryptUserId;
    public BackOption goBackOption;
    public String webPageTitle;
    public ShareData shareData;
    public AlipayOption alipayOption;
    public WXPayOption wxpayOption;
    public static final class BackOption {
        public boolean enabled;
        public String link;
    }
}
