package com.lorrenia.quasato.call.entity;

/**
 * The entry a follow row (hashtag FollowViewHolder) stands for. Its callers only hold it; no member
 * of it is read in the app.
 */
public class CallEntity {
}
