/*
 * Reads, writes and deletes recording rows and compress-controller entries through greenDAO DAOs
 * taken from DaoManager, using one shared instance. buildDraftQuery defines the draft filter and
 * sort order, and the visitor, user and composing-flag queries extend it with further AND
 * conditions. Deleting a recording also removes its upload jobs through NUploadJobDbUtils. The
 * file-cleanup methods read the record directory from compose parameters stored as JSON, falling
 * back to the recording path. Most list methods return null instead of throwing when the user id
 * is null or SQLite fails.
 */
package com.lorrenia.quasato.general.db2;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.lorrenia.framework.database.DaoManager;
import com.lorrenia.framework.utils.FileNameUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.quasato.IdName;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.MyRecordingsDao;
import com.lorrenia.quasato.SMCompressControllerDBEntryDao;
import com.lorrenia.quasato.UploadDbRecord;
import com.lorrenia.quasato.audio.parms.SMParams;
import com.lorrenia.quasato.controller.SMCompressController;
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecordingRepository {

    /**
     * Returns the one shared instance, created on the first call when the holder class loads.
     */
    public static RecordingRepository getInstance() {
        return SingletonHolder.instance;
    }

    private SMCompressControllerDBEntryDao getCompressDao() {
        return DaoManager.INSTANCE.getSmCompressControllerDBEntryDao();
    }

    private MyRecordingsDao getRecordingDao() {
        return DaoManager.INSTANCE.getMyRecordingsDao();
    }

    private static class SingletonHolder {
        private static RecordingRepository instance = new RecordingRepository();
    }

    private RecordingRepository() {
    }

    /**
     * Returns the first entry whose id equals compressId, or null; a SQLite error is not caught
     * and reaches the caller.
     */
    public IdName findCompressEntry(Long compressId) {
        IdName compressEntry = null;

        QueryBuilder<IdName> queryBuilder = getCompressDao().queryBuilder();
        queryBuilder.where(SMCompressControllerDBEntryDao.Properties.Id.eq(compressId));
        List<IdName> list = queryBuilder.build().list();
        if (list != null && list.size() > 0) {
            compressEntry = list.get(0);
        }
        return compressEntry;
    }

    /**
     * Draft filter: no server recording id, not published and publish type "save". Results are
     * sorted by SaveDraftProgress ascending, then by newest RecordingTime. Callers add more where
     * conditions, which are ANDed with these.
     */
    private QueryBuilder<MyRecordings> buildDraftQuery() {
        QueryBuilder<MyRecordings> queryBuilder = getRecordingDao().queryBuilder();
        queryBuilder.orderAsc(MyRecordingsDao.Properties.SaveDraftProgress);
        queryBuilder.orderDesc(MyRecordingsDao.Properties.RecordingTime);
        queryBuilder.where(MyRecordingsDao.Properties.RecordingId.isNull(),
                MyRecordingsDao.Properties.IsPublish.eq(false),
                MyRecordingsDao.Properties.PublishType.eq("save"));
        return queryBuilder;
    }

    private QueryBuilder<MyRecordings> queryVisitorRecordings() {
        QueryBuilder<MyRecordings> queryBuilder = buildDraftQuery();
        queryBuilder.where(MyRecordingsDao.Properties.IsVisitor.eq(true));
        return queryBuilder;
    }

    /**
     * Unlike buildDraftQuery, this does not require a null recording id and keeps only rows with
     * progress 0 or more; a null user id or a SQLite error gives null.
     */
    private List<MyRecordings> queryUnpublishedDrafts(String userId) {
        if (userId == null) {
            return null;
        }
        QueryBuilder<MyRecordings> builder = getRecordingDao().queryBuilder();
        builder.where(MyRecordingsDao.Properties.UserId.eq(userId),
                MyRecordingsDao.Properties.IsPublish.eq(false),
                MyRecordingsDao.Properties.SaveDraftProgress.ge(0),
                MyRecordingsDao.Properties.PublishType.eq("save"));
        Query<MyRecordings> query = builder.build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    private QueryBuilder<MyRecordings> queryByUserId(String userId) {
        QueryBuilder<MyRecordings> builder = buildDraftQuery();
        builder.where(MyRecordingsDao.Properties.UserId.eq(userId));
        return builder;
    }

    public List<MyRecordings> listVisitorRecordings() {
        Query<MyRecordings> query = queryVisitorRecordings().build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Returns the row id from insertOrReplace, or -1 for a null entry or a SQLite failure.
     */
    public long insertCompressEntry(IdName compressEntry) {
        if (compressEntry == null) {
            return -1;
        }
        try {
            return getCompressDao().insertOrReplace(compressEntry);
        } catch (SQLiteException e) {
            return -1;
        }
    }

    // 同一用户、歌曲、录制时间的记录已存在时沿用其id覆盖
    public long saveRecording(MyRecordings recording) {
        if (recording == null) {
            return -1;
        }
        // Matches the RecordingTime column against the millisecond time; returns -1 for a null
        // recording or a SQLite failure.
        MyRecordings oldRecording = findExistingRecording(recording.getUserId(), recording.getSongId(), recording.getRecordingTimeMs());
        if (oldRecording != null) {
            recording.setId(oldRecording.getId());
        }
        try {
            return getRecordingDao().insertOrReplace(recording);
        } catch (SQLiteException e) {
            return -1;
        }
    }

    /**
     * Looks the row up by server recording id and sets only its cover path; when none is found, a
     * new row with nothing else set is inserted.
     */
    public long saveRecordingPath(String recordingId, String coverUrl) {
        MyRecordings recordings = findRecordingByRecordingId(recordingId);
        if (recordings == null) {
            recordings = new MyRecordings();
        }
        recordings.setCoverPath(coverUrl);
        return getRecordingDao().insertOrReplace(recordings);
    }

    public long insertRecording(MyRecordings recording) {
        return getRecordingDao().insertOrReplace(recording);
    }

    /**
     * All rows are written in one transaction.
     */
    public void saveRecordingList(List<MyRecordings> recordingList) {
        getRecordingDao().insertOrReplaceInTx(recordingList);
    }

    public long updateSaveLocal(long vid, boolean isSaveLocal) {
        MyRecordings recordings = findRecordingById(vid);
        // A missing id leads to a new row being inserted. The flag is written through setPublish:
        // the caller is publish success, which marks the row published.
        if (recordings == null) {
            recordings = new MyRecordings();
        }
        recordings.setPublish(isSaveLocal);
        return getRecordingDao().insertOrReplace(recordings);
    }

    /**
     * Any exception from the query is printed, and the result is then null.
     */
    public MyRecordings findRecordingById(long id) {
        QueryBuilder<MyRecordings> queryBuilder = getRecordingDao().queryBuilder();
        queryBuilder.where(MyRecordingsDao.Properties.Id.eq(id));
        Query<MyRecordings> query = queryBuilder.build();
        MyRecordings myRecording = null;
        try {
            List<MyRecordings> list = query.list();
            if (list != null && list.size() > 0) {
                myRecording = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRecordingLoaded(myRecording);
        return myRecording;
    }

    /**
     * Unlike findRecordingById, this does not catch, so query errors reach the caller.
     */
    public MyRecordings findRecordingByRecordingId(String recordingId) {
        MyRecordings myRecording = null;
        QueryBuilder<MyRecordings> queryBuilder = getRecordingDao().queryBuilder();
        queryBuilder.where(MyRecordingsDao.Properties.RecordingId.eq(recordingId));
        List<MyRecordings> list = queryBuilder.build().list();
        if (list != null && list.size() > 0) {
            myRecording = list.get(0);
        }
        onRecordingLoaded(myRecording);
        return myRecording;
    }

    public void deleteZeroProgressDrafts(String userId) {
        try {
            // A null userId yields null, and nothing is deleted. Rows with lyricStartOffset below
            // 1 (drafts of the old format) are removed; a progress of 0 is a draft still composing
            // or whose compose failed, and stays. The first exception stops the loop and is only logged.
            List<MyRecordings> recordingsList = queryUnpublishedDrafts(userId);
            if (recordingsList != null && recordingsList.size() > 0) {
                for (MyRecordings recording : recordingsList) {
                    if (recording.getLyricStartOffset() < 1) {
                        deleteRecording(recording);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    private void deleteCompressEntry(IdName compressEntry) {
        if (compressEntry != null) {
            getCompressDao().delete(compressEntry);
        }
    }

    public void deleteCompressById(Long compressId) {
        // A null compressId throws NullPointerException when it is unboxed here; negative ids are
        // ignored.
        if (compressId < 0) {
            return;
        }
        IdName compressEntry = findCompressEntry(compressId);
        deleteCompressEntry(compressEntry);
    }

    private void deleteUploadJob(MyRecordings recording) {
        if (recording == null) {
            return;
        }
        // Upload jobs are removed only when the extra config exists and holds a positive upload
        // id.
        UploadDbRecord uploadDbRecord = recording.getExtraConfig();
        if (uploadDbRecord != null) {
            long uploadDbId = uploadDbRecord.uploadDbId;
            if (uploadDbId > 0) {
                NUploadJobDbUtils.INSTANCE.deleteJobsById(uploadDbId);
            }
        }
    }

    public void deleteRecording(MyRecordings recording) {
        if (recording != null) {
            // The row is deleted first. The upload id is then read from the object in memory, so
            // removing the jobs does not need the row to still exist.
            getRecordingDao().delete(recording);
            deleteUploadJob(recording);
        }
    }

    public void deleteRecordingById(long id) {
        if (id < 0) {
            return;
        }
        MyRecordings recording = findRecordingById(id);
        deleteRecording(recording);
    }

    public void removeMissingFiles() {
        // A row with compose params counts as missing when the parsed record directory no longer
        // exists; a row without them is checked by its recording path. Rows with neither value are
        // kept. Any exception, such as malformed JSON, silently ends the scan and leaves later
        // rows unchecked.
        try {
            QueryBuilder<MyRecordings> myRecordQueryBuilder = getRecordingDao().queryBuilder();
            List<MyRecordings> myRecordsList = myRecordQueryBuilder.build().list();
            Iterator<MyRecordings> iterator = myRecordsList.iterator();
            while (iterator.hasNext()) {
                MyRecordings record = iterator.next();
                String smParamsStr = record.getComposeParams();
                if (!TextUtils.isEmpty(smParamsStr)) {
                    SMParams smParams = Gsons.getInstance().fromJson(smParamsStr, SMParams.class);
                    if (smParams != null) {
                        if (!TextUtils.isEmpty(smParams.getCurRecordDir())) {
                            File f = new File(smParams.getCurRecordDir());
                            if (!f.exists()) {
                                deleteRecording(record);
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(record.getRecordingPath())) {
                        File f = new File(record.getRecordingPath());
                        if (!f.exists()) {
                            deleteRecording(record);
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void deleteRecordingAndFiles(long id) {
        if (id < 0) {
            return;
        }
        try {
            // Deletes the compose record directory and, separately, the parent directory of the
            // recording path, then the row and its upload jobs.
            MyRecordings record = findRecordingById(id);
            if (record != null) {
                String smParamsStr = record.getComposeParams();
                if (!TextUtils.isEmpty(smParamsStr)) {
                    SMParams smParams = Gsons.getInstance().fromJson(smParamsStr, SMParams.class);
                    if (smParams != null) {
                        if (!TextUtils.isEmpty(smParams.getCurRecordDir())) {
                            FileNameUtils.deleteRecursively(smParams.getCurRecordDir());
                        }
                    }
                }
                if (!TextUtils.isEmpty(record.getRecordingPath())) {
                    File f = new File(record.getRecordingPath());
                    // The whole parent directory is removed recursively, so a recording path
                    // dir/out.mp4 deletes everything in dir.
                    FileNameUtils.deleteRecursively(f.getParentFile().getAbsolutePath());
                }
            }
            // Runs even when record is null; deleteRecording then does nothing.
            deleteRecording(record);
            // The same id is also used as a compress entry id, so the entry with that number is
            // removed as well.
            deleteCompressById(id);
        } catch (SQLiteException e) {
            Log.e("Exception", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void clearComposingFlags() {
        try {
            QueryBuilder<MyRecordings> queryBuilder = buildDraftQuery();
            // Only drafts still marked as composing whose progress is 100 or more are reset, each
            // saved on its own. An exception stops the loop and is logged, leaving later rows
            // marked.
            queryBuilder.where(
                    MyRecordingsDao.Properties.IsComposing.eq(true),
                    MyRecordingsDao.Properties.SaveDraftProgress.ge(100));
            List<MyRecordings> myRecords = queryBuilder.build().list();
            if (myRecords != null && myRecords.size() > 0) {
                for (MyRecordings recording : myRecords) {
                    recording.setComposing(false);
                    getRecordingDao().insertOrReplace(recording);
                }
            }
        } catch (SQLiteException e) {
            Log.e("Exception", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Receives every row loaded by the single-row finders, including null; the body is empty, so
     * the call has no effect.
     */
    private void onRecordingLoaded(MyRecordings record) {
    }

    /**
     * Every unpublished row, newest recording time first, with no user or draft filter.
     */
    public List<MyRecordings> listUnpublishedRecordings() {
        QueryBuilder<MyRecordings> builder = getRecordingDao().queryBuilder();
        builder.orderDesc(MyRecordingsDao.Properties.RecordingTime);
        builder.where(MyRecordingsDao.Properties.IsPublish.eq(false));
        Query<MyRecordings> query = builder.build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    public List<MyRecordings> listLocalSavedByUser(String userId) {
        if (userId == null) {
            return null;
        }
        QueryBuilder<MyRecordings> builder = getRecordingDao().queryBuilder();
        builder.orderDesc(MyRecordingsDao.Properties.RecordingTime);
        builder.where(MyRecordingsDao.Properties.UserId.eq(userId), MyRecordingsDao.Properties.IsPublish.eq(false), MyRecordingsDao.Properties.IsSaveLocal.notEq(true));
        Query<MyRecordings> query = builder.build();
        try {
            // forCurrentThread returns the greenDAO query instance for the calling thread.
            return query.forCurrentThread().list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Same as listLocalSavedByUser, but leaves out the row whose id is draftId.
     */
    public List<MyRecordings> listLocalSavedByUserAndId(String userId, long draftId) {
        if (userId == null) {
            return null;
        }
        QueryBuilder<MyRecordings> builder = getRecordingDao().queryBuilder();
        builder.orderDesc(MyRecordingsDao.Properties.RecordingTime);
        builder.where(
                MyRecordingsDao.Properties.UserId.eq(userId),
                MyRecordingsDao.Properties.IsPublish.eq(false),
                MyRecordingsDao.Properties.Id.notEq(draftId),
                MyRecordingsDao.Properties.IsSaveLocal.notEq(true));
        Query<MyRecordings> query = builder.build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    public List<MyRecordings> listUnpublishedWithPath() {
        QueryBuilder<MyRecordings> queryBuilder = getRecordingDao().queryBuilder();
        // Selects unpublished rows whose RecordingPath is not null.
        queryBuilder.where(
                MyRecordingsDao.Properties.IsPublish.eq(false),
                MyRecordingsDao.Properties.RecordingPath.isNotNull());
        Query<MyRecordings> query = queryBuilder.build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * This user's drafts under the buildDraftQuery filter and sort order; null for a null user id
     * or a SQLite error.
     */
    public List<MyRecordings> listUserRecordings(String userId) {
        if (userId == null) {
            return null;
        }
        Query<MyRecordings> query = queryByUserId(userId).build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Adds "not composing" to the user's drafts; the publish type condition repeats the one
     * buildDraftQuery already sets.
     */
    public List<MyRecordings> listUserDrafts(String userId) {
        if (userId == null) {
            return null;
        }
        QueryBuilder<MyRecordings> queryBuilder = queryByUserId(userId);
        queryBuilder.where(
                MyRecordingsDao.Properties.IsComposing.eq(false),
                MyRecordingsDao.Properties.PublishType.eq("save"));
        Query<MyRecordings> query = queryBuilder.build();
        try {
            return query.list();
        } catch (SQLiteException e) {
            return null;
        }
    }


    /**
     * Returns the first row with this user, song and recording time, or null; saveRecording uses
     * it to reuse an existing id.
     */
    private MyRecordings findExistingRecording(String userId, String songId, long time) {
        QueryBuilder<MyRecordings> builder = getRecordingDao().queryBuilder();
        builder.where(MyRecordingsDao.Properties.UserId.eq(userId),
                MyRecordingsDao.Properties.SongId.eq(songId),
                MyRecordingsDao.Properties.RecordingTime.eq(time));
        List<MyRecordings> recordingsList = builder.build().list();
        MyRecordings myRecording = null;
        if (recordingsList != null && recordingsList.size() > 0) {
            myRecording = recordingsList.get(0);
        }
        onRecordingLoaded(myRecording);
        return myRecording;
    }

    /**
     * 获取视频内容路径
     */
    public String getRecordingPath(Long vid) {
        // Order of choice: the controller's video path if that file exists; else the video path
        // from the compose params if it exists; else the recording path. When the params parse to
        // null, the recording path is used directly. A JSON syntax error keeps the controller's
        // path. Without a controller, the recording path is returned without checking that it
        // exists.
        MyRecordings record = RecordingRepository.getInstance().findRecordingById(vid);
        SMCompressController controller = SMCompressController.getInstance(vid);
        if (controller != null) {
            String path = controller.getRecordEntry().getVideoPath();
            if (!FileUtils.fileExists(path)) {
                try {
                    SMParams params = Gsons.getInstance().fromJson(record.getComposeParams(), SMParams.class);
                    if (params == null) {
                        path = record.getRecordingPath();
                    } else {
                        path = params.getVideoPath();
                        if (!FileUtils.fileExists(path)) {
                            path = record.getRecordingPath();
                        }
                    }
                } catch (JsonSyntaxException e) {
                }
            }
            return path;
        } else {
            return record.getRecordingPath();
        }
    }

}
