package com.elrivo.social.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.UserDetailCardView;

/**
 * Bottom popup with the card of a user who asks to chat: profile, voice and the agree button,
 * whose tap goes to the listener. Closing it stops the card's timer and its voice.
 */
public class AgreeChatDialog extends PopupWindow {

    private final UserDetailCardView cardView;

    public AgreeChatDialog(Activity activity) {
        super(new UserDetailCardView(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cardView = (UserDetailCardView) getContentView();
        setTouchable(true);
        setOutsideTouchable(true);
        // A background lets outside touches and the back key close the popup.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                cardView.cancelTimer();
                VoicePlayer.getInstance().stop();
            }
        });
    }

    public void setOnClickAgreeChatListener(UserDetailCardView.AgreeChatListener listener) {
        cardView.setOnClickAgreeChatListener(listener);
    }

    /**
     * Shows userInfo at the bottom of anchor's window, the card's ring starting at progress.
     */
    public void show(View anchor, UserInfo userInfo, int progress) {
        cardView.cancelTimer();
        cardView.setData(userInfo);
        cardView.setTime(progress);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
