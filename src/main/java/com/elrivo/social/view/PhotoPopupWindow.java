/*
 * Offers take-photo, pick-photo and cancel buttons in a full-screen, half-transparent popup
 * anchored to the screen bottom above the navigation bar. All three buttons report to the one
 * listener the caller passes, and a tap released above pop_layout closes the popup.
 */
package com.elrivo.social.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elrivo.social.R;
import com.elrivo.social.utils.NavigationBarUtils;

public class PhotoPopupWindow extends PopupWindow {
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	private View contentView;

	@SuppressLint("InflateParams")
	public PhotoPopupWindow(Context context, View.OnClickListener itemOnClickListener) {
	    super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//加载布局
		contentView = inflater.inflate(R.layout.layout_dialog_pic, null);
		//初始化控件
		takePhotoButton = (Button) contentView.findViewById(R.id.takePhotoBtn);
		pickPhotoButton = (Button) contentView.findViewById(R.id.pickPhotoBtn);
		cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
		//设置按钮监听
		cancelButton.setOnClickListener(itemOnClickListener);
		pickPhotoButton.setOnClickListener(itemOnClickListener);
		takePhotoButton.setOnClickListener(itemOnClickListener);
		//设置跟布局
		this.setContentView(contentView);
		// 设置窗口的大小
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Filling the screen lets the translucent background cover it and lets the touch listener
		// see taps above the button panel.
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);// 设置窗口可获得焦点
		//设置动画
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置窗口的背影
		this.setBackgroundDrawable(dw);

		// 允许窗口超出屏幕边界
		this.setClippingEnabled(false);
		// 点击弹出布局上方的区域时关闭窗口
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// With pop_layout's top at 900 px, releasing at y=400 dismisses and releasing at
				// y=1000 does not; returning true claims the down event so the ACTION_UP arrives.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public void showAt(Activity context,View parent) {
		// 显示窗口
		//依附于点击的View位置
		int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight();
		// With BOTTOM gravity the y offset lifts the popup by the navigation bar height; parent
		// only supplies the window to attach to.
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationBarHeight);
	}

	public void show(Activity context) {
		// 显示窗口
		//依附于Activity的顶级view之下
		View rootView = context.getWindow().getDecorView();
		int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight();
		showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationBarHeight);
	}
}
