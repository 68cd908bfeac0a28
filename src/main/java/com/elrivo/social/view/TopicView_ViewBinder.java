/*
 * ButterKnife ViewBinder for TopicView; bind and bindTarget both return a TopicViewBinder built
 * from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicView_ViewBinder implements ViewBinder<TopicView> {
    @Override public Unbinder bind(final Finder finder, final TopicView target, Object source) {
        return new TopicViewBinder<>(target, finder, source);
    }

    public Unbinder bindTarget(Finder finder, TopicView target, Object source) { return new TopicViewBinder<>(target, finder, source); }
}
