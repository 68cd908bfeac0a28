/*
 * Renders a RecyclerView of online users. Each row shows a nickname, a thumbnail, an icon for
 * verification and sex, three topic labels, age and city, chat statistics, a button that opens
 * ChatAboutActivity for that user, and a voice-sample button. Playback is driven by
 * playingPosition. Tapping a row's sound icon stores that row's position and rebinds every row.
 * During the rebind, the matching row starts the shared AudioRecordPlayer, and every other row
 * with a voice sample resets its animation. Playback callbacks touch the animation only while the
 * holder still shows the same position.
 */
package com.elrivo.social.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.VoiceImageView;

import java.io.IOException;
import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder casts to ViewHolder; this is valid because
 * onCreateViewHolder only ever builds that class.
 */
public class OnLineAdapter extends RecyclerView.Adapter {
    private List<ChatUserInfo> items;
    private Context context;
    /**
     * A value of -1 means no row is playing. The next bind of the clicked row calls startPlay once
     * and clears this value.
     */
    private int playingPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the online_item layout.
        return inflateViewHolder(parent,viewType);
    }

    public OnLineAdapter(Context context, List<ChatUserInfo> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.online_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row gets the same fixed height from DensityUtils.getItemHeight for this context.
        holder.onlineLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getItemHeight(context)));
        view.setTag(holder);

        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {

        final ChatUserInfo chatUserInfo = items.get(position);
        holder.tvOnlineUsername.setText(chatUserInfo.getUserNickName());
        ImageLoader.loadThumbnail(context, chatUserInfo.getUserImg(), holder.ivOnlinePic);
        // An autonym value of "1" picks the verified icons. Then a sex of "2" picks the woman
        // variant, and any other value, including null, picks the man variant. For example, "1"
        // with "2" gives autonym_woman.
        if("1".equals(chatUserInfo.getIfAutonym())){
            if(!"2".equals(chatUserInfo.getSex())){
                holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.autonym_man), null);
            }else{
                holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.autonym_woman), null);
            }
        }else{
            if(!"2".equals(chatUserInfo.getSex())){
                holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
            }else{
                holder.tvOnlineUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
            }
        }

        // Splits the hobby text on "/". For example, "a/b" fills the first two labels and leaves
        // the third as placeholder text, and "/b" gives an empty first part, so the first label
        // falls back to its placeholder.
        String[] topics = chatUserInfo.getHobbyTopic().split("\\/");
        if(topics!=null&&!"".equals(topics[0])){
            holder.tvOnlineTopic1.setText(topics[0]);
        }else {
            holder.tvOnlineTopic1.setText("聊天风格");
        }

        if(topics.length>1&&topics[1]!=null){
            holder.tvOnlineTopic2.setText(topics[1]);
        }else {
            holder.tvOnlineTopic2.setText("气质类型");
        }

        if(topics.length>2&&topics[2]!=null){
            holder.tvOnlineTopic3.setText(topics[2]);
        }else{
            holder.tvOnlineTopic3.setText("我的职业");
        }
        // Age and city are joined with two spaces.
        holder.tvOnlineYearcity.setText(chatUserInfo.getAgeName()+"  " + chatUserInfo.getCity());
        // The count is followed by the rate in parentheses with a percent sign; for example, 12
        // and 80 give 12(80%).
        holder.tvOnlineChatpercent.setText("聊天 " +chatUserInfo.getHpNum()+"("+chatUserInfo.getHpRate()+ "%)" );
        // The listener is recreated on each bind, so it captures the user currently shown in this
        // holder.
        holder.tvTalkabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatAboutActivity.class);
                intent.putExtra("userId", chatUserInfo.getUserId());
                context.startActivity(intent);
            }
        });


        String voiceUrl = chatUserInfo.getVoiceInf();
        boolean isVoiceNull = TextUtils.isEmpty(voiceUrl);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between users with and without a sample.
        holder.ivOnlineSound.setVisibility(isVoiceNull ? View.INVISIBLE : View.VISIBLE);

        if (!isVoiceNull) {
            // The field is cleared before playback starts, so later rebinds from scrolling or
            // other refreshes do not start the same sample again.
            if (playingPosition == position) {
                playingPosition = -1;
                try {
                    AudioRecordPlayer.getInstance().startPlay(voiceUrl, new AudioRecordPlayer.PlayCallback() {
                        @Override
                        public void onPlayStop() {
                            // The holder may have been recycled for another position by the time
                            // playback reports back, so the bound position is compared with the
                            // current layout position.
                            if (holder.getLayoutPosition() == position) {
                                holder.ivOnlineSound.stopVoice(R.mipmap.animation_voice_white_3);
                            }
                        }

                        @Override
                        public void onPlayStart() {
                            if (holder.getLayoutPosition() == position) {
                                holder.ivOnlineSound.playVoice(R.drawable.voice_anim_white);
                            }
                        }
                    });
                } catch (IOException e) {
                    // The shared player is stopped and playingPosition is already cleared, so
                    // playback waits for another click.
                    e.printStackTrace();
                    AudioRecordPlayer.getInstance().stopPlayer();
                }

            } else {
                // Rows that are not being started are reset to the still frame, which stops an
                // animation left over from an earlier bind of this holder.
                holder.ivOnlineSound.stopVoice(R.mipmap.animation_voice_white_3);
            }
        }

        holder.ivOnlineSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured at bind time and rebinds every row; playback itself
                // starts in bindItem.
                playingPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row index and not the user.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView instead of an exception.
        return items==null?0: items.size();
    }

    /**
     * Reads from the adapter's list, so an out-of-range position throws IndexOutOfBoundsException
     * from List.get.
     */
    public String getUserId(int position){
        return items.get(position).getUserId();
    }

    /**
     * ButterKnife fills these fields in the constructor, through the generated binder that creates
     * OnLineViewHolderUnbinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_online_pic)
        ImageView ivOnlinePic;
        @BindView(R.id.tv_online_username)
        TextView tvOnlineUsername;
        @BindView(R.id.iv_online_sound)
        VoiceImageView ivOnlineSound;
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
        @BindView(R.id.tv_talkabout)
        TextView tvTalkabout;
        @BindView(R.id.online_layout)
        RelativeLayout onlineLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
