/*
 * Lists user summaries in a RecyclerView, each row showing avatar, nickname with sex icon, age and
 * city, a count and a rate. displayMode chooses which of count and rate goes in the main count
 * view and which in the secondary one. updateData swaps list and mode together and rebinds every
 * row. The last row shows the long divider and every other row the short one.
 */
package com.elrivo.social.master.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.image.ImageLoader;

import java.util.List;

import net.grobas.view.PolygonImageView;

public class MasterAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    private Context context;
    private List<UserSummary2> items;
    /**
     * The two-argument constructor leaves it unset, which binds like any mode other than "0".
     */
    private String displayMode;

    public MasterAdapter(Context context, List<UserSummary2> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public MasterAdapter(Context context, List<UserSummary2> items, String displayMode) {
        super();
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
    }

    /**
     * The holder binds its views in its own constructor, so nothing else is needed before
     * bindItem.
     */
    public ViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.super_lv_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {

        UserSummary2 item = items.get(position);
        holder.tvSuperitemName.setText(item.getNickname());

        // Calls equals on the sex value itself, so a null sex throws; only "2" gets the woman
        // icon.
        if (item.getSex().equals("2")) {
            //女
            holder.tvSuperitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
        } else {
            holder.tvSuperitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        }

        holder.tvSuperDetail.setText(item.getAge() + " " + item.getCity());
        // Example with count "12" and rate "80": mode "0" shows "12" and "(80%)", any other mode,
        // null included, shows "80%" and "12".
        if ("0".equals(displayMode)) {
            holder.tvItemCount.setText(item.getCount());
            holder.tvItemParent.setText("(" + item.getRate() + "%)");
        } else {
            holder.tvItemCount.setText(item.getRate() + "%");
            holder.tvItemParent.setText(item.getCount());
        }

        ImageLoader.loadImage(context, item.getAvatar(), holder.ivSuperitemPic);

        // Example: with 5 items only position 4 shows the long divider, and positions 0 to 3 the
        // short one.
        holder.longDividerIv.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.shortDividerIv.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Unlike a null-checked count, a null list throws here.
        return items.size();
    }

    /**
     * Stores the new list and mode and rebinds every row.
     */
    public void updateData(List<UserSummary2> lists, String displayMode) {
        this.items = lists;
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_superitem_pic)
        PolygonImageView ivSuperitemPic;
        @BindView(R.id.tv_superitem_name)
        TextView tvSuperitemName;
        @BindView(R.id.tv_super_detail)
        TextView tvSuperDetail;
        @BindView(R.id.tv_item_parent)
        TextView tvItemParent;
        @BindView(R.id.tv_item_count)
        TextView tvItemCount;
        @BindView(R.id.short_divider_view)
        ImageView shortDividerIv;
        @BindView(R.id.long_divider_view)
        ImageView longDividerIv;

        /**
         * Binds the annotated fields to views found in this row by id.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
