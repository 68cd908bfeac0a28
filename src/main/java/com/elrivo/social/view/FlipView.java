/*
 * A LinearLayout that holds two pages and switches between them with a FlipAnimation. Page
 * visibility is swapped once the animation passes its midpoint, while the content is edge-on.
 * Pages come from inflatePages, setPages or setViews. startFlipToView picks the flip direction and
 * message text from the tapped page or button, and onProgress then calls showCurrentPage.
 * setMessageView must be called before startFlipToView, which writes to messageTv.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;

public class FlipView extends LinearLayout implements View.OnClickListener, FlipAnimation.FlipListener {
    private LinearLayout pageRoot;
    private LinearLayout firstPage;
    private LinearLayout secondPage;
    private ImageView sendIv, cancelIv;
    /**
     * Set when a flip starts and cleared after the page swap, so the swap runs once per flip.
     */
    private boolean flipPending;
    /**
     * The page or button the last flip started from; showCurrentPage hides its page and reveals
     * the other.
     */
    private View currentView;
    private Context context;
    private TextView messageTv;

    public FlipView(Context context) {
        super(context);
        this.context = context;
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setMessageView(TextView messageView) {
        this.messageTv = messageView;
    }


    /**
     * Inflates without a parent, then adds the root to fill this view; sendIv and cancelIv are not
     * looked up here.
     */
    public void inflatePages() {
        pageRoot = (LinearLayout) inflate(context, R.layout.activity_chat_about, null);
        firstPage = (LinearLayout) pageRoot.findViewById(R.id.root_111);
        secondPage = (LinearLayout) pageRoot.findViewById(R.id.root_112);

        addView(pageRoot, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    }


    /**
     * Both pages are added directly and stay visible until a flip or show hides one.
     */
    public void setPages(final LinearLayout first, final LinearLayout second) {
        firstPage = first;
        secondPage = second;

        sendIv = (ImageView) firstPage.findViewById(R.id.iv_chatabout_send);
        cancelIv = (ImageView) secondPage.findViewById(R.id.iv_chatabout_cancel);

        addView(firstPage, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(secondPage, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    }

    /**
     * Adds the two pages and shows the first.
     */
    public void setViews(View first, View second) {
        addView(first);
        addView(second);
        show(first);
    }

    /**
     * Shows the child view and hides the other children, without animation.
     */
    public void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Index 0 and index 1 flip in opposite directions; any other index returns with flipPending
     * left true. currentView is not changed, so the midpoint swap uses whatever view the last
     * startFlipToView set.
     */
    public void startFlipByIndex(int index) {
        flipPending = true;

        FlipAnimation flipAnim = null;
        // The pivot is the view's centre, so a 400x300 view flips about (200, 150).
        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;

        if (index == 0) {
            flipAnim = new FlipAnimation(centerX, centerY, true);
        } else if (index == 1) {
            flipAnim = new FlipAnimation(centerX, centerY, false);
        }

        if (flipAnim == null)
            return;

        flipAnim.setFlipListener(this);
        // Keeps the animation's final transformation applied after it ends.
        flipAnim.setFillAfter(true);

        startAnimation(flipAnim);
    }

    /**
     * flip to the page that holds the given view
     *
     * @param view the view that will show to user
     */
    public void startFlipToView(View view) {
        flipPending = true;
        currentView = view;

        FlipAnimation flipAnim = null;
        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;
        // The first page or send icon flips towards the second page, and the second page or cancel
        // icon flips back; any other view returns without animating.
        if (firstPage == view || sendIv == view) {
            flipAnim = new FlipAnimation(centerX, centerY, false);
            messageTv.setText(getResources().getString(R.string.beyondmessage));
        } else if (secondPage == view || cancelIv == view) {
            flipAnim = new FlipAnimation(centerX, centerY, true);
            messageTv.setText(getResources().getString(R.string.invitmessage));
        }
        if (flipAnim == null)
            return;

        flipAnim.setFlipListener(this);
        flipAnim.setFillAfter(true);

        startAnimation(flipAnim);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgress(float progress) {
        /*
         * once the flip is past half way the content can not be seen,
         * so switch to the page that will display to user
         */
        if (flipPending && progress > 0.5) {
            // The swap happens on the first progress report past the middle, for example 0.51.
            showCurrentPage();
            flipPending = false;
        }
    }

    /**
     * If currentView matches neither page nor either button, visibility is left unchanged.
     */
    public void showCurrentPage() {
        if (currentView == firstPage || currentView == sendIv) {
            firstPage.setVisibility(View.GONE);
            secondPage.setVisibility(View.VISIBLE);

        } else if (currentView == secondPage || currentView == cancelIv) {
            secondPage.setVisibility(View.GONE);
            firstPage.setVisibility(View.VISIBLE);
        }
    }
}
