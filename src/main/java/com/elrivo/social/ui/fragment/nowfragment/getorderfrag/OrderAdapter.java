/*
 * Binds order rows showing the user, topic, optional extra fee and a five-minute countdown
 * measured from each order's createTime. A row's server time is estimated as the device clock plus
 * a stored offset, which is the last requestTime minus the device seconds at the last refresh.
 * Avatar clicks and countdown completions go to one OnItemClickListener with the view and
 * position. Every holder that is bound is remembered, so release can stop all timers. The adapter
 * keeps the caller's list itself, not a copy, so changes made by the caller show after a notify.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单适配器
 */

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private List<TopicUserInfo> orders;
    private Context context;
    /**
     * One offset per order, kept index-aligned with orders. refreshCountdowns and removeItem keep
     * the two in step.
     */
    private List<Long> countdownOffsets;
    /**
     * Server time read as whole seconds through Long.valueOf, so it must hold a plain decimal
     * number.
     */
    private String requestTime;
    private boolean released = false;
    private OnItemClickListener itemClickListener;
    /**
     * Each holder is added once and never removed, so release reaches every holder ever bound.
     */
    private final List<ViewHolder> boundHolders = new ArrayList<>();

    /**
     * 服务器请求时间
     */
    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OrderAdapter(Context context, List<TopicUserInfo> orders, String requestTime) {
        this.context = context;
        this.orders = orders;
        this.requestTime = requestTime;

        // 存储每条已发单信息对应的倒计时初值
        this.countdownOffsets = new ArrayList<>();
        initCountdowns(this.orders);
    }

    /**
     * Every order gets the same offset. Example: requestTime 1000 and device time 990 give an
     * offset of 10, so at device time 1050 each row's server time is 1060.
     */
    private void initCountdowns(List<TopicUserInfo> orders) {
        long now = System.currentTimeMillis() / 1000;
        for (TopicUserInfo info : orders) {
            // 初值为服务器请求时间与lv每项状态请求时间之差
            long offset = Long.valueOf(this.requestTime) - now;
            this.countdownOffsets.add(Long.valueOf(offset));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.get_order_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    /**
     * Example: server time 1060 and createTime 1000 give a duration of 60, so the countdown is set
     * to 240 seconds and started. At a duration of 300 or more, only the progress is set and the
     * timer stays stopped. Rows past the offsets use requestTime as is.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TopicUserInfo order = orders.get(position);
        if (!boundHolders.contains(holder)) {
            boundHolders.add(holder);
        }

        long currentServerTime = Long.valueOf(requestTime);
        if (position < countdownOffsets.size()) {
            currentServerTime = System.currentTimeMillis() / 1000 + countdownOffsets.get(position);
        }
        long duration = currentServerTime - Long.valueOf(order.getCreateTime());
        // The timer is stopped before any restart, so a recycled holder starts from this row's
        // values.
        holder.timedownOrder.stop();
        holder.timedownPic.setProgress(duration);
        if (duration < 5 * 60) {
            holder.timedownOrder.setTimes(5 * 60 - duration);
            holder.timedownOrder.start();
            holder.timedownOrder.setTag(order.getAgeName());
            holder.timedownPic.startTimer();
        }

        // A listener must be set before a countdown ends. The fragment matches the timedownOrder
        // view by id and removes the row.
        holder.timedownOrder.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                itemClickListener.onItemClick(holder.timedownOrder, position);
            }
        });

        holder.tvOrderUsername.setText(order.getUserNickName());
        // Sex "2" shows the female icon and "1" the male one. Other values clear the drawable.
        if ("2".equals(order.getSex())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.woman);
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if ("1".equals(order.getSex())) {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
        } else {
            holder.tvOrderUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        ImageLoader.loadThumbnail(context, order.getUserImg(), holder.ivOrderUserpic);
        holder.ivOrderUserpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.ivOrderUserpic, position);
            }
        });

        holder.tvOrderType.setText(order.getTopicName());
        holder.tvOrderYearCity.setText(order.getAgeName() + "  " + order.getCity());
        holder.tvSmileFace.setText("聊天 " + order.getHpNum() + "(" + order.getHpRate() + "%)");
        String addFjFee = order.getAddFjFee();
        // An empty fee or "0" hides the fee label.
        if (!TextUtils.isEmpty(addFjFee) && !addFjFee.equals("0")) {
            holder.tvOrderMoney.setVisibility(View.VISIBLE);
            holder.tvOrderMoney.setText("+" + addFjFee + "元");
        } else {
            holder.tvOrderMoney.setVisibility(View.GONE);
        }

        // After release, rebinding still leaves each timer stopped.
        if (released) {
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
     * The order and its offset are removed together to keep indices aligned. Positions past the
     * end are ignored, and the whole list is rebound afterwards.
     */
    public void removeItem(int position) {
        if (position < orders.size()) {
            orders.remove(position);
            if (position < countdownOffsets.size()) {
                countdownOffsets.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds all offsets from the current list and the current requestTime, then rebinds every
     * row.
     */
    public void refreshCountdowns() {
        if (countdownOffsets != null) {
            countdownOffsets.clear();
        }
        initCountdowns(this.orders);
        notifyDataSetChanged();
    }

    /**
     * Stops every bound timer and marks the adapter so later binds stop theirs too.
     */
    public void release() {
        released = true;
        for (ViewHolder holder : boundHolders) {
            holder.timedownOrder.stop();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_username)
        TextView tvOrderUsername;
        @BindView(R.id.tv_order_yearcity)
        TextView tvOrderYearCity;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.iv_order_userpic)
        CircleImg ivOrderUserpic;
        @BindView(R.id.tv_smile_face)
        TextView tvSmileFace;
        @BindView(R.id.timedown_order)
        TimeButton timedownOrder;
        @BindView(R.id.timedown_pic)
        RoundProgressBar timedownPic;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
