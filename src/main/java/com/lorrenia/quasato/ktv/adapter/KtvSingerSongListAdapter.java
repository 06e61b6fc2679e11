/*
 * Adapter that fills JukeboxHolder rows with an artist's songs from the list PullBaseAdapter
 * keeps, and reports a tapped song to the OnSongClickListener given at construction. Each bind
 * hands the row its song plus a click handler; AppMethodBeat.i and .o calls bracket methods as
 * paired trace markers.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.adapter.JukeboxHolder;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;

public class KtvSingerSongListAdapter extends PullBaseAdapter<ArtistSongs.SongListBean> {

    private int mFrom;
    /**
     * May be null; taps are then ignored.
     */
    private OnSongClickListener mListener;

    public KtvSingerSongListAdapter(Context context, int from, OnSongClickListener clickListener) {
        super(context);
        this.mFrom = from;
        this.mListener = clickListener;
    }

    /**
     * The row count is the item list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        AppMethodBeat.i(61677);
        int size = getItemList().size();
        AppMethodBeat.o(61677);
        return size;
    }

    /**
     * The super call runs before the cast, and the song is fixed in a final local so the click
     * handler reports the item bound at this moment.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(61674);
        super.onBindViewHolder(holder, position);
        final ArtistSongs.SongListBean songListBean = getItemList().get(position);

        JukeboxHolder jukeboxHolder = (JukeboxHolder) holder;
        jukeboxHolder.onBindView(songListBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(61671);
                // The listener is optional, and the SongListBean is handed over as the listener's
                // SongBean type.
                if (null != mListener) {
                    mListener.onSongClick(songListBean);
                }
                AppMethodBeat.o(61671);
            }
        });
        AppMethodBeat.o(61674);
    }

    /**
     * Inflates the row without attaching it, since RecyclerView attaches holders itself.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(61672);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_a3v, parent, false);
        JukeboxHolder jukeboxHolder = new JukeboxHolder(itemView);
        AppMethodBeat.o(61672);
        return jukeboxHolder;
    }

    public interface OnSongClickListener {
        void onSongClick(SongBean songBean);
    }
}
