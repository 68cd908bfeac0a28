/*
 * Shows a list of invitations that can be filtered through drop-down tabs and then accepted or
 * refused. Each tab choice updates a private string field, syncFilter copies all four fields into
 * the shared InviteFilter, and the presenter reloads the list. showInviteList then replaces the
 * whole list and updates both the title count and the app-wide invite count. Row actions and the
 * user card dialog set selectedInvite before an accept or refuse request; the results come back
 * through onAcceptResult and onRefuseResult. Event-bus order messages of certain types also
 * trigger a reload.
 */
package com.elrivo.social.master.activity;

import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.GrabOrderRequest;
import com.elrivo.social.bean.InviteFilter;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.BaseEvent;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.master.contract.InviteContract;
import com.elrivo.social.master.adapter.InviteListAdapter;
import com.elrivo.social.master.presenter.InvitePresenterImpl;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.dialog.AgreeChatDialog;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.RecycleViewDivider;
import com.elrivo.social.view.UserDetailCardView;
import com.elrivo.social.view.ViewMiddle2;
import com.elrivo.social.view.ViewRight2;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteListActivity extends FiveBaseActivity implements InviteContract.InviteView, UserDetailCardView.AgreeChatListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.invite_dropmenu)
    ExpandTabView2 inviteDropmenu;
    @BindView(R.id.lv_invite)
    LRecyclerView lvInvite;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    @BindView(R.id.activity_invite)
    LinearLayout activityInvite;

    private InviteContract.InvitePresenter presenter;
    private List<OrderItem> inviteList;
    private InviteListAdapter adapter;
    private ViewMiddle2 ageView, genderView;
    private ViewRight2 cityView;
    private TextView placeholderView;
    private InviteFilter filter;

    private LRecyclerViewAdapter wrapperAdapter;
    //拒绝、接受
    private ProgressDialog progressDialog;
    public String selectedUserAccount;
    public int selectedPosition;

    private OrderItem selectedInvite;
    private AgreeChatDialog agreeChatDialog;

    @Override
    public void initView() {
        // The title reads zero until the first result arrives in showInviteList.
        getTitleBar().setTitle(0 + " 份邀约单");
        presenter = new InvitePresenterImpl(this);
        // The field initializers on the filter strings run before initView, so the filter starts
        // with four empty strings.
        filter = new InviteFilter(ageFilter, genderFilter, cityFilter, richFilter);

        emptyView.setType(0);
        emptyView.setContent("暂时还无人邀约");

        initAdapter();
        lvInvite.setEmptyView(emptyView);

        lvInvite.setLayoutManager(new LinearLayoutManager(context));
        lvInvite.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F), ContextCompat.getColor(context, R.color.color_e5e5e5)));

        lvInvite.setPullRefreshEnabled(true);
        lvInvite.setLoadMoreEnabled(true);

        lvInvite.setRefreshProgressStyle(22);
        lvInvite.setLoadingMoreProgressStyle(7);
        lvInvite.setLoadingMoreProgressStyle(22);

        lvInvite.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
        lvInvite.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");

        lvInvite.setOnLoadMoreListener(this);
        lvInvite.setOnRefreshListener(this);

        ageView = new ViewMiddle2(this, true);
        genderView = new ViewMiddle2(this, false);
        cityView = new ViewRight2(this);

        ageView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String title, String text) {
                //更新Header
                updateDropText(ageView, text);
                // The "不限" label clears the age filter; any other label is sent as the age value
                // exactly as shown.
                if (text.equals("不限")) {
                    ageFilter = "";
                } else {
                    ageFilter = text;
                }
                syncFilter();
                presenter.getInviteList(filter);
            }
        });
        genderView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String title, String text) {
                //更新Header
                updateDropText(genderView, text);
                // Mapping: "不限" gives "", "男" gives "1", "女" gives "2". Any other label keeps the
                // previous gender value but still reloads.
                if (text.equals("不限")) {
                    genderFilter = "";
                } else if ("男".equals(text)) {
                    genderFilter = "1";
                } else if ("女".equals(text)) {
                    genderFilter = "2";
                }

                syncFilter();
                presenter.getInviteList(filter);
            }
        });
        cityView.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override
            public void onSelect(String code, String text) {
                //更新Header
                updateDropText(cityView, text);
                // The filter takes the city code, while the tab shows the text label.
                cityFilter = code;
                syncFilter();
                presenter.getInviteList(filter);
            }
        });
        // Fills the fourth tab slot, and its click listener does nothing. richFilter is set
        // instead by the button listener in initDropMenu.
        placeholderView = new TextView(this);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        initDropMenu();

        agreeChatDialog = new AgreeChatDialog(this);
    }

    @Override
    public void loadData() {
        presenter.getInviteList(filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListeners() {
        agreeChatDialog.setOnClickAgreeChatListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }


    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down popup; the activity finishes only when hidePopup
        // returns false.
        if (!inviteDropmenu.hidePopup()) {
            log("Window==back");
            finish();
        }
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void showInviteList(PageResult<OrderItem> result) {

        // Results that arrive while lvInvite is null are dropped without touching inviteList or
        // any counts.
        if (lvInvite != null) {
            // Because the list is cleared before adding, every result replaces the content,
            // including pages requested by load-more.
            inviteList.clear();

            int count = 0;
            // If the result or its list is null, count stays 0, so the title shows zero and the
            // app invite count is set to 0.
            if (result != null && result.getList() != null) {
                List<OrderItem> newDataList = result.getList();
                count = result.getList().size();
                inviteList.addAll(newDataList);
                // The server time from the result replaces the device-clock seconds that
                // initAdapter passed to the adapter.
                adapter.setServerTime(result.getServerTime());

                lvInvite.refreshComplete(result.getList().size());
            } else {
                lvInvite.refreshComplete(0);
            }

            App.getInstance().setInviteCount(count);
            getTitleBar().setTitle(count + " 份邀约单");

            adapter.notifyDataSetChanged();
        }
    }

    //接受
    @Override
    public void onAcceptResult(ApiResponse response) {
        dismissAgreeChat();
        if (response.isSuccess()) {
            // The user id string is parsed to an int, and the chat opens with the account, name
            // and order id of selectedInvite before this activity finishes.
            ActivityNavigator.startChat(context, 2, 2, Integer.valueOf(selectedInvite.getUserId()), selectedInvite.getUserAccount(), selectedInvite.getUserName(), selectedInvite.getOrderId());
            dismissProgress();
            dismissAgreeChat();
            finish();
        } else {
            dismissProgress();
            showToast(response.getMessage());
        }
    }

    //拒绝
    @Override
    public void onRefuseResult(ApiResponse response) {
        dismissProgress();
        if (response.isSuccess()) {
            // A successful refuse reloads the list with the current filter; a failed one only
            // shows the server message.
            presenter.getInviteList(filter);
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoicePlayer.getInstance().stop();
    }

    /**
     * Both this and onLoadMore() reload the list with the current filter.
     */
    @Override
    public void onRefresh() {
        presenter.getInviteList(filter);
    }

    @Override
    public void onLoadMore() {
        presenter.getInviteList(filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        if (event.getData() != null && (event.getData() == null || event.getData() instanceof ImMessage)) {
            String type = event.getData().getType();
            // Types "41", "33" and "40" reload the list. Type "40" also closes the card dialog
            // when its order id matches selectedInvite.
            if (type.equals("41") || type.equals("33") || type.equals("40")) {
                presenter.getInviteList(filter);
            }
            if (type.equals("40")) {
                if (selectedInvite != null && event.getData().getOrderId().equals(selectedInvite.getOrderId())) {
                    dismissAgreeChat();
                }
            }
        }
    }

    //适配器
    private void initAdapter() {
        // The adapter starts with the device clock in whole seconds as a string (12345678 ms gives
        // "12345") until showInviteList supplies the server time.
        String serverTime = (System.currentTimeMillis() / 1000) + "";
        inviteList = new ArrayList<>();
        adapter = new InviteListAdapter(context, inviteList, serverTime);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        lvInvite.setAdapter(wrapperAdapter);

        adapter.setActionListener(new InviteListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderAction(View view, int position, float progress) {
                switch (view.getId()) {
                    //接受
                    case R.id.layout_accept:
                        // The position indexes inviteList directly. selectedInvite must be set
                        // first because both acceptInvite and refuseInvite read its order id.
                        selectedInvite = inviteList.get(position);
                        acceptInvite();
                        break;
                    //拒绝
                    case R.id.layout_refuse:
                        selectedInvite = inviteList.get(position);
                        refuseInvite();
                        break;
                    //邀约单列表中头像
                    case R.id.iv_order_userpic:
                        // Records the tapped position and account, builds a UserInfo from the
                        // invite, and shows the card. The cast truncates progress, so 42.9f
                        // becomes 42.
                        InviteListActivity.this.selectedPosition = position;
                        selectedUserAccount = inviteList.get(position).getUserAccount();
                        selectedInvite = inviteList.get(position);
                        UserInfo userInfo = new UserInfo(selectedInvite);
                        agreeChatDialog.show(view, userInfo, (int) progress);
                        break;
                    case R.id.timedown_order:
                        // When a countdown ends on the row whose card is open, the card closes;
                        // the list reloads only if it still has entries.
                        if (selectedPosition == position) {
                            dismissAgreeChat();
                        }
                        if (inviteList == null) {
                            return;
                        } else if (inviteList.size() != 0) {
                            presenter.getInviteList(filter);
                        }
                        break;
                }
            }
        });
    }

    private void dismissAgreeChat() {
        if (agreeChatDialog != null && agreeChatDialog.isShowing()) {
            agreeChatDialog.dismiss();
        }
    }

    private void refuseInvite() {

        progressDialog = ProgressDialog.show(context, null, "正在拒绝对方邀请，请稍后···");
        // Lowers the app-wide invite count by one before the request is sent, but never below
        // zero: 3 becomes 2, and 0 stays 0.
        int inviteCount = App.getInstance().getInviteCount();
        if (inviteCount > 0) {
            inviteCount = inviteCount - 1;
        }
        App.getInstance().setInviteCount(inviteCount);
        GrabOrderRequest request = new GrabOrderRequest(selectedInvite.getOrderId());
        presenter.refuse(request);
    }

    //接受
    private void acceptInvite() {
        progressDialog = ProgressDialog.show(context, null, "正在接受对方邀请，请稍后···");
        int inviteCount = App.getInstance().getInviteCount();
        if (inviteCount > 0) {
            inviteCount = inviteCount - 1;
        }
        App.getInstance().setInviteCount(inviteCount);
        GrabOrderRequest request = new GrabOrderRequest(selectedInvite.getOrderId());
        // Uses the same count update and request shape as refuse; onAgree also comes here, acting
        // on whatever invite the last avatar tap selected.
        presenter.accept(request);
    }

    private void dismissProgress() {
        // Does nothing if no progress dialog has been created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //年龄，性别，城市
    private String genderFilter = "";
    private String ageFilter = "";
    private String cityFilter = "";
    private String richFilter = "";

    private void syncFilter() {
        // Copies all four filter strings into the shared filter object that every getInviteList
        // call passes.
        if (filter != null) {
            filter.setAge(ageFilter);
            filter.setGender(genderFilter);
            filter.setCity(cityFilter);
            filter.setRich(richFilter);
        }
    }

    /**
     * The order of these views matches the tab indexes, so findDropIndex maps age to 0, gender to
     * 1, city to 2 and the placeholder to 3.
     */
    private ArrayList<View> dropViews = new ArrayList<>();

    private void initDropMenu() {
        dropViews.clear();
        dropViews.add(ageView);
        dropViews.add(genderView);
        dropViews.add(cityView);
        dropViews.add(placeholderView);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("年龄");
        mTextArray.add("性别");
        mTextArray.add("来自城市");
        mTextArray.add("豪单");

        inviteDropmenu.initTabs(mTextArray, dropViews, 1);
        inviteDropmenu.setTabText(mTextArray.get(0), 0);
        inviteDropmenu.setTabText(mTextArray.get(1), 1);
        inviteDropmenu.setTabText(mTextArray.get(2), 2);
        inviteDropmenu.setTabText(mTextArray.get(3), 3);

        inviteDropmenu.setOnButtonClickListener(new ExpandTabView2.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position) {
                // Position 3 sets richFilter to "1" and position 4 sets it to "0". Other positions
                // keep the current value but still sync and reload.
                if (position == 3) {//豪单
                    richFilter = "1";
                } else if (position == 4) {
                    richFilter = "0";
                }
                syncFilter();
                presenter.getInviteList(filter);
            }
        });

    }

    private void updateDropText(View view, String text) {
        // Hides the popup first; the tab label is rewritten only when the new text differs from
        // the current one.
        inviteDropmenu.hidePopup();
        int index = findDropIndex(view);
        if (index >= 0) {
            String curText = inviteDropmenu.getTabText(index);
            if (!curText.equals(text)) {
                inviteDropmenu.setTabText(text, index);
            }
        }
    }

    /**
     * Compares views by identity and returns -1 for a view that is not a drop view, which
     * updateDropText then ignores.
     */
    private int findDropIndex(View view) {
        for (int i = 0; i < dropViews.size(); i++) {
            if (dropViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAgree(String orderId) {
        // Accepts the invite stored by the last avatar tap, which set selectedInvite before
        // showing this dialog.
        acceptInvite();
    }

}
