/*
 * Binds twenty-one views of IdVerifyActivity's layout into that activity's fields on construction
 * and releases them in unbind. Besides the title bar, the name and id inputs and a submit button,
 * the layout has three repeated photo slots. Each slot is made of an add image, a picture image, a
 * delete image and a finish layout, all bound one to one. The constructor and unbind touch the
 * same fields in the same order, so a field added to one must also be added to the other.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class IdVerifyActivity_Unbinder<T extends IdVerifyActivity> implements Unbinder {
  /**
   * Set by the constructor and kept until unbind clears it; unbind uses null here to detect a
   * repeated call.
   */
  protected T target;

  public IdVerifyActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: if the id is missing from source, binding fails here with the
    // quoted field name in the message, rather than leaving a null field.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.etVerifyName = finder.findRequiredViewAsType(source, R.id.et_verify_name, "field 'etVerifyName'", EditText.class);
    // The id et_verify_idnum feeds the field etVerifyId; the names differ, so search by the id
    // when changing the layout.
    target.etVerifyId = finder.findRequiredViewAsType(source, R.id.et_verify_idnum, "field 'etVerifyId'", EditText.class);
    target.ivAddIdpic = finder.findRequiredViewAsType(source, R.id.iv_add_idpic, "field 'ivAddIdpic'", ImageView.class);
    // The first slot's picture id has no number suffix, while the second and third slots use pic2
    // and pic3.
    target.ivVerifyidPic1 = finder.findRequiredViewAsType(source, R.id.iv_verifyid_pic, "field 'ivVerifyidPic1'", ImageView.class);
    target.ivDeleteIdpicRed = finder.findRequiredViewAsType(source, R.id.iv_delete_idpic_red, "field 'ivDeleteIdpicRed'", ImageView.class);
    target.rlVerifyFinish = finder.findRequiredViewAsType(source, R.id.rl_verify_finish, "field 'rlVerifyFinish'", RelativeLayout.class);
    target.ivAddIdpic2 = finder.findRequiredViewAsType(source, R.id.iv_add_idpic2, "field 'ivAddIdpic2'", ImageView.class);
    target.ivVerifyidPic2 = finder.findRequiredViewAsType(source, R.id.iv_verifyid_pic2, "field 'ivVerifyidPic2'", ImageView.class);
    target.ivDeleteIdpicRed2 = finder.findRequiredViewAsType(source, R.id.iv_delete_idpic_red2, "field 'ivDeleteIdpicRed2'", ImageView.class);
    target.rlVerifyFinish2 = finder.findRequiredViewAsType(source, R.id.rl_verify_finish2, "field 'rlVerifyFinish2'", RelativeLayout.class);
    target.ivAddIdpic3 = finder.findRequiredViewAsType(source, R.id.iv_add_idpic3, "field 'ivAddIdpic3'", ImageView.class);
    target.ivVerifyidPic3 = finder.findRequiredViewAsType(source, R.id.iv_verifyid_pic3, "field 'ivVerifyidPic3'", ImageView.class);
    target.ivDeleteIdpicRed3 = finder.findRequiredViewAsType(source, R.id.iv_delete_idpic_red3, "field 'ivDeleteIdpicRed3'", ImageView.class);
    target.rlVerifyFinish3 = finder.findRequiredViewAsType(source, R.id.rl_verify_finish3, "field 'rlVerifyFinish3'", RelativeLayout.class);
    target.btnPutVerify = finder.findRequiredViewAsType(source, R.id.btn_put_verify, "field 'btnPutVerify'", Button.class);
    target.activityIdVerify = finder.findRequiredViewAsType(source, R.id.activity_id_verify, "field 'activityIdVerify'", LinearLayout.class);
    // Looked up without a type, so this field takes any View.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.etVerifyName = null;
    target.etVerifyId = null;
    target.ivAddIdpic = null;
    target.ivVerifyidPic1 = null;
    target.ivDeleteIdpicRed = null;
    target.rlVerifyFinish = null;
    target.ivAddIdpic2 = null;
    target.ivVerifyidPic2 = null;
    target.ivDeleteIdpicRed2 = null;
    target.rlVerifyFinish2 = null;
    target.ivAddIdpic3 = null;
    target.ivVerifyidPic3 = null;
    target.ivDeleteIdpicRed3 = null;
    target.rlVerifyFinish3 = null;
    target.btnPutVerify = null;
    target.activityIdVerify = null;
    // Nulling each field stops the activity from holding its views after unbinding.
    target.spaceView = null;

    this.target = null;
  }
}
