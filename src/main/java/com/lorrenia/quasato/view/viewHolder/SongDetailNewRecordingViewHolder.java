/*
 * Row holder for one new recording in the song detail list. ButterKnife.bind in the constructor
 * sets the avatar, author name and time views from itemView.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailNewRecordingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.au3)
    public AvatarView itemNewRecordingHeadIv;
    @BindView(R.id.au2)
    public UserNameView itemNewRecordingAuthorTv;
    /**
     * A plain TextView, so whatever format the time string takes is set by the caller.
     */
    @BindView(R.id.au4)
    public TextView itemNewRecordingTimeTv;

    public SongDetailNewRecordingViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60069);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60069);
    }

}
