/*
 * A comment panel that inflates its layout into itself, starts invisible, and lists comments for
 * one target through a pull-to-refresh recycler. setParams must run before show, because
 * getComments builds the adapter from the activity and requests comments for targetId. show makes
 * the panel visible, registers it with EventBus, starts a load and stops the given pager from
 * scrolling. Results come back on the main thread through onCommentsListResult rather than as a
 * return value, and go to the adapter helper together with loadedCount and pageSize. Tapping the
 * panel or pressing back calls hideComments, which unregisters the panel, hides it and lets the
 * pager scroll again.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.ItemClickListener;
import com.bratetix.commonapp.module.dynamic.comments.CommentAdapterHelper;
import com.bratetix.commonapp.module.dynamic.comments.CommentsApi;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListRL extends RelativeLayout implements View.OnClickListener {


    private RelativeLayout rootView;
    private PullLayout pullLayout;
    private MyRecyclerView commentsView;
    /**
     * Fixed at 0 and only passed through to handleLoadResult with each result.
     */
    private final int startIndex = 0;
    /**
     * The same 100 is the size of each request and the input for working out the refresh start in
     * reloadComments.
     */
    private final int pageSize = 100;
    private View editLayout;
    private String targetId;
    private BaseActivity activity;

    public CommentListRL(Context context) {
        super(context);
        initViews();

    }


    private void initViews() {
        // With attachToRoot true, inflate returns the root it was given, so rootView is this
        // layout itself and the cast holds.
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_list, this, true);
        pullLayout = rootView.findViewById(R.id.pullView);
        commentsView = rootView.findViewById(R.id.rv_comments);
        this.setVisibility(INVISIBLE);
        // Only the head can be pulled; the footer pull is turned off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(commentsView);
        // Because rootView is this view, any tap that no child handles reaches onClick and closes
        // the panel.
        rootView.setOnClickListener(this);
        pullLayout.setPullListener(new PullListener(this));
    }


    ArrayList<CommentItem> comments;
    private CommentAdapterHelper commentAdapter;
    private ItemClickListener clickListener;
    private CommentsApi commentsApi;

    /**
     * The comments list created here is the same instance handed to the helper and later to
     * handleLoadResult, so both work on one list. Both objects are built only once, and the helper
     * needs activity, so setParams must come first.
     */
    private void initAdapter() {
        if (comments == null) {
            comments = new ArrayList<CommentItem>();
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapterHelper(activity);
            commentAdapter.setListType(9);
            commentAdapter.setCommentList(comments);
            commentAdapter.setRecyclerView(commentsView);
            commentAdapter.setItemClickListener(getClickListener());
            commentAdapter.initRecyclerView();

        }
    }


    /**
     * Does nothing until getComments has run once, because commentsApi is created there. Otherwise
     * it recomputes the request offset from the current list and page size, then loads again.
     */
    final void reloadComments() {
        if (commentsApi == null) {
            return;
        }
        loadedCount = CommentsApi.getRefreshStart(comments, pageSize);
        getComments();
    }

    private ItemClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new CommentClickListener(this);
        }
        return clickListener;
    }

    /**
     * The request offset, read by getComments when it sends a request and again by
     * onCommentsListResult when the answer arrives; it only changes in reloadComments.
     */
    int loadedCount = 0;//现在已经加载了的条数（用于刷新）

    /**
     * Sends the request and returns nothing; the page arrives later as a CommentsResultData event,
     * which is only received while the panel is registered.
     */
    final void getComments() {
        initAdapter();
        if (commentsApi == null) {
            // Built once, from the application context of the activity set in setParams.
            commentsApi = new CommentsApi(activity.getApplication());
        }
        commentsApi.loadComments(loadedCount, pageSize, targetId);
    }

    @Override
    public void onClick(View v) {
        hideComments();
    }

    /**
     * Returns false when the panel was open and the back press was used to close it; true tells
     * the caller to carry on with its own back handling.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            hideComments();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delivered on the main thread, so the adapter and the pull layout are updated on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData data) {
        commentAdapter.handleLoadResult(pullLayout, comments, loadedCount, pageSize, startIndex, data.list);
    }

    public void setEditLL(View edit_ll) {
        editLayout = edit_ll;
    }

    /**
     * 收起评论
     */
    public void hideComments() {
        EventBus.getDefault().unregister(this);
        setVisibility(INVISIBLE);
        // viewPager is null if show was given null, and then there is no scrolling to restore.
        if (viewPager != null) {
            viewPager.setCanScroll(true);
        }
    }

    /**
     * Any exception from unregistering is caught and ignored.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    private VerticalViewPager viewPager;

    /**
     * 显示评论
     */
    public void show(VerticalViewPager viewPager) {
        // Kept so hideComments can let the same pager scroll again.
        this.viewPager = viewPager;
        setVisibility(VISIBLE);
        // Registered before the request goes out, so the result event has a subscriber when it
        // arrives.
        EventBus.getDefault().register(this);
        getComments();//显示时获取数据
        if (viewPager != null) {
            viewPager.setCanScroll(false);
        }
    }


    /**
     * Every constructor ends in initViews, so all inflation paths give the same view setup.
     */
    public CommentListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * 设置参数
     */
    public void setParams(String targetId, BaseActivity activity) {
        this.targetId = targetId;
        this.activity = activity;
    }

    /**
     * The four-argument RelativeLayout constructor only exists from API 21.
     */
    @TargetApi(21)
    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
