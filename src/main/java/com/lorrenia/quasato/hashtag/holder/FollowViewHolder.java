/*
 * Holds the views of one follow list row, bound by ButterKnife through the generated
 * `FollowViewHolder_ViewBinding` when the holder is built. `callEntity` is a public slot for the
 * row's data and is not touched here.
 */
package com.lorrenia.quasato.hashtag.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.call.entity.CallEntity;

public class FollowViewHolder extends RecyclerView.ViewHolder {
    public CallEntity callEntity;
    @BindView(R.id.cha)
    public ImageView imageView;
    @BindView(R.id.cm8)
    public RelativeLayout rlRoot;
    @BindView(R.id.chb)
    public TextView textView;
    @BindView(R.id.ebc)
    public View vSpline;

    public FollowViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61185);
        // Binding right after `super` means every annotated field is set before the adapter can
        // use the holder.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(61185);
    }
}
