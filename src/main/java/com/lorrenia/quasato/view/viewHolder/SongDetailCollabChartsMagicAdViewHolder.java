/*
 * Holds the row views for an ad slot in the collab charts list. ButterKnife.bind in the
 * constructor fills llRoot and flContainer from itemView, so both are set once construction
 * returns.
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

public class SongDetailCollabChartsMagicAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bph)
    public LinearLayout llRoot;
    @BindView(R.id.a92)
    public FrameLayout flContainer;
    public ImageView ivIcon;

    public SongDetailCollabChartsMagicAdViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60063);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60063);
    }

}
