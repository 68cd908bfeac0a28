/*
 * Shows a list of strings as drop-down rows and gives the selected row a highlight colour. getView
 * recycles rows through a ViewHolder stored in the view's tag, and bindItem sets the text and
 * colour on each bind. Selection starts at the first row. Unselected rows also get a white
 * background, while the selected row's background is left as the layout or a previous bind set it.
 * getItem returns null, so callers read the strings from their own list.
 */
package com.elrivo.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * 0 highlights the first row by default; -1 skips all colour and background changes in
     * bindItem.
     */
    private int selectedPosition = 0;

    public ListDropDownAdapter( Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every visible row so that the previous selection loses its colour.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        bindItem(position, holder);
        return view;
    }

    private void bindItem(int position, ViewHolder holder) {
        holder.mText.setText(items.get(position));
        // With -1, recycled rows keep the colour and background from their last bind.
        if (-1 != selectedPosition) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.color_6148B2));
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.mText.setBackgroundResource(R.color.White);
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
