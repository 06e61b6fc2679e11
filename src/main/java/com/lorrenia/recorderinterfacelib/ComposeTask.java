/*
 * Runs one recording's compose on an AsyncTask and saves the result locally. onPreExecute runs
 * first on the main thread and creates a private handler thread, a watchdog timer and
 * subscriptions to logout and stop events. doInBackground marks the recording as composing, blocks
 * on the controller's compose, and then handleComposeResult2 copies the output into external
 * storage and writes the record back. onPostExecute or onCancelled then notifies the listener or
 * controller, reports analytics and tears down the timer, subscriptions and thread. Progress flows
 * from the controller through publishProgress to onProgressUpdate, which also feeds the stall
 * watchdog.
 */
package com.lorrenia.recorderinterfacelib;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.controller.CompressResponse;
import com.lorrenia.quasato.controller.SMCompressController;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.event.OffsetEvent;
import com.lorrenia.quasato.general.event.StopEvent;
import com.lorrenia.quasato.general.event.StartEvent;
import com.lorrenia.quasato.general.event.TimedCountEvent;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LogoutEvent;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 合成录音文件并保存到本地的任务 <br/>
 */
public abstract class ComposeTask extends AsyncTask<Long, Integer, CompressResponse> {

    /**
     * Called from several threads: onStart from the background thread, onProgressUpdate and
     * onComplete on the main thread, and the timeout onFailure on the compose handler thread.
     */
    private ComposeListener listener;

    /**
     * Created in doInBackground and cleared either by releaseCompressController or by onCancelled.
     */
    private SMCompressController compressController = null;
    public final String logTag;

    /**
     * Wall-clock start time in whole seconds, set in onPreExecute and subtracted in
     * reportComposeResult to give cost_time.
     */
    private long startTimeSeconds;
    /**
     * The constructor value is replaced by the first execute argument once doInBackground starts.
     */
    private long recordingId;


