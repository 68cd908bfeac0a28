/*
 * Binds the views of a WriteInfoActivity's layout by resolving each id through a butterknife
 * Finder on the given source, and releases them again on unbind. All lookups happen in the
 * constructor, so the activity's fields are filled as soon as the binder exists. Unbind then nulls
 * the same set of fields and clears the stored target, and a second call throws.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * Typed on subclasses of WriteInfoActivity so subtypes can reuse it. Assignments go straight to
 * the target's non-private fields.
 */
public class WriteInfoActivityBinder<T extends WriteInfoActivity> implements Unbinder {
    protected T target;

    public WriteInfoActivityBinder(T t, Finder finder, Object obj) {
        this.target = t;
        // Every lookup is required, so a layout missing any of these ids fails here, before the
        // activity can touch a half-bound field.
        t.ivGoback = finder.findRequiredViewAsType(obj, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        t.baseBarTitle = finder.findRequiredViewAsType(obj, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
        t.baseBarRight = finder.findRequiredViewAsType(obj, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
        t.baseBarLayout = finder.findRequiredViewAsType(obj, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
        t.etWriteUsername = finder.findRequiredViewAsType(obj, R.id.et_write_username, "field 'etWriteUsername'", EditText.class);
        t.rbSex1 = finder.findRequiredViewAsType(obj, R.id.rb_sex1, "field 'rbSex1'", RadioButton.class);
        t.rbSex2 = finder.findRequiredViewAsType(obj, R.id.rb_sex2, "field 'rbSex2'", RadioButton.class);
        t.rgWriteSex = finder.findRequiredViewAsType(obj, R.id.rg_write_sex, "field 'rgWriteSex'", RadioGroup.class);
        t.btnWriteFinish = finder.findRequiredViewAsType(obj, R.id.btn_write_finish, "field 'btnWriteFinish'", Button.class);
        t.activityWriteInfo = finder.findRequiredViewAsType(obj, R.id.activity_write_info, "field 'activityWriteInfo'", LinearLayout.class);
        // The avatar is resolved as the app's CircleImg type, so the layout must declare that
        // class for this id.
        t.avatarImg = finder.findRequiredViewAsType(obj, R.id.avatarImg, "field 'avatarImg'", CircleImg.class);
        t.tvAddImg = finder.findRequiredViewAsType(obj, R.id.tv_addImg, "field 'tvAddImg'", TextView.class);
        t.tvWriteBirth = finder.findRequiredViewAsType(obj, R.id.tv_write_birth, "field 'tvWriteBirth'", TextView.class);
        t.tvWriteCity = finder.findRequiredViewAsType(obj, R.id.tv_write_city, "field 'tvWriteCity'", TextView.class);
        // Looked up as a plain View, without a type check.
        t.spaceView = finder.findRequiredView(obj, R.id.space_view, "field 'spaceView'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Guards against unbinding twice, because target is null only after a previous unbind.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivGoback = null;
        t.baseBarTitle = null;
        t.baseBarRight = null;
        t.baseBarLayout = null;
        t.etWriteUsername = null;
        t.rbSex1 = null;
        t.rbSex2 = null;
        t.rgWriteSex = null;
        t.btnWriteFinish = null;
        t.activityWriteInfo = null;
        t.avatarImg = null;
        t.tvAddImg = null;
        t.tvWriteBirth = null;
        t.tvWriteCity = null;
        t.spaceView = null;
        // Clearing the target last is what arms the guard above.
        this.target = null;
    }
}
