/*
 * Static helpers that each drive a throwaway AlbumPresenter with an EmptyAlbumView subclass and
 * turn its view callbacks into one AlbumLoadCallback call carrying success, a network-error flag,
 * the album, a count and the caller's tag. loadAlbumOnce shares one in-flight request per
 * recording key through the static pendingCallbacks map, so only the first caller for a key starts
 * a request and all callers waiting on that key are answered when it reports.
 */
package com.lorrenia.quasato.general.album;

import android.util.Pair;

import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UserAlbumLoader {
  /**
   * Key is a recording id; the value lists the tag and callback of each caller waiting on it. The
   * first caller adds the entry, and a success or error report removes it.
   */
  private static ConcurrentHashMap<String, List<Pair<Object, AlbumLoadCallback>>> pendingCallbacks =
      new ConcurrentHashMap<>();

  public static <T> void loadAlbumOnce(final String key, T tag,
      AlbumLoadCallback<T> callbackPara) {
    // A later caller for a key already in flight only joins the waiting list and starts no
    // request.
    if (pendingCallbacks.containsKey(key)) {
      pendingCallbacks.get(key).add(new Pair<Object, AlbumLoadCallback>(tag, callbackPara));
      return;
    } else {
      pendingCallbacks.put(key, new ArrayList<Pair<Object, AlbumLoadCallback>>());
      pendingCallbacks.get(key).add(new Pair<Object, AlbumLoadCallback>(tag, callbackPara));
    }

    AlbumPresenter albumLoader = new AlbumPresenter(new EmptyAlbumView() {
      @Override
      public void onLoadOnlineFinish(UserAlbum album, int totalCount,boolean hasMore) {
        // Removing the list before notifying means a call made after this point starts a fresh
        // request; a null list means the waiters were already answered.
        List<Pair<Object, AlbumLoadCallback>> pairList = pendingCallbacks.remove(key);
        if (pairList != null) {
          for (Pair<Object, AlbumLoadCallback> pair : pairList) {
            if (pair.second != null) {
              pair.second.onAlbumLoadCallBack(true, false, album,totalCount, pair.first);
            }
          }
        }
      }

      @Override
      public void onUserAlbumErrorMsg(int code, String errMsg) {
        List<Pair<Object, AlbumLoadCallback>> pairList = pendingCallbacks.remove(key);
        if (pairList != null) {
          for (Pair<Object, AlbumLoadCallback> pair : pairList) {
            if (pair.second != null) {
              // Server error reports isSuc false, isNetError false, no album and a count of 0 to
              // every waiter.
              pair.second.onAlbumLoadCallBack(false, false, null,0, pair.first);
            }
          }
        }
      }

      @Override
      public void onUserAlbumNetError() {
        List<Pair<Object, AlbumLoadCallback>> pairList = pendingCallbacks.remove(key);
        if (pairList != null) {
          for (Pair<Object, AlbumLoadCallback> pair : pairList) {
            if (pair.second != null) {
              pair.second.onAlbumLoadCallBack(false, true, null,0, pair.first);
            }
          }
        }
      }
    });
    // The key doubles as the recording id sent to the server.
    albumLoader.loadRecordingAlbum(key);
  }


  /**
   * No sharing of requests here: each call starts its own request through showError, and the tag
   * is handed back unchanged.
   */
  public static <T> void loadUserAlbumWithTag(final String userId, final T tag,
      final AlbumLoadCallback<T> callback) {
    AlbumPresenter albumLoader = new AlbumPresenter(new EmptyAlbumView() {
      @Override
      public void onLoadOnlineFinish(UserAlbum album, int totalCount,boolean hasMore) {
        if (callback != null) {
          callback.onAlbumLoadCallBack(true, false, album,totalCount, tag);
        }
      }

      @Override
      public void onUserAlbumErrorMsg(int code, String errMsg) {
        if (callback != null) {
          callback.onAlbumLoadCallBack(false, false, null,0, tag);
        }
      }

      @Override
      public void onUserAlbumNetError() {
        if (callback != null) {
          callback.onAlbumLoadCallBack(false, true, null,0, tag);
        }
      }
    });
    albumLoader.showError(userId);
  }

  public static void loadOwnAlbum(final AlbumLoadCallback<Void> callback) {
    AlbumPresenter albumLoader = new AlbumPresenter(new EmptyAlbumView() {
      @Override
      public void onLoadOnlineFinish(UserAlbum album, int totalCount, boolean hasMore) {
        if (callback != null) {
          callback.onAlbumLoadCallBack(true, false, album,totalCount, null);
        }
      }

      // On failure the callback still receives the locally built album and its totalNum, with
      // isSuc false and isNetError false.
      @Override
      public void onUserAlbumErrorMsg(int code, String errMsg) {
        if (callback != null) {
          UserAlbum album = AlbumUploadManager.getInstance().buildAlbum();
          callback.onAlbumLoadCallBack(false, false, album,album.totalNum, null);
        }
      }

      @Override
      public void onUserAlbumNetError() {
        if (callback != null) {
          UserAlbum album = AlbumUploadManager.getInstance().buildAlbum();
          callback.onAlbumLoadCallBack(false, false, album,album.totalNum, null);
        }
      }
    });
    // showContent fetches the current user's album and syncs it into the upload manager before
    // success is reported.
    albumLoader.showContent();
  }


  public interface AlbumLoadCallback<T> {
    /**
     * isNetError is true only for a network failure; on failure album is null and totalCount is 0
     * except in loadOwnAlbum, which supplies the local album.
     */
    void onAlbumLoadCallBack(boolean isSuc, boolean isNetError, UserAlbum album,int totalCount, T tag);
  }
}
