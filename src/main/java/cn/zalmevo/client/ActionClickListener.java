package cn.zalmevo.client;

import android.view.View;

/**
 * Opens the city options for the view that was clicked.
 */
final class ActionClickListener implements View.OnClickListener {
	
	private final MainWebActivity.WebActionHandler handler;
	
	private ActionClickListener(MainWebActivity.WebActionHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Each call returns a new listener that wraps the given handler.
	 */
	public static View.OnClickListener create(MainWebActivity.WebActionHandler handler) {
		return new ActionClickListener(handler);
	}

	@Override
	public void onClick(View v) {
		handler.openCityOptions(v);
	}
	
}
