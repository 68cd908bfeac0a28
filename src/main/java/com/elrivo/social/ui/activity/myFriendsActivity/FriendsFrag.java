/*
 * Shows one kind of friend list, chosen by a "friends" argument, and fills it from an API call.
 * initView builds the list, its adapter over the shared friendsList and the tap routing. initData
 * then reads the argument, builds a fixed first-page request and calls loadFriends. A successful
 * response with data replaces the list contents and shows the list; anything else, including an
 * error, hides the list and shows the empty view. loadFriends is public so the hosting screen can
 * trigger a reload.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.FriendsRequest;
import com.elrivo.social.model.UserSummary;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FriendsFrag extends BaseFragment {

    @BindView(R.id.rlv_friends)
    RecyclerView rlvFriends;
    @BindView(R.id.tv_nofriends_show)
    EmptyView tvNofriendsShow;
    private FriendsAdapter adapter;
    private List<UserSummary> friendsList;
    private String page = "1";
    /**
     * Sent as strings; with these values each request asks for page 1 with 40 entries.
     */
    private String pageSize = "40";
    private String friendsType;
    private FriendsRequest request;

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initView() {
        tvNofriendsShow.setType(2);
        rlvFriends.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Separates rows with a 5 dp vertical gap in the no_color colour.
        rlvFriends.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(5.0F), ContextCompat.getColor(getActivity(), R.color.no_color)));
        tvNofriendsShow.setVisibility(View.GONE);
        friendsList = new ArrayList<UserSummary>();
        adapter = new FriendsAdapter(getActivity(),friendsList);
        // Set before the adapter is attached so that every row gets click handlers at bind time.
        adapter.setClickListener(new FriendsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The play icon opens the chat screen and any other tap on the row opens the
                // detail screen, each given the tapped user's id under "userId".
                if (view.getId() == R.id.iv_friends_play){
                    Intent intent = new Intent(getActivity(),ChatAboutActivity.class);
                    intent.putExtra("userId",friendsList.get(position).getUserId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),DetailActivity.class);
                    intent.putExtra("userId",friendsList.get(position).getUserId());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlvFriends.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments friendsType stays null and the request is built with it.
        if (args != null) {
            friendsType = args.getString("friends");
        }
        // The request is built once and reused by every later loadFriends call.
        request = new FriendsRequest(friendsType,page,pageSize);
        loadFriends();
    }

    /**
     * Relies on initView and initData having run first, because it uses adapter, friendsList and
     * request.
     */
    public void loadFriends() {
        ApiClient.getInstance().fetchFriends(request, new BaseObserver<ApiResponse<List<UserSummary>>>() {
            @Override
            protected void onSuccess(ApiResponse<List<UserSummary>> data) {
                if (data.isSuccessWithData()){
                    // Clearing before adding keeps repeated reloads from piling up rows; the
                    // adapter sees the change because it holds this same list.
                    friendsList.clear();
                    friendsList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    rlvFriends.setVisibility(View.VISIBLE);
                    tvNofriendsShow.setVisibility(View.GONE);
                } else {
                    rlvFriends.setVisibility(View.GONE);
                    tvNofriendsShow.setVisibility(View.VISIBLE);
                }
            }

            // Errors show the empty view in place of the list, as a failed response does.
            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                rlvFriends.setVisibility(View.GONE);
                tvNofriendsShow.setVisibility(View.VISIBLE);
            }

            // Both loading hooks are empty, so no indicator appears during a fetch.
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }
        });
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
