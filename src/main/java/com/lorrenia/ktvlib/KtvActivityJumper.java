/*
 * Builds Intents for the KTV lobby, room, party and helper screens, fills them with room, song,
 * log and source extras, and starts them. Most launches go through startActivitySafely, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and swallows ActivityNotFoundException. The
 * others call startActivity directly, start for a result from a Fragment or Activity, or hand off
 * to AppRouter, KtvRouter or the gift challenge starter. The party-room overloads funnel into
 * openPartyRoom and fill absent arguments with null. Every method brackets its body with
 * AppMethodBeat.i and o using one id, and each early return calls o first so the pair stays
 * matched.
 */
package com.lorrenia.ktvlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter;

public class KtvActivityJumper {

    private static void startActivitySafely(Context context, Intent intent) {
        AppMethodBeat.i(147888);
        // A null context or intent makes the call a no-op, with nothing logged.
        if (context != null && intent != null) {
            // Starting from an application or service context needs a new task, while an Activity
            // context keeps the launch in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(147888);
    }

    public static void openEditTextForResult(Fragment fragment, int requestCode, @Nullable String title, @Nullable String editContent, int maxLimit, @Nullable String hitText){
        AppMethodBeat.i(147894);
        // getActivity returns null when the fragment is not attached to an activity, and in that
        // case nothing is launched.
        if( fragment.getActivity() == null){
            AppMethodBeat.o(147894);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), EdittextActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Null title, content and hint strings are still stored under their keys, as null values.
        intent.putExtra("edit_content", editContent);
        intent.putExtra("edit_maximum", maxLimit);
        intent.putExtra("edit_hittext", hitText);
        // Starting through the fragment routes the result back to that fragment's onActivityResult
        // with this requestCode.
        fragment.startActivityForResult(intent, requestCode);
        AppMethodBeat.o(147894);
    }

    public static void openJukebox(Context context, long roomId) {
        AppMethodBeat.i(147874);
        // No NEW_TASK flag is added and no exception is caught here, so the context should be an
        // Activity.
        Intent intent = new Intent(context, JukeboxActivity.class);
        intent.putExtra("roomid", roomId);
        context.startActivity(intent);
        AppMethodBeat.o(147874);
    }

    public static void openSearchRoom(Context context) {
        AppMethodBeat.i(147871);
        Intent intent = new Intent(context, SearchRoomActivity.class);
        // Same new-task rule as startActivitySafely, but an ActivityNotFoundException here reaches
        // the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AppMethodBeat.o(147871);
    }

    public static void openRoom(Context context, @Nullable RoomBean room) {
        AppMethodBeat.i(147855);
        // Delegates with a null sub page, so the intent still carries a sub_page key, with a null
        // value.
        openRoomWithSubPage(context, room, null);
        AppMethodBeat.o(147855);
    }

    public static void openRoomWithSubPage(Context context, @Nullable RoomBean room, @Nullable String subPage) {
        AppMethodBeat.i(147849);
        Intent intent = new Intent(context, BuildActivity.class);
        intent.putExtra("ktv_room_bean", room);
        intent.putExtra("sub_page", subPage);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147849);
    }

