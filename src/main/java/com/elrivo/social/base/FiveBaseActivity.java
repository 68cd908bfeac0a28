package com.elrivo.social.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrivo.social.R;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.StatusBarUtils;
import com.elrivo.social.utils.ToastUtils;
import com.elrivo.social.view.Actionbar;

/**
 * Base of the version B screens: BaseFragmentActivity with a title bar (Actionbar) above the
 * screen's layout and a background image behind both. The title bar shows when a subclass asks
 * for it; its buttons call onLeftClick, onRightClick and onRightClick2.
 */
public abstract class FiveBaseActivity extends BaseFragmentActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    private Actionbar titleBar;
    private ImageView backgroundImage;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // BaseFragmentActivity sets the content view from getLayoutId() (wrapped by setContentView
        // below), binds the views with ButterKnife and runs initView and initData.
        super.onCreate(savedInstanceState);
        // The screen's content stays under the status bar only for immersive screens.
        if (!useImmersiveBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // initViews runs after initData: screens using it create their presenter in initData.
        initViews();
        initListener();
        initListeners();
        bindListeners();
        bindEvents();
        initFeatures();
        loadData();
        onAfterInit();
        onReady();
    }

    /**
     * Puts the layout into the content area of five_base_activity, under the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.five_base_activity);
        backgroundImage = (ImageView) findViewById(R.id.five_base_bg);
        titleBar = (Actionbar) findViewById(R.id.five_base_title_bar);
        FrameLayout content = (FrameLayout) findViewById(R.id.five_base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin = getContentMargin();
        initTitleBar();
    }

    private void initTitleBar() {
        boolean overlay = isTitleBarHidden();
        boolean shown = overlay || hasTitleBar() || isTitleBarVisible() || showTitleBar() || isTitleVisible() || isToolbarEnabled();
        titleBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A hidden title bar takes no room: it lies over the screen's layout with its buttons.
        if (overlay) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            ((ViewGroup) findViewById(R.id.five_base_root)).addView(titleBar);
        }
        // Under an immersive status bar the title bar starts below it; screens without a title
        // bar pad their own root through setupRootLayout.
        if (shown) {
            setupRootLayout(overlay ? titleBar : findViewById(R.id.five_base_body));
        }
        if (hasBackButton() && isBackEnabled()) {
            titleBar.setLeftImg(R.mipmap.goback);
        }
        // The right buttons and text show once an image or text is set on them.
        titleBar.getRightImg().setVisibility(showRightButton() ? View.VISIBLE : View.GONE);
        titleBar.getRightImg2().setVisibility(View.GONE);
        titleBar.findChildView(R.id.actionbar_right_text).setVisibility(View.GONE);
        titleBar.setListener(new Actionbar.OnActionbarClickListener() {
            @Override
            public void onRightTextClick() {
                onRightClick();
            }

            @Override
            public void onRightImg2Click() {
                onRightClick2();
            }

            @Override
            public void onRightImgClick() {
                onRightClick();
            }

            @Override
            public void onLeftImgClick() {
                onLeftClick();
            }
        });
    }

    /**
     * Pads the view's top by the status bar height when the screen draws under the status bar.
     */
    protected void setupRootLayout(View root) {
        if (useImmersiveBar()) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    @Override
    public boolean isFullScreen() {
        return isTransparentBar();
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    public Actionbar getTitleBar() {
        return titleBar;
    }

    public Actionbar getToolbar() {
        return titleBar;
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getBackgroundView() {
        return backgroundImage;
    }

    public ImageView getHeaderImage() {
        return backgroundImage;
    }

    /**
     * The avatar of a custom title (a view with id five_title_avatar in the title's center
     * layout), or null.
     */
    public ImageView getTitleAvatar() {
        return (ImageView) titleBar.findView(R.id.five_title_avatar);
    }

    // Init hooks, run in this order: initView, initData (from BaseFragmentActivity), initViews,
    // initListener, initListeners, bindListeners, bindEvents, initFeatures, loadData,
    // onAfterInit, onReady.
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindEvents() {
    }

    public void initFeatures() {
    }

    public void loadData() {
    }

    public void onAfterInit() {
    }

    public void onReady() {
    }

    // Title bar: shown above the layout when one of these says so, over it when isTitleBarHidden.
    protected boolean hasTitleBar() {
        return false;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean showTitleBar() {
        return false;
    }

    protected boolean isTitleVisible() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isTitleBarHidden() {
        return false;
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean showRightButton() {
        return false;
    }

    protected int getContentMargin() {
        return 0;
    }

    protected boolean useImmersiveBar() {
        return true;
    }

    protected boolean isTransparentBar() {
        return true;
    }

    // There is no swipe-back here; screens still answer these.
    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    // The left button goes down this chain to finish(); a screen overrides the step it needs.
    protected void onLeftClick() {
        onBackClick();
    }

    protected void onBackClick() {
        onTitleBarBack();
    }

    protected void onTitleBarBack() {
        onExit();
    }

    protected void onExit() {
        finish();
    }

    /**
     * With a second right icon the right one shares and the second reports; a right icon alone
     * opens the screen's menu.
     */
    protected void onRightClick() {
        if (titleBar.getRightImg2().getVisibility() == View.VISIBLE) {
            share();
        } else {
            showReportMenu();
        }
    }

    protected void onRightClick2() {
        showReportDialog();
    }

    protected void share() {
    }

    protected void showReportDialog() {
    }

    protected void showReportMenu() {
    }

    /**
     * One dialog per screen. Later calls reuse it with the new message.
     */
    public void showLoading(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, null, msg);
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String msg) {
        ToastUtils.showShort(this, msg);
    }

    public void logDebug(String msg) {
        DebugLog.debug(msg);
    }
}
