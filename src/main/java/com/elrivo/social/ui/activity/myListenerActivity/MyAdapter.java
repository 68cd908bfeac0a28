/*
 * Binds a list of OrderNotice records to RecyclerView rows inflated from listener_rlv_item. Each
 * row gets a title, two avatars with nicknames, an optional topic label, a formatted creation time
 * and three counters. The adapter keeps the caller's list by reference, so addItem and removeItem
 * change that same list and notify only the affected slot, while changes made elsewhere need their
 * own notify call. Click and long-click handlers are attached during binding only when a listener
 * was set beforehand, and they report the row's live adapter position through OnItemClickListener.
 */
package com.elrivo.social.ui.activity.myListenerActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderNotice;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.TopicViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: the owning screen may mutate it, but must then notify the
     * adapter (or whatever wraps it).
     */
    private List<OrderNotice> items;
    /**
     * Stays null until setListener is called; while null, bindHolder attaches no click handlers to
     * any row.
     */
    private OnItemClickListener itemListener;

    public MyAdapter(Context context, List<OrderNotice> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Must be called before rows are bound, since handlers are only installed inside bindHolder;
     * rows already bound keep what they had.
     */
    public void setListener(OnItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public TopicViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored,
        // so every row uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.listener_rlv_item, parent, false);
        return new TopicViewHolder(view);
    }

    public void bindHolder(final TopicViewHolder holder, final int position) {
        OrderNotice item = items.get(position);
        // An empty or null title falls back to a fixed placeholder text, so a recycled row never
        // keeps a previous item's title.
        if (TextUtils.isEmpty(item.getOrderTitle())) {
            holder.nameView.setText("这家伙名字都没写");
        } else {
            holder.nameView.setText(item.getOrderTitle());
        }
        ImageLoader.loadThumbnail(context, item.getSendImg(), holder.senderAvatar);
        ImageLoader.loadThumbnail(context, item.getAcceptImg(), holder.accepterAvatar);
        holder.senderName.setText(item.getSendNickName());
        // The leading " & " joins the two nicknames on screen, e.g. sender "A" and accepter "B"
        // read as "A & B".
        holder.accepterName.setText(" & " + item.getAcceptNickName());
        // Both branches set visibility because views are recycled; without the GONE branch, a
        // label shown for an earlier item would stay visible.
        if (!TextUtils.isEmpty(item.getTopicName())) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(item.getTopicName());
        }else{
            holder.labelView.setVisibility(View.GONE);
        }
        holder.timeView.setText(TimeFormatter.formatTime(item.getCreateTime()));
        holder.listenerNumber.setText(item.getTtNum());
        holder.commentNumber.setText(item.getPlNum());
        holder.goodNumber.setText(item.getZanNum());

        // The handlers report the holder's current adapter position.
        if (null != itemListener) {
            // Listeners are replaced on each bind, so a recycled holder does not keep handlers
            // from an old binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION occurs when the row was removed or the data is being
                    // recalculated; the click is dropped then instead of reporting -1.
                    if (pos != RecyclerView.NO_POSITION) {
                        itemListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
            holder.goListenerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // The icon passes itself as the view, which lets the listener tell it
                        // apart from a whole-row tap by its id.
                        itemListener.onItemClick(holder.goListenerButton, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        itemListener.onItemLongClick(holder.itemView, pos);
                    }
                    // Returning false leaves the long press unconsumed, so normal long-press
                    // handling can still run.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Position must lie in 0..size; e.g. addItem(0, x) on a 3-item list shifts the old items to
     * 1..3 and animates only the new first row.
     */
    public void addItem(int position, OrderNotice item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // Position must be in 0..size-1; otherwise List.remove throws IndexOutOfBoundsException
        // before any notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's child views once per inflated view, so each rebind only sets values.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView goListenerButton;
        CircleImg senderAvatar;
        CircleImg accepterAvatar;
        TextView senderName;
        TextView accepterName;
        TextView labelView;
        TextView timeView;
        TextView listenerNumber;
        TextView commentNumber;
        TextView goodNumber;

        public TopicViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.topic_name);
            goListenerButton = (ImageView) view.findViewById(R.id.topic_item_golistener);
            senderAvatar = (CircleImg) view.findViewById(R.id.topic_item_mpic);
            accepterAvatar = (CircleImg) view.findViewById(R.id.topic_item_wpic);
            senderName = (TextView) view.findViewById(R.id.topic_item_mname);
            accepterName = (TextView) view.findViewById(R.id.topic_item_wname);
            labelView = (TextView) view.findViewById(R.id.topic_label);
            timeView = (TextView) view.findViewById(R.id.topic_time);
            listenerNumber = (TextView) view.findViewById(R.id.topic_listener_number);
            commentNumber = (TextView) view.findViewById(R.id.topic_comment_number);
            goodNumber = (TextView) view.findViewById(R.id.topic_good_number);
        }
    }

    /**
     * Both callbacks receive the clicked view and the holder's adapter position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
