/*
 * Screen where the user picks a topic, sets optional filters and types an amount before a match
 * request is started, with a looping wave animation drawn around the user's avatar. initData sets
 * up the toolbar, background and wave, then creates and starts a ChatPresenter. The topic dialog
 * and filter popup only store the choices in fields. Tapping send with a topic chosen asks the
 * presenter to load the balance. onBalanceLoaded, the FiveView callback for wallet data, then
 * builds a MatchTask from the balance and all stored fields. The wave runs between onResume and
 * onPause, and any pending MatchTask is cancelled on resume and on destroy.
 */
package com.elrivo.social.five.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.view.WaveView;
import com.elrivo.social.five.contract.FiveContract;
import com.elrivo.social.five.presenter.ChatPresenter;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.TopicNameInfo;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.ToastUtil;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.widget.MatchTask;
import com.elrivo.social.view.widget.TagPopup;
import com.elrivo.social.view.widget.TopicDialog;

import java.util.ArrayList;
import java.util.List;

public class FiveNewActivity extends FiveBaseActivity implements FiveContract.FiveView{

    /**
     * The user's avatar in the middle of the wave; initView gives it a 21dp white border.
     */
    @BindView(R.id.iv_wait_pic)
    CircleImg ivWaitPic;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.iv_send_ok)
    ImageView ivSendOk;

    /**
     * Despite its name this is a text field; its trimmed text is passed to MatchTask, and an empty
     * field is set to "0" when the balance arrives.
     */
    @BindView(R.id.btn_add_money)
    EditText btnAddMoney;
    @BindView(R.id.img_filtering)
    ImageView imgFiltering;

    private TopicNameInfo topic;
    ChatPresenter chatPresenter;
    TopicDialog listDialog;
    /**
     * Null until the first non-empty balance text has been parsed in onBalanceLoaded.
     */
    private Double balance;
    private MatchTask matchTask;
    TagPopup tagPopup;
    @BindView(R.id.img_select)
    ImageView mImgSelect;

    @BindView(R.id.tv_myfive)
    TextView tv_myfive;

    /**
     * Filled from App's topic list only when the dialog is first created; later taps reuse it
     * unchanged.
     */
    List<String> topicNames = new ArrayList<>();
    boolean checkedTopic = false;
    String topicText = null;//选择的那个话题
    //当前选中标签
    String checkedTag = "";
    //当前选中性别标签
    String genderTag ="";
    //当前选中性别年龄标签
    String ageTag ="";
    //当前选中性别距离差值标签
    String distanceTag ="";

    /**
     * Score filter set by the TagPopup tag listener; until a tag is chosen, MatchTask receives an
     * empty tag, minimum score 0, scale 1 and offset 0.
     */
    public String filterTag = "";
    public float filterMinScore = 0f;
    public float filterScale = 1f;
    public float filterOffset = 0f;



    @Override
    public void initView() {
        ivWaitPic.setBorderWidth(DensityUtil.dp2px(21.0F));
        ivWaitPic.setBorderColor(Color.WHITE);
    }

    @Override
    public void initData() {
        getToolbar().setLeftImg(R.mipmap.five_return);
        getToolbar().setTitle("发起聊天");
        getToolbar().setTitleColor(R.color.color_ffffff);
        getBackgroundImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background is shortened by 175dp from the screen height, e.g. a 1920px screen at
        // density 3 gives 1920 - 525 = 1395px.
        final int topDividerHeight = DensityUtil.dp2px(175.0F);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getBackgroundImage().getLayoutParams();
        layoutParams.height = DensityUtils.getScreenHeight(this) - topDividerHeight;
        getBackgroundImage().setLayoutParams(layoutParams);

        getBackgroundImage().setImageResource(R.mipmap.five_bg);
        // One wave cycle lasts 12 seconds and grows to a 265dp radius, filled white.
        mWaveView.setDuration(12000L);
        mWaveView.setMaxRadius(DensityUtil.dp2px(265.0F));
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.WHITE);
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();
        ImageLoader.loadImage(this, App.getInstance().getUserDetail().getUserImg(), ivWaitPic);
        // The send button calls chatPresenter, so it has to be created here before any tap can
        // reach it.
        chatPresenter = new ChatPresenter(this);
        chatPresenter.start();
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        //动画，从上往下finish
        overridePendingTransition(R.anim.anim_exit,R.anim.bottom_end);
    }

    @Override
    public void bindListeners() {
        // The dialog is created on the first tap, and the same topic list is shown on every later
        // tap.
        txtSelect.setOnClickListener(view -> {
            if (listDialog == null) {
                listDialog = new TopicDialog(this);
                List<TopicNameInfo> list = App.getInstance().getTopics();
                topicNames.clear();
                for (int i = 0; i < list.size(); i++) {
                    topicNames.add(list.get(i).getTopicName());
                }
            }
            listDialog.showTopics(topicNames);
            // The selection listener is set again on each tap; the latest registration stores the
            // topic, its tag and updates this label.
            listDialog.setOnClickrListener((topicName, checkBox) -> {
                topicText = topicName;
                checkedTag = checkBox;
                txtSelect.setText(topicText);
            });
        });
        // The arrow icon opens the same shared dialog with the same behavior as tapping the label.
        mImgSelect.setOnClickListener(view -> {
            if (listDialog == null) {
                listDialog = new TopicDialog(this);
                List<TopicNameInfo> list = App.getInstance().getTopics();
                topicNames.clear();
                for (int i = 0; i < list.size(); i++) {
                    topicNames.add(list.get(i).getTopicName());
                }
            }
            listDialog.showTopics(topicNames);
            // This path records both the topic and the checkbox tag.
            listDialog.setOnClickrListener((topicName, checkBox) -> {
                topicText = topicName;
                checkedTag = checkBox;
                txtSelect.setText(topicText);
            });
        });
        ivSendOk.setOnClickListener(view -> {
            checkedTopic = true;
            // Only a chosen topic starts a balance load; otherwise a toast is shown and no request
            // is made.
            if (!TextUtils.isEmpty(topicText) && topicText != null) {
                chatPresenter.loadBalance();
            } else {
                ToastUtil.show("话题不能为空");
            }
        });

        //筛选
        imgFiltering.setOnClickListener(view -> {
            // Each tap builds a new popup and keeps only the latest in tagPopup, which is the one
            // dismissed in onDestroy.
            tagPopup = new TagPopup(imgFiltering, this, true, null);
            // Gender, age and distance choices are stored as given and forwarded to MatchTask.
            tagPopup.setOnClickrListener((woman, age, separation) -> {
                genderTag = woman;
                ageTag = age;
                distanceTag = separation;
            });
            tagPopup.setOnTagClickListener((tag, minScore, scale, offset) -> {
                filterTag = tag;
                filterMinScore = minScore;
                filterScale = scale;
                filterOffset = offset;
            });
        });
        btnAddMoney.setOnTouchListener((view, event) -> {
            // Touching the field makes the window resize for the soft keyboard; returning false
            // leaves the touch to the EditText's normal handling, such as focus and cursor.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return false;
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_five_new;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen restarts the wave and cancels a match still pending from
        // before.
        if (mWaveView != null) {
            mWaveView.start();
        }
        if (matchTask != null) {
            matchTask.cancel();
        }
        if (listDialog != null) {
            listDialog.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWaveView != null) {
            mWaveView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWaveView != null) {
            mWaveView.stop();
        }
        if (matchTask != null) {
            matchTask.cancel();
        }
        if (tagPopup != null) {
            tagPopup.dismiss();
        }
    }

    @Override
    public void onCheckResult(FiveContract.CheckResult success) {
    }

    @Override
    public void onBalanceLoaded(WalletInfo walletInfo) {

        // An empty balance text returns silently, with no match and no toast; otherwise the text
        // must parse as a double, e.g. "12.5" gives 12.5, or Double.valueOf throws
        // NumberFormatException.
        String balanceText = walletInfo.getBalance();
        if (TextUtils.isEmpty(balanceText)) {
            return;
        }
        balance = Double.valueOf(balanceText);

        // An empty amount is replaced by "0" so MatchTask receives a number string.
        if ("".equals(btnAddMoney.getText().toString())) {
            btnAddMoney.setText("0");
        }
        // The topic is checked again here because this callback runs separately from the send tap.
        if (!TextUtils.isEmpty(topicText) && topicText != null) {
            Logger.log(">?>?" + topicText + "checkedTag=" + checkedTag + "myBalance" + balance + "btnAddMoney.getText().toString().trim()==" + btnAddMoney.getText().toString().trim() + "genderTag==" + genderTag+"ageTag"+ageTag+"distanceTag"+distanceTag);
            // Each loaded balance cancels and replaces matchTask. The latest task is cancelled in
            // onResume and onDestroy.
            if (matchTask != null) {
                matchTask.cancel();
            }
            // Argument order: topic, its tag, balance, amount text, gender, age, distance, then
            // the four score filter values.
            matchTask = new MatchTask(this, topicText, checkedTag, balance, btnAddMoney.getText().toString().trim(), genderTag,ageTag,distanceTag,filterTag,filterMinScore,filterScale,filterOffset);
        } else {
            ToastUtil.show("话题不能为空");
        }
    }
}
