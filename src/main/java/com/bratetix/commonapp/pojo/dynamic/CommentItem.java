/*
 * Field names match the JSON keys, so renaming a field stops gson from filling it.
 */
package com.bratetix.commonapp.pojo.dynamic;

/**
 * One comment, as a row of the API's comment list (gson-parsed).
 */
public class CommentItem {

    public String userid;
    public String nickname;
    public String content;
    public String addtime;
}
