/*
 * Links the eight view fields of a FiveNewActivity to the views with the matching ids and clears
 * them again on unbind. The constructor fills every field at once, and unbind is the only way to
 * release them.
 */
package com.elrivo.social.five.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrivo.social.view.WaveView;
import com.elrivo.social.view.CircleImg;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class FiveNewActivity_ViewBinding<T extends FiveNewActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup needs the id to be present in source with the given type; otherwise ButterKnife
     * throws, and the message names the field.
     */
    public FiveNewActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivWaitPic = finder.findRequiredViewAsType(source, R.id.iv_wait_pic, "field 'ivWaitPic'", CircleImg.class);
        target.txtSelect = finder.findRequiredViewAsType(source, R.id.txt_select, "field 'txtSelect'", TextView.class);
        target.mWaveView = finder.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        target.ivSendOk = finder.findRequiredViewAsType(source, R.id.iv_send_ok, "field 'ivSendOk'", ImageView.class);
        // The field is typed as an EditText, so the view at btn_add_money must be an EditText,
        // whatever its id suggests.
        target.btnAddMoney = finder.findRequiredViewAsType(source, R.id.btn_add_money, "field 'btnAddMoney'", EditText.class);
        target.imgFiltering = finder.findRequiredViewAsType(source, R.id.img_filtering, "field 'imgFiltering'", ImageView.class);
        target.mImgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        target.tv_myfive = finder.findRequiredViewAsType(source, R.id.tv_myfive, "field 'tv_myfive'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null once the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivWaitPic = null;
        target.txtSelect = null;
        target.mWaveView = null;
        target.ivSendOk = null;
        target.btnAddMoney = null;
        target.imgFiltering = null;
        target.mImgSelect = null;
        target.tv_myfive = null;

        // Dropping target lets the activity be collected and marks the binding as used.
        this.target = null;
    }
}
