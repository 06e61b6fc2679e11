/*
 * Shows the room's song list. Each row has a title line, a wave animation and a delete icon.
 * onBindViewHolder draws the artist part of the title in a smaller size. It also highlights the
 * row whose id equals the song that RoomSongManager reports as current and starts that row's wave
 * bar; every other row stops its wave. Row taps go to SongListener.onSongSelected with isMe false,
 * with a short debounce. The delete icon reports the row position to onDeleteClick. The list
 * itself changes only through setData.
 */
package com.lorrenia.livelib.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.download.RoomSongManager;

import java.util.List;

public class LiveSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<SongList.Song> mData;
    private Context mContext;
    private SongListener mListener;
    /**
     * Time in milliseconds of the last accepted song tap, used for the debounce.
     */
    private long mLastClickTime = 0;

    public LiveSongsAdapter(Context context, SongListener listener) {
        mContext = context;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(127151);
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.Z0, parent, false);
        LiveSongsHolder viewHolder = new LiveSongsHolder(root);
        AppMethodBeat.o(127151);
        return viewHolder;
    }

    /**
     * Passes the index captured at the last bind. The adapter removes nothing itself; the list
     * changes only when new data arrives through setData.
     */
    private void onDeleteItem(@SuppressLint("RecyclerView") int position, View view) {
        AppMethodBeat.i(127171);
        if (mListener!= null) {
            mListener.onDeleteClick(position);
        }
        AppMethodBeat.o(127171);
    }

    private void onSongClick(SongList.Song song, View view) {
        AppMethodBeat.i(127170);
        if (mListener != null) {
            // Taps within 50 ms of the last accepted tap are dropped, and only accepted taps move
            // the mark. For example, with the last accepted tap at 1000, a tap at 1040 is ignored
            // and a tap at 1060 is sent and becomes the new mark.
            if (System.currentTimeMillis() - mLastClickTime > 50) {
                mLastClickTime = System.currentTimeMillis();
                mListener.onSongSelected(song, false);
            }
        }
        AppMethodBeat.o(127170);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(127156);
        LiveSongsHolder liveSongsHolder = (LiveSongsHolder) holder;
        final SongList.Song song = mData.get(position);
        // For example, title "Hello" and artist "Adele" give "Hello -Adele".
        final String showStr = song.title + " -" + song.artist;
        // The plain text is set first so that the row still shows its title if the span step below
        // throws.
        liveSongsHolder.tvSongsTitle.setText(showStr);
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(showStr);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(11, true);
            // The span runs from the first "-artist" to the end of the string at 11 dp. For "Hello
            // -Adele" that is indexes 6 to 12, so only "-Adele" is drawn smaller.
            ssb.setSpan(span, showStr.indexOf("-" + song.artist), showStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            liveSongsHolder.tvSongsTitle.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are replaced on every bind so that a recycled holder reports its current
        // position and song.
        liveSongsHolder.ivDelete.setOnClickListener(v -> onDeleteItem(position, v));
        liveSongsHolder.rootView.setOnClickListener(v -> onSongClick(song, v));

        final RoomSongManager songManager = RoomSongManager.INSTANCE;
        // Ids are compared with equals. When no song is current, every row is drawn unhighlighted
        // with its wave stopped.
        if (null != songManager.getCurrentSong() && songManager.getCurrentSong().id.equals(song.id)) {
            liveSongsHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor(R.color.G));
            liveSongsHolder.musicWaveBar.startWave();
        } else {
            liveSongsHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor(R.color.N));
            liveSongsHolder.musicWaveBar.stopWave();
        }
        AppMethodBeat.o(127156);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127161);
        int size = mData == null ? 0 : mData.size();
        AppMethodBeat.o(127161);
        return size;
    }

    public void setData(List<SongList.Song> data) {
        AppMethodBeat.i(127166);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(127166);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the binding class, so they
     * cannot be private.
     */
    public class LiveSongsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Va)
        TextView tvSongsTitle;
        @BindView(R.id.L2)
        MusicWaveBar musicWaveBar;
        @BindView(R.id.c2)
        ImageView ivDelete;
        @BindView(R.id.e6)
        View rootView;

        public LiveSongsHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(127123);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(127123);
        }
    }

    public interface SongListener {
        void onSongSelected(SongList.Song song, boolean isMe);

        void onDeleteClick(int position);
    }
}
