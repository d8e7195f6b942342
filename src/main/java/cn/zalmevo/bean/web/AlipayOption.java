package cn.zalmevo.bean.web;

/**
 * The Alipay order the page sends; orderId is the page's own order id for payCallback.
 */
public class AlipayOption {
    /**
     * Field names are the keys buildOrderInfo writes; orderId never goes into that string.
     */
    public String partner;
    public String seller_id;
    public String out_trade_no;
    public String subject;
    public String body;
    public String total_fee;
    public String notify_url;
    public String service;
    public String payment_type;
    public String _input_charset;
    public String it_b_pay;

    public String orderId;
}
