/*
 * A BaseActivity screen listing the comments for one order, with back and share buttons. initView
 * builds the list and adapter and attaches the presenter. initData then reads the order number and
 * starts three presenter loads, whose answers come back through showComments, showDetail and
 * showListenStatus and are stored in fields. Taps and the share button read those fields at click
 * time, so they act on whatever has arrived so far.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of one recorded chat, opened with its order number under "orderNum". The order detail
 * feeds the share text, and the listen state decides whether tapping a comment opens the record.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, HearContract.View2 {

    @BindView(R.id.lv_comment)
    ListView lvComment;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.iv_goshare)
    ImageView ivGoshare;
    @BindView(R.id.rl_comment_bar1)
    RelativeLayout rlCommentBar1;
    @BindView(R.id.activity_comment)
    RelativeLayout activityComment;
    @BindView(R.id.tv_empty_show)
    EmptyView tvEmptyView;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Created and attached in initView; initData calls it, so initView must have run first.
     */
    private HearContract.Presenter presenter;
    private CommentorAdapter adapter;
    /**
     * The adapter's backing list. It is filled in place and never reassigned after initView, so
     * the adapter keeps seeing it.
     */
    private List<CommentInfo> comments;
    private OrderDetailInfo2 orderDetail;
    private String orderNum;
    /**
     * "0" while the record is not paid for; paying happens on the list screens.
     */
    private String ifListen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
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
        tvEmptyView.setType(EmptyView.TYPE_COMMENT);
        comments = new ArrayList<>();
        adapter = new CommentorAdapter(context, comments);
        lvComment.setAdapter(adapter);
        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the exact value "0" blocks. Any other value, including null before the
                // status arrives, opens the record for orderNum.
                if ("0".equals(ifListen)) {
                    showToast("偷听之后才能查看聊天记录");
                } else {
                    Intent intent = new Intent(context, ChatCommentActivity.class);
                    intent.putExtra("orderNo", orderNum);
                    startActivity(intent);
                }
            }
        });

        ivGoback.setOnClickListener(this);
        ivGoshare.setOnClickListener(this);

        presenter = new HearPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        orderNum = getIntent().getStringExtra("orderNum");
        presenter.loadDetail(orderNum);
        presenter.loadComments(orderNum);
        presenter.loadListenStatus(orderNum, App.getInstance().getUid());
    }

    @Override
    public void showComments(List<CommentInfo> list) {
        // Replaces rather than appends; a null list leaves the adapter empty, and the empty view
        // then shows in place of the list.
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // For example, two comments show the list and hide the empty view; zero comments or a null
        // list do the reverse.
        if (comments.isEmpty()) {
            lvComment.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            lvComment.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetail(OrderDetailInfo2 orderDetailInfo2) {
        orderDetail = orderDetailInfo2;
    }

    @Override
    public void showListenStatus(String ifListen) {
        this.ifListen = ifListen;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_goshare:
                String title = "Talkie上的一段私聊";
                // Without a loaded detail the share uses the generic title. Once the detail is
                // loaded, both nicknames go into the title, which is also passed as the
                // description.
                if (orderDetail != null) {
                    title = orderDetail.getSendNickName() + "和" + orderDetail.getAcceptNickName() + "在Talkie上私聊了五分钟，说了这些秘密";
                }
                // orderNum is appended as is to the shared page's query, so the share only points
                // at a real order after initData has read it.
                ShareUtils.shareWebPageInBoard(this, R.mipmap.ic_eavesdropping,
                        "https://m.talkie.example/lw_h5/html/eavesdrop.html?orderNo=" + orderNum, title, title);
                break;
        }
    }
}
