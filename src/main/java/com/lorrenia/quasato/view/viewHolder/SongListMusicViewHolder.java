/*
 * Row holder for one music entry in a song list. ButterKnife.bind in the constructor assigns ten
 * views from itemView: background, song and singer names, cover, description, fav, share and view
 * counts, and the user's picture and name. An adapter can fill these straight away because every
 * field is set once construction returns.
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

public class SongListMusicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ajw)
    public ImageView musicBg;
    @BindView(R.id.ajx)
    public TextView musicSongName;
    @BindView(R.id.ajy)
    public TextView musicSingerName;
    @BindView(R.id.dew)
    public ImageView musicCoverBg;
    @BindView(R.id.dex)
    public HashTagView musicDesc;
    @BindView(R.id.ti)
    public TextView favCount;
    @BindView(R.id.cbn)
    public TextView shareCount;
    /**
     * A CircleImageView rather than a plain ImageView, so the row layout must use that class under
     * this id or binding fails.
     */
    @BindView(R.id.c90)
    public CircleImageView userPic;
    @BindView(R.id.c6x)
    public TextView userName;
    @BindView(R.id.cbo)
    public TextView viewCount;


    public SongListMusicViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60075);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60075);
    }

}
