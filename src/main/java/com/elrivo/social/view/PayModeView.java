/*
 * A selectable payment-method tile that inflates its layout into itself and binds the icon, check
 * mark and background through ButterKnife. setSelected shows selection as a highlighted background
 * plus a visible check mark.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

/**
 * 充值方式选择View
 */

public class PayModeView extends FrameLayout {
    @BindView(R.id.iv_pay_model)
    ImageView payModeIv;
    @BindView(R.id.iv_selection)
    ImageView selectionIv;
    @BindView(R.id.bg_money_layout)
    RelativeLayout moneyLayout;

    public PayModeView(@NonNull Context context) {
        this(context, null);
    }

    public PayModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayModeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this frame, and binding afterwards
        // fills the fields. setImageRes and setSelected therefore work only after the constructor
        // has run.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_pay_mode_selection,this);
        ButterKnife.bind(this,rootView);
    }

    public void setImageRes(int res){
        payModeIv.setImageResource(res);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the background layout takes the selected state. INVISIBLE keeps the check mark's
        // space, so the tile does not shift.
        moneyLayout.setSelected(selected);
        selectionIv.setVisibility(selected? View.VISIBLE: View.INVISIBLE);
    }
}
