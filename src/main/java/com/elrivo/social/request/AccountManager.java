/*
 * Drives the signed-in user's session and user lookups through ApiClient. The three login paths
 * share one sequence: store the returned session in App, start AppDataLoader's shared loads, and
 * report the sign-in to analytics. They then connect RongCloud when a token exists and fetch the
 * user's detail with refreshUserInfo, whose response reaches the caller's callback.
 * refreshUserInfo also fills App's map of other users, which getCachedUserInfo reads and refills
 * on a miss. The remaining methods send a single request and pass the response to an optional
 * callback.
 */
package com.elrivo.social.request;

import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.ChannelRegister;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.FriendRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.LoginRequest;
import com.elrivo.social.model.PhoneLoginRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

public class AccountManager {

    /**
     * One loader shared by every login path; loadAll runs again on each successful login.
     */
    private AppDataLoader configLoader = new AppDataLoader();

    /**
     * On success the callback receives the user-detail response from refreshUserInfo, not the
     * login response. The dialog is dismissed only when the request ends in an API error.
     */
    public void signIn(String username, String password, ProgressDialog dialog, final DataCallback callback) {
        final LoginRequest request = new LoginRequest(username, password);
        ApiClient.getInstance().login(request, new BaseObserver<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                if (response.isSuccessWithData()) {
                    // Stored first, because the App getters below read the uid and token back.
                    App.getInstance().setUserBase(response.getData());
                    configLoader.loadAll();
                    // Analytics gets platformName("0") here and in autoLogin, whereas loginWith
                    // passes the channel's id.
                    MobclickAgent.onProfileSignIn(StringUtils.platformName("0"), App.getInstance().getUid());
                    String userToken = App.getInstance().getUserToken();
                    // RongCloud is connected only when a user token is present.
                    if (!TextUtils.isEmpty(userToken)) {
                        App.getInstance().connectRongCloud(userToken);
                    }
                    refreshUserInfo(App.getInstance().getUid(), callback);
                } else if (callback != null) {
                    // A failed login is reported as a detail-shaped response carrying only the
                    // login's code and message, so callers handle one response type either way.
                    ApiResponse<ChatUserInfo> userInfoApiResponse = new BaseResponse<>();
                    userInfoApiResponse.setCode(response.getCode());
                    userInfoApiResponse.setMessage(response.getMessage());
                    callback.onResult(userInfoApiResponse);
                }
            }

            @Override
            protected void showLoading() {

            }

            @Override

            protected void hideLoading() {

            }

            // An API error never reaches the callback; it only closes the dialog when one is
            // showing.
            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Unlike signIn, this updates only the uid and token from the session, through
     * updateUserBaseInfo. Errors are dropped, so the callback hears nothing when the request
     * fails.
     */
    public void autoLogin(final DataCallback callback) {
        ApiClient.getInstance().autoLogin(new BaseObserver<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                if (response.isSuccessWithData()) {
                    App.getInstance().updateUserBaseInfo(response.getData().getUid(), response.getData().getUserToken());
                    configLoader.loadAll();
                    MobclickAgent.onProfileSignIn(StringUtils.platformName("0"), App.getInstance().getUid());
                    String userToken = App.getInstance().getUserToken();
                    if (!TextUtils.isEmpty(userToken)) {
                        App.getInstance().connectRongCloud(userToken);
                    }
                    // As in signIn, the uid is read back from App after the update rather than
                    // taken from the response.
                    refreshUserInfo(App.getInstance().getUid(), callback);
                } else if (callback != null) {
                    ApiResponse<ChatUserInfo> userInfoApiResponse = new BaseResponse<>();
                    userInfoApiResponse.setCode(response.getCode());
                    userInfoApiResponse.setMessage(response.getMessage());
                    callback.onResult(userInfoApiResponse);
                }
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    /**
     * Third-party login, where the channel id picks the analytics platform name. Errors are
     * dropped as in autoLogin.
     */
    public void loginWith(final ChannelRegister channelRegister, final DataCallback callback) {
        ApiClient.getInstance().loginWithChannel(channelRegister, new BaseObserver<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                if (response.isSuccessWithData()) {
                    App.getInstance().setUserBase(response.getData());
                    configLoader.loadAll();
                    final String platformName = StringUtils.platformName(channelRegister.getChannelId());
                    MobclickAgent.onProfileSignIn(platformName, App.getInstance().getUid());
                    String userToken = App.getInstance().getUserToken();
                    if (!TextUtils.isEmpty(userToken)) {
                        App.getInstance().connectRongCloud(userToken);
                    }
                    // Fetches by uid, as signIn and autoLogin do.
                    // refreshUserInfo stores into App only when that value equals getUid().
                    refreshUserInfo(response.getData().getUid(), callback);
                } else if (callback != null) {
                    ApiResponse<ChatUserInfo> userInfoApiResponse = new BaseResponse<>();
                    userInfoApiResponse.setCode(response.getCode());
                    userInfoApiResponse.setMessage(response.getMessage());
                    callback.onResult(userInfoApiResponse);
                }
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    /**
     * Local state changes only when the server reports success; an unsuccessful response or an
     * error leaves it as it was.
     */
    public void logout(final boolean isShowMainFragment) {
        ApiClient.getInstance().logout(new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // logoutLocally always runs before any goToLogin.
                    App.getInstance().logoutLocally();
                    // The flag controls only the jump to login. logoutLocally runs either way.
                    if (isShowMainFragment) {
                        App.getInstance().goToLogin();
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Sends the online mark and ignores the outcome.
     */
    public void markOnline() {
        ApiClient.getInstance().markOnline(new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * The raw session response goes to the callback. App state is not updated here, and errors are
     * dropped.
     */
    public void bindPhone(String phone, String code, String password, final DataCallback callback) {
        // An empty or null password picks the two-argument request.
        PhoneLoginRequest request = TextUtils.isEmpty(password)
                ? new PhoneLoginRequest(phone, code)
                : new PhoneLoginRequest(phone, code, password);
        ApiClient.getInstance().bindPhone(request, new BaseObserver<ApiResponse<Session>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<Session> response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * follow, fetchFollowState and unfollow build the same FriendRequest from userId and targetId.
     * Each hands any response, successful or not, to the callback, and each drops errors.
     */
    public void follow(String userId, String targetId, final DataCallback callback) {
        FriendRequest request = new FriendRequest(userId, targetId);
        ApiClient.getInstance().follow(request, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * The callback gets the response typed with FunState data.
     */
    public void fetchFollowState(String userId, String targetId, final DataCallback callback) {
        FriendRequest request = new FriendRequest(userId, targetId);
        ApiClient.getInstance().fetchFollowState(request, new BaseObserver<ApiResponse<FunState>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<FunState> response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    public void unfollow(String userId, String targetId, final DataCallback callback) {
        FriendRequest request = new FriendRequest(userId, targetId);
        ApiClient.getInstance().unfollow(request, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Refreshes with no callback, for its side effects on App and RongIM only.
     */
    public void fetchUserInfo(String uid) {
        refreshUserInfo(uid, null);
    }

    /**
     * The callback receives every response, successful or not, after any store has happened; an
     * API error reaches nothing.
     */
    public void refreshUserInfo(final String uid, final DataCallback callback) {
        ApiClient.getInstance().fetchUserDetail(uid, new BaseObserver<ApiResponse<ChatUserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<ChatUserInfo> response) {
                if (response.isSuccessWithData()) {
                    // uid must be non-null here. App and RongIM state change only for the
                    // signed-in user's uid. Other users go into the cache getCachedUserInfo reads.
                    ChatUserInfo data = response.getData();
                    if (uid.equals(App.getInstance().getUid())) {
                        App.getInstance().setUserDetail(data);
                        // The event is posted before RongIM is given the new current user.
                        StringUtils.postEvent(data.toImPayload());
                        setCurrentUser(uid, data.getUserNickName(), data.getUserImg());
                    } else {
                        // The map is read, updated and written back, and is created on first use.
                        // A later fetch for the same uid replaces its entry.
                        LinkedHashMap<String, UserInfo> userInfoMap = App.getInstance().getUserInfoList();
                        if (userInfoMap == null) {
                            userInfoMap = new LinkedHashMap<>();
                        }
                        // The entry is a RongIM UserInfo built from the uid, the nickname and the
                        // parsed portrait URI.
                        userInfoMap.put(uid, new UserInfo(uid, data.getUserNickName(), Uri.parse(data.getUserImg())));
                        App.getInstance().setUserInfoList(userInfoMap);
                    }
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    /**
     * An empty uid returns null without a request. A miss returns null and starts a refresh, so
     * callers must ask again later.
     */
    public UserInfo getCachedUserInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // A refresh for the signed-in uid stores into the user detail, not this map, so a miss on
        // that uid is not filled by it.
        LinkedHashMap<String, UserInfo> userInfoMap = App.getInstance().getUserInfoList();
        if (userInfoMap == null) {
            refreshUserInfo(uid, null);
            return null;
        }
        UserInfo userInfo = userInfoMap.get(uid);
        if (userInfo == null) {
            refreshUserInfo(uid, null);
            return null;
        }
        return userInfo;
    }

    /**
     * portrait is parsed as a URI, and the resulting UserInfo becomes RongIM's current user.
     */
    public void setCurrentUser(String uid, String nickname, String portrait) {
        UserInfo chatUserInfo = new UserInfo(uid, nickname, Uri.parse(portrait));
        RongIM.getInstance().setCurrentUserInfo(chatUserInfo);
    }
}
