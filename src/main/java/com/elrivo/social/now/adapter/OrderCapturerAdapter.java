/*
 * Shows orders that can be grabbed. Each row has a countdown button and a round progress bar
 * measured against a shared deadline, kept as epoch seconds in a string. The constructor fills
 * remainingSeconds with deadline minus now for each order. Binding turns that back into a deadline
 * and subtracts the order's creation time; when the gap is under five minutes, it runs the row's
 * TimeButton for what is left. Timer completion and avatar clicks report the source view, position
 * and current progress to OnOrderActionListener. Every bound holder is kept so stopCountdowns can
 * halt them all.
 */
package com.elrivo.social.now.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

public class OrderCapturerAdapter extends RecyclerView.Adapter<OrderCapturerAdapter.ViewHolder> {
    private Context context;
    private List<OrderItem> orders;
    /**
     * Must parse as a long; Long.valueOf throws otherwise, both at construction and on each bind.
     */
    private String deadline;// 本次抢单结束时间
    /**
     * Parallel to orders by index. Entries filled together all hold the same value, since each
     * comes from one deadline and one clock reading.
     */
    private List<Long> remainingSeconds;//各订单的剩余秒数
    /**
     * Once set by stopCountdowns it is never cleared, so every later bind stops the row's timer
     * after starting it.
     */
    private boolean countdownStopped = false;//停止所有倒计时
    /**
     * Holders are added on first bind and never removed, so this grows to the number of holders
     * the RecyclerView creates.
     */
    private final List<ViewHolder> boundHolders = new ArrayList<>();

    public OrderCapturerAdapter(Context context, List<OrderItem> orders, String deadline) {
        this.context = context;
        this.orders = orders;
        this.deadline = deadline;
        this.remainingSeconds = new ArrayList<>();
        computeRemainingSeconds(orders);
    }

