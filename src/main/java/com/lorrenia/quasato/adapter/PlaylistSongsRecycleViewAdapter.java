/*
 * Fills category playlist rows from PlayListSongs.SongLists items and handles taps on them. Each
 * bind sets artist, uploader line, sing count, tagged title, cover and free badge. Tapping the
 * sing area first stores the page name, source name and row index, then starts recording with this
 * adapter as page source. Tapping the row opens the song detail page. The page name and source
 * name are both the fixed library:category_detail.
 */
package com.lorrenia.quasato.adapter;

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
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

public class PlaylistSongsRecycleViewAdapter extends PullBaseAdapter<PlayListSongs.SongLists> implements PageSourceProvider {

    public PlaylistSongsRecycleViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59742);
        // Uses layout a0k and SingCommonSongListViewHolder, the same pair that
        // SingCommonSongListAdapter uses.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0k, parent, false);
        SingCommonSongListViewHolder holder = new SingCommonSongListViewHolder(view);
        AppMethodBeat.o(59742);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(59745);
        super.onBindViewHolder(holder, position);
        final PlayListSongs.SongLists songList = getItemList().get(position);
        SingCommonSongListViewHolder myHolder = (SingCommonSongListViewHolder) holder;
        myHolder.authorTextView.setText(songList.artist);
        // A non-empty description is shown with the c2o icon; an empty or null one falls back to
        // the app name with the c2n icon, so the line is visible in both cases.
        if (!TextUtils.isEmpty(songList.description)) {
            myHolder.uploaderTextView.setText(songList.description);
            myHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            myHolder.uploaderTextView.setVisibility(View.VISIBLE);
        } else {
            myHolder.uploaderTextView.setText(R.string.app_name);
            myHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            myHolder.uploaderTextView.setVisibility(View.VISIBLE);
        }
        // The count shows only when positive: 12 shows "12", while 0 or less hides the view with
        // GONE.
        if (songList.sing_count > 0) {
            myHolder.detailTextView.setVisibility(View.VISIBLE);
            myHolder.detailTextView.setText(String.valueOf(songList.sing_count));
        } else {
            myHolder.detailTextView.setVisibility(View.GONE);
        }
        String name = songList.title;
        // An empty or null title leaves the text the holder already had.
        if (!TextUtils.isEmpty(name)) {
            myHolder.nameTextView.setText(name);
        }
        // is_vip, token_price, showScore, audio-correction support and isLimitFree all come from
        // the item; only the fourth flag is fixed at false.
        TagStyler.INSTANCE.applyTags(myHolder.nameTextView, songList.is_vip, songList.token_price, false, songList.showScore, songList.isSupoortCorrectAudio(), songList.isLimitFree);
        GlideHelper.with(mContext).load(songList.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(myHolder.headImageView);
        // The badge is visible only when isUnlockVipSongPlayad is set.
        myHolder.freeImageView.setVisibility(songList.isUnlockVipSongPlayad ? View.VISIBLE : View.GONE);
        myHolder.singView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59739);
                // position is the final parameter captured when this row was bound, and the page
                // name matches getCurrentPageName.
                RecorderServiceLocator.initPageSourceAndIndex("library:category_detail", PlaylistSongsRecycleViewAdapter.this.getSourceName(),position);
                RecordingDispatcher.startSongRecording(mContext, songList,position,PlaylistSongsRecycleViewAdapter.this);
                AppMethodBeat.o(59739);
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59741);
                ActivityJumpUtil.openSongDetail(mContext, songList.title, songList.id);
                AppMethodBeat.o(59741);
            }
        });
        AppMethodBeat.o(59745);
    }

    @Override
    public String getCurrentPageName() {
        return "library:category_detail";
    }

    @Override
    public String getSourceName() {
        return "library:category_detail";
    }
}
