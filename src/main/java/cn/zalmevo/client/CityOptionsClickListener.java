/*
 * View click listener that forwards the clicked view to the web action handler's openCityOptions;
 * instances come only from create, because the constructor is private.
 */
package cn.zalmevo.client;

import android.view.View;

final class CityOptionsClickListener implements View.OnClickListener {
	
	private final MainWebActivity.WebActionHandler handler;
	
	private CityOptionsClickListener(MainWebActivity.WebActionHandler handler) {
		this.handler = handler;
	}
	
	public static View.OnClickListener create(MainWebActivity.WebActionHandler handler) {
		return new CityOptionsClickListener(handler);
	}

	@Override
	public void onClick(View v) {
		handler.openCityOptions(v);
	}
	
}
