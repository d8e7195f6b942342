/*
 * Event carrying a payment outcome, with a separate result code for each payment mode.
 */
package cn.zalmevo.bean.event;

import cn.zalmevo.bean.PayMode;

public class PayResult {
    //微信支付结果
    public int retCode;
    //支付类型
    public PayMode payMode;
    //支付宝支付结果
    public int alipayRetCode;
}
