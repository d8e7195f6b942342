/*
 * Shows the splash layout, then after a fixed delay opens MainWebActivity and closes itself.
 */
package cn.zalmevo.client.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.zalmevo.base.BaseActivity;
import cn.zalmevo.client.MainWebActivity;
import cn.zalmevo.client.R;

public class SplashActivity extends BaseActivity {
    private Runnable navigateTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        navigateTask = new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.navigateToMain();
            }
        };
        // 1800 ms after initViews runs, the task posted on the base class handler starts the main
        // screen.
        getHandler().postDelayed(navigateTask, 1800);
    }

    final void navigateToMain() {
        startActivity(new Intent(this, MainWebActivity.class));
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }
}
