/*
 * Static helpers that each report one share-related analytics event through AppEventLogger. Most
 * take the page name from StateManager's top page, while a few fix it to "sharepage",
 * "sharepage_web" or "share_to_friend". Every event takes StateManager's current source name as
 * its source. Parameters go into maps built by CollectionUtils.buildMap from key, value pairs, or
 * assembled by hand. Nothing is kept between calls.
 */
package com.lorrenia.quasato.share;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.utils.TrackTypeChecker;

import java.util.HashMap;
import java.util.Map;

public class ShareTracker {
    /**
     * The checks run in order and the first match wins; anything unmatched returns null.
     * trackShareClick and trackShareShow use this result as the event name, so an unmatched type
     * reports a null event name.
     */
    public static String getShareType(String strType) {
        AppMethodBeat.i(58405);
        if (TrackTypeChecker.isCollabInvite(strType)) {
            AppMethodBeat.o(58405);
            return "launch";
        } else if (TrackTypeChecker.isCollabJoin(strType)) {
            AppMethodBeat.o(58405);
            return "join";
        } else if (TrackTypeChecker.isAudioOrVideoNative(strType)) {
            AppMethodBeat.o(58405);
            return "solo";
        } else if (TrackTypeChecker.isHookName(strType)) {
            AppMethodBeat.o(58405);
            return "hook";
        } else {
            AppMethodBeat.o(58405);
            return null;
        }
    }

    public static void trackFunctionPanelClick(String recordingId) {
        AppMethodBeat.i(58433);
        // The recording id is sent under the key image_id, not recording_id.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "function_panel", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("image_id", recordingId));
        AppMethodBeat.o(58433);
    }

    public static void trackInviteResult(String recordingId, String mediaType, int  invite_number, boolean isInviteSended) {
        AppMethodBeat.i(58397);
        // result is "success" or "failed"; trackSongShareResult uses "fail" for the failing case
        // instead.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "invite", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("recording_id", recordingId, "media_type", mediaType, "choose_number", invite_number, "result", isInviteSended ? "success" : "failed"));
        AppMethodBeat.o(58397);
    }

