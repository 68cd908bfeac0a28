/*
 * Shows and changes which Weibo, WeChat and QQ accounts are linked to the user. On each resume it
 * fetches the linked channels and redraws the three rows. Tapping a row either unlinks that
 * channel on the server, or starts Umeng authorization, whose onComplete callback posts the
 * returned openid, name and icon URL as a new link. The tapped row's channel id is kept in
 * bindType, which isChannelBound, bindAccount, unbindAccount and showBindingRow all read.
 * boundTypes mirrors the server's linked ids, so a tap can choose between bind and unbind without
 * another fetch.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.ChannelBind;
import com.elrivo.social.model.ChannelRequest;
import com.elrivo.social.model.ChannelUser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener, UMAuthListener {

    @BindView(R.id.activity_bind_account)
    LinearLayout activityBindAccount;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_wx_nickname)
    TextView tvWxNickname;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_nickname)
    TextView tvQqNickname;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.tv_wb_nickname)
    TextView tvWbNickname;
    @BindView(R.id.rl_bind_weixin)
    RelativeLayout rlBindWeixin;
    @BindView(R.id.rl_bind_weibo)
    RelativeLayout rlBindWeibo;
    @BindView(R.id.rl_bind_qq)
    RelativeLayout rlBindQq;
    @BindView(R.id.tv_bindxb_result)
    TextView tvBindWBResult;
    @BindView(R.id.tv_bindqq_result)
    TextView tvBindQQResult;
    @BindView(R.id.tv_bindwx_result)
    TextView tvBindWXResult;
    /**
     * Channel id of the row last tapped: "1" Weibo, "2" WeChat, "3" QQ. The bind and unbind
     * callbacks read the value current when they run, not the value when the request was sent.
     */
    private String bindType;
    private UMShareAPI shareApi;
    /**
     * Account that showBindingRow draws: built from authorization data after a bind, null after an
     * unbind.
     */
    private ChannelUser boundAccount;
    /**
     * Channel ids the server reports as linked, kept without duplicates. isChannelBound checks it
     * to decide whether a tap binds or unbinds, and it stays empty until the first fetch succeeds.
     */
    private List<String> boundTypes;

    @Override
    public void initView() {

        // With no phone bound, BindPhoneActivity opens on top in mode 8, whose back press also
        // finishes this screen. This screen still completes its own setup below.
        if (!App.getInstance().hasBoundPhone()) {
            BindPhoneActivity.start(context, 8);
        }
        /**
         * 头部
         */
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("账号绑定");

        rlBindWeixin.setOnClickListener(this);
        rlBindQq.setOnClickListener(this);
        rlBindWeibo.setOnClickListener(this);

        // Every row starts in the unbound look until loadBoundChannels fills them in.
        updateWeixinBinding(null);
        updateQqBinding(null);
        updateWeiboBinding(null);
    }

    @Override
    public void initData() {
        // onClick uses this one API object both to clear a platform's authorization and to start a
        // new one.
        shareApi = App.getInstance().getShareApi();
        boundTypes = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        // 刷新列表
        super.onResume();
        // Refetching on every resume, not only at creation, redraws the rows after returning from
        // another screen such as BindPhoneActivity.
        loadBoundChannels();
    }

    /**
     * Draws the Weibo row. A non-null user gives the unbind label, the nickname and the coloured
     * icon; null gives the bind label, an empty nickname and the grey icon. The QQ and WeChat
     * methods below follow the same pattern.
     */
    private void updateWeiboBinding(ChannelUser user) {
        if (user != null) {
            tvBindWBResult.setText("解绑");
            tvWbNickname.setText(user.getNickName());
            tvWb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.activity_bind_weibo, 0, 0, 0);
        } else {
            tvBindWBResult.setText("绑定");
            tvWbNickname.setText("");
            tvWb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_bind_weibo, 0, 0, 0);
        }
    }

    private void updateQqBinding(ChannelUser user) {
        if (user != null) {
            tvBindQQResult.setText("解绑");
            tvQqNickname.setText(user.getNickName());
            tvQq.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.activity_bind_qq, 0, 0, 0);
        } else {
            tvBindQQResult.setText("绑定");
            tvQqNickname.setText("");
            tvQq.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_bind_qq, 0, 0, 0);
        }
    }

    private void updateWeixinBinding(ChannelUser user) {
        if (user != null) {
            tvBindWXResult.setText("解绑");
            tvWxNickname.setText(user.getNickName());
            tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.activity_bind_weixin, 0, 0, 0);
        } else {
            tvBindWXResult.setText("绑定");
            tvWxNickname.setText("");
            tvWx.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_bind_weixin, 0, 0, 0);
        }
    }

    /**
     * Asks the server which channels are linked. The loading and error hooks are empty, so a
     * failed fetch leaves the rows and boundTypes as they were.
     */
    private void loadBoundChannels() {
        ApiClient.getInstance().fetchBoundChannels(new BaseObserver<BaseResponse<List<ChannelUser>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<ChannelUser>> response) {
                // Every row and boundTypes are reset first, then only rows named in the response
                // switch to bound. An unknown channel id changes no row but is still added to
                // boundTypes, once.
                if (response.isSuccess()) {
                    boundTypes.clear();
                    updateWeiboBinding(null);
                    updateWeixinBinding(null);
                    updateQqBinding(null);
                }
                // Rows are filled only when isSuccessWithData holds. If isSuccess holds but this
                // does not, everything stays in the reset state.
                if (response.isSuccessWithData()) {
                    for (ChannelUser user : response.getData()) {
                        String channelId = user.getChannelId();
                        switch (channelId) {
                            case "1":
                                updateWeiboBinding(user);
                                break;
                            case "2":
                                updateWeixinBinding(user);
                                break;
                            case "3":
                                updateQqBinding(user);
                                break;
                            default:
                                break;
                        }
                        if (!boundTypes.contains(channelId)) {
                            boundTypes.add(user.getChannelId());
                        }
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });
    }


    /**
     * True when the tapped row's id is among the linked ids; a null or empty list counts as
     * nothing linked. Example: boundTypes ["2"] with bindType "2" gives true, so a WeChat tap
     * unlinks.
     */
    private boolean isChannelBound() {
        if (boundTypes == null || boundTypes.isEmpty()) {
            return false;
        }
        return boundTypes.contains(bindType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back arrow and for unknown views, which skips the bind logic below.
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.rl_bind_weixin:
                bindType = "2";
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.rl_bind_qq:
                bindType = "3";
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.rl_bind_weibo:
                bindType = "1";
                platform = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }

        // Both paths first call deleteOauth for the platform. A linked channel is then unlinked on
        // the server; otherwise getPlatformInfo starts authorization and reports back through this
        // activity's UMAuthListener methods.
        if (platform != null) {
            shareApi.deleteOauth(this, platform, null);
            if (isChannelBound()) {
                unbindAccount();
            } else {
                shareApi.getPlatformInfo(this, platform, this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so that platform logins started by getPlatformInfo
        // can reach onComplete, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // 开始授权
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // 授权成功
        String openId = map.get("openid");
        // A missing key gives a null value, which is passed to bindAccount unchanged.
        String nickName = map.get("name");
        String headImgUrl = map.get("iconurl");
        bindAccount(openId, nickName, headImgUrl);
    }

    /**
     * Failure and cancel both leave the rows and boundTypes untouched.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // 授权错误
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // 取消授权
    }

    /**
     * Links the bindType channel on the server using the authorization data; the progress dialog
     * covers the whole request.
     */
    private void bindAccount(final String openid, final String nickName, final String headImgUrl) {
        // 封装请求实体
        ChannelBind channelBind = new ChannelBind(openid, bindType, nickName, headImgUrl);
        // 提交请求
        ApiClient.getInstance().bindChannel(channelBind, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
                hideProgress();
            }

            @Override
            protected void showLoading() {
                showProgress("正在绑定···");
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // Built from the authorization data, not from a refetch.
                    // showBindingRow reads it to draw the row.
                    boundAccount = new ChannelUser(bindType, openid, nickName);
                    showBindingRow();
                    // Adding the id only when absent keeps boundTypes free of duplicates, and the
                    // next tap on this row unbinds.
                    if (!boundTypes.contains(bindType)) {
                        boundTypes.add(bindType);
                    }
                } else {
                    // When the server rejects the request, its message is shown and nothing local
                    // changes.
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });
    }

    /**
     * Unlinks the bindType channel. boundTypes changes only on success, so a failed request keeps
     * the row counted as linked.
     */
    private void unbindAccount() {
        // 封装请求实体
        ChannelRequest channelRequest = new ChannelRequest(bindType);
        // 提交请求
        ApiClient.getInstance().unbindChannel(channelRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
                hideProgress();
            }

            @Override
            protected void showLoading() {
                showProgress("正在解绑···");
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // A null account makes showBindingRow reset the row to the unbound
                    // look.
                    boundAccount = null;
                    showBindingRow();
                    if (boundTypes.contains(bindType)) {
                        boundTypes.remove(bindType);
                    }
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });
    }

    /**
     * Redraws only the row for bindType, using boundAccount; the other rows keep what
     * loadBoundChannels drew. An id outside "1" to "3" redraws nothing.
     */
    public void showBindingRow() {
        switch (bindType) {
            case "1":
                updateWeiboBinding(boundAccount);
                break;
            case "2":
                updateWeixinBinding(boundAccount);
                break;
            case "3":
                updateQqBinding(boundAccount);
                break;
            default:
                break;
        }
    }

}
