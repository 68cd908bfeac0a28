/*
 * Shows a list of TopicItem interaction messages in a RecyclerView, keeping the caller's list by
 * reference. Whoever owns that list changes it and then notifies the adapter. Each row holder is
 * an inner class that reads the adapter's items and context directly. Binding picks the message
 * text and the extra icon or price line from the item's type id. It then fills or clears the
 * sender, receiver and topic fields.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.TopicItem;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import java.util.List;

public class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.InteractionViewHolder> {

    private List<TopicItem> items;
    private Context context;

    // 供外部使用 用此方法 得到 Adapter 实例
    public InteractionAdapter(Context context, List data) {
        // The raw List parameter is stored as List<TopicItem> without a copy. An element of
        // another type only fails when its row is bound and the element is read as a TopicItem.
        this.context = context;
        this.items = data;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // parent still lets the layout's own layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message_interaction, parent, false);
        InteractionViewHolder holder = new InteractionViewHolder(view);
        view.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int position) {

        holder.bindViewHolder(this, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * 得到每个的 id
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot and not the item. After an insert at the
        // top, every row gets a new id.
        return position;
    }

    class InteractionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar_interaction)
        CircleImg avatarInteractionIv;
        @BindView(R.id.tv_nick_name)
        TextView nickNameTv;
        @BindView(R.id.tv_comment_content)
        TextView commentTv;
        @BindView(R.id.tv_time)
        TextView timeTv;
        @BindView(R.id.iv_agree)
        ImageView agreeIv;
        @BindView(R.id.tv_listen_money)
        TextView listenMoneyTv;
        @BindView(R.id.iv_sender_head_icon)
        CircleImg senderHeadIv;
        @BindView(R.id.tv_sender_nickname)
        TextView senderNickNameTv;
        @BindView(R.id.iv_accepter_head_icon)
        CircleImg accepterHeadIv;
        @BindView(R.id.tv_accepter_nickname)
        TextView accepterNickNameTv;
        @BindView(R.id.tv_topic_title)
        TextView topicTitleTv;
        @BindView(R.id.tv_topic_label)
        TextView topicLabelTv;
        @BindView(R.id.layout_title)
        LinearLayout titleLayout;

        public InteractionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindViewHolder(InteractionAdapter adapter, int pos) {
            // The item is read from the outer items list at pos. A null entry skips every update
            // below.
            TopicItem topicItem = items.get(pos);
            if (topicItem != null) {
                // 头像图标
                ImageLoader.loadThumbnail(context, topicItem.getImg(), avatarInteractionIv);
                // 评论者昵称
                nickNameTv.setText(topicItem.getNickname());
                // 消息显示时间
                timeTv.setText(TimeFormatter.formatTime(topicItem.getTime()));

                // 互动内容
                String commentText;
                // Type 101 shows fixed text with the agree icon. Type 102 shows the item's own
                // content with both extras hidden. Type 103 shows fixed text with the price line
                // from buildAmountText. Any other value shows the content and does not change the
                // visibility of either extra.
                switch (topicItem.getTypeid()) {
                    case "101":
                        commentText = "赞了你的聊天";
                        agreeIv.setVisibility(View.VISIBLE); //显示点赞小图标
                        listenMoneyTv.setVisibility(View.GONE); //隐藏偷听金额文本
                        break;
                    case "102":
                        commentText = topicItem.getContent();
                        agreeIv.setVisibility(View.GONE);
                        listenMoneyTv.setVisibility(View.GONE);
                        break;
                    case "103":
                        commentText = "偷听了你的聊天";
                        agreeIv.setVisibility(View.GONE);
                        listenMoneyTv.setVisibility(View.VISIBLE);
                        listenMoneyTv.setText(buildAmountText(topicItem));
                        break;
                    default:
                        commentText = topicItem.getContent();
                        break;
                }
                // 互动内容显示
                commentTv.setText(commentText);

                // 偷听消息相关字段显示
                // 发送者昵称显示
                if (!TextUtils.isEmpty(topicItem.getApplyNickname())) {
                    senderNickNameTv.setText(topicItem.getApplyNickname());
                } else {
                    // Clearing here matters because holders are reused. Without it, an item with
                    // no sender name would show the name from whatever item this row last held.
                    // The same reasoning applies to every else branch below.
                    senderNickNameTv.setText("");
                }
                // 接收者者昵称显示
                if (!TextUtils.isEmpty(topicItem.getAcceptNickname())) {
                    accepterNickNameTv.setText(topicItem.getAcceptNickname());
                } else {
                    accepterNickNameTv.setText("");
                }
                // 发送者头像
                if (!TextUtils.isEmpty(topicItem.getApplyImg())) {
                    ImageLoader.loadThumbnail(context, topicItem.getApplyImg(), senderHeadIv);
                } else {
                    senderHeadIv.setImageDrawable(null);
                }
                // 接收者者头像
                if (!TextUtils.isEmpty(topicItem.getAcceptImg())) {
                    ImageLoader.loadThumbnail(context, topicItem.getAcceptImg(), accepterHeadIv);
                } else {
                    accepterHeadIv.setImageDrawable(null);
                }
                // 发送者性别显示
                if (!TextUtils.isEmpty(topicItem.getApplySex())) {
                    // sexIconRes returns 0 for any value other than 1 or 2. A 0 tells
                    // setCompoundDrawablesWithIntrinsicBounds to draw nothing there, so an unknown
                    // value shows no icon.
                    senderNickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexIconRes(topicItem.getApplySex()), 0);
                } else {
                    senderNickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // 接收者者性别显示
                if (!TextUtils.isEmpty(topicItem.getAcceptSex())) {
                    accepterNickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexIconRes(topicItem.getAcceptSex()), 0);
                } else {
                    accepterNickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // 话题标题显示
                if (!TextUtils.isEmpty(topicItem.getTitle())) {
                    topicTitleTv.setText(topicItem.getTitle());
                } else {
                    topicTitleTv.setText("");
                }
                // 话题标签显示
                if (!TextUtils.isEmpty(topicItem.getTopicName())) {
                    topicLabelTv.setText(topicItem.getTopicName());
                } else {
                    topicLabelTv.setText("");
                }
            }
        }
    }

    /**
     * Maps 1 to the man icon and 2 to the woman icon; every other value gives 0. Callers check for
     * an empty string first, so a null never reaches the string switch, which would throw on it.
     */
    private int sexIconRes(String sex) {
        int res = 0;
        switch (sex) {
            case "1":
                res = R.mipmap.man;
                break;
            case "2":
                res = R.mipmap.woman;
                break;
        }
        return res;
    }

    /**
     * Builds the price line for type 103. For example, a price of 5 gives a plus sign, then 5,
     * then the currency unit, each in a font tag with colour #FFC015. The number is tagged 48px
     * and the two ends 25px.
     */
    private CharSequence buildAmountText(TopicItem topicItem) {
        String amountVal = "<font color=#FFC015 size=25px>+</font>"
                + "<font color=#FFC015 size=48px>" + topicItem.getPrice() + "</font>"
                + "<font color=#FFC015 size=25px>元</font>";
        // The one-argument fromHtml is deprecated from API 24, so this uses the overload with
        // FROM_HTML_MODE_LEGACY there and the old form below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(amountVal, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(amountVal);
        }
    }

}
