/*
 * Holds the views of one row, found by ButterKnife when the holder is constructed. Four fields
 * carry @BindView ids, and binding assigns those from the inflated item view.
 */
package com.lorrenia.quasato.magicad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdNoCoverViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.bpi)
    public LinearLayout llRoot;
    @BindView(R.id.a93)
    public FrameLayout flContainer;
    public ImageView ivIcon;
    @BindView(R.id.eb_)
    public View vTopSpace;
    @BindView(R.id.eb8)
    public View vBottomSpace;

    public AdNoCoverViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61812);
        // Fills each @BindView field from itemView, so the fields are usable as soon as the
        // constructor returns.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(61812);
    }
}