    public static void trackSharePage(String strTrackId, String strTrackType, String knownSource) {
        AppMethodBeat.i(58450);
        // knownSource goes under params_channel and the track type goes under tag_id.
        AppEventLogger.getInstance().reportEvent("sharepage", "click", "share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("image_id", strTrackId, "params_channel", knownSource, "tag_id", strTrackType));
        AppMethodBeat.o(58450);
    }

    public static void trackShare(String recordingId, String shareSource) {
        AppMethodBeat.i(58443);
        // Passing null makes trackShareWithParams start from a fresh map.
        trackShareWithParams(recordingId, shareSource, null);
        AppMethodBeat.o(58443);
    }

    /**
     * A non-null params map is written into directly. Afterwards it keeps recording_id and
     * params_channel, and any values it already had under those keys are overwritten.
     */
    public static void trackShareWithParams(String recordingId, String channelName, @Nullable HashMap<String, Object> params) {
        AppMethodBeat.i(58447);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("recording_id", recordingId);
        params.put("params_channel", channelName);
        // The event always goes to the fixed page "sharepage", whatever the current top page is.
        AppEventLogger.getInstance().reportEvent("sharepage", "click", "share", StateManager.getInstance().getCurrentSourceName(), params);
        AppMethodBeat.o(58447);
    }

    public static void trackShareWithSource(String recordingId, String channelName, String shareSource) {
        AppMethodBeat.i(58444);
        Map params = new HashMap();
        params.put("recording_id", recordingId);
        params.put("params_channel", channelName);
        // A null shareSource leaves the key out here, whereas trackShareChannel,
        // trackVipShareWithSource and trackWebShare send an empty string instead.
        if (shareSource != null) {
            params.put("share_source", shareSource);
        }
        AppEventLogger.getInstance().reportEvent("sharepage", "click", "share", StateManager.getInstance().getCurrentSourceName(), params);
        AppMethodBeat.o(58444);
    }

    public static void trackShareChannel(String channelName, String shareSource, Map<String, Object> params) {
        AppMethodBeat.i(58425);
        // A null shareSource is replaced with an empty string before the map is built, so the
        // share_source key is always present.
        if (shareSource == null) {
            shareSource = "";
        }
        Map paramsMap = CollectionUtils.buildMap("params_channel", channelName, "share_source", shareSource);
        // Caller params are merged last, so they override params_channel and share_source when
        // they use the same keys.
        if (params != null) {
            paramsMap.putAll(params);
        }
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "share", StateManager.getInstance().getCurrentSourceName(), paramsMap);
        AppMethodBeat.o(58425);
    }
    public static void trackShareWindowHide(boolean share){
        AppMethodBeat.i(58421);
        // The boolean is passed as it is, unlike trackCloseResult, which turns its flag into the
        // string "true" or "false".
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "hide", "sharewindow", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("share", share));
        AppMethodBeat.o(58421);
    }
    public static void trackShareWindowShow(){
        AppMethodBeat.i(58418);
        // No params map is built; null is passed to the logger.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "show", "sharewindow", StateManager.getInstance().getCurrentSourceName(), null);
        AppMethodBeat.o(58418);
    }
    public static void trackCloseResult(boolean joined) {
        AppMethodBeat.i(58403);
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "close", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("result", joined ? "true" : "false"));
        AppMethodBeat.o(58403);
    }

    public static void trackShareClick(@Nullable String recordingId, String type, String mediaType) {
        AppMethodBeat.i(58394);
            // The event name comes from getShareType(mediaType), and type goes under
            // params_channel; mediaType itself is not sent.
            AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", getShareType(mediaType), StateManager.getInstance().getCurrentSourceName(), CollectionUtils
                    .buildMap("recording_id", recordingId, "params_channel", type));
        AppMethodBeat.o(58394);
    }

    public static void trackShareShow(String recordingId, String mediaType) {
        AppMethodBeat.i(58389);
        // Here mediaType is both mapped to the event name and sent as a parameter.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "show", getShareType(mediaType), StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("recording_id", recordingId, "media_type", mediaType));
        AppMethodBeat.o(58389);
    }

    public static void trackStrongShareRecording() {
        AppMethodBeat.i(58402);
            // Both strong-share helpers pass the same "strongshare" and "recording" pair; this one
            // goes through trackClick, and trackStrongShareEnd goes through trackShow.
            AppEventLogger.getInstance().trackClick("strongshare", "recording", StateManager.getInstance().getCurrentSourceName(), null);
        AppMethodBeat.o(58402);
    }

    public static void trackStrongShareEnd() {
        AppMethodBeat.i(58400);
            AppEventLogger.getInstance().trackShow("strongshare", "recording", StateManager.getInstance().getCurrentSourceName(), null);
        AppMethodBeat.o(58400);
    }

    public static void trackShareButtonClick(String recordingId) {
        AppMethodBeat.i(58436);
            // Like trackFunctionPanelClick, this sends the recording id under image_id.
            AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "share_button", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("image_id", recordingId));
        AppMethodBeat.o(58436);
    }

    public static void trackWhatsappShareClick(String recordingId, @Nullable String content) {
        AppMethodBeat.i(58441);
        // content may be null and is sent under tag_id as it is.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "share_whatsapp_button", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap
                ("image_id", recordingId, "tag_id", content));
        AppMethodBeat.o(58441);
    }

    public static void trackWhatsappRecordingClick(String recordingId) {
        AppMethodBeat.i(58439);
        // Same event name as trackWhatsappShareClick, but the id is keyed by recording_id instead
        // of image_id.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "share_whatsapp_button", StateManager.getInstance().getCurrentSourceName(), CollectionUtils
                .buildMap("recording_id", recordingId));
        AppMethodBeat.o(58439);
    }

    public static void trackSongShareResult(String recordingId, String songId, boolean result) {
        AppMethodBeat.i(58464);
        // result is reported as "success" or "fail", with the song id alongside.
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils
                .buildMap("recording_id", recordingId, "song_id", songId, "result", result ? "success" : "fail"));
        AppMethodBeat.o(58464);
    }

    public static void trackVipShare(String channelName) {
        AppMethodBeat.i(58452);
        // Same page and event as trackVipShareWithSource, but without a share_source key.
        AppEventLogger.getInstance().reportEvent("sharepage", "click", "vip_share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("params_channel", channelName));
        AppMethodBeat.o(58452);
    }

    public static void trackVipShareWithSource(String channelName, String shareSource) {
        AppMethodBeat.i(58453);
        if (shareSource == null) {
            shareSource = "";
        }
        AppEventLogger.getInstance().reportEvent("sharepage", "click", "vip_share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("params_channel", channelName, "share_source", shareSource));
        AppMethodBeat.o(58453);
    }

    public static void trackShareToFriend(int count) {
        AppMethodBeat.i(58455);
        // The count is boxed into an Integer for the params map.
        AppEventLogger.getInstance().reportEvent("share_to_friend", "click", "vip_share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("count", Integer.valueOf(count)));
        AppMethodBeat.o(58455);
    }

    public static void trackWebShare(String channelName, String recordingId, int isContested, String shareSource) {
        AppMethodBeat.i(58460);
        if (shareSource == null) {
            shareSource = "";
        }
        // isContested is boxed and sent as a number, and a null shareSource has already become an
        // empty string.
        AppEventLogger.getInstance().reportEvent("sharepage_web", "click", "share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("recording_id", recordingId, "params_channel", channelName, "is_contested", Integer.valueOf(isContested), "share_source", shareSource));
        AppMethodBeat.o(58460);
    }
}
