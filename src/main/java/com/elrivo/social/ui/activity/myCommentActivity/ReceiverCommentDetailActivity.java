/*
 * Shows the details of one review for an order passed in through the intent. These are the other
 * user's avatar and name, the fee and chat duration, the remark icons in both directions, a
 * read-only listen flag, and, for status "2", a three-step dispute progress. initView must run
 * before initData, because showDisputeFlow and updateSteps use the step arrays built there.
 * initData also asks whether the logged-in user follows the order's applicant. The attention
 * button then sends follow or unfollow, and updateFollowView redraws the label from isFollowing.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.utils.StringUtils;
import com.elrivo.social.view.CircleImg;

public class ReceiverCommentDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.iv_chatover_userpic)
    CircleImg ivChatoverUserpic;
    @BindView(R.id.tv_chatover_username)
    TextView tvChatoverUsername;
    //谁的好评；评价的结果
    @BindView(R.id.rb_received) //谁的
    RadioButton rbReceived;
    @BindView(R.id.rb_give)
    RadioButton rbGive;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tbtn_listener)
    ToggleButton tbtnListener;

    @BindView(R.id.layout_evalute)
    LinearLayout layoutEvalute;
    @BindView(R.id.view_divider)
    View dividerView;

    @BindView(R.id.tv_chatover_gettime)
    TextView tvChatoverGettime;
    @BindView(R.id.tv_chatover_getmoney)
    TextView tvChatoverGetmoney;

    //回复步骤
    @BindView(R.id.layout_comment_flow)
    View commentFlowView;
    //关注、私聊布局；
    @BindView(R.id.center_attention_layout) //关注按钮布局
    LinearLayout attentionLayout;
    @BindView(R.id.iv_center_attention) // 关注图标
    ImageView attentionIv;
    @BindView(R.id.tv_center_attention)
    TextView attentionTv;

    /**
     * Created in initData. Every follow request goes through this object.
     */
    private AccountManager attentionApi;

    /**
     * Set from the server's answer in checkFollowState. onClick reads it to choose between follow
     * and unfollow.
     */
    private boolean isFollowing = false; //是否关注

    /**
     * step one
     */
    @BindView(R.id.rb_result_first)
    RadioButton firstStepRB;
    @BindView(R.id.rb_result_first_tips)
    RadioButton firstStepTipsRB;
    @BindView(R.id.rb_result_step_first_arrow)
    ImageView firstStepArrowRB;
    /**
     * step two
     */
    @BindView(R.id.rb_result_second)
    RadioButton secondStepRB;
    @BindView(R.id.rb_result_second_tips)
    RadioButton secondStepTipsRB;
    @BindView(R.id.rb_result_step_second_arrow)
    ImageView secondStepArrowRB;
    /**
     * step three
     */
    @BindView(R.id.rb_result_third)
    RadioButton thirdStepRB;
    @BindView(R.id.rb_result_third_tips)
    RadioButton thirdStepTipsRB;
    //结果
    @BindView(R.id.tv_order_result)
    TextView resultTextView;

    /**
     * Indexed 0 to 2 by updateSteps. These are filled in initView, so they are null until it runs.
     */
    private RadioButton[] stepRadios;
    private RadioButton[] stepTipRadios;


    /**
     * Indexed by dispute status 0 to 3. Only entries 2 and 3 are ever shown, on the third step's
     * tip.
     */
    private String[] stepLabels = new String[]{"已提交", "审核中", "已退款", "已付款"};
    /**
     * Indexed directly by dispute status 0 to 3 in showDisputeFlow.
     */
    private String[] stepMessages = new String[]{"提交后台成功，等待处理",
            "正在处理中，请耐心等待", "拒付理由成立，钱款已退还至发单方",
            "拒付理由不成立，钱款已付至接单方"};

    private String status;
    private String viewerId;
    private String loginUserId;
    private String targetId;

    private OrderRecord commentData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receiver_comment_detail;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getStatusBarView() {
        return spaceView;
    }

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        ivGoback.setImageResource(R.mipmap.goback);
        baseBarTitle.setText("评价详情");
        baseBarTitle.setTextColor(Color.WHITE);
        dividerView.setVisibility(View.GONE);
        baseBarLayout.setBackgroundResource(R.color.no_color);
        attentionLayout.setOnClickListener(this);
        stepRadios = new RadioButton[]{firstStepRB, secondStepRB, thirdStepRB};
        stepTipRadios = new RadioButton[]{firstStepTipsRB, secondStepTipsRB, thirdStepTipsRB};
    }

    @Override
    public void initData() {

        attentionApi = new AccountManager();
        // Only "2" changes the layout here, by showing the dispute flow.
        status = getIntent().getStringExtra("status");
        // Must be present: the next lines call methods on it without a null check.
        commentData = (OrderRecord) getIntent().getSerializableExtra("other_user_data");


        loginUserId = App.getInstance().getUid();
        // The logged-in user is always the one viewing, so both follow checks and follow changes
        // are sent as that user.
        viewerId = loginUserId;
        // The follow target is the order's applicant.
        targetId = commentData.getApplyUid();


        int acceptRemarkIcon = getRemarkIcon(commentData.getAcceptRemark()); //对方评我
        int applyRemarkIcon = getRemarkIcon(commentData.getApplyRemark());//我评对方
        // A suffix appears only when the extra is non-empty and not "0". For example, amount "10"
        // with extra "5" reads "感谢费 10+5 元"; with extra "0" it reads "感谢费 10 元".
        String addMoney = (!TextUtils.isEmpty(commentData.getAddMoney()) && !commentData.getAddMoney().equals("0")) ? "+" + commentData.getAddMoney() : "";
        tvChatoverGetmoney.setText("感谢费 " + commentData.getAmount() + addMoney + " 元");
        tvChatoverGettime.setText("聊天结束 " + StringUtils.formatDuration(commentData.getTotalSesc()));
        rbGive.setCompoundDrawablesWithIntrinsicBounds(0, applyRemarkIcon, 0, 0);
        rbReceived.setCompoundDrawablesWithIntrinsicBounds(0, acceptRemarkIcon, 0, 0);

        if (!TextUtils.isEmpty(commentData.getIsListen())) {

            // Only "1" checks the toggle; any other non-empty value leaves it off.
            tbtnListener.setChecked(commentData.getIsListen().equals("1")); //0不听，1听
        } else {
            tbtnListener.setChecked(false);
        }
        // Disabled so the toggle only displays the flag and cannot be changed here.
        tbtnListener.setEnabled(false);

        if ("2".equals(status)) {
            commentFlowView.setVisibility(View.VISIBLE);
            showDisputeFlow();
        } else {
            commentFlowView.setVisibility(View.INVISIBLE);
        }

        /**
         * 个人信息
         */
        ImageLoader.loadThumbnail(context, commentData.getUserImg(), ivChatoverUserpic);
        tvChatoverUsername.setText(commentData.getUserNickName());

        checkFollowState();

    }

    private void showDisputeFlow() {
        if (TextUtils.isEmpty(commentData.getDisputeStatus())) {
            commentFlowView.setVisibility(View.INVISIBLE);
        } else {
            // Arrows mark progress: "0" shows none, "1" the first arrow, and "2" or "3" both
            // arrows.
            switch (commentData.getDisputeStatus()) {
                case "0":
                    firstStepArrowRB.setSelected(false);
                    secondStepArrowRB.setSelected(false);
                    break;
                case "1":
                    firstStepArrowRB.setSelected(true);
                    secondStepArrowRB.setSelected(false);
                    break;
                case "2":
                case "3":
                    firstStepArrowRB.setSelected(true);
                    secondStepArrowRB.setSelected(true);
                    break;
                default:
                    // Unknown codes hide the flow and return early, so updateSteps and
                    // stepMessages only ever receive 0 to 3.
                    commentFlowView.setVisibility(View.INVISIBLE);
                    return;
            }
            updateSteps(commentData.getDisputeStatus());
            // For example, status "2" shows stepMessages[2].
            resultTextView.setText(stepMessages[Integer.valueOf(commentData.getDisputeStatus())]);
        }
    }


    /**
     * 步骤
     *
     * @param disputeStatus 纠纷状态
     */
    private void updateSteps(String disputeStatus) {
        // For example, "1" checks the first two steps and their tips. "3" relabels the third tip
        // with stepLabels[3] and then checks all three steps.
        int value = Integer.valueOf(disputeStatus);
        if (value > 1) {
            // Only the final outcomes, 2 and 3, change the third tip's text, and each uses its own
            // label.
            thirdStepTipsRB.setText(stepLabels[value]);
        }
        // Clamped because there are only three step radios, and outcome 3 also ends at the third
        // step.
        if (value == 3) value = 2;
        for (int i = 0; i < 3; i++) {
            stepRadios[i].setChecked(i <= value);
            stepTipRadios[i].setChecked(i <= value);
        }
    }

    private int getRemarkIcon(String value) {
        int result = R.mipmap.good_reputation_gary;

        if (!TextUtils.isEmpty(value)) {
            // Case "2" falls through to default, so only "3" and "4" change the icon. Empty or
            // null values keep the grey icon set above.
            switch (value) {
                case "3"://好评
                    result = R.mipmap.happy_active;
                    break;
                case "2":
                default:
                    result = R.mipmap.good_reputation_gary;
                    break;
                case "4"://差评
                    result = R.mipmap.bad_active;
                    break;
            }
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                this.onBackPressed();
                break;
            case R.id.center_attention_layout:
                // The choice depends on the last known state. isFollowing changes only when a
                // request reports success.
                if (isFollowing) {
                    unfollow();
                } else {
                    follow();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * 查询是否已关注
     */
    private void checkFollowState() {

        attentionApi.fetchFollowState(viewerId, targetId, new DataCallback<BaseResponse<FunState>>() {
            @Override
            public void onResult(BaseResponse<FunState> result) {
                if (result.isSuccessWithData()) {
                    // Only "1" counts as following. Any other value shows the follow button.
                    isFollowing = "1".equals(result.getData().getIsFun());
                    updateFollowView();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void follow() {

        // The follow request goes through AccountManager.follow. The local state flips only when the
        // result succeeds.
        attentionApi.follow(viewerId, targetId, new DataCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                if (result.isSuccess()) {
                    isFollowing = true;
                    updateFollowView();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void unfollow() {

        // The unfollow request goes through AccountManager.unfollow. The state clears only on success.
        attentionApi.unfollow(viewerId, targetId, new DataCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                if (result.isSuccess()) {
                    isFollowing = false;
                    updateFollowView();
                }
            }
        });
    }

    private void updateFollowView() {
        // When following, the icon is hidden and only the followed label is shown.
        if (isFollowing) {
            attentionTv.setText("已关注");
            attentionIv.setVisibility(View.GONE);
        } else {
            attentionTv.setText("关注");
            attentionIv.setVisibility(View.VISIBLE);
        }
    }
}
