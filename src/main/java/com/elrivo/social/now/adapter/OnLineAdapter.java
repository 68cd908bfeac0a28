/*
 * Shows online users as rows with nickname, badges, avatar, sex icon, three tags, age and city,
 * and chat stats. It plays the voice clip of at most one selected row. Clicking a row's sound icon
 * stores its position in selectedPosition and rebinds every row. Binding that row starts
 * VoicePlayer, and the player callbacks animate the icon only while the holder still sits at that
 * position. A click on the talk-about view goes to the listener set through
 * setOnClickOnlineItemListener, with the row position.
 */
package com.elrivo.social.now.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VoiceImageView;

import java.io.IOException;
import java.util.List;

/**
 * 即时界面： 当前在线的用户adapter
 */
public class OnLineAdapter extends RecyclerView.Adapter<OnLineAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<UserInfo> users;
    /**
     * -1 means no row is selected. It is set to a row's bind-time position when that row's sound
     * icon is clicked, and cleared when that row's voice stops.
     */
    private int selectedPosition = -1; //选中的position


    public OnLineAdapter(Context context, List<UserInfo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.online_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Row height comes from DensityUtils.getItemHeight and is applied to the root layout, with
        // width matching the parent.
        holder.onlineLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getItemHeight(context)));
        // The holder is also stored as the item view's tag.
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserInfo user = users.get(position);
        holder.tvOnlineUsername.setText(user.getNickname());
        //实名认证、语音认证、导购认证的状态
        holder.mUserLogosView.setRealnameAuthStatus(user.getRealnameAuthStatus());
        holder.mUserLogosView.setVoiceAuthStatus(user.getVoiceAuthStatus());
        holder.mUserLogosView.setConsultantAuthStatus(user.getConsultantAuthStatus());

        ImageLoader.loadThumbnail(context, user.getAvatar(), holder.ivOnlinePic);
        // Any sex value other than "2", null included, gets the man icon.
        if (!"2".equals(user.getSex())) {
            holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        } else {
            holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
        }
        String tag_topic1 = "聊天风格";
        String tag_topic2 = "气质类型";
        String tag_topic3 = "我的职业";
        // Tags arrive as one string split on '/', and each of the first three slots falls back to
        // a fixed label when missing. Example: "a/b" fills slots 1 and 2 and shows the default
        // third label. "" splits into one empty piece, so all three slots show their defaults.
        String[] tag_topics = user.getTags().split("\\/");
        if (tag_topics == null || "".equals(tag_topics[0])) {
            holder.tvOnlineTopic1.setText(tag_topic1);
        } else {
            holder.tvOnlineTopic1.setText(tag_topics[0]);
        }
        if (tag_topics.length > 1 && tag_topics[1] != null) {
            holder.tvOnlineTopic2.setText(tag_topics[1]);
        } else {
            holder.tvOnlineTopic2.setText(tag_topic2);
        }
        if (tag_topics.length > 2 && tag_topics[2] != null) {
            holder.tvOnlineTopic3.setText(tag_topics[2]);
        } else {
            holder.tvOnlineTopic3.setText(tag_topic3);
        }

        holder.tvOnlineYearcity.setText(user.getAge() + "  " + user.getCity());
        holder.tvOnlineChatpercent.setText("聊天 " + user.getChatCount() + "(" + user.getChatPercent() + "%)");

        // The listener receives the position captured when this row was bound.
        holder.tvTalkabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        // A null or empty URL hides the sound icon but keeps its space, since INVISIBLE still
        // takes up layout.
        final String voiceUrl = user.getVoiceUrl();
        boolean noSound = TextUtils.isEmpty(voiceUrl);
        holder.ivOnlineSound.setVisibility(noSound ? View.INVISIBLE : View.VISIBLE);
        if (!noSound) {
            // Playback starts here in bind, not in the click handler, which only records the
            // position and forces a rebind. Any rebind of this row while selectedPosition still
            // matches calls play again.
            if (selectedPosition == position) {//当前播放
                try {
                    VoicePlayer.getInstance().play(voiceUrl, new VoicePlayer.PlayListener() {
                        @Override
                        public void onStop() {
                            // Clears the selection only if no other row was picked meanwhile, so a
                            // newer selection survives the old clip's stop.
                            if (selectedPosition == position) {
                                selectedPosition = -1;
                            }
                            // The holder may have been recycled for another row, so the icon
                            // changes only when its layout position still equals the bound one.
                            if (holder.getLayoutPosition() == position) {
                                holder.ivOnlineSound.stopVoice(R.mipmap.animation_voice_white_3);
                            }
                        }

                        @Override
                        public void onStart() {
                            if (holder.getLayoutPosition() == position) {
                                holder.ivOnlineSound.playVoice(R.drawable.voice_anim_white);
                            }
                        }
                    });
                } catch (IOException e) {
                    // When play throws, the player is told to stop.
                    e.printStackTrace();
                    VoicePlayer.getInstance().stop();
                }
            } else {
                // Unselected rows show the still icon, which also resets a recycled holder that
                // was animating.
                holder.ivOnlineSound.stopVoice(R.mipmap.animation_voice_white_3);
            }
        }
        holder.ivOnlineSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row returns the previous row's icon to still and starts playback
                // for this one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null == users ? 0 : users.size();
    }

    /**
     * Returns the user id of the row at that position in the list.
     */
    public String getItemKey(int position) {
        return users.get(position).getUserId();
    }

    /**
     * 用户item的内部控件监听事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    private OnItemClickListener clickListener;

    /**
     * Only one listener is kept; a new one replaces the old, and null turns talk-about clicks off.
     */
    public void setOnClickOnlineItemListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.online_layout)
        RelativeLayout onlineLayout;
        @BindView(R.id.iv_online_pic)
        ImageView ivOnlinePic;
        @BindView(R.id.tv_online_username)
        TextView tvOnlineUsername;
        @BindView(R.id.tv_online_topic1)
        TextView tvOnlineTopic1;
        @BindView(R.id.tv_online_topic2)
        TextView tvOnlineTopic2;
        @BindView(R.id.tv_online_topic3)
        TextView tvOnlineTopic3;
        @BindView(R.id.tv_online_yearcity)
        TextView tvOnlineYearcity;
        @BindView(R.id.tv_online_chatpercent)
        TextView tvOnlineChatpercent;
        @BindView(R.id.iv_online_sound)
        VoiceImageView ivOnlineSound;
        @BindView(R.id.tv_talkabout)
        TextView tvTalkabout;
        @BindView(R.id.user_logos_view)
        UserLogosView mUserLogosView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
