/*
 * A horizontal bar of tabs in which each tab opens a drop-down PopupWindow holding a
 * caller-supplied content view, and the last tab can instead act as a standalone on/off switch.
 * initTabs builds one tab and one wrapping frame per view. A tab click records the tab in
 * selectedToggle and currentIndex, then togglePopup creates the single shared popup on first use
 * and shows, swaps or dismisses it. Switching tabs while the popup is open dismisses it first, and
 * onDismiss then reopens it for the new index. Content views that implement ToggleListener get
 * onOff before they are shown and onOn when they are hidden.
 */
package com.elrivo.social.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.elrivo.social.R;

import java.util.ArrayList;

/**
 * 搜索条件栏，点将之后会弹出一个PopupWindow来供用户选择搜索条件。
 *
 */
public class ExpandTabView2 extends LinearLayout implements
            PopupWindow.OnDismissListener {

    /**
     * Tab i, its wrapping frame and its title share index i, and each tab's tag holds that same
     * index.
     */
    private ArrayList<String> titles = new ArrayList<>();// 标题队列
    private ArrayList<RelativeLayout> contentViews = new ArrayList<>();// 内容界面队列
    private ArrayList<DrawableRightCenterTextView> tabViews = new ArrayList<>();//视图队列
    /**
     * Created on the first togglePopup and reused for every tab; only its content view and height
     * change afterwards.
     */
    private PopupWindow popupWindow;// 弹窗实体

    /**
     * Screen size in pixels, read once in initView; used for the popup's initial size, the content
     * height and the room left below the bar.
     */
    private int screenWidth;
    private int screenHeight;

    private Context context;

    private OnButtonClickListener listener;

    private final int defaultState = 0;

    /**
     * Index of the most recently clicked drop-down tab; showPopup, notifyContentHidden and
     * onDismiss all read it.
     */
    private int currentIndex;

    /**
     * The drop-down tab clicked last; it is unchecked when another tab is clicked or when
     * hidePopup closes the popup.
     */
    private ToggleButton selectedToggle;

    public ExpandTabView2(Context context) {
        super(context);
        initView(context);
    }

    public ExpandTabView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Indexes past the end are ignored. The colour is reset to grey, and the down arrow is set for
     * any text except "豪单", which keeps whatever drawable the tab already has.
     */
    public void setTabText(String text, int index) {
        if (index < tabViews.size()) {
            tabViews.get(index).setText(text);
            tabViews.get(index).setTextColor(getResources().getColor(R.color.color_333333));
            if (!"豪单".equals(text)) {
                tabViews.get(index).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.dropmenu_bottom), null);
            }
        }
    }

    /**
     * Returns an empty string when the index is past the end or the tab has no text.
     */
    public String getTabText(int index) {
        if (index < tabViews.size() && tabViews.get(index).getText() != null) {
            return tabViews.get(index).getText().toString();
        }
        return "";
    }

    /**
     * @param pTitles   选项栏标题队列
     * @param pViews    与标题对应的视图队列
     * @param plusFlags 为1时最后一个选项作为独立的开关按钮
     */
    public void initTabs(ArrayList<String> pTitles, ArrayList<View> pViews, int plusFlags) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            titles = pTitles;

            for (int i = 0; i < pViews.size(); i++) {
                RelativeLayout contentFrame = new RelativeLayout(context);

                // Content takes 70% of the screen height, so a 2000 px screen gives 1400 px; the
                // frame itself fills the popup, so taps below the content land on the frame.
                int height = (int) (screenHeight * 0.7);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                contentFrame.addView(pViews.get(i), params);

                contentViews.add(contentFrame);
                contentFrame.setTag(defaultState);

                // The bar is passed as the parent so the tab gets matching layout params, but it
                // is not attached; addView attaches it on the next line.
                DrawableRightCenterTextView tabView = (DrawableRightCenterTextView) inflater.inflate(R.layout.expandtab_vieww, this, false);

                addView(tabView);

                tabViews.add(tabView);

                // The index stored here is read back in the click handler to set currentIndex.
                tabView.setTag(i);
                tabView.setText(titles.get(i));
                // A tap on the empty area around the content closes the popup and resets the
                // selected tab.
                contentFrame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopup();
                    }
                });

                contentFrame.setBackgroundColor(context.getResources().getColor(R.color.no_color));

                // With plusFlags 1 the last tab opens no popup, although its frame is still built.
                // Checking it reports 3 to the listener and unchecking reports 4; the icon and
                // colour change only when a listener is set.
                if (plusFlags == 1 && i == pViews.size() - 1) {
                    tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.hao_gray), null);
                    tabView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (listener != null) {
                                    listener.onButtonClick(3);
                                    buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6148B2));
                                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.howe), null);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onButtonClick(4);
                                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.hao_gray), null);
                                    buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                                }
                            }
                        }
                    });
                } else {
                    tabView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DrawableRightCenterTextView toggleButton = (DrawableRightCenterTextView) v;
                            // ToggleButton flips its checked state before calling the click
                            // listener, so isChecked here is the new state: checked means this tab
                            // is opening.
                            if (toggleButton.isChecked()) {
                                toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.dropmenu_top), null);
                                toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6148B2));

                            } else {
                                toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.dropmenu_bottom), null);
                                toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            }

                            // Unchecking the previously selected tab keeps one tab active at a
                            // time; setChecked does not fire its click listener.
                            if (selectedToggle != null && selectedToggle != toggleButton) {
                                selectedToggle.setChecked(false);
                                selectedToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.dropmenu_bottom), null);
                                selectedToggle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            }
                            selectedToggle = toggleButton;
                            currentIndex = (int) selectedToggle.getTag();
                            togglePopup();
                            // The listener hears the tab index only when a tab opens, not when it
                            // closes.
                            if (listener != null && toggleButton.isChecked()) {
                                listener.onButtonClick(currentIndex);
                            }
                        }
                    });
                }
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * There are three cases. If the tab is checked and nothing is showing, the popup is shown. If
     * the tab is checked and another tab's content is showing, the old content is told onOn and
     * the popup is dismissed, so onDismiss can reopen it with the new content. If the tab is
     * unchecked, an open popup is closed.
     */
    private void togglePopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentViews.get(currentIndex), screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // 控制键盘是否可以获得焦点
            popupWindow.setFocusable(false);
            // 点击popupwindow外部不关闭它
            popupWindow.setOutsideTouchable(false);
        }
        if (selectedToggle.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(currentIndex);

            } else {
                // 关闭后在onDismiss中重新显示
                View shownView = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
                if (shownView instanceof ToggleListener) {
                    ((ToggleListener) shownView).onOn();
                }
                // The dismiss listener is set only for this swap and cleared in onDismiss, so
                // ordinary closes do not reopen the popup.
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                notifyContentHidden();
            }

        }
    }

    /**
     * Callers pass currentIndex as index, so the content that is notified and the content that is
     * shown are the same frame. For example, a 1920 px screen with the bar's top at 300 px and the
     * bar 120 px high gives a 1500 px popup.
     */
    private void showPopup(int index) {
        View localView = contentViews.get(currentIndex).getChildAt(0);
        if (localView instanceof ToggleListener) {
            ((ToggleListener) localView).onOff();
        }

        // Reassigns the content only when a different tab's frame is requested.
        if (popupWindow.getContentView() != contentViews.get(index)) {
            popupWindow.setContentView(contentViews.get(index));
        }
        // Anchored directly below this bar, and only as high as the room below it: a
        // screen-high window does not fit there, and PopupWindow would move it up over the bar.
        int[] location = new int[2];
        getLocationOnScreen(location);
        popupWindow.setHeight(screenHeight - location[1] - getHeight());
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /**
     * Returns true only when it actually closed a showing popup; otherwise it changes nothing.
     */
    public boolean hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            notifyContentHidden();
            if (selectedToggle != null) {
                selectedToggle.setChecked(false);
                selectedToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.dropmenu_bottom), null);
                selectedToggle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
            return true;
        }
        return false;
    }

    /**
     * Depends on currentIndex still pointing at the frame that was just hidden.
     */
    private void notifyContentHidden() {
        View localView = contentViews.get(currentIndex).getChildAt(0);
        if (localView instanceof ToggleListener) {
            ((ToggleListener) localView).onOn();
        }
    }

    /**
     * Changes the alpha of the whole host window, so the context must be an Activity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // The cast requires an Activity context, or construction throws ClassCastException.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Reached only through the tab-swap path in togglePopup, because the listener is removed right
     * after reopening.
     */
    @Override
    public void onDismiss() {

        showPopup(currentIndex);
        popupWindow.setOnDismissListener(null);
    }
}
