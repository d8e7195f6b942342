/*
 * Response holding a serial id string alongside the inherited error fields.
 */
package cn.zalmevo.bean.resp;

public class SerialResp extends BaseResp {
    public String serialId;
}
