/*
 * Error code and message that response types inherit; the accessors are named errcode and errmsg,
 * while the fields are errorCode and errorMsg.
 */
package cn.zalmevo.bean.resp;

/**
 * 接口请求返回结果的基类
 */

public class BaseResp<T> {

    private int errorCode;
    private String errorMsg;

    public int getErrcode() {
        return errorCode;
    }

    public String getErrmsg() {
        return errorMsg;
    }

    public void setErrcode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrmsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
