/*
 * Supplies the intro pages to the ViewPager, one inflated view per entry in the activity's
 * imageIds. Each page object is its own view, so isViewFromObject compares the two directly and
 * destroyItem removes it from the container. Only the last page shows the enter control, and
 * clicking it finishes the activity.
 */
package cn.zalmevo.client.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalmevo.client.R;

class IntroducePagerAdapter extends PagerAdapter {
    final IntroduceActivity activity;

    IntroducePagerAdapter(IntroduceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The view is inflated without a parent and then added to the container below, so the
        // pager can later remove it in destroyItem.
        View v = layoutInflater.inflate(R.layout.view_introduce, null);
        v.findViewById(R.id.view_introduce_iv).setBackgroundResource(activity.imageIds[position]);
        // With three images, only position 2 passes this test and gets the visible enter control.
        if (position == getCount() - 1) {
            View enterQiangMiaoTv = v.findViewById(R.id.introduce_toEnterMainTv);
            enterQiangMiaoTv.setVisibility(View.VISIBLE);
            enterQiangMiaoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntroducePagerAdapter.this.onEnterMainClick(view);
                }
            });
        }
        container.addView(v);
        return v;
    }

    final void onEnterMainClick(View view) {
        activity.finish();
    }

}
