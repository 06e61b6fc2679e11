/*
 * Holds the avatar and name views of one recommended-artist list row, filling both public fields
 * from the row layout during construction so an adapter can set them directly.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class ArtistRecommendViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ats)
    public CircleImageView headIv;

    @BindView(R.id.att)
    public TextView nameTv;

    public ArtistRecommendViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60042);
        // Reads only the passed item view; a missing or mistyped id throws here, before the holder
        // is used.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60042);
    }
}
