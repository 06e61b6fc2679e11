/*
 * Looks up each of the seven NewSongDetailHotChartsViewHolder row views by id and assigns it to
 * the matching field; unbind later nulls the same fields. Six lookups check the view class, while
 * llRecording is taken as a plain View. Construction and the single permitted unbind are both
 * wrapped in paired trace calls.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.RoomStateLabelView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class NewSongDetailHotChartsViewHolder_ViewBinding implements Unbinder {
    private NewSongDetailHotChartsViewHolder target;

    @UiThread
    public NewSongDetailHotChartsViewHolder_ViewBinding(NewSongDetailHotChartsViewHolder target,
            View source) {
        AppMethodBeat.i(60083);
        this.target = target;

        // Throws IllegalStateException naming the field if source lacks the id or the view cannot
        // be cast to the requested class.
        target.itemHotChartsRankTv = Utils.findRequiredViewAsType(source, R.id.au0, "field 'itemHotChartsRankTv'",
                TextView.class);
        target.itemHotChartsHeadIv = Utils.findRequiredViewAsType(source, R.id.atv, "field 'itemHotChartsHeadIv'",
                BadgeAvatarView.class);
        target.itemHotChartsAuthorTv = Utils.findRequiredViewAsType(source, R.id.atu, "field 'itemHotChartsAuthorTv'",
                UserNameView.class);
        target.txtSongGrade = Utils.findRequiredViewAsType(source, R.id.e69, "field 'txtSongGrade'",
                TextView.class);
        target.txtPlayNum = Utils.findRequiredViewAsType(source, R.id.e40, "field 'txtPlayNum'",
                TextView.class);
        // findRequiredView skips the cast and only fails when the id is absent.
        target.llRecording = Utils.findRequiredView(source, R.id.bp6, "field 'llRecording'");
        target.roomStateLabel = Utils.findRequiredViewAsType(source, R.id.zk, "field 'roomStateLabel'",
                RoomStateLabelView.class);
        AppMethodBeat.o(60083);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60086);
        NewSongDetailHotChartsViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Closes the trace span before throwing to keep i/o pairs balanced.
            AppMethodBeat.o(60086);
            throw illegalStateException;
        }
        // Cleared before the fields, so a second unbind fails the null check above instead of
        // silently succeeding.
        this.target = null;

        // Releases the holder's references to every bound view.
        target.itemHotChartsRankTv = null;
        target.itemHotChartsHeadIv = null;
        target.itemHotChartsAuthorTv = null;
        target.txtSongGrade = null;
        target.txtPlayNum = null;
        target.llRecording = null;
        target.roomStateLabel = null;
        AppMethodBeat.o(60086);
    }
}
