/*
 * A selectable money option that inflates view_money_selection into itself and binds its
 * background layout, check image and amount text. setSelected passes the state to the background
 * and the text, and shows the check image only when selected.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class MoneySelectionView extends LinearLayout {

    @BindView(R.id.bg_money_layout)
    RelativeLayout moneyLayout;
    @BindView(R.id.iv_selection)
    ImageView selectionIv;
    @BindView(R.id.money_tv)
    TextView moneyTv;

    public MoneySelectionView(@NonNull Context context) {
        this(context, null);
    }

    public MoneySelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneySelectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_money_selection, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The value is shown as given after the ￥ sign, so "50" shows ￥50 and null shows ￥null.
     */
    public void setText(String value) {
        moneyTv.setText("￥" + value);
    }

    /**
     * Does not call super, so this view's own selected state never changes; only the background,
     * the text and the check image's visibility follow the argument.
     */
    @Override
    public void setSelected(boolean selected) {
        moneyLayout.setSelected(selected);
        selectionIv.setVisibility(selected ? VISIBLE : GONE);
        moneyTv.setSelected(selected);
    }

    /**
     * Despite the parameter name, the argument is a resource id handed to setBackgroundResource,
     * not a colour value.
     */
    public void setSelectBg(int color) {
        moneyLayout.setBackgroundResource(color);
    }
}
