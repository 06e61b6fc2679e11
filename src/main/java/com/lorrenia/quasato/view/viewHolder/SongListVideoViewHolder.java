/*
 * Holds the views of one video entry in a song list for a RecyclerView adapter. The constructor
 * passes the item view to ButterKnife, which fills every @BindView field from its resource id. The
 * fields are therefore ready to use as soon as construction returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;

public class SongListVideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are left non-private because the binding class assigns them directly from
     * outside this class.
     */
    @BindView(R.id.dit)
    public TextView favCount;
    @BindView(R.id.div)
    public TextView shareCount;
    @BindView(R.id.dgt)
    public TextView userName;
    @BindView(R.id.b1s)
    public CircleImageView userPic;
    @BindView(R.id.awb)
    public ImageView videoBg;
    @BindView(R.id.dis)
    public HashTagView videoDesc;
    @BindView(R.id.abk)
    public TextView videoSingername;
    @BindView(R.id.abl)
    public TextView videoSongname;
    @BindView(R.id.diu)
    public TextView viewCount;

    public SongListVideoViewHolder(View view) {
        super(view);
        AppMethodBeat.i(60076);
        // Binding must happen after super(view), since the lookups search inside the item view
        // that the holder now owns.
        ButterKnife.bind(this, view);
        AppMethodBeat.o(60076);
    }
}
