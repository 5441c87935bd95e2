/*
 * Wires a comment RecyclerView. The setters supply the list, the view and the click listener.
 * initRecyclerView installs a linear layout and an adapter that reads the helper's list at every
 * bind. handleLoadResult splices a freshly loaded page into that list and redraws. setCommentList
 * and setRecyclerView must come before initRecyclerView. The list passed to handleLoadResult must
 * be that same instance, or the change never shows.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.ItemClickListener;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * Owns the comment list's adapter. The adapter shows the list instance given to setCommentList(),
 * so pages are merged into that same instance.
 */
public class CommentAdapterHelper {

    private final BaseActivity activity;
    /**
     * Read by the adapter at bind and count time, not copied; it must be set before the
     * RecyclerView lays out.
     */
    private ArrayList<CommentItem> commentList;
    private MyRecyclerView recyclerView;
    private ItemClickListener itemClickListener;
    private CommentAdapter adapter;

    public CommentAdapterHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The kind of comments shown (9 = video comments); every kind uses the same row, so it is not kept.
     */
    public void setListType(int listType) {
    }

    public void setCommentList(ArrayList<CommentItem> commentList) {
        this.commentList = commentList;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void initRecyclerView() {
        // The adapter exists only after this call, so handleLoadResult needs initRecyclerView to
        // have run first.
        adapter = new CommentAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts a page loaded from API offset loadedCount into list, whose first entry is API offset
     * startIndex: the entries from there on are replaced by newItems. A null page (failed request)
     * leaves the list as it is. Either way the pull ends.
     */
    public void handleLoadResult(PullLayout pullLayout, ArrayList<CommentItem> list, int loadedCount, int pageSize,
                                 int startIndex, ArrayList<CommentItem> newItems) {
        if (newItems != null) {
            // Example: with startIndex 0, loadedCount 20 and 25 items held, from is 20, so items
            // 20 to 24 are dropped and the new page is appended. A loadedCount below startIndex
            // clamps to 0. One past the end clamps to size, and then nothing is removed.
            int from = Math.max(0, Math.min(loadedCount - startIndex, list.size()));
            // Clearing the subList removes the tail from the backing list in place, keeping the
            // instance the adapter reads.
            list.subList(from, list.size()).clear();
            list.addAll(newItems);
            // A full redraw, because every position from the splice point on may have changed.
            adapter.notifyDataSetChanged();
        }
        // Runs on both success and failure, so the pull indicator always stops.
        pullLayout.finishRefresh();
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            return new CommentHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            // The position indexes the live list directly, so the list must not change without a
            // matching notify.
            CommentItem item = commentList.get(position);
            holder.tv_nickname.setText(item.nickname);
            holder.tv_content.setText(item.content);
            holder.tv_addtime.setText(item.addtime);
        }

        @Override
        public int getItemCount() {
            return commentList.size();
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_nickname;
        TextView tv_content;
        TextView tv_addtime;

        CommentHolder(View itemView) {
            super(itemView);
            tv_nickname = itemView.findViewById(R.id.tv_comment_nickname);
            tv_content = itemView.findViewById(R.id.tv_comment_content);
            tv_addtime = itemView.findViewById(R.id.tv_comment_addtime);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION for a row that is being removed or not yet laid
            // out; clicks on such rows are ignored.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
