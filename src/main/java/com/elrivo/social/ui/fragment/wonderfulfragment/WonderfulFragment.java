/*
 * Shows a paged list of recorded chat orders fetched from the server, lets the user filter and
 * sort it, and lets the user pay from their wallet balance to listen to one. Toggles in a
 * drop-down menu and a topic popup set topicFilter, listenSort, hotFlag and sortField, and each
 * change reloads page 1 through loadData. Pull-to-refresh, load-more and an EventBus event also go
 * through loadData, whose callback fills the shared items list and switches between the list and
 * the empty view. The refreshing and loadingMore flags tell that callback which progress indicator
 * to close. Tapping a listen icon may query the wallet and open the balance dialog, whose confirm
 * button either pays through payAndOpenChat or opens recharge.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.adapter.ChoiceAdapter;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler.ApiException;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.model.OrderDetail;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.TopicNameInfo;
import com.elrivo.social.model.TopicQueryRequest;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.myFiveActivity.RechargeActivity;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the menu icon and the dialog buttons, as the adapter's
 * item-action listener, and as the list's refresh and load-more listener.
 */
public class WonderfulFragment extends BaseFragment implements View.OnClickListener, WonderfulAdapter.OnItemActionListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.iv_wonderful_menu)
    ImageView ivWonderfulMenu;
    @BindView(R.id.lv_wonder)
    LRecyclerView lvWonder;
    @BindView(R.id.rl_wonder_bar)
    RelativeLayout rlWonderBar;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    private PopupWindow dropDownPopup;
    private PopupWindow menuPopup;
    private PopupWindow topicPopup;
    private ImageView listenerChatView;
    private ToggleButton topicToggle;
    /**
     * An empty string means no topic filter; picking the first topic entry ("不限") resets it to
     * empty.
     */
    private String topicFilter = "";
    /**
     * Sent with each query: "0" by default or after a topic pick, "1" when the listen toggle is
     * checked, "2" when it is unchecked.
     */
    private String listenSort = "0";
    /**
     * "1" while the hot toggle is checked, otherwise "0".
     */
    private String hotFlag = "0";
    private WonderfulAdapter wonderfulAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * The last page requested. onLoadMore raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    private List<OrderDetail> items = new ArrayList<>();
    /**
     * True when the last successful page returned at least pageSize rows; onLoadMore reads it to
     * decide whether to request another page.
     */
    private boolean hasMore;
    private Dialog balanceDialog;
    private TextView balanceHintText, balanceText, confirmButton;
    private CharSequence balanceHintDefault;
    private WalleDetailLoader walletService;
    /**
     * Order number of the most recently tapped listen icon; payAndOpenChat reads it after the
     * dialog is confirmed.
     */
    private String orderNo;
    private String userId;
    private String pageStatus = "0";
    /**
     * Set to "1" by the hot toggle and "2" by the listen toggle, so the most recent toggle decides
     * the sort.
     */
    private String sortField = "0";
    // 记录选中的位置
    private int selectedPosition = -1;
    private boolean refreshing;
    private int pageSize = 20;
    private boolean loadingMore = false;

    @Override
    public void initView() {
        initList();
        initBalanceDialog();
    }

    @Override
    public void initData() {
        // checkBalanceAndShowDialog depends on this loader, so it must exist before any listen tap
        // or resume check.
        walletService = new WalleDetailLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_2;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getFooterView() {
        return spaceView;
    }

    // 初始化列表和筛选弹框
    private void initList() {
        ivWonderfulMenu.setOnClickListener(this);
        lvWonder.setLayoutManager(new LinearLayoutManager(context));
        wonderfulAdapter = new WonderfulAdapter(getActivity(), items, this);
        lRecyclerAdapter = new LRecyclerViewAdapter(wonderfulAdapter);
        lvWonder.setAdapter(lRecyclerAdapter);
        lvWonder.setPullRefreshEnabled(true);
        lvWonder.setLoadMoreEnabled(true);
        lvWonder.setRefreshProgressStyle(22);
        lvWonder.setLoadingMoreProgressStyle(7);
        lvWonder.setLoadingMoreProgressStyle(22);
        lvWonder.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        lvWonder.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvWonder.setOnLoadMoreListener(this);
        lvWonder.setOnRefreshListener(this);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.wonder_popu, null);
        topicToggle = (ToggleButton) contentView.findViewById(R.id.tv_wonder_topic);
        ToggleButton listenerToggle = (ToggleButton) contentView.findViewById(R.id.tv_wonder_listen);
        ToggleButton hotToggle = (ToggleButton) contentView.findViewById(R.id.tv_wonder_hot);
        // Checking the toggle opens the topic list. Unchecking it, which also happens when that
        // popup is dismissed, reads the toggle's text back into topicFilter and reloads page 1.
        topicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTopicPopup(rlWonderBar);
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.mipmap.dropmenu_top), null);
                } else {
                    if (!isChecked) {
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(getActivity(), R.mipmap.dropmenu_bottom), null);
                        topicFilter = buttonView.getText().toString();
                        if (topicFilter.equals("不限")) {
                            topicFilter = "";
                        }
                        loadData(1);
                    }
                }
            }
        });


        // Each state change picks an ascending or descending listen sort and reloads page 1.
        listenerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listenSort = "1";
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.mipmap.drawleft_up), null);
                } else {
                    listenSort = "2";

                    buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.mipmap.drawleft_down), null);
                }
                sortField = "2";

                loadData(1);
            }
        });

        hotToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hotFlag = "1";
                } else {
                    hotFlag = "0";
                }
                sortField = "1";
                loadData(1);
            }
        });

        // Focusable and outside-touchable, with a bitmap-less background drawable, so a touch
        // outside the menu closes it.
        menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // pageNo is still 1 here, so this is the initial first-page load.
        loadData(pageNo);
        // 添加监听事件
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
                commentIntent.putExtra("orderNum", items.get(position).getOrderNo());
                startActivity(commentIntent);
            }
        });
        emptyView.setType(0);
        emptyView.setContent("暂无精彩内容，请持续关注");
    }

    // 接收EventBus发送的刷新消息，重新加载第一页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(ValueHolder<WonderfulFragment> holder) {
        // Because of type erasure, every ValueHolder event reaches this method, and the instanceof
        // check keeps only the ones carrying this fragment.
        if (holder.getValue() != null && holder.getValue() instanceof WonderfulFragment) {
            pageNo = 1;
            loadData(pageNo);
        }
    }

    // 请求网络，加载列表
    private void loadData(final int pageNo) {
        // The parameter shadows the field. Page 1 resets the field here, while later pages rely on
        // the caller having already set it.
        if (pageNo == 1) {
            this.pageNo = 1;
        }
        // Paging values are sent as strings; for example, a third-page load sends "3" and "20".
        TopicQueryRequest body = new TopicQueryRequest(topicFilter, listenSort, hotFlag, sortField, pageNo + "", pageSize + "");
        ApiClient.getInstance().fetchRecordedChats(body, new BaseObserver<BaseResponse<List<OrderDetail>>>() {

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<List<OrderDetail>> response) {
                // Both a pull-refresh and a load-more finish by closing the list's indicator, and
                // each flag is cleared so a later unrelated load does not close it again.
                if (refreshing) {
                    lvWonder.refreshComplete(pageSize);
                    refreshing = false;
                }
                if (loadingMore) {
                    lvWonder.refreshComplete(pageSize);
                    loadingMore = false;
                }
                if (response.isSuccessWithData()) {
                    // Page 1 replaces the list and later pages append to it.
                    if (pageNo == 1) {
                        items.clear();
                        items.addAll(response.getData());
                    } else {
                        items.addAll(response.getData());
                    }
                    // 本页数据个数小于每页个数时没有更多数据了
                    if (response.getData().size() >= pageSize) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    lvWonder.setNoMore(!hasMore);
                } else {
                    // A response without data empties the list on page 1, and the empty view then
                    // shows. On later pages it ends paging.
                    if (pageNo == 1) {
                        items.clear();
                    } else {
                        hasMore = false;
                        lvWonder.setNoMore(true);
                    }
                }
                // 通知列表刷新
                lRecyclerAdapter.notifyDataSetChanged();
                // Whichever view matches the list's state is shown: the empty view when there are
                // no items, the list otherwise.
                if (items == null || items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    lvWonder.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    lvWonder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onApiError(ApiException e) {
                // On error the items are kept and only the indicators are closed.
                if (refreshing) {
                    lvWonder.refreshComplete(pageSize);
                    refreshing = false;
                }
                if (loadingMore) {
                    lvWonder.refreshComplete(pageSize);
                    loadingMore = false;
                    // Undoes the increment from onLoadMore. For example, if the field went from 2
                    // to 3 and page 3 failed, it goes back to 2, so the next load-more requests
                    // page 3 again. The rollback is skipped if another load has since changed the
                    // field.
                    if (pageNo > 1 && WonderfulFragment.this.pageNo == pageNo) {
                        WonderfulFragment.this.pageNo = pageNo - 1;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint_cancel:
                if (balanceDialog != null) {
                    balanceDialog.dismiss();
                }
                break;
            case R.id.tv_hint_confirm:
                // The decision uses the button label set by checkBalanceAndShowDialog: "确认支付" when
                // the balance is at least 1, otherwise the recharge screen opens.
                if (confirmButton.getText().toString().equals("确认支付")) {
                    payAndOpenChat();
                } else {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    getActivity().startActivity(intent);
                }
                // The dialog closes right after either action, before the payment response
                // arrives.
                if (balanceDialog != null) {
                    balanceDialog.dismiss();
                }
                break;
            case R.id.iv_wonderful_menu:
                menuPopup.showAsDropDown(rlWonderBar);
                break;
        }
    }

    /**
     * Pays for orderNo. On success it reloads page 1 so the list reflects the purchase and opens
     * the chat screen; on failure it shows the server or error message as a toast.
     */
    public void payAndOpenChat() {
        OrderNoRequest orderNoRequest = new OrderNoRequest(orderNo);
        ApiClient.getInstance().payToListen(orderNoRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // 刷新列表
                    loadData(1);
                    Intent chatIntent = new Intent(getActivity(), ChatCommentActivity.class);
                    chatIntent.putExtra("orderNo", orderNo);
                    startActivity(chatIntent);
                    if (balanceDialog != null) {
                        balanceDialog.dismiss();
                    }
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 列表item点击响应
     *
     * @param view     被点击的控件
     * @param position 位置
     * @param type     为"0"时先查询余额并弹出支付提示框
     */
    @Override
    public void onItemAction(View view, int position, String type) {
        // Only the listen icon is handled. Type "0" goes through the balance check and dialog
        // first, and any other type opens the chat directly.
        switch (view.getId()) {
            case R.id.iv_listener_chat:
                orderNo = items.get(position).getOrderNo();
                userId = items.get(position).getOrderTitle();
                if ("0".equals(type)) {
                    selectedPosition = position;
                    listenerChatView = (ImageView) view;
                    checkBalanceAndShowDialog();
                } else {
                    Intent chatIntent = new Intent(getActivity(), ChatCommentActivity.class);
                    chatIntent.putExtra("orderNo", orderNo);
                    startActivity(chatIntent);
                }
                break;
        }
    }

    // 查询余额并显示支付提示框
    private void checkBalanceAndShowDialog() {
        // The account balance is parsed as a double and compared with 1. For example, "0.50" turns
        // the dialog into a recharge prompt, while "3.00" offers payment.
        walletService.getWalleDetail(new DataCallback<BaseResponse<WalletInfo>>() {
            @Override
            public void onResult(BaseResponse<WalletInfo> res) {
                if (res.isSuccessWithData()) {
                    // 根据余额判断是否显示余额不足提示
                    String balance = res.getData().getAccountMoney();
                    balanceText.setText("当前余额： ¥" + balance);
                    if (Double.valueOf(balance) < 1) {
                        balanceHintText.setText("余额不足，请充值");
                        confirmButton.setText("去充值");
                    } else {
                        balanceHintText.setText(balanceHintDefault);
                        confirmButton.setText("确认支付");
                    }
                    // 开启弹框
                    if (balanceDialog != null && !balanceDialog.isShowing()) {
                        balanceDialog.show();
                    }
                } else {
                    showToast(res.getMessage());
                }
            }
        });

    }

    // 初始化余额提示框
    private void initBalanceDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.hint_dialog, null);
        balanceHintText = (TextView) contentView.findViewById(R.id.tv_hint_title);
        // The layout's original hint is kept so it can be restored after an insufficient-balance
        // message replaces it.
        balanceHintDefault = balanceHintText.getText();
        balanceText = (TextView) contentView.findViewById(R.id.tv_hint_balance);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_hint_confirm);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_hint_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        balanceDialog = new AlertDialog.Builder(getActivity(), -3).setView(contentView).create();
    }

    /**
     * Rebuilds the topic list each time it opens, from the App's topics with "不限" at index 0. For
     * example, topics [A, B] give ["不限", A, B], so list position p maps to topic p-1.
     */
    private void showTopicPopup(View parent) {
        // 创建话题下拉列表窗口
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wonder_pupu_topic, null);
        ListView topicList = (ListView) view.findViewById(R.id.lv_topic_popu);
        final String[] topicNames;
        List<TopicNameInfo> topics = App.getInstance().getTopics();

        topicNames = new String[topics.size() + 1];
        topicNames[0] = "不限";
        for (int i = 1; i <= topics.size(); i++) {
            topicNames[i] = topics.get(i - 1).getTopicName();
        }
        ChoiceAdapter topicAdapters = new ChoiceAdapter(getActivity(), topicNames, R.color.blue_accent, R.drawable.text_popup);
        topicList.setAdapter(topicAdapters);
        topicAdapters.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A choice only takes effect while the menu popup is showing. It resets listenSort
                // and hotFlag to "0", sets the filter and reloads. Dismissing the popup then
                // unchecks topicToggle, whose listener reads the same text and calls loadData(1)
                // as well.
                if (menuPopup.isShowing()) {
                    topicToggle.setText(topicNames[position]);
                    if (topicNames[position].equals("不限")) {
                        topicFilter = "";
                    } else {
                        topicFilter = topicNames[position];
                    }
                    listenSort = "0";
                    hotFlag = "0";
                    loadData(1);
                    topicPopup.dismiss();
                }
            }
        });
        topicPopup = createDropDownPopup(view);
        // The popup is placed below the parent, offset by the expand-tab top margin.
        final int marginTop = getResources().getDimensionPixelSize(R.dimen.expand_tab_margin_top);
        topicPopup.showAsDropDown(parent, 0, marginTop);
    }

    /**
     * 根据传入的View创建下拉显示的popupWindow对象
     */
    private PopupWindow createDropDownPopup(View content) {
        // Keeps the new popup in dropDownPopup and returns it. Its dismiss listener unchecks
        // topicToggle, which triggers that toggle's reload path.
        dropDownPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dropDownPopup.setTouchable(true);
        dropDownPopup.setOutsideTouchable(true);
        dropDownPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        dropDownPopup.getContentView().setFocusableInTouchMode(true);
        dropDownPopup.getContentView().setFocusable(true);
        dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topicToggle.setChecked(false);
            }
        });
        return dropDownPopup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The flag lets loadData's callback close the pull-to-refresh header.
        refreshing = true;
        pageNo = 1;
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // With no more pages, only the footer indicator is closed; otherwise the next page number
        // is requested.
        if (!hasMore) {
            lvWonder.refreshComplete(pageSize);
            lvWonder.setNoMore(true);
        } else {
            pageNo++;
            loadData(pageNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the static flag is set, every resume re-queries the wallet and may show the
        // balance dialog; this method does not clear the flag.
        if (PhoneValidator.needCheckBalance) {
            checkBalanceAndShowDialog();
        }
    }
}
