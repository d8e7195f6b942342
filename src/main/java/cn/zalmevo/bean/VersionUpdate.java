/*
 * Update details parsed by Gson, with the JSON version key filling versionName; isUpdate is true
 * only when updateable equals 1.
 */
package cn.zalmevo.bean;

import com.google.gson.annotations.SerializedName;

public class VersionUpdate {
    @SerializedName("version")
    public String versionName;

    public String prompt;
    public String updateUrl;

    private int updateable;

    public boolean isUpdate() {
        return updateable == 1;
    }

}
