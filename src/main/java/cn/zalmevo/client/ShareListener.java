/*
 * Reports the outcome of a UMeng share with a short toast made of the platform name plus a fixed
 * suffix for each outcome. Errors also log the throwable's message when one is given.
 */
package cn.zalmevo.client;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {

	final MainWebActivity activity;

	ShareListener(MainWebActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Log.d("plat", "platform" + platform);
		Toast.makeText(activity, platform + " \u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(activity, platform + " \u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT).show();
		// The guard keeps a null throwable from throwing after the toast is already shown.
		if (t != null) {
			Log.d("throw", "throw:" + t.getMessage());
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, platform + " \u5206\u4eab\u53d6\u6d88", Toast.LENGTH_SHORT).show();
	}
	
}
