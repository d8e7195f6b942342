/*
 * Stand-in for the share and sign-in SDK's entry point. No sign-in service is reached: the
 * profile a test sets in `profile` is what signing in gives; with none set, the user cancels.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    /** The signed-in user's profile (openid, unionid, nickname, ...); null: the user cancels. */
    public static Map<String, String> profile;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (profile == null) {
            listener.onCancel(platform, 0);
        } else {
            listener.onComplete(platform, 0, profile);
        }
    }

    /**
     * Empty here; in the SDK this passes sign-in results on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
