package com.bratetix.commonapp.widget.view.videocomment;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.ItemClickListener;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;

/**
 * Comment row taps. The row takes the tap, so it does not reach the panel's close-on-tap root;
 * the panel gives a comment no further action.
 */
class CommentClickListener implements ItemClickListener {

    private final CommentListRL crl;

    CommentClickListener(CommentListRL crl) {
        this.crl = crl;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (crl.comments == null || position < 0 || position >= crl.comments.size()) {
            return;
        }
        CommentItem item = crl.comments.get(position);
    }
}
