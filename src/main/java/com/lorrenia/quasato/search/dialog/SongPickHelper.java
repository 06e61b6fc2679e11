/*
 * Turns a picked song into an SMMediaBean and posts it as a sticky MediaLogEvent on RxEventBus.
 * Before posting, it finishes the calling search or singer-song-list screen. With room chorus
 * disabled, it posts immediately as "audio". Otherwise it shows a list dialog whose chosen row
 * decides the media type. The static dialog field tracks that dialog and is cleared when it is
 * dismissed. openSong wraps a bare SongBean in Recordings and reuses the same path.
 */
package com.lorrenia.quasato.search.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter;

import java.util.ArrayList;

public class SongPickHelper {

    /**
     * Points at the latest list dialog: set on creation, including to null if creation fails, and
     * cleared by its dismiss listener.
     */
    public static AlertDialog dialog;


    public static void showRecordingOptions(final Context context, final Recordings recordings, final int index, final LogRecordBean logRecordBean) {
        AppMethodBeat.i(61768);
        // Null recordings, or recordings without a song, return without posting anything.
        if (recordings == null) {
            AppMethodBeat.o(61768);
            return;
        }
        final SMMediaBean mediaBean = new SMMediaBean();
        if (null != recordings.song) {
            if (!KtvRouter.isRoomChorusEnable()) {
                // On this path the index is not stored on the bean, unlike the dialog path.
                mediaBean.setMediaType("audio").setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite).setUser(recordings.user);

                // The caller screen is finished before the event is posted; any other context type
                // is left open.
                if (context instanceof SearchActivity) {
                    ((SearchActivity)context).finish();
                }else if (context instanceof SingerSongListActivity) {
                    ((SingerSongListActivity)context).finish();
                }

                // The log record is always "search_result" with -1, whatever logRecordBean was
                // passed in.
                RxEventBus.getInstance().postSticky(new MediaLogEvent(mediaBean, new LogRecordBean("search_result", "", -1)));
            } else {
                // The first option is always present and the second only for chorus-enabled songs.
                // Without chorus the dialog has one row, and which=0 maps to the first option.
                final ArrayList<String> options = new ArrayList<>();
                final String firstOption = ResourceUtils.getString(R.string.feed_ctd);
                final String secondOption = ResourceUtils.getString(R.string.feed_cu1);
                options.add(firstOption);
                if (recordings.song.isChorusEnable()) {
                    options.add(secondOption);
                }
                SMAlertDialog createdDialog = DialogUtils.createListDialog(context, null, options.toArray(new String[options.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppMethodBeat.i(61753);
                            // which indexes the same list that built the dialog rows, so a row and
                            // its label stay aligned.
                            String option = options.get(which);
                            // Defaults to "audio". Labels are compared in order, so which=1 on a
                            // chorus song matches secondOption and gives "audio_collab_invite".
                            String mediaType = "audio";
                            if (firstOption.equals(option)) {
                                mediaType = "audio";
                            } else if (secondOption.equals(option)) {
                                mediaType = "audio_collab_invite";
                            }
                            // Dismisses through the static reference, which also triggers the
                            // dismiss listener that nulls it.
                            if (null != SongPickHelper.dialog) {
                                SongPickHelper.dialog.dismiss();
                            }

                            // setIndex records the index parameter, not the chosen row.
                            mediaBean.setMediaType(mediaType).setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite).setUser(recordings.user).setIndex(index);

                            if (context instanceof SearchActivity) {
                                ((SearchActivity)context).finish();
                            }else if (context instanceof SingerSongListActivity) {
                                ((SingerSongListActivity)context).finish();
                            }

                            RxEventBus.getInstance().postSticky(new MediaLogEvent(mediaBean, new LogRecordBean("search_result", "", -1)));

                            AppMethodBeat.o(61753);
                        }
                    }, null);
                // Assigned before the null check, so a failed creation also clears any earlier
                // reference.
                dialog = createdDialog;
                if (null != createdDialog) {
                    // Clearing the static field on dismiss stops it from holding a closed dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            SongPickHelper.dialog = null;
                        }
                    });
                    // Without an activity the dialog is shown as a system alert window
                    if (context instanceof Activity) {
                        Activity activity = (Activity)context;
                        // The dialog is shown only while the activity is alive; otherwise it is
                        // created but never shown.
                        if (ActivityStateUtils.isAlive(activity)) {
                            dialog.show();
                        }
                    } else {
                        // With no window the dialog cannot be given the alert type and is not
                        // shown.
                        if (null != dialog.getWindow()) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                        }
                    }
                }
            }
        }

        AppMethodBeat.o(61768);
    }

    /**
     * Only the song is set on the new Recordings; the remaining fields are passed through as the
     * object holds them.
     */
    public static void openSong(final Context context, SongBean song, int index, LogRecordBean mLogZipperPlaySong){
        AppMethodBeat.i(61761);
        Recordings entity = new Recordings();
        entity.song = song;
        showRecordingOptions(context, entity, index, mLogZipperPlaySong);
        AppMethodBeat.o(61761);
    }
}
