/*
 * Keeps the local table of album photo records, converting between UserAlbum.UserAlbumPhoto
 * objects and UserProfileModel rows. Lookups go through findRecords, so deletes, updates and
 * save-or-update all target the rows that the photo was stored as. Reads convert each row back
 * with fromAlbumPhotoLocal, and writes convert with toAlbumPhotoLocal or updateAlbumPhotoLocal.
 * Every method is static and fetches the DAO from DaoManager on each call, so the class holds no
 * state of its own.
 */
package com.lorrenia.quasato.general.album.base;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.database.DaoManager;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.UserAlbumPhotoLocalDao;
import com.lorrenia.quasato.UserProfileModel;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

class AlbumPhotoStore {

    /**
     * Every method reaches the table through this lookup rather than a cached DAO. Each
     * AppMethodBeat.i is matched by an AppMethodBeat.o before every return, and each method here
     * keeps that pairing.
     */
    private static UserAlbumPhotoLocalDao getDao() {
        AppMethodBeat.i(79599);
        UserAlbumPhotoLocalDao dao = DaoManager.INSTANCE.getUserAlbumPhotoLocalDao();
        AppMethodBeat.o(79599);
        return dao;
    }

    // Pending photos are matched by row id, uploaded ones by photo id, else by local path.
    public static List<UserProfileModel> findRecords(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79690);
        QueryBuilder<UserProfileModel> qb = getDao().queryBuilder();
        // The row id is used only while the photo is pending, and once uploaded the server photo
        // id is the key. Example: a pending photo with rowId 7 matches the row with Id 7 even if
        // photoId is also set.
        if (!photo.uploaded && photo.rowId >= 0) {
            qb.where(UserAlbumPhotoLocalDao.Properties.Id.eq(photo.rowId));
        } else if (photo.photoId >= 0) {
            qb.where(UserAlbumPhotoLocalDao.Properties.PhotoId.eq(photo.photoId));
        } else if (!TextUtils.isEmpty(photo.localPath)) {
            qb.where(UserAlbumPhotoLocalDao.Properties.LocalPath.eq(photo.localPath));
        } else {
            AppMethodBeat.o(79690);
            return null;
        }
        // The result may hold several rows, and every caller acts on all of them.
        List<UserProfileModel> result = qb.build().list();
        AppMethodBeat.o(79690);
        return result;
    }

    /**
     * Shared by the delete, load and count of rows by upload state. Row ids sort newest first, so
     * the 500-row limit added by loadNotUploadedPhotos keeps the most recent pending photos.
     */
    private static QueryBuilder<UserProfileModel> queryByUploaded(boolean uploaded) {
        AppMethodBeat.i(79654);
        QueryBuilder<UserProfileModel> qb = getDao().queryBuilder();
        qb.where(UserAlbumPhotoLocalDao.Properties.Uploaded.eq(uploaded));
        qb.orderDesc(UserAlbumPhotoLocalDao.Properties.Id);
        AppMethodBeat.o(79654);
        return qb;
    }

    /**
     * Copies the photo's fields into every matched row, then writes them all in one transaction. A
     * null list writes nothing.
     */
    public static void updateRecords(UserAlbum.UserAlbumPhoto photo, List<UserProfileModel> list) {
        AppMethodBeat.i(79637);
        if (list != null) {
            for (UserProfileModel record : list) {
                photo.updateAlbumPhotoLocal(record);
            }
            getDao().updateInTx(list);
        }
        AppMethodBeat.o(79637);
    }

    /**
     * Empties the whole table, pending and uploaded rows alike.
     */
    public static void deleteAll() {
        AppMethodBeat.i(79676);
        getDao().deleteAll();
        AppMethodBeat.o(79676);
    }

    /**
     * Loads the matching rows, then deletes them in one transaction. Any exception is printed and
     * swallowed, so callers carry on.
     */
    public static void deleteByUploaded(boolean uploaded) {
        AppMethodBeat.i(79642);
        try {
            QueryBuilder<UserProfileModel> qb = queryByUploaded(uploaded);
            List<UserProfileModel> records = qb.build().list();
            getDao().deleteInTx(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(79642);
    }

    /**
     * Deletes every row that findRecords matches. A null photo does nothing, and a photo with no
     * usable key or no match only logs.
     */
    public static void deletePhoto(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79672);
        if (photo != null) {
            try {
                List<UserProfileModel> records = findRecords(photo);
                if (records != null && records.size() > 0) {
                    Logger.d("album", "photo record found,delete this one " + photo.photoId);
                    getDao().deleteInTx(records);
                } else {
                    Logger.d("album", "photo record not found!!! " + photo.photoId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(79672);
    }

    /**
     * Each photo's rows are deleted in their own transaction as the loop reaches them. An
     * exception ends the loop, but deletions already made stay in place.
     */
    public static void deletePhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79664);
        if (photos != null) {
            try {
                ArrayList<UserProfileModel> res = new ArrayList<UserProfileModel>();
                for (UserAlbum.UserAlbumPhoto photo : photos) {
                    List<UserProfileModel> records = findRecords(photo);
                    if (records != null && records.size() > 0) {
                        Logger.d("album", "photo record found,delete this one " + photo.photoId);
                        getDao().deleteInTx(records);
                    } else {
                        Logger.d("album", "photo record not found!!! " + photo.photoId);
                    }
                }
                getDao().updateInTx(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(79664);
    }

    /**
     * Returns at most 500 photos. Ascending Uploaded puts pending rows (stored as 0) before
     * uploaded ones (1), and within each group rows sort by descending photo id, then descending
     * row id. Returns null rather than an empty list when the table is empty, and skips rows that
     * fail to convert.
     */
    public static List<UserAlbum.UserAlbumPhoto> loadLocalPhotos() {
        AppMethodBeat.i(79609);
        QueryBuilder<UserProfileModel> qb = getDao().queryBuilder();
        qb.limit(500);
        qb.orderAsc(UserAlbumPhotoLocalDao.Properties.Uploaded);
        qb.orderDesc(UserAlbumPhotoLocalDao.Properties.PhotoId);
        qb.orderDesc(UserAlbumPhotoLocalDao.Properties.Id);
        List<UserProfileModel> records = qb.build().list();
        List<UserAlbum.UserAlbumPhoto> res = null;
        if (records != null && records.size() > 0) {
            res = new ArrayList<UserAlbum.UserAlbumPhoto>();
            for (UserProfileModel record : records) {
                UserAlbum.UserAlbumPhoto photo = UserAlbum.UserAlbumPhoto.fromAlbumPhotoLocal(record);
                if (photo != null) {
                    res.add(photo);
                } else {
                    Logger.d("album", "covert local data to photo,result null!!!");
                }
            }
        }
        AppMethodBeat.o(79609);
        return res;
    }

    /**
     * Unlike loadLocalPhotos, this returns null only when the query throws. When nothing is
     * pending it returns an empty list.
     */
    public static List<UserAlbum.UserAlbumPhoto> loadNotUploadedPhotos() {
        AppMethodBeat.i(79651);
        QueryBuilder<UserProfileModel> qb = queryByUploaded(false);
        List<UserProfileModel> records = null;
        try {
            qb.limit(500);
            records = qb.build().list();
        } catch (Exception e) {
            AppMethodBeat.o(79651);
            return null;
        }
        List<UserAlbum.UserAlbumPhoto> photos = new ArrayList<UserAlbum.UserAlbumPhoto>();
        if (records != null && records.size() > 0) {
            for (UserProfileModel record : records) {
                photos.add(UserAlbum.UserAlbumPhoto.fromAlbumPhotoLocal(record));
            }
        }
        AppMethodBeat.o(79651);
        return photos;
    }

    /**
     * Counts pending rows without loading them, and narrows the long count to int.
     */
    public static int countNotUploaded() {
        AppMethodBeat.i(79644);
        QueryBuilder<UserProfileModel> qb = queryByUploaded(false);
        int count = (int) qb.buildCount().count();
        AppMethodBeat.o(79644);
        return count;
    }

    /**
     * Stores the photo as a new row and writes the generated row id back into photo.rowId, which
     * findRecords matches on while the photo is pending. On failure the exception is printed and
     * the photo is returned with its old rowId.
     */
    public static UserAlbum.UserAlbumPhoto insertPhoto(UserAlbum.UserAlbumPhoto photo) {
        AppMethodBeat.i(79616);
        if (photo != null) {
            try {
                UserProfileModel record = photo.toAlbumPhotoLocal();
                photo.rowId = getDao().insert(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(79616);
        return photo;
    }

    /**
     * Inserts each photo through its own insert call and returns the same list with row ids filled
     * in.
     */
    public static List<UserAlbum.UserAlbumPhoto> insertPhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79621);
        if (photos != null) {
            for (UserAlbum.UserAlbumPhoto photo : photos) {
                insertPhoto(photo);
            }
        }
        AppMethodBeat.o(79621);
        return photos;
    }

    /**
     * Photos that already have rows get those rows updated, collected, and written in a single
     * transaction at the end. Photos with no match are inserted during the loop. Example: for [A
     * stored, B new], B is inserted first and A's rows are written afterwards.
     */
    public static List<UserAlbum.UserAlbumPhoto> saveOrUpdatePhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        AppMethodBeat.i(79631);
        if (photos != null) {
            List<UserProfileModel> totalUpdate = new ArrayList<UserProfileModel>();
            for (UserAlbum.UserAlbumPhoto photo : photos) {
                List<UserProfileModel> records = findRecords(photo);
                if (records != null && records.size() > 0) {
                    Logger.d("album", "photo record found,update this one " + photo.photoId);
                    for (UserProfileModel record : records) {
                        photo.updateAlbumPhotoLocal(record);
                    }
                    totalUpdate.addAll(records);
                } else {
                    insertPhoto(photo);
                    Logger.d("album", "photo record insert " + photo.photoId);
                }
            }
            getDao().updateInTx(totalUpdate);
        }
        AppMethodBeat.o(79631);
        return photos;
    }
}
