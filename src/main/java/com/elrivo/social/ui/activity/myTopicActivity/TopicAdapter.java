/*
 * Feeds a RecyclerView with TopicRecord rows for the user's topic lists. Each row is inflated once
 * per holder, with its subviews cached in TopicViewHolder. bindItem copies one record's title,
 * tag, author, counts and time into the row, and switches to a reduced layout for private chats.
 * Click, button-click and long-click events go to an optional OnTopicItemListener. addItem and
 * removeItem change the shared list and notify the view so rows animate in or out.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.TopicRecord;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import java.util.List;

/**
 * @描述: 我的话题adapter
 */

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in; addItem and removeItem change this same list, and
     * getItemCount reads its size.
     */
    private List<TopicRecord> topics;
    private OnTopicItemListener listener;

    /**
     * Both callbacks receive the view that was tapped and the adapter position at tap time.
     */
    public interface OnTopicItemListener{
        void onItemClick(View itemView, int position);
        void onItemLongClick(View itemView, int position);
    }

    public TopicAdapter(Context context, List<TopicRecord> data) {
        this.context = context;
        this.topics = data;
    }

    public void setOnItemListener(OnTopicItemListener listener){
        this.listener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public TopicViewHolder createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; the parent is passed so
        // the item layout's parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_rlv_item, parent, false);
        return new TopicViewHolder(view);
    }

    public void bindItem(final TopicViewHolder holder, final int position) {
        final TopicRecord record = topics.get(position);

        // An empty or null title blanks the view rather than leaving a recycled row's old text.
        if (!TextUtils.isEmpty(record.getOrderTitle())){
            holder.nameView.setText(record.getOrderTitle());
        } else {
            holder.nameView.setText("");
        }
        // Unlike the title, the topic name is checked with isEmpty, so it must not be null; an
        // empty name hides the tag.
        if(!record.getTopicName().isEmpty()){
            holder.labelView.setText(record.getTopicName());
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        holder.userNameView.setText(record.getUserNickName());

        // Only a non-empty sex value other than "2" gives the man icon; "2", empty or null give
        // the woman icon. Example: "1" gives man, "" gives woman.
        int sexIcon = R.mipmap.man;
        if (!TextUtils.isEmpty(record.getSex())&&!record.getSex().equals("2")){
            sexIcon = R.mipmap.man;
        }else {
            sexIcon = R.mipmap.woman;
        }
        holder.userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexIcon, 0);
        // Age and city are joined with two spaces, so age A and city C show as "A  C".
        holder.userInfoView.setText(record.getAgeName() + "  " + record.getCity());
        holder.listenerCountView.setText(record.getTtNum());
        holder.commentCountView.setText(record.getPlNum());
        holder.goodCountView.setText(record.getZanNum());
        holder.timeView.setText(TimeFormatter.formatTime(record.getCreateTime()));
        ImageLoader.loadThumbnail(context, record.getUserImg(), holder.avatarView);

        DebugLog.debug("myTopicDataBean.getOrderTitle()=="+record.getOrderTitle());
        DebugLog.debug("myTopicDataBean.getIsSM()=="+record.getIsSM());

        // Runs after the title is set so that a private chat's fixed text replaces it; getIsSM
        // must be non-null. Any value other than "0" restores the normal layout, which matters
        // because holders are reused.
        if (record.getIsSM().equals("0")){
            //类型为私密聊天的时候，显示此布局
            holder.disableIcon.setVisibility(View.VISIBLE);
            holder.disableTipView.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.nameView.setText("这是一段私密聊天");
        }else {
            //类型为SM,显示常规布局
            holder.disableIcon.setVisibility(View.GONE);
            holder.disableTipView.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // Click handlers are attached only if a listener was set before this row was bound. Each
        // handler reports the holder's current adapter position.
        if (listener!=null){
            //整个条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading the position at click time keeps it correct after addItem or
                    // removeItem shift rows without rebinding them; NO_POSITION, seen while a row
                    // is being removed or not yet laid out, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(holder.itemView, pos);
                    }
                }
            });

            // The play button reports through onItemClick too; the listener tells it apart by the
            // view argument.
            holder.listenerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(holder.listenerButton, pos);
                    }
                }
            });

            //条目长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(holder.itemView, pos);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * position may range from 0 to the current size; the list insert throws outside that range,
     * before any notify.
     */
    public void addItem(int position, TopicRecord data) {
        topics.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Later rows shift down by one, and their handlers report the shifted positions.
     */
    public void removeItem(int position) {
        // The list is changed before the notify so the count RecyclerView reads back already
        // matches; an index outside 0 to size-1 throws.
        topics.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each subview once when the row is inflated, so bindItem only sets values on cached
     * references.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;          //话题名
        ImageView listenerButton;   //去听听
        CircleImg avatarView;       //用户头像
        TextView labelView;         //标签
        TextView timeView;          //创建时间
        TextView userNameView;      //用户名
        TextView userInfoView;      //用户信息
        TextView listenerCountView; //谁们听的人数
        TextView commentCountView;  //评论人数
        TextView goodCountView;     //赞的人数
        ImageView disableIcon;      //禁言图片
        LinearLayout bottomLayout;  //列表底部布局
        TextView disableTipView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.topic_name);
            listenerButton = (ImageView) itemView.findViewById(R.id.topic_item_golistener);
            avatarView = (CircleImg) itemView.findViewById(R.id.topic_item_mpic);
            labelView = (TextView) itemView.findViewById(R.id.topic_label);
            timeView = (TextView) itemView.findViewById(R.id.topic_time);
            userNameView = (TextView) itemView.findViewById(R.id.topic_item_mname);
            userInfoView = (TextView) itemView.findViewById(R.id.tv_topic_userinfo);
            listenerCountView = (TextView) itemView.findViewById(R.id.topic_listener_number);
            commentCountView = (TextView) itemView.findViewById(R.id.topic_comment_number);
            goodCountView = (TextView) itemView.findViewById(R.id.topic_good_number);
            disableIcon = (ImageView) itemView.findViewById(R.id.iv_topic_disable_listen);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bootom_layout);
            disableTipView = (TextView) itemView.findViewById(R.id.tv_tip_disable_listen);
        }
    }
}
