/*
 * Response holding the city reported as current, plus the inherited error fields.
 */
package cn.zalmevo.bean.resp;

import cn.zalmevo.bean.CityOption;

public class CurrentCityResp extends BaseResp {
    public CityOption currentCity;
}
