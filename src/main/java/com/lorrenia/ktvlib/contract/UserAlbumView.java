/*
 * Lifecycle-aware album view that toggles loading and adds or removes photos; addPhotos is
 * varargs, so it accepts any number of photos, and with none it gets an empty array.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;

public interface UserAlbumView extends LifecyclePresenter {

    void showLoading();

    void hideLoading();

    void addPhotos(UserAlbum.UserAlbumPhoto... photos);

    void deletePhoto(UserAlbum.UserAlbumPhoto photo);
}
