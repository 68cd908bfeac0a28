/*
 * A row of small user badges: a sex and age tag, a location tag and three certification icons.
 * Every badge starts hidden in init and appears only when its setter receives a usable value.
 * setSex and setAgeName share one text view, sexAgeNameTv. setSex picks its background and icon
 * and setAgeName its text, and whichever of the two runs last decides whether the tag is shown.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.DrawableUtil;

public class UserLogosView extends FrameLayout {

    @BindView(R.id.sex_age_name_tv)
    TextView sexAgeNameTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.realname_iv)
    ImageView realnameIv;
    @BindView(R.id.consultant_iv)
    ImageView consultantIv;
    @BindView(R.id.voice_iv)
    ImageView voiceIv;

    private Context context;

    /**
     * The sex codes that setSex compares against.
     */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    public UserLogosView(@NonNull Context context) {
        this(context, null);
    }

    public UserLogosView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLogosView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_logos, this);
        ButterKnife.bind(this, view);

        // All badges start hidden, so any badge the caller never sets stays invisible.
        locationTv.setVisibility(View.GONE);
        sexAgeNameTv.setVisibility(View.GONE);
        realnameIv.setVisibility(View.GONE);
        consultantIv.setVisibility(View.GONE);
        voiceIv.setVisibility(View.GONE);
    }

    /**
     * An empty or null location hides the tag; otherwise the tag shows the given text.
     */
    public void setLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            locationTv.setVisibility(View.GONE);
        } else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(location);
        }
    }

    /**
     * Sets only the style, never the text; an empty or null value hides the shared tag, which also
     * hides any age text set earlier.
     */
    public void setSex(String sex) {

        if (TextUtils.isEmpty(sex)) {
            sexAgeNameTv.setVisibility(View.GONE);
        } else {
            sexAgeNameTv.setVisibility(View.VISIBLE);
            switch (sex) {
                case SEX_MALE: {
                    sexAgeNameTv.setBackgroundResource(R.drawable.shape_round_color_4ed6ff);
                    DrawableUtil.setLeftDrawable(sexAgeNameTv, R.mipmap.icon_man_baise);
                    break;
                }
                case SEX_FEMALE: {
                    sexAgeNameTv.setBackgroundResource(R.drawable.shape_round_color_ff87a9);
                    DrawableUtil.setLeftDrawable(sexAgeNameTv, R.mipmap.icon_woman_baise);
                    break;
                }
                // Any code other than SEX_MALE, unknown codes included, gets the same background
                // and icon as SEX_FEMALE.
                default: {
                    sexAgeNameTv.setBackgroundResource(R.drawable.shape_round_color_ff87a9);
                    DrawableUtil.setLeftDrawable(sexAgeNameTv, R.mipmap.icon_woman_baise);
                    break;
                }
            }
        }
    }

    /**
     * Because the tag is shared, order matters: setSex("1") followed by setAgeName("") leaves it
     * hidden, while setAgeName("") followed by setSex("1") shows it styled, with whatever text it
     * already held.
     */
    public void setAgeName(String ageName) {
        if (TextUtils.isEmpty(ageName)) {
            sexAgeNameTv.setVisibility(View.GONE);
        } else {
            sexAgeNameTv.setVisibility(View.VISIBLE);
            sexAgeNameTv.setText(ageName);
        }
    }

    /**
     * 设置实名认证
     *
     * @param status 1 : 实名认证通过，其他 : 未实名认证
     */
    public void setRealnameAuthStatus(String status) {
        // Only the exact string "1" shows the icon; empty, null and every other value hide it.
        if (TextUtils.isEmpty(status)) {
            realnameIv.setVisibility(View.GONE);
        } else {
            if ("1".equals(status)) {
                realnameIv.setVisibility(View.VISIBLE);
            } else {
                realnameIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置顾问认证
     *
     * @param status 1 : 认证通过，其他 : 未认证
     */
    public void setConsultantAuthStatus(String status) {
        // Follows the same rule as setRealnameAuthStatus: only "1" shows the icon.
        if (TextUtils.isEmpty(status)) {
            consultantIv.setVisibility(View.GONE);
        } else {
            if ("1".equals(status)) {
                consultantIv.setVisibility(View.VISIBLE);
            } else {
                consultantIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置语音认证
     *
     * @param status 1 : 认证通过，其他 : 未认证
     */
    public void setVoiceAuthStatus(String status) {
        // Follows the same rule again: only "1" makes the voice icon visible.
        if (TextUtils.isEmpty(status)) {
            voiceIv.setVisibility(View.GONE);
        } else {
            if ("1".equals(status)) {
                voiceIv.setVisibility(View.VISIBLE);
            } else {
                voiceIv.setVisibility(View.GONE);
            }
        }
    }
}
