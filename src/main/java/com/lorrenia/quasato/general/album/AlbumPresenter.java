/*
 * Loads and edits a user's photo album, merging server results with the AlbumUploadManager
 * singleton, which holds locally added and uploading photos, and reporting each outcome to an
 * AlbumDataListener. Network calls go through ApiManager and CacheTransformers.defaultTransformer
 * and land in ApiSubscriber callbacks. The page cursor nextPageCallback is shared: showContent
 * clears it and then sets it from the first page, showError sets it, and hideProgress reads and
 * advances it to fetch the next page. The constructor registers the view's event listener with the
 * upload manager, and stop unregisters it and drops the view, after which every callback that
 * checks view for null does nothing.
 */
package com.lorrenia.quasato.general.album;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.throttle.NetworkErrorController;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.album.contract.AlbumDataListener;
import com.lorrenia.quasato.general.album.contract.AlbumPhotoContract;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.user.UserManager2;

import java.util.List;

import retrofit2.Response;

public class AlbumPresenter implements AlbumPhotoContract {

  /**
   * Server-issued page cursor taken from album.callback; null or empty means no further page,
   * which hideProgress and every hasMore flag test with TextUtils.isEmpty.
   */
  private String nextPageCallback;
  private AlbumDataListener view;

  public AlbumPresenter(AlbumDataListener view) {
    this.view = view;
    // Registration with the upload manager happens at construction, so stop is what undoes it.
    start();
  }

  @Override
  public UserAlbum.UserAlbumPhoto getPhotoByUri(Uri uri) {
    // The local photo is only created and uploaded while connected; offline the user gets a toast
    // and the caller receives null.
    if (NetworkErrorController.INSTANCE.isNetworkConnected()) {
      UserAlbum.UserAlbumPhoto photo = AlbumUploadManager.getInstance().addLocalPhoto(uri);
      AlbumUploadManager.getInstance().uploadPhoto(photo);
      return photo;
    } else {
      ToastUtils.showShortRes(R.string.network_unavailable);
      return null;
    }
  }

  @Override
  public void deletePhoto(UserAlbum.UserAlbumPhoto photo) {
    AlbumUploadManager.getInstance().removeUploadedPhoto(photo);
  }

