/*
 * Turns the caller's list of TopicItem into system notification rows for a RecyclerView.
 * onCreateViewHolder inflates item_system_message_notification and binds five TextViews through
 * ButterKnife, and onBindViewHolder writes title, formatted time and content. It shows the amount
 * pair only when the item has a price. Rows are recycled, so every bind sets every view it may
 * touch.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.model.TopicItem;
import com.elrivo.social.utils.TimeFormatter;

import java.util.List;

/**
 * Lists system notifications: title, time, content and, when the notice carries an amount, the
 * amount. items is the caller's own list, so the caller notifies after changing it.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The caller's list, not copied; NotificationFragment changes it and notifies through its
     * wrapper adapter.
     */
    private List<TopicItem> items;
    private Context context;

    public NotificationAdapter(Context context, List<TopicItem> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        TopicItem item = items.get(position);
        holder.titleTv.setText(item.getTitle());
        holder.timeTv.setText(TimeFormatter.formatTime(item.getTime()));
        holder.contentTv.setText(item.getContent());
        // Notices without an amount hide the amount row.
        if (TextUtils.isEmpty(item.getPrice())) {
            holder.moneyTypeTv.setVisibility(View.GONE);
            holder.moneyTv.setVisibility(View.GONE);
        } else {
            // Both views are made visible again because this holder may last have shown a notice
            // without a price.
            holder.moneyTypeTv.setVisibility(View.VISIBLE);
            holder.moneyTv.setVisibility(View.VISIBLE);
            // The price string is shown as given with 元 appended; for example "12.5" shows as
            // "12.5元".
            holder.moneyTv.setText(item.getPrice() + "元");
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_time)
        TextView timeTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.tv_money_type)
        TextView moneyTypeTv;
        @BindView(R.id.tv_money)
        TextView moneyTv;

        public NotificationViewHolder(View view) {
            super(view);
            // Fills the five @BindView fields; all five ids must exist in the item layout, or
            // binding throws.
            ButterKnife.bind(this, view);
        }
    }
}
