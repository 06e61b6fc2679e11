/*
 * Row holder with no bound fields. ButterKnife.bind runs but finds nothing to assign, so the
 * holder carries only itemView.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailMoreViewHolder extends RecyclerView.ViewHolder {

    public SongDetailMoreViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60070);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60070);
    }

}
