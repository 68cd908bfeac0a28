/*
 * Base ViewPager page transformer for stacked page effects. For each page and frame it resets
 * rotation, scale and pivot, cancels the pager's horizontal slide, then calls the subclass's
 * transformView and the onTransform hook.
 */
package com.elrivo.social.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class VerticalBaseTransformer implements ViewPager.PageTransformer {

    /**
     * Called each {@link #transformPage(View, float)}.
     */
    protected abstract void transformView(View view, float position);

    @Override
    public void transformPage(View view, float position) {

        resetAndTranslate(view, position);

        transformView(view, position);

        onTransform(view, position);
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isFixedX() {
        return false;
    }

    /**
     * Returns val, raised to min when it is smaller.
     */
    protected static final float min(float val, float min) {
        return val < min ? min : val;
    }

    protected void resetAndTranslate(View view, float position) {

        final float width = view.getWidth();
        final float height = view.getHeight();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);

        // -width * position cancels the pager's own shift: a 1080-pixel page at position 0.5 moves
        // by -540 and stays in place.
        view.setTranslationX(isFixedX() ? 0 : -width * position);
        view.setTranslationY(0);

        // Pages a full page or more away are hidden.
        if (isFadeEnabled())
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        else
            view.setAlpha(1f);

    }

    /**
     * Called each {@link #transformPage(View, float)}.
     */
    protected void onTransform(View view, float position) {
    }
}
