package com.elrivo.social.master.contract;

import android.app.Activity;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.FriendStatus;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.OrderListItem;

import java.util.List;

/**
 * Contract of the user home page: the presenter loads the profile, the follow state, the chat
 * cards and the check before an invitation; each result comes back through a View method.
 */
public class UserHomePagerContract {

    public interface View {
        void onPresenterBound(Presenter presenter);

        void showUserInfo(UserInfo info);

        void onAttentionResult(ApiResponse response, boolean needAttend);

        void onFollowState(FollowEvent followEvent);

        void showCards(List<OrderListItem> chatBeans);

        void onLoadError(String message);

        void onTalkAboutAllowed();

        void showMessageDialog(String message);

        void reopenChat(FriendStatus friendStatus);
    }

    public interface Presenter {
        void loadUserInfo(String userId);

        void checkFollow(String userId, String targetUserId);

        void changeAttention(String userId, String targetUserId, boolean attend);

        void loadCards(String targetUserId, String pageIndex, String pageSize);

        void requestTalkAbout(Activity activity);
    }
}
