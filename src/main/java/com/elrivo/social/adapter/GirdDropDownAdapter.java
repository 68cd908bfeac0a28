/*
 * Shows a list of strings as drop-down rows and marks the selected row with a highlight colour and
 * a right-hand icon. getView recycles rows through a ViewHolder stored in the view's tag, and
 * bindItem applies the text and the selection state on each bind. Selection starts at the first
 * row. getItem returns null, so callers read the strings from their own list.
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

public class GirdDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * 0 highlights the first row until setSelectedPosition is called; -1 turns off the colour and
     * icon handling in bindItem.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every visible row so that the old and new selected rows both change.
        notifyDataSetChanged();
    }

    public GirdDropDownAdapter( Context context, List<String> items) {
        this.context = context;
        this.items = items;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        bindItem(position, holder);
        return view;
    }

    private void bindItem(int position, ViewHolder holder) {
        holder.mText.setText( items.get(position));
        // With -1, neither branch runs, so a recycled row keeps whatever colour and icon it showed
        // before.
        if (-1 != selectedPosition) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.color_6148B2));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.dropmenu_top), null);
            } else {
                // Resetting both colour and icon is needed because a recycled view may have been
                // the highlighted row.
                holder.mText.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
