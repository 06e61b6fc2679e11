/*
 * Wraps one MyRecordings entry with two list-state flags, expanded and selected, both starting
 * false. The data stays null until setData is called.
 */
package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.MyRecordings;

public class ProfileItem {
    public boolean isExpanded = false;
    public boolean isSelected = false;
    MyRecordings data;

    public MyRecordings getData() {
        return this.data;
    }

    public void setData(MyRecordings data2) {
        this.data = data2;
    }
}
