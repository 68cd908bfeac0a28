/*
 * Copies sixteen views found in source into fields of a TopicChooseActivity at construction, and
 * unbind nulls the same sixteen fields before dropping the target. The constructor must run first.
 * unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.elrivo.social.ui.activity;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.MultiLineRadioGroup;

public class TopicChooseActivityUnbinder <T extends TopicChooseActivity> implements Unbinder {
    protected T target;


    /**
     * Finder resolves each id inside source. The quoted string names the field in the exception
     * raised when a view is missing or not of the requested class.
     */
    public TopicChooseActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;


        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.tvLabelTitle = finder.findRequiredViewAsType(source, R.id.tv_label_title, "field 'tvLabelTitle'", TextView.class);
        target.tvMylabel = finder.findRequiredViewAsType(source, R.id.tv_mylabel, "field 'tvMylabel'", TextView.class);
        target.tvLabelNumber = finder.findRequiredViewAsType(source, R.id.tv_label_number, "field 'tvLabelNumber'", TextView.class);
        target.tvMylabel1 = finder.findRequiredViewAsType(source, R.id.tv_mylabel_1, "field 'tvMylabel1'", TextView.class);
        target.tvMylabel2 = finder.findRequiredViewAsType(source, R.id.tv_mylabel_2, "field 'tvMylabel2'", TextView.class);
        target.tvMylabel3 = finder.findRequiredViewAsType(source, R.id.tv_mylabel_3, "field 'tvMylabel3'", TextView.class);
        target.tvChatstyle = finder.findRequiredViewAsType(source, R.id.tv_chatstyle, "field 'tvChatstyle'", TextView.class);
        // The three choice groups are looked up as MultiLineRadioGroup, so the layout must hold
        // that class or a subclass at these ids.
        target.rgChooseStyle = finder.findRequiredViewAsType(source, R.id.rg_choose_style, "field 'rgChooseStyle'", MultiLineRadioGroup.class);
        target.tvSuperPower = finder.findRequiredViewAsType(source, R.id.tv_super_power, "field 'tvSuperPower'", TextView.class);
        target.rgChoosePower = finder.findRequiredViewAsType(source, R.id.rg_choose_power, "field 'rgChoosePower'", MultiLineRadioGroup.class);
        target.tvMyJobs = finder.findRequiredViewAsType(source, R.id.tv_my_jobs, "field 'tvMyJobs'", TextView.class);
        target.rgChooseJobs = finder.findRequiredViewAsType(source, R.id.rg_choose_jobs, "field 'rgChooseJobs'", MultiLineRadioGroup.class);
        target.activityTopicChoose = finder.findRequiredViewAsType(source, R.id.activity_topic_choose, "field 'activityTopicChoose'", ScrollView.class);
        target.tvLabelSave = finder.findRequiredViewAsType(source, R.id.tv_label_save, "field 'tvLabelSave'", TextView.class);
        // spaceView uses the untyped lookup, which returns a plain View and so accepts any view
        // class at space_view.
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    /**
     * Clears exactly the fields the constructor filled, so the activity keeps no view references
     * afterwards. A field added to one list must also be added to the other.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGoback = null;
        target.tvLabelTitle = null;
        target.tvMylabel = null;
        target.tvLabelNumber = null;
        target.tvMylabel1 = null;
        target.tvMylabel2 = null;
        target.tvMylabel3 = null;
        target.tvChatstyle = null;
        target.rgChooseStyle = null;
        target.tvSuperPower = null;
        target.rgChoosePower = null;
        target.tvMyJobs = null;
        target.rgChooseJobs = null;
        target.activityTopicChoose = null;
        target.tvLabelSave = null;
        target.spaceView = null;

        // Nulling target last is what makes the next unbind call throw.
        this.target = null;
    }

}
