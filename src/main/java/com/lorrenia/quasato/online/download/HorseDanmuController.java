/*
 * Plays guardian and horse entrance animations one at a time on an attached UserHorseView. Each
 * request becomes a DanGuardianItem or DanHorseItem that goes to a bound EventDispatcher if there
 * is one, otherwise to a local FIFO queue. A main-thread Handler message 1 starts the next entry,
 * and the view's onFinished callback clears the playing flag and posts that message again after
 * 300 ms. Horse entries first need the horse catalogue, kept as JSON in UserPrefs and refreshed
 * from the API, plus the animation file, which is downloaded when the gift cache lacks it.
 * attachHorseView must be called before anything plays.
 */
package com.lorrenia.quasato.online.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.live.module.gift.dispatch.ItemBinder;
import com.lorrenia.live.module.gift.download.GiftCacheManager;
import com.lorrenia.quasato.general.bean.HorseInfosBean;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.online.bean.danmu.DanBaseItem;
import com.lorrenia.quasato.online.bean.danmu.DanGuardianItem;
import com.lorrenia.quasato.online.bean.danmu.DanHorseItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HorseDanmuController implements UserHorseView.HorseAnimListener {
    /**
     * Created lazily by the add paths and set back to null by release; it is a concurrent queue,
     * so adds and polls on different threads need no extra locking.
     */
    private ConcurrentLinkedQueue<DanBaseItem> pendingItems = null;
    private ExecutorService executorService;
    private Handler handler = null;
    /**
     * True from showDanmu until onFinished or stop. While it is set, new entries wait for
     * onFinished instead of posting message 1 themselves; it is volatile so writes are visible
     * across threads.
     */
    private volatile boolean playing = false;

    private UserHorseView horseView;
    private HorseInfosBean horseInfos;

    /**
     * When set, playback order is left to this dispatcher and the local queue is bypassed.
     */
    private EventDispatcher giftPlayer;

    public HorseDanmuController() {
        AppMethodBeat.i(104800);
        initHandler();
        // Passing true makes construction request the catalogue from the API even when a cached
        // copy was parsed.
        loadHorseInfos(true);
        AppMethodBeat.o(104800);
    }

    private void downloadHorse(HorseInfosBean.HorseInfoData horseInfoData) {
        AppMethodBeat.i(104849);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        // The task's tag is this same HorseInfoData, so the listener can recover it. Forcing
        // re-download fetches the file even if one already exists at the local path.
        tasks.add(FileDownloader.getImpl().create(horseInfoData.getMovieSourcePath())
                .setTag(horseInfoData)
                .setPath(horseInfoData.getLocalFolderPath())
                .setForceReDownload(true));
        DownloadManager.getInstance().newQueue(tasks, new DownloadListener() {
            @Override
            public void onDownloadComplete(BaseDownloadTask task) {
                AppMethodBeat.i(104792);
                super.onDownloadComplete(task);
                HorseInfosBean.HorseInfoData data = (HorseInfosBean.HorseInfoData) task.getTag();
                // A finished download goes straight into the play queue, the same way a cache hit
                // does in prepareHorse.
                enqueueHorse(data);
                AppMethodBeat.o(104792);
            }

            @Override
            public void onDownloadError(BaseDownloadTask task, Throwable e) {
                AppMethodBeat.i(104797);
                super.onDownloadError(task, e);
                // retry once with source type 2 if the type 1 source failed
                if (task.getTag() instanceof HorseInfosBean.HorseInfoData && horseInfoData.getCrtSourceType() == 1) {
                    HorseInfosBean.HorseInfoData data = (HorseInfosBean.HorseInfoData) task.getTag();
                    // The tag is the captured horseInfoData itself, so after this change the
                    // condition above is false on a second failure and no further retry starts.
                    data.setCrtSourceType(2);
                    downloadHorse(data);
                }
                AppMethodBeat.o(104797);
            }

            @Override
            public void onDownloadTaskOver() {
                AppMethodBeat.i(104803);
                super.onDownloadTaskOver();
                AppMethodBeat.o(104803);
            }
        });
        AppMethodBeat.o(104849);
    }

    private void initHandler() {
        AppMethodBeat.i(104819);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(104787);
                // Message 1 is the only one handled; it means try to start the next entry.
                switch (msg.what) {
                    case 1:
                        if (horseView != null) {
                            if (giftPlayer != null) {
                                // showDanmu pauses the dispatcher during an animation, and
                                // onFinished unpauses it and posts message 1 again.
                                if (!giftPlayer.isPaused()) {
                                    giftPlayer.dispatchNext();
                                }
                            } else if (!playing && pendingItems != null && pendingItems.size() > 0) {
                                DanBaseItem danItem = pendingItems.poll();
                                // Returning here posts no new message, so the remaining entries
                                // wait until the next add or onFinished.
                                if (danItem == null || danItem.object == null) {
                                    AppMethodBeat.o(104787);
                                    return;
                                }
                                showDanmu(danItem);
                            }
                        }
                        break;
                }
                AppMethodBeat.o(104787);
            }
        };
        AppMethodBeat.o(104819);
    }

    private void loadHorseInfos(boolean cacheOnly) {
        AppMethodBeat.i(104817);
        String cachedHorseInfos = UserPrefs.INSTANCE.getHorseInfoData();
        // A cached catalogue is parsed at once, so horse lookups can work before any network
        // reply.
        if (!TextUtils.isEmpty(cachedHorseInfos)) {
            horseInfos = JsonUtils.fromJson(cachedHorseInfos, HorseInfosBean.class);
        } else {
            // An empty cache forces the API request whatever the caller passed. For example,
            // showUserHorseWithIntimacy passes false: with no cache it still fetches, and with a
            // cache it only reparses.
            cacheOnly = true;
        }
        if (cacheOnly) {
            // Server and network errors are ignored, so any cached catalogue stays in place.
            ApiManager.INSTANCE.getApiService()
                    .getHorseInfos().compose(CacheTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onServerError(int code, String errorMsg) {
                            AppMethodBeat.i(104786);
                            AppMethodBeat.o(104786);
                        }

                        @Override
                        public void onData(Object o) {
                            AppMethodBeat.i(104788);
                            handleHorseInfos((HorseInfosBean) o);
                            AppMethodBeat.o(104788);
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onNetworkError(Throwable throwable) {

                        }

                        private void handleHorseInfos(HorseInfosBean horseInfos) {
                            AppMethodBeat.i(104782);
                            HorseDanmuController.this.horseInfos = horseInfos;
                            // A null JSON string stores an empty value, so the next load sees no
                            // cache and fetches again.
                            String json = JsonUtils.toJson(horseInfos);
                            if (json != null) {
                                UserPrefs.INSTANCE.setHorseInfoData(json);
                            } else {
                                UserPrefs.INSTANCE.setHorseInfoData("");
                            }
                            AppMethodBeat.o(104782);
                        }
                    });
        }
        AppMethodBeat.o(104817);
    }

    private void downloadInBackground(HorseInfosBean.HorseInfoData horseInfoData) {
        AppMethodBeat.i(104860);
        downloadHorse(horseInfoData);
        AppMethodBeat.o(104860);
    }

    private void prepareHorse(HorseInfosBean.HorseInfoData horseInfoData) {
        AppMethodBeat.i(104847);
        if (horseInfoData == null) {
            AppMethodBeat.o(104847);
            return;
        }
        // A horse without a source path is skipped silently.
        if (!TextUtils.isEmpty(horseInfoData.getMovieSourcePath())) {
            String fileName = horseInfoData.getMovieLocalFileName();
            // A file already cached under the full-SVGA gift type is played at once without
            // downloading.
            boolean isExist = GiftCacheManager.getInstance().isGiftExist(fileName, GiftType.GIFT_FULL_SVGA.getValue());
            if (isExist) {
                enqueueHorse(horseInfoData);
            } else {
                // Created on first need; its single thread runs download setups one after another,
                // away from the caller's thread.
                if (executorService == null) executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> downloadInBackground(horseInfoData));
            }
        }
        AppMethodBeat.o(104847);
    }

    private void showDanmu(DanBaseItem danItem) {
        AppMethodBeat.i(104824);
        // Set before the view starts, so adds made in the meantime do not post message 1, and
        // pausing keeps the dispatcher from handing over a second entry. Only types 1 and 2 start
        // an animation.
        playing = true;
        if (giftPlayer != null)
            giftPlayer.setPaused(true);
        if (danItem.danType == DanBaseItem.PLAY_GUARDIAN_ENTER) {
            UserInfo userInfo = (UserInfo) danItem.object;
            // Guardian entries use the fixed guardian_anim.svga name, together with the user's
            // short nickname and profile image.
            horseView.showHorse("guardian_anim.svga", userInfo.getShortNickName(),
                    userInfo.profile_image);
        } else if (danItem.danType == DanBaseItem.PLAY_HORSE_ENTER) {
            HorseInfosBean.HorseInfoData horseInfo = (HorseInfosBean.HorseInfoData) danItem.object;
            // Horse entries play from the local folder that the download or the cache check
            // prepared.
            horseView.showHorseAnim(horseInfo.getLocalFolderPath(),
                    horseInfo.getShortNickName(),
                    horseInfo.profileImage,
                    horseInfo.pendantImage,
                    horseInfo.intimacyUserName,
                    horseInfo.intimacyType);
        }
        AppMethodBeat.o(104824);
    }

    /**
     * Drops queued and scheduled entries and clears the playing state, but keeps the handler and
     * queue so the controller can be used again. The dispatcher is unpaused so its own entries can
     * continue.
     */
    public void stop() {
        AppMethodBeat.i(104854);
        if (handler != null)
            handler.removeMessages(1);
        if (pendingItems != null)
            pendingItems.clear();
        if (horseView != null)
            horseView.release();
        playing = false;
        if (giftPlayer != null)
            giftPlayer.setPaused(false);
        AppMethodBeat.o(104854);
    }

    /**
     * Final teardown. With the handler null, addGuardian adds nothing, and with the queue null,
     * enqueueHorse returns early. shutdown lets already-submitted download setups finish.
     */
    public void release() {
        AppMethodBeat.i(104813);
        if (pendingItems != null)
            pendingItems.clear();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (horseView != null)
            horseView.reset();
        handler = null;
        if (executorService != null)
            executorService.shutdown();
        executorService = null;
        pendingItems = null;
        AppMethodBeat.o(104813);
    }

    @Override
    public void onFinished() {
        AppMethodBeat.i(104853);
        playing = false;
        if (giftPlayer != null)
            giftPlayer.setPaused(false);
        // The 300 ms delay leaves a gap between one animation ending and the next entry being
        // tried.
        if (pendingItems != null)
            handler.sendEmptyMessageDelayed(1, 300);
        AppMethodBeat.o(104853);
    }

    public void addGuardian(UserInfo userInfo) {
        AppMethodBeat.i(104828);
        if (pendingItems == null) {
            pendingItems = new ConcurrentLinkedQueue<>();
        }
        if (handler != null) {
            // Both entry kinds are built with score 1 and an empty message. The local queue is
            // FIFO, so entries play in arrival order.
            DanGuardianItem danItem = new DanGuardianItem(userInfo, "", DanBaseItem.PLAY_GUARDIAN_ENTER, 1);
            if (giftPlayer != null) {
                giftPlayer.enqueue(danItem);
            } else {
                pendingItems.add(danItem);
            }
            // While an animation runs, onFinished will post message 1, so posting here is needed
            // only when idle.
            if (!playing) {
                handler.sendEmptyMessage(1);
            }
        }
        AppMethodBeat.o(104828);
    }

    public void showUserHorse(UserHorseBean.UserHorseData horseInfo, UserInfo userInfo) {
        AppMethodBeat.i(104833);
        showUserHorseWithIntimacy(horseInfo, userInfo, null, 0);
        AppMethodBeat.o(104833);
    }

    public void showUserHorseWithIntimacy(UserHorseBean.UserHorseData horseInfo, UserInfo userInfo,
                                          UserInfo intimacyUserInfo, int intimacyType) {
        AppMethodBeat.i(104840);
        // Horses lacking either a start or an end time are ignored.
        if (horseInfo == null || TextUtils.isEmpty(horseInfo.start_time) ||
                TextUtils.isEmpty(horseInfo.end_time)) {
            AppMethodBeat.o(104840);
            return;
        }

        if (pendingItems == null) {
            pendingItems = new ConcurrentLinkedQueue<>();
        }
        if (horseInfos == null) {
            // The catalogue is not loaded yet, so this request only triggers a load and shows
            // nothing; later requests can find the horse.
            loadHorseInfos(false);
        } else {
            if (horseInfos.list != null) {
                HorseInfosBean.HorseInfoData horseInfoData = null;
                for (HorseInfosBean.HorseInfoData data : horseInfos.list) {
                    // The string horse_id is parsed on each pass and compared with the catalogue's
                    // numeric id; the first match wins.
                    int horseId = StringUtils.parseInt(horseInfo.horse_id);
                    if (horseId == data.horse_id) {
                        try {
                            // The per-user fields below are set on the clone, not on the catalogue
                            // entry.
                            horseInfoData = data.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // If there is no match, or the clone failed, nothing is shown.
                if (horseInfoData != null) {
                    // Starting at source type 1 allows the single fallback to type 2 in
                    // downloadHorse.
                    horseInfoData.setCrtSourceType(1);
                    // With no user, both name and portrait are empty. Otherwise the horse's own
                    // nick and portrait take priority, falling back to the user's short nickname
                    // and profile image.
                    horseInfoData.nickName = userInfo == null ? "" :
                            TextUtils.isEmpty(horseInfo.nick) ? userInfo.getShortNickName() : horseInfo.nick;
                    horseInfoData.profileImage = userInfo == null ? "" :
                            TextUtils.isEmpty(horseInfo.portrait) ? userInfo.profile_image : horseInfo.portrait;
                    // The user's pendant URL replaces the catalogue pendant only when that URL is
                    // present.
                    horseInfoData.pendantImage = userInfo != null && userInfo.extraBean.portraitPendantInfo != null &&
                            userInfo.extraBean.portraitPendantInfo.getUrl() != null ? userInfo.extraBean.portraitPendantInfo.getUrl() : horseInfoData.pendantImage;
                    horseInfoData.intimacyUserName = intimacyUserInfo != null ? intimacyUserInfo.getShortNickName() : "";
                    horseInfoData.intimacyType = intimacyType;
                    prepareHorse(horseInfoData);
                }
            } else {
                loadHorseInfos(false);
            }
        }
        AppMethodBeat.o(104840);
    }

    private void enqueueHorse(HorseInfosBean.HorseInfoData data) {
        AppMethodBeat.i(104843);
        // Once release has nulled these, downloads that complete afterwards are discarded here.
        if (pendingItems == null || handler == null) {
            AppMethodBeat.o(104843);
            return;
        }
        DanHorseItem danItem = new DanHorseItem(data, "", DanBaseItem.PLAY_HORSE_ENTER, 1);
        if (giftPlayer != null) {
            giftPlayer.enqueue(danItem);
        } else
            pendingItems.add(danItem);
        if (!playing) {
            handler.sendEmptyMessage(1);
        }
        AppMethodBeat.o(104843);
    }

    /**
     * Binds both item classes to showDanmu so the dispatcher can start them. From then on,
     * addGuardian and enqueueHorse send entries to the dispatcher instead of the local queue.
     */
    public void bindGiftPlayer(EventDispatcher giftPlayer) {
        AppMethodBeat.i(104857);
        this.giftPlayer = giftPlayer;
        giftPlayer.registerBinder(DanHorseItem.class, new ItemBinder<DanHorseItem>() {

            @Override
            public void bind(DanHorseItem item) {
                AppMethodBeat.i(104791);
                showDanmu(item);
                AppMethodBeat.o(104791);
            }
        });
        giftPlayer.registerBinder(DanGuardianItem.class, new ItemBinder<DanGuardianItem>() {
            @Override
            public void bind(DanGuardianItem item) {
                AppMethodBeat.i(104796);
                showDanmu(item);
                AppMethodBeat.o(104796);
            }
        });
        AppMethodBeat.o(104857);
    }

    public void attachHorseView(UserHorseView horseView) {
        AppMethodBeat.i(104804);
        this.horseView = horseView;
        // Registering as the listener is what delivers onFinished, which frees playback for the
        // next entry.
        horseView.setHorseAnimListener(this);
        AppMethodBeat.o(104804);
    }
}
