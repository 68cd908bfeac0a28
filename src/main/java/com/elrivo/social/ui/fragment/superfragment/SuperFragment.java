/*
 * Runs a two-tab ranking screen: a tab bar, a header with the top three users and a SuperItemView
 * list, inside an app bar whose height follows whether the list is empty. Selecting a tab stores
 * currentTab, sets the list's index to 1 and calls loadPage(1), which sends the tab, page and
 * pageSize to the API. A response for a tab that is no longer selected is dropped; otherwise it
 * goes to the list's showResult and, on page 1, to showTopUsers. showTopUsers fills the header
 * slots and keeps the users so header clicks can open their details. ReplyFragment children also
 * call showTopUsers through getParentFragment.
 */
package com.elrivo.social.ui.fragment.superfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ScheduleRequest;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.SuperItemView;
import com.elrivo.social.view.TabLayout;

import java.util.List;

import net.grobas.view.PolygonImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in bindHeadView; showTopUsers writes into it, so initView must run before any
     * response arrives.
     */
    private ViewHolder headHolder;
    private FragmentStatePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ReplyFragment answerFragment;
    private ReplyFragment chatFragment;
    private View headView;

    @BindView(R.id.layout_comment)
    AppBarLayout appBarLayout;
    @BindView(R.id.tab_super_title)
    TabLayout tabSuperTitle;
    @BindView(R.id.vp_super_content)
    SuperItemView vpSuperContent;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Order matters: a tab's position is the type value sent with its requests.
     */
    private String[] tabTitles = {"应答达人", "善聊达人"};
    /**
     * Selected tab; it is sent as the request type, compared with the tab captured by each
     * request, and picks the figure order in the header.
     */
    private int currentTab = 0;
    private int pageSize = 20;
    /**
     * Users of the last non-empty page 1; header clicks read indices 0 to 2 from it.
     */
    private List<UserSummary2> topUsers;

    @Override
    public void initView() {
        initTabs();
        bindHeadView();
    }

    private void bindHeadView() {
        // The header is found in the root view and bound through its own ViewHolder instead of the
        // fragment's bindings.
        headView = getRootView().findViewById(R.id.head_view);
        headHolder = new ViewHolder(headView);
        headHolder.llSuperUser1.setOnClickListener(this);
        headHolder.llSuperUser2.setOnClickListener(this);
        headHolder.llSuperUser3.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_super;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return spaceView;
    }

    private void initTabs() {
        tabSuperTitle.setSelectColor(R.color.White);
        tabSuperTitle.setUnSelectColor(R.color.gray);
        tabSuperTitle.setData(tabTitles);
        tabSuperTitle.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                // The list is moved back to index 1 before page 1 of the new tab is requested.
                vpSuperContent.setIndex(1);
                loadPage(1);
            }
        });
        // Set after the listener is registered; initData sends nothing itself, so first data
        // depends on a tab selection reaching the listener.
        tabSuperTitle.setTabSelect(currentTab);

        vpSuperContent.setPageSize(pageSize);
        // Gives the list a back-reference to this fragment.
        vpSuperContent.setSuperFragment(this);

        vpSuperContent.setOnEmptyDataListener(new SuperItemView.OnEmptyDataListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                // The list's empty state drives the app bar height.
                adjustAppBarHeight(isEmpty);
            }
        });
    }

    /**
     * Example: empty with spaceView gone gives 44 dp, empty with it shown gives 69 dp, any content
     * gives 325 dp. The new LayoutParams replace the app bar's previous ones.
     */
    private void adjustAppBarHeight(boolean isEmpty) {
        int height;
        if (isEmpty) {
            height = spaceView.getVisibility() == View.GONE ? DensityUtils.dp2px(44.0F) : DensityUtils.dp2px(69.0F);
        } else {
            height = DensityUtils.dp2px(325.0F);
        }
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        appBarLayout.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is put into the Bundle; the tab index is kept only in this instance's field.
        currentTab = tabSuperTitle.getCurrentIndex();
    }

    @Override
    public void onClick(View v) {
        // Header slot n opens the user at index n minus 1 of topUsers.
        switch (v.getId()) {
            case R.id.ll_super_user1:
                openUserDetail(topUsers.get(0).getUserId());
                break;
            case R.id.ll_super_user2:
                openUserDetail(topUsers.get(1).getUserId());
                break;
            case R.id.ll_super_user3:
                openUserDetail(topUsers.get(2).getUserId());
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Null or empty input returns early and keeps the previous header and topUsers. Tab 0 with
     * HpNum 12 and HpRate 80 shows "12" in the parent view and "(80%)" in the count view; the
     * other tab shows "80%" and "12". With 2 users slot 3 is hidden, so its click can't reach a
     * missing index.
     */
    public void showTopUsers(List<UserSummary2> userSummaries) {
        if (userSummaries == null || userSummaries.isEmpty()) return;
        topUsers = userSummaries;
        if (userSummaries.size() > 0) {
            ImageLoader.loadThumbnail(context, userSummaries.get(0).getUserImg(), headHolder.ivSuperPic1);
            if (userSummaries.get(0).getSex().equals("2")) {
                headHolder.tvSuperName1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
            } else {
                headHolder.tvSuperName1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
            }
            headHolder.tvSuperName1.setText(userSummaries.get(0).getUserNickName());
            headHolder.tvSuperDetail1.setText(userSummaries.get(0).getAgeName() + " " + userSummaries.get(0).getCity());
            if (currentTab == 0) {
                headHolder.tvSuperParent1.setText(userSummaries.get(0).getHpNum());
                headHolder.tvSuperCount1.setText("(" + userSummaries.get(0).getHpRate() + "%)");
            } else {
                headHolder.tvSuperParent1.setText(userSummaries.get(0).getHpRate() + "%");
                headHolder.tvSuperCount1.setText(userSummaries.get(0).getHpNum());
            }
            headHolder.llSuperUser1.setVisibility(View.VISIBLE);
        } else {
            headHolder.llSuperUser1.setVisibility(View.GONE);
        }
        if (userSummaries.size() > 1) {
            ImageLoader.loadThumbnail(context, userSummaries.get(1).getUserImg(), headHolder.ivSuperPic2);
            if (userSummaries.get(1).getSex().equals("2")) {
                headHolder.tvSuperName2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
            } else {
                headHolder.tvSuperName2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
            }
            headHolder.tvSuperName2.setText(userSummaries.get(1).getUserNickName());
            headHolder.tvSuperDetail2.setText(userSummaries.get(1).getAgeName() + " " + userSummaries.get(1).getCity());
            if (currentTab == 0) {
                headHolder.tvSuperParent2.setText(userSummaries.get(1).getHpNum());
                headHolder.tvSuperCount2.setText("(" + userSummaries.get(1).getHpRate() + "%)");
            } else {
                headHolder.tvSuperParent2.setText(userSummaries.get(1).getHpRate() + "%");
                headHolder.tvSuperCount2.setText(userSummaries.get(1).getHpNum());
            }
            headHolder.llSuperUser2.setVisibility(View.VISIBLE);
        } else {
            headHolder.llSuperUser2.setVisibility(View.GONE);
        }
        if (userSummaries.size() > 2) {
            ImageLoader.loadThumbnail(context, userSummaries.get(2).getUserImg(), headHolder.ivSuperPic3);
            if (userSummaries.get(2).getSex().equals("2")) {
                headHolder.tvSuperName3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.woman), null);
            } else {
                headHolder.tvSuperName3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.man), null);
            }
            headHolder.tvSuperName3.setText(userSummaries.get(2).getUserNickName());
            headHolder.tvSuperDetail3.setText(userSummaries.get(2).getAgeName() + " " + userSummaries.get(2).getCity());
            if (currentTab == 0) {
                headHolder.tvSuperParent3.setText(userSummaries.get(2).getHpNum());
                headHolder.tvSuperCount3.setText("(" + userSummaries.get(2).getHpRate() + "%)");
            } else {
                headHolder.tvSuperParent3.setText(userSummaries.get(2).getHpRate() + "%");
                headHolder.tvSuperCount3.setText(userSummaries.get(2).getHpNum());
            }
            headHolder.llSuperUser3.setVisibility(View.VISIBLE);
        } else {
            headHolder.llSuperUser3.setVisibility(View.GONE);
        }
    }

    private void openUserDetail(String userId) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * Views of the three header slots, bound against headView.
     */
    class ViewHolder {
        @BindView(R.id.tv_super_count1)
        TextView tvSuperCount1;
        @BindView(R.id.iv_super_pic1)
        PolygonImageView ivSuperPic1;
        @BindView(R.id.tv_super_name1)
        TextView tvSuperName1;
        @BindView(R.id.tv_super_parent1)
        TextView tvSuperParent1;
        @BindView(R.id.tv_super_detail1)
        TextView tvSuperDetail1;
        @BindView(R.id.ll_super_user1)
        LinearLayout llSuperUser1;

        @BindView(R.id.tv_super_count2)
        TextView tvSuperCount2;
        @BindView(R.id.iv_super_pic2)
        PolygonImageView ivSuperPic2;
        @BindView(R.id.tv_super_name2)
        TextView tvSuperName2;
        @BindView(R.id.tv_super_parent2)
        TextView tvSuperParent2;
        @BindView(R.id.tv_super_detail2)
        TextView tvSuperDetail2;
        @BindView(R.id.ll_super_user2)
        LinearLayout llSuperUser2;

        @BindView(R.id.tv_super_count3)
        TextView tvSuperCount3;
        @BindView(R.id.iv_super_pic3)
        PolygonImageView ivSuperPic3;
        @BindView(R.id.tv_super_name3)
        TextView tvSuperName3;
        @BindView(R.id.tv_super_parent3)
        TextView tvSuperParent3;
        @BindView(R.id.tv_super_detail3)
        TextView tvSuperDetail3;
        @BindView(R.id.ll_super_user3)
        LinearLayout llSuperUser3;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void loadPage(final int page) {
        // The tab is captured when the request is made so its response can be matched against the
        // tab selected at arrival.
        final int tab = currentTab;
        // Tab, page and size go out as decimal strings, for example "1", "1", "20".
        ScheduleRequest request = new ScheduleRequest("" + tab, "" + page, "" + pageSize);
        ApiClient.getInstance().fetchExpertRanking(request, new BaseObserver<BaseResponse<List<UserSummary2>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<UserSummary2>> apiResponse) {
                // The tab is captured with the request. A result for a tab that is no longer
                // selected is dropped.
                if (tab != currentTab) return;
                vpSuperContent.showResult(apiResponse, "" + tab);
                if (page == 1) {
                    showTopUsers(apiResponse.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // The message is shown before the tab check, so an error for a tab no longer
                // selected is still reported.
                showToast(e.getMessage());
                // The list gets a failed reply, so its loading ends as for a refused one.
                if (tab != currentTab) return;
                vpSuperContent.showResult(new BaseResponse<List<UserSummary2>>(), "" + tab);
            }
        });
    }

    public int getPageSize() {
        // The same value the list received in initTabs.
        return pageSize;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(ValueHolder<SuperFragment> holder) {
        if (holder.getValue() != null && holder.getValue() instanceof SuperFragment) {

        }
    }
}
