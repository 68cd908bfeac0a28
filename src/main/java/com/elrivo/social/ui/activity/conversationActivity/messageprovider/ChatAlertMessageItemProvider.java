/*
 * Renders alert cards in a Rong IM conversation that offer a five-minute chat extension (msgid
 * "10") or per-minute paid chat (msgid "44"), and sends the user's choice for them. Each bind
 * parses the message's extra JSON into an OrderInfo. A result of "0" means nothing is chosen yet,
 * so the provider asks ContactActions for the current chat status and derives the state from its
 * flags; any other result shows the outcome directly. Card text is first written into provider
 * fields by initPromptTexts or setResultText and then copied into the row by refreshView, so those
 * fields are shared by every row and hold only the latest bind. Tapping either button reports the
 * choice, stores it in the message's extra and rebinds the row.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.request.ContactActions;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatAlertMessage;
import com.elrivo.social.utils.JsonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for ChatAlertMessage, drawn centred and without a portrait.
 */
@ProviderTag(messageContent = ChatAlertMessage.class, showPortrait = false, centerInHorizontal = true)
public class ChatAlertMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatAlertMessage> {


    /**
     * Choice for the row being bound: "0" undecided, "1" left button chosen, "2" right button
     * chosen; a single value shared by all rows.
     */
    private String selectionState= "0";
    /**
     * Filled by initPromptTexts or setResultText and read by refreshView; a branch that does not
     * assign one of these keeps the value from an earlier bind.
     */
    private String tipText;
    private String alertText;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Outcome line shown under the result icon once a choice exists; only setResultText assigns
     * it.
     */
    private String resultText = "";
    /**
     * Replaced in every newView; bindItem and the button listeners use whichever instance was
     * created last.
     */
    private ContactActions chatStatusHelper;
    private String orderNo;

    @Override
    public void bindView(View v, int position, ChatAlertMessage content, UIMessage message) {
        bindItem(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(ChatAlertMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, ChatAlertMessage data, UIMessage message) {
        handleItemClick(view, i, data, message);
    }

    @Override
    public void onItemLongClick(View view, int i, ChatAlertMessage data, UIMessage message) {
        handleItemLongClick(view, i, data, message);
    }

    public Spannable buildSummary(ChatAlertMessage data) {
        // The summary is the message's raw extra string.
        return new SpannableString(data.getExtra());
    }

    public void handleItemClick(View view, int i, ChatAlertMessage data, UIMessage message) {

    }

    public void handleItemLongClick(View view, int i, ChatAlertMessage data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Passing the parent with attachToRoot false gives the root its layout params without
        // adding it to the parent.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_provider_chat_alert, group, false);
        ViewHolder holder = new ViewHolder(view);
        // bindItem gets the holder back through this tag.
        view.setTag(holder);

        // Must run before any bindItem, which calls setOrderNo and getChatStatus on this helper.
        chatStatusHelper = new ContactActions();
        return view;
    }

    public void bindItem(View view, int position, final ChatAlertMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Records which message this row now shows, so a status reply that arrives after the row
        // is recycled can be dropped.
        holder.boundData = data;

        OrderInfo orderInfo = JsonUtils.fromJson(data.getExtra());
        // An empty result is treated as "0", undecided.
        if(TextUtils.isEmpty(orderInfo.getResult())){
            orderInfo.setResult("0");
        }

        final String msgType = orderInfo.getMsgid();
        // Set on the helper so the status query and any later request are made for this row's
        // order.
        orderNo = orderInfo.getOrderNo();

        chatStatusHelper.setOrderNo(orderNo);

        // Replaces whatever state the previous bind left in the shared field.
        if(!TextUtils.isEmpty(orderInfo.getResult())){
            selectionState = orderInfo.getResult();
        }

        // Undecided locally, so ask the server for the current status before drawing the card.
        if(selectionState.equals("0")){ //未选择
            chatStatusHelper.getChatStatus(new DataCallback<BaseResponse<AutoTimeSettings>>() {
                @Override
                public void onResult(BaseResponse<AutoTimeSettings> response) {
                    // The row was rebound to another message while the request was pending;
                    // drawing now would overwrite that message's card.
                    if(holder.boundData != data){
                        return;
                    }
                    // Start from undecided, so a failed response or an unlisted msgType shows the
                    // prompt with buttons.
                    selectionState = "0";
                    if(response.isSuccessWithData()){
                        AutoTimeSettings settings= response.getData();
                        // Type "10" reads the add-time flags and type "44" reads the auto-time
                        // flags.
                        switch (msgType) {
                            case "10":
                                selectionState = mergeState(settings.getIsAddTimes(), settings.getIsRejectAddTimes());

                                break;
                            case "44":
                                selectionState = mergeState(settings.getIsAutoTime(), settings.getIsRejectAutoTime());

                                break;
                        }
                    }
                    // An undecided card needs the prompt and button texts; a decided one needs the
                    // outcome texts.
                    if(selectionState.equals("0")){
                        initPromptTexts(msgType);
                    }else{
                        setResultText(msgType);
                    }
                    refreshView(holder);
                }
            });
        }else{  //已选择
            // A result already stored in the extra skips the status query.
            setResultText(msgType);
            refreshView(holder);
        }


        // Listeners are reassigned on every bind so they capture this row's orderInfo, data and
        // position.
        holder.leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared helper to this row's order, since other rows may have been
                // bound after this one.
                chatStatusHelper.setOrderNo(orderInfo.getOrderNo());
                sendSelection(msgType, "1");

                orderInfo.setResult("1");
                // The rebind below re-parses the extra written here and picks up the result just
                // set.
                data.setExtra(orderInfo.toString());
                bindItem(view, position, data, message);
            }
        });

