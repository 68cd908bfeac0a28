/*
 * Shows a panel prompting the user to change their avatar, using a layout inflated into this frame
 * with views bound by ButterKnife. It fills two prompts with partly red HTML text and loads the
 * avatar thumbnail from a URL. It routes one click listener to both the change button and the
 * close icon.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;

public class ErrorIconView extends FrameLayout {

    @BindView(R.id.icon_iv) ImageView iconIv;
    @BindView(R.id.content_tip) TextView contentTv;
    @BindView(R.id.content_error_tip) TextView contentErrorTv;
    @BindView(R.id.error_tip) TextView errorTv;
    @BindView(R.id.iv_close) ImageView closeIv;
    @BindView(R.id.btn_change_cancel) Button changeCancelBtn;
    @BindView(R.id.btn_change_icon) Button changeIconBtn;

    private Context context;

    public ErrorIconView(@NonNull Context context) {
        this(context, null);
    }

    public ErrorIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorIconView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_icon_error, this);
        // Binding must come after inflation, because the annotated fields are looked up in the
        // inflated root.
        ButterKnife.bind(ErrorIconView.this, root);

        Spanned errorText = null;
        Spanned errorContentText = null;
        // API 24 and later use the fromHtml overload that takes a legacy-mode flag; older versions
        // have only the single-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            errorText = Html.fromHtml("请换上<font color=\"#FF0000\">真实头像</font>", Html.FROM_HTML_MODE_LEGACY);
            errorContentText = Html.fromHtml("<font color=\"#FF0000\">无法匹配聊天哦</font>，快去换个新头像吧！", Html.FROM_HTML_MODE_LEGACY);
        }else{
            errorText = Html.fromHtml("请换上<font color=\"#FF0000\">真实头像</font>");
            errorContentText = Html.fromHtml("<font color=\"#FF0000\">无法匹配聊天哦</font>，快去换个新头像吧！");
        }

        errorTv.setText(errorText);
        contentErrorTv.setText(errorContentText);
    }

    /**
     * The listener is attached only to the change button and the close icon. super is not called,
     * so clicks on the frame itself do not reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        changeIconBtn.setOnClickListener(l);
        closeIv.setOnClickListener(l);
    }

    public void setIcon(String iconUrl) {
        ImageLoader.loadThumbnail(getContext(), iconUrl, iconIv);
    }

}
