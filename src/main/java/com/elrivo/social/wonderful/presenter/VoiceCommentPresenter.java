/*
 * Turns the listening screen's requests into API calls and hands the results back to the
 * ListenView given at construction. ApiClient calls go through Reply observers, which show no
 * loading state and drop API errors; only replies the response reports as successful reach the
 * view. Follow calls go through AccountManager callbacks instead. Order detail is converted
 * between model classes through Gson, comments are cut down to name and text, and a successful
 * post triggers a fresh count. The view is called back during construction, through
 * onPresenterReady.
 */
package com.elrivo.social.wonderful.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.Comment;
import com.elrivo.social.bean.CommentCountEvent;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.PraiseEvent;
import com.elrivo.social.bean.VoiceInfo;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.CommentRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.UserZanStatus;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.wonderful.contract.VoiceCommentContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening to a recorded voice chat, on the calls the listening page of version A makes: the
 * order's parties (S_03_33), praise (S_03_26, S_03_16), comments (S_03_15, S_03_14) and follows
 * (S_02_15, S_02_12, S_02_13); the recording itself is S_11_06.
 */
public class VoiceCommentPresenter implements VoiceCommentContract.Presenter {
    private final VoiceCommentContract.ListenView view;
    /**
     * One AccountManager per presenter, used only by the three follow methods.
     */
    private final AccountManager accountManager = new AccountManager();

    public VoiceCommentPresenter(VoiceCommentContract.ListenView view) {
        this.view = view;
        // Field initialisers have already run and view is set, so the view may call any presenter
        // method from inside this callback.
        view.onPresenterReady(this);
    }

    /** An observer that hands successful replies to onReply and ignores the rest. */
    private abstract static class Reply<T> extends BaseObserver<T> {
        /**
         * None of these calls shows a loading indicator.
         */
        @Override
        protected void showLoading() {

        }

        @Override
        protected void hideLoading() {

        }

        /**
         * API errors are dropped silently; only loadVoice overrides this to report them.
         */
        @Override
        public void onApiError(ExceptionHandler.ApiException e) {

        }
    }

    @Override
    public void loadOrderDetail(String orderNo) {
        ApiClient.getInstance().fetchOrderDetail(new OrderNoRequest(orderNo), new Reply<BaseResponse<OrderDetailInfo>>() {
            @Override
            protected void onSuccess(BaseResponse<OrderDetailInfo> response) {
                // A success without data sends nothing to the view.
                if (response.isSuccessWithData()) {
                    view.onOrderDetail(toOrderDetail(response.getData()));
                }
            }
        });
    }

    /** The detail in the form OrderDetail reads (the sender is the first party, the receiver the second). */
    private static OrderDetail toOrderDetail(OrderDetailInfo info) {
        // Round trip through a JSON tree. Each OrderDetailInfo field is written under its JSON
        // name and read back into OrderDetail by the same name. Fields whose names do not match
        // stay at their defaults rather than causing an error.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(info), OrderDetail.class);
    }

    @Override
    public void loadVoice(String orderNo) {
        ApiClient.getInstance().getChatVoice(new OrderNoRequest(orderNo), new Reply<BaseResponse<VoiceInfo>>() {
            @Override
            protected void onSuccess(BaseResponse<VoiceInfo> response) {
                // Unlike the other loads, a reply that fails or has no data is reported, through
                // onFileError, as is a failed request below.
                if (response.isSuccessWithData()) {
                    view.onVoiceInfo(response.getData());
                } else {
                    view.onFileError();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                view.onFileError();
            }
        });
    }

    @Override
    public void loadPraiseState(String orderNo) {
        ApiClient.getInstance().fetchLikeState(new OrderNoRequest(orderNo), new Reply<BaseResponse<UserZanStatus>>() {
            @Override
            protected void onSuccess(BaseResponse<UserZanStatus> response) {
                if (response.isSuccessWithData()) {
                    // The flag is compared with "1" on the constant's side, so a null flag counts
                    // as not praised. The raw value still goes out in the PraiseEvent.
                    String state = response.getData().getIfUserZan();
                    view.onPraiseState("1".equals(state));
                    view.onPraiseEvent(new PraiseEvent(state));
                }
            }
        });
    }

    @Override
    public void praise(String orderNo) {
        ApiClient.getInstance().like(new OrderNoRequest(orderNo), new Reply<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                // A successful praise reports the event as "1" at once, without asking the server
                // for the state again.
                if (response.isSuccess()) {
                    view.onPraiseEvent(new PraiseEvent("1"));
                }
            }
        });
    }

    @Override
    public void loadComments(String orderNo) {
        ApiClient.getInstance().fetchComments(new OrderNoRequest(orderNo), new Reply<BaseResponse<List<CommentInfo>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CommentInfo>> response) {
                if (response.isSuccess()) {
                    List<Comment> comments = new ArrayList<>();
                    // A success with no data still yields an empty list, so the view is told and
                    // can clear what it shows.
                    if (response.getData() != null) {
                        for (CommentInfo info : response.getData()) {
                            // Only each comment's nickname and content are kept.
                            comments.add(new Comment(info.getUserNickName(), info.getContent()));
                        }
                    }
                    view.onCommentsLoaded(comments);
                }
            }
        });
    }

    @Override
    public void loadCommentCount(String orderNo) {
        ApiClient.getInstance().fetchComments(new OrderNoRequest(orderNo), new Reply<BaseResponse<List<CommentInfo>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CommentInfo>> response) {
                if (response.isSuccess()) {
                    // Counts by fetching the same list that loadComments uses. For example, three
                    // comments become the event text "3", and missing data becomes "0".
                    int count = response.getData() == null ? 0 : response.getData().size();
                    view.onCommentCountChanged(new CommentCountEvent(String.valueOf(count)));
                }
            }
        });
    }

    @Override
    public void postComment(final String orderNo, String content) {
        ApiClient.getInstance().sendComment(new CommentRequest(orderNo, content), new Reply<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The view gets every reply, failed or not, so it can show a failure itself.
                view.onCommentPosted(response);
                if (response.isSuccess()) {
                    // A successful post refreshes the count, so the view later also gets
                    // onCommentCountChanged.
                    loadCommentCount(orderNo);
                }
            }
        });
    }

    @Override
    public void checkFollow(String userId, String targetUserId) {
        accountManager.fetchFollowState(userId, targetUserId, new DataCallback<ApiResponse<FunState>>() {
            @Override
            public void onResult(ApiResponse<FunState> result) {
                if (result.isSuccessWithData()) {
                    // The event carries targetUserId along with the flag, so the view can tell
                    // whose follow state arrived.
                    view.onFollowEvent(new FollowEvent(result.getData().getIsFun(), targetUserId));
                }
            }
        });
    }

    @Override
    public void follow(String userId, String targetUserId) {
        accountManager.follow(userId, targetUserId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                // Failed follows and unfollows produce no callback at all.
                if (result.isSuccess()) {
                    view.onFollowSuccess();
                }
            }
        });
    }

    @Override
    public void unfollow(String userId, String targetUserId) {
        accountManager.unfollow(userId, targetUserId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                if (result.isSuccess()) {
                    view.onUnfollowSuccess();
                }
            }
        });
    }
}
