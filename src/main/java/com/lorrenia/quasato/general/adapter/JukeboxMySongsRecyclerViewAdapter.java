/*
 * Binds song rows through JukeboxHolder for a list that has no normal footer, only the optional
 * load-more footer from PullBaseAdapter. A tap on a row's sing layout calls
 * KtvSingJumper.jumpToKtvSing with the song, its pos and a LogRecordBean built from the page
 * source given at construction.
 */
package com.lorrenia.quasato.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.action.KtvSingJumper;
import com.lorrenia.quasato.general.bean.SongList;

/**
 * Jukebox Adapter Implementation.
 *
 */
public class JukeboxMySongsRecyclerViewAdapter extends PullBaseAdapter<SongList.Song> {

    private String mPagefrom;

    public JukeboxMySongsRecyclerViewAdapter(Context context, String pagefrom) {
        super(context);
        mPagefrom = pagefrom;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AppMethodBeat.i(79382);
        // The base call runs first so the load-more footer gets its full span in a staggered grid
        // before the early return below skips it.
        super.onBindViewHolder(holder, position);
        // Footer positions hold a non-JukeboxHolder or lie at or past the list size, so only real
        // song rows get past this check.
        if (!(holder instanceof JukeboxHolder) || position >= getItemList().size()) {
            AppMethodBeat.o(79382);
            return;
        }
        final SongList.Song song = getItemList().get(position);
        ((JukeboxHolder) holder).onBindView(song, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(79377);
                KtvSingJumper.jumpToKtvSing(mContext, song, song.getPos(), LogRecordBean.obtain(mPagefrom, "", position));
                AppMethodBeat.o(79377);
            }
        });
        AppMethodBeat.o(79382);
    }

    @Override
    protected boolean hasNormalFooter() {
        // No normal footer, so at most the load-more footer follows the songs.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(79380);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jukebox_song, parent, false);
        JukeboxHolder jukeboxHolder = new JukeboxHolder(view);
        AppMethodBeat.o(79380);
        return jukeboxHolder;
    }

}
