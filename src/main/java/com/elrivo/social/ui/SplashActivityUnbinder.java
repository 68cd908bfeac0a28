/*
 * Binds SplashActivity's pager, dot container and open button by id through the ButterKnife Finder
 * when constructed. Each view must exist with the expected type. unbind clears those fields and
 * drops the target, so it works once per binding.
 */
package com.elrivo.social.ui;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
    protected T target;

    public SplashActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.splashViewPager = finder.findRequiredViewAsType(source, R.id.splash_viewpager, "field 'splashViewPager'", ViewPager.class);
        target.dotLayout = finder.findRequiredViewAsType(source, R.id.dot_layout, "field 'dotLayout'", LinearLayout.class);
        target.nowOpenBtn = finder.findRequiredViewAsType(source, R.id.now_open_btn, "field 'nowOpenBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.splashViewPager = null;
        target.dotLayout = null;
        target.nowOpenBtn = null;

        this.target = null;
    }
}
