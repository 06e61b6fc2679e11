/*
 * Row holder for a rank section header in the song detail list. ButterKnife.bind in the
 * constructor assigns the title text, the rank image and its container from itemView.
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

/**
 * 排行榜
 */

public class SongDetailRankViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.e6a)
    public TextView txtSongRankTitle;
    @BindView(R.id.b00)
    public ImageView ivDailyRank;
    /**
     * Typed as View, so the binder looks it up without a class check.
     */
    @BindView(R.id.a9c)
    public View flDailyRank;

    public SongDetailRankViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60072);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60072);
    }

}
