/*
 * Event carrying one page of comments; it holds no offset, so the receiver must track which
 * request it answers.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.util.ArrayList;

/**
 * EventBus event with one page of comments. list is null when the request failed, and empty when
 * the target has no comments from the requested start on.
 */
public class CommentsResultData {

    public ArrayList<CommentItem> list;
}
