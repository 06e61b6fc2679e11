/*
 * Holds the views of one hot-charts row: rank text, badge avatar, user name view, grade and
 * play-count texts, a recording container and a room state label. All seven are bound from the
 * item view inside the constructor, so they are set before any adapter reads them.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.RoomStateLabelView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class NewSongDetailHotChartsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.au0)
    public TextView itemHotChartsRankTv;

    @BindView(R.id.atv)
    public BadgeAvatarView itemHotChartsHeadIv;

    @BindView(R.id.atu)
    public UserNameView itemHotChartsAuthorTv;

    @BindView(R.id.e69)
    public TextView txtSongGrade;

    @BindView(R.id.e40)
    public TextView txtPlayNum;

    /**
     * Typed only as View, so any view class at this id is accepted.
     */
    @BindView(R.id.bp6)
    public View llRecording;

    @BindView(R.id.zk)
    public RoomStateLabelView roomStateLabel;

    public NewSongDetailHotChartsViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60052);
        // Throws if any of the seven ids is missing from itemView.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60052);
    }
}
