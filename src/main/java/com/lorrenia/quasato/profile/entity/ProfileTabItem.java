/*
 * Wraps one TweetDraft with two list-state flags, expanded and selected, both starting false. The
 * draft stays null until setData is called.
 */
package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.draft.TweetDraft;

public class ProfileTabItem {
    public boolean isExpanded = false;
    public boolean isSelected = false;
    TweetDraft data;

    public TweetDraft getData() {
        return this.data;
    }

    public void setData(TweetDraft data2) {
        this.data = data2;
    }
}
