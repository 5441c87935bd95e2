/*
 * Handles a tap on a comment row by looking the comment up in the list held by CommentListRL, then
 * starting the registered user-info screen with that commenter's id as an extra.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.ItemClickListener;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.route.ActivityRegistry;
import com.bratetix.commonbase.config.CacheKeys;

/**
 * Comment row taps: the row takes the tap, so it does not reach the panel's close-on-tap root,
 * and opens the commenter's user page.
 */
class CommentClickListener implements ItemClickListener {

    private final CommentListRL crl;

    CommentClickListener(CommentListRL crl) {
        this.crl = crl;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must index crl.comments as the adapter shows it; a list changed without
        // notifying the adapter can throw IndexOutOfBoundsException here.
        CommentItem item = crl.comments.get(position);
        Intent intent = new Intent();
        intent.putExtra(CacheKeys.USER_ID, item.userid);
        // The cast needs the panel to sit directly in an Activity context; a wrapped context would
        // throw ClassCastException.
        ActivityRegistry.getActivity(ActivityRegistry.USERINFOACTIVITY).startActivity((Activity) crl.getContext(), intent);
    }
}
