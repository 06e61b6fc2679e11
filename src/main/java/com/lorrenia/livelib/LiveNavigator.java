/*
 * Static entry points that build Intents for the live-streaming screens and start them, packing
 * each argument into an extra under a string key the target Activity reads back. Most methods call
 * startActivity directly. openLiveAdminList instead goes through startActivitySafely, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and catches ActivityNotFoundException. Several
 * methods return early on a null context or a missing key argument. Every method is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o with the same number, and each early return calls o first so
 * the pair always closes.
 */
package com.lorrenia.livelib;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.bean.LiveFeedCountry;
import com.lorrenia.livelib.bean.LiveFeedCountryItem;
import com.lorrenia.livelib.hall.LiveCountryFeedActivity;
import com.lorrenia.livelib.hall.LiveCountryListActivity;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.level.BroadcasterLevelTaskActivity;
import com.lorrenia.livelib.rank.LiveRankingActivity;
import com.lorrenia.livelib.rank.singlelive.LiveEndContributeRankActivity;
import com.lorrenia.livelib.room.LiveAdminListActivity;
import com.lorrenia.livelib.room.LiveBlockUserListActivity;
import com.lorrenia.livelib.room.LiveContributeRankActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;

public class LiveNavigator {
    /**
     * Passes uid as a long extra together with a fixed type string. No FLAG_ACTIVITY_NEW_TASK is
     * added, so callers need an Activity context.
     */
    public static void openBroadcasterLevel(Context context, long uId) {
        AppMethodBeat.i(125755);
        Intent intent = new Intent(context, BroadcasterLevelActivity.class);
        intent.putExtra("type", "broadcaster_level");
        intent.putExtra("uid", uId);
        context.startActivity(intent);
        AppMethodBeat.o(125755);
    }

    public static void openBroadcasterTask(Context context, long uId) {
        AppMethodBeat.i(125754);
        Intent intent = new Intent(context, BroadcasterLevelTaskActivity.class);
        intent.putExtra("type", "broadcaster_task");
        intent.putExtra("uid", uId);
        context.startActivity(intent);
        AppMethodBeat.o(125754);
    }

    /**
     * Opens the room screen with type 1 and no LiveModel, so the Activity gets only the source
     * string. openLiveRoomDetailed, by contrast, sends type 2 with the model.
     */
    public static void openLiveRoomForSource(Context context, String source) {
        AppMethodBeat.i(125759);
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("showRecommend", false);
        intent.putExtra("source", source);
        context.startActivity(intent);
        AppMethodBeat.o(125759);
    }

    /**
     * Delegates with a null sourcePage, so the room gets source under live_source when it is
     * non-empty, while the source extra is put as null. Example: source "feed" yields
     * live_source="feed" and source=null.
     */
    public static void openLiveRoom(Context context, LiveModel liveData, String categoryId, LogBypassBean bypassLog, String source) {
        AppMethodBeat.i(125756);
        openLiveRoomDetailed(context, liveData, categoryId, bypassLog, source, null);
        AppMethodBeat.o(125756);
    }

    /**
     * Builds the full room Intent. It puts the model under data, adds live_source and
     * log_bypass_bean only when they are present, and always adds type 2, showRecommend false, the
     * category id and sourcePage under source.
     */
    public static void openLiveRoomDetailed(Context context, LiveModel liveData, String categoryId, LogBypassBean bypassLog, String source, String sourcePage) {
        AppMethodBeat.i(125757);
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("data", liveData);
        // A null or empty source leaves live_source out entirely rather than storing an empty
        // value.
        if (!StringUtils.isEmpty(source)) {
            intent.putExtra("live_source", source);
        }
        intent.putExtra("type", 2);
        intent.putExtra("showRecommend", false);
        intent.putExtra("key_category_id", categoryId);
        if (bypassLog != null) {
            intent.putExtra("log_bypass_bean", bypassLog);
        }
        intent.putExtra("source", sourcePage);
        // An Application context has no task of its own, so startActivity needs the new-task flag
        // to succeed; setFlags also replaces any flags already on the Intent.
        if (context instanceof Application) {
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AppMethodBeat.o(125757);
    }

    /**
     * The only method here that uses startActivitySafely, so a null context is ignored and an
     * unresolvable Intent is printed instead of thrown.
     */
    public static void openLiveAdminList(Context activity, LiveModel liveData, long roomId) {
        AppMethodBeat.i(125753);
        Intent intent = new Intent(activity, LiveAdminListActivity.class);
        intent.putExtra("KEY_LIVE_ADMIN_LIVE_MODEL", liveData);
        intent.putExtra("KEY_LIVE_ADMIN_ROOM_ID", roomId);
        startActivitySafely(activity, intent);
        AppMethodBeat.o(125753);
    }

    /**
     * The log line is written before the check, so it appears even when userId is empty and
     * nothing is launched. The caller's requestCode is passed through so the caller's
     * onActivityResult can match the result.
     */
    public static void openStarContributeRank(Activity activity, String userId, int requestCode) {
        AppMethodBeat.i(125748);
        Logger.verboseTagged("ActivityJumpUtil", "Jump to star ranking!!!userId=" + userId);
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(activity, LiveContributeRankActivity.class);
            intent.putExtra("userId", userId);
            activity.startActivityForResult(intent, requestCode);
        }
        AppMethodBeat.o(125748);
    }

