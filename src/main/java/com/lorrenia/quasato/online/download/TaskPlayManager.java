/*
 * Plays room task animations and reward-box animations one at a time on a UserTaskView. playTask
 * and the download callbacks feed enqueueTask. It appends the task's SVGA animation, and a box
 * entry when a reward applies, to a concurrent queue, then posts message 1 to a main-thread
 * Handler. The handler polls one entry and starts it only when nothing is playing. onFinished,
 * called back by the view, clears the playing flag and schedules the next entry 300 ms later. SVGA
 * files not yet cached are downloaded on a single background thread first. setTaskView must run
 * before playTask.
 */
package com.lorrenia.quasato.online.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.opensource.svgaplayer.SVGACallback;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.download.DownloadQueue;
import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.download.GiftCacheManager;
import com.lorrenia.quasato.online.view.UserTaskView;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskPlayManager implements SVGACallback {

    private UserTaskView taskView;
    /**
     * Created lazily by playTask or preloadTask; with one thread, download setup runs in request
     * order.
     */
    private ExecutorService executor;
    /**
     * Decides whether rewardObject 2 earns a reward box; rewardObject 1 always does.
     */
    private boolean rewardEnabled = false;
    private Handler handler = null;
    private DownloadQueue downloadTask;
    /**
     * Set when the handler starts an animation and cleared in onFinished. It is read in
     * enqueueTask, which download callbacks can reach, and volatile makes each write visible
     * there.
     */
    private volatile boolean playing = false;
    /**
     * Created on the first playTask; until then enqueueTask drops every task. Entries may be added
     * from other threads while the handler polls.
     */
    private ConcurrentLinkedQueue<RoomTaskBean> taskQueue = null;
    /**
     * Set when a box entry is queued and cleared by each playTask; onFinished shows viewBox once
     * the queue drains if it is still set.
     */
    private boolean pendingBoxShow = false;

    public TaskPlayManager(boolean rewardEnable) {
        AppMethodBeat.i(104816);
        rewardEnabled = rewardEnable;
        initHandler();
        AppMethodBeat.o(104816);

    }

    /**
     * Drops the task silently unless queue, handler and task all exist. A task adds up to two
     * entries: its animation, when it is marked ANIM_IS_PLAY and has an SVGA URL, then a blank
     * RoomTaskBean as the box. Example: with rewardEnabled false, rewardObject 2 adds only the
     * animation; rewardObject 1 adds both.
     */
    private void enqueueTask(RoomTaskBean task) {
        AppMethodBeat.i(104848);
        if (taskQueue != null && handler != null && task != null) {
            if (task.isPlay == RoomTaskBean.ANIM_IS_PLAY && !TextUtils.isEmpty(task.showSvga))
                taskQueue.add(task);
            if (task.rewardObject == 1 ||
                    (task.rewardObject == 2 && rewardEnabled)) {
                pendingBoxShow = true;
                RoomTaskBean taskBox = new RoomTaskBean();
                taskQueue.add(taskBox);
            }
            // Only kicks an idle player; if something is playing, onFinished pulls the next entry.
            if (!playing) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.sendToTarget();
            }
        }
        AppMethodBeat.o(104848);
    }

    private void prepareAnimation(RoomTaskBean task) {
        AppMethodBeat.i(104845);
        if (!TextUtils.isEmpty(task.showSvga)) {
            String url = task.showSvga;
            // The cache name is the text after the last slash, e.g. "x/y/a.svga" gives "a.svga";
            // with no slash, lastIndexOf gives -1 and the whole URL is kept.
            String specificFileName = url.substring(url.lastIndexOf("/") + 1);
            List<BaseDownloadTask> downloadList = new ArrayList<>();
            // The task travels as the download tag so the callbacks can recover it; force
            // re-download fetches even if a file exists at that path.
            BaseDownloadTask svgaTask = FileDownloader.getImpl().create(task.showSvga).setTag(task).setPath(GiftCacheManager.getInstance().getFolderPath() + specificFileName).setForceReDownload(true);
            downloadList.add(svgaTask);
            DownloadManager.getInstance().newQueue(downloadList, new DownloadListener() {
                @Override
                public void onDownloadComplete(BaseDownloadTask task) {
                    AppMethodBeat.i(104818);
                    super.onDownloadComplete(task);
                    RoomTaskBean bean = (RoomTaskBean) task.getTag();
                    enqueueTask(bean);
                    AppMethodBeat.o(104818);
                }

                @Override
                public void onDownloadError(BaseDownloadTask task, Throwable e) {
                    AppMethodBeat.i(104830);
                    super.onDownloadError(task, e);
                    RoomTaskBean bean = (RoomTaskBean) task.getTag();
                    // A failed download still enqueues the task, so its reward box is not lost,
                    // but it is marked ANIM_NOT_PLAY first.
                    bean.isPlay = RoomTaskBean.ANIM_NOT_PLAY;
                    enqueueTask(bean);
                    AppMethodBeat.o(104830);
                }

                @Override
                public void onDownloadTaskOver() {
                    AppMethodBeat.i(104823);
                    super.onDownloadTaskOver();
                    AppMethodBeat.o(104823);
                }
            });
        } else {
            enqueueTask(task);
        }
        AppMethodBeat.o(104845);
    }

    private void initHandler() {
        AppMethodBeat.i(104832);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(104802);
                // Does nothing unless idle with a view and a non-empty queue; a later enqueueTask
                // or onFinished posts again.
                if (msg.what == 1) {
                    if (!playing && taskView != null && taskQueue != null && taskQueue.size() > 0) {
                        RoomTaskBean bean = taskQueue.poll();
                        String filePath = null;
                        // ANIM_NOT_PLAY entries play the bundled box_task.svga with 1; others play
                        // the cached file named by the bean with 0.
                        if (bean.isPlay == RoomTaskBean.ANIM_NOT_PLAY) {
                            filePath = "box_task.svga";
                            taskView.playAnimation(filePath, 1);
                            logTaskPlay(filePath);
                        } else {
                            filePath = GiftCacheManager.getInstance().getFolderPath() + bean.getMovieLocalFileName();
                            taskView.playAnimation(filePath, 0);
                            logTaskPlay(bean.showSvga);
                        }
                        // Set after starting, so further messages are ignored until onFinished
                        // clears it.
                        playing = true;
                    }
                }
                AppMethodBeat.o(104802);
            }
        };
        AppMethodBeat.o(104832);
    }

    private void logTaskPlay(String fileName) {
        AppMethodBeat.i(104859);
        // Logging failures are caught and ignored so they never interrupt playback.
        try {
            // 记录日志
            Map<String, String> logRecord = new HashMap<>();
            logRecord.put("task_type", "party_task");
            logRecord.put("show_svga", fileName);
            FileLog.info("TaskPlayManager", logRecord.toString());
        } catch (Exception ignore) {
        }
        AppMethodBeat.o(104859);
    }

    public void playTask(RoomTaskBean task) {
        AppMethodBeat.i(104837);
        if (task == null) {
            AppMethodBeat.o(104837);
            return;
        }
        if (taskQueue == null)
            taskQueue = new ConcurrentLinkedQueue<>();
        final RoomTaskBean bean = task;
        // A new task drops any box waiting from an earlier one, and viewBox stays hidden until
        // this task's queue drains.
        pendingBoxShow = false;
        taskView.viewBox.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(task.showSvga) && bean.isPlay == RoomTaskBean.ANIM_IS_PLAY) {
            String url = bean.showSvga;
            String specificFileName = url.substring(url.lastIndexOf("/") + 1);
            // Cached animations are queued at once; otherwise the download is set up on the
            // executor, and the download callback enqueues the task.
            if (GiftCacheManager.getInstance().isGiftExist(specificFileName, GiftType.GIFT_FULL_SVGA.getValue())) {
                enqueueTask(task);
            } else {//动画需要下载
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(104805);
                        prepareAnimation(bean);
                        AppMethodBeat.o(104805);
                    }
                });
            }
        } else {
            enqueueTask(task);
        }
        AppMethodBeat.o(104837);
    }

    public void preloadTask(RoomTaskBean task) {
        AppMethodBeat.i(104841);
        if (task == null) {
            AppMethodBeat.o(104841);
            return;
        }
        String url = task.showSvga;
        // An empty URL gives an empty name, which skips the download.
        final String specificFileName = TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(specificFileName) && !GiftCacheManager.getInstance().isGiftExist(specificFileName, GiftType.GIFT_FULL_SVGA.getValue())) {//动画需要下载
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            final RoomTaskBean preTask = task;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(104815);
                    List<BaseDownloadTask> downloadList = new ArrayList<>();
                    BaseDownloadTask downloadTaskCell = FileDownloader.getImpl().create(preTask.showSvga).setTag(preTask).setPath(GiftCacheManager.getInstance().getFolderPath() + specificFileName).setForceReDownload(true);
                    downloadList.add(downloadTaskCell);
                    // Completion here enqueues nothing; the file is only placed in the cache
                    // folder for a later playTask to find through isGiftExist.
                    downloadTask = DownloadManager.getInstance().newQueue(downloadList, new DownloadListener() {
                        @Override
                        public void onDownloadComplete(BaseDownloadTask task) {
                            AppMethodBeat.i(104809);
                            super.onDownloadComplete(task);
                            AppMethodBeat.o(104809);
                        }

                        @Override
                        public void onDownloadTaskOver() {
                            AppMethodBeat.i(104812);
                            super.onDownloadTaskOver();
                            AppMethodBeat.o(104812);
                        }
                    });
                    AppMethodBeat.o(104815);
                }
            });
        }
        AppMethodBeat.o(104841);
    }

    public void setTaskView(UserTaskView view) {
        AppMethodBeat.i(104820);
        taskView = view;
        // Registers this manager for the view's SVGA callbacks, which is how onFinished is
        // reached.
        taskView.setSvgaCallback(this);
        AppMethodBeat.o(104820);
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        AppMethodBeat.i(104852);
        // Cleared before scheduling so the handler accepts the next entry; the 300 ms delay spaces
        // consecutive animations.
        playing = false;
        if (taskQueue != null && taskQueue.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 300);
            if (taskView != null)
                taskView.onAnimationFinished();
        }
        // When the last entry has finished and a box was queued since the latest playTask, the box
        // view is shown.
        if (taskQueue != null && taskQueue.size() == 0 && pendingBoxShow)
            taskView.viewBox.setVisibility(View.VISIBLE);
        AppMethodBeat.o(104852);
    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
