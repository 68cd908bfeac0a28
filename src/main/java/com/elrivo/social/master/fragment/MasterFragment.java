/*
 * Shows an expert ranking with two tabs: a header holds the first three users and a SuperItemView
 * below lists the ranking page by page. Choosing a tab stores its index in currentTab, resets the
 * list to page 1 and calls loadSuperUsers, which sends the tab, page and page size and passes the
 * reply to the list; a page-1 reply also fills the header through bindSuperUsers. currentTab is
 * shared by the listener, the request, the reply check and the header layout, and replies sent for
 * a tab that is no longer current are dropped. Tapping a header slot opens that user's home page.
 */
package com.elrivo.social.master.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.ScheduleRequest;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.view.SuperItemView;
import com.elrivo.social.view.TabLayout;
import com.google.gson.JsonObject;

import java.util.List;

import net.grobas.view.PolygonImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterFragment extends FiveBaseFragment implements View.OnClickListener {

    @BindView(R.id.tab_super_title)
    TabLayout tabSuperTitle;
    @BindView(R.id.vp_super_content)
    SuperItemView vpSuperContent;
    @BindView(R.id.clayout_root)
    CoordinatorLayout mRootView;

    @BindView(R.id.layout_comment)
    AppBarLayout appBarLayout;

    /**
     * The header block inside the layout and its separately bound views; created in initHeadView
     * and filled by bindSuperUsers.
     */
    private View headView;
    private ViewHolder viewHolder;

    /**
     * Positions 0 and 1 of these titles are the values currentTab takes and the tab number sent
     * with each request.
     */
    private String[] tabTitles = {"应答达人", "善聊达人"};

    /**
     * Selected tab index, updated by the tab listener and by onSaveInstanceState; it decides which
     * reply is current and how the header lays out counts and percentages.
     */
    private int currentTab = 0;
    /**
     * The list last bound into the header; onClick reads positions 0 to 2 from it.
     */
    private List<UserSummary2> superUsers;
    /**
     * Page size shared by the list view and every ranking request.
     */
    private int pageSize = 20;


    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_super;
    }

    @Override
    public void initView(View view) {

        setRootView(mRootView);
        initTabs();

        //初始化头部的达人
        initHeadView(view);
    }

    /**
     * Binds the header's views into a ViewHolder of their own and makes the three user slots
     * clickable; their clicks are handled in onClick.
     */
    private void initHeadView(View view) {
        headView = view.findViewById(R.id.head_view);
        viewHolder = new ViewHolder(headView);

        viewHolder.llSuperUser1.setOnClickListener(this);
        viewHolder.llSuperUser2.setOnClickListener(this);
        viewHolder.llSuperUser3.setOnClickListener(this);
    }

    /**
     * Holds the three header slots; slot n, for n from 1 to 3, shows list entry n-1. It is bound
     * by ButterKnife.bind on the header view, apart from the fragment's own views.
     */
    class ViewHolder {
        @BindView(R.id.iv_super_pic1)
        PolygonImageView ivSuperPic1;
        @BindView(R.id.tv_super_name1)
        TextView tvSuperName1;
        @BindView(R.id.tv_super_parent1)
        TextView tvSuperParent1;
        @BindView(R.id.tv_super_detail1)
        TextView tvSuperDetail1;
        @BindView(R.id.tv_super_count1)
        TextView tvSuperCount1;
        @BindView(R.id.ll_super_user1)
        LinearLayout llSuperUser1;
        @BindView(R.id.iv_super_pic2)
        PolygonImageView ivSuperPic2;
        @BindView(R.id.tv_super_name2)
        TextView tvSuperName2;
        @BindView(R.id.tv_super_parent2)
        TextView tvSuperParent2;
        @BindView(R.id.tv_super_detail2)
        TextView tvSuperDetail2;
        @BindView(R.id.tv_super_count2)
        TextView tvSuperCount2;
        @BindView(R.id.ll_super_user2)
        LinearLayout llSuperUser2;
        @BindView(R.id.iv_super_pic3)
        PolygonImageView ivSuperPic3;
        @BindView(R.id.tv_super_name3)
        TextView tvSuperName3;
        @BindView(R.id.tv_super_parent3)
        TextView tvSuperParent3;
        @BindView(R.id.tv_super_detail3)
        TextView tvSuperDetail3;
        @BindView(R.id.tv_super_count3)
        TextView tvSuperCount3;
        @BindView(R.id.ll_super_user3)
        LinearLayout llSuperUser3;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initTabs() {
        // The colours are passed as resource ids.
        tabSuperTitle.setSelectColor(R.color.color_ffffff);
        tabSuperTitle.setUnSelectColor(R.color.color_c1b5cd);
        tabSuperTitle.setData(tabTitles);
        tabSuperTitle.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // currentTab is set before the request so loadSuperUsers captures the new tab, and
                // the list's index goes back to 1 to match the first-page request.
                currentTab = position;
                vpSuperContent.setIndex(1);
                loadSuperUsers(1);
            }
        });

        // Reselects the stored tab, which is 0 on a fresh instance.
        tabSuperTitle.setTabSelect(currentTab);

        // The list gets the same page size as the requests and a reference back to this fragment.
        vpSuperContent.setPageSize(pageSize);
        vpSuperContent.setMasterFragment(this);

    }

    /**
     * Sets the app bar to a fixed height, 44 dp when hasSelect is true and 325 dp otherwise,
     * converted to pixels by DensityUtil, with full width through new layout params.
     */
    private void setAppBarHeight(boolean hasSelect) {
        int height;
        if (hasSelect) {
            height = DensityUtil.dp2px(44.0F);
        } else {
            height = DensityUtil.dp2px(325.0F);
        }
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, height);
        appBarLayout.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The tab index is copied into the field only, not into outState, so it is kept only while
        // this instance lives.
        currentTab = tabSuperTitle.getCurrentIndex();
    }

    @Override
    public void onClick(View v) {
        // Each slot opens the home page of the user at the matching list position; bindSuperUsers
        // hides slots that have no entry.
        switch (v.getId()) {
            case R.id.ll_super_user2:
                openUserHome(superUsers.get(1).getUserId());
                break;
            case R.id.ll_super_user1:
                openUserHome(superUsers.get(0).getUserId());
                break;
            case R.id.ll_super_user3:
                openUserHome(superUsers.get(2).getUserId());
                break;
            default:
                break;
        }
    }

    /**
     * Returns the tab index as last set by a tab selection or by onSaveInstanceState.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    public void bindSuperUsers(List<UserSummary2> superUsers) {

        // A null or empty list returns early, so the header keeps the users from the last bind.
        if (superUsers == null || superUsers.isEmpty()) {
            return;
        }

        this.superUsers = superUsers;



        // After the early return the list has at least one entry, so the first slot is always
        // shown; slots 2 and 3 appear only when the list reaches 2 or 3 entries, so a list of two
        // hides slot 3.
        if (superUsers.size() > 0) {
            ImageLoader.loadAvatar(mContext, superUsers.get(0).getAvatar(), viewHolder.ivSuperPic1);
            if (superUsers.get(0).getSex().equals("2")) {
                viewHolder.tvSuperName1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.woman), null);
            } else {
                viewHolder.tvSuperName1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.man), null);
            }
            viewHolder.tvSuperName1.setText(superUsers.get(0).getName());
            viewHolder.tvSuperDetail1.setText(superUsers.get(0).getDetail() + " " + superUsers.get(0).getDetailExtra());
            // Tab 0 shows the count first and the percentage in brackets, tab 1 swaps them: count
            // "120" and percent "85" give "120" and "(85%)" on tab 0, but "85%" and "120" on tab
            // 1.
            if (currentTab == 0) {
                viewHolder.tvSuperParent1.setText(superUsers.get(0).getCount());
                viewHolder.tvSuperCount1.setText("(" + superUsers.get(0).getPercent() + "%)");
            } else {
                viewHolder.tvSuperParent1.setText(superUsers.get(0).getPercent() + "%");
                viewHolder.tvSuperCount1.setText(superUsers.get(0).getCount());
            }
            viewHolder.llSuperUser1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llSuperUser1.setVisibility(View.GONE);
        }

        if (superUsers.size() > 1) {
            ImageLoader.loadAvatar(mContext, superUsers.get(1).getAvatar(), viewHolder.ivSuperPic2);
            if (superUsers.get(1).getSex().equals("2")) {
                viewHolder.tvSuperName2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.woman), null);
            } else {
                viewHolder.tvSuperName2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.man), null);
            }
            viewHolder.tvSuperName2.setText(superUsers.get(1).getName());
            viewHolder.tvSuperDetail2.setText(superUsers.get(1).getDetail() + " " + superUsers.get(1).getDetailExtra());
            if (currentTab == 0) {
                viewHolder.tvSuperParent2.setText(superUsers.get(1).getCount());
                viewHolder.tvSuperCount2.setText("(" + superUsers.get(1).getPercent() + "%)");
            } else {
                viewHolder.tvSuperParent2.setText(superUsers.get(1).getPercent() + "%");
                viewHolder.tvSuperCount2.setText(superUsers.get(1).getCount());

            }
            viewHolder.llSuperUser2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llSuperUser2.setVisibility(View.GONE);
        }

        if (superUsers.size() > 2) {
            ImageLoader.loadAvatar(mContext, superUsers.get(2).getAvatar(), viewHolder.ivSuperPic3);
            if (superUsers.get(2).getSex().equals("2")) {
                viewHolder.tvSuperName3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.woman), null);
            } else {
                viewHolder.tvSuperName3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.man), null);
            }
            viewHolder.tvSuperName3.setText(superUsers.get(2).getName());
            viewHolder.tvSuperDetail3.setText(superUsers.get(2).getDetail() + " " + superUsers.get(2).getDetailExtra());
            if (currentTab == 0) {
                viewHolder.tvSuperParent3.setText(superUsers.get(2).getCount());
                viewHolder.tvSuperCount3.setText("(" + superUsers.get(2).getPercent() + "%)");
            } else {
                viewHolder.tvSuperParent3.setText(superUsers.get(2).getPercent() + "%");
                viewHolder.tvSuperCount3.setText(superUsers.get(2).getCount());
            }
            viewHolder.llSuperUser3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llSuperUser3.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the id in a JSON object and passes its text as the activity's argument, so id "u42"
     * becomes {"userid":"u42"}.
     */
    private void openUserHome(String userId) {
        JsonObject params = new JsonObject();
        params.addProperty("userid", userId);
        ActivityNavigator.startActivity(getActivity(), UserHomePagerActivity.class, params.toString());
    }

    /**
     * Sends the current tab, the page index and the page size as text, e.g. tab 1 and page 3 give
     * "1", "3" and "20".
     */
    public void loadSuperUsers(final int index) {
        // The tab at send time is kept so a reply for a tab the user has since left can be
        // recognised.
        final int requestTab = currentTab;
        ScheduleRequest request = new ScheduleRequest(""+currentTab, "" + index, "" + pageSize);
        ApiClient.getInstance().fetchExpertRanking(request, new ResponseCallback<BaseResponse<List<UserSummary2>>>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<UserSummary2>> response) {
                // A reply for an older tab is dropped, so it neither fills the list nor overwrites
                // the header of the tab now shown.
                if (requestTab != currentTab) {
                    return;
                }
                vpSuperContent.showResult(response, "" + currentTab);
                // Only the first page updates the header, so it shows the top three of the ranking
                // while later pages only extend the list.
                if (index == 1) {
                    bindSuperUsers(response.getData());
                }

            }

            // The list gets a failed reply, so its loading ends as for a refused one; the header
            // keeps its old contents.
            @Override
            public void onError(ErrorHandler.ApiError error) {
                // Uses the same stale-tab check as onSuccess before touching the list.
                if (requestTab == currentTab) {
                    vpSuperContent.showResult(new BaseResponse<List<UserSummary2>>(), "" + currentTab);
                }
            }

        });
    }

    /**
     * Exposes the page size shared with the list and the requests.
     */
    public int getPageSize() {
        return pageSize;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(EventMessage<MasterFragment> msg) {
        if (msg.getData() == null || !(msg.getData() instanceof MasterFragment)) {
            return;
        }
    }
}