        holder.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatStatusHelper.setOrderNo(orderInfo.getOrderNo());
                // Right button reports "2"; otherwise it works like the left button.
                sendSelection(msgType, "2");

                orderInfo.setResult("2");
                data.setExtra(orderInfo.toString());
                bindItem(view, position, data, message);
            }
        });
    }

    private void initPromptTexts(String msgType){
        // User type "1" gets texts for making the request; user type "2" gets texts for answering
        // the other side's request.
        String userType = App.getInstance().getConversationInfo().getUserType();
        switch(msgType){
            case "10":
                // Type "10" always clears the tip. Type "44" sets one only for user types "1" and
                // "2", so any other user type keeps the old tip and texts.
                tipText = "";
                if(userType.equals("1")){
                    alertText = "五分钟聊天时间即将结束，再继续加时5分钟？";
                    leftButtonText = "加时";
                    rightButtonText = "放弃";
                }else if(userType.equals("2")){
                    alertText = "对方提出加时五分钟的申请，你是否同意";
                    leftButtonText = "同意";
                    rightButtonText = "拒绝";
                }
                break;
            case "44":
                if(userType.equals("1")){
                    alertText = "加时时间即将结束，意犹未尽可以约聊对方不限时继续本次聊天";
                    tipText = "进入约聊状态后，系统将按照对方约聊资费每1分钟自动扣款一次";
                    leftButtonText = "约聊";
                    rightButtonText = "放弃";
                }else if(userType.equals("2")){
                    alertText = "对方请求与你进入约聊状态，你是否同意？";
                    tipText = "进入约聊状态后，系统将按照您的约聊资费每1分钟自动扣款一次";
                    leftButtonText = "同意";
                    rightButtonText = "拒绝";
                }
                break;
        }
    }

    private void setResultText(String msgType){
        String userType = App.getInstance().getConversationInfo().getUserType();

        // A decided card has no buttons or tip, so refreshView hides the tip line.
        leftButtonText = "";
        rightButtonText = "";
        tipText = "";
        // Only "1" counts as accepted, and state "2" gets the give-up or reject wording. Example:
        // user type "2", msgid "44" and state "2" give "你已拒绝约聊申请" with result "本次聊天即将结束".
        boolean selected = selectionState.equals("1");
        switch(userType){
            case "1":
                resultText = selected?"请耐心等待对方同意":"本次聊天即将结束";
                if(msgType.equals("10")){
                    alertText = selected?"你已申请加时五分钟":"你已放弃加时";
                } else if(msgType.equals("44")){
                    alertText = selected?"你已申请与对方进入约聊":"你已放弃约聊";
                }

                break;
            case "2":
                resultText = selected?"继续愉快的聊天吧":"本次聊天即将结束";
                if(msgType.equals("10")){
                    alertText = selected?"你已同意加时五分钟":"你已拒绝加时申请";
                } else if(msgType.equals("44")){
                    alertText = selected?"你已同意对方的约聊申请":"你已拒绝约聊申请";
                }
                break;
        }
    }

    // Reports the chosen option ("1" = left button, "2" = right button) for the given message type
    private void sendSelection(String msgType, String selected) {
        // User type "1" requests or declines; user type "2" answers with the raw choice "1" or
        // "2".
        String userType = App.getInstance().getConversationInfo().getUserType();

        switch(userType){
            case "1":
                if(selected.equals("1")){
                    // msgid "10" maps to option "1" and msgid "44" to option "2"; any other msgid
                    // sends null.
                    String optionType = null;
                    if(msgType.equals("10")){
                        optionType = "1";
                    }
                    else if(msgType.equals("44")){
                        optionType = "2";
                    }
                    chatStatusHelper.askForMoreTime(optionType);
                }else if(selected.equals("2")){
                    String optionType = null;
                    if(msgType.equals("10")){
                        optionType = "1";
                    }
                    else if(msgType.equals("44")){
                        optionType = "2";
                    }
                    // Same option mapping as above, sent to declineMoreTime for the right button.
                    chatStatusHelper.declineMoreTime(optionType);
                }
                break;
            case "2":
                // Example: tapping the right button on a msgid "10" card calls
                // answerExtension("2").
                if(msgType.equals("10")){
                    chatStatusHelper.answerExtension(selected);
                }
                else if(msgType.equals("44")){
                    chatStatusHelper.answerPerMinuteMode(selected);
                }
                break;
        }
    }

    private void refreshView(ViewHolder holder){
        // Undecided: the prompt is left-aligned, both buttons are shown and the outcome views are
        // hidden.
        if(selectionState.equals("0")){ //未选择
            holder.contentTv.setGravity(Gravity.LEFT);

            holder.contentTv.setText(alertText);

            holder.leftTv.setText(leftButtonText);
            holder.rightTv.setText(rightButtonText);

            holder.selectionLayout.setVisibility(View.VISIBLE);
            holder.selectResultIv.setVisibility(View.GONE);
            holder.selectResultTv.setVisibility(View.GONE);


            holder.tipTv.setText(tipText);
        }
        else{
            // Decided: the text is centred and the buttons are hidden; the icon's selected state
            // tells "1" apart from "2".
            holder.contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.contentTv.setText(alertText);
            holder.selectionLayout.setVisibility(View.GONE);
            holder.selectResultIv.setVisibility(View.VISIBLE);
            holder.selectResultTv.setVisibility(View.VISIBLE);

            holder.selectResultIv.setSelected(selectionState.equals("1"));
            holder.selectResultTv.setText(resultText);
        }

        // Runs after both branches; setResultText empties the tip, so decided cards never show it.
        holder.tipTv.setVisibility(TextUtils.isEmpty(tipText)? View.GONE: View.VISIBLE);

    }

    // Combines the two status flags into a selection state: "1", "2", or "0" when still undecided
    private String mergeState(String enabled, String rejected){
        // Example: enabled "1" with rejected "0" gives "1"; "0" with "1" gives "2"; both "1" or
        // both "0" stay "0". rejected is read only when enabled is "1" or "0".
        if(enabled.equals("1") && rejected.equals("0")){
            return "1";
        }
        else if(enabled.equals("0") && rejected.equals("1")){
            return "2";
        }

        return "0";
    }

    /**
     * Views of item_provider_chat_alert, looked up once in newView and reused through the view's
     * tag.
     */
    static class ViewHolder {

        @BindView(R.id.tv_alert_content)
        TextView contentTv;

        @BindView(R.id.tv_aler_tip)
        TextView tipTv;

        @BindView(R.id.selection_layout)
        LinearLayout selectionLayout;

        @BindView(R.id.btn_alert_left)
        TextView leftTv;

        @BindView(R.id.btn_alert_right)
        TextView rightTv;

        @BindView(R.id.iv_alert_select_result)
        ImageView selectResultIv;

        @BindView(R.id.tv_alert_select_result)
        TextView selectResultTv;

        /**
         * Message this row last bound; the status callback compares against it to detect
         * recycling.
         */
        ChatAlertMessage boundData;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
