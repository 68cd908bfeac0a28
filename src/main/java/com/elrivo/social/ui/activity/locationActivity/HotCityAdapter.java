/*
 * Feeds a grid with plain city-name strings, one text cell per name, reusing recycled cells
 * through a holder kept in each view's tag.
 */
package com.elrivo.social.ui.activity.locationActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.social.R;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private List<String> cityNames;
    private Context context;

    public HotCityAdapter(List<String> cityNames, Context context) {
        this.cityNames = cityNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cityNames.size();
    }

    @Override
    public Object getItem(int i) {
        return cityNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View covertView, ViewGroup parent) {
        HotCityViewHolder viewHolder = null;
        if (covertView == null) {
            // Inflated against the grid as parent without attaching, so the cell's layout
            // parameters are applied while the grid adds the view itself.
            covertView = LayoutInflater.from(context).inflate(R.layout.recharge_child, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.cityNameView = (TextView) covertView.findViewById(R.id.tv_recharge_child1);
            covertView.setTag(viewHolder);
        } else {
            viewHolder = (HotCityViewHolder) covertView.getTag();
        }
        // Text is set on every call so recycled cells show the current position's name.
        viewHolder.cityNameView.setText(cityNames.get(position));
        return covertView;
    }

    static class HotCityViewHolder {
        private TextView cityNameView;
    }
}