    public static void openRoomExtraWithSubPage(Context context, @Nullable RoomExtraBean room, @Nullable String subPage) {
        AppMethodBeat.i(147852);
        Intent intent = new Intent(context, BuildActivity.class);
        // Same target as openRoomWithSubPage, but the room travels as a RoomExtraBean under the
        // separate key ktv_room_extra_bean.
        intent.putExtra("ktv_room_extra_bean", room);
        intent.putExtra("sub_page", subPage);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147852);
    }

    public static void openRoomForResult(Fragment fragment, int requestCode, @Nullable RoomBean room) {
        AppMethodBeat.i(147858);
        Activity activity = fragment.getActivity();
        if (activity == null) {
            AppMethodBeat.o(147858);
            return;
        }
        // No sub_page extra is set here, unlike openRoomWithSubPage.
        Intent intent = new Intent(activity, BuildActivity.class);
        intent.putExtra("ktv_room_bean", room);
        fragment.startActivityForResult(intent, requestCode);
        AppMethodBeat.o(147858);
    }

    public static void openLobby(Context context) {
        AppMethodBeat.i(147847);
        startActivitySafely(context, new Intent(context, LobbyActivity.class));
        AppMethodBeat.o(147847);
    }

    @Deprecated
    public static void openRoomWithLog(Context context, RoomBean room, LogRecordBean logRecordBean) {
        AppMethodBeat.i(147862);
        // Passes a null bypass bean and a null source down through openPartyRoomWithBypass to
        // openPartyRoom.
        openPartyRoomWithBypass(context, room, logRecordBean, null, null);
        AppMethodBeat.o(147862);
    }

    /**
     * @param from 从哪里进入的房间
     */
    public static void openPartyRoom(Context context, RoomBean room, LogRecordBean logRecordBean, LogBypassBean bypassBean, PartyFeedJumpRoomParam partyFeedJumpRoomParam, String from) {
        AppMethodBeat.i(147868);
        // String concatenation calls the room's toString and prints "null" for a null room.
        Logger.verboseTagged("ActivityJumpUtil", "Jump to ktv room!!! room = " + room);
        Intent intent = new Intent(context, PartyActivity.class);
        intent.putExtra("ktv_room_bean", room);
        intent.putExtra("logBean", logRecordBean);
        intent.putExtra("log_bypass_bean", bypassBean);
        intent.putExtra("party_feed_jump_room_params", partyFeedJumpRoomParam);
        // Any argument may be null. Each is still written under its key, so the receiving screen
        // sees the key present with a null value.
        intent.putExtra("source", from);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147868);
    }

    public static void openPartyRoomWithBypass(Context context, RoomBean room, LogRecordBean logRecordBean, LogBypassBean bypassBean, String from) {
        AppMethodBeat.i(147866);
        // Adds a null feed jump parameter; openPartyRoomWithSource in turn adds a null bypass
        // bean.
        openPartyRoom(context, room, logRecordBean, bypassBean, null, from);
        AppMethodBeat.o(147866);
    }

    public static void openPartyRoomWithSource(Context context, RoomBean room, LogRecordBean logRecordBean, String from) {
        AppMethodBeat.i(147865);
        openPartyRoomWithBypass(context, room, logRecordBean, null, from);
        AppMethodBeat.o(147865);
    }

    public static void openPartyRoute(Context context, String roomId, SMMediaBean bean, LogRecordBean logRecordBean, String from) {
        AppMethodBeat.i(147879);
        Intent intent = new Intent(context, PartyActivity.class);
        // setFlags replaces any earlier flags, so it must run before startActivitySafely, which
        // may then add NEW_TASK. With CLEAR_TOP and SINGLE_TOP, a PartyActivity already at the top
        // receives this intent through onNewIntent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Song and log bean are put only when non-null, so those keys are absent rather than
        // null-valued.
        if (bean != null) {
            intent.putExtra("song", bean);
        }
        intent.putExtra("roomId", roomId);
        intent.putExtra("source", from);
        if (logRecordBean != null) {
            intent.putExtra("logBean", logRecordBean);
        }
        // Only this launcher sets an action; the other PartyActivity launches leave it unset.
        intent.setAction("action_route");
        // The song is handed to the room state as well as placed in the intent. This runs before
        // the start, including when bean is null.
        KtvRoomManager.INSTANCE.getRoomState().setMediaBean(bean);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147879);
    }

    public static void openPartyWithSong(Context context, SMMediaBean bean, LogRecordBean logRecordBean) {
        AppMethodBeat.i(147877);
        Intent intent = new Intent(context, PartyActivity.class);
        // Same flag pair as openPartyRoute, but with no action, no roomId and no source extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bean != null) {
            intent.putExtra("song", bean);
        }
        if (logRecordBean != null) {
            intent.putExtra("logBean", logRecordBean);
        }
        startActivitySafely(context, intent);
        AppMethodBeat.o(147877);
    }

    public static void openPartyByRoomId(Context context, String roomId) {
        AppMethodBeat.i(147882);
        Intent intent = new Intent(context, PartyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // roomId travels as a String here, the same form openPartyControlCenter builds with
        // String.valueOf.
        intent.putExtra("roomId", roomId);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147882);
    }

    public static void openPartyControlCenter(Context context, long id) {
        AppMethodBeat.i(147907);
        if (context == null) {
            AppMethodBeat.o(147907);
            return;
        }
        Intent intent = new Intent(context, PartyControlCenterActivity.class);
        // The long id is converted to its decimal String under the roomId key; for example, 42
        // becomes "42".
        intent.putExtra("roomId", String.valueOf(id));
        // Started directly, without the new-task flag or the catch used by startActivitySafely.
        context.startActivity(intent);
        AppMethodBeat.o(147907);
    }

    public static void openPartyStarRoom(Context context, RoomBean room, LogRecordBean logRecordBean) {
        AppMethodBeat.i(147884);
        Logger.verboseTagged("ActivityJumpUtil", "Jump to party star room!!! room = " + room);
        Intent intent = new Intent(context, PartyStarActivity.class);
        intent.putExtra("ktv_room_bean", room);
        intent.putExtra("logBean", logRecordBean);
        startActivitySafely(context, intent);
        AppMethodBeat.o(147884);
    }

    public static void openRoomByIdWithLog(Context context, String userId, LogRecordBean logRecordBean) {
        AppMethodBeat.i(147897);
        if (context == null) {
            AppMethodBeat.o(147897);
            return;
        }
        // Only the user id and log bean are used here, and both are passed to
        // KtvRouter.jumpToProfile.
        KtvRouter.jumpToProfile(context, userId, logRecordBean);
        AppMethodBeat.o(147897);
    }

    public static void openPage(Context context, String roomId) {
        AppMethodBeat.i(147896);
        AppRouter.jumpToReport(context, 5, roomId);
        AppMethodBeat.o(147896);
    }

    public static void openGiftChallenge(Activity activity, long roomId) {
        AppMethodBeat.i(147900);
        if (activity == null) {
            AppMethodBeat.o(147900);
            return;
        }
        // The room id is passed as its decimal String, with the activity as the launching context.
        GiftChallengeManagerActivity.Companion.start(String.valueOf(roomId), activity);
        AppMethodBeat.o(147900);
    }

    public static void openByUrl(Context context, String url) {
        AppMethodBeat.i(147898);
        if (context == null) {
            AppMethodBeat.o(147898);
            return;
        }
        // Passes url to AppRouter.jumpToFollowers; openByUrlAlt passes it to jumpToFollowing
        // instead.
        AppRouter.jumpToFollowers(context, url);
        AppMethodBeat.o(147898);
    }
    public static void openByUrlAlt(Context context, String url) {
        AppMethodBeat.i(147899);
        if (context == null) {
            AppMethodBeat.o(147899);
            return;
        }
        AppRouter.jumpToFollowing(context, url);
        AppMethodBeat.o(147899);
    }

    public static void openBgImageList(Context context, long roomId) {
        AppMethodBeat.i(147904);
        if (context == null) {
            AppMethodBeat.o(147904);
            return;
        }
        Intent intent = new Intent(context, KtvBgImgListActivity.class);
        // The room id stays a long under key_room_id, unlike the String roomId extras used for the
        // party screens.
        intent.putExtra("key_room_id", roomId);
        context.startActivity(intent);
        AppMethodBeat.o(147904);
    }

    public static void openMultiPlayerList(Context context) {
        AppMethodBeat.i(147905);
        if (context == null) {
            AppMethodBeat.o(147905);
            return;
        }
        context.startActivity(new Intent(context, MultiPlayerListActivity.class));
        AppMethodBeat.o(147905);
    }

    public static void openChatHistory(Context context) {
        AppMethodBeat.i(147902);
        if (context == null) {
            AppMethodBeat.o(147902);
            return;
        }
        Intent intent = new Intent(context, PartyChatHistoryActivity.class);
        // Only an Activity context can start for a result, with request code 10000. Any other
        // context gets a plain start with no result and no NEW_TASK flag.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10000);
        } else {
            context.startActivity(intent);
        }
        AppMethodBeat.o(147902);
    }

    // 回到派对房
    public static void openPartyFromApp() {
        AppMethodBeat.i(147883);
        // App.INSTANCE is the application context, so NEW_TASK is required. setFlags drops any
        // other flags, and no extras are set, so PartyActivity gets no room, song or source.
        Intent intent = new Intent(App.INSTANCE, PartyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.INSTANCE.startActivity(intent);
        AppMethodBeat.o(147883);
    }
}
