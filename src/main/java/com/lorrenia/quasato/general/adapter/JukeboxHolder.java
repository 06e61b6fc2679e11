/*
 * Row view holder for a song list: its constructor binds the annotated view fields from the row
 * layout, and onBindView fills them from one SongBean and attaches the click handler. It also
 * reports fixed page and source names through PageSourceProvider.
 */
package com.lorrenia.quasato.general.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.SongBean;

/**
 * Jukebox my songs list item holder.
 */
public class JukeboxHolder extends RecyclerView.ViewHolder implements PageSourceProvider {
    @BindView(R.id.jukebox_cover)
    public ImageView headImageView;
    @BindView(R.id.jukebox_name)
    public TextView nameTextView;
    @BindView(R.id.jukebox_follower_num)
    public TextView followerNumTextView;
    @BindView(R.id.jukebox_uploader)
    public TextView uploaderView;
    @BindView(R.id.jukebox_count)
    public TextView countView;
    @BindView(R.id.jukebox_sing_layout)
    public View singLyt;

    public JukeboxHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(79365);
        // Fills every @BindView field from itemView; onBindView needs this to have run, or the
        // fields are null.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(79365);
    }

    public void onBindView(SongBean song, View.OnClickListener listener) {
        AppMethodBeat.i(79371);
        nameTextView.setText(song.title);
        followerNumTextView.setText(song.artist);
        // Both branches set the text, icon and visibility so a recycled holder never keeps the
        // previous song's uploader; a null or empty description shows the default uploader text
        // and icon.
        if (!TextUtils.isEmpty(song.description)) {
            uploaderView.setText(song.description);
            uploaderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_jukebox_uploader, 0, 0, 0);
            uploaderView.setVisibility(View.VISIBLE);
        } else {
            uploaderView.setText(R.string.jukebox_default_uploader);
            uploaderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_jukebox_default_uploader, 0, 0, 0);
            uploaderView.setVisibility(View.VISIBLE);
        }
        // A zero count hides the view with GONE so it takes no space; any other value, negatives
        // included, is shown as its number, and both branches set visibility because holders are
        // reused.
        if (song.sing_count != 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(song.sing_count));
        } else {
            countView.setVisibility(View.GONE);
        }

        // Placeholder and error use the same drawable, so a missing or failed cover looks like one
        // still loading; corners are rounded by 2dp converted to pixels.
        GlideHelper.withContext(itemView.getContext())
                .load(song.cover_image)
                .placeholder(R.drawable.jukebox_cover_placeholder)
                .error(R.drawable.jukebox_cover_placeholder)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(headImageView);

        // Only the sing layout takes the click, not the whole row.
        singLyt.setOnClickListener(listener);
        AppMethodBeat.o(79371);
    }

    @Override
    public String getCurrentPageName() {
        return "jukebox";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }
}
