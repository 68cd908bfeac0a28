/*
 * Turns each UserSummary2 in a caller-owned list into one row: avatar, nickname with a sex icon,
 * age and city, two figures whose order depends on userType, and a divider. The adapter keeps the
 * list object it was given, so the caller changes that list in place and calls
 * notifyDataSetChanged, as ReplyFragment does.
 */
package com.elrivo.social.ui.fragment.superfragment;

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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.UserSummary2;

import java.util.List;

import net.grobas.view.PolygonImageView;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to ViewHolder.
 */
public class SuperAdapter  extends RecyclerView.Adapter {
    private Context context;

    private List<UserSummary2> items;
    /**
     * Must be non-null before any row is bound, since onBindViewHolder calls equals on it; "0"
     * puts the count first, any other value the rate first.
     */
    private String userType;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_superitem_pic)
        PolygonImageView ivSuperitemPic;
        @BindView(R.id.tv_superitem_name)
        TextView tvSuperitemName;
        @BindView(R.id.tv_super_detail)
        TextView tvSuperDetail;
        @BindView(R.id.tv_item_count)
        TextView tvItemCount;
        @BindView(R.id.tv_item_parent)
        TextView tvItemParent;
        @BindView(R.id.long_divider_view)
        ImageView longDividerIv;
        @BindView(R.id.short_divider_view)
        ImageView shortDividerIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Leaves userType null, so setUserType has to run before rows are bound.
     */
    public SuperAdapter(Context context, List<UserSummary2> items) {
        this.context = context;
        this.items = items;
    }

    public SuperAdapter(Context context, List<UserSummary2> items, String userType) {
        this.context = context;
        this.items = items;
        this.userType = userType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.super_lv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UserSummary2 item = items.get(position);
        viewHolder.tvSuperitemName.setText(item.getUserNickName());
        // A sex of "2" puts the woman icon at the right end of the name, any other value the man
        // icon; getSex must not return null.
        if (item.getSex().equals("2")) {
            viewHolder.tvSuperitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
        } else {
            viewHolder.tvSuperitemName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        }

        viewHolder.tvSuperDetail.setText(item.getAgeName() + " " + item.getCity());

        // Example with HpNum 12 and HpRate 80: type "0" shows count "12" and "(80%)" beside it;
        // any other type shows "80%" and "12".
        if (userType.equals("0")) {
            viewHolder.tvItemCount.setText(item.getHpNum());
            viewHolder.tvItemParent.setText("(" + item.getHpRate() + "%" + ")");
        } else {
            viewHolder.tvItemCount.setText(item.getHpRate() + "%");
            viewHolder.tvItemParent.setText(item.getHpNum());
        }
        ImageLoader.loadThumbnail(context, item.getUserImg(), viewHolder.ivSuperitemPic);
        // Only the last row gets the long divider: with 5 items rows 0 to 3 show the short one and
        // row 4 the long one. After rows are appended the old last row must be rebound, which
        // notifyDataSetChanged does.
        viewHolder.longDividerIv.setVisibility(position != items.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.shortDividerIv.setVisibility(position != items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids follow positions rather than users.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Changes the column order and rebinds every row.
     */
    public void setUserType(List<UserSummary2> items, String userType) {
        this.userType = userType;
        notifyDataSetChanged();
    }
}
