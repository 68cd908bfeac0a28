/*
 * Shows OrderRecord entries as comment cards in a RecyclerView, binding nickname, title, topic,
 * time, avatar and status icons from each record. The record list is the caller's own object:
 * insertItem and removeItem change it and notify the matching positions. Click and long-click
 * events go to an ItemClickListener along with the bound position. The lastItemChangeBg flag is
 * set from outside and decides whether the final row becomes the card's rounded bottom edge
 * without a divider. It is read only at bind time, so a change shows on the next rebind.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import java.util.List;

/**
 * 评价列表的适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderRecord> items;
    private ItemClickListener itemListener;
    /**
     * When true, the last row is styled as the card's bottom edge. When false, that row stays
     * square and keeps its divider.
     */
    private boolean lastItemChangeBg;

    public CommentAdapter(Context context, List<OrderRecord> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.comment_rlv_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderRecord record = items.get(position);
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // An empty title is replaced by a fixed placeholder text. A null title does not equal the
        // empty string, so it takes the else branch.
        if ("".equals(record.getOrderTitle())) {
            viewHolder.contentText.setText("这是一段私密聊天");

        } else {
            viewHolder.contentText.setText(record.getOrderTitle());
        }
        // With an empty or null createTime, timeText keeps whatever text the reused holder last
        // had.
        if (!TextUtils.isEmpty(record.getCreateTime())) {
            viewHolder.timeText.setText(TimeFormatter.formatTime(record.getCreateTime()));
        }
        viewHolder.nameText.setText(record.getUserNickName());
        // The topic is hidden for an empty name and made visible again otherwise, because holders
        // are recycled between rows.
        if ("".equals(record.getTopicName())) {
            viewHolder.topicText.setVisibility(View.GONE);
        } else {
            viewHolder.topicText.setVisibility(View.VISIBLE);
            viewHolder.topicText.setText(record.getTopicName());
        }
        ImageLoader.loadImage(context, record.getUserImg(), viewHolder.avatar);

        // Listeners are attached only if an ItemClickListener was set before this bind. Each
        // listener captures the bind-time position and passes the whole card view.
        if (itemListener != null) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(viewHolder.rootView, position);
                }
            });

            viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemListener.onItemLongClick(viewHolder.rootView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Status "2" marks a dispute and shows the icon. The image depends on whether the current
        // user's uid equals the record's applyUid. Both branches set visibility, so a recycled
        // holder never keeps an earlier row's icon.
        if (record.getStatus().equals("2")) {
            viewHolder.disputeIcon.setVisibility(View.VISIBLE);
            if (App.getInstance().getUid().equals(record.getApplyUid())) {
                viewHolder.disputeIcon.setImageResource(R.mipmap.ic_dispute_sender);
            } else {
                viewHolder.disputeIcon.setImageResource(R.mipmap.ic_dispute_accepter);
            }

        } else {
            viewHolder.disputeIcon.setVisibility(View.GONE);
        }

        if (record.getSex().equals("1")) {//1为男，其他为女
            viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.man, 0);

        } else {
            viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.woman, 0);
        }
        DebugLog.debug("i===" + position + "isLastItemChangeBg==" + lastItemChangeBg);
        // The divider is hidden only on the last row while the flag is set. For example, with 5
        // items and the flag true, position 4 hides it and positions 0–3 show it.
        if (position == items.size() - 1 && lastItemChangeBg) {
            viewHolder.dividerIcon.setVisibility(View.GONE);
        } else {
            viewHolder.dividerIcon.setVisibility(View.VISIBLE);
        }

        // Position 0 is checked first. In a one-item list the single row therefore gets the top
        // background even with the flag set, while the check above still hides its divider.
        if (position == 0) {//是首部
            viewHolder.parentLayout.setBackgroundResource(R.drawable.bg_left_top_rigth_top);
        } else if (position == items.size() - 1 && lastItemChangeBg) {
            viewHolder.parentLayout.setBackgroundResource(R.drawable.bg_left_bottom_rigth_bottom);
        } else {
            viewHolder.parentLayout.setBackgroundResource(R.color.White);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inserts into the shared list and notifies at the same index, so pos must be between 0 and
     * the current size.
     */
    public void insertItem(int pos, OrderRecord item) {
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText, contentText, topicText;
        ImageView disputeIcon, dividerIcon;
        CircleImg avatar;
        LinearLayout parentLayout;

        TextView timeText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            nameText = (TextView) itemView.findViewById(R.id.comment_item_name);
            disputeIcon = (ImageView) itemView.findViewById(R.id.dispute_iv);
            contentText = (TextView) itemView.findViewById(R.id.comment_item_content);
            avatar = (CircleImg) itemView.findViewById(R.id.comment_item_pic);
            topicText = (TextView) itemView.findViewById(R.id.comment_item_topic);
            timeText = (TextView) itemView.findViewById(R.id.comment_item_time);
            dividerIcon = (ImageView) itemView.findViewById(R.id.long_divider_iv);

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setLastItemChangeBg(boolean lastItemChangeBg) {
        // Logs the previous value before storing the new one. No notify is sent, so visible rows
        // keep their styling until rebound.
        DebugLog.debug("setLastItemChangeBg====isLastItemChangeBg==" + this.lastItemChangeBg);
        this.lastItemChangeBg = lastItemChangeBg;
    }

}
