/*
 * Dialog button listener that carries a located-city reply back to its CurrentCityCallback, whose
 * switchCity then changes the activity's city.
 */
package cn.zalmevo.client;

import android.content.DialogInterface;

import cn.zalmevo.bean.resp.CurrentCityResp;

final class CityChangeClickListener implements DialogInterface.OnClickListener {
	
	private final CurrentCityCallback owner;
	private final CurrentCityResp city;
	
	private CityChangeClickListener(CurrentCityCallback owner, CurrentCityResp city) {
		this.owner = owner;
		this.city = city;
	}
	
	/**
	 * This factory is the only way to build one, since the constructor is private; both references
	 * live as long as the dialog holds the listener.
	 */
	public static DialogInterface.OnClickListener create(CurrentCityCallback owner, CurrentCityResp city) {
		return new CityChangeClickListener(owner, city);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.switchCity(city, dialog, which);
	}
	
}
