/*
 * Extends View with only a Context constructor and adds no behaviour of its own.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.view.View;

public class MaterialRangeSlider extends View {
    public MaterialRangeSlider(Context context) {
        super(context);
    }
}
