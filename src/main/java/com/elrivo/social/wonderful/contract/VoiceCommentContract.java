/*
 * Declares the two sides of the voice listening screen: ListenView receives results, and Presenter
 * starts the requests, each keyed by an order number or by a pair of user ids. A presenter hands
 * itself to the view through onPresenterReady. Each load or action later answers through
 * ListenView callbacks; for example, loadVoice answers with onVoiceInfo or onFileError.
 */
package com.elrivo.social.wonderful.contract;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.Comment;
import com.elrivo.social.bean.CommentCountEvent;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.PraiseEvent;
import com.elrivo.social.bean.VoiceInfo;

import java.util.List;

/**
 * Listening to a recorded voice chat: its two parties, the recording, praise, follows and comments.
 */
public interface VoiceCommentContract {

    interface ListenView {
        /**
         * VoiceCommentPresenter calls this from its constructor, before any request could have
         * answered.
         */
        void onPresenterReady(Presenter presenter);

        void onVoiceInfo(VoiceInfo voiceInfo);

        void onOrderDetail(OrderDetail orderDetail);

        void onFollowEvent(FollowEvent event);

        void onPraiseEvent(PraiseEvent event);

        void onPraiseState(boolean state);

        void onFollowSuccess();

        void onUnfollowSuccess();

        void onCommentsLoaded(List<Comment> comments);

        void onCommentPosted(ApiResponse response);

        void onCommentCountChanged(CommentCountEvent event);

        void onFileError();
    }

    interface Presenter {
        void loadOrderDetail(String orderNo);

        void loadVoice(String orderNo);

        void loadPraiseState(String orderNo);

        void praise(String orderNo);

        void loadComments(String orderNo);

        void loadCommentCount(String orderNo);

        void postComment(String orderNo, String content);

        void checkFollow(String userId, String targetUserId);

        void follow(String userId, String targetUserId);

        void unfollow(String userId, String targetUserId);
    }
}
