/*
 * Shows ListenerItem rows from a list that the caller owns and the adapter holds by reference.
 * Binding fills two avatars and names, an optional topic label, the time, three counts and a
 * chat-type icon. It also wires row, icon and long-press clicks to a ListenerItemListener if one
 * is set. addItem and removeItem edit the shared list and send the matching insert or remove
 * notification, so the animations stay in step with the data.
 */
package com.elrivo.social.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.ListenerItem;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.TimeUtils;
import com.elrivo.social.view.CircleImg;

import java.util.List;

public class MyListenerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ListenerItem> items;
    private ListenerItemListener listener;

    /**
     * The list is stored as given, not copied. Changes the caller makes directly appear on later
     * binds, but the RecyclerView is not notified of them.
     */
    public MyListenerAdapter(Context context, List<ListenerItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This takes effect only for rows bound after the call. Rows bound earlier get no click
     * listeners until they are bound again.
     */
    public void setListener(ListenerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listener_rlv_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewholder = (MyViewHolder) holder;
        final ListenerItem item = items.get(position);
        // A null or empty nickname shows placeholder text instead of leaving the view blank.
        if (TextUtils.isEmpty(item.getNickname())) {
            myViewholder.topicName.setText("这家伙名字都没写");
        } else {
            myViewholder.topicName.setText(item.getNickname());
        }

        //加载听众头像
        ImageLoader.load(context, item.getListenerImg1(), myViewholder.ivListenerImg1);
        ImageLoader.load(context, item.getListenerImg2(), myViewholder.ivListenerImg2);
        myViewholder.tvListenerName1.setText(item.getListenerName1());
        // String concatenation turns a null second name into the text "null" after the ampersand.
        myViewholder.tvListenerName2.setText(" & " + item.getListenerName2());
        // Both branches set the label's visibility, so a recycled row never keeps a label from an
        // earlier item.
        if (!TextUtils.isEmpty(item.getTopicLabel())) {
            myViewholder.topic_label.setVisibility(View.VISIBLE);
            myViewholder.topic_label.setText(item.getTopicLabel());
        } else {
            myViewholder.topic_label.setVisibility(View.GONE);
        }
        myViewholder.tvTopicTime.setText(TimeUtils.formatTime(item.getTime()));
        myViewholder.listenerNumber.setText(item.getListenerNumber());
        myViewholder.commentNumber.setText(item.getCommentNumber());
        myViewholder.goodNumber.setText(item.getGoodNumber());
        // Only a chat type of 1 shows the icon. Every other value hides it, which also resets
        // recycled rows.
        myViewholder.chatTypeIv.setVisibility(Integer.valueOf(item.getChatType()) == 1 ? View.VISIBLE : View.GONE);
        // Listeners are attached only if one was set before this bind. Each click reports the
        // holder's current adapter position.
        if (listener != null) {
            myViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position goes stale
                    // after inserts or removes. NO_POSITION appears while a change is pending and
                    // is skipped.
                    int pos = myViewholder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(myViewholder.itemView, pos);
                    }
                }
            });
            myViewholder.ivGoListener.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon passes itself as the view, so the same onItemClick can tell it
                    // apart from a tap on the whole row.
                    int pos = myViewholder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(myViewholder.ivGoListener, pos);
                    }
                }
            });
            myViewholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = myViewholder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(myViewholder.itemView, pos);
                    }
                    // Returning false leaves the long press unconsumed, so the row's click
                    // listener also fires when the press is released.
                    return false;
                }
            });
        }
    }

    /**
     * position must be between 0 and size inclusive. Outside that range, List.add throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void addItem(int position, ListenerItem item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * An int argument selects List.remove(int index), not remove(Object). An index out of range
     * throws before notifyItemRemoved.
     */
    public void removeItem(int position) {
        items.remove(position);
        //drop数据进行删除，进行动画的删除
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_item_mpic)
        CircleImg ivListenerImg1;
        @BindView(R.id.topic_item_wpic)
        CircleImg ivListenerImg2;
        @BindView(R.id.topic_item_mname)
        TextView tvListenerName1;
        @BindView(R.id.topic_item_wname)
        TextView tvListenerName2;
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.topic_time)
        TextView tvTopicTime;
        @BindView(R.id.topic_item_golistener)
        ImageView ivGoListener;
        @BindView(R.id.topic_listener_number)
        TextView listenerNumber;
        @BindView(R.id.topic_comment_number)
        TextView commentNumber;
        @BindView(R.id.topic_good_number)
        TextView goodNumber;
        @BindView(R.id.topic_label)
        TextView topic_label;
        @BindView(R.id.chat_type_iv)
        ImageView chatTypeIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick receives the tapped view, either the row or the go-listener icon, so one method
     * serves both targets.
     */
    public interface ListenerItemListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }
}
