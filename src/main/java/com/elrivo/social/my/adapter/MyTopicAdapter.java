/*
 * Shows Topic rows from a list that the caller owns and the adapter holds by reference. Binding
 * fills the name, an optional label, the author with a gender icon, two info fields, counts, time
 * and image. It then switches between the disable-listen tip and the bottom bar on the isSm flag.
 * Row clicks, listener-icon clicks and long presses go to an optional TopicItemListener with the
 * holder's live position. addItem and removeItem edit the list and send the matching notification.
 */
package com.elrivo.social.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.Topic;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.TimeUtils;
import com.elrivo.social.view.CircleImg;

import java.util.List;

public class MyTopicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Topic> items;
    private TopicItemListener listener;

    /**
     * The list is kept by reference. Direct edits by the caller reach later binds without any
     * RecyclerView notification.
     */
    public MyTopicAdapter(Context context, List<Topic> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only rows bound after this call get click listeners. Rows already on screen get them on
     * their next bind.
     */
    public void setListener(TopicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_rlv_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewholder = (MyViewHolder) holder;
        final Topic topic = items.get(position);
        // The name is set only when non-empty. Otherwise the view is cleared.
        if (!TextUtils.isEmpty(topic.getTopicName())) {
            myViewholder.topicName.setText(topic.getTopicName());
        } else {
            myViewholder.topicName.setText("");
        }
        // Unlike the name check, isEmpty is called on the label directly, so the label must be
        // non-null. A non-empty label is shown, and an empty one hides the view.
        if (!topic.getLabel().isEmpty()) {
            myViewholder.tvTopicLabel.setVisibility(View.VISIBLE);
            myViewholder.tvTopicLabel.setText(topic.getLabel());
        } else {
            myViewholder.tvTopicLabel.setVisibility(View.GONE);
        }


        myViewholder.tvTopicUserName.setText(topic.getUserName());
        // an empty gender or "2" shows the woman icon
        int gender = !TextUtils.isEmpty(topic.getGender()) && !topic.getGender().equals("2") ? R.mipmap.man : R.mipmap.woman;
        // The icon goes in the right-hand slot, after the name. Any other non-empty gender value,
        // such as "1", gets the man icon.
        myViewholder.tvTopicUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, gender, 0);
        // Two spaces separate the fields. String concatenation shows a null field as "null".
        myViewholder.tvUserInfo.setText(topic.getInfo1() + "  " + topic.getInfo2());
        myViewholder.listenerNumber.setText(topic.getListenerNumber());
        myViewholder.commentNumber.setText(topic.getCommentNumber());
        myViewholder.goodNumber.setText(topic.getGoodNumber());
        myViewholder.tvTopicTime.setText(TimeUtils.formatTime(topic.getTime()));

        ImageLoader.load(context, topic.getImageUrl(), myViewholder.ivTopicImg);

        // Both log lines run on every bind, including each time a recycled row is bound again.
        Logger.log("myTopicDataBean.getOrderTitle()==" + topic.getTopicName());
        Logger.log("myTopicDataBean.getIsSM()==" + topic.getIsSm());
        // Only "0" shows the disable-listen icon and tip and hides the bottom bar. Any other
        // value, including null, does the reverse. Both branches set all three views, so recycled
        // rows never mix the two states.
        if ("0".equals(topic.getIsSm())) {
            myViewholder.topicDisableListenIv.setVisibility(View.VISIBLE);
            myViewholder.tipDisableListenTv.setVisibility(View.VISIBLE);
            myViewholder.bottomLayout.setVisibility(View.GONE);
        } else {
            myViewholder.topicDisableListenIv.setVisibility(View.GONE);
            myViewholder.tipDisableListenTv.setVisibility(View.GONE);
            myViewholder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // Only a chat type of 1 shows the icon. Any other value hides it.
        myViewholder.chatTypeIv.setVisibility(Integer.valueOf(topic.getChatType()) == 1 ? View.VISIBLE : View.GONE);
        // Listeners are attached only if one was set before this bind. Each click reports the
        // holder's current adapter position.
        if (listener != null) {
            myViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it right after inserts or removes.
                    // A pending change gives NO_POSITION, and that tap is dropped.
                    int pos = myViewholder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(myViewholder.itemView, pos);
                    }
                }
            });
            myViewholder.topicListenerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = myViewholder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // Passing the icon as the view lets onItemClick tell a listen-icon tap
                        // from a tap on the whole row.
                        listener.onItemClick(myViewholder.topicListenerIv, pos);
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
                    // The long press is not consumed, so the row's click listener also runs when
                    // the press is released.
                    return false;
                }
            });
        }
    }

    /**
     * position may range from 0 to size inclusive. Otherwise List.add throws
     * IndexOutOfBoundsException and no notification is sent.
     */
    public void addItem(int position, Topic topic) {
        items.add(position, topic);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // The int argument calls remove(int index). The row at that index disappears from the
        // shared list before the removal animation is requested.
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
        CircleImg ivTopicImg;

        @BindView(R.id.topic_item_mname)
        TextView tvTopicUserName;
        @BindView(R.id.tv_topic_userinfo)
        TextView tvUserInfo;

        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.topic_label)
        TextView tvTopicLabel;

        @BindView(R.id.topic_time)
        TextView tvTopicTime;

        @BindView(R.id.topic_item_golistener)
        ImageView topicListenerIv;
        @BindView(R.id.iv_topic_disable_listen)
        ImageView topicDisableListenIv;

        @BindView(R.id.tv_tip_disable_listen)
        TextView tipDisableListenTv;

        @BindView(R.id.topic_listener_number)
        TextView listenerNumber;
        @BindView(R.id.topic_comment_number)
        TextView commentNumber;
        @BindView(R.id.topic_good_number)
        TextView goodNumber;
        @BindView(R.id.bottom_layout)
        LinearLayout bottomLayout;
        @BindView(R.id.chat_type_iv)
        ImageView chatTypeIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick receives either the row view or the listener icon as its view argument, with the
     * same position rule for both.
     */
    public interface TopicItemListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }
}
