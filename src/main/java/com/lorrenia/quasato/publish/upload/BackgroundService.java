/*
 * Runs the publish pipeline for one local recording per start request: it registers the recording
 * on the server, composes the media file when needed, rewrites it into an upload copy, uploads it,
 * and then may upload a separate voice file before deleting the local recording directory.
 * onStartCommand registers a PublishTask with the shared PublishTaskManager and posts the intent
 * to a ServiceHandler on its own HandlerThread, so composing runs off the main thread while upload
 * callbacks arrive on the threads the upload libraries use. Progress is shared through the task
 * manager as 0–100, with composing mapped to 0–60 and uploading to 60–100. LocalConfigManager
 * holds the id of the publish in flight, set back to -1 once an upload finishes or a task is
 * dropped. Upload notification events from the event bus decide which notification keeps the
 * service in the foreground.
 */
package com.lorrenia.quasato.publish.upload;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MimeTypeUtils;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.recorderinterfacelib.bean.LogPublishReasonEntity;
import com.lorrenia.recorderinterfacelib.model.SongRecordDraftInfo;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.IdName;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.UploadDbRecord;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.CreateARecordingBean;
import com.lorrenia.quasato.bean.RecordingVoiceInfo;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.common.STMediaException;
import com.lorrenia.quasato.common.upload.SelfUploadEntity;
import com.lorrenia.quasato.controller.CompressResponse;
import com.lorrenia.quasato.controller.SMCompressController;
import com.lorrenia.quasato.diagnostics.FeatureConfig;
import com.lorrenia.quasato.general.action.RatingUtils;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.event.ResultEvent;
import com.lorrenia.quasato.general.event.TimestampEvent;
import com.lorrenia.quasato.nativead.model.AdRequestStub;
import com.lorrenia.quasato.publish.analytics.PublishEvents;
import com.lorrenia.quasato.publish.notification.UploadNotificationEvent;
import com.lorrenia.quasato.publish.notification.UploadNotificationHolder;
import com.lorrenia.quasato.publish.notification.UploadNotificationManager;
import com.lorrenia.quasato.publish.upload.cos.CosUploader;
import com.lorrenia.quasato.publish.upload.cos.UploadListener;
import com.lorrenia.quasato.share.ShareFileHelper;
import com.lorrenia.quasato.uploader.task.BizType;
import com.lorrenia.quasato.uploader.task.UploadManager;
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo;
import com.lorrenia.quasato.uploader.task.core.UploadCallback;
import com.lorrenia.quasato.uploader.v2.model.FileInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.quasato.utils.MediaFileUtils;
import com.lorrenia.quasato.utils.QtFastStart;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Publish state lives in PublishTaskManager and the recording repository, so the service itself
 * keeps only the handler, the event subscription and the current foreground notification id.
 */
public class BackgroundService extends Service {
    /**
     * Injected in onCreate by the application component; used for the create-recording request and
     * for fetching upload info.
     */
    @Inject
    QuasatoApiClient apiService;
    /**
     * Singleton shared with the rest of the app; every state and progress change for a publish id
     * goes through it.
     */
    private PublishTaskManager publishTaskManager;
    /**
     * Holds the last-failed publish id; set when a step starts or fails and cleared through
     * resetCurrentUpload.
     */
    @Inject
    LocalConfigManager stateStore;
    private static final String TAG = "BackgroundService";
    /**
     * Marks intents built by startPublish; intents with any other action skip the task setup, and
     * the handler ignores them.
     */
    private final static String ACTION_PUBLISH_RECORD = "publish_record";
    /**
     * Bound to the HandlerThread looper in onCreate, so its messages run one at a time on that
     * background thread.
     */
    private Handler handler;
    /**
     * Also used as the message code for the voice upload, so UPLOAD_VOICE equals 5.
     */
    private static final int SUB_TASK_WEIGHT = 5;

    /**
     * Message codes for ServiceHandler: code 1 carries the start intent, code 2 carries a publish
     * id whose file must be composed, code 5 carries an Object[] of recording id, remote path and
     * record.
     */
    private static final int DOWNLOAD_ACCOMPANIMENT = 1;
    private static final int CREATE_RECORDING = 2;
    private static final int UPLOAD_VOICE = SUB_TASK_WEIGHT;


    /**
     * Intent extra holding the local publish (recording row) id; readers default to -1 when it is
     * missing.
     */
    private static final String EXTRA_KEY_PUBLISH_ID = "publish_id";
    private Disposable eventDisposable;
    /**
     * Id given to startForeground for the upload notification now pinning the service, or -1
     * before any upload notification has been promoted.
     */
    private int foregroundNotificationId = -1;

    /**
     * 启动发布任务
     *
     * @param context 上下文
     */
    public static void startPublish(Context context, long id) {
        // The application context is used so the intent does not keep a reference to an activity.
        Intent intent = new Intent(context.getApplicationContext(), BackgroundService.class);
        intent.setAction(ACTION_PUBLISH_RECORD);
        intent.putExtra(EXTRA_KEY_PUBLISH_ID, id);
        // From Android O a service started this way must call startForeground soon after starting,
        // which onStartCommand does with a placeholder notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }

    }

