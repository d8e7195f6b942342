/*
 * Backs a ListView of cities. Each row is Android's simple_list_item_1 TextView showing the city's
 * name, and an item's id is simply its position.
 */
package cn.zalmevo.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalmevo.bean.CityOption;

import java.util.List;

/**
 * One row per city, showing its name.
 */
public class CityOptionsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CityOption> cities;

    public CityOptionsAdapter(LayoutInflater inflater, List<CityOption> cities) {
        this.inflater = inflater;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // position must lie in 0..getCount()-1.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a TextView made below, so the cast holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the row itself.
            row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(cities.get(position).name);
        return row;
    }
}
