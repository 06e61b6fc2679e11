/*
 * A singleton front end turns named app events into LogBridge log records. Every tracker method
 * builds or forwards a property map and ends in reportEvent, which passes five values to
 * LogBridge.recordLog: a page, the event id, a module, a target, and the map. Some trackers fill
 * the page and target from the current StateManager state at call time. The property helpers read
 * and write LogBridge public params, and flush asks LogBridge to upload. Each method is bracketed
 * by AppMethodBeat.i/o with the same id, and early returns call o first so the pair stays
 * balanced.
 */
package com.lorrenia.framework.log;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

public class AppEventLogger {
    /**
     * Set once by getInstance under double-checked locking; volatile makes sure a thread that sees
     * it non-null also sees a fully constructed object.
     */
    private static volatile AppEventLogger instance;

    public static int batchSize = 20;

    /**
     * The unsynchronized null check keeps the common path lock-free, and the second check inside
     * the lock stops two racing threads from each creating an instance; the field is copied to a
     * local so o runs before the return.
     */
    public static AppEventLogger getInstance() {
        AppMethodBeat.i(63366);
        if (instance == null) {
            synchronized (AppEventLogger.class) {
                if (instance == null) {
                    instance = new AppEventLogger();
                }
            }
        }
        AppEventLogger appEventLogger = instance;
        AppMethodBeat.o(63366);
        return appEventLogger;
    }

