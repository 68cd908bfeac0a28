/*
 * Binds four views from source into a HelpActivity's fields when constructed; unbind nulls those
 * fields and the stored target.
 */
package com.elrivo.social.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class HelpActivityUnbinder <T extends HelpActivity> implements Unbinder {
    protected T target;


    /**
     * Lookups run in order. If an id is missing or the view has the wrong type, the call throws,
     * and the fields set before that lookup stay set.
     */
    public HelpActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.webView = finder.findRequiredViewAsType(source, R.id.webview_help, "field 'webView'", WebView.class);
        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'tvTitle'", TextView.class);
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    @Override public void unbind() {
        HelpActivity target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.ivGoback = null;
        target.tvTitle = null;
        target.spaceView = null;

        this.target = null;
    }

}
