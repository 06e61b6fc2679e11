/*
 * Holds the image and six text views of one song row. ButterKnife.bind fills all seven public
 * fields from the item view during construction, before any adapter can read them, and no field is
 * assigned anywhere else in this class.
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

public class MySongViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.abt)
    public ImageView songBgImg;

    @BindView(R.id.abs)
    public TextView songName;

    @BindView(R.id.c3a)
    public TextView singerName;

    @BindView(R.id.cwh)
    public TextView singGoldCount;

    @BindView(R.id.mo)
    public TextView singBtn;

    @BindView(R.id.c3h)
    public TextView uploaderView;

    @BindView(R.id.c3b)
    public TextView singCountView;

    public MySongViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60050);
        // Must follow super so itemView is stored; a missing id in the row layout throws here.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60050);
    }
}
