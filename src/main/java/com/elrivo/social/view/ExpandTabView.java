/*
 * Builds a row of toggle-button tabs, each opening its own panel in one shared, screen-sized
 * PopupWindow shown below the row. Call setEnable before setupTabs, which wraps each view in a
 * frame and creates its tab. A tab click unchecks the previous tab, records the new index and
 * calls togglePopup, which shows, switches or closes the popup. A switch dismisses the old panel
 * and shows the new one from onDismiss. Panel views implementing ConfirmListener get onCancel
 * before being shown and onConfirm when closed.
 */
package com.elrivo.social.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.elrivo.social.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private ArrayList<String> tabTexts = new ArrayList<>();

    private ArrayList<RelativeLayout> popupViews = new ArrayList<>();
    private ArrayList<ToggleButton> tabButtons = new ArrayList<>();
    private PopupWindow popupWindow;
    private Context context;

    /**
     * Index of the last clicked tab, which is also its panel's position in popupViews; it starts
     * at 0.
     */
    private int selectedTabIndex;
    private final int defaultTab = 0;
    private ToggleButton selectedButton;
    private int screenHeight;
    private int screenWidth;

    /**
     * Read by index in setupTabs, so it needs at least as many entries as there are views.
     */
    private List<Boolean> enabledFlags = new ArrayList<>();

    private OnItemSelectedListener listener;

    public ExpandTabView(Context context) {
        super(context);
        initContext(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public void setTabText(String title, int position) {
        if (position < tabButtons.size()) {
            tabButtons.get(position).setText(title);
        }
    }

    public String getTabText(int position) {
        String title = "";
        // Returns an empty string when the position is past the last tab or the tab has no text.
        if (position < tabButtons.size() && tabButtons.get(position).getText() != null) {
            title = tabButtons.get(position).getText().toString();
        }
        return title;
    }

    public void setupTabs(ArrayList<String> tabTexts, ArrayList<View> views) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.tabTexts = tabTexts;

            for (int i = 0; i < views.size(); i++) {
                // 默认背景
                RelativeLayout popupFrame = new RelativeLayout(context);
                // Panel height is 70% of the screen height captured in initContext; for example,
                // 1920 gives 1344 px.
                int popupViewHeight = (int) (screenHeight * 0.7);
                final boolean enabled = enabledFlags.get(i);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupViewHeight);
                popupFrame.addView(views.get(i), params);
                popupViews.add(popupFrame);
                popupFrame.setTag(0);
                // ToggleButton
                ToggleButton tButton = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
                tButton.setEnabled(enabled);
                addView(tButton);
                tabButtons.add(tButton);
                tButton.setTag(i);
                tButton.setText(this.tabTexts.get(i));
                // The popup is screen-sized while the caller's view is 70% as tall, so a tap on
                // the rest of the frame dismisses the popup.
                popupFrame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
                tButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enabled) {
                            ToggleButton tButton = (ToggleButton) v;
                            // Only one tab stays checked: the previous one is unchecked before the
                            // clicked one is recorded.
                            if (selectedButton != null && selectedButton != tButton) {
                                selectedButton.setChecked(false);
                            }
                            selectedButton = tButton;
                            selectedTabIndex = (Integer) selectedButton.getTag();
                            togglePopup();
                            // The listener is told only about a tab that is now open, not about
                            // one closed by a second click.
                            if (listener != null && tButton.isChecked()) {
                                listener.onItemSelected(selectedTabIndex);
                            }
                        }
                    }
                });
            }
        }
    }

    public void setEnable(ArrayList<Boolean> enables) {
        enabledFlags = enables;
    }

    public void setEnable(Boolean... enables) {
        enabledFlags = Arrays.asList(enables);
    }

    private void togglePopup() {
        // Created on the first tab click with that tab's panel, sized to the whole screen, not
        // focusable and not closed by outside touches.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupViews.get(selectedTabIndex), screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedTabIndex);
            } else {
                // Another tab was clicked while the popup shows. The old panel gets onConfirm, and
                // the dismiss listener lets onDismiss show the new panel once the old one has
                // gone.
                View toCloseView = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
                if (toCloseView instanceof ConfirmListener) {
                    ((ConfirmListener) toCloseView).onConfirm();
                }
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                notifyPopupHidden();
            }
        }
    }

    // show popupWindow
    private void showPopup(int position) {
        View toCloseView = popupViews.get(selectedTabIndex).getChildAt(0);
        if (toCloseView instanceof ConfirmListener) {
            ((ConfirmListener) toCloseView).onCancel();
        }

        if (popupWindow.getContentView() != popupViews.get(position)) {
            popupWindow.setContentView(popupViews.get(position));
        }
        // Anchored under the whole tab row at zero offset, so every panel drops from the same
        // place.
        popupWindow.showAsDropDown(ExpandTabView.this, 0, 0);
    }

    /**
     * Returns true only if a showing popup was closed, after calling onConfirm on its panel and
     * unchecking the selected tab.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            notifyPopupHidden();
            if (selectedButton != null) {
                selectedButton.setChecked(false);
            }
            return true;
        }
        return false;
    }

    private void notifyPopupHidden() {
        View toCloseView = popupViews.get(selectedTabIndex).getChildAt(0);
        if (toCloseView instanceof ConfirmListener) {
            ((ConfirmListener) toCloseView).onConfirm();
        }
    }

    private void initContext(Context context) {
        this.context = context;

        // The context must be an Activity, since the screen size comes from its window manager's
        // default display.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();

        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onDismiss() {
        // Runs only after a tab switch has set this listener. It shows the newly selected panel,
        // then removes itself so later dismissals do not reopen the popup.
        showPopup(selectedTabIndex);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

}
