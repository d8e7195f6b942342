/*
 * Plain data holder for login state, a user id, a return URL and a long time value.
 */
package cn.zalmevo.bean.web;

public class BindWeixinOnAPP {
    public boolean islogin;
    public String userId;
    public String backUrl;
    public long time;
}
