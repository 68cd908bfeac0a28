/*
 * Runs a one-to-one chat screen. It reads the peer's id, title and avatar from the launch extras,
 * shows the name and avatar in the title bar, and registers itself as the RongIM send listener
 * until it is destroyed. When the peer is someone else, it asks LabelFetcher whether the peer is
 * blacklisted and keeps the answer in a flag. The right title-bar button builds a bottom popup
 * from a string-array resource plus one blacklist entry chosen by that flag. Each entry either
 * toggles the blacklist through LabelFetcher, files a report through ApiClient, or opens a help
 * page, and the window is dimmed while the popup shows.
 */
package com.elrivo.social.message.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.AttentionStatus;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.data.LabelFetcher;
import com.elrivo.social.model.AcceptUserRequest;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.view.CircleImg;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsgActivity extends FiveBaseActivity implements RongIM.OnSendMessageListener {

  private CircleImg avatarView;
  private TextView nameView;

  private String avatarUrl;
  private String title;
  private String targetId;

  private PopupWindow popupWindow;
  private LabelFetcher chatRepository;

  private String currentUserId;
  /**
   * Rebuilt each time the popup opens. The item-click handler looks entries up by list position,
   * so this list must stay in the same order as the adapter's data.
   */
  private List<String> reportOptions = new ArrayList<>();

  /**
   * 是否被加入黑名单
   */
  private boolean isBlacklisted = false;
  /**
   * True when the chat peer is the logged-in user. In that case the blacklist status is never
   * fetched and no blacklist entry is added to the popup.
   */
  private boolean isSelf = false;

  @Override public void initView() {
    getTitleBar().setCenterLayout(R.layout.msg_actionbar_center);
    getTitleBar().setRightImg(R.mipmap.inform);
    getTitleBar().setBarBackground(context, R.color.color_6148b2);
    avatarView = (CircleImg) getTitleBar().findView(R.id.msg_title_avatar);
    nameView = (TextView) getTitleBar().findView(R.id.msg_title_name);
  }

  @Override public void initData() {
    targetId = ActivityNavigator.getExtra(context,"acceptId");
    title = ActivityNavigator.getExtra(context,"title");
    avatarUrl = ActivityNavigator.getExtra(context,"avatar");
    chatRepository = new LabelFetcher();
    currentUserId = App.getInstance().getUid();
    isSelf = currentUserId.equals(targetId);
    if (!isSelf) {
      loadBlacklistStatus();
    }
    ImageLoader.loadThumbnail(context, avatarUrl, avatarView);
    nameView.setText(title);
  }

  @Override public void initListener() {
    // Registers this activity for RongIM send events. onDestroy sets the listener back to null so
    // the SDK no longer calls into a destroyed screen.
    RongIM.getInstance().setSendMessageListener(this);
  }

  @Override protected void onDestroy() {
    RongIM.getInstance().setSendMessageListener(null);
    super.onDestroy();
  }

  @Override public int getLayoutId() {
    return R.layout.msg_activity;
  }

  @Override protected boolean hasTitleBar() {
    return true;
  }

  @Override protected void onRightClick() {
    super.onRightClick();
    showInformPopup();
  }

  /**
   * Fetches the peer's blacklist status. The flag changes only when the response carries data: a
   * status of "1" sets it true, and any other value sets it false. Until the reply arrives the
   * flag stays false, so a popup opened earlier offers the add entry.
   */
  private void loadBlacklistStatus(){
    chatRepository.getBlacklistStatus(targetId, new DataCallback<ApiResponse <AttentionStatus>>(){
      @Override public void onResult(ApiResponse <AttentionStatus> data) {
        if (data.hasData()) {
          String status = data.getData().getStatus();
          MsgActivity.this.isBlacklisted = status.equals("1");
        }
      }
    });
  }

  /**
   * Builds a new popup view, adapter and PopupWindow on every call, so the list always reflects
   * the current blacklist flag.
   */
  private void showInformPopup() {
    View popupView = LayoutInflater.from(this).inflate(R.layout.layout_inform, null);
    popupView.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissPopup();
      }
    });
    ListView reportListView = (ListView) popupView.findViewById(R.id.lv_inform);
    popupView.findViewById(R.id.select_tip_tv).setVisibility(View.GONE);
    popupView.findViewById(R.id.divdier_iv).setVisibility(View.GONE);
    reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
        // Dispatches on the item's text. The two blacklist labels change the flag only after a
        // successful server reply, the report label files a report, and every other entry from the
        // resource array opens the help page.
        String option = reportOptions.get(position);
        if (option.equals("加入黑名单")) {
          chatRepository.addToBlacklist(targetId, new DataCallback <ApiResponse>() {
            @Override public void onResult(ApiResponse data) {
              if (data.isSuccess()) {
                isBlacklisted = true;
              }
            }
          });
        } else if (option.equals("移除黑名单")) {
          chatRepository.removeFromBlacklist(targetId, new DataCallback <ApiResponse>() {
            @Override public void onResult(ApiResponse data) {
              if (data.isSuccess()) {
                isBlacklisted = false;
              }
            }
          });
        } else if (option.equals("举报")) {
          reportUser();
        } else {
          HelpActivity.start(MsgActivity.this.context,
              "http://www.12377.cn/node_552909.htm");
        }
        // Closes the popup at once, while the blacklist calls finish later. A popup reopened
        // before their replies arrive still shows the old entry.
        dismissPopup();
      }
    });

    // Example: an array of three entries with a different, non-blacklisted peer gives four items,
    // with the add-to-blacklist entry last at position 3.
    String[] reportItems = getResources().getStringArray(R.array.msg_report_selection);
    reportOptions.clear();
    reportOptions.addAll(Arrays.asList(reportItems));
    if (!isSelf) {
      if (isBlacklisted) {
        reportOptions.add("移除黑名单");
      } else {
        reportOptions.add("加入黑名单");
      }
    }

    reportListView.setAdapter(new ArrayAdapter(context, R.layout.lv_inform_item, R.id.tv_inform_item, reportOptions));
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    // A non-null background drawable lets outside touches and the back key dismiss the popup on
    // older platform versions.
    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    popupWindow.getContentView().setFocusableInTouchMode(true);
    popupWindow.getContentView().setFocusable(true);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      public void onDismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 恢复窗口透明度
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
      }
    });
    // Dims the whole activity window to 0.7 before showing. The dismiss listener puts alpha back
    // to 1.0 however the popup closes.
    setWindowAlpha(0.7f);

    popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Sends the peer id as a report request and shows either the server's message or the error
   * message as a toast. The popup is dismissed right away, before the reply.
   */
  private void reportUser() {
    ApiClient.getInstance().reportUser(new AcceptUserRequest(targetId), new ResponseCallback <ApiResponse>() {
      @Override protected void onStart() {
      }

      @Override protected void onFinish() {
      }

      @Override protected void onSuccess(ApiResponse data) {
        showToast(data.getMessage());
      }

      @Override public void onError(ErrorHandler.ApiError error) {
        showToast(error.getMessage());
      }
    });
    dismissPopup();
  }

  /**
   * Checks for null and for the showing state, so a second call does nothing. The report path
   * triggers exactly that: reportUser dismisses the popup, then the click handler dismisses it
   * again.
   */
  private void dismissPopup() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }

  private void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.alpha = alpha;
    getWindow().setAttributes(params);
  }

  /**
   * Passes every outgoing message through unchanged.
   */
  @Override public Message onSend(Message message) {
    return message;
  }

  /**
   * Returns false for every sent-message callback, whatever the error code.
   */
  @Override public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
    return false;
  }
}
