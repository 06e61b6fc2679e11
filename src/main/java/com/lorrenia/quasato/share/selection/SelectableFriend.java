/*
 * Wraps a FriendModel copy with a selected flag for list display. The flag is left out of
 * equality, so it does not affect equals.
 */
package com.lorrenia.quasato.share.selection;

import androidx.annotation.NonNull;

import com.lorrenia.quasato.share.model.FriendModel;

public class SelectableFriend extends FriendModel {
    public boolean selected;

    public SelectableFriend() {

    }

    /**
     * Copies the three fields, and selected starts out false.
     */
    public SelectableFriend(@NonNull FriendModel friendModel) {
        this.id = friendModel.id;
        this.stageName = friendModel.stageName;
        this.profileImage = friendModel.profileImage;
    }

}
