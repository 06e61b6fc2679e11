/*
 * Loads one splash ad for a unit and tells the listener whether the ad is ready. load() either
 * reuses a campaign from CaptureController's cache or starts a server request with a timeout
 * posted on the main-thread handler. A campaign then goes through handleCampaign, which either
 * reports it right away or fetches its zip, HTML, video or image resources. Those asynchronous
 * results come back as handler messages or callbacks and end in notifyLoaded or handleError.
 * handleError allows one fallback to a cached campaign before notifyFailed, and callbackDone
 * ensures each load call reports at most one outcome. The config, splash view, size and listener
 * setters are meant to run before load, because load and the resource loaders read config and
 * splashView directly.
 */
package com.mbridge.msdk.splash.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.UnitSetting;
import com.mbridge.msdk.config.script.ScriptManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.PrizeWheelPresenter;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.foundation.same.info.DisplayInfoUtil;
import com.mbridge.msdk.foundation.same.net.request.RequestController;
import com.mbridge.msdk.foundation.same.net.request.RequestParams;
import com.mbridge.msdk.foundation.same.net.util.ParamUtil;
import com.mbridge.msdk.foundation.same.net.util.UrlProvider;
import com.mbridge.msdk.foundation.same.report.BatchReportManager;
import com.mbridge.msdk.foundation.same.report.ReportUtil;
import com.mbridge.msdk.foundation.tools.FamilyActivityTimers;
import com.mbridge.msdk.foundation.tools.FqciUtil;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.foundation.tools.PlayerAnalytics;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringUtil;
import com.mbridge.msdk.mbsignalcommon.listener.DefaultWebViewListener;
import com.mbridge.msdk.splash.entity.SplashReportData;
import com.mbridge.msdk.splash.listener.SplashLoadListener;
import com.mbridge.msdk.splash.net.SplashRequestController;
import com.mbridge.msdk.splash.net.SplashResponseHandler;
import com.mbridge.msdk.splash.report.SplashReporter;
import com.mbridge.msdk.splash.signal.SignalHelper;
import com.mbridge.msdk.splash.signal.SplashSignalCommunicationImpl;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;
import com.mbridge.msdk.videocommon.download.VideoDownloadManager;
import com.mbridge.msdk.videocommon.download.ZipResourceManager;
import com.mbridge.msdk.videocommon.listener.UnitCacheListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SplashLoader {
    /**
     * Tag used when logging the error message of a failed server response.
     */
    private static String TAG = "SplashLoadManager";
    Context context;
    private ZipResourceManager.DownloadListener zipDownloadListener;
    private MBSplashView splashView;
    private UnitSetting config;
    private String placementId;
    private String unitId;
    private long customTimeout;
    private SplashLoadListener listener;
    private UnitCacheListener unitCacheListener;
    private int loadType;
    private String requestId = "";
    /**
     * Cleared at the start of every load and set by the first notifyLoaded or notifyFailed that
     * gets through. It is volatile and checked inside synchronized methods, so a late timeout, web
     * error or resource callback cannot report a second outcome.
     */
    private volatile boolean callbackDone;
    private int height;
    private int width;
    /**
     * Sent as the "offset" request parameter. It goes up by one for each valid response, wraps
     * back to 0 once it passes the config's max offset, and resets to 0 whenever a request or
     * response fails.
     */
    private int requestOffset;
    /**
     * Set to true only on the network path of load. The first handleError after that clears it and
     * tries a cached campaign instead of failing. While it is still true, notifyLoaded also stores
     * the ready campaign in the cache.
     */
    private boolean retryPending;
    /**
     * Session id from the last server response, sent back with the next request so the server can
     * link them.
     */
    private String sessionId;
    /**
     * Token of the current load. The timeout runnable and the asynchronous resource and webview
     * callbacks use it when they report errors.
     */
    private String requestKey;
    private boolean useSignal;
    private int mode;
    /**
     * Effective timeout of the current load, chosen in load() from the reload timeouts, the custom
     * timeout or the config load timeout.
     */
    private long timeoutMillis;

    /**
     * Main-looper handler that brings background download results back to the main thread. Message
     * 1 means a zip is ready, 2 carries an error string and 3 means a video is cached. It also
     * runs timeoutRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            AppMethodBeat.i(18732);
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    Object obj = message.obj;
                    // For zip downloads, arg1 carries the load type captured when the download
                    // started, not the current loadType field.
                    int index = message.arg1;
                    if (obj instanceof CampaignEx) {
                        CampaignEx campaignEx = (CampaignEx) obj;
                        // The webview is pointed at the local path that ZipResourceManager
                        // resolves for the campaign's zip URL.
                        String path = ZipResourceManager.getInstance().getResourcePath(campaignEx.getAdZip());
                        SplashLoader.this.loadWebPage(path, campaignEx, index);
                        break;
                    }
                    break;
                case 2:
                    Object obj1 = message.obj;
                    if (obj1 instanceof String) {
                        // Errors from any resource loader use the current requestKey and loadType,
                        // so they can still trigger the one cached-campaign fallback.
                        SplashLoader.this.handleError(obj1.toString(), requestKey, loadType);
                        break;
                    }
                    break;
                case 3:
                    Object obj2 = message.obj;
                    if (obj2 instanceof CampaignEx) {
                        // A cached video only counts as loaded if notifyLoaded's readiness check
                        // passes as well.
                        SplashLoader.this.notifyLoaded((CampaignEx) obj2, loadType);
                        break;
                    }
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(18732);
        }
    };

    /**
     * A customTimeoutMillis of zero or less tells load() to use the config's load timeout instead.
     * The context comes from the SDK controller, not from the caller.
     */
    public SplashLoader(String placementId, String unitId, long customTimeoutMillis) {
        AppMethodBeat.i(18738);
        this.context = SdkController.getInstance().getContext();
        this.placementId = placementId;
        this.unitId = unitId;
        this.customTimeout = customTimeoutMillis;
        AppMethodBeat.o(18738);
    }

    /**
     * Removes any pending timeout. Both notify methods call it before reporting, so a finished
     * load is not later failed with "load timeout".
     */
    private void cancelTimeout() {
        AppMethodBeat.i(18814);
        handler.removeCallbacks(timeoutRunnable);
        AppMethodBeat.o(18814);
    }

    // Writes the inline ad HTML (with the injected script) to a local file and loads it in the webview.
    private void cacheHtmlAd(CampaignEx campaignEx, int requestType) {
        AppMethodBeat.i(18837);
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            try {
                // The ad HTML field may already be a file path, because a successful pass replaces
                // it with the written file's absolute path. In that case the existing file is
                // reused and nothing is written.
                String adHtml = campaignEx.getAdHtml();
                file = new File(adHtml);
                if (!file.exists()) {
                    String dir = DirectoryManager.getPath(DirectoryType.MBRIDGE_700_HTML);
                    // The file is named after the MD5 of the normalized markup, so identical HTML
                    // maps to one file and is written only once. If the hash is empty, the current
                    // time in milliseconds is used instead.
                    String md5 = SameMD5.getMD5(StringUtil.normalize(campaignEx.getAdHtml()));
                    if (TextUtils.isEmpty(md5)) {
                        md5 = String.valueOf(System.currentTimeMillis());
                    }
                    String fileName = md5 + ".html";
                    file = new File(dir, fileName);
                    if (!file.exists()) {
                        fileOutputStream = new FileOutputStream(file);
                        // The shared script is wrapped in a script tag and placed before the ad
                        // markup, so it runs before the ad's own code in the page.
                        fileOutputStream.write(("<script>" + ScriptManager.getInstance().getScript() + "</script>" + campaignEx.getAdHtml()).getBytes());
                        fileOutputStream.flush();
                    }
                }
                ReportUtil.reportHtmlCache(campaignEx, "", unitId, "6");
            } catch (Exception e) {
                e.printStackTrace();
                // A write failure clears the MRAID value and reports the failure. Control still
                // reaches the readability check below, which then decides between loading the page
                // and raising an error.
                campaignEx.setMraid("");
                ReportUtil.reportHtmlCache(campaignEx, e.getMessage(), unitId, "6");
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            // The page loads only from an existing, readable regular file. The campaign's HTML
            // field is updated to that path first, which lets a later pass skip the write.
            if (file.exists() && file.isFile() && file.canRead()) {
                campaignEx.setAdHtml(file.getAbsolutePath());
                loadWebPage("file:////" + file.getAbsolutePath(), campaignEx, requestType);
            } else {
                handleError("html file write failed", requestKey, requestType);
            }
        } catch (Exception e) {
            handleError(e.getMessage(), requestKey, requestType);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        AppMethodBeat.o(18837);
    }

    /**
     * The listener is kept in a field so release() can drop it. Both outcomes are posted to the
     * handler: success as message 1 with the load type in arg1, failure as message 2. This keeps
     * webview work on the main thread.
     */
    private void downloadZip(final CampaignEx campaignEx, final int loadType) {
        AppMethodBeat.i(18841);
        zipDownloadListener = new ZipResourceManager.DownloadListener() {
            @Override
            public final void onSuccess(String path) {
                AppMethodBeat.i(18783);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = campaignEx;
                message.arg1 = loadType;
                handler.sendMessage(message);
                AppMethodBeat.o(18783);
            }

            @Override
            public final void onFailed(String error, String zipUrl) {
                AppMethodBeat.i(18787);
                Message message = Message.obtain();
                message.what = 2;
                message.obj = error;
                handler.sendMessage(message);
                AppMethodBeat.o(18787);
            }
        };
        ZipResourceManager.getInstance().download(campaignEx.getAdZip(), zipDownloadListener);
        AppMethodBeat.o(18841);
    }

    /**
     * The campaign is registered in a unit cache for ad type 297. If the video is already ready,
     * the view is marked ready and notified at once. Otherwise a download starts, and the listener
     * later posts message 3 on success or message 2 with the reason on failure.
     */
    private void loadVideo(final CampaignEx campaignEx, int i) {
        AppMethodBeat.i(18861);
        unitCacheListener = new UnitCacheListener() {
            @Override
            public final void onSuccess(String msg) {
                AppMethodBeat.i(18742);
                // The view's video-ready flag is set before the message is posted, so the
                // readiness check in notifyLoaded can see it.
                splashView.setVideoReady(true);
                Message message = Message.obtain();
                message.obj = campaignEx;
                message.what = 3;
                handler.sendMessage(message);
                AppMethodBeat.o(18742);
            }

            @Override
            public final void onFailed(String reason, String adSource) {
                AppMethodBeat.i(18745);
                splashView.setVideoReady(false);
                Message message = Message.obtain();
                message.obj = reason;
                message.what = 2;
                handler.sendMessage(message);
                AppMethodBeat.o(18745);
            }
        };
        List<CampaignEx> arrayList = new ArrayList<>();
        arrayList.add(campaignEx);
        VideoDownloadManager.getInstance().createUnitCache(context, unitId, arrayList, 297, unitCacheListener);
        if (VideoDownloadManager.getInstance().isReady(297, unitId, campaignEx.isBidCampaign())) {
            splashView.setVideoReady(true);
            notifyLoaded(campaignEx, i);
        } else {
            VideoDownloadManager.getInstance().load(unitId);
        }
        AppMethodBeat.o(18861);
    }

    /**
     * Clears the load listener, so notifyLoaded and notifyFailed stop reporting. It also drops
     * this object's references to the zip and video listeners. It does not cancel the timeout or
     * any downloads already running.
     */
    public final void release() {
        if (listener != null) {
            listener = null;
        }
        if (unitCacheListener != null) {
            unitCacheListener = null;
        }
        if (zipDownloadListener != null) {
            zipDownloadListener = null;
        }
    }

    /**
     * Resource state on the view is cleared first. Then every non-empty resource kind starts its
     * own loader, so one campaign may start several at once. Each success path ends in
     * notifyLoaded, which reports only once its readiness check passes and no outcome has been
     * sent yet.
     */
    private void loadResources(CampaignEx campaignEx, int loadType) {
        AppMethodBeat.i(18819);
        splashView.clearResState();
        if (!TextUtils.isEmpty(campaignEx.getAdZip())) {
            downloadZip(campaignEx, loadType);
        }
        if (!TextUtils.isEmpty(campaignEx.getAdHtml())) {
            cacheHtmlAd(campaignEx, loadType);
        }
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            loadVideo(campaignEx, loadType);
        }
        if (!TextUtils.isEmpty(campaignEx.getImageUrl())) {
            loadImage(campaignEx, loadType);
        }
        AppMethodBeat.o(18819);
    }

    /**
     * Image success calls notifyLoaded directly from the loader callback. Image failure goes
     * through the handler as message 2, converting a null reason to the string "null".
     */
    private void loadImage(final CampaignEx campaignEx, final int loadType) {
        AppMethodBeat.i(18823);
        ImageLoader.getInstance(SdkController.getInstance().getContext()).load(campaignEx.getImageUrl(), new ImageLoadListener() {
            @Override
            public final void onSuccessLoad(Bitmap bitmap, String str) {
                AppMethodBeat.i(18753);
                notifyLoaded(campaignEx, loadType);
                AppMethodBeat.o(18753);
            }

            @Override
            public final void onFailedLoad(String str, String str2) {
                Message message = Message.obtain();
                message.obj = String.valueOf(str);
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        AppMethodBeat.o(18823);
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setConfig(UnitSetting config) {
        this.config = config;
    }

    /**
     * If CaptureController already considers the view and campaign ready, it is reported without
     * fetching anything. Otherwise its resources are loaded.
     */
    private void handleCampaign(CampaignEx campaignEx, int loadType) {
        AppMethodBeat.i(18803);
        if (CaptureController.isReady(splashView, campaignEx)) {
            notifyLoaded(campaignEx, loadType);
        } else {
            loadResources(campaignEx, loadType);
        }
        AppMethodBeat.o(18803);
    }

    public final void setSplashView(MBSplashView splashView) {
        this.splashView = splashView;
    }

    public final void setUseSignal(boolean useSignal) {
        this.useSignal = useSignal;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setUnitSize(int widthPx, int heightPx) {
        this.width = widthPx;
        this.height = heightPx;
    }

    /**
     * Resets the one-outcome flag and records the token and load type for the callbacks. It then
     * decides between serving a cached campaign and making a network request. Only the network
     * path starts the timeout and arms the cache fallback.
     */
    public final void load(String token, final int loadType) {
        long customTimeoutMillis;
        AppMethodBeat.i(18768);
        callbackDone = false;
        requestKey = token;
        this.loadType = loadType;
        CampaignEx cached = CaptureController.getCachedCampaign(splashView, placementId, unitId, token, useSignal, mode, false, false);
        // A timestamp of 0 means no cached campaign. That value sends the flow to the network
        // branch below.
        long timestamp = cached != null ? cached.getTimestamp() : 0;
        // With cache-first enabled, any load type except reload (1) uses an existing cached
        // campaign immediately. That path starts no timeout and does not arm retryPending.
        if (this.config.getCacheFirst() == 1 && loadType != 1 && cached != null) {
            handleCampaign(cached, loadType);
            AppMethodBeat.o(18768);
            return;
        }
        retryPending = true;
        if (loadType == 1) {
            List<Integer> timeouts = this.config.getReloadTimeouts();
            // For reload, the first reload timeout is given in seconds. For example, [5] gives
            // 5000 ms, and a missing or empty list gives 30000 ms.
            if (timeouts == null || timeouts.size() <= 0) {
                customTimeoutMillis = 30000;
            } else {
                customTimeoutMillis = (long) (1000 * timeouts.get(0).intValue());
            }
            timeoutMillis = customTimeoutMillis;
        } else {
            customTimeoutMillis = this.customTimeout;
            // For other load types, a positive custom timeout wins. For example, 3000 gives 3000
            // ms, while 0 falls back to the config load timeout.
            timeoutMillis = customTimeoutMillis <= 0 ? this.config.getLoadTimeout() : customTimeoutMillis;
        }
        // A request is made when there is no cached timestamp or when a token is supplied. Token
        // loads always go to the network, even when a cached campaign exists.
        if (this.config == null || timestamp <= 0 || !TextUtils.isEmpty(token)) {
            startTimeout(timeoutMillis);
            requestUnit(context, token, loadType);
        } else if (System.currentTimeMillis() - timestamp > ((long) (this.config.getCacheExpireSeconds() * 1000))) {
            startTimeout(timeoutMillis);
            requestUnit(context, token, loadType);
        } else {
            // A fresh cached entry is served without a timeout. Because retryPending is true here,
            // notifyLoaded will cache it again.
            handleCampaign(cached, loadType);
        }
        AppMethodBeat.o(18768);
    }

    /**
     * Synchronized with notifyLoaded so only one outcome wins. If success was already reported, a
     * later failure is dropped silently.
     */
    private synchronized void notifyFailed(String error, int loadType) {
        AppMethodBeat.i(18812);
        if (!callbackDone) {
            cancelTimeout();
            callbackDone = true;
            SplashLoadListener loadListener = this.listener;
            if (loadListener != null) {
                loadListener.onLoadFailed(error, loadType);
            }
        }
        AppMethodBeat.o(18812);
    }

    /**
     * Goes through handleError rather than notifyFailed, so a timeout on the network path can
     * still fall back once to a cached campaign.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            AppMethodBeat.i(18792);
            handleError("load timeout", requestKey, loadType);
            AppMethodBeat.o(18792);
        }
    };

    private void startTimeout(long timeoutMillis) {
        AppMethodBeat.i(18770);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
        AppMethodBeat.o(18770);
    }

    /**
     * Checks the context and unit id, then builds the request parameters. It adds the token only
     * when one is non-empty and sends the request to a URL chosen for that token. Every failure,
     * including exceptions thrown while building or sending, goes through handleError.
     */
    private void requestUnit(Context ctx, final String token, final int loadType) {
        AppMethodBeat.i(18786);
        try {
            if (ctx == null) {
                handleError("Context is null", token, loadType);
                AppMethodBeat.o(18786);
                return;
            } else if (PlayerAnalytics.isEmpty(unitId)) {
                handleError("UnitId is null", token, loadType);
                AppMethodBeat.o(18786);
                return;
            } else {
                final SplashResponseHandler responseHandler;
                RequestParams buildRequestParams = buildRequestParams(loadType, sessionId);
                if (buildRequestParams == null) {
                    handleError("Load param is null", token, loadType);
                    AppMethodBeat.o(18786);
                    return;
                }
                if (!(buildRequestParams == null || TextUtils.isEmpty(token))) {
                    buildRequestParams.add("token", token);
                }
                final RequestController requestController = new SplashRequestController(ctx);
                responseHandler = new SplashResponseHandler(loadType) {
                    @Override
                    public final void onLoadSuccess(CampaignUnit campaignUnit, int requestType) {
                        AppMethodBeat.i(18790);
                        try {
                            List<CampaignEx> list;
                            // Only the first ad of the response is considered, even when the unit
                            // contains several.
                            if (!(campaignUnit == null || campaignUnit.getAds() == null)) {
                                list = new ArrayList<>();
                                final CampaignEx campaignEx = (CampaignEx) campaignUnit.getAds().get(0);
                                campaignEx.setCampaignUnitId(SplashLoader.this.unitId);
                                // Database cleanup and campaign recording run on a separate
                                // thread, so the response callback is not blocked.
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        AppMethodBeat.i(18784);
                                        PrizeWheelPresenter.getInstance(DatabaseHelper.getInstance(SplashLoader.this.context)).clearExpired();
                                        FamilyActivityTimers.recordCampaign(SplashLoader.this.context, campaignEx);
                                        AppMethodBeat.o(18784);
                                    }
                                }).start();
                                sessionId = campaignUnit.getSessionId();
                                // A campaign with offer type 99, or with neither a zip nor HTML,
                                // is dropped. An empty list then fails below as "invalid
                                // campaign".
                                if (!(campaignEx.getOfferType() == 99 || (TextUtils.isEmpty(campaignEx.getAdZip()) && TextUtils.isEmpty(campaignEx.getAdHtml())))) {
                                    list.add(campaignEx);
                                }
                            } else {
                                list = null;
                            }
                            if (list == null || list.size() <= 0) {
                                handleError("invalid  campaign", token, requestType);
                            } else {
                                try {
                                    requestOffset++;
                                    UnitSetting setting = config;
                                    // For example, with max offset 3, successive valid responses
                                    // send offsets 1, 2 and 3. The fourth pushes it to 4, which is
                                    // above 3, so it resets to 0. A null config also resets it.
                                    if (setting == null || requestOffset > setting.getMaxOffset()) {
                                        requestOffset = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CampaignEx firstCampaign = list.get(0);
                                // A campaign with no zip and HTML lacking the template marker is
                                // treated as MRAID. Otherwise it is marked as a template, which
                                // changes when the webview counts as ready in onPageFinished.
                                if (TextUtils.isEmpty(firstCampaign.getAdZip()) && (TextUtils.isEmpty(firstCampaign.getAdHtml()) || !firstCampaign.getAdHtml().contains("<MBTPLMARK>"))) {
                                    firstCampaign.setHasMBTplMark(false);
                                    firstCampaign.setIsMraid(true);
                                } else {
                                    firstCampaign.setHasMBTplMark(true);
                                    firstCampaign.setIsMraid(false);
                                }
                                handleCampaign(firstCampaign, requestType);
                            }
                            // The request id is recorded after the campaign has been handed off.
                            // getRequestId() returns the id from the most recent response.
                            requestId = campaignUnit.getRequestId();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            handleError("Exception after load success", token, requestType);
                            requestOffset = 0;
                        }
                        AppMethodBeat.o(18790);
                    }

                    @Override
                    public final void onLoadFailed(int errCode, String errMsg) {
                        AppMethodBeat.i(18793);
                        MBLogger.d(SplashLoader.TAG, errMsg);
                        handleError(errMsg, token, loadType);
                        requestOffset = 0;
                        AppMethodBeat.o(18793);
                    }
                };
                // The response handler is tagged with the token, unit, placement and ad type 297
                // before sending, so it can handle the response for the right unit.
                responseHandler.setToken(token);
                responseHandler.targetUnitId = unitId;
                responseHandler.targetPlacementId = placementId;
                responseHandler.adType = 297;
                // The alternate send is used only for loads without a token, and only when the URL
                // provider enables it.
                if (UrlProvider.getInstance().isAlternateEnabled() && TextUtils.isEmpty(token)) {
                    requestController.sendAlternate(1, UrlProvider.getInstance().getUrl(token), buildRequestParams, responseHandler);
                } else {
                    requestController.send(1, UrlProvider.getInstance().getUrl(token), buildRequestParams, responseHandler);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleError("Load exception", token, loadType);
            requestOffset = 0;
        }
        AppMethodBeat.o(18786);
    }

    /**
     * Builds the server query for one ad. The sign is the MD5 of app id plus app key. The ad count
     * is fixed at 1. Session id, offset and unit size come from this object's state, with unit
     * size formatted as width "x" height, for example 1080x1920.
     */
    private RequestParams buildRequestParams(int loadType, String sessionId) {
        AppMethodBeat.i(18796);
        String appId = SdkController.getInstance().getAppId();
        String md5 = SameMD5.getMD5(SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey());
        RequestParams params = new RequestParams();
        String displayInfo = DisplayInfoUtil.build(unitId, "splash");
        String fqci = FqciUtil.getFqci(context, unitId);
        ParamUtil.put(params, "app_id", appId);
        ParamUtil.put(params, "unit_id", unitId);
        if (!TextUtils.isEmpty(placementId)) {
            ParamUtil.put(params, MBridgeConstans.PLACEMENT_ID, placementId);
        }
        ParamUtil.put(params, "sign", md5);
        ParamUtil.put(params, "req_type", loadType + "");
        ParamUtil.put(params, "ad_num", "1");
        ParamUtil.put(params, "tnum", "1");
        ParamUtil.put(params, "only_impression", "1");
        ParamUtil.put(params, "ping_mode", "1");
        ParamUtil.put(params, "display_info", displayInfo);
        ParamUtil.put(params, "fqci", fqci);
        ParamUtil.put(params, "session_id", sessionId);
        ParamUtil.put(params, "ad_type", 297 + "");
        ParamUtil.put(params, "offset", requestOffset + "");
        ParamUtil.put(params, "unit_size", width + "x" + height);
        AppMethodBeat.o(18796);
        return params;
    }

    public final void setListener(SplashLoadListener splashLoadListener) {
        this.listener = splashLoadListener;
    }

    /**
     * Reports success at most once per load, and only when CaptureController accepts the view and
     * campaign as ready. Callers that fire before every resource is ready are ignored, and a later
     * callback can report once readiness is reached.
     */
    private synchronized void notifyLoaded(CampaignEx ad, int loadType) {
        AppMethodBeat.i(18808);
        if (CaptureController.isReady(splashView, ad) && !callbackDone) {
            cancelTimeout();
            if (retryPending) {
                // Only loads that went through the network path cache the campaign. After a cache
                // fallback, retryPending is already false, so the cached campaign is not written
                // again.
                CaptureController.cacheCampaign(ad, unitId);
            }
            callbackDone = true;
            SplashLoadListener loadListener = this.listener;
            if (loadListener != null) {
                loadListener.onLoadSuccess(ad, loadType);
            }
        }
        AppMethodBeat.o(18808);
    }

    /**
     * The first error after a network request clears retryPending and tries the cache. Any later
     * error, or an error on a path where retryPending is false, reports failure directly.
     */
    private void handleError(String error, String token, int loadType) {
        AppMethodBeat.i(18810);
        if (retryPending) {
            retryPending = false;
            retryLoad(error, loadType, token);
            AppMethodBeat.o(18810);
            return;
        }
        notifyFailed(error, loadType);
        AppMethodBeat.o(18810);
    }

    private void retryLoad(String error, int loadType, String token) {
        AppMethodBeat.i(18811);
        // Looks up a cached campaign for the same token, passing true where load() passes false.
        // The original error is reported only if no cached campaign is found.
        CampaignEx cache = CaptureController.getCachedCampaign(splashView, placementId, unitId, token, useSignal, mode, true, false);
        if (cache != null) {
            handleCampaign(cache, loadType);
        } else {
            notifyFailed(error, loadType);
        }
        AppMethodBeat.o(18811);
    }

    /**
     * Does nothing if the splash view or its webview is missing. In that case only a pending
     * timeout, if one was started, ends the load. Otherwise it attaches a fresh signal bridge and
     * a listener, then loads the URL unless the webview is destroyed.
     */
    private void loadWebPage(String webPageUrl, final CampaignEx campaignEx, final int loadType) {
        AppMethodBeat.i(18847);
        if (!(splashView == null || splashView.getSplashWebview() == null)) {
            SplashReporter.reportLoadStart(SplashReportData.create().setCampaignId(campaignEx.getId()).setRequestIdNotice(campaignEx.getRequestIdNotice()).setUnitId(unitId).setBid(campaignEx.isBidCampaign()), unitId);
            // The signal bridge gets only this campaign, along with the signal flag as 1 or 0 and
            // the mode, so the page's script calls act on the ad being loaded.
            SplashSignalCommunicationImpl signalImpl = new SplashSignalCommunicationImpl(splashView.getContext(), placementId, unitId);
            List<CampaignEx> arrayList = new ArrayList<>();
            arrayList.add(campaignEx);
            signalImpl.setCampaigns(arrayList);
            signalImpl.setUseSignal(useSignal ? 1 : 0);
            signalImpl.setMode(mode);
            splashView.setSplashSignalCommunicationImpl(signalImpl);
            // The start time is captured here, so each load-result report measures the time from
            // this point.
            final long currentTimeMillis = System.currentTimeMillis();
            final MBSplashWebview splashWebview = splashView.getSplashWebview();
            splashWebview.setWebViewListener(new DefaultWebViewListener() {
                @Override
                public final void readyState(WebView webView, int status) {
                    AppMethodBeat.i(18774);
                    // Ready state 1 marks the H5 content ready only the first time, guarded by
                    // isH5Ready, and then notifies and reports success. Any other state is treated
                    // as a failure.
                    if (status == 1) {
                        super.readyState(webView, status);
                        if (!splashView.isH5Ready()) {
                            splashView.setH5Ready(true);
                            notifyLoaded(campaignEx, loadType);
                            reportFailure(campaignEx, "", 1);
                        }
                        SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "", currentTimeMillis, 1);
                    } else {
                        handleError("readyState 2", requestKey, loadType);
                        reportFailure(campaignEx, "readyState 2", 2);
                        SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "readyState 2", currentTimeMillis, 3);
                    }
                    AppMethodBeat.o(18774);
                }

                @Override
                public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    AppMethodBeat.i(18780);
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // Web errors go through handleError, so they can still fall back to a cached
                    // campaign. The report includes the error code with the description.
                    handleError(description, requestKey, loadType);
                    reportFailure(campaignEx, description, 2);
                    SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "error code:" + errorCode + description, currentTimeMillis, 3);
                    AppMethodBeat.o(18780);
                }

                @Override
                public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                    AppMethodBeat.i(18785);
                    super.onReceivedSslError(webView, sslErrorHandler, error);
                    // SSL errors are reported with the failing URL and handled like other web
                    // errors, after the superclass handler has run.
                    handleError("onReceivedSslError:" + error.getUrl(), requestKey, loadType);
                    reportFailure(campaignEx, "onReceivedSslError:" + error.getUrl(), 2);
                    SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "error url:" + error.getUrl(), currentTimeMillis, 3);
                    AppMethodBeat.o(18785);
                }

                @Override
                public final void onPageFinished(WebView webView, String url) {
                    AppMethodBeat.i(18789);
                    super.onPageFinished(webView, url);
                    // Only campaigns without the template marker count as ready when the page
                    // finishes. Template campaigns wait for readyState instead.
                    if (!campaignEx.isHasMBTplMark()) {
                        MBLogger.d("WindVaneWebView", "onPageFinished OK");
                        if (!splashView.isH5Ready()) {
                            splashView.setH5Ready(true);
                            notifyLoaded(campaignEx, loadType);
                            reportFailure(campaignEx, "", 1);
                        }
                        SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "", currentTimeMillis, 1);
                    }
                    // The signal helper is told about every finished page, whichever readiness
                    // path the campaign takes.
                    SignalHelper.notifyPageFinished(webView);
                    AppMethodBeat.o(18789);
                }
            });
            // A destroyed webview cannot load a page, so the load fails through handleError
            // instead of calling loadUrl.
            if (splashWebview.isDestoryed()) {
                handleError("webview has destory", requestKey, loadType);
                SplashReporter.reportLoadResult(SdkController.getInstance().getContext(), campaignEx, unitId, "webview had destory", currentTimeMillis, 3);
            } else {
                splashWebview.loadUrl(webPageUrl);
            }
        }
        AppMethodBeat.o(18847);
    }

    /**
     * Builds a load-result report with the reason and a result code: callers pass 1 for success
     * and 2 for failure. The report is added to the batch when batching is enabled, and sent at
     * once otherwise.
     */
    private void reportFailure(CampaignEx campaignEx, String message, int requestType) {
        AppMethodBeat.i(18856);
        String currentUnitId = unitId;
        SplashReportData reportData = SplashReportData.create().setCampaignId(campaignEx.getId()).setUnitId(unitId).setRequestIdNotice(campaignEx.getRequestIdNotice()).setReason(message).setResult(requestType).setBid(campaignEx.isBidCampaign());
        if (reportData != null) {
            reportData.setKey("2000068");
            if (BatchReportManager.getInstance().isEnabled()) {
                BatchReportManager.getInstance().addReport(reportData.build());
            } else {
                ReportUtil.report(reportData.build(), SdkController.getInstance().getContext(), currentUnitId);
            }
        }
        AppMethodBeat.o(18856);
    }
}
