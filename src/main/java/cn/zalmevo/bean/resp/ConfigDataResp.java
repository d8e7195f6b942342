/*
 * App configuration response extending BaseResp with city lists, a default city, update info, a
 * home URL and a payment key string.
 */
package cn.zalmevo.bean.resp;

import cn.zalmevo.bean.CityOption;
import cn.zalmevo.bean.VersionUpdate;

import java.util.ArrayList;

public class ConfigDataResp extends BaseResp {

    public ArrayList<CityOption> cityOptions;
    public VersionUpdate versionUpdate;
    public String homeUrl;
    public ArrayList<CityOption> hotCities;
    public CityOption defaultCity;
    public String alipayPrivateKey;
}
