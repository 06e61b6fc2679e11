/*
 * Shows a bottom-sheet dialog for a room's background music, with a song list, a play/pause
 * checkbox, a play-mode toggle and a volume bar. show() inflates the sheet, initViews() binds the
 * views and registers this object as the click, seek bar, checkbox, adapter and RoomSongManager
 * download-progress listener, and reloadSettings() fills the views from saved preferences,
 * RoomSongManager and BackgroundMusicController. User actions become calls on those two
 * singletons, and the views are then re-synced from them. The views exist only after show();
 * release() dismisses the sheet, unregisters the progress listener and drops the context, so later
 * show() calls do nothing.
 */
package com.lorrenia.ktvlib.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.MultiVoiceSongsAdapter;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.quasato.controller.RecordEventListener;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.download.RoomSongManager;

import java.util.List;

public class MultiVoiceMusicDialog
        implements MultiVoiceSongsAdapter.SongActionListener, DialogInterface.OnDismissListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener,
        RecordEventListener, RoomSongManager.SongProgressListener {
    /**
     * Static, so the selected mode (0, 1 or 2) is shared by every instance and kept when the
     * dialog is rebuilt; it is pushed to RoomSongManager in updateModeView().
     */
    private static int playMode;

    private RecyclerView songList;
    private Context context;
    private MultiVoiceSongsAdapter adapter;
    private SeekBar volumeBar;
    private ImageView volumeDownIcon, volumeUpIcon;
    private CheckBox playCheckBox;
    private TextView modeLabel, countLabel, addLabel;
    private ImageView modeIcon, addIcon, clearIcon;
    private View closeButton;
    private ViewAnimator viewAnimator;
    /**
     * Rebuilt on every show() and set to null by release(); every method that dismisses it checks
     * for null first.
     */
    private BottomSheetDialog dialog;
    /**
     * Optional external hook; when non-null, each seek bar callback is forwarded to it before this
     * class handles the event.
     */
    private ProgressChangeListener progressListener;
    /**
     * Optional external hook, called before togglePlayback() on every checkbox change.
     */
    private CheckedChangeListener checkedListener;

    /**
     * The songs argument is not stored; the list is always read from RoomSongManager.INSTANCE.
     */
    public MultiVoiceMusicDialog(Context context, List<SongList.Song> songs) {
        this.context = context;
    }

    /**
     * Picks the icon and label for the current playMode; any value other than 0, 1 or 2 leaves
     * both unchanged. The mode reaches RoomSongManager only when the views are bound, so before
     * show() a changed playMode is not applied.
     */
    private void updateModeView() {
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o on every exit path to
        // bracket the method for Matrix tracing.
        AppMethodBeat.i(148981);
        if (modeIcon != null) {
            if (playMode == 0) {
                modeIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.b2));
                modeLabel.setText(ResourceUtils.getString(R.string.b3));
            } else if (playMode == 1) {
                modeIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.d2));
                modeLabel.setText(ResourceUtils.getString(R.string.ktv_d3));
            } else if (playMode == 2) {
                modeIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.c2));
                modeLabel.setText(ResourceUtils.getString(R.string.ktv_c3));
            }
            RoomSongManager.INSTANCE.setPlayMode(playMode);
        }
        AppMethodBeat.o(148981);
    }

    /**
     * Returns 0 when RoomSongManager has no playable list (null), so callers can compare the count
     * with 0 without a null check.
     */
    private int getSongCount() {
        AppMethodBeat.i(148985);
        RoomSongManager instance = RoomSongManager.INSTANCE;
        if (instance.getPlayableSongs() != null) {
            int size = instance.getPlayableSongs().size();
            AppMethodBeat.o(148985);
            return size;
        } else {
            AppMethodBeat.o(148985);
            return 0;
        }
    }

    /**
     * Moves the volume by a step of 10 and clamps it to 0..100, for example 95 + 10 = 105 gives
     * 100, and 4 - 10 = -6 gives 0.
     */
    private int adjustVolume(boolean increase) {
        AppMethodBeat.i(148979);
        int progress = volumeBar.getProgress();
        int resultProgress;
        if (increase) {
            progress += 10;
            resultProgress = progress > 100 ? 100 : progress;
        } else {
            progress -= 10;
            resultProgress = progress < 0 ? 0 : progress;
        }
        // setProgress fires onProgressChanged (fromUser false) when the value changes, and that is
        // what applies the new volume to BackgroundMusicController; at a bound already reached,
        // nothing fires.
        volumeBar.setProgress(resultProgress);
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Saved under the same key that reloadSettings() reads and onStopTrackingTouch() writes,
        // so a button step persists just like a drag.
        preferences.getPrefs().putInt("multi_voice_background_music_vol",
                volumeBar.getProgress());
        AppMethodBeat.o(148979);
        return resultProgress;
    }

    /**
     * Child 1 of the animator holds the list, child 0 the other state; the song-count label is
     * hidden together with the list. setDisplayedChild is called only when the child would change.
     */
    private void setListVisible(boolean visible) {
        AppMethodBeat.i(148973);
        if (viewAnimator != null && countLabel != null) {
            if (visible) {
                if (viewAnimator.getDisplayedChild() != 1) {
                    viewAnimator.setDisplayedChild(1);
                }
                countLabel.setVisibility(View.VISIBLE);
            } else {
                if (viewAnimator.getDisplayedChild() != 0) {
                    viewAnimator.setDisplayedChild(0);
                }
                countLabel.setVisibility(View.INVISIBLE);
            }
        }
        AppMethodBeat.o(148973);
    }

    /**
     * Copies the stored volume, song list, play mode and play state into the views, and returns
     * early if initViews() has not run yet.
     */
    private void reloadSettings() {
        AppMethodBeat.i(148960);
        AppPreferences preferences = AppPreferences.INSTANCE;
        int volumeProgress = preferences.getPrefs().getInt("multi_voice_background_music_vol", -1);
        if (volumeBar == null || adapter == null || playCheckBox == null) {
            AppMethodBeat.o(148960);
            return;
        }
        // -1 is the default returned when no volume has been saved yet, and then the bar starts at
        // 50.
        if (volumeProgress == -1) {
            volumeBar.setProgress(50);
        } else {
            volumeBar.setProgress(volumeProgress);
        }
        RoomSongManager instance = RoomSongManager.INSTANCE;
        List<SongList.Song> list = instance.getPlayableSongs();
        adapter.setData(list);
        setSongCountText(getSongCount());
        updateModeView();
        BackgroundMusicController controller = BackgroundMusicController.instance;
        // setChecked calls onCheckedChanged only when the value changes, and togglePlayback() then
        // finds the controller already in the matching state, so mirroring the state here starts
        // or stops nothing.
        if (controller.getPlayState() == BackgroundMusicController.PlayState.PLAYING) {
            playCheckBox.setChecked(true);
        } else {
            playCheckBox.setChecked(false);
        }

        if (list == null || list.size() == 0) {
            setListVisible(false);
        } else {
            setListVisible(true);
        }
        AppMethodBeat.o(148960);
    }

    /**
     * show() calls this on every show, so the listeners and a new adapter are bound to the freshly
     * inflated sheet each time, and this object is added to RoomSongManager's progress listeners
     * again.
     */
    private void initViews(View topView) {
        AppMethodBeat.i(148968);
        viewAnimator = topView.findViewById(R.id.N8);
        songList = topView.findViewById(R.id.oj);
        addLabel = topView.findViewById(R.id.Ba);
        modeIcon = topView.findViewById(R.id.C6);
        modeLabel = topView.findViewById(R.id.Hg);
        countLabel = topView.findViewById(R.id.Wg);
        addIcon = topView.findViewById(R.id.N6);
        closeButton = topView.findViewById(R.id.Df);
        clearIcon = topView.findViewById(R.id.w6);
        playCheckBox = topView.findViewById(R.id.t0);
        volumeBar = topView.findViewById(R.id.ce);
        volumeDownIcon = topView.findViewById(R.id.V6);
        volumeUpIcon = topView.findViewById(R.id.W6);
        volumeDownIcon.setOnClickListener(this);
        volumeUpIcon.setOnClickListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
        adapter = new MultiVoiceSongsAdapter(context, this);
        songList.setLayoutManager(new LinearLayoutManager(context));
        songList.setAdapter(adapter);
        // Turns nested scrolling off once the list actually moves (dy != 0) and back on when it
        // settles or goes idle, so nested-scroll events stop reaching the enclosing bottom sheet
        // while the list scrolls.
        songList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(148940);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING
                        || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.setNestedScrollingEnabled(true);
                }

                AppMethodBeat.o(148940);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                AppMethodBeat.i(148942);
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.isNestedScrollingEnabled() && dy != 0) {
                    recyclerView.setNestedScrollingEnabled(false);
                }

                AppMethodBeat.o(148942);
            }
        });
        addLabel.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        playCheckBox.setOnCheckedChangeListener(this);
        topView.findViewById(R.id.wc).setOnClickListener(this);
        RoomSongManager instance = RoomSongManager.INSTANCE;
        instance.addProgressListener(this);
        AppMethodBeat.o(148968);
    }

    /**
     * Runs on the main thread (see onSongDownProgress) and acts only once a download reaches 100,
     * then reloads the list, count and list visibility; a null adapter means the views were never
     * bound.
     */
    private void onDownloadProgress(int progress) {
        AppMethodBeat.i(149020);
        if (progress >= 100) {
            MultiVoiceSongsAdapter tmpAdapter = adapter;
            if (tmpAdapter != null) {
                tmpAdapter.setData(RoomSongManager.INSTANCE.getPlayableSongs());
                setSongCountText(getSongCount());
                setListVisible(getSongCount() != 0);
            }
        }
        AppMethodBeat.o(149020);
    }

    /**
     * Assumes initViews() has run, because adapter is used without a null check.
     */
    private void refreshSongList() {
        AppMethodBeat.i(148964);
        adapter.setData(RoomSongManager.INSTANCE.getPlayableSongs());
        setSongCountText(getSongCount());
        AppMethodBeat.o(148964);
    }

    /**
     * Maps the checkbox to the controller: checked with PAUSE resumes, checked with STOP and at
     * least one song plays the first song, and unchecked with PLAYING pauses. In any other
     * combination, for example checked with STOP and an empty list, no call is made.
     */
    private void togglePlayback(boolean checked) {
        AppMethodBeat.i(149005);
        BackgroundMusicController backgroundMusicController = BackgroundMusicController.instance;
        BackgroundMusicController.PlayState state = backgroundMusicController.getPlayState();
        RoomSongManager instance = RoomSongManager.INSTANCE;
        if (checked) {
            if (state == BackgroundMusicController.PlayState.PAUSE) {
                backgroundMusicController.resume();
            } else if (state == BackgroundMusicController.PlayState.STOP
                    && getSongCount() != 0) {
                onSongAction(instance.getPlayableSongs().get(0), true);
            }
        } else if (state == BackgroundMusicController.PlayState.PLAYING) {
            backgroundMusicController.pause();
        }
        AppMethodBeat.o(149005);
    }

    private void setSongCountText(int count) {
        AppMethodBeat.i(148986);
        // For example, a count of 3 gives " ( 3 ) ".
        String songCountLabel = " ( " + count + " ) ";
        if (countLabel != null) {
            countLabel.setText(songCountLabel);
        }
        AppMethodBeat.o(148986);
    }

    @Override
    public void onSongAction(SongList.Song song, boolean isPlay) {
        AppMethodBeat.i(148992);
        RoomSongManager.INSTANCE.playSong(song, isPlay);
        adapter.notifyDataSetChanged();
        if (viewAnimator.getDisplayedChild() != 1) {
            viewAnimator.setDisplayedChild(1);
        }
        AppMethodBeat.o(148992);
    }


    @Override
    public void onDeleteClick(int position) {
        AppMethodBeat.i(148990);
        RoomSongManager instance = RoomSongManager.INSTANCE;
        instance.removeSongAt(position);
        refreshSongList();
        if (instance.getPlayableSongs() == null || instance.getPlayableSongs().size() == 0) {
            setListVisible(false);
            instance.resetCurrentSong();
        }
        // Removing a song may change what is playing, so the checkbox is re-synced from the
        // controller; changing it triggers togglePlayback(), which finds the state already
        // matching.
        BackgroundMusicController backgroundMusicController = BackgroundMusicController.instance;
        if (backgroundMusicController.getPlayState() == BackgroundMusicController.PlayState.PLAYING) {
            playCheckBox.setChecked(true);
        } else {
            playCheckBox.setChecked(false);
        }
        AppMethodBeat.o(148990);
    }

    public void dismissDialog() {
        AppMethodBeat.i(149013);
        if (dialog != null) {
            dialog.dismiss();
        }
        AppMethodBeat.o(149013);
    }

    public CheckBox getPlayCheckBox() {
        return playCheckBox;
    }

    public void refreshAdapter() {
        AppMethodBeat.i(149001);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(149001);
    }

    public void refresh() {
        AppMethodBeat.i(148970);
        reloadSettings();
        AppMethodBeat.o(148970);
    }

    /**
     * After this, context and dialog are null, so show() and the add-music click do nothing until
     * a new instance is made.
     */
    public void release() {
        AppMethodBeat.i(149007);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        RoomSongManager.INSTANCE.removeProgressListener(this);
        context = null;
        dialog = null;
        AppMethodBeat.o(149007);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(148999);
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
        togglePlayback(isChecked);
        refreshAdapter();
        AppMethodBeat.o(148999);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(148975);
        int id = v.getId();
        if (id == R.id.wc) {
            // cycle through the three play modes
            playMode++;
            if (playMode == 3) {
                playMode = 0;
            }
            updateModeView();
        } else if (id == R.id.N6 || id == R.id.Ba) {
            // 添加音乐
            if (context != null) {
                // Opens song search and then logs the click only when the room has log extras with
                // page info.
                RouterHelper.launchSearchSong(context);
                RoomStateManager roomState = KtvRoomManager.INSTANCE.getRoomState();
                PartyLogExtras logExtras = roomState.getLogExtras();
                if (logExtras != null && logExtras.pageInfo != null) {
                    AppEventLogger.getInstance().trackClick(logExtras.pageInfo.getPage(),
                            "partyroom_audio_setting_music_add", logExtras.pageInfo.getSource(), roomState.getBaseLogRecordParams());
                }
            }
        } else if (id == R.id.Df) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.w6) {
            // Stops playback and unchecks the box before clearing the songs, then empties the list
            // view and hides it.
            BackgroundMusicController.instance.stop();
            playCheckBox.setChecked(false);
            RoomSongManager.INSTANCE.clearSongs();
            refreshSongList();
            setListVisible(false);
        } else if (id == R.id.V6) {
            adjustVolume(false);
        } else if (id == R.id.W6) {
            adjustVolume(true);
        }
        AppMethodBeat.o(148975);
    }

    /**
     * SeekBar拖动事件
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppMethodBeat.i(148995);
        if (progressListener != null) {
            progressListener.onProgressChanged(seekBar, progress, fromUser);
        }
        // Applied on every progress change, including the programmatic ones from adjustVolume()
        // and reloadSettings(); only the final value after a drag is saved, in
        // onStopTrackingTouch().
        BackgroundMusicController.instance.setVolume(progress);
        AppMethodBeat.o(148995);
    }

    /**
     * Seekbar按下
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppMethodBeat.i(148996);
        if (progressListener != null) {
            progressListener.onStartTrackingTouch(seekBar);
        }
        AppMethodBeat.o(148996);
    }

    /**
     * Seekbar释放
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppMethodBeat.i(148997);
        if (progressListener != null) {
            progressListener.onStopTrackingTouch(seekBar);
        }
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Persists the volume once per drag instead of on every progress step.
        preferences.getPrefs().putInt("multi_voice_background_music_vol", seekBar.getProgress());
        AppMethodBeat.o(148997);
    }

    /*
     * on dialog dismiss
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Does nothing after release(), because context is null then.
     */
    public void show() {
        AppMethodBeat.i(148956);
        if (context != null) {
            dialog = new BottomSheetDialog(context);
            dialog.setContentView(R.layout.ktv_R);
            View contentLayout = dialog.findViewById(R.id.Q1);
            Window window = dialog.getWindow();
            if (window != null) {
                // Removes the dim behind the sheet and makes the window and the content's parent
                // transparent, so only the sheet layout is drawn.
                window.setDimAmount(0);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                try {
                    // The cast and the background change are wrapped so that a failure here is
                    // only printed and does not stop the dialog from showing.
                    ViewGroup parent = (ViewGroup) contentLayout.getParent();
                    if (parent != null) {
                        parent.setBackgroundResource(android.R.color.transparent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Views must be bound before reloadSettings(), which returns early while they are
            // null, and both run before the sheet becomes visible.
            initViews(contentLayout);
            reloadSettings();
            dialog.show();
        }

        AppMethodBeat.o(148956);
    }

    @Override
    public void onRecordEnd() {
        AppMethodBeat.i(149010);
        RoomSongManager.INSTANCE.playNext();
        AppMethodBeat.o(149010);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSongDownProgress(@Nullable String uid, int progress) {
        AppMethodBeat.i(149016);
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> onDownloadProgress(progress));
        AppMethodBeat.o(149016);
    }

    /**
     * Lets a caller watch the volume bar; the three methods match the SeekBar callbacks this class
     * forwards.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Lets a caller watch the play/pause checkbox before this class changes playback.
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
