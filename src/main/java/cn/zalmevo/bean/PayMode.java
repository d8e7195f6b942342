package cn.zalmevo.bean;

/**
 * Names are kept lowercase because they may be matched against payment type strings.
 */
public enum PayMode {
    //微信支付
    wxpay,
    //支付宝支付
    alipay
}
