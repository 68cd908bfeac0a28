package com.elrivo.social.ui.activity.systemMessageActivity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.DelegateRequest;
import com.elrivo.social.model.UnreadStats;
import com.elrivo.social.ui.activity.myTopicActivity.TopicPagerAdapter;
import com.elrivo.social.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: system notifications (tab 0) and interaction messages (tab 1), both paged from
 * S_03_49. The fragments ask for a page through loadMessages and get it back through
 * onMessagesLoaded; a page is reloaded from page 1 when its tab is picked.
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tab_system_message)
    TabLayout tabSystemMessage;
    @BindView(R.id.vp_topic)
    ViewPager vpSystemMessage;
    @BindView(R.id.space_view)
    View spaceView;

    private String[] tabTitles = new String[]{"系统消息", "互动消息"};
    /**
     * Message type sent for each tab; interaction messages are type "1" (InteractionFragment).
     */
    private String[] messageTypes = new String[]{"2", "1"};
    private int pageSize = 10;

    private NotificationFragment notificationFragment;
    private InteractionFragment interactionFragment;

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        tabSystemMessage.setData(tabTitles);
        List<Fragment> fragments = new ArrayList<>();
        notificationFragment = new NotificationFragment();
        interactionFragment = new InteractionFragment();
        fragments.add(notificationFragment);
        fragments.add(interactionFragment);
        vpSystemMessage.setAdapter(new TopicPagerAdapter(getSupportFragmentManager(), fragments));
        vpSystemMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSystemMessage.setTabSelect(position);
                // The page shown reloads from its first page.
                if (position == 0) {
                    notificationFragment.onRefresh();
                } else {
                    interactionFragment.onRefresh();
                }
            }
        });
        tabSystemMessage.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSystemMessage.setCurrentItem(position);
            }
        });
    }

    @Override
    public void initData() {
        // NotificationFragment asks for the first page once its list exists.
    }

    /**
     * Loads one page of the messages of the tab shown now and hands it to that tab's fragment.
     */
    public void loadMessages(int page) {
        final int tab = vpSystemMessage.getCurrentItem();
        DelegateRequest request = new DelegateRequest(messageTypes[tab], "" + page, "" + pageSize);
        ApiClient.getInstance().fetchMessages(request, new BaseObserver<BaseResponse<UnreadStats>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                showToast(e.getMessage());
                // The tab's fragment gets an empty reply, so it ends loading and keeps its page.
                onSuccess(new BaseResponse<UnreadStats>());
            }

            @Override
            protected void onSuccess(BaseResponse<UnreadStats> response) {
                if (tab == 0) {
                    notificationFragment.onMessagesLoaded(response);
                } else {
                    interactionFragment.onMessagesLoaded(response);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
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
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
        }
    }
}
