/*
 * Buffers analytics events as JSON rows in a local greenDAO table and uploads them in per-user
 * batches. trackEvent builds an event merged with the shared params and any experiment tag, and
 * saveLogAsync queues an insert on a single-thread executor. When the table reaches
 * maxRecordCount, saveLog calls upload, which runs on that same executor. Each upload pass prunes
 * week-old rows per uid, gzips up to 1000 of them with device and app fields, signs and posts the
 * body, and deletes the rows once the server accepts them. The uploading and pendingResend flags
 * fold repeated upload calls into extra passes.
 */
package com.lorrenia.quasato.common.log;

import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.android.walle.WalleChannelReader;
import com.lorrenia.abtest.ExperimentManager;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.database.DaoManager;
import com.lorrenia.framework.log.LogSettings;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.throttle.NetworkErrorController;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.GzipUtils;
import com.lorrenia.framework.utils.HashHelper;
import com.lorrenia.framework.utils.IoUtils;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ProcessUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.quasato.AppComponent;
import com.lorrenia.quasato.LogsDao;
import com.lorrenia.quasato.SongRecord;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.diagnostics.RootChecker;
import com.lorrenia.quasato.test.develop.LogRecordTestActivity;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LogUploader {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static LogUploader instance;
    /**
     * Static and shared by every caller; trackEvent copies all of it into each event's params.
     */
    private static Map<String, Object> commonParams = new HashMap<>();

    /**
     * Read once by getChannel; channelLoaded is kept apart so that a null channel is not read
     * again.
     */
    private String channelCache;
    /**
     * Row count at which saveLog asks for an upload.
     */
    private int maxRecordCount = LogSettings.defaultMaxRecordCount;

    /**
     * 正在上传的过程中又有了新记录待上传
     */
    private volatile boolean pendingResend = false;
    /**
     * True from the moment upload submits its task until that task's finally block runs.
     */
    private volatile boolean uploading = false;
    private volatile boolean channelLoaded = false;
    private ExecutorService executor;
    /**
     * Worked out once at construction; upload does nothing when this is false.
     */
    private boolean mainProcess;
    /**
     * Static, so in test mode it is built once per process from the user id seen at the first
     * payload and does not follow later user changes.
     */
    private static String debugFlag = null;


    /**
     * A single thread runs saves and uploads one at a time in the order they were submitted, so a
     * save waits behind a running upload.
     */
    private LogUploader() {
        executor = Executors.newSingleThreadExecutor();
        mainProcess = ProcessUtils.isMainProcess(App.INSTANCE);
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Null values are ignored, so passing null leaves any old value in place; removeParam is the
     * way to drop a key.
     */
    public void putParam(String key, Object value) {
        if (value != null) {
            commonParams.put(key, value);
        }
    }

    public void removeParam(String key) {
        commonParams.remove(key);
    }

    /**
     * Takes effect at the next saveLog count check; zero or a negative value makes every save
     * request an upload.
     */
    public void setMaxRecordCount(final int count) {
        maxRecordCount = count;
    }

    /**
     * Only the main process uploads; the test switch also clears the uploading flag and returns
     * without queuing work.
     */
    public void upload() {
        if (!mainProcess) {
            return;
        }
        if (LogRecordTestActivity.isForbidLogUpload()) {
            uploading = false;
            return;
        }
        // The first caller submits the loop. A caller that arrives while it runs only raises
        // pendingResend, so any number of such calls cause just one more pass.
        if (!uploading) {
            uploading = true;
            ensureExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        do {
                            // Cleared before each pass so only calls made during this pass cause
                            // another one.
                            pendingResend = false;
                            try {
                                uploadAll();
                            } catch (Exception ex) {
                                // Catching here keeps a failed pass from ending the loop; the
                                // outer finally still resets uploading whatever happens.
                                ex.printStackTrace();
                            }
                        } while(pendingResend);
                    } catch(Exception ex) {
                        logError(ex.getMessage());
                    } finally {
                        uploading = false;
                    }
                }
            });
        } else {
            if(!pendingResend) {
                pendingResend = true;
            }
        }
    }
    
    public Object getParam(String key) {
        return commonParams.get(key);
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Empty strings are dropped. The priority change sticks to the executor's one thread, so later
     * uploads also run at minimum priority.
     */
    public void saveLogAsync(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ensureExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Thread.currentThread().getPriority() != Thread.MIN_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    }
                    saveLog(json);
                } catch (Exception ex) {
                    printDebug(ex.getMessage());
                }
            }
        });
    }

    public void trackEvent(String page, String type, String obj, String source, Map<String, Object> params) {
        // Events matched by the config manager are dropped before any JSON is built.
        if (HiveLogConfigManager.INSTANCE.matches(type, page, obj)) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                event.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                event.put("page", page);
            }
            if (!TextUtils.isEmpty(obj)) {
                event.put("obj", obj);
            }
            if (!TextUtils.isEmpty(source)) {
                event.put("source", source);
            }
            // Milliseconds at tracking time; the payload's client_timestamp comes from buildParams
            // at upload time instead.
            event.put("timestamp", System.currentTimeMillis());
            // A caller's map is changed in place. Shared params overwrite keys of the same name,
            // so caller {a:1} with shared {a:2, b:3} gives {a:2, b:3}.
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(commonParams);
            String abTestExp = ExperimentManager.INSTANCE.trigger(type, page, obj, source);
            if (!TextUtils.isEmpty(abTestExp)) {
                params.put("abtest_exp", abTestExp);
            }
            // When any shared param is set, params is never empty and the key is always written.
            if (!params.isEmpty()) {
                event.put("params", mapToJson(params));
            }
            final String json = event.toString();
            if (!TextUtils.isEmpty(json)) {
                saveLogAsync(json);
            }
        } catch (Throwable tx) {
            // Catches Throwable so tracking never throws into the caller.
            logError(tx.getMessage());
        }
    }

    private void uploadAll() {
        // The list can hold a null uid for rows with no user; deleteExpiredLogs and queryLogs both
        // handle that case.
        List<String> uids = queryUserIds();
        if(uids == null || uids.size() <= 0){
            return;
        }
        for (String uid : uids) {
            // 7 * 24 * 3600 * 1000L is 604,800,000 ms; the long literal keeps the product from
            // overflowing int.
            deleteExpiredLogs(uid, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);//超过7天将删除
            List<SongRecord> list = queryLogs(uid);
            // One batch per uid per pass. Rows beyond the 1000 read stay behind until a later
            // pass.
            uploadBatch(uid, list);
        }
    }

    /**
     * A null or failed response keeps the rows for a later try. An exception from the call leaves
     * uploadAll, so the remaining uids wait for the next pass.
     */
    private void uploadBatch(String uid, List<SongRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String body = buildPayload(uid, list);
        if(TextUtils.isEmpty(body)) {
            return;
        }
        // The signature covers the gzipped string exactly as it is sent.
        String sign = signBody(body);
        Response<ResponseBody> resp = QuasaToApplication.getComponent().getApiClient().uploadRecord(
                RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body), sign);
         if(resp != null && resp.isSuccessful()) {
            persistBatch(uid, list);
        }
    }

    /**
     * Returns an empty string on any error, and uploadBatch then skips the batch. Rows whose text
     * is not valid JSON are left out of events but are still in the list that persistBatch
     * deletes.
     */
    private String buildPayload(String uid, List<SongRecord> songRecords) {

        try {
            JSONObject object = new JSONObject(buildParams(uid));
            JSONArray events = new JSONArray();
            for (SongRecord one : songRecords) {
                JSONObject event = eventToJson(one);
                if (event != null) {
                    events.put(event);
                }
            }
            object.put("events", events);
            return GzipUtils.compressGzip(object.toString());
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
        return "";
    }

    /**
     * saveLog stores the event JSON in the songName column, so that column is parsed back here;
     * null means the row is skipped.
     */
    private JSONObject eventToJson(SongRecord songRecord) {
        JSONObject one = null;
        try {
            one = new JSONObject(songRecord.getSongName());
            return one;
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
        return null;
    }

    /**
     * Builds a new single-thread executor when none is usable, so submit never goes to a shut-down
     * pool.
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Null uid needs isNull, since SQL equality with NULL matches no row. Only rows dated before
     * time are removed.
     */
    private void deleteExpiredLogs(String uid, Long time) {
        try {
            AbstractDao ss = DaoManager.INSTANCE.getLogsDao();
            if (uid == null) {
                QueryBuilder<SongRecord> qb = ss.queryBuilder();
                qb.where(LogsDao.Properties.Uid.isNull());
                qb.where(LogsDao.Properties.Date.lt(time));
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
            } else {
                QueryBuilder<SongRecord> qb = ss.queryBuilder();
                qb.where(LogsDao.Properties.Uid.eq(uid));
                qb.where(LogsDao.Properties.Date.lt(time));
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
    }

    /**
     * Deletes the exact entities that were sent, so rows inserted during the upload survive. The
     * list is then cleared.
     */
    private synchronized void persistBatch(String uid, List<SongRecord> logs) {
        if (logs == null || logs.isEmpty()) {
            return;
        }
        AbstractDao ss = DaoManager.INSTANCE.getLogsDao();
        ss.deleteInTx(logs);
        logs.clear();
    }

    private void logError(final String error) {
        Log.e(LogUploader.class.getName(), String.valueOf(error));
    }

    private void printDebug(String msg) {
        // Intentionally empty.
    }

    /**
     * Values are put unchanged; org.json removes the key when the value is null.
     */
    private JSONObject mapToJson(Map<String, Object> map) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : map.keySet()) {
            object.put(key, map.get(key));
        }

        return object;
    }

    /**
     * Hashes the body with the ISO-8859-1 charset, lowercases the result, appends the fixed
     * suffix, and hashes that string again.
     */
    private String signBody(String body) {
        HashHelper md = new HashHelper();
        StringBuffer buffer = new StringBuffer();
        buffer.append(md.hash(body, "ISO-8859-1").toLowerCase());
        buffer.append("SIGN_SALT_PLACEHOLDER");
        printDebug(buffer.toString());
        String sign = md.hashString(buffer.toString());
        return sign;
    }

    /**
     * Prefers the component's manager and falls back to the singleton when the component or its
     * manager is null.
     */
    private LocalConfigManager getAppInfo() {
        final AppComponent appComponent = QuasaToApplication.getComponent();
        final LocalConfigManager info = appComponent != null ? appComponent.getLocalConfigManager() : null;
        return info != null ? info : LocalConfigManager.getInstance();
    }

    /**
     * Built for each batch, so time, network and referrer fields reflect the moment of upload, not
     * when the events happened.
     */
    private Map<String, Object> buildParams(String uid) {
        LocalConfigManager info = getAppInfo();
        String isRooted = RootChecker.isRooted() ? "y" : "n";
        Map<String, Object> baseDataMap = new HashMap<>();

        if (CommonUtils.isTestMode()) {
            if (debugFlag == null) {
                debugFlag = "debug_flag_" + UserManager2.INSTANCE.getCurrentUserId();
            }
            baseDataMap.put("debug_flag", debugFlag);
        }

        baseDataMap.put("user_id", TextUtils.isEmpty(uid) ? "" : uid);
        baseDataMap.put("user_login_type", CommonUtils.getLoginState());
        baseDataMap.put("platform", "Android");
        baseDataMap.put("os_version", CommonUtils.getOsVersion());
        baseDataMap.put("app_name", AppConfig.INSTANCE.getAppName());
        baseDataMap.put("app_version", "8.1.0");
        baseDataMap.put("app_version_code", DeviceInfoUtils.getAppVersionCode());
        baseDataMap.put("app_language", CommonUtils.getDeviceLanguage());
        baseDataMap.put("content_language", SystemUtils.getDeviceIdOrEmpty());
        baseDataMap.put("locale", CommonUtils.getDeviceLanguage());
        baseDataMap.put("device_id", DeviceUtils.getDeviceId());
        baseDataMap.put("device_type", "phone");
        baseDataMap.put("device_density", CommonUtils.getDeviceName());
        baseDataMap.put("is_root", isRooted);
        baseDataMap.put("device_screen", DeviceInfoUtils.getScreenSizeString());
        baseDataMap.put("device_model", Build.MODEL);
        baseDataMap.put("device_manufacturer", Build.MANUFACTURER);
        baseDataMap.put("gaid", info.getGaid());
        baseDataMap.put("channel", getChannel());
        baseDataMap.put("install_src", "google play");
        String referrer = AppPreferences.INSTANCE.getInstallReferrer();
        baseDataMap.put("install_referrer", TextUtils.isEmpty(referrer) ? "" : referrer);
        baseDataMap.put("subchannel", "");
        baseDataMap.put("imei", DeviceUtils.getDeviceId());
        baseDataMap.put("android_id", DeviceUtils.getAndroidId());
        baseDataMap.put("uuid", DeviceUtils.getUuid());
        baseDataMap.put("client_timestamp", CommonUtils.getCurrentTimeSeconds());
        baseDataMap.put("mcc", NetworkUtils2.getSimCountryCode(CommonUtils.getAppContext()));
        String mccMnc = NetworkUtils2.getSimOperator2(CommonUtils.getAppContext());
        baseDataMap.put("mcc_mnc", TextUtils.isEmpty(mccMnc) ? "" : mccMnc);
        baseDataMap.put("country", CommonUtils.getDeviceId());
        baseDataMap.put("network_state", NetworkErrorController.INSTANCE.getNetworkMonitor().getStateName());
        baseDataMap.put("network", NetworkUtils2.getNetworkType(QuasaToApplication.getAppContext()));
        String appsflyerId = info.getAppsFlyerUid();
        baseDataMap.put("appsflyer_id", TextUtils.isEmpty(appsflyerId) ? "" : appsflyerId);

        String country = UserPrefs.INSTANCE.getCountryCode();
        baseDataMap.put("user_country", TextUtils.isEmpty(country) ? "" : country);

        return baseDataMap;
    }

    /**
     * Never returns null; a missing channel becomes an empty string.
     */
    @NonNull
    private String getChannel() {
        if (!channelLoaded) {
            channelCache = WalleChannelReader.getChannel(App.INSTANCE);
            channelLoaded = true;
        }
        if (channelCache != null) {
            return channelCache;
        }
        return "";
    }

    /**
     * Newest rows first by Id, at most 1000. Errors give back whatever list was set, empty if the
     * query failed.
     */
    private List<SongRecord> queryLogs(String uid) {
        List<SongRecord> songRecords = new ArrayList<>();
        try {
            AbstractDao ss = DaoManager.INSTANCE.getLogsDao();
            if (uid == null) {
                QueryBuilder<SongRecord> qb = ss.queryBuilder();
                qb.where(LogsDao.Properties.Uid.isNull());
                qb.orderDesc(LogsDao.Properties.Id);
                qb.limit(1000);
                songRecords = qb.list();
            } else {
                QueryBuilder<SongRecord> qb = ss.queryBuilder();
                qb.where(LogsDao.Properties.Uid.eq(uid));
                qb.orderDesc(LogsDao.Properties.Id);
                qb.limit(1000);
                songRecords = qb.list();
            }
        } catch (Exception ex) {
            logError(ex.getMessage());
        }
        return songRecords;
    }

    /**
     * Reads the uid column straight from the table. On error it returns the ids gathered so far;
     * the cursor is closed in every case.
     */
    private List<String> queryUserIds() {
        List<String> userIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            org.greenrobot.greendao.database.Database db = DaoManager.INSTANCE.getDaoSession().getDatabase();
            String sql = "SELECT DISTINCT " + LogsDao.Properties.Uid.columnName + " from LOGS";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                do {
                    final String uid = cursor.getString(0);
                    if (!userIds.contains(uid)) {
                        userIds.add(uid);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            logError(ex.getMessage());
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return userIds;
    }


    /**
     * The count is taken before the insert. With a limit of 500 and 500 rows, upload is requested
     * and then row 501 is written. The upload task runs after this save on the same thread.
     */
    private void saveLog(String json) {
        AbstractDao ss = DaoManager.INSTANCE.getLogsDao();
        if (ss.queryBuilder().buildCount().count() >= maxRecordCount) {
            upload();
        }
        SongRecord songRecord = new SongRecord();
        songRecord.setCreateTime(System.currentTimeMillis());
        songRecord.setSongName(json);
        // The singerName column holds the legacy user key.
        songRecord.setSingerName(getAppInfo().getLegacyUserKey());
        ss.insert(songRecord);
    }

}
