/*
 * Binds song rows for live search, showing title, artist, a description line, sing count and a
 * rounded cover. The action area on the right depends on the song's state in RoomSongManager. When
 * the download progress is exactly 100, it shows a sing label and calls onLiveSingClick. When the
 * song is not pending, it shows a download label and calls onSongDownloadClick. When the song is
 * pending, it shows a progress bar and ignores taps. Both callbacks reach the listener set through
 * setLiveSingClickListener, and taps do nothing while no listener is set.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.download.RoomSongManager;

public class LiveSearchSongsListAdapter extends MySongsRecyclerViewAdapter {

    private LiveSingClickListener mLiveSingClickListener;

    public LiveSearchSongsListAdapter(Context context) {
        // Passes two empty strings to the parent constructor; this class uses only mContext and
        // the item list from the parent.
        super(context, "", "");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every entry in the item list is a SongList.Song; any other item type throws
        // ClassCastException here.
        final SongList.Song song = (SongList.Song) getItemList().get(position);
        MySongsViewHolder viewHolder = (MySongsViewHolder) holder;
        viewHolder.nameTextView.setText(song.title);
        viewHolder.followerNumTextView.setText(song.artist);
        // TextUtils.isEmpty treats null and "" alike, so songs without a description show an
        // app-name string and the other icon instead of an empty line.
        if (!TextUtils.isEmpty(song.description)) {
            viewHolder.uploaderView.setText(song.description);
            viewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.c2o, 0, 0, 0);
            viewHolder.uploaderView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.uploaderView.setText(com.huawei.hms.stats.R.string.app_name);
            viewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.c2n, 0, 0, 0);
            viewHolder.uploaderView.setVisibility(View.VISIBLE);
        }
        // A count of zero hides the view entirely rather than showing "0".
        if (song.sing_count != 0) {
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.countView.setText(String.valueOf(song.sing_count));
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        // The same drawable serves as placeholder and error image, so a missing or failed cover
        // looks like a loading one; corners are rounded by 2dp converted to pixels.
        GlideHelper.withContext(mContext).load(song.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(viewHolder.headImageView);
        // Only exactly 100 counts as downloaded; for example, 99 falls through to the pending or
        // not-downloaded checks below.
        int processInt = RoomSongManager.INSTANCE.getDownloadProgress(song.id);
        if (processInt == 100) {
            //download complete
            viewHolder.mProgressbar.setVisibility(View.GONE);
            viewHolder.mTxtSing.setVisibility(View.VISIBLE);
            viewHolder.mTxtSing.setText(ResourceUtils.getString(R.string.bzg));
            viewHolder.singLyt.setClickable(true);
            viewHolder.singLyt.setOnClickListener(view -> handleLiveSingClick(song, view));
        } else {
            //not download
            if (!RoomSongManager.INSTANCE.isSongPending(song)) {
                viewHolder.mProgressbar.setVisibility(View.GONE);
                viewHolder.mTxtSing.setVisibility(View.VISIBLE);
                viewHolder.mTxtSing.setText(ResourceUtils.getString(R.string.live_a6e));
                viewHolder.singLyt.setClickable(true);
                viewHolder.singLyt.setOnClickListener(view -> handleItemClick(song, view));
            } else {
                viewHolder.mProgressbar.setVisibility(View.VISIBLE);
                // Progress of zero or below, such as -1, is shown as 0, so the bar never receives
                // a negative value.
                if (processInt > 0) {
                    viewHolder.mProgressbar.setProgressInternal(processInt, false);
                }else {
                    viewHolder.mProgressbar.setProgressInternal(0, false);
                }
                viewHolder.mTxtSing.setVisibility(View.GONE);
                // A recycled holder may still carry the click listener from an earlier binding;
                // making the area unclickable keeps taps from reaching it while the download runs.
                viewHolder.singLyt.setClickable(false);
            }
        }
    }

    /**
     * Routes a tap on a not-yet-downloaded song to the listener so the host can start the
     * download.
     */
    private void handleItemClick(SongList.Song song, View view) {
        if (mLiveSingClickListener != null) {
            mLiveSingClickListener.onSongDownloadClick(song);
        }
    }

    /**
     * Routes a tap on a fully downloaded song to the listener to start singing it.
     */
    private void handleLiveSingClick(SongList.Song song, View view) {
        if (mLiveSingClickListener != null) {
            mLiveSingClickListener.onLiveSingClick(song);
        }
    }

    public void setLiveSingClickListener(LiveSingClickListener liveSingClickListener) {
        mLiveSingClickListener = liveSingClickListener;
    }

    /**
     * Implemented by the host screen; exactly one of the two methods is wired to the action area,
     * depending on the download state at bind time.
     */
    public interface LiveSingClickListener {

        void onSongDownloadClick(SongList.Song song);

        void onLiveSingClick(SongList.Song song);
    }
}
