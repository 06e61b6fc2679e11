/*
 * Row holder for one collab recording in the song detail list. It exposes ten views for an adapter
 * to fill: avatar, name, description, cover, song name, grade, play count, right button, play area
 * and room state label. ButterKnife.bind in the constructor assigns all of them from itemView, so
 * each field is non-null once construction finishes.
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
import com.lorrenia.common.view.RoomStateLabelView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailCollabViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.as0)
    public BadgeAvatarView imgUserIcon;
    @BindView(R.id.e7o)
    public UserNameView name;
    @BindView(R.id.dea)
    public HashTagView tvDesc;
    @BindView(R.id.aqh)
    public ImageView imgRecordingCover;
    @BindView(R.id.e6_)
    public TextView txtSongName;
    @BindView(R.id.e69)
    public TextView txtSongGrade;
    @BindView(R.id.e40)
    public TextView txtPlayNum;
    @BindView(R.id.dr4)
    public TextView tvRightBtn;
    /**
     * Declared as plain View, so any view class under this id satisfies the binding.
     */
    @BindView(R.id.boo)
    public View llPlayRight;
    @BindView(R.id.zk)
    public RoomStateLabelView roomStateLabel;

    public SongDetailCollabViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60040);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60040);
    }

}
