/*
 * Shows a bottom-sheet list of the room's playable songs from RoomSongManager, with a row that
 * cycles the play mode and controls that open the song search screen or close the sheet.
 * setupWindowViews binds the views and creates the adapter. onShow then loads the songs, applies
 * the stored mode and registers the dialog for download progress, and onDismiss unregisters it.
 * Deletions and selections coming back from the adapter go straight to RoomSongManager, and the
 * list is then reloaded from it rather than edited in place.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.LiveSongsAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.online.download.RoomSongManager;

public class LiveSongsDialog extends SizedLiveDialog implements View.OnClickListener, LiveSongsAdapter.SongListener, RoomSongManager.SongProgressListener {
    /**
     * Static, so the chosen mode outlives one dialog instance and is reapplied the next time the
     * sheet is shown; onClick only ever produces 0, 1 and 2, stepping from 0 to 1 to 2 and back to
     * 0.
     */
    private static int displayMode = 0;

    private ImageView coverIcon;
    private TextView modeLabel;
    private ImageView actionButton;
    private ImageView closeIcon;

    private XRecyclerView songRecycler;

    private View emptyView;

    private LiveSongsAdapter songsAdapter;

    private View dismissView;

    public LiveSongsDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Replaces the adapter's contents with whatever the manager currently reports as playable;
     * songsAdapter exists only after setupWindowViews has run.
     */
    private void loadSongs() {
        songsAdapter.setData(RoomSongManager.INSTANCE.getPlayableSongs());
    }

    /**
     * Sets the icon and label for the current mode and passes the same number to RoomSongManager,
     * so the UI and the player stay in step; a value outside 0 to 2 would leave the views
     * unchanged but would still be sent.
     */
    private void updateMode() {
        if (displayMode == 0) {
            coverIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_pause));
            modeLabel.setText(ResourceUtils.getString(R.string.live_play_mode_list_loop));
        } else if (displayMode == 1) {
            coverIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_loop_one));
            modeLabel.setText(ResourceUtils.getString(R.string.live_play_mode_loop_one));
        } else if (displayMode == 2) {
            coverIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_loop));
            modeLabel.setText(ResourceUtils.getString(R.string.live_play_mode_random));
        }
        RoomSongManager.INSTANCE.setPlayMode(displayMode);
    }

    /**
     * Only a finished download (100 or more) triggers a reload, so a song joins the list once it
     * is playable; the null check covers progress that arrives before setupWindowViews has created
     * the adapter.
     */
    private void onProgressChanged(int progress) {
        if (progress >= 100) {
            if (songsAdapter != null) {
                loadSongs();
            }
        }
    }

    @Override
    public void onSongDownProgress(@Nullable String mediaUrl, final int progress) {
        // The handling is posted to the Android main thread because loadSongs changes the adapter,
        // which must only happen there.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
            onProgressChanged(progress);
        });
    }

    private void showSongList() {
        songRecycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void refresh() {
        songsAdapter.notifyDataSetChanged();
    }

    public void initData() {
        loadSongs();

        updateMode();

        // The list is made visible and the empty view hidden whatever the number of songs.
        showSongList();

        // Registered on every show and removed in onDismiss, so progress updates reach the dialog
        // only while it is open.
        RoomSongManager.INSTANCE.addProgressListener(this);
    }

    @Override
    public int getHeight() {
        return DensityUtils.dpToPx(384.0f);
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_live_song_list_new;
    }

    @Override
    public void setupWindowViews(Window window) {
        coverIcon = window.findViewById(R.id.btn_change_loop);
        modeLabel = window.findViewById(R.id.mode_label);
        actionButton = window.findViewById(R.id.btn_add_song);
        closeIcon = window.findViewById(R.id.btn_dismiss);
        songRecycler = window.findViewById(R.id.rv_songs);
        // Pull-to-refresh is off; the list changes only through loadSongs and adapter
        // notifications.
        songRecycler.setPullRefreshEnabled(false);
        emptyView = window.findViewById(R.id.empty_view);
        dismissView = window.findViewById(R.id.dismiss_view);

        TextView addLabel = window.findViewById(R.id.add_label);
        addLabel.setText(ResourceUtils.getString(R.string.live_play_add_song2));

        TextView listLabel = window.findViewById(R.id.list_label);
        listLabel.setText(ResourceUtils.getString(R.string.live_play_have_order_song));

        // The dialog itself is the adapter's SongListener and receives onDeleteClick and
        // onSongSelected.
        songsAdapter = new LiveSongsAdapter(getActivity(), this);
        songRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        songRecycler.setAdapter(songsAdapter);

        closeIcon.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        listLabel.setOnClickListener(this);
        // Mode cycling listens on the surrounding layout, so the whole row reacts, not just the
        // icon.
        window.findViewById(R.id.layout_change_loop).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // initData reloads the songs and re-registers the listener on each show, then refresh
        // redraws every row.
        initData();
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_change_loop) {
            // Wraps after the third mode: 2 becomes 3, which is reset to 0.
            displayMode++;
            if (displayMode == 3) {
                displayMode = 0;
            }
            updateMode();
        } else if (id == R.id.btn_dismiss) {
            if (getActivity() != null) {
                LiveRouter.launchSearch(getActivity());
            }
            dismissDialog();
        } else if (id == R.id.dismiss_view) {
            dismissDialog();
        } else if (id == R.id.list_label) {
            if (getActivity() != null) {
                LiveRouter.launchSearch(getActivity());
            }
        }
    }

    /**
     * actionButton is assigned only in setupWindowViews, so this must be called after the views
     * are bound.
     */
    public void setActionClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    @Override
    public void onDeleteClick(int position) {
        // position goes to the manager unchanged, so it must index the same list the adapter
        // shows; reloading afterwards keeps the rows aligned with the manager.
        RoomSongManager.INSTANCE.removeSongAt(position);
        loadSongs();
    }

    @Override
    public void onSongSelected(SongList.Song song, boolean isSelected) {
        // Every row is redrawn after the manager handles the choice, so the adapter shows the new
        // state.
        RoomSongManager.INSTANCE.playSong(song, isSelected);
        songsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the registration in initData.
        RoomSongManager.INSTANCE.removeProgressListener(this);
    }
}
