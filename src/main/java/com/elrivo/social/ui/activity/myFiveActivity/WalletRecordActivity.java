/*
 * Lists wallet records in a pull-to-refresh, load-more list and chooses among three server
 * endpoints by the integer "type" extra. initView builds the list around a shared records list,
 * wrapped by RecordAdapter and then by LRecyclerViewAdapter. initData picks the type and starts
 * loading the first page. Each load sends the current page and pageSize, and handleRecordResult or
 * handleRecordError then updates the list and the paging state. onRefresh restarts at page 1, and
 * onLoadMore advances one page only while hasMore is set.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.NoticeInfo;
import com.elrivo.social.model.PageRequest;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;

    @BindView(R.id.rlv_iorecord)
    LRecyclerView rlvIorecord;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    @BindView(R.id.activity_iorecord)
    LinearLayout activityIorecord;
    @BindView(R.id.space_view)
    View spaceView;

    private RecordAdapter adapter;

    /**
     * This is the same list instance the adapter holds, so adding to it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<NoticeInfo> records;
    private PageRequest pageRequest;

    private int recordType; // 0-收支记录，1-充值记录，2-提现记录
    private String title;

    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * A one-based page number is sent with each request; pageSize 20 also decides whether more
     * pages may exist.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * True when the last successful page came back full; false after a short page or a failed
     * reply.
     */
    private boolean hasMore;
    private boolean loadingMore=false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_iorecord;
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
    public void initView() {
        ivGoback.setOnClickListener(this);

        // A fixed title at this point; initData sets it again after loadRecords has picked the
        // title for the type.
        baseBarTitle.setText("收支记录");
        emptyView.setType(0);

        rlvIorecord.setLayoutManager(new LinearLayoutManager(context));

        // 隔行加背景
        rlvIorecord.addItemDecoration(new RecycleViewDivider(this, 1, DensityUtils.dpToPx(5.0F),
                ContextCompat.getColor(this, R.color.no_color)));


        // The records list must exist before any load, because handleRecordResult clears and fills
        // it.
        records = new ArrayList<>();
        adapter = new RecordAdapter(context,records);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rlvIorecord.setAdapter(wrapperAdapter);


        rlvIorecord.setPullRefreshEnabled(true);
        rlvIorecord.setLoadMoreEnabled(true);

        rlvIorecord.setRefreshProgressStyle(22);
        rlvIorecord.setLoadingMoreProgressStyle(7);
        rlvIorecord.setLoadingMoreProgressStyle(22);
        rlvIorecord.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        rlvIorecord.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，再试一次吧");

        rlvIorecord.setOnLoadMoreListener(this);
        rlvIorecord.setOnRefreshListener(this);

        rlvIorecord.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        // A missing extra means type 0.
        recordType = getIntent().getIntExtra("type",0);
        title = "收支记录";

        // Runs before the title is shown, so the switch in loadRecords can replace the title for
        // types 1 and 2.
        loadRecords();

        baseBarTitle.setText(title);
        // This runs after loadRecords, so for type 0 it replaces the empty text that loadRecords
        // set.
        emptyView.setContent("暂无" + title);
    }


    private void loadRecords() {
        // Each type calls its own endpoint; the three loaders differ only in that call and share
        // the same result handling. Any other type loads nothing and keeps the default title.
        switch (recordType) {
            case 0:
                title = "收支记录";
                emptyView.setContent("暂无");
                loadIncomeRecords();
                break;

            case 1:
                title = "充值记录";
                loadRechargeRecords();
                break;
            case 2:
                title = "提现记录";
                loadWithdrawRecords();
                break;
            default:
                break;
        }
    }

    private void loadWithdrawRecords() {
        // Page and size are sent as strings: page 3 sends "3" and "20".
        pageRequest = new PageRequest(page+"",pageSize+"");
        ApiClient.getInstance().fetchWithdrawRecords(pageRequest, new BaseObserver<BaseResponse<List<NoticeInfo>>>() {
            // Left empty, so the observer adds no loading indicator beyond the list's own.
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<NoticeInfo>> response) {
                handleRecordResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                handleRecordError();
            }
        });
    }

    private void loadRechargeRecords() {
        pageRequest = new PageRequest(page+"",pageSize+"");
        ApiClient.getInstance().fetchRechargeRecords(pageRequest, new BaseObserver<BaseResponse<List<NoticeInfo>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<NoticeInfo>> response) {
                handleRecordResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                handleRecordError();
            }
        });
    }

    private void loadIncomeRecords() {
        pageRequest = new PageRequest(page+"",pageSize+"");
        ApiClient.getInstance().fetchIncomeRecords(pageRequest, new BaseObserver<BaseResponse<List<NoticeInfo>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<NoticeInfo>> response) {
                handleRecordResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                handleRecordError();
            }
        });
    }

    private void handleRecordError() {
        // A failed load-more gives back the page it advanced, so a retry asks for the same page.
        if (page > 1) {
            page--;
        }
        rlvIorecord.refreshComplete(pageSize);
    }

    private void handleRecordResult(BaseResponse<List<NoticeInfo>> response){
        if(response.isSuccessWithData()){
            // Page 1 is a fresh load or a refresh, so the old rows are dropped before the new page
            // is appended; later pages are added to the end.
            if(page==1){
                records.clear();
            }

            List<NoticeInfo> list=response.getData();
            // A full page suggests more may follow: 20 items set hasMore, while 13 clear it. A
            // last page of exactly 20 still allows one more load-more request.
            if(pageSize==list.size()){
                hasMore=true;
            }else{
                hasMore=false;
            }

            // The count passed here is taken before this page is appended.
            rlvIorecord.refreshComplete(records.size());
            // The no-more footer state is updated only after onLoadMore has started a load at
            // least once.
            if(loadingMore) {//是否在加载更多
                rlvIorecord.setNoMore(!hasMore);
            }
            records.addAll(list);
            adapter.notifyDataSetChanged();
        }else{
            // A failed reply ends the loading and stops load-more until a later refresh succeeds.
            rlvIorecord.refreshComplete(pageSize);
            hasMore=false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_goback:
                finish();
                break;
        }
    }




    @Override
    public void onLoadMore() {
        // Without hasMore the call does nothing, so the page number stays the same and no request
        // is sent.
        if(hasMore){
            page++;

            loadingMore=true;
            loadRecords();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handleRecordResult replace the list instead of appending to
        // it.
        page = 1;
        loadRecords();
    }
}
