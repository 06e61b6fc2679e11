/*
 * Turns taps on the player notification's buttons into player and tweet actions: each broadcast's
 * action string selects a branch. It works only in the main process and ignores intents without an
 * action. The PLAY and PAUSE actions share one branch that reads the "type" extra. Liking requires
 * a registered user; an unregistered user is sent back into the app instead.
 */
package com.lorrenia.quasato.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ProcessUtils;
import com.lorrenia.framework.utils.view.RxExtKt;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.diagnostics.ForegroundTracker;

public class PlayerReceiver extends BroadcastReceiver {
    public static final String PLAY_NOTIFICATION_ACTIVITY = "com.horadrim.android.sargam.action.activity";
    public static final String PLAY_NOTIFICATION_CLOSE = "com.horadrim.android.sargam.action.close";
    static final String PLAY_NOTIFICATION_LIKE = "com.horadrim.android.sargam.action.like";
    public static final String PLAY_NOTIFICATION_NEXT = "com.horadrim.android.sargam.action.next";
    public static final String PLAY_NOTIFICATION_PAUSE = "com.horadrim.android.sargam.action.pause";
    public static final String PLAY_NOTIFICATION_PLAY = "com.horadrim.android.sargam.action.play";
    public static final String PLAY_NOTIFICATION_PREV = "com.horadrim.android.sargam.action.prev";

    /**
     * Reports the close tap with the page name ForegroundTracker gives as current.
     */
    private void reportCloseClick() {
        AppMethodBeat.i(60667);
        AppEventLogger.getInstance().trackPlay(ForegroundTracker.getInstance().getCurrentPageName2(), "notification_close_btn", null, null);
        AppMethodBeat.o(60667);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(60664);
        // Notification controls are only handled in the main process.
        if (!ProcessUtils.isMainProcess(context)) {
            Logger.debugTagged("PlayerReceiver", "OnReceive not in main process");
            AppMethodBeat.o(60664);
            return;
        }
        String action = intent.getAction();
        // A missing or empty action is logged and dropped.
        if (TextUtils.isEmpty(action)) {
            Logger.debugTagged("PlayerReceiver", "PlayerReceiver onReceive the action is null.");
            AppMethodBeat.o(60664);
            return;
        }
        Logger.v("PlayerReceiver", "PlayerReceiver onReceive the action is, action:" + action);
        switch (action) {
            case PLAY_NOTIFICATION_ACTIVITY:
                // Closes the system dialogs, which collapses the notification shade, before
                // resumeOnline opens playback with the notification source tag.
                Intent intent2 = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                context.sendBroadcast(intent2);
                PlayerFacade.resumeOnline(context, "source_notification_control_bar");
                break;
            case PLAY_NOTIFICATION_LIKE:
                // With no current item, the tap does nothing. A registered user toggles the like
                // state, and the returned Rx call is subscribed through RxExtKt.subscribeQuietly.
                MediaItem currentItem = PlayMode.INSTANCE.getCurrentMedia();
                if (currentItem != null) {
                    if (UserManager2.INSTANCE.isRegistered()) {
                        if (currentItem.isLiked()) {
                            RxExtKt.subscribeQuietly(TweetActions.INSTANCE.unlikeTweet(currentItem.getTweetId()));
                            break;
                        } else {
                            RxExtKt.subscribeQuietly(TweetActions.INSTANCE.likeTweet(currentItem.getTweetId()));
                            break;
                        }
                    } else {
                        // An unregistered user gets the same handling as a tap on the notification
                        // body.
                        Intent intent3 = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                        context.sendBroadcast(intent3);
                        PlayerFacade.resumeOnline(context, "source_notification_control_bar");
                        break;
                    }
                }
                break;
            case PLAY_NOTIFICATION_PLAY:
            case PLAY_NOTIFICATION_PAUSE:
                // Only the extra decides. For example, a PLAY intent carrying "pause" pauses, and
                // a PAUSE intent carrying "resume" resumes; a missing or other value does nothing.
                String type = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    if (TextUtils.equals(type, "resume")) {
                        PlayerController.getInstance().resume();
                        break;
                    } else if (TextUtils.equals(type, "pause")) {
                        PlayerController.getInstance().pause();
                        break;
                    }
                }
                break;
            case PLAY_NOTIFICATION_CLOSE:
                // Stops playback first, then reports the tap.
                PlayerController.getInstance().stop();
                reportCloseClick();
                break;
            case PLAY_NOTIFICATION_PREV:
                // At the start of the playlist, the tap is ignored instead of wrapping around.
                // Both skip branches use the SWITCH change reason.
                if (PlayMode.INSTANCE.hasPrevious()) {
                    PlayerController.getInstance().playPrevious(PlayerController.ChangeReason.SWITCH);
                    break;
                }
                break;
            case PLAY_NOTIFICATION_NEXT:
                // At the end of the playlist, the tap is ignored.
                if (PlayMode.INSTANCE.hasNext()) {
                    PlayerController.getInstance().playNext(PlayerController.ChangeReason.SWITCH);
                    break;
                }
                break;
            default:
                // Any other action is logged and otherwise ignored.
                Logger.debugTagged("PlayerReceiver", "PlayerReceiver onReceive the action is invalid,action:" + action);
                break;
        }
        AppMethodBeat.o(60664);
    }
}
