/*
 * Row holder for one entry in the hot charts list. It carries seven views that an adapter fills:
 * rank text, rank frame, top rank text, rank image, avatar, author name and like count.
 * ButterKnife.bind in the constructor assigns every annotated field from itemView before the
 * holder is used.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailHotChartsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.au0)
    public TextView itemHotChartsRankTv;
    @BindView(R.id.aty)
    public FrameLayout itemHotChartsRankFl;
    @BindView(R.id.au1)
    public TextView itemHotChartsRankTvTop;
    @BindView(R.id.atz)
    public ImageView itemHotChartsRankIv;
    @BindView(R.id.atv)
    public AvatarView itemHotChartsHeadIv;
    @BindView(R.id.atu)
    public UserNameView itemHotChartsAuthorTv;
    @BindView(R.id.atx)
    public TextView itemHotChartsLikeNumTv;

    public SongDetailHotChartsViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60068);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60068);
    }

}
