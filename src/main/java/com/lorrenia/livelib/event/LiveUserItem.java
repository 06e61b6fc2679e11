/*
 * Holds a UserInfo and an int position in public, mutable fields.
 */
package com.lorrenia.livelib.event;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class LiveUserItem {
    public UserInfo userInfo;
    public int position;

    /**
     * Leaves position at its default of zero.
     */
    public LiveUserItem(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LiveUserItem(UserInfo userInfo, int position) {
        this.userInfo = userInfo;
        this.position = position;
    }
}
