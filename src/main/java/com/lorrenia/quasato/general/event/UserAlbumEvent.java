/*
 * Event wrapping one UserAlbum, set at construction and exposed through getAlbum.
 */
package com.lorrenia.quasato.general.event;

import com.lorrenia.quasato.general.bean.UserAlbum;

public class UserAlbumEvent {

    private UserAlbum album;

    public UserAlbumEvent(UserAlbum album) {
        this.album = album;
    }

    public UserAlbum getAlbum() {
        return album;
    }
}
