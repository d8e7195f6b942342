/*
 * WeChat Pay request fields; the JSON package key fills packageName because package is a reserved
 * word in Java.
 */
package cn.zalmevo.bean.web;

import com.google.gson.annotations.SerializedName;

public class WXPayOption {
    public String appid;
    public String partnerid;
    public String prepayid;

    @SerializedName("package")
    public String packageName;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String orderId;
}