  @Override
  public void deletePhotos(final List<UserAlbum.UserAlbumPhoto> photos) {
    // A null or empty list returns at once without notifying the view.
    if (photos != null && photos.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (UserAlbum.UserAlbumPhoto photo : photos) {
        if (photo.photoId >= 0) {//需要从服务器删除
          sb.append(photo.photoId).append(",");
        }
      }
      if (!TextUtils.isEmpty(sb.toString())) {
        // Drops the trailing separator, e.g. ids 12 and 7 plus a local -1 build "12,7," and send
        // "12,7".
        sb.deleteCharAt(sb.length() - 1);

        ApiManager.INSTANCE.getApiService()
            .photoDelete(SystemUtils.getLanguageTag(),
                SystemUtils.getCachedLocaleTag(), sb.toString())
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new ApiSubscriber() {
              @Override
              public void onServerError(int status, String message) {
                if (view != null) {
                  view.onPhotoDeleteError(photos, status, message);
                }
              }

              @Override
              public void onNetworkError(Throwable e) {
                if (view != null) {
                  view.onPhotoDeleteNetError(photos);
                }
              }

              @Override
              public void onData(Object o) {
                // The response body is not read; reaching onData counts as a successful delete.
                handleDeleteResponse((Response<Void>)o);
              }

              public void handleDeleteResponse(Response<Void> response) {
                // Local removal happens only while a view is attached, so after stop the manager
                // keeps the photos.
                if (view != null) {
                  AlbumUploadManager.getInstance().removePhotos(photos);
                  view.onPhotoDeleteSuc(photos);
                }
              }

              @Override
              public void onFinished() {

              }
            });
      } else if (view != null) {
        // No photo had a server id, so the photos are removed locally and success is reported
        // without a request.
        AlbumUploadManager.getInstance().removePhotos(photos);
        view.onPhotoDeleteSuc(photos);
      }
    }
  }

  @Override
  public void hideProgress() {
    // Without a cursor there is no next page: the view is told loading finished with no album and
    // hasMore false, and no request is made.
    if (TextUtils.isEmpty(nextPageCallback)) {
      if (view != null) {
        view.onLoadMoreFinish(null, false);
      }
      return;
    }
    ApiManager.INSTANCE.getApiService().photoUserAlbumMore(nextPageCallback)
        .compose(CacheTransformers.defaultTransformer())
        .subscribe(new ApiSubscriber() {
          // Failures of the next-page request end the view's load-more state; the cursor is kept.
          @Override
          public void onServerError(int status, String message) {
            if (view != null) {
              view.onLoadMoreFinish(null, !TextUtils.isEmpty(nextPageCallback));
            }
          }

          @Override
          public void onNetworkError(Throwable e) {
            if (view != null) {
              ToastUtils.showShortRes(R.string.network_unavailable);
              view.onLoadMoreFinish(null, !TextUtils.isEmpty(nextPageCallback));
            }
          }

          @Override
          public void onData(Object o) {
            handleAlbum((UserAlbum) o);
          }

          public void handleAlbum(UserAlbum album) {
            // The cursor advances before the view check, so a later call continues from this page
            // even if the view was detached.
            nextPageCallback = album.callback;
            if (view != null) {
              List<UserAlbum.UserAlbumPhoto> photos = album.photos;
              // Newly fetched photos are added to the upload manager before the view receives the
              // album.
              AlbumUploadManager.getInstance().addPhotos(photos);
              album.photos = photos;
              view.onLoadMoreFinish(album, !TextUtils.isEmpty(nextPageCallback));
            }
          }

          @Override
          public void onFinished() {

          }
        });
  }

  @Override
  public void showEmptyState() {
    // Shows the locally built album first, then starts uploading its photos; a null album passes
    // null to uploadPhotos.
    UserAlbum localAlbum = AlbumUploadManager.getInstance().buildAlbum();
    view.onLoadLocalFinish(localAlbum);
    AlbumUploadManager.getInstance().uploadPhotos(localAlbum != null ? localAlbum.photos : null);
  }

  @Override
  public void showContent() {
    // Clearing the cursor first means a failed first-page load leaves hideProgress reporting no
    // more pages.
    nextPageCallback = null;
    String userId = UserManager2.INSTANCE.getCurrentUserId();
    // Requests the current user's album, sending an empty string when no user id is available.
    ApiManager.INSTANCE.getApiService().photoUserAlbum(SystemUtils.getLanguageTag(),
        SystemUtils.getCachedLocaleTag(),
        TextUtils.isEmpty(userId) ? "" : userId).compose(CacheTransformers.defaultTransformer())
        .subscribe(new ApiSubscriber() {
          @Override
          public void onServerError(int status, String message) {
            if (view != null) {
              view.onUserAlbumErrorMsg(status, message);
            }
          }

          @Override
          public void onNetworkError(Throwable e) {
            if (view != null) {
              view.onUserAlbumNetError();
            }
          }

          @Override
          public void onData(Object o) {
            handleAlbum((UserAlbum) o);
          }

          public void handleAlbum(UserAlbum album) {
            // A null album is ignored and the view is not notified.
            if (album != null) {
              nextPageCallback = album.callback;
              // Syncing first makes getPhotoCount reflect the merged local and server photos, and
              // that count is passed instead of album.totalNum.
              AlbumUploadManager.getInstance().syncAlbum(album);
              if (view != null) {
                view.onLoadOnlineFinish(album, AlbumUploadManager.getInstance().getPhotoCount(),
                    !TextUtils.isEmpty(nextPageCallback));
              }
            }
          }


          @Override
          public void onFinished() {

          }
        });
  }

  @Override
  public void start() {
    if (view != null) {
      AlbumUploadManager.getInstance().addListener(view.getAlbumEventListener());
    }
  }

  @Override
  public void stop() {
    if (view != null) {
      AlbumUploadManager.getInstance().removeListener(view.getAlbumEventListener());
    }
    // Nulled only after removeListener, which still needs the view to supply its listener.
    view = null;
  }

  /**
   * Loads a recording's album by id; unlike showContent it neither touches the cursor nor syncs
   * the upload manager, and the count comes from album.totalNum.
   */
  public void loadRecordingAlbum(String recordingId) {
    ApiManager.INSTANCE.getApiService().photoRecordingAlbum(SystemUtils.getLanguageTag(),
        SystemUtils.getCachedLocaleTag(), recordingId)
        .compose(CacheTransformers.defaultTransformer())
        .subscribe(new ApiSubscriber() {
          @Override
          public void onServerError(int status, String message) {
            if (view != null) {
              view.onUserAlbumErrorMsg(status, message);
            }
          }

          @Override
          public void onNetworkError(Throwable e) {
            if (view != null) {
              view.onUserAlbumNetError();
            }
          }

          @Override
          public void onData(Object o) {
            handleAlbum((UserAlbum) o);
          }

          public void handleAlbum(UserAlbum album) {
            if (album != null && view != null) {
              view.onLoadOnlineFinish(album, album.totalNum, !TextUtils.isEmpty(album.callback));
            }
          }


          @Override
          public void onFinished() {

          }
        });
  }

  /**
   * Loads the album of the given user id, setting the cursor but not syncing the upload manager.
   */
  @Override
  public void showError(String userId) {
    ApiManager.INSTANCE.getApiService().photoUserAlbum(SystemUtils.getLanguageTag(),
        SystemUtils.getCachedLocaleTag(),
        userId).compose(CacheTransformers.defaultTransformer())
        .retry(1L)
        .subscribe(new ApiSubscriber() {
          @Override
          public void onServerError(int status, String message) {
            if (view != null) {
              view.onUserAlbumErrorMsg(status, message);
            }
          }

          @Override
          public void onNetworkError(Throwable e) {
            if (view != null) {
              view.onUserAlbumNetError();
            }
          }

          @Override
          public void onData(Object o) {
            handleAlbum((UserAlbum) o);
          }

          public void handleAlbum(UserAlbum album) {
            if (album != null) {
              nextPageCallback = album.callback;
              if (view != null) {
                view.onLoadOnlineFinish(album, album.totalNum, !TextUtils.isEmpty(album.callback));
              }
            }
          }


          @Override
          public void onFinished() {

          }
        });
  }
}
