/*
 * Binds a list of ArtistSongs.SongListBean songs into song rows for a paged RecyclerView adapter.
 * The item list lives in PullBaseAdapter; onCreateNormalViewHolder inflates each row.
 * onBindViewHolder fills the row's title, artist, tags, uploader line, sing count, cover and free
 * badge, then wires the row and its sing button to the OnItemInteractionListener given at
 * construction.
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
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

public class TagSongListAdapter extends com.lorrenia.quasato.general.adapter.PullBaseAdapter<ArtistSongs.SongListBean> {

    /**
     * May be null; both click handlers check it before calling back.
     */
    private OnItemInteractionListener mOnItemInteractionListener;

    public TagSongListAdapter(Context context, OnItemInteractionListener onItemInteractionListener) {
        super(context);
        this.mOnItemInteractionListener = onItemInteractionListener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59774);
        // Returns the backing list size, so every bound position indexes directly into
        // getItemList().
        int size = getItemList().size();
        AppMethodBeat.o(59774);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(59773);
        // The base class binds first; the cast below assumes every holder reaching this method was
        // created by onCreateNormalViewHolder.
        super.onBindViewHolder(holder, position);
        final ArtistSongs.SongListBean songListBean = getItemList().get(position);
        SingCommonSongListViewHolder songListViewHolder = (SingCommonSongListViewHolder) holder;
        songListViewHolder.authorTextView.setText(songListBean.artist);
        songListViewHolder.detailTextView.setText(songListBean.total_time + "");
        String songStr = songListBean.title;
        // An empty or null title clears the name view.
        if (!TextUtils.isEmpty(songStr)) {
            songListViewHolder.nameTextView.setText(songStr);
        } else {
            songListViewHolder.nameTextView.setText("");
        }
        // The name view receives tag styling from the song's VIP flag, token price, score flag,
        // audio-correction support and limited-free flag, with the fourth flag fixed to false.
        TagStyler.INSTANCE.applyTags(
                songListViewHolder.nameTextView,
                songListBean.is_vip,
                songListBean.token_price,
                false,
                songListBean.showScore,
                songListBean.isSupoortCorrectAudio(),
                songListBean.isLimitFree
        );
        // The uploader line is always shown: a non-empty description appears with drawable c2o,
        // otherwise the app name appears with drawable c2n. Both branches set text, icon and
        // visibility because recycled rows keep the previous song's values.
        if (!TextUtils.isEmpty(songListBean.description)) {
            songListViewHolder.uploaderTextView.setText(songListBean.description);
            songListViewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            songListViewHolder.uploaderTextView.setVisibility(View.VISIBLE);
        }else {
            songListViewHolder.uploaderTextView.setText(R.string.app_name);
            songListViewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            songListViewHolder.uploaderTextView.setVisibility(View.VISIBLE);
        }
        // A sing count of zero or less hides the detail view; a positive count such as 12 shows
        // the text "12".
        if (songListBean.sing_count > 0) {
            songListViewHolder.detailTextView.setText(String.valueOf(songListBean.sing_count));
            songListViewHolder.detailTextView.setVisibility(View.VISIBLE);
        } else {
            songListViewHolder.detailTextView.setVisibility(View.GONE);
        }
        // The cover is cropped with 2 dp rounded corners converted to pixels, and cn3 is shown
        // while loading and when the load fails.
        GlideHelper.withContext(mContext).load(songListBean.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(songListViewHolder.headImageView);

        // The free badge is visible only when isUnlockVipSongPlayad is true and is set back to
        // GONE otherwise, so recycled rows do not keep it.
        songListViewHolder.freeImageView.setVisibility(songListBean.isUnlockVipSongPlayad? View.VISIBLE: View.GONE);

        // Both listeners capture the bean and position of this bind, so a click reports the song
        // that was shown when the row was bound.
        songListViewHolder.singView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59758);
                if (mOnItemInteractionListener != null) {
                    mOnItemInteractionListener.onSingClick(songListBean, position);
                }
                AppMethodBeat.o(59758);
            }
        });
        songListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59765);
                if (mOnItemInteractionListener != null) {
                    mOnItemInteractionListener.onItemClick(songListBean, position);
                }
                AppMethodBeat.o(59765);
            }
        });
        AppMethodBeat.o(59773);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59768);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0k, parent, false);
        SingCommonSongListViewHolder viewHolder = new SingCommonSongListViewHolder(view);
        AppMethodBeat.o(59768);
        return viewHolder;
    }

    /**
     * Callbacks for a tap on the whole row and a tap on its sing button, each receiving the bound
     * song and its adapter position.
     */
    public interface OnItemInteractionListener {

        /**
         * 单击
         */
        public void onItemClick(ArtistSongs.SongListBean songListBean, int position);

        /**
         * 唱同款
         */
        public void onSingClick(ArtistSongs.SongListBean songListBean, int position);
    }
}
