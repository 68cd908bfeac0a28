/*
 * Shows a list of TopicUserInfo invites in a RecyclerView. Each row has a 60-second countdown, an
 * avatar, a name with a sex icon, age and city, chat stats and an optional extra fee. The owner
 * passes the list and a current time string. bindItem computes each row's elapsed time as
 * currentTime minus the invite's createTime, so setCurrentTime must get a fresh value before a
 * rebind. Taps on the avatar and the end of a countdown go to ItemClickListener, and
 * clearAndNotify switches off all countdowns for good.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Shared with the caller, since the constructor keeps the given reference; getItemCount reads
     * its size on each call, so changes to that list show after a notify.
     */
    private List<TopicUserInfo> invites;
    private ItemClickListener listener;
    /**
     * Numeric string parsed with Long.valueOf on every bind; a non-numeric value makes bindItem
     * throw NumberFormatException.
     */
    private String currentTime;
    private boolean countdownsStopped=false;

    public InviteAdapter(Context context, List<TopicUserInfo> invites, String currentTime) {
        this.context=context;
        this.invites=invites;
        this.currentTime=currentTime;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_item, parent, false);
        viewHolder = new ViewHolder(view);
        // The holder is also stored as the row view's tag, so code holding only the view can reach
        // it.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position) {
        TopicUserInfo info= invites.get(position);
        String ageName= info.getAgeName();
        // Example: currentTime "1000" and createTime "975" give elapsed 25, so the button counts
        // down 35 and the ring starts at 25.
        long elapsed=Long.valueOf(currentTime)-Long.valueOf(info.getCreateTime());
        // stop runs before any restart, so a recycled holder does not carry on the countdown of
        // the row it showed before.
        holder.timedownOrder.stop();
        // The ring gets the raw elapsed value even when it is 60 or more, in which case no timer
        // starts.
        holder.timedownPic.setProgress(elapsed);
        // restart the countdown for invites younger than 60 seconds
        if ((60-elapsed)>0)
        {
            holder.timedownOrder.setTimes(60-elapsed);
            holder.timedownOrder.start();
            holder.timedownOrder.setTag(ageName);
            holder.timedownPic.startTimer();
        }
        ImageLoader.loadThumbnail(context,info.getUserImg(),holder.ivOrderUserpic);
        holder.tvOrderUsername.setText( info.getUserNickName());
        // Only sex "2" gets the woman icon; any other value, including null, gets the man icon.
        if ("2".equals(info.getSex())){
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.woman),null);
        }else {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.mipmap.man),null);
        }
        holder.tvOrderYearCity.setText(info.getAgeName()+"  "+info.getCity());
        // For hpNum 12 and hpRate 80 this reads 聊天 12(80%).
        holder.tvSmileFace.setText("聊天 "+info.getHpNum()+"("+info.getHpRate()+"%)");
        // The fee row is hidden for a null, empty or "0" fee; a fee of "5" shows as +5元.
        if (TextUtils.isEmpty(info.getAddFjFee())||info.getAddFjFee().equals("0"))
        {
            holder.tvOrderMoney.setVisibility(View.GONE);
        }else {
            holder.tvOrderMoney.setVisibility(View.VISIBLE);
            holder.tvOrderMoney.setText("+"+info.getAddFjFee()+"元");
        }
        // Listeners are attached only when one is set, and both report the position passed to this
        // bind.
        if (listener != null) {
            holder.timedownOrder.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
                @Override
                public void onTimeComplete() {
                    listener.onItemClick(holder.timedownOrder, position);
                }
            });
            holder.ivOrderUserpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.ivOrderUserpic, position);
                }
            });
        }
        // once flagged, every bound countdown is stopped
        if (countdownsStopped){
            holder.timedownOrder.stop();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows move.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return invites==null ? 0 : invites.size();
    }

    /**
     * The list is left untouched. This sets countdownsStopped, which nothing resets, and rebinds
     * every row so each countdown is stopped.
     */
    public void clearAndNotify() {
        countdownsStopped=true;
        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the ids in the BindView
     * annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_order_userpic)
        CircleImg ivOrderUserpic;
        @BindView(R.id.tv_order_username)
        TextView tvOrderUsername;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_yearcity)
        TextView tvOrderYearCity;
        @BindView(R.id.tv_smile_face)
        TextView tvSmileFace;
        @BindView(R.id.timedown_order)
        TimeButton timedownOrder;
        @BindView(R.id.timedown_pic)
        RoundProgressBar timedownPic;
        @BindView(R.id.iv_order_yue)
        ImageView ivOrderYue;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the view that fired, either the countdown button or the avatar, and the row
     * position.
     */
    public interface ItemClickListener{
        public void onItemClick(View view,int position);
    }
}
