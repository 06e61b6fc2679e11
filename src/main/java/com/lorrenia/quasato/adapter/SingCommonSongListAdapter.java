/*
 * Fills generic song rows from SongList.Song items, using the same layout and holder as the
 * playlist adapter. Each bind sets artist, uploader line, sing count, tagged title, cover and free
 * badge. Tapping the sing area starts recording and tapping the row opens the song detail page.
 * Unlike the playlist adapter, it is not a PageSourceProvider, stores no page source before
 * recording and always passes the score flag as off.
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
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

public class SingCommonSongListAdapter extends PullBaseAdapter<SongList.Song> {

    public SingCommonSongListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59749);
        // Inflated with attachToRoot false so RecyclerView can attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0k, parent, false);
        SingCommonSongListViewHolder holder = new SingCommonSongListViewHolder(view);
        AppMethodBeat.o(59749);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(59752);
        super.onBindViewHolder(holder, position);
        final SongList.Song song = getItemList().get(position);
        SingCommonSongListViewHolder myHolder = (SingCommonSongListViewHolder) holder;
        myHolder.authorTextView.setText(song.artist);
        // A non-empty description shows with the c2o icon; otherwise the app name shows with c2n,
        // so the line is always visible.
        if (!TextUtils.isEmpty(song.description)) {
            myHolder.uploaderTextView.setText(song.description);
            myHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            myHolder.uploaderTextView.setVisibility(View.VISIBLE);
        } else {
            myHolder.uploaderTextView.setText(R.string.app_name);
            myHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            myHolder.uploaderTextView.setVisibility(View.VISIBLE);
        }
        // A positive count such as 5 shows "5"; 0 or less hides the view with GONE.
        if (song.sing_count > 0) {
            myHolder.detailTextView.setVisibility(View.VISIBLE);
            myHolder.detailTextView.setText(String.valueOf(song.sing_count));
        } else {
            myHolder.detailTextView.setVisibility(View.GONE);
        }
        String name = song.title;
        // An empty or null title keeps whatever text the holder already had.
        if (!TextUtils.isEmpty(name)) {
            myHolder.nameTextView.setText(name);
        }
        // Unlike in the playlist adapter, the fifth argument is fixed at false here, so the song's
        // score never reaches the tags.
        TagStyler.INSTANCE.applyTags(myHolder.nameTextView, song.is_vip, song.token_price, false, false, song.isSupoortCorrectAudio(), song.isLimitFree);
        GlideHelper.with(mContext).load(song.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(myHolder.headImageView);
        // The badge is visible only when isUnlockVipSongPlayad is set.
        myHolder.freeImageView.setVisibility(song.isUnlockVipSongPlayad ? View.VISIBLE : View.GONE);
        myHolder.singView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59744);
                // Passes null where the other adapters pass themselves, so no page source goes
                // with recordings started here; position is the index at bind time.
                RecordingDispatcher.startSongRecording(mContext, song,position,null);
                AppMethodBeat.o(59744);
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59743);
                ActivityJumpUtil.openSongDetail(mContext, song.title, song.id);
                AppMethodBeat.o(59743);
            }
        });
        AppMethodBeat.o(59752);
    }
}
