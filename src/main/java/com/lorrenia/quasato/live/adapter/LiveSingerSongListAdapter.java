/*
 * Reuses the KTV singer song list for live rooms, but inflates its own row layout into
 * LiveSingerSongListHolder. After the parent binds a row, the add button shows either an add state
 * or an added state, depending on whether RoomSongManager already holds the song. A tap on add
 * converts the bean to a song, hands it to RoomSongManager and switches the button to added
 * without waiting for a rebind.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.ktv.adapter.KtvSingerSongListAdapter;
import com.lorrenia.quasato.live.holder.LiveSingerSongListHolder;
import com.lorrenia.quasato.online.download.RoomSongManager;

public class LiveSingerSongListAdapter extends KtvSingerSongListAdapter {

    public LiveSingerSongListAdapter(Context context, int source, @Nullable OnSongClickListener listener) {
        super(context, source, listener);
    }

    @Override
    public int getItemCount() {
        // Counts only the items in the list, so every position bound below indexes getItemList
        // directly.
        return getItemList().size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.a3v, parent, false);
        return new LiveSingerSongListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds first; the lines below then override the add button for live use.
        super.onBindViewHolder(holder, position);
        ArtistSongs.SongListBean songListBean = getItemList().get(position);
        LiveSingerSongListHolder singerHolder = ((LiveSingerSongListHolder) holder);

        // Resets to the add state on every bind, because recycled holders would otherwise keep the
        // added look from a previous song.
        singerHolder.addLyt.setText(ResourceUtils.getString(R.string.live_av6));
        singerHolder.addLyt.setBackground(ResourceUtils.getDrawable(R.drawable.amv));

        // already added: show the added state and skip the click handler
        if(RoomSongManager.INSTANCE.containsSongBean(songListBean)){
            singerHolder.addLyt.setText(ResourceUtils.getString(R.string.live_av8));
            singerHolder.addLyt.setBackground(ResourceUtils.getDrawable(R.drawable.ab6));
            return;
        }

        // Only songs not yet in RoomSongManager reach this call, so added rows get no new click
        // handler from this bind.
        singerHolder.onBindView(songListBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the artist-song bean with SongList.readFromSongBean, then updates the
                // button right away so the row shows added immediately.
                RoomSongManager.INSTANCE.addSong(SongList.readFromSongBean(songListBean));
                singerHolder.addLyt.setText(ResourceUtils.getString(R.string.live_av8));
                singerHolder.addLyt.setBackground(ResourceUtils.getDrawable(R.drawable.ab6));
            }
        });
    }
}
