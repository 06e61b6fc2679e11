/*
 * Coordinates album photos between the local store, the uploader and the rest of the app through
 * one shared instance. The private constructor registers a relay with PhotoUploader, so upload
 * callbacks arrive here. On success the relay first updates the stored row, and it reposts every
 * event on the main thread to the registered listeners. Most public methods are synchronized and
 * add, remove, sync or upload photos through AlbumPhotoStore. They also keep the album photo count
 * in UserPrefs and post UserAlbumEvent or UserAlbumPhotosEvent on RxEventBus when the album
 * changes.
 */
package com.lorrenia.quasato.general.album.base;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.UserProfileModel;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.UserAlbumEvent;
import com.lorrenia.quasato.general.event.UserAlbumPhotosEvent;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlbumUploadManager {

    /**
     * Callbacks for one photo's upload. Listeners registered here receive them on the main thread.
     */
    public interface AlbumUploadListener {
        void onUploadStart(UserAlbum.UserAlbumPhoto photo);
        void onUploadSuccess(UserAlbum.UserAlbumPhoto photo);
        void onUploadFail(UserAlbum.UserAlbumPhoto photo,int code, String msg);
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * uploader reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first addListener and null until then, which is why every reader checks for
     * null. As a set, it holds a listener once however often it is added.
     */
    private Set<AlbumUploadListener> listeners = null;

    public void addListener(AlbumUploadListener listener) {
        AppMethodBeat.i(79628);
        // A null listener is ignored.
        if (listener == null) {
            AppMethodBeat.o(79628);
            return;
        }
        if (listeners == null) {
            listeners = new HashSet<AlbumUploadListener>();
        }
        listeners.add(listener);
        AppMethodBeat.o(79628);
    }

    public void removeListener(AlbumUploadListener listener) {
        AppMethodBeat.i(79633);
        if (listeners != null) {
            listeners.remove(listener);
        }
        AppMethodBeat.o(79633);
    }

    /**
     * Runs once, when the static instance is created. It installs the relay as PhotoUploader's
     * single listener, replacing any listener set before.
     */
    private AlbumUploadManager() {
        AppMethodBeat.i(79622);
        // Relays uploader callbacks to the registered listeners on the main thread.
        AlbumUploadListener syncer = new AlbumUploadListener() {

            @Override
            public void onUploadStart(final UserAlbum.UserAlbumPhoto photo) {
                AppMethodBeat.i(79613);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        AppMethodBeat.i(79601);
                        if (listeners != null) {
                            for (AlbumUploadListener listener : listeners) {
                                listener.onUploadStart(photo);
                            }
                        }
                        AppMethodBeat.o(79601);
                    }
                });
                AppMethodBeat.o(79613);
            }

            @Override
            public void onUploadSuccess(final UserAlbum.UserAlbumPhoto photo) {
                AppMethodBeat.i(79623);
                // findRecords runs before uploaded is set to true, so a pending photo is still
                // matched by its row id. The database update happens on the calling thread before
                // the post, so by the time listeners hear of success the row has already been
                // rewritten from the photo.
                List<UserProfileModel> records = AlbumPhotoStore.findRecords(photo);
                photo.uploaded = true;
                if (records != null && !records.isEmpty()) {
                    AlbumPhotoStore.updateRecords(photo, records);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(79611);
                        if (listeners != null) {
                            for (AlbumUploadListener listener : listeners) {
                                listener.onUploadSuccess(photo);
                            }
                        }
                        // After the listeners run, the whole album is rebuilt from the store and
                        // posted, so subscribers see the new upload state.
                        RxEventBus.getInstance().post(new UserAlbumEvent(AlbumUploadManager.getInstance().buildAlbum()));
                        AppMethodBeat.o(79611);
                    }
                });
                AppMethodBeat.o(79623);
            }

            @Override
            public void onUploadFail(final UserAlbum.UserAlbumPhoto photo,final int code,final String msg) {
                AppMethodBeat.i(79617);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(79610);
                        if (listeners != null) {
                            for (AlbumUploadListener listener : listeners) {
                                listener.onUploadFail(photo,code,msg);
                            }
                        }
                        AppMethodBeat.o(79610);
                    }
                });
                AppMethodBeat.o(79617);
            }
        };
        PhotoUploader.getInstance().setListener(syncer);
        AppMethodBeat.o(79622);
    }

    /**
     * Eager singleton. Creating it is what wires this class into PhotoUploader.
     */
    private static final AlbumUploadManager instance = new AlbumUploadManager();

    public static AlbumUploadManager getInstance() {
        return instance;
    }

    /**
     * Records the Uri's path as a pending photo owned by the current user and raises the stored
     * count by one. The photo comes back carrying its new rowId, ready for uploadPhoto.
     */
    public synchronized UserAlbum.UserAlbumPhoto addLocalPhoto(Uri uri) {
        AppMethodBeat.i(79646);
        String localPath = uri.getPath();
        UserAlbum.UserAlbumPhoto photo = new UserAlbum.UserAlbumPhoto();
        photo.userId = UserManager2.INSTANCE.getCurrentUserId();
        photo.uploaded = false;
        photo.localPath = localPath;
        AlbumPhotoStore.insertPhoto(photo);
        adjustPhotoCount(1);
        Logger.d("album", "photo inserted,_id=" + photo.rowId + ",localPath=" + localPath);
        AppMethodBeat.o(79646);
        return photo;
    }

    /**
     * Saves or updates each photo through AlbumPhotoStore. The stored photo count is left
     * unchanged.
     */
    public synchronized List<UserAlbum.UserAlbumPhoto> addPhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79674);
        AlbumPhotoStore.saveOrUpdatePhotos(photos);
        AppMethodBeat.o(79674);
        return photos;
    }

    /**
     * Adds a signed delta to the stored count and clamps at zero. Example: stored 0 with delta -1
     * stores 0, and stored 3 with delta 1 stores 4.
     */
    private void adjustPhotoCount(int count) {
        AppMethodBeat.i(79697);
        int oldCount = UserPrefs.INSTANCE.getAlbumPhotoNum();
        int dis = oldCount + count;
        UserPrefs.INSTANCE.setAlbumPhotoNum(dis < 0 ? 0 : dis);
        AppMethodBeat.o(79697);
    }

    /**
     * Deletes every row, then sets the count to the pending count, which is now 0.
     */
    public synchronized void clearPhotos() {
        AppMethodBeat.i(79678);
        AlbumPhotoStore.deleteAll();
        this.updatePhotoCount(0);
        AppMethodBeat.o(79678);
    }

    /**
     * The local deletion runs in every case, but a UserAlbumPhotosEvent is posted only for a photo
     * that has a cloud URL. The stored count is not changed.
     */
    public synchronized void removeUploadedPhoto(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79670);
        AlbumPhotoStore.deletePhoto(photo);
        if (photo != null && !TextUtils.isEmpty(photo.cloudUrl)) {
            RxEventBus.getInstance().post(new UserAlbumPhotosEvent(photo));
        }
        AppMethodBeat.o(79670);
    }

    /**
     * Deletes each photo's rows, then posts one event carrying the whole list when the list is not
     * empty.
     */
    public synchronized void removePhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79667);
        AlbumPhotoStore.deletePhotos(photos);
        if (photos != null && photos.size() > 0) {
            RxEventBus.getInstance().post(new UserAlbumPhotosEvent(photos));
        }
        AppMethodBeat.o(79667);
    }

    public synchronized int getPhotoCount() {
        AppMethodBeat.i(79702);
        int count = UserPrefs.INSTANCE.getAlbumPhotoNum();
        AppMethodBeat.o(79702);
        return count;
    }

    /**
     * Assembles the album from local rows (up to 500, pending first), the stored count and the
     * stored movie URLs.
     */
    public synchronized UserAlbum buildAlbum() {
        AppMethodBeat.i(79639);
        UserAlbum album = new UserAlbum();
        album.photos = AlbumPhotoStore.loadLocalPhotos();
        album.totalNum = getInstance().getPhotoCount();
        album.movie = UserPrefs.INSTANCE.getAlbumMovieUrl();
        album.movieSmall = UserPrefs.INSTANCE.getAlbumMovieSmallUrl();
        AppMethodBeat.o(79639);
        return album;
    }

    /**
     * Merges a server album into local storage. Uploaded rows and any rows matching the server
     * photos are removed, the server photos are inserted fresh, and pending local photos are
     * placed at the front of the list. The stored count becomes the pending count plus the
     * server's totalNum; for example, 3 pending and totalNum 10 stores 13. Movie URLs are saved
     * only when the album reports movies, and a null URL never overwrites a stored one.
     */
    public synchronized UserAlbum syncAlbum(UserAlbum album) {
        AppMethodBeat.i(79661);
        if (album != null && album.hasPhotos()) {
            AlbumPhotoStore.deleteByUploaded(true);
            AlbumPhotoStore.deletePhotos(album.photos);
            AlbumPhotoStore.insertPhotos(album.photos);
            List<UserAlbum.UserAlbumPhoto> localPhotos = AlbumPhotoStore.loadNotUploadedPhotos();
            album.photos = album.photos != null ? album.photos : new ArrayList<UserAlbum.UserAlbumPhoto>();
            int totalCount = album.totalNum;
            if (null != localPhotos && localPhotos.size() > 0) {
                album.photos.addAll(0, localPhotos);
            }
            updatePhotoCount(totalCount);
        }
        if (album != null && album.movieCount() > 0) {
            if(album.movie != null) UserPrefs.INSTANCE.setAlbumMovieUrl(album.movie);
            if(album.movieSmall != null) UserPrefs.INSTANCE.setAlbumMovieSmallUrl(album.movieSmall);
        }
        AppMethodBeat.o(79661);
        return album;
    }

    /**
     * Sets the stored count to the number of pending rows plus the given amount. Callers pass 0 to
     * reset, or a server total to add to it.
     */
    public synchronized void updatePhotoCount(int moreOrLess) {
        AppMethodBeat.i(79699);
        int count = AlbumPhotoStore.countNotUploaded();
        UserPrefs.INSTANCE.setAlbumPhotoNum(count + moreOrLess);
        AppMethodBeat.o(79699);
    }

    /**
     * Resubmits up to 500 pending photos, newest row first.
     */
    public synchronized void retryUnuploaded() {
        AppMethodBeat.i(79680);
        List<UserAlbum.UserAlbumPhoto> photos = AlbumPhotoStore.loadNotUploadedPhotos();
        uploadPhotos(photos);
        AppMethodBeat.o(79680);
    }

    public synchronized void uploadPhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79686);
        if (photos != null && photos.size() > 0) {
            for (UserAlbum.UserAlbumPhoto photo : photos) {
                uploadPhoto(photo);
            }
        }
        AppMethodBeat.o(79686);
    }

    /**
     * Photos already marked uploaded are skipped. A pending photo whose file is gone is deleted
     * from the store instead of uploaded, with no listener callback and no change to the count.
     */
    public synchronized void uploadPhoto(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79693);
        if (photo != null && !photo.uploaded) {
            if (FileUtils.fileExists(photo.localPath)) {
                PhotoUploader.getInstance().upload(photo);
            } else {
                AlbumPhotoStore.deletePhotos(Arrays.asList(photo));
            }
        }
        AppMethodBeat.o(79693);
    }

    /**
     * Negative failure codes reported through onUploadFail. PhotoUploader uses errorFileMissing
     * and errorException, while server errors carry the server's own code.
     */
    public static int
            errorUnknown = -102,
            errorException = -104,
            errorFileMissing = -106,
            errorUploadLimit=-107;

}
