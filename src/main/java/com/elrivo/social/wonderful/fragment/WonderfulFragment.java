/*
 * Fragment that shows a paged, pull-to-refresh list of WonderfulInfo items with a filter menu and
 * a pay-to-listen flow. The filter toggles and the topic popup set topicFilter, sortField, hotOnly
 * and orderType, and requestWonderful sends these with a page number to WonderfulPresenter.
 * Results arrive in onWonderfulLoaded, which replaces the list on page 1, appends on later pages
 * and sets hasMore by comparing the count with pageSize. A tap on a row's listen icon reaches
 * onItemAction, which either opens the listen screen, pays through the presenter, or first shows a
 * wallet-balance dialog whose options lead to a payment. onPayResult then reloads page 1 and opens
 * the listen screen.
 */
package com.elrivo.social.wonderful.fragment;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.pay.AlipayPayer;
import com.elrivo.social.pay.WalletRechargePay;
import com.elrivo.social.adapter.TextPopupAdapter;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.bean.Topic2;
import com.elrivo.social.bean.WalletInfo;
import com.elrivo.social.bean.WonderfulInfo;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.api.WalletApi;
import com.elrivo.social.api.WalletCallback;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ListenerView;
import com.elrivo.social.wonderful.contract.WonderfulCallbacks;
import com.elrivo.social.wonderful.adapter.WonderfulAdapter;
import com.elrivo.social.wonderful.presenter.WonderfulPresenter;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WonderfulFragment
		extends FiveBaseFragment
		implements View.OnClickListener, WonderfulCallbacks.LoadRefreshListener, WonderfulAdapter.OnItemActionListener, OnLoadMoreListener, OnRefreshListener {

	@BindView(R.id.llayout_root)
	LinearLayout mRootView;

	@BindView(R.id.rl_wonder_bar)
	RelativeLayout rlWonderBar;

	@BindView(R.id.iv_wonderful_menu)
	ImageView ivWonderfulMenu;

	@BindView(R.id.lv_wonder)
	LRecyclerView lvWonder;

	@BindView(R.id.ev_no_data)
	EmptyView emptyView;
	
	/**
	 * Starts false, so a load-more before the first result arrives only ends the footer;
	 * onWonderfulLoaded sets it true when a page returns at least pageSize items.
	 */
	private boolean hasMore;
	/**
	 * refreshing and loadingMore record which list indicator onWonderfulLoaded must complete when
	 * the response arrives.
	 */
	private boolean refreshing;
	private boolean loadingMore = false;
	private WonderfulAdapter wonderfulAdapter;
	private LRecyclerViewAdapter recyclerAdapter;
	private PopupWindow menuPopup;
	private PopupWindow topicPopup;
	private PopupWindow topicDropdownPopup;
	private ToggleButton topicToggle;
	private WonderfulPresenter presenter;
	/**
	 * topicFilter, sortField and hotOnly go to the presenter as strings; an empty topicFilter
	 * means no topic filter, and "0" is the reset value that the topic popup restores for the
	 * other two.
	 */
	private String topicFilter = "";
	private String sortField = "0";
	private String hotOnly = "0";
	/**
	 * The last page requested. Refresh and filter changes request page 1, which resets it.
	 */
	private int page = 1;
	/**
	 * The same list instance is handed to WonderfulAdapter, so clearing or appending here followed
	 * by a notify is what updates the rows.
	 */
	private List<WonderfulInfo> items = new ArrayList<>();
	private WalletApi walletRepository;
	private ListenerView listenerView;
	private Dialog balanceDialog;
	/**
	 * orderNum and clickedPosition remember the last tapped item, because payment completes later
	 * in onPayResult or in a PayResultEvent.
	 */
	private String orderNum;
	/**
	 * "0" until a menu toggle changes it: the hot toggle sets "1" and the sort toggle sets "2",
	 * and the topic popup does not reset it.
	 */
	private String orderType = "0";
	private int clickedPosition;
	/**
	 * Sent as the request's page size, e.g. "20", and also the threshold for hasMore.
	 */
	private int pageSize = 20;

	@Override
	public void initialize(View view) {
		// The presenter is created before the views, so every listener wired in setupViews and
		// loadData can call it.
		setRootView(mRootView);

		this.presenter = new WonderfulPresenter(this);
		setupViews();
		setupListenerView();
		walletRepository = new WalletApi();
	}

	@Override
	public void loadData() {
		// On the first call page is still 1, so this fetches the first page with the default
		// filters.
		requestWonderful(page);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_wonderful;
	}

	/**
	 * The LRecyclerViewAdapter wraps wonderfulAdapter and supplies the pull-refresh header and
	 * load-more footer; all later notifies go through the wrapper.
	 */
	private void setupViews() {
		ivWonderfulMenu.setOnClickListener(this);
		lvWonder.setLayoutManager(new LinearLayoutManager(context));
		wonderfulAdapter = new WonderfulAdapter(getActivity(), items, this);
		recyclerAdapter = new LRecyclerViewAdapter(wonderfulAdapter);
		lvWonder.setAdapter(recyclerAdapter);
		lvWonder.setPullRefreshEnabled(true);
		lvWonder.setLoadMoreEnabled(true);
		lvWonder.setRefreshProgressStyle(22);
		lvWonder.setLoadingMoreProgressStyle(7);
		// setLoadingMoreProgressStyle is called twice, and only the value from this later call
		// stays in effect.
		lvWonder.setLoadingMoreProgressStyle(22);
		lvWonder.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
		// 加载中、全部加载完毕、网络错误时的提示文字
		lvWonder.setFooterViewHint("拼命加载中", "已经全部为你呈现了","网络不给力啊，再试一次吧");
		lvWonder.setOnLoadMoreListener(this);
		lvWonder.setOnRefreshListener(this);
		View menuLayout = LayoutInflater.from(getActivity()).inflate(R.layout.wonder_popu, null);
		topicToggle = ((ToggleButton) menuLayout.findViewById(R.id.tv_wonder_topic));
		ToggleButton listenerToggle = (ToggleButton) menuLayout.findViewById(R.id.tv_wonder_listen);
		ToggleButton hotToggle = (ToggleButton) menuLayout.findViewById(R.id.tv_wonder_hot);
		topicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking opens the topic popup; unchecking, which the popup's dismiss listener
				// also triggers, takes the filter from the toggle's text and reloads page 1.
				if (isChecked) {
					WonderfulFragment.this.showTopicPopup(rlWonderBar);
					buttonView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(getActivity(), R.mipmap.dropmenu_top),null);
				}else if (!isChecked) {
					buttonView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(getActivity(), R.mipmap.dropmenu_bottom),null);
					topicFilter = buttonView.getText().toString();
					// "不限" is the "any" entry, so it maps to an empty topic filter.
					if (topicFilter.equals("不限")) {
						topicFilter = "";
					}
					requestWonderful(1);
				}
			}
		});
		listenerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked sorts with "1" and unchecked with "2", and either way orderType becomes
				// "2" and page 1 is reloaded at once.
				if (isChecked) {
					sortField = "1";
					buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.mipmap.drawleft_up), null);
				} else {
					sortField = "2";
					buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.mipmap.drawleft_down), null);
				}

				orderType = "2";
				requestWonderful(1);
			}
		});
		// Only records hotOnly and orderType "1"; nothing reloads until another action calls
		// requestWonderful.
		hotToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					hotOnly = "1";
				} else {
					hotOnly = "0";
				}
				orderType = "1";
			}
		});
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the final true makes the popup
		// focusable.
		menuPopup = new PopupWindow(menuLayout, -1, -2, true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		// A background drawable, even an empty one, is needed for outside touches to dismiss a
		// PopupWindow on older platform versions.
		menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		//设置条目点击监听
		recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), CommentActivity.class);
				intent.putExtra("orderNum",items.get(position).getOrderNum());
				startActivity(intent);
			}
		});

		emptyView.setType(0);
		emptyView.setContent("暂无精彩内容，请持续关注");
	}

	private void requestWonderful(int pageIndex){
		// page is stored before the request, so onLoadMore continues from the last page asked for
		// and not from the last page received.
		page = pageIndex;
		presenter.loadWonderful(topicFilter, sortField, hotOnly, orderType, pageIndex, pageSize+"");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_wonderful_menu:
				// The only id handled here; the menu drops down below the title bar.
				menuPopup.showAsDropDown(rlWonderBar);
				break;
		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		loadingMore = true;
		// With no more data this only ends the footer and marks it no-more; otherwise, if page 1
		// returned 20 items, page becomes 2 and is requested.
		if (!hasMore) {
			lvWonder.refreshComplete(pageSize);
			lvWonder.setNoMore(true);
		} else {
			page+=1;
			requestWonderful(page);
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// The flag is set before the request so that onWonderfulLoaded completes the pull-refresh
		// header.
		refreshing = true;
		requestWonderful(1);
	}

	@Override
	public void onItemAction(View view, int position, String status) {
		// Only the listen icon is handled, and position and orderNum are saved first because the
		// payment paths read them later.
		switch (view.getId()) {
			case R.id.iv_listener_chat:
				clickedPosition = position;
				orderNum = items.get(position).getOrderNum();
				// Under free listening the order is paid at once. Otherwise status "0" first shows
				// the balance dialog, and any other status, including null or empty, opens the
				// listen screen directly, which needs a numeric chatType.
				if (!App.getInstance().isFreeListen()) {
					if ("0".equals(status)) {
						showBalanceDialog();
					} else {
						ActivityNavigator.startListen(getActivity(), Integer.parseInt(items.get(clickedPosition).getChatType()), orderNum);
					}
				} else {
					presenter.payOrder(orderNum);
				}
				break;
		}
	}

	/**
	 * EventBus delivers this on the main thread; any event whose target is a WonderfulFragment
	 * reloads page 1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshData(EventMessage<WonderfulFragment> mEvent) {
		if(mEvent.getTarget() != null && mEvent.getTarget() instanceof WonderfulFragment){
			page = 1 ;
			requestWonderful(page) ;
		}
	}

	private void setupListenerView() {
		// The dialog is built once here and reused; onPay passes the chosen mode to
		// handlePayOption, and onClose hides the dialog.
		listenerView = new ListenerView(context);
		listenerView.setOnClickListenerViewListener(new ListenerView.ListenerViewCallback() {
			@Override
			public void onPay(int mode) {
				handlePayOption(mode);
			}

			@Override
			public void onClose() {
				dismissBalanceDialog();
			}
		});
		balanceDialog = new AlertDialog.Builder(getActivity(), -3)
				.setView(listenerView)
				.create();
		// The width is 272 dp converted to pixels and the height is WRAP_CONTENT; this is set on
		// the dialog window before it is first shown.
		balanceDialog.getWindow().setLayout(DensityUtil.dp2px(272.0F), -2);
	}

	private void handlePayOption(final int payOption) {
		// Modes 1 and 2 hand a fixed "1.00" amount to the two payer classes, mode 3 pays the saved
		// orderNum through the presenter, and any other mode does nothing.
		switch (payOption) {
			case 1:
				new AlipayPayer(getActivity()).pay("1.00", null, null);
				break;
			case 2:
				new WalletRechargePay(getActivity()).pay("1.00", null);
				break;
			case 3:
				presenter.payOrder(orderNum);
				break;
			default:
				break;
		}
	}

	/**
	 * With no threadMode, EventBus uses POSTING and runs this on the posting thread. Code "0" pays
	 * the saved order, "-1" and "-2" show failure and cancel toasts, and any other code is
	 * ignored.
	 */
	@Subscribe
	public void onEventMainThrad(PayResultEvent event) {
		if ("0".equals(event.getCode())) {
			presenter.payOrder(orderNum);
		} else if ("-1".equals(event.getCode())) {
			showToast("支付失败");
		} else if ("-2".equals(event.getCode())) {
			showToast("支付取消");
		}
	}

	private void showTopicPopup(View v) {
		// A new layout, adapter and popup are built on every open, so the topic list always
		// reflects App's current topics.
		View menuLayout = LayoutInflater.from(getActivity()).inflate(R.layout.wonder_pupu_topic, null);
		ListView topicListView = (ListView) menuLayout.findViewById(R.id.lv_topic_popu);
		List<Topic2> topicTypes = App.getInstance().getTopics();
		// Index 0 holds "不限" and the topics follow, so with 3 topics titles gets 4 entries and
		// topic i sits at i+1.
		final String[] titles = new String[topicTypes.size() + 1];
		titles[0] = "不限";
		for (int i = 1; i <= topicTypes.size(); i++){
			titles[i] = topicTypes.get(i-1).getName();
		}
		TextPopupAdapter topicPopupAdapter = new TextPopupAdapter(getActivity(), titles, R.color.color_2f2941, R.drawable.text_popup);
		topicListView.setAdapter(topicPopupAdapter);
		topicPopupAdapter.setOnItemClickListener(new TextPopupAdapter.OnTextItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// A pick only counts while the filter menu is open. It sets the toggle text and
				// topic, resets sortField and hotOnly to "0" (orderType stays as it was), reloads
				// page 1 and closes the dropdown.
				if (WonderfulFragment.this.menuPopup.isShowing()) {
					WonderfulFragment.this.topicToggle.setText(titles[position]);
					if (titles[position].equals("不限")) {
						WonderfulFragment.this.topicFilter = "";
					} else {
						WonderfulFragment.this.topicFilter = titles[position];
					}
					WonderfulFragment.this.sortField = "0";
					WonderfulFragment.this.hotOnly = "0";
					requestWonderful(1);
					topicDropdownPopup.dismiss();
				}
			}
		});
		topicDropdownPopup = createTopicPopup(menuLayout);
		topicDropdownPopup.showAsDropDown(v, 0, getResources().getDimensionPixelSize(R.dimen.expand_tab_margin_top));
	}
	
	  /**
	   * 创建一个PopupWindow
	   * @param contentView
	     */
	private PopupWindow createTopicPopup(View contentView) {
		// The popup is also kept in topicPopup, and its content view is made focusable so that it
		// receives touch and key input.
		topicPopup = new PopupWindow(contentView ,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		topicPopup.setTouchable(true);
		topicPopup.setOutsideTouchable(true);
		topicPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		topicPopup.getContentView().setFocusableInTouchMode(true);
		topicPopup.getContentView().setFocusable(true);
		topicPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Unchecking runs the topic toggle's unchecked branch, which reads the toggle text
				// as the filter and reloads page 1, so a pick in the popup triggers a second
				// page-1 request.
				topicToggle.setChecked(false);
			}
		});
		return topicPopup;
	}

	/**
	 * The page argument hides the field, so replace-or-append follows the page this response
	 * belongs to.
	 */
	@Override
	public void onWonderfulLoaded(final ApiResponse<List<WonderfulInfo>> result, int page) {
		// Both indicators are completed before the data is checked, so a failed request still
		// stops the spinner.
		if (refreshing) {
			lvWonder.refreshComplete(pageSize);
			refreshing = false;
		}
		if (loadingMore) {
			lvWonder.refreshComplete(pageSize);
			loadingMore = false;
		}
		if (result.isDataSuccess()) {
			// Page 1 replaces the list and later pages append to it.
			if(page == 1){
				items.clear();
				items.addAll(result.getData());
			}else{
				items.addAll(result.getData());
			}

			// A full page means more may follow: with pageSize 20, 20 items keep load-more on and
			// 13 turn it off.
			if (result.getData().size() >= pageSize) {
				hasMore = true;
			} else {
				hasMore = false;
			}

			lvWonder.setNoMore(!hasMore);
		} else {
			// Any failure empties the list, whatever page was requested, and this shows the empty
			// view.
			items.clear();
		}
		recyclerAdapter.notifyDataSetChanged();
		// After the notify, an empty list swaps the recycler for the empty view, and a non-empty
		// list swaps them back.
		if (items == null || items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			lvWonder.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			lvWonder.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onEmptyEvent(WonderfulCallbacks.WonderfulEvent event) {
	}

	private void showBalanceDialog() {
		// The balance dialog opens only after a successful wallet fetch. The balance string must
		// parse as a Double, and the dialog is shown once even if this runs twice; a failure shows
		// the server message instead.
		walletRepository.getWalleDetail(new WalletCallback<ApiResponse<WalletInfo>>() {
			@Override
			public void onResult(ApiResponse<WalletInfo> result) {
				if (result.isDataSuccess()) {
					String balance = result.getData().getBalance();
					listenerView.setBalance(Double.valueOf(balance));
					if ((balanceDialog != null) && (!balanceDialog.isShowing())) {
						balanceDialog.show();
					}
				} else {
					showToast(result.getMessage());
				}
			}
		});
	}

  private void dismissBalanceDialog() {
    // Safe to call whether or not the dialog is open, which matters because every pay result
    // passes through here.
    if ((balanceDialog != null) && (balanceDialog.isShowing())) {
      balanceDialog.dismiss();
    }
  }

	@Override
	public void onPayResult(ApiResponse result) {
		dismissBalanceDialog();
		// On success page 1 is requested, and then items at clickedPosition is read for its
		// chatType to open the listen screen for the saved orderNum.
		if (result.isSuccess()) {
			requestWonderful(1);
			ActivityNavigator.startListen(getActivity(), Integer.parseInt(items.get(this.clickedPosition).getChatType()), this.orderNum);
		} else {
			showToast(result.getMessage());
		}
	}
}
