/*
 * Fills a RecyclerView of invite orders, each row showing the sender's avatar, name with sex icon,
 * age and city, chat stats, the price plus any extra fee, and a five-minute expiry countdown
 * measured on server time. The constructor turns the server timestamp, in seconds, into an offset
 * from the device clock, and bindItem adds that offset to the current time to get each row's
 * elapsed and remaining seconds. Tapping a row's background toggles the one selected position,
 * which shows that row's bottom refuse/accept bar, and rebinds every row. Avatar, refuse and
 * accept clicks and the countdown's completion go to the listener with the row position and ring
 * progress.
 */
package com.elrivo.social.master.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.DrawableUtil;
import com.elrivo.social.utils.MoneyFormatter;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

import java.util.List;

/**
 * 有请列表适配器
 *
 */
public class InviteListAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    private Context context;
    private List<OrderItem> invites;

    /**
     * Seconds as a decimal string; setServerTime replaces only this string, so timeOffset keeps
     * the value computed in the constructor.
     */
    private String serverTime;//服务器的时间，作为基准值
    /**
     * Milliseconds to add to the device clock to get server time.
     */
    private long timeOffset = 0;//服务器与本机的时间差值

    private boolean countdownStopped = false;//停止倒计时

    /**
     * -1 means no row is selected; at most one row is selected at a time.
     */
    private int selectedPosition = -1;

    public InviteListAdapter(Context context, List<OrderItem> invites, String serverTime) {
        this.context = context;
        this.invites = invites;
        this.serverTime = serverTime;

        // Example: serverTime "1000" is 1,000,000 ms; if the device clock reads 998,000 ms the
        // offset is 2,000, so device time plus offset gives server time. A null or non-numeric
        // string throws here.
        timeOffset = Long.valueOf(serverTime) * 1000 - System.currentTimeMillis();
    }

    private OnOrderActionListener actionListener;

    public void setActionListener(OnOrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public ViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Lets code holding only the row view get back to its holder.
        view.setTag(holder);
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {

        // position must be a valid index into invites.
        final OrderItem orderItem = invites.get(position);

        String tag = orderItem.getAge();

        int countdown = 5 * 60;//5分钟过期倒计时
        long now = (System.currentTimeMillis() + timeOffset) / 1000;
        long initTime = Long.valueOf(orderItem.getCreateTime());
        // Example: server now 1300, createTime 1100, so 200 seconds have passed and 100 remain; at
        // 300 or more elapsed, secondsLeft is zero or negative and no timer starts.
        long secondsLeft = countdown - (now - initTime);

        // Stopped before any reload so a recycled holder keeps no timer or ring of another item.
        holder.timedownOrder.stop();
        // The ring receives elapsed seconds, which can exceed 300 for an expired order.
        holder.timedownPic.setProgress(now - initTime);
        if (secondsLeft > 0) {
            holder.timedownOrder.setTimes(secondsLeft);
            holder.timedownOrder.start();
            // The button is tagged with the age string.
            holder.timedownOrder.setTag(tag);

            //动画
            holder.timedownPic.startTimer();
        }

        ImageLoader.loadImage(context, orderItem.getAvatar(), holder.ivOrderUserpic);
        holder.tvOrderUsername.setText(orderItem.getNickname());

        // Only "2" gets the woman icon; any other value, null included, gets the man icon, and the
        // literal-first equals cannot throw on null.
        if ("2".equals(orderItem.getSex())) {
            //女
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
        } else {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        }

        holder.tvOrderYearCity.setText(orderItem.getAge() + "  " + orderItem.getCity());
        holder.tvSmileFace.setText("聊天 " + orderItem.getChatCount() + "(" + orderItem.getChatRate() + "%)");

        // Any non-empty value other than exactly "0" counts as an extra fee and turns the price
        // red with the badge.
        if (!TextUtils.isEmpty(orderItem.getExtraFee()) && !orderItem.getExtraFee().equals("0")) {
            //有附加费用，高亮
            DrawableUtil.setLeftDrawable(holder.tvOrderMoney, R.mipmap.five_tuhao);
            holder.tvOrderMoney.setTextColor(ContextCompat.getColor(context, R.color.color_fd4b4b));
        } else {
            DrawableUtil.setLeftDrawable(holder.tvOrderMoney, 0);
            holder.tvOrderMoney.setTextColor(ContextCompat.getColor(context, R.color.color_ff9900));
        }

        // Cleared first because append would otherwise add to the text left by a previous bind of
        // this recycled view.
        holder.tvOrderMoney.setText("");
        SpannableString ss = new SpannableString("¥");
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderMoney.append(ss);
        // Example: money "30" and extra fee "5" give 35.0, passed to MoneyFormatter as "35.0"; an
        // empty extra fee counts as 0, while an empty or null money string throws.
        double money = Double.valueOf(orderItem.getMoney()) + (TextUtils.isEmpty(orderItem.getExtraFee()) ? 0 : Double.valueOf(orderItem.getExtraFee()));
        SpannableString ssMoney = new SpannableString(MoneyFormatter.format(money + ""));
        ssMoney.setSpan(new AbsoluteSizeSpan(21, true), 0, ssMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderMoney.append(ssMoney);

        // Listeners are attached only when a listener is set before binding; each captures this
        // bind's position.
        if (actionListener != null) {
            holder.timedownOrder.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
                @Override
                public void onTimeComplete() {
                    // Progress is read when the timer fires, not the value set during bind.
                    actionListener.onOrderAction(holder.timedownOrder, position, holder.timedownPic.getProgress());
                }
            });

            holder.ivOrderUserpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onOrderAction(holder.ivOrderUserpic, position, holder.timedownPic.getProgress());
                }
            });

            holder.mLayoutRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onOrderAction(holder.mLayoutRefuse, position, holder.timedownPic.getProgress());
                }
            });

            holder.mLayoutAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onOrderAction(holder.mLayoutAccept, position, holder.timedownPic.getProgress());
                }
            });
        }

        // Tapping the selected row clears the selection; tapping another moves it. The full rebind
        // recomputes every row's countdown from the current time.
        holder.mLayoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        });

        boolean selected = selectedPosition == position;
        if (selected) {
            holder.mLayoutBg.setBackgroundResource(R.mipmap.bg_invite_list_item);
        } else {
            holder.mLayoutBg.setBackgroundResource(R.color.color_ffffff);
        }
        // The refuse/accept bar is visible only on the selected row.
        holder.mLayoutBottom.setVisibility(selected ? View.VISIBLE : View.GONE);

        //停止倒计时
        if (countdownStopped) {
            holder.timedownOrder.stop();
        }

        // chatType must parse as an integer; 1 means voice chat, any other number text chat.
        boolean isVoiceChat = Integer.valueOf(orderItem.getChatType()) == 1;
        holder.mBtnAccept.setCompoundDrawablesWithIntrinsicBounds(isVoiceChat ? R.mipmap.icon_invite_list_msg_voice : R.mipmap.icon_invite_list_msg_text, 0, 0, 0);
        holder.mBtnAccept.setText(isVoiceChat ? "连麦" : "同意");
        holder.mIvChatType.setVisibility(isVoiceChat ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow index rather than order identity.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return invites == null ? 0 : invites.size();
    }

    /**
     * The rebind runs every visible row through the stop at the end of bindItem.
     */
    public void stopCountdown() {
        this.countdownStopped = true;
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife in the constructor from the row layout's ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_order_userpic)
        CircleImg ivOrderUserpic;
        @BindView(R.id.tv_order_username)
        TextView tvOrderUsername;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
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
        @BindView(R.id.iv_chat_type)
        ImageView mIvChatType;
        @BindView(R.id.tv_refuse)
        TextView mBtnRefuse;
        @BindView(R.id.tv_accept)
        TextView mBtnAccept;
        @BindView(R.id.layout_refuse)
        LinearLayout mLayoutRefuse;
        @BindView(R.id.layout_accept)
        LinearLayout mLayoutAccept;
        @BindView(R.id.layout_bg)
        RelativeLayout mLayoutBg;
        @BindView(R.id.layout_bottom)
        LinearLayout mLayoutBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * progress is the progress ring's value when the action fired.
     */
    public interface OnOrderActionListener {
        /**
         * view is the countdown button, the avatar, or the refuse or accept layout, telling the
         * listener which action fired.
         */
        void onOrderAction(View view, int position, float progress);
    }
}
