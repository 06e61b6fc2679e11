/*
 * Binds the avatar background ImageView and the circular avatar view of a gift-ranking row into
 * its ViewHolder. Each lookup fails if its id is missing or is of another view class. unbind()
 * nulls both fields and drops the back reference, so a second call throws, with the exit trace
 * recorded before the throw.
 */
package com.lorrenia.quasato.trend.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class TrendGiftRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrendGiftRankingAdapter.ViewHolder target;

    @UiThread
    public TrendGiftRankingAdapter$ViewHolder_ViewBinding(TrendGiftRankingAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58784);
        this.target = target;
        target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.ax7, "field 'ivAvatarBg'", ImageView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.v3, "field 'civAvatar'", CircleImageView.class);
        AppMethodBeat.o(58784);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58788);
        TrendGiftRankingAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58788);
            throw illegalStateException;
        }
        this.target = null;
        target.ivAvatarBg = null;
        target.civAvatar = null;
        AppMethodBeat.o(58788);
    }
}
