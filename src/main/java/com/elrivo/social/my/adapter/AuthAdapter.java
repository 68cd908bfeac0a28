/*
 * Shows verification entries in a RecyclerView. BaseAdapter supplies each item as an Object, which
 * is cast to AuthItem and drawn into a holder inflated from item_auth. The sign text, the sign's
 * left drawable and the item image are chosen from the status string ("1" to "4") and the type (1
 * or 2). Each holder keeps the sign's inflated text colours, so a recycled row can be reset before
 * a status-specific colour is applied.
 */
package com.elrivo.social.my.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.elrivo.social.bean.AuthItem;
import com.elrivo.social.base.BaseAdapter;
import com.elrivo.social.utils.DrawableUtil;

public class AuthAdapter extends BaseAdapter {
    private Context context;

    /**
     * The context is used both for inflating rows and for resolving colours.
     */
    public AuthAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_auth, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The cast throws ClassCastException if the list holds anything other than AuthItem.
        AuthItem authItem = (AuthItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItemAuthTitle.setText(authItem.getTitle());
        viewHolder.mItemAuthContent.setText(authItem.getContent());
        // Holders are recycled. Without this reset, a row last bound with status "2" would keep
        // its coloured text.
        viewHolder.mItemAuthSign.setTextColor(viewHolder.mItemAuthSignDefaultColors);

        // Statuses "1", "3" and "4" use the same "no" image and drawable for each type and differ
        // only in their text. A status outside "1" to "4", or a type other than 1 or 2, leaves the
        // text, image and drawable as the previous bind set them.
        if ("1".equals(authItem.getStatus())) {
            viewHolder.mItemAuthSign.setText("审核中");
            if (authItem.getType() == 1) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_voice_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_voice_status_no);
            } else if (authItem.getType() == 2) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_consultant_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_consultant_status_no);
            }
        } else if ("2".equals(authItem.getStatus())) {
            viewHolder.mItemAuthSign.setText("已认证");
            //已认证
            if (authItem.getType() == 1) {
                // Only status "2" sets a text colour, and each type has its own. Other statuses
                // keep the layout's default colour.
                viewHolder.mItemAuthSign.setTextColor(ContextCompat.getColor(context, R.color.color_fc769a));
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_voice);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_voice_status_yes);
            } else if (authItem.getType() == 2) {
                viewHolder.mItemAuthSign.setTextColor(ContextCompat.getColor(context, R.color.color_50dfc0));
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_consultant);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_consultant_status_yes);
            }
        } else if ("3".equals(authItem.getStatus())) {
            viewHolder.mItemAuthSign.setText("未通过");
            if (authItem.getType() == 1) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_voice_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_voice_status_no);
            } else if (authItem.getType() == 2) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_consultant_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_consultant_status_no);
            }
        } else if ("4".equals(authItem.getStatus())) {
            viewHolder.mItemAuthSign.setText("未认证");
            //未认证
            if (authItem.getType() == 1) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_voice_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_voice_status_no);
            } else if (authItem.getType() == 2) {
                viewHolder.mItemAuthImg.setImageResource(R.mipmap.auth_consultant_no);
                DrawableUtil.setLeftDrawable(viewHolder.mItemAuthSign, R.mipmap.auth_consultant_status_no);
            }
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_auth_img)
        ImageView mItemAuthImg;
        @BindView(R.id.item_auth_title)
        TextView mItemAuthTitle;
        @BindView(R.id.item_auth_content)
        TextView mItemAuthContent;
        @BindView(R.id.item_auth_sign)
        TextView mItemAuthSign;
        /**
         * Holds the sign's text colours as inflated. The constructor captures them once per
         * holder.
         */
        ColorStateList mItemAuthSignDefaultColors;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This is read after ButterKnife.bind, so mItemAuthSign is already assigned.
            mItemAuthSignDefaultColors = mItemAuthSign.getTextColors();
        }
    }
}
