// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtension (SDK not served by any registry):
// the input bar below a conversation; here an empty LinearLayout that the app shows or hides.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
