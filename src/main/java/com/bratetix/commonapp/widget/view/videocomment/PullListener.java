/*
 * Forwards PullLayout's two pull gestures to the shared CommentListRL, which does the fetching;
 * this class keeps no state of its own.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import lib.pulllayout.PullLayout;

/**
 * Pull callbacks of the comment panel: pull-down reloads from the refresh start, load-more (its
 * footer is disabled) fetches from the current offset.
 */
class PullListener implements PullLayout.OnPullListener {

    private final CommentListRL crl;

    PullListener(CommentListRL crl) {
        this.crl = crl;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        crl.reloadComments();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        crl.getComments();
    }
}
