/*
 * Fills the view fields of an InviteActivity.ViewHolder from a row's layout and clears them again.
 * The constructor resolves eleven views by id from source via the Finder and stores them on
 * target. unbind nulls those same eleven fields and then its own target reference, so a second
 * unbind throws.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

public class InviteActivityViewUnbinder<T extends InviteActivity.ViewHolder> implements Unbinder {
    protected T target;

    public InviteActivityViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required; a missing view, or one not of the given class such as
        // CircleImg or VoiceImageView, makes the Finder throw with the quoted field name.
        target.ivDetailPic = finder.findRequiredViewAsType(source, R.id.iv_detail_pic, "field 'ivDetailPic'", CircleImg.class);
        target.tvVoiceNumber = finder.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
        target.ivVoicePlay = finder.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", VoiceImageView.class);
        target.ivGoWait = finder.findRequiredViewAsType(source, R.id.iv_go_wait, "field 'ivGoWait'", ImageView.class);
        target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.tvDetailName = finder.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
        // tvDetailYear is bound to the tv_detail_yearcity id, so a layout rename must keep that
        // id.
        target.tvDetailYear = finder.findRequiredViewAsType(source, R.id.tv_detail_yearcity, "field 'tvDetailYear'", TextView.class);
        target.ivDetailSex = finder.findRequiredViewAsType(source, R.id.iv_detail_sex, "field 'ivDetailSex'", ImageView.class);
        target.tvDetailSignature = finder.findRequiredViewAsType(source, R.id.tv_detail_signature, "field 'tvDetailSignature'", TextView.class);
        target.tvDetailHappychat = finder.findRequiredViewAsType(source, R.id.tv_detail_happychat, "field 'tvDetailHappychat'", TextView.class);
        target.tvDetailInterest = finder.findRequiredViewAsType(source, R.id.tv_detail_interest, "field 'tvDetailInterest'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind: target is null only after a completed unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDetailPic = null;
        target.tvVoiceNumber = null;
        target.ivVoicePlay = null;
        target.ivGoWait = null;
        target.rl = null;
        target.tvDetailName = null;
        target.tvDetailYear = null;
        target.ivDetailSex = null;
        target.tvDetailSignature = null;
        target.tvDetailHappychat = null;
        target.tvDetailInterest = null;

        // Clearing target last lets the guard above reject any later call.
        this.target = null;
    }
}
