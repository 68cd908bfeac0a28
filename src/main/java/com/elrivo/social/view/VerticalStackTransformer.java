/*
 * Stacks upcoming pages behind the current one, each smaller and shifted sideways, while pages at
 * or left of the current position slide normally and stay clickable.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.view.View;

import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;

/**
 * 堆叠效果
 **/
public class VerticalStackTransformer extends VerticalBaseTransformer {


    private int stackOffset = 60;

    private int stackGap = 5;

    private Context context;

    public VerticalStackTransformer(Context context) {
        this.context = context;
    }

    public VerticalStackTransformer(Context context, int stackOffset, int stackGap) {
        this.context = context;
        this.stackOffset = stackOffset;
        this.stackGap = stackGap;
    }

    @Override
    protected void transformView(View view, float position) {
        // Restores the full opacity the base fade removes at -1 and beyond, and drops the base
        // offset so these pages slide away with the pager.
        if (position <= 0f) { // [-INFINITY,0]
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setClickable(true);
        } else if (position <= 3f) { // (0,3]
            DebugLog.debug("position <= 3.0f ==>" + position);
            // Shrinks the page by stackOffset dp per step of position: if 60dp is 180 pixels on a
            // 1000-pixel-tall page, position 1 gives a scale of 0.82.
            float scaleFactor = (float) (view.getHeight() - DensityUtils.dpToPx(context, stackOffset * position)) / view
                    .getHeight();

            view.setAlpha(1f);
            view.setClickable(false);
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Keeps the page over the current one, adds half the width lost to scaling, then
            // shifts it by stackGap dp per step.
            view.setTranslationX(-view.getWidth() * position + view.getWidth() * 0.5f * (1f - scaleFactor) + DensityUtils
                    .dpToPx(context, stackGap) * position);
        }
    }
}
