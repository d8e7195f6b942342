/*
 * Update response that exposes updateable as a raw int; the version key fills versionName.
 */
package cn.zalmevo.bean.resp;

import com.google.gson.annotations.SerializedName;

public class VersionUpdateResp extends BaseResp{
    public int updateable;
    @SerializedName("version")
    public String versionName;
    public String prompt;
    public String updateUrl;
}
