/*
 * Keeps a catalogue of effects in five categories (bubble, barrage, card, name highlight, noble)
 * plus the current user's effects, and makes sure each effect's package is on disk.
 * preloadAllEffects fetches the catalogue, stores the five lists and calls
 * downloadMissingResources. That method queues downloads for missing packages and hands packages
 * already present to a background parse task. When a download completes or a parse runs,
 * applyResourcePaths reads the extracted folder and writes colors and file paths onto the matching
 * list entries. The find methods first start a preload if no list is loaded, and the two getters
 * swap the user's effect for the resolved catalogue entry.
 */
package com.lorrenia.live.effect.resource;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.model.response.EffectInfoResponse;
import com.lorrenia.live.model.response.UserEffectInfoResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.EffectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EffectResourceManager {
    private String tag = EffectResourceManager.class.getSimpleName();

    /**
     * The current user's effect per category, replaced whenever loadUserEffects receives data.
     */
    private EffectModel bubbleEffect;
    private EffectModel barrageEffect;
    private EffectModel cardEffect;
    private EffectModel nameHighEffect;
    private EffectModel nobleEffect;

    /**
     * Catalogue per category, null until a successful preload with data; preloadIfEmpty sends a
     * request only while all five are null, and applyResourcePaths mutates their entries in place.
     */
    private List<EffectModel> bubbleList;
    private List<EffectModel> barrageList;
    private List<EffectModel> cardList;
    private List<EffectModel> nameHighList;
    private List<EffectModel> nobleList;
    /**
     * Background file looked up in bubble, barrage and card packages; noble packages use
     * bgImageName instead.
     */
    private String bgNinePatchName = "background_android.9.png";
    private String bgImageName = "background_android.png";

    private EffectResourceHelper resourceHelper;

    /**
     * Failure counter for the catalogue request: three failures in a row stop the retries, and a
     * success or any call to preloadIfEmpty resets it.
     */
    private int preloadRetryCount = 0;
    /**
     * True while a catalogue request is in flight, so lookups through preloadIfEmpty do not start
     * a second one.
     */
    private boolean preloading = false;
    private int userRetryCount = 0;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EffectResourceManager sInstance;

    /**
     * Set when a download queue starts and cleared when the listener reports the queue is over;
     * while set, downloadMissingResources builds tasks but does not queue them.
     */
    private boolean downloading = false;
    /**
     * Time of the last refreshEffects run; starting at 0 means the first call is never throttled.
     */
    private long lastPreloadTime = 0;

    public static EffectResourceManager getInstance() {
        if (sInstance == null) {
            synchronized (EffectResourceManager.class) {
                if (sInstance == null) {
                    sInstance = new EffectResourceManager();
                }
            }
        }
        return sInstance;
    }

    public EffectResourceManager() {
        resourceHelper = new EffectResourceHelper();
    }

    private void preloadIfEmpty() {
        // Each lookup resets the retry budget of the catalogue request, whether or not it starts
        // one.
        preloadRetryCount = 0;
        // 所有列表都为空才发请求
        if (bubbleList == null
                && barrageList == null
                && cardList == null
                && nameHighList == null
                && nobleList == null
                && !preloading) {
            preloadAllEffects();
        }
    }

    /**
     * Receives the queue started by downloadMissingResources; each task's tag is the EffectModel
     * it was created for.
     */
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
            super.onDownloadComplete(task);
            final Object userData = task.getTag();
            EffectModel effectModel = (EffectModel) userData;
            // A package whose extracted folder already has images is not unzipped again; otherwise
            // paths are applied only if unzipping the downloaded file succeeds, so a failed unzip
            // leaves the entry's img and color as they were.
            if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))) {
                if (resourceHelper.unzipGift(task.getUrl())) {
                    applyResourcePaths(effectModel);
                }
            } else {
                applyResourcePaths(effectModel);
            }
            if (AppConfig.INSTANCE.isDebug()) {
                Logger.verboseTagged(tag, "onDownloadComplete downloadEffectResources ->" + JsonUtils.toJson(effectModel) + "; getZipFileName->" + resourceHelper.getFileName(effectModel.iconUrl));
            }
        }

        @Override
        public void onDownloadTaskOver() {
            super.onDownloadTaskOver();
            Logger.verboseTagged(tag, "onDownloadTaskOver downloadEffectResources Finish ->");
            // Clearing the flag lets the next downloadMissingResources call queue tasks again.
            downloading = false;
        }

        @Override
        public void onDownloadError(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            Logger.verboseTagged(tag, "onDownloadTaskError: " + task.getUrl());
            final EffectModel userData = (EffectModel) task.getTag();
            // Model fields are added only when the tag is present; the download URL is always
            // reported.
            Map<String, Object> extra = new HashMap<>();
            if (userData != null) {
                extra.put("privilegeId", userData.privilegeId);
                extra.put("nobleId", userData.nobleId);
                extra.put("iconUrl", userData.iconUrl);
            }
            extra.put("zipUrl", task.getUrl());
            reportError("105002003", "noble resource download failure", extra);
        }
    };

    /**
     * Queues downloads for effect packages missing locally and parses the ones already on disk.
     */
    private void downloadMissingResources() {
        // 启动下载任务
        List<com.liulishuo.filedownloader.BaseDownloadTask> downloadTaskList = new ArrayList<>();
        // Models whose iconUrl yields no file name (empty, no slash, or trailing slash) go into
        // neither list and are skipped.
        List<EffectModel> parseTaskList = new ArrayList<>();
        if (bubbleList != null && !bubbleList.isEmpty()) {
            Iterator<EffectModel> ite = bubbleList.iterator();
            while (ite.hasNext()) {
                EffectModel effectModel = ite.next();
                String zipFileName = resourceHelper.getFileName(effectModel.iconUrl);
                if (!TextUtils.isEmpty(zipFileName)) {
                    // Example: iconUrl "…/bubble1.zip" is downloaded only when folder "bubble1"
                    // has no images and "bubble1.zip" is absent; the task saves to the helper
                    // folder plus "bubble1.zip" and downloads even if a file already sits at that
                    // path.
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))
                            && !resourceHelper.isZipExists(resourceHelper.getFileName(effectModel.iconUrl))) {
                        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(effectModel.iconUrl).setTag(effectModel)
                                .setPath(resourceHelper.getFolderPath() + resourceHelper.getFileName(effectModel.iconUrl))
                                .setForceReDownload(true);
                        downloadTaskList.add(task);
                    } else {
                        parseTaskList.add(effectModel);
                    }
                }
            }
        }

        // Same rule as for bubbles; the card, name highlight and noble loops below repeat it and
        // feed the same two lists.
        if (barrageList != null && !barrageList.isEmpty()) {
            Iterator<EffectModel> ite = barrageList.iterator();
            while (ite.hasNext()) {
                EffectModel effectModel = ite.next();
                String zipFileName = resourceHelper.getFileName(effectModel.iconUrl);
                if (!TextUtils.isEmpty(zipFileName)) {
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))
                            && !resourceHelper.isZipExists(resourceHelper.getFileName(effectModel.iconUrl))) {
                        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(effectModel.iconUrl).setTag(effectModel)
                                .setPath(resourceHelper.getFolderPath() + resourceHelper.getFileName(effectModel.iconUrl))
                                .setForceReDownload(true);
                        downloadTaskList.add(task);
                    } else {
                        parseTaskList.add(effectModel);
                    }
                }
            }
        }

        if (cardList != null && !cardList.isEmpty()) {
            Iterator<EffectModel> ite = cardList.iterator();
            while (ite.hasNext()) {
                EffectModel effectModel = ite.next();
                String zipFileName = resourceHelper.getFileName(effectModel.iconUrl);
                if (!TextUtils.isEmpty(zipFileName)) {
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))
                            && !resourceHelper.isZipExists(resourceHelper.getFileName(effectModel.iconUrl))) {
                        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(effectModel.iconUrl).setTag(effectModel)
                                .setPath(resourceHelper.getFolderPath() + resourceHelper.getFileName(effectModel.iconUrl))
                                .setForceReDownload(true);
                        downloadTaskList.add(task);
                    } else {
                        parseTaskList.add(effectModel);
                    }
                }
            }
        }

        if (nameHighList != null && !nameHighList.isEmpty()) {
            Iterator<EffectModel> ite = nameHighList.iterator();
            while (ite.hasNext()) {
                EffectModel effectModel = ite.next();
                String zipFileName = resourceHelper.getFileName(effectModel.iconUrl);
                if (!TextUtils.isEmpty(zipFileName)) {
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))
                            && !resourceHelper.isZipExists(resourceHelper.getFileName(effectModel.iconUrl))) {
                        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(effectModel.iconUrl).setTag(effectModel)
                                .setPath(resourceHelper.getFolderPath() + resourceHelper.getFileName(effectModel.iconUrl))
                                .setForceReDownload(true);
                        downloadTaskList.add(task);
                    } else {
                        parseTaskList.add(effectModel);
                    }
                }
            }
        }

        // Noble entries pass the same check; applyResourcePaths later matches them by nobleId
        // rather than privilegeId.
        if (nobleList != null && !nobleList.isEmpty()) {
            Iterator<EffectModel> ite = nobleList.iterator();
            while (ite.hasNext()) {
                EffectModel effectModel = ite.next();
                String zipFileName = resourceHelper.getFileName(effectModel.iconUrl);
                if (!TextUtils.isEmpty(zipFileName)) {
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effectModel.iconUrl))
                            && !resourceHelper.isZipExists(resourceHelper.getFileName(effectModel.iconUrl))) {
                        com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(effectModel.iconUrl).setTag(effectModel)
                                .setPath(resourceHelper.getFolderPath() + resourceHelper.getFileName(effectModel.iconUrl))
                                .setForceReDownload(true);
                        downloadTaskList.add(task);
                    } else {
                        parseTaskList.add(effectModel);
                    }
                }
            }
        }

        // Only one queue runs at a time: if one is still going, the tasks built here are not
        // queued, and those packages wait for a later call after the flag clears.
        if (!downloading && !downloadTaskList.isEmpty()) {
            DownloadManager.getInstance().newQueue(downloadTaskList, downloadCallback);
            downloading = true;
        }

        if (!parseTaskList.isEmpty()) {
            // Local packages are unzipped and read on the RxJava io scheduler rather than on the
            // calling thread.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new EffectParseTask(parseTaskList));
        }
    }

    /**
     * For each model found locally, unzips the stored zip when the extracted folder has no images,
     * then fills paths; a failed unzip skips that entry.
     */
    private class EffectParseTask implements Runnable {
        List<EffectModel> effects;

        public EffectParseTask(List<EffectModel> users) {
            this.effects = users;
        }

        @Override
        public void run() {
            Logger.verboseTagged(tag, "ParsingLocalEffectModelRunnable start ->");
            if (effects != null) {
                Iterator<EffectModel> ite = effects.iterator();
                while (ite.hasNext()) {
                    final EffectModel effect = ite.next();
                    if (!resourceHelper.isResourceCached(resourceHelper.getZipName(effect.iconUrl))) {
                        if (resourceHelper.unzipGift(effect.iconUrl)) {
                            applyResourcePaths(effect);
                        }
                    } else {
                        applyResourcePaths(effect);
                    }
                }
            }
            Logger.verboseTagged(tag, "ParsingLocalEffectModelRunnable Finish ->");
        }
    }

    /**
     * Calls preloadIfEmpty first, so a lookup made before the catalogue arrives returns null and
     * starts the request; returns the first entry with that nobleId.
     */
    public EffectModel findNobleEffect(String nobleId) {
        preloadIfEmpty();
        EffectModel effectInfo = null;
        if (!TextUtils.isEmpty(nobleId) && nobleList != null && !nobleList.isEmpty()) {
            Iterator<EffectModel> ite = nobleList.iterator();
            while (ite.hasNext()) {
                EffectModel effect = ite.next();
                if (nobleId.equals(effect.nobleId)) {
                    return effect;
                }
            }
        }
        return effectInfo;
    }

    /**
     * Null for an empty id or an unloaded or empty list; otherwise the first bubble entry with
     * that privilegeId.
     */
    public EffectModel findBubbleEffect(String privilegeId) {
        preloadIfEmpty();
        EffectModel effectInfo = null;
        if (!TextUtils.isEmpty(privilegeId) && bubbleList != null && !bubbleList.isEmpty()) {
            effectInfo = findEffectById(privilegeId, bubbleList);
        }
        return effectInfo;
    }

    public EffectModel findBarrageEffect(String privilegeId) {
        preloadIfEmpty();
        EffectModel effectInfo = null;
        if (!TextUtils.isEmpty(privilegeId) && barrageList != null && !barrageList.isEmpty()) {
            effectInfo = findEffectById(privilegeId, barrageList);
        }
        return effectInfo;
    }

    public EffectModel findCardEffect(String privilegeId) {
        preloadIfEmpty();
        EffectModel effectInfo = null;
        if (!TextUtils.isEmpty(privilegeId) && cardList != null && !cardList.isEmpty()) {
            effectInfo = findEffectById(privilegeId, cardList);
        }
        return effectInfo;
    }

    public EffectModel findNameHighEffect(String privilegeId) {
        preloadIfEmpty();
        EffectModel effectInfo = null;
        if (!TextUtils.isEmpty(privilegeId) && nameHighList != null && !nameHighList.isEmpty()) {
            effectInfo = findEffectById(privilegeId, nameHighList);
        }
        return effectInfo;
    }

    /**
     * Linear scan that returns the first entry whose privilegeId equals the given one, or null;
     * callers have already checked the id is non-empty.
     */
    private EffectModel findEffectById(String privilegeId, List<EffectModel> list) {
        Iterator<EffectModel> ite = list.iterator();
        while (ite.hasNext()) {
            EffectModel effect = ite.next();
            if (privilegeId.equals(effect.privilegeId)) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Fills resolved values on catalogue entries for one finished package. Every list is searched
     * for an entry sharing the model's privilegeId (the noble list by nobleId), each search
     * stopping at its first match, so a model from one list also updates a same-id entry in
     * another list.
     */
    private void applyResourcePaths(final EffectModel userData) {
        String privilegeId = userData.privilegeId;
        if (bubbleList != null && !bubbleList.isEmpty()) {
            Iterator<EffectModel> ite = bubbleList.iterator();
            while (ite.hasNext()) {
                EffectModel effect = ite.next();
                if (effect.privilegeId.equals(privilegeId)) {
                    // config.json sits at the root of the extracted folder; when it is missing or
                    // unreadable, color keeps its old value, while img is always overwritten, with
                    // an empty string if the nine-patch file is absent.
                    JSONObject json = resourceHelper.readConfigJson(resourceHelper.getZipName(effect.iconUrl), "config");
                    if (json != null) {
                        String color = json.optString("color", "");
                        effect.color = color;
                    }
                    String bgPath = resourceHelper.findResourceFile(effect.iconUrl, bgNinePatchName);
                    effect.img = bgPath;
                    break;
                }
            }
        }

        if (barrageList != null && !barrageList.isEmpty()) {
            Iterator<EffectModel> ite = barrageList.iterator();
            while (ite.hasNext()) {
                EffectModel effect = ite.next();
                if (effect.privilegeId.equals(privilegeId)) {
                    JSONObject json = resourceHelper.readConfigJson(resourceHelper.getZipName(effect.iconUrl), "config");
                    if (json != null) {
                        // Barrage differs from bubble only in the default color used when
                        // config.json has no "color" key.
                        String color = json.optString("color", "#FF4572");
                        effect.color = color;
                    }
                    String bgPath = resourceHelper.findResourceFile(effect.iconUrl, bgNinePatchName);
                    effect.img = bgPath;
                    break;
                }
            }
        }

        if (cardList != null && !cardList.isEmpty()) {
            Iterator<EffectModel> ite = cardList.iterator();
            while (ite.hasNext()) {
                EffectModel effect = ite.next();
                if (effect.privilegeId.equals(privilegeId)) {
                    // Card packages are not read for config; they supply the nine-patch image and
                    // a video background, each an empty string when the file is absent.
                    String bgPath = resourceHelper.findResourceFile(effect.iconUrl, bgNinePatchName);
                    effect.img = bgPath;
                    String bgPath2 = resourceHelper.findResourceFile(effect.iconUrl, "video_background.mp4");
                    effect.videoBackground = bgPath2;
                    break;
                }
            }
        }

        if (nameHighList != null && !nameHighList.isEmpty()) {
            Iterator<EffectModel> ite = nameHighList.iterator();
            while (ite.hasNext()) {
                EffectModel effect = ite.next();
                if (effect.privilegeId.equals(privilegeId)) {
                    // Name highlight takes both colors from config.json, each defaulting to
                    // "#FF4572", and sets no image.
                    JSONObject json = resourceHelper.readConfigJson(resourceHelper.getZipName(effect.iconUrl), "config");
                    if (json != null) {
                        String color = json.optString("color", "#FF4572");
                        effect.color = color;
                        String highLightColor = json.optString("highlightColor", "#FF4572");
                        effect.highlightColor = highLightColor;
                    }
                    break;
                }
            }
        }

        // Noble entries are matched by nobleId and use the plain background image instead of the
        // nine-patch.
        String nobleId = userData.nobleId;
        if (nobleList != null && !nobleList.isEmpty()) {
            Iterator<EffectModel> ite = nobleList.iterator();
            while (ite.hasNext()) {
                EffectModel noble = ite.next();
                if (noble.nobleId.equals(nobleId)) {
                    String bgPath = resourceHelper.findResourceFile(noble.iconUrl, bgImageName);
                    noble.img = bgPath;
                    break;
                }
            }
        }
    }

    /**
     * A user effect whose img is still empty is replaced by the catalogue entry with the same
     * privilegeId, which carries resolved paths. With no match, the user effect is kept as is.
     */
    public EffectModel getBubbleEffect() {
        if (bubbleEffect != null && TextUtils.isEmpty(bubbleEffect.img)) {
            EffectModel found = findBubbleEffect(bubbleEffect.privilegeId);
            if (found != null) {
                bubbleEffect = found;
            }
        }
        return bubbleEffect;
    }

    /**
     * Same swap as getBubbleEffect, using the barrage catalogue; later calls search again only
     * while the stored effect's img is still empty.
     */
    public EffectModel getBarrageEffect() {
        if (barrageEffect != null && TextUtils.isEmpty(barrageEffect.img)) {
            EffectModel found = findBarrageEffect(barrageEffect.privilegeId);
            if (found != null) {
                barrageEffect = found;
            }
        }
        return barrageEffect;
    }

    /**
     * Allows one refresh per 30 seconds: a call 20 s after a refresh returns at once, while one 31
     * s after refreshes again. The timestamp is taken once both requests are sent, not when they
     * finish.
     */
    public void refreshEffects() {
        if (System.currentTimeMillis() - lastPreloadTime < 30 * 1000) {
            return;
        }
        preloadAllEffects();
        loadUserEffects();
        lastPreloadTime = System.currentTimeMillis();
    }

    /**
     * Fetches the current user's effects on the io scheduler; each retry calls this method again
     * with a new callback.
     */
    public void loadUserEffects() {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onUserEffectResponse((UserEffectInfoResponse) data);
            }

            public void onUserEffectResponse(UserEffectInfoResponse data) {
                Logger.verboseTagged("LiveSDK", "effect loadUserEffectRes is main thread: " + (Thread.currentThread() == Looper.getMainLooper().getThread()));

                // A success resets the failure counter; a response with no data keeps the effects
                // stored earlier.
                userRetryCount = 0;
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.verboseTagged(tag, "UserEffectInfoResponse->" + JsonUtils.toJson(data));
                }
                if (data != null && data.getData() != null) {
                    bubbleEffect = data.getData().bubble;
                    barrageEffect = data.getData().barrage;
                    cardEffect = data.getData().card;
                    nameHighEffect = data.getData().name_high;
                    nobleEffect = data.getData().noble;
                    Logger.verboseTagged(tag, "preloaded UserEffectInfoResponse success->");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Counts 1 and 2 trigger another request and count 3 reports code "105002002" with
                // the API path. The counter is not reset here, so after that any failing call
                // reports at once until a success resets it.
                userRetryCount++;
                if (userRetryCount < 3) {
                    loadUserEffects();
                } else {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("code", errorCode);
                    extra.put("msg", errorMsg);
                    extra.put("api", "/live/effect/get-user-effect");
                    reportError("105002002", errorMsg, extra);
                }
            }
        };
        ResponseSubscriber responseSubscriber = new ResponseSubscriber<>(responseCallback);
        LiveApi.INSTANCE.getService()
                .getUserEffectInfo(UserManager2.INSTANCE.getCurrentUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseSubscriber);
    }

    /**
     * Requests the full catalogue; preloading stays true until a response or a failure arrives.
     */
    public void preloadAllEffects() {
        Logger.verboseTagged(tag, "preloaded preloadEffectRes");
        preloading = true;
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleEffectResponse((EffectInfoResponse) data);
            }

            public void handleEffectResponse(EffectInfoResponse data) {
                preloadRetryCount = 0;
                preloading = false;
                // GiftManager.giftsLoaded is set on every successful response, even one that
                // carries no data.
                GiftManager.giftsLoaded = true;

                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.verboseTagged(tag, "EffectInfoResponse->" + JsonUtils.toJson(data));
                }
                if (data != null && data.getData() != null) {
                    // Lists are replaced wholesale, so the new entries have no resolved paths
                    // until downloadMissingResources and the tasks it starts fill them in.
                    bubbleList = data.getData().getBubble();
                    cardList = data.getData().getCard();
                    barrageList = data.getData().getBarrage();
                    nameHighList = data.getData().getName_high();
                    nobleList = data.getData().getNoble();
                    downloadMissingResources();
                    Logger.verboseTagged(tag, "preloaded EffectInfoResponse success");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Clearing preloading lets preloadIfEmpty start a fresh request once retries stop;
                // as in loadUserEffects, counts 1 and 2 retry and count 3 reports code
                // "105002001".
                preloading = false;
                preloadRetryCount++;
                if (preloadRetryCount < 3) {
                    preloadAllEffects();
                } else {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("code", errorCode);
                    extra.put("msg", errorMsg);
                    extra.put("api", "/live/effect/get-all-effect");
                    reportError("105002001", errorMsg, extra);
                }
            }
        };
        ResponseSubscriber responseSubscriber = new ResponseSubscriber<>(responseCallback);
        LiveApi.INSTANCE.getService()
                .getAllEffectInfo(UserManager2.INSTANCE.getCurrentUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseSubscriber);
    }

    /**
     * Catches and logs any exception from the error reporter, so reporting from a network or
     * download callback cannot throw back into it.
     */
    public void reportError(String code, String msg, Map<String, Object> extra) {
        try {
            AppRouter.reportErrorWithExtras(code, msg, extra);
        } catch (Exception e) {
            Log.e(tag, "reportPsiPullError", e);
        }
    }
}
