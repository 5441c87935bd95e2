/*
 * Fetches one page of comments per call on a new thread. LoadTask adds start and size query
 * parameters and GETs the comment-list path with the target id appended. It always posts a
 * CommentsResultData on the default EventBus, carrying the items or null. getRefreshStart works
 * out the offset a reload should request.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Application;
import android.util.Log;

import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.ApiAnswer;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads pages of a target's comments from the API's comment list on a worker thread and posts
 * each result as a CommentsResultData (list null on failure, so the waiting pull still ends).
 */
public class CommentsApi {

    private static final String TAG = "CommentsApi";

    /** Failures reach the panel as a null list; no screen is told, so the application is not kept. */
    public CommentsApi(Application application) {
    }

    /**
     * Start of a reload: the size of the list rounded down to a multiple of pageSize, so the pages
     * already complete are kept and the last, partial one (or the next one) is fetched again.
     */
    public static int getRefreshStart(ArrayList<CommentItem> list, int pageSize) {
        // Example: 23 items with pageSize 10 gives 23 - 3 = 20, so items from 20 on are fetched
        // again; 20 items also gives 20. A pageSize of zero makes % throw ArithmeticException.
        return list.size() - list.size() % pageSize;
    }

    public void loadComments(int start, int pageSize, String targetId) {
        // Each call has its own thread, so overlapping loads post in completion order, not call
        // order.
        new Thread(new LoadTask(start, pageSize, targetId), TAG).start();
    }

    private static class LoadTask implements Runnable {

        private final int start;
        private final int pageSize;
        private final String targetId;

        LoadTask(int start, int pageSize, String targetId) {
            this.start = start;
            this.pageSize = pageSize;
            this.targetId = targetId;
        }

        @Override
        public void run() {
            CommentsResultData data = new CommentsResultData();
            try {
                RequestParam query = new RequestParam();
                query.a("start", String.valueOf(start));
                query.a("size", String.valueOf(pageSize));
                ApiAnswer answer = ApiAnswer.parse(SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.commentListPost + targetId, query));
                if (!answer.ok()) {
                    // An error answer becomes an exception, so it takes the same logging and
                    // null-list path as network and parse failures.
                    throw new Exception(answer.msg() == null ? "no code" : answer.msg());
                }
                data.list = answer.list(CommentItem.class);
            } catch (Exception e) {
                Log.w(TAG, "comment list failed: " + e);
                data.list = null;
            }
            // Outside the try, so every run posts exactly one event.
            EventBus.getDefault().post(data);
        }
    }
}
