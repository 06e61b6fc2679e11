/*
 * Implements every AlbumDataListener callback as a no-op and returns a null event listener, so
 * subclasses override only the callbacks they need; AlbumPresenter then passes that null to the
 * upload manager's addListener and removeListener.
 */
package com.lorrenia.quasato.general.album;

import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.album.contract.AlbumDataListener;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public class EmptyAlbumView implements AlbumDataListener {
  @Override
  public AlbumUploadManager.AlbumUploadListener getAlbumEventListener() {
    return null;
  }

  @Override
  public void onLoadLocalFinish(UserAlbum album) {

  }

  @Override
  public void onLoadMoreFinish(UserAlbum album, boolean hasMore) {

  }

  @Override
  public void onPhotoDeleteSuc(List<UserAlbum.UserAlbumPhoto> photos) {

  }

  @Override
  public void onPhotoDeleteError(List<UserAlbum.UserAlbumPhoto> photos, int code,
      String message) {

  }

  @Override
  public void onPhotoDeleteNetError(List<UserAlbum.UserAlbumPhoto> photos) {

  }

  /**
   * AlbumPresenter passes a photo count and whether more pages exist in these two arguments.
   */
  @Override
  public <T> void onLoadOnlineFinish(UserAlbum response, int countPerPage, boolean hasDefaultAlbumCover) {

  }

  @Override
  public void onUserAlbumErrorMsg(int status, String message) {

  }

  @Override
  public void onUserAlbumNetError() {

  }
}