    /**
     * Uses the same empty-userId guard as openStarContributeRank, but with a fixed request code of
     * 10000. The star count goes as a string under KEY_STARS, alongside liveId.
     */
    public static void openEndStarContributeRank(Activity activity, String userId, String count, long liveId) {
        AppMethodBeat.i(125751);
        Logger.verboseTagged("ActivityJumpUtil", "Jump to finish star ranking!!!userId=" + userId);
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(activity, LiveEndContributeRankActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("KEY_STARS", count);
            intent.putExtra("liveId", liveId);
            activity.startActivityForResult(intent, 10000);
        }
        AppMethodBeat.o(125751);
    }

    /**
     * Unlike the other rank screens, this starts without a result and without checking userId, so
     * an empty or null id reaches the Activity as is.
     */
    public static void openLiveRanking(Activity activity, String userId) {
        AppMethodBeat.i(125750);
        Intent intent = new Intent(activity, LiveRankingActivity.class);
        intent.putExtra("uid", userId);
        activity.startActivity(intent);
        AppMethodBeat.o(125750);
    }

    /**
     * A null context is dropped silently; otherwise the log string and record bean are handed
     * unchanged to LiveRouter.jumpToProfileActivity.
     */
    public static void openLiveRoomWithLog(Context activity, String liveLog, LogRecordBean logRecordBean) {
        AppMethodBeat.i(125761);
        if (activity == null) {
            AppMethodBeat.o(125761);
            return;
        }
        LiveRouter.jumpToProfileActivity(activity, liveLog, logRecordBean);
        AppMethodBeat.o(125761);
    }

    /**
     * A liveId of 0 counts as no live and opens nothing; blockUserType is forwarded without
     * validation.
     */
    public static void openBlockUserList(Context context, long liveId, int blockUserType) {
        AppMethodBeat.i(125768);
        if (context == null || liveId == 0) {
            AppMethodBeat.o(125768);
            return;
        }
        Intent intent = new Intent(context, LiveBlockUserListActivity.class);
        intent.putExtra("key_live_id", liveId);
        intent.putExtra("key_block_user_type", blockUserType);
        context.startActivity(intent);
        AppMethodBeat.o(125768);
    }

    /**
     * Forwards the url to AppRouter.jumpToFollowers after the null-context check; the url itself
     * is not checked here.
     */
    public static void openWebPage(Context context, String url) {
        AppMethodBeat.i(125762);
        if (context == null) {
            AppMethodBeat.o(125762);
            return;
        }
        AppRouter.jumpToFollowers(context, url);
        AppMethodBeat.o(125762);
    }

    /**
     * Same shape as openWebPage, but forwards to AppRouter.jumpToFollowing.
     */
    public static void openWebPageInNewTask(Context context, String url) {
        AppMethodBeat.i(125763);
        if (context == null) {
            AppMethodBeat.o(125763);
            return;
        }
        AppRouter.jumpToFollowing(context, url);
        AppMethodBeat.o(125763);
    }

    /**
     * A null item, or one whose country code is null or empty, opens nothing.
     */
    public static void openCountryFeed(Context context, LiveFeedCountryItem data) {
        AppMethodBeat.i(125765);
        if (context == null || data == null || TextUtils.isEmpty(data.getCountryCode())) {
            AppMethodBeat.o(125765);
            return;
        }
        Intent intent = new Intent(context, LiveCountryFeedActivity.class);
        intent.putExtra("key_country_item", data);
        context.startActivity(intent);
        AppMethodBeat.o(125765);
    }

    /**
     * Only null checks here; unlike openCountryFeed, the country object's contents are not
     * inspected.
     */
    public static void openCountryList(Context context, LiveFeedCountry data) {
        AppMethodBeat.i(125767);
        if (context == null || data == null) {
            AppMethodBeat.o(125767);
            return;
        }
        Intent intent = new Intent(context, LiveCountryListActivity.class);
        intent.putExtra("key_country", data);
        context.startActivity(intent);
        AppMethodBeat.o(125767);
    }

    /**
     * Needs no caller context because it starts the room from the App.INSTANCE application
     * context, which is why the new-task flag must end up on the Intent. No extras are added, so
     * the room opens without a model or type.
     */
    public static void openLiveRoomFromApp() {
        AppMethodBeat.i(125764);
        Intent intent = new Intent(App.INSTANCE, LiveRoomActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT, then replaced by FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.INSTANCE.startActivity(intent);
        AppMethodBeat.o(125764);
    }

    /**
     * Shared launcher that returns quietly on a null context or Intent. It adds the new-task flag
     * only when the context is not an Activity, and addFlags keeps any flags already set. It
     * catches ActivityNotFoundException, so an unresolvable Intent prints a stack trace instead of
     * crashing the caller.
     */
    private static void startActivitySafely(Context context, Intent intent) {
        AppMethodBeat.i(125747);
        if (context == null || intent == null) {
            AppMethodBeat.o(125747);
            return;
        }
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required outside an Activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(125747);
    }
}
