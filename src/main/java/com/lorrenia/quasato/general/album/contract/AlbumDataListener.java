/*
 * Callbacks a consumer gets as album data moves through its stages: a local album loads first,
 * then the online album page by page, then photo deletes, then errors. It also supplies the upload
 * listener.
 */
package com.lorrenia.quasato.general.album.contract;

import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface AlbumDataListener {
    public void onLoadLocalFinish(UserAlbum localLastAlbum);

    public <T> void onLoadOnlineFinish(UserAlbum response, int countPerPage, boolean hasDefaultAlbumCover);

    public void onLoadMoreFinish(UserAlbum userAlbum, boolean hasDefaultAlbumCover);

    public void onPhotoDeleteSuc(List<UserAlbum.UserAlbumPhoto> list);

    public void onPhotoDeleteError(List<UserAlbum.UserAlbumPhoto> list, int status, String message);

    public void onPhotoDeleteNetError(List<UserAlbum.UserAlbumPhoto> list);

    public void onUserAlbumErrorMsg(int status, String message);

    public void onUserAlbumNetError();

    public AlbumUploadManager.AlbumUploadListener getAlbumEventListener();
}
