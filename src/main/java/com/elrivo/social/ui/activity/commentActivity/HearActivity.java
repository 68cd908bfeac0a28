/*
 * Screen that lists the comments for one order and lets the user post a new one, as text or from
 * an emoji panel. initData reads the "orderNum" extra and loads the list. initView wires the list,
 * the write bar, the keyboard and the emoji fragment, and the load callback depends on the list
 * and adapter it creates. Focus on the edit field drives the rest: gaining it shows the write bar
 * and the keyboard, and losing it hides both. Posting clears and unfocuses the field, then reloads
 * the list on success or puts the text back on failure.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.base.KeyboardListener;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.CommentRequest;
import com.elrivo.social.model.HexCodec;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.emoji.EmojiOperationListener;
import com.elrivo.social.view.emoji.EmojiPageFragment;

import java.util.ArrayList;
import java.util.List;

public class HearActivity extends BaseActivity implements View.OnClickListener, EmojiOperationListener {

    @BindView(R.id.lv_comment)
    ListView lvComment;
    @BindView(R.id.iv_goback_blue)
    ImageView ivGobackBlue;
    @BindView(R.id.iv_write_comment)
    ImageView ivWriteComment;
    @BindView(R.id.rl_write_comment)
    RelativeLayout rlWriteComment;
    @BindView(R.id.iv_comment_face)
    ImageView ivCommentFace;
    @BindView(R.id.et_comment_write)
    EditText etCommentWrite;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.tv_empty_show)
    EmptyView tvEmptyView;
    private CommentorAdapter adapter = null;
    private List<CommentInfo> comments;

    /**
     * Taken from the intent in initData and sent with both the load and the post request; null if
     * the extra is absent.
     */
    private String orderNum;
    /**
     * Set from the trimmed field text just before postComment, which reads it instead of the field
     * because the field is cleared first.
     */
    private String content;
    private FragmentManager fragmentManager;
    private EmojiPageFragment emojiFragment;
    private InputMethodManager inputMethodManager;

    @Override
    public void initView() {
        tvEmptyView.setType(EmptyView.TYPE_COMMENT);
        inputMethodManager = (InputMethodManager) etCommentWrite.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        ivGobackBlue.setOnClickListener(this);
        ivWriteComment.setOnClickListener(this);
        ivCommentFace.setOnClickListener(this);

        // loadComments refills this same list in place and then notifies the adapter, so
        // the list instance given to the adapter must not be replaced.
        comments = new ArrayList<>();
        adapter = new CommentorAdapter(context, comments);
        lvComment.setAdapter(adapter);

        etCommentWrite.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts; returning false lets the editor still
                // handle the action itself.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    content = etCommentWrite.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        postComment();
                    } else {
                        showToast("内容不能为空");
                    }
                }
                return false;
            }
        });

        etCommentWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) { //显示/隐藏评论的编辑框
                // Gaining focus shows the bar and keyboard; losing it hides both. The emoji panel
                // is hidden in either case.
                if (b) {
                    rlWriteComment.setVisibility(View.VISIBLE);
                    showKeyboard();
                } else {
                    rlWriteComment.setVisibility(View.GONE);
                    hideCommentKeyboard();
                }
                hideEmojiPage();
            }
        });

        fragmentManager = getSupportFragmentManager();
        // The emoji fragment must be declared in the layout under this id, or the next line fails
        // on null.
        emojiFragment = (EmojiPageFragment) fragmentManager.findFragmentById(R.id.fragment_emoji);
        emojiFragment.setOnOperationListener(this);
        // Passing true always hides, so the emoji panel starts closed.
        toggleEmojiPage(true);

        // Hides the emoji panel whenever the soft keyboard appears, so the two never cover the bar
        // together.
        setOnKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible) {
                if (visible) {
                    hideEmojiPage();
                }
            }
        });
    }

    private void postComment() {
        // Copied because the field is cleared next; on failure this text is written back so the
        // user does not lose it.
        final String posted = content;
        etCommentWrite.setText("");
        // Dropping focus runs the focus listener, which hides the write bar and the keyboard
        // before the request is sent.
        etCommentWrite.clearFocus();
        ApiClient.getInstance().sendComment(new CommentRequest(orderNum, content),
                new BaseObserver<BaseResponse>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (response.isSuccess()) {
                            // A successful post reloads the whole list from the server rather than
                            // inserting the new comment locally.
                            loadComments();
                            showToast("评论成功");
                        } else {
                            etCommentWrite.setText(posted);
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException exception) {
                        etCommentWrite.setText(posted);
                        showToast(exception.getMessage());
                    }
                });
    }

    @Override
    public void initData() {
        orderNum = getIntent().getStringExtra("orderNum");
        loadComments();
    }

    private void loadComments() {
        ApiClient.getInstance().fetchComments(new OrderNoRequest(orderNum),
                new BaseObserver<BaseResponse<List<CommentInfo>>>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(BaseResponse<List<CommentInfo>> response) {
                        // A failure, or a success with no data, shows the empty view; the old rows
                        // stay in the list but it is hidden.
                        if (response.isSuccessWithData()) {
                            lvComment.setVisibility(View.VISIBLE);
                            tvEmptyView.setVisibility(View.GONE);
                            // Clearing and refilling the same instance keeps the adapter pointed
                            // at current data.
                            comments.clear();
                            comments.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            lvComment.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException exception) {
                        lvComment.setVisibility(View.GONE);
                        tvEmptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hear;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback_blue:
                finish();
                break;
            case R.id.iv_write_comment:
                // Only asks for focus when the bar is hidden; the focus listener then shows the
                // bar and keyboard.
                if (rlWriteComment.getVisibility() == View.GONE) {
                    etCommentWrite.requestFocus();
                }
                break;
            case R.id.iv_comment_face:
                // The keyboard is hidden first so it does not overlap the emoji panel that may be
                // about to open.
                hideCommentKeyboard();
                toggleEmojiPage(false);
                break;
        }
    }

    @Override
    public void onEmojiSend(HexCodec emoji) { //点击表情键盘中的发送
        content = etCommentWrite.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            postComment();
        }
    }

    @Override
    public void onEmojiDelete(HexCodec emoji) {
    }

    @Override
    public void onEmojiPageChanged(HexCodec emoji) {

    }

    //以下是点击空白处隐藏软键盘方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on, so taps above the
        // bar still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchAboveCommentBar(ev)) {
            etCommentWrite.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch's y with the bar's top edge on screen. For example, with the bar's top at
     * 1600 px, a touch at y 800 returns true and the field loses focus, while a touch at 1700
     * returns false.
     */
    public boolean isTouchAboveCommentBar(MotionEvent ev) {
        float commentBarY = 0;
        int[] location = new int[]{0, 0};
        rlWriteComment.getLocationOnScreen(location);

        //获取当前触点坐标
        commentBarY = location[1];
        float curY = ev.getY();

        //判断触点落在指定view内外，从而收起键盘
        if (curY < commentBarY) {
            return true;
        } else {
            return false;
        }
    }

    private void toggleEmojiPage(boolean isBtn) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With isBtn true the panel is always hidden; otherwise it flips between shown and hidden.
        if (emojiFragment != null) {
            if (isBtn) {
                transaction.hide(emojiFragment);
            } else if (emojiFragment.isVisible()) {
                transaction.hide(emojiFragment);
            } else {
                transaction.show(emojiFragment);
            }
        }
        // Committed even when there was nothing to hide or show.
        transaction.commit();
    }

    private void hideEmojiPage() {
        // Only builds a transaction when the panel is actually showing.
        if (!emojiFragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (emojiFragment != null)
                transaction.hide(emojiFragment);
            transaction.commit();
        }
    }

    private void showKeyboard() {
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard's state, so it opens the keyboard only when it is
            // currently closed.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideCommentKeyboard() {
        // Hides the keyboard using the edit field's window token, so it only acts while that
        // window is attached.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etCommentWrite.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