    private io.reactivex.disposables.CompositeDisposable disposables;
    private Timer timeoutTimer;
    TimeoutHandler timeoutHandler;
    /**
     * Written on the main thread by onProgressUpdate and read on the Timer thread, so it is
     * volatile.
     */
    private volatile int lastProgress = 0;
    /**
     * Starting at 1 while lastProgress is 0 keeps the first check from firing; with no progress at
     * all, the 10 s check only copies 0 over, and the 20 s check reports the timeout.
     */
    private int previousProgress = 1;
    TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            AppMethodBeat.i(137664);
            // Nothing here stops the task or the timer, so a stall that lasts sends one message on
            // every 10 s tick.
            if (lastProgress == previousProgress) {
                //认为已经超时
                timeoutHandler.sendEmptyMessage(1);
            }
            previousProgress = lastProgress;
            AppMethodBeat.o(137664);
        }
    };

    /**
     * Bound to the compose thread's looper, so the timeout failure reaches the listener on that
     * thread, not on the main thread.
     */
    private final class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(137671);
            if (msg.what == 1) {
                if (listener != null) {
                    listener.onFailure("timeOutFailure");
                }
            }
            AppMethodBeat.o(137671);
        }
    }

    public interface ComposeListener {

        void onProgressUpdate(int progress);

        void onFailure(String errMsg);

        void onComplete();

        void onStart(long recordingId);
    }


    public void setListener(ComposeListener listener) {
        this.listener = listener;
    }

    public ComposeTask(String tag, long recordingId) {
        this.recordingId = recordingId;
        this.logTag = tag;
    }

    /**
     * Called on the background thread with the recording id as the offset; returning null makes
     * doInBackground produce a failed response.
     */
    public abstract SMCompressController createCompressController(long offset);


    /**
     * Skipped after cancellation because onCancelled cancels and clears the controller itself.
     */
    private void releaseCompressController() {
        if (compressController != null && !isCancelled()) {
            compressController.setInstanceId(-1);
            compressController = null;
        }
    }

    @Override
    protected CompressResponse doInBackground(Long... params) {
        // execute must pass at least one Long; the id given there wins over the constructor's.
        this.recordingId = params[0];
        compressController = createCompressController(recordingId);
        MyRecordings mr = RecordingRepository.getInstance().findRecordingById(recordingId);
        // Resets the save progress and flags the record as composing before work starts, so other
        // readers of the repository see it as in progress.
        if (mr != null) {
            mr.setSaveDraftProgress(0);
            mr.setComposing(true);
            RecordingRepository.getInstance().insertRecording(mr);
        }

        // onStart runs on the background thread, before the StartEvent is posted.
        if (listener != null) {
            listener.onStart(recordingId);
        }

        RxEventBus.getInstance().post(new StartEvent());
        CompressResponse ret;
        if (compressController != null) {
            // publishProgress hands each value to onProgressUpdate on the main thread.
            compressController.setProgressListener(new SMCompressController.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    AppMethodBeat.i(137670);
                    Logger.verboseTagged(logTag, "doInBackground()--->>onProgress()--->>" + progress);
                    publishProgress(progress);
                    AppMethodBeat.o(137670);
                }
            });
            // compose blocks this worker thread until the controller returns a response.
            ret = compressController.compose();
        } else {
            ret = new CompressResponse();
            ret.setSuccess(false);
            ret.setErrMsg("SMCompressController is null.");
        }
        // Runs before returning, so the record is updated before onPostExecute or onCancelled see
        // the response.
        handleComposeResult2(ret);
        Logger.verboseTagged(logTag, "handleComposeResult()--->" + ret);

        return ret;
    }

    /**
     * Ignores empty paths and paths whose file is gone; otherwise the file's whole parent
     * directory goes to RecorderRouter.cleanRecordFile.
     */
    private void deleteParentDir(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                File parent = file.getParentFile();
                RecorderRouter.cleanRecordFile(parent);
            }
        }
    }

    /**
     * Checks the response against the stored record and the output file, and turns a missing
     * record, empty path or absent file into a failure with a message. On success it copies the
     * output into a same-named folder under the external files directory and moves a local cover
     * along with it.
     */
    private void handleComposeResult2(CompressResponse response) {
        MyRecordings mr = RecordingRepository.getInstance().findRecordingById(recordingId);
        boolean isSuccess = false;
        boolean deleteChunks = false;
        // A null response skips all checks; the record is still marked not composing with progress
        // 0 below.
        if (response != null) {
            if (mr == null) {
                response.setSuccess(false);
                response.setErrMsg("the recording is not exist!");
            } else {
                if (response.isSuccess()) {
                    String filePath = response.getFilePath();
                    if (TextUtils.isEmpty(filePath)) {
                        response.setSuccess(false);
                        response.setErrMsg("the composePath is null!");
                    } else {
                        File sourceFile = new File(filePath);
                        if (sourceFile.exists()) {
                            File sourceParentDir = sourceFile.getParentFile();
                            // Example: output /tmp/abc/out.m4a is copied to
                            // <externalFilesDir>/abc/out.m4a.
                            File outFilePath = new File(FileUtils.getExternalFilesDir(App.INSTANCE), sourceParentDir.getName());
                            if (FileUtils.createDirectory(outFilePath)) {
                                File destFile = new File(outFilePath, sourceFile.getName());
                                // The copy result decides both which path is stored and how the
                                // source is cleaned up.
                                deleteChunks = FileUtils.copyFile(sourceFile, destFile);
                                if (deleteChunks) {
                                    filePath = destFile.getAbsolutePath();
                                }
                                String coverPath = mr.getCoverPath();
                                // Covers starting with http are left as they are; only local cover
                                // files are copied, as cover.jpg.
                                if (!TextUtils.isEmpty(coverPath) && !coverPath.startsWith("http")) {
                                    File sourceCoverFile = new File(coverPath);
                                    File destCoverFile = new File(outFilePath, "cover.jpg");
                                    if (FileUtils.copyFile(sourceCoverFile, destCoverFile)) {
                                        mr.setCoverPath(destCoverFile.getAbsolutePath());
                                    }
                                }
                                Logger.verboseTagged(logTag, "coverPath---->" + mr.getCoverPath());
                            }

                            Logger.verboseTagged(logTag, "filePath---->" + filePath);
                            // Success is set even when directory creation or the copy failed; in
                            // that case the original output path is stored.
                            isSuccess = true;
                            mr.setRecordingPath(filePath);
                            mr.setRecordingFileSize(FileUtils.getFileLength(filePath));
                            mr.setSaveLocal(true);
                            // After a good copy the source directory is deleted recursively;
                            // otherwise the source's parent is handed to deleteParentDir.
                            if (deleteChunks) {
                                MediaFileUtils.deleteRecursively(sourceFile.getParentFile());
                            } else {
                                deleteParentDir(response.getFilePath());
                            }
                        } else {
                            response.setSuccess(false);
                            response.setErrMsg("the composed output file is not exists!");
                        }
                    }
                }
            }
        }
        // Runs on every outcome, clearing the composing flag and setting progress to 100 on
        // success and 0 otherwise.
        if (mr != null) {
            mr.setComposing(false);
            mr.setSaveDraftProgress(isSuccess ? 100 : 0);
            RecordingRepository.getInstance().insertRecording(mr);
        }
        // OffsetEvent is posted for this recording whether or not composing succeeded.
        RxEventBus.getInstance().post(new OffsetEvent(recordingId));
        releaseCompressController();
    }

    /**
     * Runs on the main thread from onPostExecute and sends one analytics event; it is skipped when
     * the record no longer exists.
     */
    private void reportComposeResult(CompressResponse response) {
        final MyRecordings mr = RecordingRepository.getInstance().findRecordingById(recordingId);
        if (mr == null) {
            return;
        }
        boolean isPublic = mr.isPublic();
        Map<String, Object> params = new HashMap<>();
        params.put("media_type", mr.getTypeKey());
        params.put("size", FileUtils.getFileLength(mr.getRecordingPath()));
        params.put("public", isPublic ? 1 : 0);
        params.put("c1", AudioBufferConfig.getBufferSize());
        long endTimeMs = System.currentTimeMillis();
        // Conversion truncates, so 12999 ms becomes 12 s; cost_time is therefore in whole seconds.
        long endTimeSeconds = TimeUnit.SECONDS.convert(endTimeMs, TimeUnit.MILLISECONDS);
        params.put("cost_time", (endTimeSeconds - startTimeSeconds));
        params.put("audio_effect", mr.getAudioEffect());
        String success;
        String event;
        // The event that is finally sent is save_local_success or save_local_fail; reason carries
        // "success" or the log tag joined to the error message.
        if (response.isSuccess()) {
            success = "success";
            event = mr.getTypeKey() + "_success";
            event = "save_local_success";
        } else {
            success = logTag + ":" + response.getErrMsg();
            params.put("reason_msg", "compose Error");
            event = "compose Error:" + success;
            event = "save_local_fail";
        }
        params.put("reason", success);
        AppEventLogger.getInstance().trackClick(null, event, null, params);
        AppEventLogger.getInstance().flush();
    }

    /**
     * AsyncTask calls this in place of onPostExecute after cancel(). It posts progress -1 for the
     * recording, cancels the controller with the response and stops the same resources that
     * onPostExecute stops.
     */
    @Override
    protected void onCancelled(CompressResponse response) {
        Logger.verboseTagged(logTag, "onCancelled()--->" + response);
        RxEventBus.getInstance().post(new TimedCountEvent(recordingId, -1));
        disposables.dispose();
        if (compressController != null) {
            compressController.cancelTask(response);
            compressController = null;
        }
        timeoutTimer.cancel();
        timeoutTask.cancel();
        timeoutTimer.purge();
        // Quitting the looper ends composeThread and drops any pending delayed cancel or timeout
        // message.
        timeoutHandler.getLooper().quit();
    }

    /**
     * The compress record is deleted only when a listener is set and the response succeeded;
     * analytics is reported whenever the response is non-null.
     */
    @Override
    protected void onPostExecute(CompressResponse compressResponse) {
        if (listener != null && compressResponse != null) {
            if (compressResponse.isSuccess()) {
                listener.onComplete();
                RecordingRepository.getInstance().deleteCompressById(recordingId);
            } else {
                listener.onFailure(compressResponse.getErrMsg());
            }
        }
        if (compressResponse != null) {
            reportComposeResult(compressResponse);
        }
        // This teardown must match onCancelled, so that each finished task stops its Timer thread
        // and its handler thread.
        disposables.dispose();
        timeoutTimer.cancel();
        timeoutTask.cancel();
        timeoutTimer.purge();
        timeoutHandler.getLooper().quit();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
        // Stored for the watchdog, which treats two equal readings 10 s apart as a stall.
        lastProgress = progress;
        RxEventBus.getInstance().post(new TimedCountEvent(recordingId, progress));
    }

    /**
     * Runs on the main thread before doInBackground; the timer, handler and disposables made here
     * must exist, because both completion paths use them without null checks.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HandlerThread thread = new HandlerThread("composeThread");
        thread.start();
        timeoutTimer = new Timer();
        timeoutHandler = new TimeoutHandler(thread.getLooper());
        long currentTimeMillis = System.currentTimeMillis();
        //把当前时间戳转换为秒
        startTimeSeconds = TimeUnit.SECONDS.convert(currentTimeMillis, TimeUnit.MILLISECONDS);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // On logout the record is marked not composing and the task is cancelled at once, with
        // interruption.
        disposables.add(UserManager2.INSTANCE.observeLogoutEvent().subscribe(new io.reactivex.functions.Consumer<LogoutEvent>() {
            @Override
            public void accept(LogoutEvent logoutEvent) throws Exception {
                AppMethodBeat.i(137665);
                MyRecordings mr = RecordingRepository.getInstance().findRecordingById(recordingId);
                if (mr != null) {
                    mr.setComposing(false);
                    RecordingRepository.getInstance().insertRecording(mr);
                }
                cancel(true);
                AppMethodBeat.o(137665);
            }
        }));

        // Stop events are observed on the main thread; the cancel is posted to the compose thread
        // 1000 ms later.
        disposables.add(RxEventBus.getInstance().observe(StopEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StopEvent>() {
                    @Override
                    public void accept(StopEvent stopEvent) throws Exception {
                        AppMethodBeat.i(137668);
                        MyRecordings mr = RecordingRepository.getInstance().findRecordingById(recordingId);
                        if (mr != null) {
                            mr.setComposing(false);
                            RecordingRepository.getInstance().insertRecording(mr);
                        }
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(137667);
                                cancel(true);
                                AppMethodBeat.o(137667);
                            }
                        }, 1000);
                        AppMethodBeat.o(137668);
                    }
                }));
        // First check 10 s after start, then one every 10 s.
        timeoutTimer.schedule(timeoutTask, 10000, 10000);
    }
}
