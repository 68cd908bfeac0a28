/*
 * Shows a user's friends in a RecyclerView, loading one page of the type named by the "friends"
 * argument, and shows an empty view when nothing can be shown. initView builds the list and
 * adapter that the load callback later fills, and initData starts that load, so both must have run
 * first. Tapping a row's play icon checks the friend's chat status through ChatStatusHelper.
 * Depending on the result, it opens a talk screen or a chat-over screen, shows a message dialog,
 * or does nothing. Tapping anywhere else on the row opens the friend's home page.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.model.FriendStatus;
import com.elrivo.social.model.FriendsRequest;
import com.elrivo.social.model.UserSummary;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.helper.ChatStatusHelper;
import com.elrivo.social.master.activity.TalkAboutActivity;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends FiveBaseFragment{
    @BindView(R.id.rlv_friends)
    RecyclerView rlvFriends;
    @BindView(R.id.tv_nofriends_show)
    EmptyView tvNofriendsShow;

    private List<UserSummary> friendList;
    private FriendsAdapter adapter;
    private FriendsRequest friendsRequest;
    private String friendsType;
    /**
     * Paging values are sent as strings; only page "1" of up to "40" friends is requested, and
     * nothing in this class changes them.
     */
    private String pageIndex = "1";
    private String pageSize = "40";
    private ChatStatusHelper statusHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initView(View view) {
        tvNofriendsShow.setType(2);
        //RecycleView的布局管理器
        rlvFriends.setLayoutManager(new LinearLayoutManager(getActivity()));
        //RecycleView的分割线
        rlvFriends.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(5.0F), ContextCompat.getColor(getActivity(),R.color.color_00000000)));
        // Hidden at first; loadFriends decides whether the list or the empty view is shown.
        tvNofriendsShow.setVisibility(View.GONE);
        // The same list instance goes to the adapter, so loadFriends updates the rows by clearing
        // and refilling it in place rather than replacing it.
        friendList = new ArrayList<>();
        adapter =  new FriendsAdapter(getActivity(),friendList);
        adapter.setClickListener(new FriendsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (view.getId()== R.id.iv_friends_play){
                    // statusHelper is created in initData, so this click path relies on initData
                    // having run.
                    statusHelper.checkUserStatus(new DataCallback<ApiResponse<FriendStatus>>() {
                        @Override
                        public void onResult(ApiResponse<FriendStatus> response) {
                            if (response.isSuccess()) {
                                FriendStatus status = response.getData();
                                // The helper's message picks the outcome. If it is empty, the talk
                                // screen opens. If it is "6", the chat-over screen opens with the
                                // status's chat id, nickname and avatar. If it is "5", nothing
                                // happens. Any other text is shown in a dialog.
                                String msg = statusHelper.getStatusMessage(3, status.getStatus());
                                if(TextUtils.isEmpty(msg)) {
                                    openTalkAbout(position);
                                }else {
                                    if(msg.equals("5") || msg.equals("6")){
                                        if(msg.equals("6")){
                                            openChatOver(status);
                                        }
                                    }else{
                                        showMessageDialog(msg);
                                    }
                                }
                            } else {
                                // When the status check reports failure, the talk screen still
                                // opens.
                                openTalkAbout(position);
                            }
                        }
                    });
                }else {
                    JsonObject object = new JsonObject();
                    // The home page receives a JSON string such as {"userid":...} built from the
                    // tapped friend.
                    object.addProperty("userid", friendList.get(position).getUserId());
                    ActivityNavigator.start(getActivity(), UserHomePagerActivity.class, object.toString());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlvFriends.setAdapter(adapter);
    }

    private void showMessageDialog(String msg){
        // context is the field inherited from the base fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // The confirm button has an empty handler, so it only dismisses the dialog.
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void openTalkAbout(int position){
        Intent intent = new Intent(getActivity() , TalkAboutActivity.class);
        intent.putExtra("userId" ,friendList.get(position).getUserId());
        startActivity(intent);
    }

    private void openChatOver(FriendStatus status){
        ChatoverActivity.start(getActivity(),status.getChatId(),status.getNickname(), status.getAvatar());
    }



    @Override
    public void initData() {
        statusHelper = new ChatStatusHelper();

        Bundle bundle =getArguments();
        // Without arguments friendsType stays null and is still passed into FriendsRequest.
        if (bundle!=null)
        friendsType = bundle.getString("friends");
        friendsRequest = new FriendsRequest(friendsType,pageIndex,pageSize);

        loadFriends();
    }

    //访问后台数据的方法
    public void loadFriends(){
        // Results arrive through onSuccess or onError; onStart and onFinish are left empty.
        ApiClient.getInstance().fetchFriends(friendsRequest, new ResponseCallback<ApiResponse<List<UserSummary>>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<UserSummary>> response) {
                // A successful reply replaces all rows with the returned list. A non-null but
                // empty list still shows the RecyclerView, with no rows, rather than the empty
                // view.
                if (response.isSuccess() && response.getData() != null){
                    friendList.clear();
                    friendList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    rlvFriends.setVisibility(View.VISIBLE);
                    tvNofriendsShow.setVisibility(View.GONE);
                }else {
                    // An unsuccessful response or one without data shows the empty view. A
                    // network error shows it only when no rows are loaded yet.
                    rlvFriends.setVisibility(View.GONE);
                    tvNofriendsShow.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(ErrorHandler.ApiError e) {
                if (friendList.isEmpty()) {
                    rlvFriends.setVisibility(View.GONE);
                    tvNofriendsShow.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
