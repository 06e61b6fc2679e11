/*
 * Shows the room's song list as rows of "title -artist", with the artist part in smaller text, a
 * delete icon and a wave bar marking the song now playing. setData swaps in the list and rebinds
 * every row. Each bind reads the current song from RoomSongManager and the playback state from
 * BackgroundMusicController, so a row reflects player state only as of its last bind. Row taps and
 * delete taps go out through SongActionListener, and row taps are rate-limited by one timestamp
 * shared by all rows.
 */
package com.lorrenia.ktvlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.controller.BackgroundMusicController;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.download.RoomSongManager;

import java.util.List;

/**
 * @desc KTV包房房间内歌单
 */
public class MultiVoiceSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SongList.Song> mData;
    private SongActionListener mListener;
    /**
     * Time in ms of the last accepted row tap. There is one value for the whole adapter, so a tap
     * on any row blocks taps on every row for 50 ms.
     */
    private long mLastClickTime = 0;

    public MultiVoiceSongsAdapter(Context mContext, SongActionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(147970);
        // With no list set yet the adapter reports zero rows, so it can be attached before setData
        // is called.
        int count = mData == null ? 0 : mData.size();
        AppMethodBeat.o(147970);
        return count;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(147969);
        LiveSongsHolder realHolder = (LiveSongsHolder) holder;
        final SongList.Song song = mData.get(position);
        //bind 歌曲标题
        String songText = song.title + " -" + song.artist;
        // Plain text is set first so the title still shows if building the styled text below
        // throws.
        realHolder.tvSongsTitle.setText(songText);
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(songText);
            // Shrinks the artist part to 11 dp. For title "Hello" and artist "Ann" the text is
            // "Hello -Ann", indexOf("-Ann") is 6, and the span covers characters 6 to 10.
            style.setSpan(new AbsoluteSizeSpan(11, true), songText.indexOf("-" + song.artist), songText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            realHolder.tvSongsTitle.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //bind 删除歌曲
        realHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(147949);
                if (mListener != null) {
                    // Reports the position this row had when it was bound, not a value read at tap
                    // time.
                    mListener.onDeleteClick(position);
                }
                AppMethodBeat.o(147949);
            }
        });
        realHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(147954);
                // Example: a tap accepted at 1000 ms sets the stamp. A tap at 1030 ms is dropped
                // since 30 is not over 50, while one at 1060 ms passes.
                if (mListener != null && (System.currentTimeMillis() - mLastClickTime > 50)) {
                    mLastClickTime = System.currentTimeMillis();
                    // The flag is true only when the controller state is STOP; every other state
                    // passes false.
                    mListener.onSongAction(song,
                            BackgroundMusicController.instance.getPlaybackState() == BackgroundMusicController.PlaybackState.STOP);
                }
                AppMethodBeat.o(147954);
            }
        });

        //bind 当前歌曲背景

        SongList.Song currentSong = RoomSongManager.INSTANCE.getCurrentSong();
        BackgroundMusicController.PlaybackState playbackState = BackgroundMusicController.instance.getPlaybackState();
        // PAUSE and RESUME count as active too, so a paused current song keeps its highlight and
        // its visible wave bar.
        boolean isPlaying = playbackState == BackgroundMusicController.PlaybackState.PLAYING ||
                playbackState == BackgroundMusicController.PlaybackState.PAUSE ||
                playbackState == BackgroundMusicController.PlaybackState.RESUME;
        if (currentSong != null
                && currentSong.id.equals(song.id)
                && isPlaying) {
            realHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor(R.color.text_highlight));
            realHolder.musicWaveBar.setVisibility(View.VISIBLE);
            // A songState of 0 or 2 runs the wave animation; any other value freezes it while the
            // bar stays visible.
            if (currentSong.songState == 0 || currentSong.songState == 2) {
                realHolder.musicWaveBar.startAnimation();
            } else {
                realHolder.musicWaveBar.pauseAnimation();
            }
        } else {
            // Rows are recycled, so a row that no longer matches the playing song must get the
            // normal colour back and its animation stopped.
            realHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor(R.color.song_title_normal));
            realHolder.musicWaveBar.stopAnimation();
        }
        AppMethodBeat.o(147969);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        AppMethodBeat.i(147961);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multi_voice_song, viewGroup, false);
        LiveSongsHolder holder = new LiveSongsHolder(view);
        AppMethodBeat.o(147961);
        return holder;
    }

    public void setData(List<SongList.Song> mData) {
        AppMethodBeat.i(147973);
        // The caller's list is kept by reference, and notifyDataSetChanged rebinds every visible
        // row rather than animating single changes.
        this.mData = mData;
        notifyDataSetChanged();
        AppMethodBeat.o(147973);
    }

    public interface SongActionListener {

        void onSongAction(SongList.Song currentSong, boolean isStop);

        void onDeleteClick(int position);

    }

    public class LiveSongsHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_songs_title)
        TextView tvSongsTitle;
        @BindView(R2.id.mwb_room_songs_wave)
        MusicWaveBar musicWaveBar;
        @BindView(R2.id.iv_multi_room_delete)
        ImageView ivDelete;
        @BindView(R2.id.fl_rootview)
        View rootView;

        public LiveSongsHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(147952);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(147952);
        }
    }

}
