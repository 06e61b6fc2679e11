package com.lorrenia.quasato.general.album.base;

import com.lorrenia.quasato.general.bean.UserAlbum;

/**
 * Posted by the album browser when an uploaded photo is picked; AlbumAddActivity takes it as the
 * chosen photo.
 */
public class PhotoUploadedEvent {
    public final UserAlbum.UserAlbumPhoto photo;

    public PhotoUploadedEvent(UserAlbum.UserAlbumPhoto photo) {
        this.photo = photo;
    }
}