    /**
     * The timestamps are in milliseconds from System.currentTimeMillis, and duration is whole
     * seconds truncated by integer division: a start 10 999 ms before the end gives duration 10,
     * and a startTime later than now gives a negative value.
     */
    public static Map<String, Object> buildVisitParams(long startTime) {
        AppMethodBeat.i(63416);
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "visit");
        long endTime = System.currentTimeMillis();
        properties.put("start_timestamp", startTime);
        properties.put("end_timestamp", endTime);
        properties.put("duration", (endTime - startTime) / 1000);
        AppMethodBeat.o(63416);
        return properties;
    }

    private AppEventLogger() {
    }

    /**
     * Unlike buildVisitParams, start_timestamp here is in seconds, not milliseconds, and there is
     * no module or target.
     */
    public void trackAppCreate() {
        AppMethodBeat.i(63401);
        Map<String, Object> properties = new ArrayMap<>();
        properties.put("start_timestamp", System.currentTimeMillis() / 1000);
        reportEvent(null, "application_create", null, null, properties);
        AppMethodBeat.o(63401);
    }

    /**
     * Only String values are kept and anything else is silently dropped. Keys already starting
     * with af_ pass through unchanged, and other keys are wrapped, so media_source becomes
     * af_media_source_qm. An input holding both x and af_x_qm maps to one key, and the later in
     * HashMap iteration wins. A null map throws here, outside reportEvent's catch.
     */
    public void trackAppsFlyerInstall(Map<String, Object> properties) {
        AppMethodBeat.i(63441);
        Map<String, Object> dataMap = new HashMap<>();
        for (String key : properties.keySet()) {
            Object value = properties.get(key);
            if (key.startsWith("af_")) {
                if (value instanceof String) {
                    dataMap.put(key, value);
                }
            } else if (value instanceof String) {
                dataMap.put("af_" + key + "_qm", value);
            }
        }
        String page = "af_page";
        // The same af_page string fills both the page and the target slot, and install is sent as
        // the module.
        reportEvent(page, "api", "install", page, dataMap);
        AppMethodBeat.o(63441);
    }

    @Deprecated
    public void trackAudioServerException(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63380);
        reportEvent(page, "audio_server_exception", module, target, properties);
        AppMethodBeat.o(63380);
    }

    /**
     * A null or empty page drops the event without reporting anything.
     */
    public void trackApiRequest(String page, String module, String target, long startTimestamp, long loadingTime, String action) {
        AppMethodBeat.i(63396);
        if (TextUtils.isEmpty(page)) {
            AppMethodBeat.o(63396);
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        // The provider value is the network operator name read from the application context, not a
        // caller-supplied value.
        properties.put("provider", NetworkUtils2.getNetworkOperatorName2(App.INSTANCE));
        properties.put("start_time", startTimestamp);
        properties.put("loading_time", loadingTime);
        properties.put("action", action);
        // Target goes into the third (module) slot and module into the fourth, the reverse of
        // trackClick's order.
        reportEvent(page, "api", target, module, properties);
        AppMethodBeat.o(63396);
    }

    public void trackClick(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63369);
        reportEvent(page, "click", module, target, properties);
        AppMethodBeat.o(63369);
    }

    public void trackClickWithPage(String module, Map<String, Object> properties) {
        AppMethodBeat.i(63371);
        // The page and target are read from StateManager each time this runs, so the event carries
        // whichever page is on top when it is called.
        reportEvent(StateManager.getInstance().getTopPageName(), "click", module, StateManager.getInstance().getCurrentSourceName(), properties);
        AppMethodBeat.o(63371);
    }

    public void trackDismiss(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63388);
        reportEvent(page, "dismiss", module, target, properties);
        AppMethodBeat.o(63388);
    }

    public void trackForbidden(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63390);
        reportEvent(page, "forbidden", module, target, properties);
        AppMethodBeat.o(63390);
    }

    public void trackHide(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63383);
        reportEvent(page, "hide", module, target, properties);
        AppMethodBeat.o(63383);
    }

    public void trackLatencyTest(String module, Map<String, Object> properties) {
        AppMethodBeat.i(63377);
        reportEvent(StateManager.getInstance().getTopPageName(), "latency_test", module, StateManager.getInstance().getCurrentSourceName(), properties);
        AppMethodBeat.o(63377);
    }

    public void trackLoad(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63392);
        reportEvent(page, "load", module, target, properties);
        AppMethodBeat.o(63392);
    }

    /**
     * No module or target is sent; BootTimeLogger uses this for boot timings on the splash page.
     */
    public void trackPerformance(String page, Map<String, Object> properties) {
        AppMethodBeat.i(63373);
        reportEvent(page, "performance", null, null, properties);
        AppMethodBeat.o(63373);
    }

    /**
     * Registers a parameter with LogBridge under this key, read back through getProperty and
     * dropped through removeCustomProperty.
     */
    public void setCustomProperty(String key, Object value) {
        AppMethodBeat.i(63412);
        LogBridge.INSTANCE.registerPublicParam(key, value);
        AppMethodBeat.o(63412);
    }

    public void removeCustomProperty(String key) {
        AppMethodBeat.i(63414);
        LogBridge.INSTANCE.unregisterPublicParam(key);
        AppMethodBeat.o(63414);
    }

    /**
     * Requests an upload of the records LogBridge holds right away instead of waiting for the
     * triggers LogReceiverRegistrar sets up.
     */
    public void flush() {
        AppMethodBeat.i(63367);
        LogBridge.INSTANCE.uploadLog();
        AppMethodBeat.o(63367);
    }

    public void trackPlaylist(Map<String, Object> properties) {
        AppMethodBeat.i(63404);
        // Page and target are both fixed to playlist and there is no module.
        reportEvent("playlist", "play", null, "playlist", properties);
        AppMethodBeat.o(63404);
    }

    public void trackPlay(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63381);
        reportEvent(page, "play", module, target, properties);
        AppMethodBeat.o(63381);
    }

    public void trackRegister(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63391);
        reportEvent(page, "register", module, target, properties);
        AppMethodBeat.o(63391);
    }

    public void trackQuit(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63451);
        reportEvent(page, "quit", module, target, properties);
        AppMethodBeat.o(63451);
    }

    public void trackReceive(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63387);
        reportEvent(page, "receive", module, target, properties);
        AppMethodBeat.o(63387);
    }

    public void trackScroll(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63393);
        reportEvent(page, "scroll", module, target, properties);
        AppMethodBeat.o(63393);
    }

    public void trackSensor(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63384);
        reportEvent(page, "sensor", module, target, properties);
        AppMethodBeat.o(63384);
    }

    public void trackShow(String page, String module, String target, Map<String, Object> properties) {
        AppMethodBeat.i(63382);
        reportEvent(page, "show", module, target, properties);
        AppMethodBeat.o(63382);
    }

    /**
     * dataSource must not be null because isEmpty is called on it; an empty string leaves
     * data_source out while the other fields are always put, even if null.
     */
    public void trackSing(String rInfo, String songId, int index, String pageName, String moduleName, String mediaType, String dataSource, String duetSource, String sourceId) {
        AppMethodBeat.i(63403);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("song_id", songId);
        dataMap.put("index", index);
        dataMap.put("r_info", rInfo);
        dataMap.put("source_id", sourceId);
        dataMap.put("duet_source", duetSource);
        dataMap.put("media_type", mediaType);
        if (!dataSource.isEmpty()) {
            dataMap.put("data_source", dataSource);
        }
        // Through trackClick this becomes a click event whose module is sing and whose target is
        // moduleName.
        getInstance().trackClick(pageName, "sing", moduleName, dataMap);
        AppMethodBeat.o(63403);
    }

    public void trackEnterRecording(String componentName, int position, String subPageName, String name, String rInfo, String pageName) {
        AppMethodBeat.i(63402);
        Map<String, Object> properties = new HashMap<>();
        // componentName is stored as song_id and pageName as source_id, while subPageName becomes
        // the event's page.
        properties.put("song_id", componentName);
        properties.put("index", position);
        properties.put("r_info", rInfo);
        properties.put("source_id", pageName);
        getInstance().trackClick(subPageName, "enter_recording", name, properties);
        // Uploads right after recording so this click is sent without waiting for a later trigger.
        flush();
        AppMethodBeat.o(63402);
    }

    public void trackUnfollow(String module, String from, Map<String, Object> dataMap) {
        AppMethodBeat.i(63407);
        // Through trackClick, module becomes the page, unfollow the module and from the target of
        // a click event.
        trackClick(module, "unfollow", from, dataMap);
        AppMethodBeat.o(63407);
    }

    public void trackUnfollowResult(String module, String from, String oldSource, String currentSource, boolean isSuccess) {
        AppMethodBeat.i(63408);
        // The map is built from alternating key and value arguments, with result set to success or
        // failed from isSuccess.
        trackUnfollow(module, from, CollectionUtils.buildMap("user_id", oldSource, "target_id", currentSource, "result", isSuccess ? "success" : "failed"));
        AppMethodBeat.o(63408);
    }

    public void trackUpload(String eventId, String activePage, String buttonId, Map<String, Object> properties) {
        AppMethodBeat.i(63398);
        // Despite the parameter names, eventId fills the page slot, activePage the module and
        // buttonId the target.
        reportEvent(eventId, "upload", activePage, buttonId, properties);
        AppMethodBeat.o(63398);
    }

    public void trackVipSubscribe(String activePage, String buttonId, String from, Map<String, Object> properties) {
        AppMethodBeat.i(63375);
        // The from value goes into the module slot and buttonId into the target; trackVideoCall
        // and trackVisit put buttonId in the module slot and from in the target instead.
        reportEvent(activePage, "vip_subscribe", from, buttonId, properties);
        AppMethodBeat.o(63375);
    }

    public void trackVideoCall(String activePage, String buttonId, String from, Map<String, Object> properties) {
        AppMethodBeat.i(63378);
        reportEvent(activePage, "video_call", buttonId, from, properties);
        AppMethodBeat.o(63378);
    }

    public void trackVisit(String activePage, String buttonId, String from, Map<String, Object> properties) {
        AppMethodBeat.i(63385);
        reportEvent(activePage, "visit", buttonId, from, properties);
        AppMethodBeat.o(63385);
    }

    public void trackVisitWithPage(String activePage, Map<String, Object> properties) {
        AppMethodBeat.i(63386);
        // Here activePage is sent as the module, and the page and target come from StateManager at
        // call time.
        reportEvent(StateManager.getInstance().getTopPageName(), "visit", activePage, StateManager.getInstance().getCurrentSourceName(), properties);
        AppMethodBeat.o(63386);
    }

    public void trackFollow(String module, String from, Map<String, Object> dataMap) {
        AppMethodBeat.i(63405);
        String debugInfo = "page = " + module + " source = " + from;
        trackClick(module, "follow", from, dataMap);
        AppMethodBeat.o(63405);
    }

    public void trackFollowResult(String module, String from, String oldSource, String currentSource, boolean isSuccess) {
        AppMethodBeat.i(63406);
        trackFollow(module, from, CollectionUtils.buildMap("user_id", oldSource, "target_id", currentSource, "result", isSuccess ? "success" : "failed"));
        AppMethodBeat.o(63406);
    }

    /**
     * The network fields are always put; reason is added only when non-empty, so a successful call
     * with a null reason carries no reason key.
     */
    public void trackNetworkRequest(String page, String target, String module, long startTime, long loadingTime, String action, long size, int index, String reason, String protocol, boolean supportQuic, long rtt) {
        AppMethodBeat.i(63395);
        Map<String, Object> properties = new HashMap<>();
        properties.put("provider", NetworkUtils2.getNetworkOperatorName2(App.INSTANCE));
        properties.put("start_time", startTime);
        properties.put("loading_time", loadingTime);
        properties.put("action", action);
        properties.put("size", size);
        properties.put("index", index);
        properties.put("protocol", protocol);
        properties.put("support_quic", supportQuic);
        properties.put("rtt", rtt);
        if (!TextUtils.isEmpty(reason)) {
            properties.put("reason", reason);
        }
        reportEvent(page, "api", module, target, properties);
        AppMethodBeat.o(63395);
    }

    /**
     * A null or empty module drops the event.
     */
    public void trackResourceLoad(String module, String provider, String page, long startTime, long loadingTime, String responseCode, int connectionTime, long size) {
        AppMethodBeat.i(63397);
        if (TextUtils.isEmpty(module)) {
            AppMethodBeat.o(63397);
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        // The provider key holds the network operator name; the provider parameter is sent as the
        // event target instead.
        properties.put("provider", NetworkUtils2.getNetworkOperatorName2(App.INSTANCE));
        properties.put("start_time", startTime);
        properties.put("loading_time", loadingTime);
        // responseCode is stored under action and connectionTime under index, the keys
        // trackNetworkRequest uses for its own action and index values.
        properties.put("action", responseCode);
        properties.put("index", connectionTime);
        properties.put("size", size);
        // Module fills the page slot, page the module slot and provider the target slot.
        reportEvent(module, "api", page, provider, properties);
        AppMethodBeat.o(63397);
    }

    public void trackDownload(String module, String provider, String page, Map<String, Object> properties) {
        AppMethodBeat.i(63399);
        reportEvent(module, "download", provider, page, properties);
        AppMethodBeat.o(63399);
    }

    /**
     * Every tracker funnels into this; catching Throwable means a failure inside LogBridge, even
     * an Error, is printed and never reaches the calling screen.
     */
    public void reportEvent(String componentName, String eventId, String eventCategory, String followType, Map<String, Object> dataMap) {
        AppMethodBeat.i(63411);
        try {
            LogBridge.INSTANCE.recordLog(componentName, eventId, eventCategory, followType, dataMap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        AppMethodBeat.o(63411);
    }

    /**
     * Returns what LogBridge holds for a name set through setCustomProperty.
     */
    public Object getProperty(String propertyName) {
        AppMethodBeat.i(63413);
        Object o = LogBridge.INSTANCE.getPublicParam(propertyName);
        AppMethodBeat.o(63413);
        return o;
    }

    public void trackConnectionTest(String networkResult) {
        AppMethodBeat.i(63444);
        // A runtime page, request event and conn_test module with no target, and the result string
        // as the only property.
        reportEvent("runtime", "request", "conn_test", null, CollectionUtils.buildMap("result", networkResult));
        AppMethodBeat.o(63444);
    }

    public void trackLoginPageDeeplink(boolean isSuccess, String deeplinkType) {
        AppMethodBeat.i(63421);
        String module = "login_page";
        // login_page is both page and target; the result is success or failed from isSuccess, with
        // deeplinkType stored as action.
        reportEvent(module, "request", "deeplink", module, CollectionUtils.buildMap("result", isSuccess ? "success" : "failed", "action", deeplinkType));
        AppMethodBeat.o(63421);
    }

    public void trackSplashDeeplink(String networkResult, String deeplinkType, boolean componentName) {
        AppMethodBeat.i(63422);
        // hasLoadPopular is read from AppPreferences at call time, and the boolean componentName
        // parameter is stored as is_alive.
        reportEvent("splash", "request", "defer_deeplink", "splash", CollectionUtils.buildMap("link_from", networkResult, "hasLoadPopular", AppPreferences.INSTANCE.getHasLoadPopular(), "action", deeplinkType, "is_alive", componentName));
        AppMethodBeat.o(63422);
    }

    public void trackClickAction(String eventId, String buttonId, String activePage, Map<String, Object> properties) {
        AppMethodBeat.i(63465);
        // The same slot order as trackPartyPushStream and trackPartyPullStream: eventId as page,
        // buttonId as module, activePage as target.
        reportEvent(eventId, "click", buttonId, activePage, properties);
        AppMethodBeat.o(63465);
    }

    public void trackPartyPushStream(String eventId, String buttonId, String activePage, Map<String, Object> properties) {
        AppMethodBeat.i(63456);
        reportEvent(eventId, "party_push_stream", buttonId, activePage, properties);
        AppMethodBeat.o(63456);
    }

    public void trackPartyPullStream(String eventId, String buttonId, String activePage, Map<String, Object> properties) {
        AppMethodBeat.i(63460);
        reportEvent(eventId, "party_pull_stream", buttonId, activePage, properties);
        AppMethodBeat.o(63460);
    }
}