    private void computeRemainingSeconds(List<OrderItem> orders) {
        // Seconds since the epoch, the same unit as deadline.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < orders.size(); i++) {
            // Example: deadline 1120 at now 1000 stores 120 for every order.
            long delta = Long.valueOf(deadline) - now;
            remainingSeconds.add(delta);
        }
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * Changes only the field. Positions that already have a remainingSeconds entry keep the old
     * timing until refreshCountdowns recomputes them.
     */
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setActionListener(OnOrderActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.get_order_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderItem order = orders.get(position);
        // contains scans the list, so each holder is recorded once no matter how often it is
        // rebound.
        if (!boundHolders.contains(holder)) {
            boundHolders.add(holder);
        }
        long deadlineTime = Long.valueOf(deadline);
        long shiftedDeadline = 0;
        // Adds the stored remaining seconds to the current clock. Example: 120 stored with the
        // clock now at 1030 gives 1150. A position with no entry falls back to the deadline field.
        if (position < remainingSeconds.size()) {
            shiftedDeadline = System.currentTimeMillis() / 1000 + remainingSeconds.get(position);
        } else {
            shiftedDeadline = deadlineTime;
        }
        // createTime is epoch seconds as a numeric string. For example, shiftedDeadline 1120 with
        // createTime 1000 gives a gap of 120, so the timer is set to 180 seconds.
        long gapTime = shiftedDeadline - Long.valueOf(order.getCreateTime());
        // Stops any timer left from the holder's previous row before a new one is set.
        holder.timedownOrder.stop();
        // The bar's progress is the raw gap in seconds.
        holder.timedownPic.setProgress(gapTime);
        if (gapTime < 5 * 60) {
            holder.timedownOrder.setTimes(5 * 60 - gapTime);
            holder.timedownOrder.start();
            holder.timedownOrder.setTag(order.getAge());

            holder.timedownPic.startTimer();
        }
        // Completion reports this binding's position and the bar's progress at that moment.
        holder.timedownOrder.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                float progress = holder.timedownPic.getProgress();
                // actionListener must be set through setActionListener before a timer
                // completes or an avatar is clicked.
                actionListener.onOrderAction(holder.timedownOrder, position, progress);
            }
        });
        holder.tvOrderUsername.setText(order.getNickname());
        // Sex "2" gets the woman icon, "1" the man icon, and any other value clears the right
        // drawable.
        if ("2".equals(order.getSex())) {//1男  2女
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
        } else if ("1".equals(order.getSex())) {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        } else {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        ImageLoader.loadThumbnail(context, order.getAvatar(), holder.ivOrderUserpic);
        holder.ivOrderUserpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float progress = holder.timedownPic.getProgress();
                actionListener.onOrderAction(holder.ivOrderUserpic, position, progress);
            }
        });
        holder.tvTopicLabel.setText(order.getTopic());//话题
        holder.tvOrderYearCity.setText(order.getAge() + "  " + order.getCity());//年龄、地域
        holder.tvSmileFace.setText("聊天 " + order.getChatCount() + "(" + order.getChatPercent() + "%)");//聊天数及占比
        // A non-empty addPrice other than "0" marks the price with the icon and red text.
        if (!TextUtils.isEmpty(order.getAddPrice()) && !order.getAddPrice().equals("0")) {
            DrawableUtil.setLeftDrawable(holder.tvOrderMoney, R.mipmap.five_tuhao);
            holder.tvOrderMoney.setTextColor(ContextCompat.getColor(context, R.color.color_fd4b4b));
        } else {
            DrawableUtil.setLeftDrawable(holder.tvOrderMoney, 0);
            holder.tvOrderMoney.setTextColor(ContextCompat.getColor(context, R.color.color_ff9900));
        }
        // Cleared before the two appends, because a recycled holder still holds the previous row's
        // price.
        holder.tvOrderMoney.setText("");
        SpannableString spannableString = new SpannableString("¥");
        // With the dip flag set to true, the currency sign is drawn at 12dp and the amount below
        // at 21dp.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderMoney.append(spannableString);

        // basePrice must parse as a double; an empty addPrice counts as 0. For example, "10" and
        // "5" give 15.0, which reaches MoneyFormatter as "15.0".
        double money = Double.valueOf(order.getBasePrice()) + (TextUtils.isEmpty(order.getAddPrice()) ? 0 : Double.valueOf(order.getAddPrice()));
        SpannableString ss = new SpannableString(MoneyFormatter.format(money + ""));
        ss.setSpan(new AbsoluteSizeSpan(21, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderMoney.append(ss);

        // chatType must parse as an int; only the value 1 shows the chat-type icon.
        int chatType = Integer.valueOf(order.getChatType()).intValue();
        holder.mIvChatType.setVisibility(1 == chatType ? View.VISIBLE : View.GONE);

        // After stopCountdowns, a timer started above is stopped again, so rows bound later stay
        // still.
        if (countdownStopped) {
            holder.timedownOrder.stop();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Out-of-range positions are ignored. Removing from both lists keeps remainingSeconds indexed
     * like orders, then every row rebinds so bind-time positions shift down.
     */
    public void removeItem(int pos) {
        if (pos < orders.size()) {
            orders.remove(pos);
            if (pos < remainingSeconds.size()) {
                remainingSeconds.remove(pos);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Recomputes every entry from the current deadline and clock, then rebinds all rows; call it
     * after setDeadline for the new deadline to take effect.
     */
    public void refreshCountdowns() {
        if (remainingSeconds != null) {
            remainingSeconds.clear();
        }
        computeRemainingSeconds(orders);
        notifyDataSetChanged();
    }

    //停止所有倒计时
    public void stopCountdowns() {
        // Stops only holders bound so far; the flag covers holders bound afterwards.
        countdownStopped = true;
        for (ViewHolder holder : boundHolders) {
            holder.timedownOrder.stop();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_username)
        TextView tvOrderUsername;
        @BindView(R.id.tv_topic_label)
        TextView tvTopicLabel;
        @BindView(R.id.tv_order_yearcity)
        TextView tvOrderYearCity;
        @BindView(R.id.tv_smile_face)
        TextView tvSmileFace;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.iv_order_userpic)
        CircleImg ivOrderUserpic;
        @BindView(R.id.iv_chat_type)
        ImageView mIvChatType;
        @BindView(R.id.timedown_order)
        TimeButton timedownOrder;
        @BindView(R.id.timedown_pic)
        RoundProgressBar timedownPic;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only one listener is kept; setActionListener replaces it.
     */
    private OnOrderActionListener actionListener;

    public interface OnOrderActionListener {
        /**
         * sourceView tells the two events apart: the TimeButton for a finished timer, the avatar
         * for a click.
         */
        public void onOrderAction(View sourceView, int position, float progress);
    }
}
