/*
 * Holds the avatar, tag and name views of one artist list row; the constructor binds all three
 * from the row layout, so each field is non-null once construction returns.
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

public class ArtistViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.gp)
    public CircleImageView head;

    @BindView(R.id.gr)
    public TextView tag;

    @BindView(R.id.gs)
    public TextView name;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60047);
        // Looks only inside itemView, so every id must be present in this row's layout.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60047);
    }
}