    /**
     * Any exception thrown by startForeground is sent to the crash reporter instead of crashing
     * the service; the call is then simply skipped.
     */
    private void startForegroundSafe(int id, Notification notification) {
        try {
            Logger.verboseTagged(TAG, "startForegroundSafe " + " " + id + " notify: " + notification);
            startForeground(id, notification);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Called from onDestroy; the subscription is created in onCreate, so it is normally non-null
     * here.
     */
    private void disposeEventSubscription() {
        if (null != eventDisposable) {
            eventDisposable.dispose();
        }
    }

    /**
     * Keeps the foreground notification in step with upload notifications. State 1 promotes the
     * event's notification to the foreground. States 2 and 3 matter only when they concern the
     * notification now in the foreground; another uploading notification then takes over, or the
     * service leaves the foreground.
     */
    private void observeUploadNotifications() {
        eventDisposable = RxEventBus.getInstance().observe(UploadNotificationEvent.class)
                                    .subscribe(new Consumer<UploadNotificationEvent>() {
                                        @Override
                                        public void accept(UploadNotificationEvent event) throws Exception {
                                            // Any other state is ignored.
                                            switch (event.getState()) {
                                                case 1:
                                                    final UploadNotificationManager manager = UploadNotificationManager.INSTANCE;
                                                    // The event id is looked up as a notification id;
                                                    // with no matching holder nothing changes.
                                                    final UploadNotificationHolder holder = manager.findByNotificationId(event.getId());
                                                    if (null != holder) {
                                                        // The holder's task id hash code serves as the
                                                        // notification id, so calling startForeground again
                                                        // with a different holder swaps which notification
                                                        // is pinned.
                                                        startForegroundSafe(holder.getTaskIdHashCode(), holder.getNotification());
                                                        foregroundNotificationId = holder.getTaskIdHashCode();
                                                        // Re-posts every tracked notification after the
                                                        // foreground one has changed.
                                                        manager.notifyAllNotifications();
                                                    }
                                                    break;
                                                case 2:
                                                case 3:
                                                    // Reacts only when the ended notification is the
                                                    // foreground one; if another upload ended, the
                                                    // foreground notification stays as it is.
                                                    if (foregroundNotificationId == event.getId()) {
                                                        final UploadNotificationHolder nextUploading = UploadNotificationManager.INSTANCE.findUploadingNotification();
                                                        if (null != nextUploading) {
                                                            startForegroundSafe(nextUploading.getTaskIdHashCode(),
                                                                                nextUploading.getNotification());
                                                        } else {
                                                            // false keeps the last notification visible while
                                                            // the service leaves the foreground state.
                                                            stopForeground(false);
                                                        }
                                                        // Runs after either branch so that every
                                                        // notification's displayed state matches the
                                                        // manager.
                                                        UploadNotificationManager.INSTANCE.notifyAllNotifications();
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
    }

    /**
     * Each bind returns a new LocalBinder, which has no members, so binding gives callers only a
     * connection.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything reads apiService or stateStore.
        QuasaToApplication.getComponent().inject(this);
        // Worker thread for ServiceHandler; onDestroy ends it with quitSafely, which lets messages
        // already due run first.
        HandlerThread thread = new HandlerThread("BackgroundService");
        thread.start();
        handler = new ServiceHandler(thread.getLooper());
        publishTaskManager = PublishTaskManager.getInstance();
        // Subscribing here means foreground swaps are handled for the whole life of the service.
        observeUploadNotifications();
    }

    @Override
    public void onDestroy() {
        disposeEventSubscription();
        // Cancels every upload notification when the service goes away.
        UploadNotificationManager.INSTANCE.cancelAll();
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Placeholder notification on channel "1" with notification id 1. It is posted first on
        // every start so the foreground requirement is met before any database lookups.
        Notification notification = new NotificationCompat.Builder(App.INSTANCE, "1")
                                        .build();
        startForegroundSafe(1, notification);
        // 添加任务
        if (ACTION_PUBLISH_RECORD.equals(intent.getAction())) {
            // -1 is used when the extra is absent; the repository lookup below then decides
            // whether a record exists for it.
            long publishId = intent.getLongExtra(EXTRA_KEY_PUBLISH_ID, -1L);
            MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(publishId);
            PublishTask task = publishTaskManager.getTask(publishId);
            if (null != recordings) {
                // A recording already marked published is not queued again; the intent is never
                // posted to the handler in that case.
                if (Boolean.TRUE.equals(recordings.getPublish())) {
                    //如果已经发布好了,不重复发布了
                    return START_REDELIVER_INTENT;
                }
                // The draft info is rebuilt from the JSON extras. When it has a log entity, that
                // entity's start time is stamped with the current time in seconds and saved back,
                // so the final upload report can measure the whole publish.
                SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                        .fromJsonStr(recordings.getExtras(), recordings.getLyricStartOffset());
                if (draftInfo != null) {
                    if (draftInfo.getLogUploadRecordEntity() != null) {
                        draftInfo.getLogUploadRecordEntity().setStartTime(CommonUtils.getCurrentTimeSeconds());
                        recordings.setExtras(JsonUtils.toJson(draftInfo));
                        RecordingRepository.getInstance().saveRecording(recordings);
                    }
                }
                // An existing task for this id is reused, so repeat starts keep its state; a new
                // one starts in STATE_INIT with the current user id, type 1, server recording id
                // and cover path.
                if (null == task) {
                    task = new PublishTask(publishId, UserManager2.INSTANCE.getCurrentUserId(), 1,
                                           recordings.getRecordingId(), PublishState.STATE_INIT,
                                           recordings.getCoverPath());
                }
                // addTask is called for both new and reused tasks.
                publishTaskManager.addTask(task);
                // A task already publishing, saving or done is not posted again, so a duplicate
                // start does not run a second pipeline for the same id.
                if (task.state == PublishState.STATE_PUBLISHING || task.state == PublishState.STATE_SAVING
                        || task.state == PublishState.STATE_PUBLISH_SUCCESS) {
                    return START_REDELIVER_INTENT;
                }
            }
        }
        // Everything else, including intents with other actions and ids with no record, is posted
        // as message 1; onHandleIntent then decides what to do.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // startId rides on the message, but the handler does not read it.
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before stopping.
        return START_REDELIVER_INTENT;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the HandlerThread, so composing and the file rewrite block only that thread, and
         * messages are handled in arrival order.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_ACCOMPANIMENT:
                    onHandleIntent((Intent) msg.obj);
                    break;
                case CREATE_RECORDING:
                    //合成文件后开始上传
                    long publishId = (Long) msg.obj;
                    // obj is the boxed publish id posted by handlePublishAction or by the
                    // create-recording success callback.
                    final MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(publishId);
                    // Records this publish as the one in flight before composing, which can take a
                    // long time.
                    stateStore.setLastFailedPublishId(publishId);
                    String uploadPath = getUploadPath(publishId);
                    // The in-flight marker goes back to -1 as soon as the compose attempt has
                    // returned.
                    resetCurrentUpload();
                    // An empty path or a missing file means composing failed; getUploadPath has
                    // already set STATE_SAVE_FAILED and logged the result, so only the step event
                    // is logged here.
                    if (TextUtils.isEmpty(uploadPath) || !new File(uploadPath).exists()) {
                        //合成失败
                        logPublishStep("publish_failed_compose", publishId, recordings, "deadbeaf",
                                       null);
                    } else {
                        // preparePublishFile reads the path again from the repository, where
                        // getUploadPath saved it.
                        preparePublishFile(publishId);
                    }
                    break;
                case UPLOAD_VOICE:
                    //使用cos sdk上传录音文件
                    Object[] objects = (Object[]) msg.obj;
                    final long recordingId = (long) objects[0];
                    final String recordingPath = (String) objects[1];
                    final MyRecordings mediaRecord = (MyRecordings) objects[2];
                    // The voice file path comes from the compose controller cached for this
                    // recording; with no cached controller nothing is uploaded and the local files
                    // are kept.
                    SMCompressController compressController = SMCompressController.getInstance(recordingId);
                    if (compressController != null) {
                        String voicePath = compressController.getVoicePath();
                        uploadVoiceByCos(recordingId, recordingPath, voicePath, mediaRecord);
                        // Setting the instance id to -1 after the upload starts detaches the
                        // controller from this recording.
                        compressController.setInstanceId(-1);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only intents with the publish action are handled; anything else, including a null intent, is
     * dropped.
     */
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            if (ACTION_PUBLISH_RECORD.equals(intent.getAction())) {
                long id = intent.getLongExtra(EXTRA_KEY_PUBLISH_ID, -1L);
                handlePublishAction(id);
            }
        }
    }

    /**
     * Picks the first missing step: with no server recording id it creates one, with no local file
     * it composes, otherwise it goes straight to preparing the upload. Each later step is reached
     * from the earlier one, so a new start continues from the first step not yet done.
     */
    private void handlePublishAction(long publishId) {
        MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(publishId);

        // Logged before the null check, so a missing record still produces a start event, just
        // without a recording id.
        logPublishStatus("publish_start", publishId, recordings);
        if (recordings != null) {
            Logger.verboseTagged(TAG, "handlePublishAction retry id:" + publishId);

            logPublishStatus("publish_started", publishId, recordings);
            //如果没有recordingId,先执行创建接口，如果已经有了编辑的接口，直接合成文件
            if (TextUtils.isEmpty(recordings.getRecordingId())) {
                createRecording(publishId);
            } else if (TextUtils.isEmpty(recordings.getRecordingPath())) {
                // Composing is posted rather than called, so it runs after any messages already
                // queued on the worker thread.
                Message message = Message.obtain();
                message.obj = publishId;
                message.what = CREATE_RECORDING;
                handler.sendMessage(message);
            } else {
                preparePublishFile(publishId);
            }
        } else {
            // With no recording row the task is marked failed at once.
            publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISH_FAILED);
            logPublishStatus("publish_failed_recording_is_null", publishId, recordings);
            // The service stops itself only when no other notification is still showing as
            // uploading.
            if (UploadNotificationManager.INSTANCE.findUploadingNotification() == null) {
                stopSelf();
            }
        }
    }

    /**
     * Maps compose progress 0–100 onto 0–60 of the overall bar, e.g. 50 becomes (int)(50 × 0.6) =
     * 30.
     */
    private void updateComposeProgress(long id, int progress) {
        //合成文件这个过程占60%，上传占40%
        int convertProgress = (int) (progress * 0.6f);
        publishTaskManager.updateProgress(id, convertProgress);
    }

    /**
     * Returns the path of the composed media, composing it first when the record has no path yet.
     * It sets STATE_SAVING, then either STATE_SAVE_SUCCESS with progress 60 or STATE_SAVE_FAILED
     * plus a failed result log carrying the collected reason. The result may be null or empty when
     * nothing usable exists. It blocks, so call it only on the worker thread.
     */
    private String getUploadPath(final long id) {
        final MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(id);

        // The in-memory controller for this id is preferred; without one it is rebuilt from the
        // JSON stored in the compress entry's name field.
        SMCompressController compressController = SMCompressController.getInstance(id);
        if (compressController == null) {
            IdName compressDBEntry = RecordingRepository.getInstance().findCompressEntry(id);

            if (compressDBEntry != null && !TextUtils.isEmpty(compressDBEntry.getName())) {
                try {
                    // A parse failure leaves the controller null, which later gives the
                    // "SMCompressController is null." reason.
                    compressController = SMCompressController.fromJson(compressDBEntry.getName());
                } catch (JsonSyntaxException exception) {
                    reportJsonError(exception.toString() + "<===>json error<===>" + compressDBEntry.getName());
                }
            } else {
                reportJsonError("getUploadPath::" + "compressDBEntry is null<===>" + "id = " + id + ", " +
                                "compressDBEntry == null--->>" + (compressDBEntry == null));
            }

        }

        // errorMsg collects the reason for the failure report; on the success paths it holds text
        // that is reported only if the file then turns out to be missing.
        String composePath = "";
        //开始合成文件
        String errorMsg = "";
        if (recordings != null) {
            if (TextUtils.isEmpty(recordings.getRecordingPath())) {
                publishTaskManager.updateState(id, PublishState.STATE_SAVING);
                // null, not empty, so the file check below treats a compose that never produced a
                // path as a failure.
                composePath = null;

                if (compressController != null) {
                    // Progress is forwarded to the task as it arrives, scaled into the 0–60 range.
                    compressController.setProgressListener(progress -> {
                        updateComposeProgress(id, progress);

                    });
                    // compose runs synchronously on the calling thread.
                    CompressResponse response = compressController.compose();
                    if (response.isSuccess()) {
                        composePath = response.getFilePath();

                        // Saving the path lets a later start skip composing; the stored controller
                        // entry is then deleted as no longer needed.
                        recordings.setRecordingPath(composePath);
                        RecordingRepository.getInstance().saveRecording(recordings);
                        //删除存储的控制器
                        RecordingRepository.getInstance().deleteCompressById(id);
                        errorMsg = "file not exist : compose success!";
                    } else {
                        errorMsg = response.getErrMsg();
                    }
                } else {
                    errorMsg = "SMCompressController is null.";
                }
            } else {
                composePath = recordings.getRecordingPath();
                errorMsg = "file not exist : needn't compose!";
            }
        } else {
            errorMsg = "recording is null";
        }

        // Existence is checked even when the path came from the record, so a saved path whose file
        // was removed still fails here.
        if (TextUtils.isEmpty(composePath) || !new File(composePath).exists()) {
            publishTaskManager.updateState(id, PublishState.STATE_SAVE_FAILED);
            logPublishResult(false, id, new LogPublishReasonEntity(false, errorMsg, "compose Error"));
        } else {
            publishTaskManager.updateState(id, PublishState.STATE_SAVE_SUCCESS);
            //保存文件成功
            publishTaskManager.updateProgress(id, 60);
            // Video recordings also get a copy saved through ShareFileHelper under the song name
            // and server recording id.
            if (recordings.isVideoRecording()) {
                ShareFileHelper shareFileHelper = new ShareFileHelper();
                shareFileHelper.saveVideoFile(recordings.getSongName(), recordings.getRecordingId(), composePath);
            }
        }
        return composePath;
    }

    /**
     * 准备上传的文件
     *
     * @param publishId 录制文件id
     */
    private void preparePublishFile(long publishId) {
        //将整个上传文件合成的步骤算作60%,准备好这个文件，之后上传算作40%
        publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISHING);
        // Progress jumps to 60 to mark the compose share as done, even when composing was skipped.
        publishTaskManager.updateProgress(publishId, 60);
        MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(publishId);
        String recordingPath = recordings != null ? recordings.getRecordingPath() : null;
        // A missing path fails the task without a result log; a path whose file is gone also logs
        // a failed result.
        if (recordingPath == null) {
            publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISH_FAILED);
            return;
        }
        File originFile = new File(recordingPath);
        if (!originFile.exists()) {
            publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISH_FAILED);
            logPublishResult(false, publishId,
                             new LogPublishReasonEntity(false, "file not exist", "uploadRecordFile onFailure"));
            return;
        }
        // The upload copy is always named upload.mp4 beside the source, so each recording
        // directory holds one upload file.
        File destinationFile = getUploadFile(originFile);
        // An existing non-empty upload.mp4 is reused, so repeat starts do not rewrite it; an empty
        // one is rebuilt.
        if (!destinationFile.exists() || destinationFile.length() == 0) {
            // false keeps the original recording file, which the record still points to and the
            // size reports read.
            moveWithFastStart(originFile.getAbsolutePath(), destinationFile.getAbsolutePath(), false);
        }
        // recordings is non-null here, since a null record gives a null path and returns above.
        requestUploadInfo(destinationFile, recordings);
    }

    /**
     * Placing the upload file in the recording's own directory means deleting that directory later
     * removes both.
     */
    private File getUploadFile(File originFile) {
        return new File(originFile.getParentFile(), "upload.mp4");
    }

    /**
     * 移动文件的同时，进行meta data的优化
     *
     * @param srcPath    原始文件路径
     * @param outputPath 目标文件路径
     * @param deleteOrg  是否删除原始文件
     */
    private void moveWithFastStart(String srcPath, String outputPath, boolean deleteOrg) {
        // Rewrites the MP4 so its metadata comes before the media data. The result is written to
        // temp.mp4 in the source directory and then renamed to the output path. If fastStart
        // returns false or throws, the source is moved or copied unchanged instead.
        File srcFile = new File(srcPath);
        File parent = srcFile.getParentFile();
        File temp = new File(parent, "temp.mp4");
        try {
            // A false return falls through to the plain move or copy below, just like the caught
            // exceptions.
            if (QtFastStart.fastStart(srcFile, temp)) {
                if (deleteOrg) {
                    srcFile.delete();
                }
                // The rename result is not checked; preparePublishFile tests the output file's
                // existence and size only on a later attempt.
                temp.renameTo(new File(outputPath));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (QtFastStart.MalformedFileException e) {
            e.printStackTrace();
        } catch (QtFastStart.UnsupportedFileException e) {
            e.printStackTrace();
        }
        // 优化失败时直接移动或复制原始文件
        if (deleteOrg) {
            srcFile.renameTo(new File(outputPath));
        } else {
            // With deleteOrg false the original must stay, so it is copied rather than renamed.
            FileUtils.copyFile(srcPath, outputPath);
        }
    }

    /**
     * 通过服务端的接口创建创作并获取相关信息
     *
     * @param publishId 上传的录制文件的id
     */
    private void createRecording(final long publishId) {
        // "0" is sent when no promotion id is pending; a pending one is cleared once read, so only
        // the next created recording carries it.
        String promotionId = "0";
        if (!TextUtils.isEmpty(LinkRouter.INSTANCE.getPromotionId())) {
            promotionId = LinkRouter.INSTANCE.getPromotionId();
            LinkRouter.INSTANCE.setPromotionId(null);
        }
        // The record must exist here; handlePublishAction calls this only after its null check.
        final MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(publishId);

        boolean completed = false;
        // The Boolean wrapper may be null, which counts as not completed.
        if (recordings.getSingComplete() != null) {
            completed = recordings.getSingComplete();
        }
        // Duration is stored in milliseconds and sent as whole seconds, e.g. 95,400 becomes 95; a
        // null duration sends 0.
        final CreateRecordingRequest request = new CreateRecordingRequest((completed ? 1 : 0), recordings.getSongId(),
                                                                          (recordings.getRecordingDuration() != null ? (int) (recordings.getRecordingDuration() / 1000) : 0),
                                                                          recordings.getTypeName(), DeviceUtils.getDeviceName(),
                                                                          recordings.getPublishDesc(), promotionId,
                                                                          recordings.getAudioEffect(),
                                                                          recordings.getUserSentences(),
                                                                          recordings.getLyricSentences(),
                                                                          recordings.getVoiceVolume(),
                                                                          recordings.getMusicVolume(),
                                                                          recordings.getDelayTime(),
                                                                          recordings.getPlaybackSpeed(),
                                                                          new RecordingVoiceInfo(recordings.getFrameRate(),
                                                                                                 recordings.getBitrate(),
                                                                                                 recordings.isMuted()));

        // update copies more fields from the record; cover and lyric times are assigned after it,
        // so these values are the ones sent.
        request.update(recordings);
        //上传设置视频的封面
        request.cover = recordings.getCoverPath();
        //设置视频的开始结束时间
        request.lyricStart = recordings.recordingTimeMs;
        request.lyricEnd = recordings.lyricTimeMs;

        // Privacy comes from the draft's song info; with no draft or song info the recording is
        // published as not private.
        SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                .fromJsonStr(recordings.getExtras(), recordings.getLyricStartOffset());
        SongRecordInfo songRecordInfo = draftInfo != null ? draftInfo.getSongRecordInfo() : null;
        if (songRecordInfo != null) {
            request.setPrivate(songRecordInfo.isPrivate());
        } else {
            request.setPrivate(false);
        }
        // Width and height come from the media resolution string split by the page source value;
        // they are set only when the split gives exactly two parts, which must parse as integers.
        if (request.media != null && !TextUtils.isEmpty(request.media.resolution) && !TextUtils.isEmpty(RecorderServiceLocator.getPageSource())) {
            String[] widthAndHeight = request.media.resolution.split(RecorderServiceLocator.getPageSource());
            if (widthAndHeight != null && widthAndHeight.length == 2) {
                request.recordingWidth = Integer.parseInt(widthAndHeight[0]);
                request.recordingHeight = Integer.parseInt(widthAndHeight[1]);
            }
        }
        // Callbacks arrive on whatever thread the API observable delivers on; the success path
        // hands the next step back to the worker thread through a message.
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onData(Object o) {
                handleCreateResponse((CreateARecordingBean) o);
            }

            @Override
            public void onServerError(int code, String message) {
                handleServerError(code, message);
            }

            // Only a "recording" container counts as success: the server id, result info, web URL
            // and any cover are saved, local saving is switched off, events are posted and
            // composing is queued. A null bean, a missing wrap or another container type logs a
            // format error instead.
            public void handleCreateResponse(CreateARecordingBean bean) {
                boolean success = false;
                if (bean != null) {
                    if (bean.recordWrapBean != null) {
                        if ("recording".equals(bean.recordWrapBean.containerType)) {
                            recordings.setRecordingId(bean.recordWrapBean.recording.id);
                            recordings.setResultInfo(bean.recordWrapBean.recording.smId);
                            recordings.setWebUrl(bean.recordWrapBean.recording.webUrl);
                            // A new cover is also copied onto the in-memory task, so its holders
                            // see it without reading the record again.
                            if (!TextUtils.isEmpty(bean.recordWrapBean.recording.coverImage)) {
                                recordings.setCoverPath(bean.recordWrapBean.recording.coverImage);

                                final PublishTask task = publishTaskManager.getTask(publishId);
                                if (task != null) {
                                    task.coverImage = bean.recordWrapBean.recording.coverImage;
                                }
                            }
                            //默认上传会是不保存本地的状态
                            recordings.setSaveLocal(false);
                            // Saved before composing is queued, so a later start finds the
                            // recording id and skips creation.
                            RecordingRepository.getInstance().saveRecording(recordings);
                            RxEventBus.getInstance().postSticky(new TimestampEvent(publishId));
                            // A self-upload URL, when the server returns one, is stored keyed by
                            // the server recording id, creating the entry if none exists.
                            if (!TextUtils.isEmpty(bean.selfUploadUrl)) {
                                SelfUploadEntity entity = SelfUploadEntity.Companion
                                        .findByRecordingId(bean.recordWrapBean.recording.id);
                                if (entity == null) {
                                    entity = new SelfUploadEntity();
                                    entity.setFilePath(bean.recordWrapBean.recording.id);
                                }
                                entity.setUploadUrl(bean.selfUploadUrl);
                                entity.save();
                            }
                            RxEventBus.getInstance().post(new ResultEvent(publishId, bean.recordWrapBean.recording.id,
                                                                          true));
                            RxEventBus.getInstance().post(new AdRequestStub());
                            // Same message the no-local-file branch of handlePublishAction posts,
                            // so both paths continue through composing.
                            Message message = Message.obtain();
                            message.obj = publishId;
                            message.what = CREATE_RECORDING;
                            handler.sendMessage(message);
                            success = true;
                        }
                    }
                    // The reward container is only logged.
                    if (bean.rewardWrapBean != null) {
                        if ("reward".equals(bean.rewardWrapBean.containerType)) {
                            Logger.verboseTagged(TAG, "rewardWrapBean: " + bean.rewardWrapBean.rewardBean);
                        }
                    }
                }
                if (!success) {
                    logPublishStep("publish_failed_create_recording_id", publishId, recordings,
                                   "response_format_error", null);
                }
            }

            @Override
            public void onNetworkError(Throwable exception) {
                // A network failure posts a failed ResultEvent, marks the task failed and keeps
                // this id as the last failed publish.
                ResultEvent event = new ResultEvent(publishId, null, false);
                event.traceId = "onNetError  MalformedJsonException or IOException";
                event.detail = "createRecord failed";
                RxEventBus.getInstance().post(event);
                publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISH_FAILED);
                stateStore.setLastFailedPublishId(publishId);
                logPublishStep("publish_failed_create_recording_id", publishId, recordings, event.traceId,
                               event.detail);
                // event.timestamp is passed as the id argument of the result log.
                logPublishResult(false, event.timestamp, new LogPublishReasonEntity(false, event.traceId, event.detail));
            }

            // A server error always posts a failed ResultEvent with code and message. When
            // isCode6008 holds, the task is removed and the local recording deleted instead of
            // being marked failed.
            void handleServerError(int code, String message) {
                Logger.verboseTagged(TAG, "createRecord failed " + message);
                ResultEvent event = new ResultEvent(publishId, null, false);
                event.code = code;
                event.traceId = code + ":" + message;
                // message must be non-null here; an empty one falls back to a generic detail.
                if (message.isEmpty()) {
                    event.detail = "createRecord failed";
                } else {
                    event.detail = message;
                }
                RxEventBus.getInstance().post(event);
                logPublishStep("publish_failed_create_recording_id", publishId, recordings,
                               String.valueOf(code), message);
                if (!event.isCode6008()) {
                    publishTaskManager.updateState(publishId, PublishState.STATE_PUBLISH_FAILED);
                    stateStore.setLastFailedPublishId(publishId);
                    logPublishResult(false, event.timestamp,
                                     new LogPublishReasonEntity(false, event.traceId, event.detail));
                } else {
                    publishTaskManager.removeTask(publishId);
                    resetCurrentUpload();
                    RecordingRepository.getInstance().deleteRecordingById(publishId);
                }
            }

            @Override
            public void onFinished() {

            }
        };
        // The request runs asynchronously; this method returns before any callback.
        apiService.createRecording(request).subscribe(subscriber);
    }

    /**
     * -1 means no publish is recorded as in flight.
     */
    private void resetCurrentUpload() {
        stateStore.setLastFailedPublishId(-1);
    }

    /**
     * 获取上传信息后开始上传录制文件
     */
    private void requestUploadInfo(final File filePath, @NonNull final MyRecordings recordingData) {
        // Local row id, not the server recording id; used for task state and logs.
        final long recordingId = recordingData.getId();
        stateStore.setLastFailedPublishId(recordingId);
        // Asynchronous: the file upload starts from the success callback, and an error marks the
        // task failed.
        CosUploader.getInstance().requestUploadInfo(apiService, recordingData, new CosUploader.UploadCallback() {

            @Override
            public void onSuccess4(UploadInfoBean uploadInfoBean) {
                Logger.debugTagged(TAG, "getUploadMedia4Cos::onSuccess()--->>>uploadInfoBean = " + uploadInfoBean);
                uploadToCos(recordingData, uploadInfoBean, filePath);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Logger.debugTagged(TAG, "getUploadMedia4Cos::handleFailure()--->>>errorCode = " + errorCode +
                                        ", errorMsg" + errorMsg);
                String msg = "getUploadMedia4Cos()-->" + errorMsg;
                CommonUtils.logThrowable(new STMediaException("getUploadUrl error: " + msg));
                publishTaskManager.updateState(recordingId, PublishState.STATE_PUBLISH_FAILED);
                logPublishStep("publish_failed_get_upload_url", recordingId, recordingData,
                               errorCode, msg);
                logPublishResult(false, recordingId,
                                 new LogPublishReasonEntity(false, errorCode + ":" + msg, "getUploadUrl onFailure"));
            }
        });
    }

    /**
     * Uploads the prepared file with resumeUpload. On success the publish is finished and the
     * voice step is dispatched. On failure it switches to the second uploader when the user
     * preference asks for it, otherwise the task fails.
     */
    private void uploadToCos(final MyRecordings recordingData, final UploadInfoBean uploadInfoBean, final File file) {
        final long startTime = CommonUtils.getCurrentTimeSeconds();
        final long recordingId = recordingData.getId();
        CosUploader.getInstance()
                .resumeUpload(this, recordingData, uploadInfoBean, file, new UploadListener() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        // Maps upload progress onto 60–100, e.g. 25 of 100 bytes gives 25 × 0.4 +
                        // 60 = 70; totalSize must be above zero for a meaningful value.
                        float progress = (100f * currentSize) / totalSize;
                        //上传任务的进度占比是合成任务的40%,之前的合成任务是60%
                        int progNum = (int) (progress * 0.4f + 0.6f * 100);
                        publishTaskManager.updateProgress(recordingId, progNum);
                    }

                    @Override
                    public void onSuccess(String accessUrl) {
                        Logger.verboseTagged(TAG, "UploadService::uploadSuccess()--->>>accessUrl = " + accessUrl);
                        handlePublishSuccess(recordingData, startTime, "cos", null);
                        resetCurrentUpload();
                        // The voice step uses the remote path returned with the upload info.
                        dispatchUpload(recordingData, uploadInfoBean.getOriginRemotePath(), UPLOAD_VOICE);
                    }

                    @Override
                    public void onFailure(String errorCode, Exception exception) {
                        Logger.debugTagged(TAG, "UploadService::uploadFailed()--->>>Exception = " + exception);
                        String errorMsg = errorCode + exception.toString();
                        // The fallback upload takes its own start time, so its logged cost leaves
                        // out the failed attempt.
                        if (UserPrefs.INSTANCE.getUseSmUploadAsBak()) {
                            uploadBySmUpload(recordingData, uploadInfoBean, file);
                        } else {
                            handleUploadFailure(recordingData, startTime,
                                                String.format("uploadRecordByCos onFailure-->%s", errorMsg),
                                                "cos",
                                                null);
                        }
                    }
                });
    }

    /**
     * Finishes a publish: logs the step, sends an attribution event with no payload, logs the file
     * upload cost when startTime is not negative, reports the result with the upload channel,
     * flags the record as saved locally and sets STATE_PUBLISH_SUCCESS. A null record is logged
     * with id -1.
     */
    private void handlePublishSuccess(MyRecordings recordingData, long startTime,
                                      @Nullable String uploadType,
                                      @Nullable ExtraUploadInfo info) {
        long id = recordingData == null ? -1 : recordingData.getId();
        logPublishStep("publish_success", id, recordingData,
                       "200", null);

        {
            Map<String, Object> payload = null;
            AppsFlyerLib.getInstance()
                        .logEvent(CommonUtils.getAppContext(), "post_logged", payload);
        }
        if (startTime >= 0) {
            logRecordFileUpload(id, startTime, "success");
        }
        logPublishResult(true, id, new LogPublishReasonEntity(true), uploadType, info);
        // Sets save-local back to true after it was set to false when the recording was created.
        RecordingRepository.getInstance().updateSaveLocal(id, true);
        publishTaskManager.updateState(id, PublishState.STATE_PUBLISH_SUCCESS);
        resetCurrentUpload();
    }

    /**
     * Logs the cost and failure reason with the channel and marks the task failed; the last-failed
     * marker is not cleared here.
     */
    private void handleUploadFailure(MyRecordings recordingData, long startTime,
                                     String errorMsg,
                                     @Nullable String uploadType,
                                     @Nullable ExtraUploadInfo info) {
        long id = recordingData == null ? -1 : recordingData.getId();
        logRecordFileUpload(id, startTime, "uploadRecordFile onFailure:" + errorMsg);
        logPublishResult(false, id, new LogPublishReasonEntity(false, errorMsg, "uploadRecordFile onFailure"),
                         uploadType, info);
        publishTaskManager.updateState(id, PublishState.STATE_PUBLISH_FAILED);
    }

    /**
     * Second uploader path. A stored upload record id above 0 is passed to FileInfo, otherwise
     * null. A new id returned by uploadFile is saved on the record, so a later attempt passes it
     * again.
     */
    private void uploadBySmUpload(@NonNull final MyRecordings recordingData, final UploadInfoBean uploadInfoBean,
                                  final File file) {
        final long startTime = CommonUtils.getCurrentTimeSeconds();

        UploadDbRecord dbRecord = recordingData.getExtraConfig();
        Long idRecord = null;
        if (null != dbRecord) {
            if (dbRecord.uploadDbId > 0) {
                idRecord = dbRecord.uploadDbId;
            }
        }
        final String filePath = file.getAbsolutePath();
        // 2 and the server recording id are passed as given; the biz name marks this as a
        // recording file.
        FileInfo info = new FileInfo(idRecord, BizType.RECORDING.getBizName(),
                                     MimeTypeUtils.getMimeType(filePath),
                                     filePath, 2, recordingData.getRecordingId());

        long uploadId = UploadManager.INSTANCE.uploadFile(info, new UploadCallback() {
            @Override
            public void onProgress(long id, long current, long total) {
                // Same 60–100 mapping as the first uploader.
                float progress = (100f * current) / total;
                //上传任务的进度占比是合成任务的40%,之前的合成任务是60%
                int progNum = (int) (progress * 0.4f + 0.6f * 100);
                Logger.verboseTagged(TAG, "UploadSmService::uploadProgress()--->>>id = " + id + ", progress = " + progNum);
                publishTaskManager.updateProgress(recordingData.getId(), progNum);
            }

            @Override
            public void onSuccess(long id, @Nullable ExtraUploadInfo info) {
                Logger.verboseTagged(TAG, "UploadSmService::uploadSuccess()--->>> info: " + info);
                handlePublishSuccess(recordingData, startTime, "sm_upload", info);
                resetCurrentUpload();
                dispatchUpload(recordingData, uploadInfoBean.getOriginRemotePath(), UPLOAD_VOICE);
            }

            @Override
            public void onFail(long id, int code, @Nullable String error, @Nullable ExtraUploadInfo info) {
                Logger.debugTagged(TAG, "UploadSmService::uploadFailed()--->>>Exception = " + error + " info: " + info);
                String errorMsg = String.format("uploadRecordBySmUpload onFailure-->%s", error);
                handleUploadFailure(recordingData, startTime, errorMsg, "sm_upload", info);
            }
        });
        // Stored only when no id was reused and the upload manager returned a positive id.
        if (null == idRecord && uploadId > 0) {
            UploadDbRecord newRecord = new UploadDbRecord(uploadId);
            recordingData.setExtraConfig(newRecord);
            RecordingRepository.getInstance().saveRecording(recordingData);
        }

    }

    /**
     * 上传录音文件
     */
    private void uploadVoiceByCos(final long recordingId, final String originRemotePath, final String voicePath,
                                  final MyRecordings recordingData) {
        // Uploads the separate voice file to the given remote path. Local files are deleted on
        // success and on logged failure; when the fallback uploader takes over, it deletes them
        // from its own callbacks.
        final long startTime = CommonUtils.getCurrentTimeSeconds();
        CosUploader.getInstance().startUpload(BackgroundService.this, originRemotePath, voicePath, new UploadListener() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
                Logger.verboseTagged(TAG, "uploadVoice()-->progress = " + (100f * currentSize) / totalSize);
            }

            @Override
            public void onSuccess(String accessUrl) {
                Logger.debugTagged(TAG, "uploadVoice()-->onSuccess = " + accessUrl);
                logVoiceFileUpload(recordingId, startTime, "success", voicePath);
                deleteLocalFiles(recordingData);
            }

            @Override
            public void onFailure(String errorCode, Exception exception) {
                // With the fallback preference on, this failure is not logged; uploadVoiceByV2
                // logs its own outcome.
                if (UserPrefs.INSTANCE.getUseSmUploadAsBak()) {
                    uploadVoiceByV2(voicePath, recordingData);
                } else {
                    String errorMsg = errorCode + exception.toString();
                    Logger.debugTagged(TAG, "uploadVoice()-->errorMsg = " + errorMsg);
                    logVoiceFileUpload(recordingId, startTime,
                            String.format("uploadVoice onFailure:uploadVoiceByCosUploader-->%s", errorMsg),
                            voicePath);
                    deleteLocalFiles(recordingData);

                }
            }
        });
    }

    /**
     * Voice upload through the second uploader with no reused id; both outcomes are logged and
     * then local files are deleted.
     */
    private void uploadVoiceByV2(String voicePath, @NonNull MyRecordings recordingData) {
        final long startTime = CommonUtils.getCurrentTimeSeconds();
        FileInfo fileInfo = new FileInfo(null, BizType.RECORDING_VOCAL.getBizName(),
                MimeTypeUtils.getMimeType(voicePath),
                voicePath, 2, recordingData.getRecordingId());
        UploadManager.INSTANCE.uploadFile(fileInfo, new UploadCallback() {
            @Override
            public void onProgress(long id, long current, long total) {
                Logger.verboseTagged(TAG, "uploadVoice()-->progress = " + (100f * current) / total);
            }

            @Override
            public void onSuccess(long id, @Nullable ExtraUploadInfo info) {
                logVoiceFileUpload(recordingData.getId(), startTime, "success", voicePath);
                deleteLocalFiles(recordingData);
            }

            @Override
            public void onFail(long id, int code, @Nullable String error, @Nullable ExtraUploadInfo info) {
                Logger.debugTagged(TAG, "uploadVoice()-->errorMsg = " + error);
                logVoiceFileUpload(recordingData.getId(), startTime,
                        String.format("uploadVoice onFailure:uploadVoiceByV2Uploader-->%s", error),
                        voicePath);
                deleteLocalFiles(recordingData);
            }
        });
    }

    /**
     * Deletes the whole directory holding the recording file, which also removes upload.mp4 and
     * any temp.mp4 beside it. Nothing happens when the path is empty or the file no longer exists,
     * and deletion errors are ignored.
     */
    private void deleteLocalFiles(MyRecordings recordingData) {
        if (recordingData == null) {
            return;
        }
        String recordingPath = recordingData.getRecordingPath();
        if (!TextUtils.isEmpty(recordingPath)) {
            File file = new File(recordingPath);
            if (file.exists()) {
                final File recordDir = file.getParentFile();
                try {
                    MediaFileUtils.deleteRecursively(recordDir);
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * A voice upload is needed when the type is not 0 and the song was sung to the end or the
     * parsed grade is at least 6.
     */
    private boolean isVoiceUploadNeeded(final MyRecordings recordingData) {
        final boolean result = recordingData.getTypeOrDefault() != 0 &&
                (Boolean.TRUE.equals(recordingData.getSingComplete()) || RatingUtils.parseGrade(recordingData.getGrade()) >= 6);
        Logger.verboseTagged(TAG, "isNeedUploadVoice:" + result);
        return result;
    }

    /**
     * Posts the voice upload when there is a remote path and isVoiceUploadNeeded holds; otherwise
     * it detaches the compose controller and deletes local files at once. what becomes the message
     * code, UPLOAD_VOICE for both callers.
     */
    private void dispatchUpload(MyRecordings recordingData, String remotePath, final int what) {
        long recordingId = recordingData.getId();
        if (!TextUtils.isEmpty(remotePath)) {
            if (isVoiceUploadNeeded(recordingData)) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = new Object[]{recordingId, remotePath, recordingData};
                // Returning here leaves deleting the local files to the voice upload callbacks.
                handler.sendMessage(message);
                return;
            }
        }
        SMCompressController compressController = SMCompressController.getInstance(recordingId);
        if (compressController != null) {
            compressController.setInstanceId(-1);
        }
        deleteLocalFiles(recordingData);
    }

    /**
     * Shortcut with no upload channel or upload info.
     */
    public static void logPublishResult(boolean success, final long recordingId, @NonNull LogPublishReasonEntity entity) {
        logPublishResult(success, recordingId, entity, null, null);
    }

    /**
     * Calls setUploadCount on the draft's log entity, saves the record, then reports. Nothing is
     * saved or reported when the record, its draft or the log entity is missing.
     */
    public static void logPublishResult(boolean success, final long recordingId, @NonNull LogPublishReasonEntity entity,
                                        @Nullable String uploadType, @Nullable ExtraUploadInfo info) {
        MyRecordings recordins = RecordingRepository.getInstance().findRecordingById(recordingId);
        if (recordins != null) {
            SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                    .fromJsonStr(recordins.getExtras(), recordins.getLyricStartOffset());
            if (draftInfo != null) {
                if (draftInfo.getLogUploadRecordEntity() != null) {
                    // The count is saved before reportUploadLog re-reads the extras, so the report
                    // sees the updated value.
                    draftInfo.getLogUploadRecordEntity().setUploadCount();
                    recordins.setExtras(JsonUtils.toJson(draftInfo));
                    RecordingRepository.getInstance().saveRecording(recordins);
                    reportUploadLog(recordins, success, entity, uploadType, info);
                }
            }
        }
    }

    /**
     * Logs a status event with response code "200" and no reason.
     */
    public void logPublishStatus(String eventName, long id, MyRecordings recordings) {
        logNativeApi(eventName, id, recordings, "200", null);
    }

    private void logPublishStep(String eventName, long id, MyRecordings recordings, String responseCode,
                                String responseMsg) {
        logNativeApi(eventName, id, recordings, responseCode, responseMsg);
    }

    /**
     * Sends a "native_api" event with the current time in seconds, the response code as "action",
     * a reason when not empty, and, with a record, its server id and visibility. Does nothing when
     * API logging is off or the event name is empty.
     */
    public void logNativeApi(String eventName, long id, MyRecordings recordings, String responseCode,
                             String responseMsg) {
        if (!FeatureConfig.isApiLogEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("start_time", CommonUtils.millisToSeconds(System.currentTimeMillis()));
        if (recordings != null) {
            extra.put("recording_id", recordings.getRecordingId());
        }
        extra.put("action", responseCode);
        if (!TextUtils.isEmpty(responseMsg)) {
            extra.put("reason", responseMsg);
        }
        if (recordings != null) {
            extra.put("public", recordings.isPublic() ? 1 : 0);
        }

        AppEventLogger.getInstance()
                      .reportEvent(eventName, "native_api", null, null, extra);
    }

    /**
     * Reports a compose-controller JSON problem under this service's tag.
     */
    private void reportJsonError(String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("reason", "json_exception");
        params.put("reason_msg", errorMsg);
        AppEventLogger.getInstance().reportEvent(TAG, "error", "record_error_report", null, params);
    }

    /**
     * Reports how long the recording file upload took, in seconds since startTime, with the file
     * size, media type, status and audio buffer size. Any exception, including one from a missing
     * record, is caught and only printed.
     */
    private void logRecordFileUpload(long recordingId, long startTime, String status) {
        try {
            MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(recordingId);
            SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                    .fromJsonStr(recordings.getExtras(), recordings.getLyricStartOffset());
            String publishTrace = "";
            String dataSource = "";
            if (draftInfo != null) {
                if (draftInfo.getLogUploadRecordEntity() != null) {
                    publishTrace = draftInfo.getLogUploadRecordEntity().getPage();
                    dataSource = draftInfo.getLogUploadRecordEntity().getSource();
                }
            }

            long costTime = CommonUtils.getCurrentTimeSeconds() - startTime;
            // Size is read from the original recording path, not from upload.mp4.
            long size = FileUtils.getFileLength(recordings.getRecordingPath());

            String mediaType = recordings.getTypeKey();
            PublishEvents.trackNetworkCost(publishTrace, "recording_file",
                                           dataSource, costTime, size, mediaType, status,
                                           AudioBufferConfig.getBufferSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as logRecordFileUpload but for the voice file, sized from voicePath and without a media
     * type.
     */
    private void logVoiceFileUpload(long recordingId, long startTime, String status, String voicePath) {
        try {
            MyRecordings recordings = RecordingRepository.getInstance().findRecordingById(recordingId);
            SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                    .fromJsonStr(recordings.getExtras(), recordings.getLyricStartOffset());
            String publishTrace = "";
            String dataSource = "";
            if (draftInfo != null) {
                if (draftInfo.getLogUploadRecordEntity() != null) {
                    publishTrace = draftInfo.getLogUploadRecordEntity().getPage();
                    dataSource = draftInfo.getLogUploadRecordEntity().getSource();
                }
            }

            long costTime = CommonUtils.getCurrentTimeSeconds() - startTime;
            long size = FileUtils.getFileLength(voicePath);

            PublishEvents.trackNetworkCostNoMedia(publishTrace, "voice_file",
                                                  dataSource,
                                                  costTime,
                                                  size, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the final publish report: page, source, upload count and start time from the log
     * entity, capture details from the song info, plus size, network type, visibility and reason
     * from the record. Runs inside a try, so any failure is only printed.
     */
    private static void reportUploadLog(MyRecordings recordings, boolean success,
                                        @NonNull LogPublishReasonEntity entity, @Nullable String uploadType,
                                        @Nullable ExtraUploadInfo uploadInfo) {
        try {
            SongRecordDraftInfo draftInfo = SongRecordDraftInfo.Companion
                    .fromJsonStr(recordings.getExtras(), recordings.getLyricStartOffset());
            String publishTrace = "";
            String dataSource = "";
            // Used only when the draft has no log entity; otherwise the start time stamped in
            // onStartCommand replaces it.
            long startTime = System.currentTimeMillis();
            String recordingId = "-1";
            String entrance = "";
            String rInfo = "";
            String duetSource = "";
            int capacity = 0;
            String subType = "";
            if (draftInfo != null) {
                if (draftInfo.getLogUploadRecordEntity() != null) {
                    publishTrace = draftInfo.getLogUploadRecordEntity().getPage();
                    dataSource = draftInfo.getLogUploadRecordEntity().getSource();
                    capacity = draftInfo.getLogUploadRecordEntity().getUploadCount();
                    startTime = draftInfo.getLogUploadRecordEntity().getStartTime();
                }

                if (draftInfo.getSongRecordInfo() != null) {
                    if (draftInfo.getSongRecordInfo().getLogRecordParams() != null) {
                        entrance = draftInfo.getSongRecordInfo().getLogRecordParams().getEntrance();
                        rInfo = draftInfo.getSongRecordInfo().getLogRecordParams().getRInfo();
                        duetSource = draftInfo.getSongRecordInfo().getLogRecordParams().getDuetSource();
                        if (draftInfo.getSongRecordInfo().isSoloClipMediaType()) {
                            subType = "clip";
                        }
                    }
                }
            }
            // Only a count of 1 reports publish_success or publish_fail; any other count reports
            // "republish" whatever the outcome.
            String action = "republish";
            if (capacity == 1) {
                action = success ? "publish_success" : "publish_fail";
            }

            if (!TextUtils.isEmpty(recordings.getRecordingId())) {
                recordingId = recordings.getRecordingId();
            }
            int isPublic = recordings.isPublic() ? 1 : 0;
            long endTime = CommonUtils.getCurrentTimeSeconds();
            // With the stamp from onStartCommand, the cost covers the whole publish up to now.
            long costTime = endTime - startTime;
            long size = FileUtils.getFileLength(recordings.getRecordingPath());
            Map<String, Object> params = new HashMap<>();
            params.put("recording_id", recordingId);
            params.put("network", NetworkUtils2.getNetworkType(CommonUtils.getAppContext()));
            params.put("media_type", recordings.getTypeKey());
            params.put("song_id", recordings.getSongId());
            if (!TextUtils.isEmpty(subType)) {
                params.put("subtype", subType);
            }
            params.put("size", size);
            params.put("public", isPublic);
            params.put("c1", AudioBufferConfig.getBufferSize());
            if (!TextUtils.isEmpty(entrance)) {
                params.put("capture_source", entrance);
            }
            if (!TextUtils.isEmpty(rInfo)) {
                params.put("r_info", rInfo);
            }
            if (!TextUtils.isEmpty(duetSource)) {
                params.put("duet_source", duetSource);
            }
            params.put("cost_time", costTime);
            params.put("data_source", publishTrace);
            // On failure the entity's reason is sent, or the text "null" when it has none,
            // together with its message.
            if (success) {
                params.put("reason", "success");
            } else {
                if (entity != null) {
                    if (entity.getReason() != null) {
                        params.put("reason", entity.getReason());
                    } else {
                        params.put("reason", "null");
                    }
                    params.put("reason_msg", entity.getMsg());
                } else {
                    params.put("reason", "unknow_failure");
                }
            }
            if (uploadType != null) {
                params.put("upload_channel", uploadType);
            }
            if (uploadInfo != null) {
                params.put("upload_type", uploadInfo.getUploadType());
                params.put("upload_cloud_type", uploadInfo.getCloudType());
            }
            // flush is called right after each report.
            AppEventLogger.getInstance()
                          .trackClick(publishTrace, action, dataSource, params);
            AppEventLogger.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty binder returned from onBind; clients gain no methods on the service through it.
     */
    public class LocalBinder extends Binder {

    }

}
