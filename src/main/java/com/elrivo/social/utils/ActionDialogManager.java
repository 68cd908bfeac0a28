package com.elrivo.social.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.image.ImageLoader;

/**
 * The card of a user over the screen (user_detail_popu_center): avatar, name, age and city,
 * interests, a follow button reading 关注 or 已关注, a button to the user's home page and a close
 * button. The follow button hands its text to the listener; the screen dims while the card shows.
 */
public class ActionDialogManager {
    private static final ActionDialogManager INSTANCE = new ActionDialogManager();

    private PopupWindow popup;
    private TextView followText;
    private ImageView followIcon;

    public interface ActionListener {
        /** The follow button, with the text it shows. */
        void onMenuClick(String menuStr);

        void onCancel();

        void onOpenHome();
    }

    public static ActionDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the card of info at the centre of parent's window. followState "0" means not followed;
     * the follow button is hidden on the user's own card.
     */
    public void show(final Activity activity, View parent, UserInfo info, String currentUserId, String targetUserId,
                     String followState, final ActionListener listener) {
        dismiss();
        View v = LayoutInflater.from(activity).inflate(R.layout.user_detail_popu_center, null);
        ImageLoader.loadThumbnail(activity, info.getAvatar(), (ImageView) v.findViewById(R.id.iv_center_pic));
        ((ImageView) v.findViewById(R.id.iv_center_sex)).setImageResource("2".equals(info.getSex()) ? R.mipmap.woman : R.mipmap.man);
        ((TextView) v.findViewById(R.id.tv_center_name)).setText(info.getNickname());
        ((TextView) v.findViewById(R.id.tv_center_year_city)).setText(info.getAgeName() + "  " + info.getLocation());
        ((TextView) v.findViewById(R.id.tv_center_interest)).setText("特点：" + info.getInterest());
        followText = (TextView) v.findViewById(R.id.tv_center_attention);
        followIcon = (ImageView) v.findViewById(R.id.iv_center_attention);
        View follow = v.findViewById(R.id.center_attention_layout);
        follow.setVisibility(currentUserId != null && currentUserId.equals(targetUserId) ? View.INVISIBLE : View.VISIBLE);
        // Only "0" offers to follow; any other state, null too, reads as followed.
        setFollowText("0".equals(followState) ? "关注" : "已关注");
        setFollowVisibility("0".equals(followState) ? View.VISIBLE : View.GONE);
        follow.setOnClickListener(view -> listener.onMenuClick(followText.getText().toString()));
        v.findViewById(R.id.tv_detail_info).setOnClickListener(view -> listener.onOpenHome());
        v.findViewById(R.id.iv_center_close).setOnClickListener(view -> listener.onCancel());

        popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popup.setOnDismissListener(() -> setWindowAlpha(activity, 1.0f));
        setWindowAlpha(activity, 0.7f);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /** The follow button's text, 关注 or 已关注. */
    public void setFollowText(String text) {
        if (followText != null) {
            followText.setText(text);
        }
    }

    /** The follow button's plus sign. */
    public void setFollowVisibility(int visibility) {
        if (followIcon != null) {
            followIcon.setVisibility(visibility);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
