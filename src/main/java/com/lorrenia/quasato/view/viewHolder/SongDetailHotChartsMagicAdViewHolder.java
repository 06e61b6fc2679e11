/*
 * Holds the row views for an ad slot in the hot charts list. ButterKnife.bind in the constructor
 * fills llRoot and flContainer from itemView, so both are ready once construction returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailHotChartsMagicAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bpi)
    public LinearLayout llRoot;
    @BindView(R.id.a93)
    public FrameLayout flContainer;
    public ImageView ivIcon;

    public SongDetailHotChartsMagicAdViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60067);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60067);
    }

}
