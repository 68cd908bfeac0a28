/*
 * Shows the order sender's view of an order's evaluation: the other user's avatar and name, the
 * amount paid, the duration, both sides' ratings and the listener flag. For status "2" it also
 * shows a three-step dispute flow. initData relies on initView having filled stepButtons and
 * stepTipButtons, so initView must run first. initData reads the intent extras, fills the views
 * and asks AccountManager for the follow state. Clicks on the follow area call follow or unfollow,
 * and their callbacks update the shared attentioned flag and the label.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.utils.StringUtils;
import com.elrivo.social.view.CircleImg;

/**
 * 发单方评论详情
 */
public class SenderCommentDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.view_divider)
    View dividerView;
    @BindView(R.id.iv_chatover_userpic)
    CircleImg ivChatoverUserpic;
    @BindView(R.id.tv_chatover_username)
    TextView tvChatoverUsername;
    @BindView(R.id.center_attention_layout)
    LinearLayout attentionLayout;
    @BindView(R.id.iv_center_attention)
    ImageView attentionIv;
    @BindView(R.id.tv_center_attention)
    TextView attentionTv;

    @BindView(R.id.tv_needmoney)
    TextView tvNeedmoney;
    @BindView(R.id.tv_timelength)
    TextView tvTimelength;
    @BindView(R.id.tbtn_listener)
    ToggleButton tbtnListener;
    @BindView(R.id.rb_received)
    RadioButton rbReceived;
    @BindView(R.id.rb_give)
    RadioButton rbGive;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.layout_evalute)
    LinearLayout layoutEvalute;

    @BindView(R.id.layout_comment_flow)
    View commentFlowView;
    @BindView(R.id.rb_result_first)
    RadioButton firstStepRB;
    @BindView(R.id.rb_result_second)
    RadioButton secondStepRB;
    @BindView(R.id.rb_result_third)
    RadioButton thirdStepRB;
    @BindView(R.id.rb_result_first_tips)
    RadioButton firstStepTipsRB;
    @BindView(R.id.rb_result_second_tips)
    RadioButton secondStepTipsRB;
    @BindView(R.id.rb_result_third_tips)
    RadioButton thirdStepTipsRB;
    @BindView(R.id.rb_result_step_first_arrow)
    ImageView firstStepArrowRB;
    @BindView(R.id.rb_result_step_second_arrow)
    ImageView secondStepArrowRB;
    @BindView(R.id.tv_order_result)
    TextView resultTextView;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Both arrays hold the three step controls in order, indexed 0 to 2, and are built in initView
     * from bound fields.
     */
    private RadioButton[] stepButtons;
    private RadioButton[] stepTipButtons;
    private OrderRecord otherUserData;// 对方身份
    private String status;
    /**
     * attentioned starts false and changes only in successful server callbacks; onClick reads it
     * to choose between follow and unfollow.
     */
    private boolean attentioned = false;// 关注状态
    private String myUserId;// 自己用户id
    private String otherUserId;// 对方id
    private String currentUserId;// 当前登录用户

    /**
     * Both arrays are indexed by the dispute status code 0 to 3. Only entries 2 and 3 of
     * statusLabels are ever read, in setStepStatus.
     */
    private String[] statusLabels = {"已提交", "审核中", "已退款", "已付款"};// 结果页面
    private String[] statusDescriptions = {
            "提交后台成功，等待处理",// 0:已提交
            "正在处理中，请耐心等待",// 1:已审核
            "拒付理由成立，钱款已退还至发单方",// 2:已拒付
            "拒付理由不成立，钱款已付至接单方"// 3:已付款
    };
    private AccountManager attentionService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sender_comment_detail;
    }

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("评价详情");
        dividerView.setVisibility(View.GONE);
        attentionLayout.setOnClickListener(this);
        stepButtons = new RadioButton[]{firstStepRB, secondStepRB, thirdStepRB};
        stepTipButtons = new RadioButton[]{firstStepTipsRB, secondStepTipsRB, thirdStepTipsRB};

    }

    @Override
    public void initData() {
        attentionService = new AccountManager();

        status = getIntent().getStringExtra("status");
        // otherUserData is dereferenced without a check, so a missing "other_user_data" extra
        // makes initData throw NullPointerException.
        otherUserData = (OrderRecord) getIntent().getSerializableExtra("other_user_data");

        currentUserId = App.getInstance().getUid();
        // The follow calls use the logged-in uid as myUserId and the order's accept uid as the
        // other side.
        myUserId = currentUserId;
        otherUserId = otherUserData.getAcceptUid();

        // 对方评论点(听友和服务评价)
        int applyRemarkIcon = getRemarkIcon(otherUserData.getApplyRemark());
        // 别人评论点(听友和服务评价)
        int acceptRemarkIcon = getRemarkIcon(otherUserData.getAcceptRemark());
        // rbGive shows the accept-side remark and rbReceived the apply-side remark, each mapped to
        // an icon by getRemarkIcon.
        rbGive.setCompoundDrawablesWithIntrinsicBounds(0, acceptRemarkIcon, 0, 0);
        rbReceived.setCompoundDrawablesWithIntrinsicBounds(0, applyRemarkIcon, 0, 0);

        // 多少钱
        String extraAmount = TextUtils.isEmpty(otherUserData.getAddMoney())
                || otherUserData.getAddMoney().equals("0") ? "" : "+"
                + otherUserData.getAddMoney();
        // extraAmount is empty when addMoney is empty or "0", otherwise "+" plus the value. Amount
        // "20" with addMoney "5" gives "您共支付 20+5 元"; with addMoney "0" it gives "您共支付 20 元".
        tvNeedmoney.setText("您共支付 " + otherUserData.getAmount() + extraAmount
                + " 元");

        tvTimelength.setText("时长 "
                + StringUtils.formatDuration(otherUserData.getTotalSesc()));
        // Only isListen "1" checks the toggle; any other value, empty or null leaves it unchecked.
        // The toggle is then disabled, so it only displays the value.
        if (!TextUtils.isEmpty(otherUserData.getIsListen())) {
            tbtnListener.setChecked(otherUserData.getIsListen().equals("1"));
        } else {
            tbtnListener.setChecked(false);
        }
        // 听友不可动
        tbtnListener.setEnabled(false);

        // 结果页面
        if ("2".equals(status)) {
            // Status "2" is the only case that shows the flow. INVISIBLE rather than GONE keeps
            // its space in the layout.
            commentFlowView.setVisibility(View.VISIBLE);
            // 拒付流程示图
            showStepResult();
        } else {
            commentFlowView.setVisibility(View.INVISIBLE);
        }

        // 对方用户头像
        ImageLoader.loadThumbnail(context, otherUserData.getUserImg(), ivChatoverUserpic);
        tvChatoverUsername.setText(otherUserData.getUserNickName());

        // The follow label changes only when this query's callback runs.
        fetchAttentionState();
    }

    /**
     * Sets the connector arrows from the dispute status: "0" selects none, "1" the first, "2" or
     * "3" both. An empty or unknown status hides the flow and returns before setStepStatus and the
     * description lookup. Integer.valueOf and the array index therefore only see 0 to 3.
     */
    private void showStepResult() {
        if (TextUtils.isEmpty(otherUserData.getDisputeStatus())) {
            commentFlowView.setVisibility(View.INVISIBLE);
        } else {
            switch (otherUserData.getDisputeStatus()) {
                case "0": // 已提交
                    firstStepArrowRB.setSelected(false);
                    secondStepArrowRB.setSelected(false);
                    break;
                case "1": // 已审核
                    firstStepArrowRB.setSelected(true);
                    secondStepArrowRB.setSelected(false);
                    break;
                case "2": // 已拒付
                case "3": // 已付款
                    firstStepArrowRB.setSelected(true);
                    secondStepArrowRB.setSelected(true);
                    break;
                default:
                    commentFlowView.setVisibility(View.INVISIBLE);
                    return;
            }
            setStepStatus(otherUserData.getDisputeStatus());

            resultTextView.setText(statusDescriptions
                    [Integer.valueOf(otherUserData.getDisputeStatus())]);
        }


    }

    /**
     * Statuses 2 and 3 both end on the last step. For "3" the third tip reads statusLabels[3],
     * status is clamped to 2, and all three steps are checked. For "1" the first two are checked
     * and the third tip keeps its layout text.
     */
    private void setStepStatus(String disputeStatus) {
        // 状态 2、3 都是最后一步，第三步显示对应结果
        int status = Integer.valueOf(disputeStatus);
        if (status > 1) {
            thirdStepTipsRB.setText(statusLabels[status]);
        }
        if (status == 3) {
            status = 2;
        }

        for (int i = 0; i < 3; i++) {
            stepButtons[i].setChecked(i <= status);
            stepTipButtons[i].setChecked(i <= status);
        }
    }

    /**
     * Maps a remark code to a drawable: "3" gives happy_active and "4" gives bad_active. "2", any
     * other code, null or empty keep the gray default.
     */
    private int getRemarkIcon(String remark) {
        int icon = R.mipmap.good_reputation_gary;
        if (!TextUtils.isEmpty(remark)) {
            switch (remark) {
                case "2":
                    break;
                case "3":
                    icon = R.mipmap.happy_active;
                    break;
                case "4":
                    icon = R.mipmap.bad_active;
                    break;
            }
        }
        return icon;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.center_attention_layout:
                // The same area toggles both ways. The choice rests on attentioned, which is still
                // false if the state query has not answered yet.
                if (attentioned) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 取消关注
     */
    private void unfollowUser() {
        attentionService.unfollow(myUserId, otherUserId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The flag and label change only on success; a failed request leaves both as they
                // were.
                if (response.isSuccess()) {
                    attentioned = false;
                    // 关注取消后
                    updateAttentionView();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void followUser() {

        attentionService.follow(myUserId, otherUserId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    attentioned = true;
                    // 关注成功
                    updateAttentionView();
                }
            }
        });
    }

    /**
     * 查询关注状态
     */
    private void fetchAttentionState() {
        attentionService.fetchFollowState(myUserId, otherUserId, new DataCallback<ApiResponse<FunState>>() {
            @Override
            public void onResult(ApiResponse<FunState> response) {
                // Without data the flag stays false and updateAttentionView is not called, so the
                // label keeps its layout text. isFun "1" means following.
                if (response.hasData()) {
                    FunState state = response.getData();
                    attentioned = "1".equals(state.getIsFun());
                    updateAttentionView();
                }
            }
        });
    }

    /**
     * 修改内容
     */
    private void updateAttentionView() {
        // While following, the text reads "已关注" and attentionIv is hidden. Otherwise "关注" is
        // restored and the icon is shown.
        if (attentioned) {
            attentionTv.setText("已关注");
            attentionIv.setVisibility(View.GONE);
        } else {
            attentionTv.setText("关注");
            attentionIv.setVisibility(View.VISIBLE);
        }
    }
}
