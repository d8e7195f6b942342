/*
 * Shows a city picker: the current city's name, a row of hot-city chips and a full city list, all
 * read from PlatformApplication's shared currentCity and configData. initViews turns the top bar
 * into a cancel action and calls setupCityList, which adds the hot chips first and then sets the
 * list adapter. Taps on a chip or a list row end in selectCity. selectCity either returns the
 * chosen CityOption with RESULT_OK under the "currentCity" extra, or just finishes when that city
 * is already current. Each finish plays the anim_hide_from_top exit animation.
 */
package cn.zalmevo.client.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalmevo.b.DensityUtils;
import cn.zalmevo.base.BaseActivity;
import cn.zalmevo.bean.CityOption;
import cn.zalmevo.client.R;
import cn.zalmevo.client.core.PlatformApplication;
import cn.zalmevo.view.adapter.CityOptionsAdapter;

import java.util.List;

public class CityOptionsActivity extends BaseActivity {
    ListView cityList;
    LinearLayout hotCityContainer;

    @Override
    protected void initViews() {
        cityList = findView(R.id.city_list);
        hotCityContainer = findView(R.id.city_hot_content_ll);

        // The normal back control is hidden and the top bar's city slot becomes the cancel action:
        // its child at index 1 is hidden and its name text gets the cancel label.
        findView(R.id.topbar_back_ll).setVisibility(View.GONE);
        LinearLayout cancelLayout= findView(R.id.topbar_city_ll);
        cancelLayout.setVisibility(View.VISIBLE);
        cancelLayout.getChildAt(1).setVisibility(View.GONE);
        setViewText(R.id.topbar_city_name_tv, "取消");
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });

        // currentCity is read without a null check, so the application must already hold a current
        // city when this screen opens.
        setViewText(R.id.city_current_name_tv, PlatformApplication.getInstance().currentCity.name);
        setupCityList();
    }

    final void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish()
    {
        // Passing 0 as the enter animation gives the revealed screen no animation, while this
        // screen leaves with anim_hide_from_top.
        super.finish();
        overridePendingTransition(0,R.anim.anim_hide_from_top);
    }

    private void setupCityList(){
        setupHotCities();

        ListView listView= findView(R.id.city_list);
        CityOptionsAdapter adapter = new CityOptionsAdapter(LayoutInflater.from(this), PlatformApplication.getInstance().configData.cityOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                onCityItemClick(adapterView, view, position, id);
            }
        });
    }

    /**
     * The position indexes configData.cityOptions directly, the same list handed to the adapter,
     * so rows and list must keep the same order.
     */
    final void onCityItemClick(AdapterView adapterView, View view, int position, long id) {
        CityOption currentCity = PlatformApplication.getInstance().configData.cityOptions.get(position);
        selectCity(currentCity);
    }

    /**
     * A null city, as from an unmatched hot-city tag, is ignored. Re-picking the current city
     * finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private void selectCity(CityOption currentCity)
    {
        if (currentCity != null) {
            if (PlatformApplication.getInstance().currentCity.cityId.equals(currentCity.cityId)) {
                finish();
            } else {

                Intent data = new Intent();
                data.putExtra("currentCity", currentCity);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    //热门城市
    private void setupHotCities() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        List<CityOption> options = PlatformApplication.getInstance().configData.hotCities;
        // When hotCities is null, no chips are added and the container stays empty.
        if(options!=null) {

            String selectedCityId = PlatformApplication.getInstance().currentCity.cityId;
            LinearLayout contentLayout = findView(R.id.city_hot_content_ll);
            // 4.5dp converted to pixels is applied on both sides of each chip, so neighbouring
            // chips sit 9dp apart.
            int marginLeftAndRight = DensityUtils.dp2px(4.5f, this);
            TextView textView;
            for (CityOption option : options) {
                textView = (TextView) layoutInflater.inflate(R.layout.item_hotcity, null);
                // The chip whose id equals the current city id gets the selected colour and
                // background; every other chip gets the normal pair.
                if (option.cityId.equals(selectedCityId)) {
                    textView.setTextColor(0xFF68A55E);
                    textView.setBackgroundResource(R.drawable.hotcity_selected);
                } else {
                    textView.setTextColor(0xFF494949);
                    textView.setBackgroundResource(R.drawable.hotcity_normal);
                }

                // The city id is kept in the tag so that onHotCityClick can find the matching
                // option again.
                textView.setTag(option.cityId);
                textView.setTextSize(12);
                textView.setText(option.name);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(marginLeftAndRight, 0, marginLeftAndRight, 0);
                contentLayout.addView(textView, lp);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CityOptionsActivity.this.onHotCityClick(view);
                    }
                });
            }
        }
    }

    private void onHotCityClick(View view)
    {
        String cityId = String.valueOf(view.getTag());
        CityOption target=null;
        // The first hot city whose id equals the tag is chosen; if none matches, target stays null
        // and selectCity does nothing.
        for (CityOption option : PlatformApplication.getInstance().configData.hotCities)
        {
            if(option.cityId.equals(cityId))
            {
                target=option;
                break;
            }
        }
        selectCity(target);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citys;
    }
}
