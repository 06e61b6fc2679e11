/*
 * Holds the views of one notification row: title, icon, description, time, a container view, a
 * follow button text and a navigation view. The constructor binds all seven from the item view, so
 * every field is set before an adapter reads it.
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

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dnh)
    public TextView notificationTitle;

    @BindView(R.id.dne)
    public CircleImageView notificationIcon;

    @BindView(R.id.dnd)
    public TextView notificationDes;

    @BindView(R.id.dng)
    public TextView notificationTime;

    /**
     * Plain View type; no class check is made for this id.
     */
    @BindView(R.id.clf)
    public View notificationView;

    @BindView(R.id.n8)
    public TextView notificationFollowBtn;

    @BindView(R.id.bof)
    public View gotoView;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60055);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60055);
    }
}
