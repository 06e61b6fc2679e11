/*
 * Lists the user's songs with cover, title, artist, an uploader line and a sing count. The sing
 * button starts a recording, and tapping anywhere else on the row opens the song's detail page.
 * onBindViewHolder reads each field from songList at the bound position and attaches both click
 * handlers. The sing handler passes this adapter to RecordingDispatcher as the PageSourceProvider,
 * and both of its methods return "my_songs_detail".
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.view.viewHolder.MySongViewHolder;

import java.util.List;

public class MySongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageSourceProvider {

    private Context context;
    /**
     * Kept by reference from the constructor; every bind and click reads the element at a position
     * from it. If it is null, getItemCount returns 0.
     */
    private List<SongList.Song> songList;

    public MySongsAdapter(Context context, List<SongList.Song> songList) {
        this.context = context;
        this.songList = songList;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59735);
        if (songList != null) {
            int size = songList.size();
            AppMethodBeat.o(59735);
            return size;
        }
        AppMethodBeat.o(59735);
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        AppMethodBeat.i(59730);
        MySongViewHolder holder = (MySongViewHolder) viewHolder;
        GlideHelper.withContext(context)
                .load(songList.get(position).cover_image).into(holder.songBgImg);
        String title = songList.get(position).title;

        // The Song element is used as a SongBean, so description, sing_count, title and id come
        // from that type.
        SongBean songBean = songList.get(position);
        // TextUtils.isEmpty is true for both null and "", and either case shows the app name with
        // the other drawable. Each branch sets text, drawable and visibility, so a recycled row is
        // fully reset.
        if (!TextUtils.isEmpty(songBean.description)) {
            holder.uploaderView.setText(songBean.description);
            holder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            holder.uploaderView.setVisibility(View.VISIBLE);
        } else {
            holder.uploaderView.setText(R.string.app_name);
            holder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            holder.uploaderView.setVisibility(View.VISIBLE);
        }
        int selectedSingCount = songBean.sing_count;
        // A count of zero or less hides the view with INVISIBLE, which keeps its space. For
        // example, 0 hides the count and 12 shows "12".
        if (selectedSingCount > 0) {
            holder.singCountView.setText(String.valueOf(selectedSingCount));
            holder.singCountView.setVisibility(View.VISIBLE);
        } else {
            holder.singCountView.setVisibility(View.INVISIBLE);
        }
        holder.songName.setText(title);
        holder.singerName.setText(songList.get(position).artist);
        holder.singBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59721);
                // The song is looked up by the position captured when the row was bound. The index
                // passed is the holder's adapter position, read when the click happens.
                RecordingDispatcher.startSongRecording(context, songList.get(position), viewHolder.getAdapterPosition(), MySongsAdapter.this);

                AppMethodBeat.o(59721);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59723);
                SongBean songBean = songList.get(position);
                // Reads the item again at click time, so the detail page opens for whatever
                // element is at that position then.
                ActivityJumpUtil.openSongDetail(context, songBean.title, songBean.id);
                AppMethodBeat.o(59723);
            }
        });
        AppMethodBeat.o(59730);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59725);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a6f, parent, false);
        MySongViewHolder viewHolder = new MySongViewHolder(view);
        AppMethodBeat.o(59725);
        return viewHolder;
    }


    /**
     * Both names return the same fixed string; RecordingDispatcher gets them through this adapter
     * in the sing handler.
     */
    @Override
    public String getCurrentPageName() {
        return "my_songs_detail";
    }

    @Override
    public String getSourceName() {
        return "my_songs_detail";
    }
}
