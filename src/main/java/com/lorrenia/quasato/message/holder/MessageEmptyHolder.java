/*
 * Base list row for a message. It binds the avatar and content text, gives the row a background
 * drawable, and lets tag links in the text take touches while the text view itself stays
 * non-focusable and non-clickable. getContext returns the item view's context.
 */
package com.lorrenia.quasato.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod;

public  class MessageEmptyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.av3)
    public TextView contentTxt;
    @BindView(R.id.av1)
    public CircleImageView avatarImg;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61839);
        // Must come first, because contentTxt and avatarImg are null until ButterKnife binds them.
        ButterKnife.bind(this, itemView);
        itemView.setBackgroundResource(R.drawable.fl);
        contentTxt.setMovementMethod(TagLinkMovementMethod.obtain());
        // setMovementMethod makes a TextView focusable, clickable and long-clickable, so these
        // three calls must follow it to turn those back off.
        contentTxt.setFocusable(false);
        contentTxt.setClickable(false);
        contentTxt.setLongClickable(false);
        AppMethodBeat.o(61839);
    }

    public Context getContext() {
        AppMethodBeat.i(61841);
        Context context = itemView.getContext();
        AppMethodBeat.o(61841);
        return context;
    }
}
