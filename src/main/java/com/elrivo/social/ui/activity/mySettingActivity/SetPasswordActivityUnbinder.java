/*
 * Binds the six views a SetPasswordActivity uses (title bar parts, one EditText, one Button and a
 * spacer) from source into its fields, and nulls them in unbind. The field etUserPwd is filled
 * from R.id.et_password, whose name differs from the field's, so a renamed id must be changed here
 * too. unbind works only once: it clears target after the fields and throws if target is already
 * null.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class SetPasswordActivityUnbinder<T extends SetPasswordActivity> implements Unbinder {
  protected T target;

  public SetPasswordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.etUserPwd = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etUserPwd'", EditText.class);
    target.btnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.etUserPwd = null;
    target.btnOk = null;
    target.spaceView = null;

    this.target = null;
  }
}
