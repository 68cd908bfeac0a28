/*
 * A top-up panel with six fixed amount tiles and two payment-method tiles, and this view listens
 * for clicks on all eight. Tapping an amount records its index, marks only that tile selected and
 * stores its value as a string. Tapping a payment tile records mode 1 or 2 and marks only that
 * tile. The recharge button's listener comes from the caller, who then reads getSelectMoney and
 * getMode.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.utils.ToastUtils;

/**
 * 充值view
 */

public class RechargeView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.cb_10)
    MoneySelectionView checkBox10;
    @BindView(R.id.cb_20)
    MoneySelectionView checkBox20;
    @BindView(R.id.cb_30)
    MoneySelectionView checkBox30;
    @BindView(R.id.cb_50)
    MoneySelectionView checkBox50;
    @BindView(R.id.cb_100)
    MoneySelectionView checkBox100;
    @BindView(R.id.cb_200)
    MoneySelectionView checkBox200;
    @BindView(R.id.btn_chat_recharge)
    Button rechargeBtn;
    @BindView(R.id.tv_recharge_balance)
    TextView balanceTv;
    @BindView(R.id.rg_select_pay_mode)
    LinearLayout selectPayModeRg;
    @BindView(R.id.iv_recharge_wx)
    PayModeView wxRb;
    @BindView(R.id.iv_recharge_ali)
    PayModeView aliRb;
    /**
     * Parallel to moneyValues, so index i in both refers to the same tile; onClick's indices 0 to
     * 5 follow this order.
     */
    private MoneySelectionView[] checkBoxes;
    private int[] moneyValues = {10, 20, 30, 50, 100, 200};
    private String selectedMoney = "0";
    /**
     * 1 is WeChat and 2 is Alipay. onClick assigns these literals, so they must equal MODE_WECHAT
     * and MODE_ALIPAY.
     */
    private int mode = 0;
    //支付类型
    public int MODE_WECHAT = 1;  //微信
    public int MODE_ALIPAY = 2; //支付宝
    /**
     * -1 means no amount has been chosen, and updateMoneySelection does nothing until a tile is
     * tapped.
     */
    private int selectedIndex = -1;

    public RechargeView(@NonNull Context context) {
        this(context, null);
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_recharge, this);
        ButterKnife.bind(this, rootView);
        // 金额选择框的点击注册
        checkBox10.setOnClickListener(this);
        checkBox20.setOnClickListener(this);
        checkBox30.setOnClickListener(this);
        checkBox50.setOnClickListener(this);
        checkBox100.setOnClickListener(this);
        checkBox200.setOnClickListener(this);
        // Built after ButterKnife.bind because the fields are null until then; setMoneyTexts
        // depends on this array.
        checkBoxes = new MoneySelectionView[]{checkBox10, checkBox20, checkBox30, checkBox50, checkBox100, checkBox200};
        setMoneyTexts();

        // WeChat is the default: mode is set to 1 and its tile is selected to match.
        mode = 1;
        wxRb.setImageRes(R.mipmap.chat_recharge_wx);
        wxRb.setOnClickListener(this);
        aliRb.setImageRes(R.mipmap.chat_recharge_ali);
        aliRb.setOnClickListener(this);
        wxRb.setSelected(true);
    }

    private void setMoneyTexts() {
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setText("" + moneyValues[i]);
        }
    }

    public void setOnClickRechargeListener(OnClickListener listener) {
        // The caller's listener replaces any earlier one on the button; this view never handles
        // recharge clicks itself.
        rechargeBtn.setOnClickListener(listener);
    }

    /**
     * 设置余额
     *
     * @param balanceStr
     */
    public void setBalanceTv(String balanceStr) {
        String amount = FormatUtils.formatPrice(balanceStr);
        balanceTv.setText("当前余额：￥" + amount);
    }

    /**
     * 获取选择的金额
     *
     * @return
     */
    public String getSelectMoney() {
        // Before any amount is tapped this returns the initial "0", so "0" is how callers see no
        // amount.
        String money;
        if (TextUtils.isEmpty(selectedMoney)) {
            ToastUtils.showShort(getContext(), "请选择充值金额");
            money = "0";
        } else {
            money = selectedMoney;
        }

        return money;
    }

    /**
     * 获取支付方式 1微信，2支付宝
     *
     * @return
     */
    public int getMode() {
        return mode;
    }

    @Override
    public void onClick(View v) {
        // Payment cases return early and skip updateMoneySelection, while amount cases fall
        // through to it, and an unknown id reapplies the current choice. Tapping cb_50 sets index
        // 3, so selectedMoney becomes "50" and only checkBox50 is selected.
        switch (v.getId()) {
            case R.id.iv_recharge_wx:
                mode = 1;
                updatePayModeSelection();
                return;
            case R.id.iv_recharge_ali:
                mode = 2;
                updatePayModeSelection();
                return;
            case R.id.cb_10:
                selectedIndex = 0;
                break;
            case R.id.cb_20:
                selectedIndex = 1;
                break;
            case R.id.cb_30:
                selectedIndex = 2;
                break;
            case R.id.cb_50:
                selectedIndex = 3;
                break;
            case R.id.cb_100:
                selectedIndex = 4;
                break;
            case R.id.cb_200:
                selectedIndex = 5;
                break;
            default:
                break;
        }
        updateMoneySelection();
    }

    private void updateMoneySelection() {
        // The guard keeps moneyValues from being read at index -1.
        if (selectedIndex != -1) {
            for (int i = 0; i < checkBoxes.length; i++) {
                checkBoxes[i].setSelected(i == selectedIndex);
            }
            selectedMoney = "" + moneyValues[selectedIndex];
        }
    }

    private void updatePayModeSelection() {
        // With mode 1 or 2, exactly one of the two tiles ends up selected.
        wxRb.setSelected(mode == MODE_WECHAT);
        aliRb.setSelected(mode == MODE_ALIPAY);
    }



}
