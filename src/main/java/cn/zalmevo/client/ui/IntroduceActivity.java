/*
 * Shows the intro slides. initViews records the launch version through PrefsStore, then gives the
 * pager an IntroducePagerAdapter and moves it to the first page.
 */
package cn.zalmevo.client.ui;

import android.support.v4.view.ViewPager;

import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.base.BaseActivity;
import cn.zalmevo.client.R;

public class IntroduceActivity extends BaseActivity {

    private ViewPager viewPager;

    /**
     * There is one page per drawable; the adapter reads this array for its page count and for each
     * page's image.
     */
    int[] imageIds = {R.drawable.wa, R.drawable.wb, R.drawable.wc};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initViews() {
        viewPager = findView(R.id.introduce_container_vp);

        PrefsStore.saveLaunchVersion();

        initPager();
    }

    public void initPager() {
        viewPager.setAdapter(new IntroducePagerAdapter(this));
        selectPage(0);
    }

    private void selectPage(final int position) {
        viewPager.setCurrentItem(position);
    }

}
