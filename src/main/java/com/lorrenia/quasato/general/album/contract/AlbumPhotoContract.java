/*
 * Presenter contract for the album photo screen. It looks up a photo by Uri, deletes one or
 * several photos, and switches the view between content, empty, error and loading states.
 */
package com.lorrenia.quasato.general.album.contract;

import android.net.Uri;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface AlbumPhotoContract extends LifecyclePresenter {

    UserAlbum.UserAlbumPhoto getPhotoByUri(Uri uri);

    void deletePhoto(UserAlbum.UserAlbumPhoto uriStr);

    void deletePhotos(List<UserAlbum.UserAlbumPhoto> strings);

    void showContent();

    void showEmptyState();

    void showError(String errMsg);

    void hideProgress();
}
