package cn.zalmevo.client;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.bean.resp.CurrentCityResp;
import cn.zalmevo.client.core.PlatformApplication;

import okhttp3.Call;

/**
 * Compares the located city with the selected one and offers to switch when they differ.
 */
class CurrentCityCallback extends com.b.a.a.b.c<CurrentCityResp> {
	
	final MainWebActivity activity;
	
	CurrentCityCallback(MainWebActivity instance) {
		this.activity = instance;
	}

	@Override
	public void a(Call call, Exception e, int id) {
		
	}

	@Override
	public void a(final CurrentCityResp response) {
		// Skips an error reply, like a failed request, and the update once the activity is
		// finishing, because a dialog or view update would then have no live window.
		if (response != null && response.getErrcode() == 0 && !activity.isFinishing()) {
			// First known city: it is kept in memory and shown, but not saved.
			if (PlatformApplication.getInstance().currentCity == null) {
				PlatformApplication.getInstance().currentCity = response.currentCity;
				activity.setViewText(R.id.topbar_city_name_tv, response.currentCity.name);
			} else {
				if (response.currentCity.cityId.equals(PlatformApplication.getInstance().currentCity.cityId)) {
					// Same city as selected: only the stored copy is refreshed.
					PrefsStore.saveCurrentCity(response.currentCity);
				} else {
					// located city differs from the selected one: offer to switch
					new AlertDialog.Builder(activity).setTitle("\u63d0\u793a")
							.setMessage("\u60a8\u5f53\u524d\u6240\u5904\u57ce\u5e02\u4e3a" + response.currentCity.name + "\uff0c\u662f\u5426\u7acb\u5373\u5207\u6362\uff1f")
							.setNegativeButton("\u53d6\u6d88", null)
							.setPositiveButton("\u786e\u5b9a", CityChangeClickListener.create(this, response)).show();
				}
			}
		}
	}
	
	void switchCity(CurrentCityResp response, DialogInterface dialog, int which) {
		activity.changeCity(response.currentCity);
	}
	
}
