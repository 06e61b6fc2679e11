/*
 * Binds the five views of a reward row into a RewardViewHolder. ButterKnife calls this class when
 * the holder binds itself. The constructor looks up each view by id in the row and casts it to the
 * field's type, and unbind clears them again. Each method is wrapped in matching AppMethodBeat.i
 * and AppMethodBeat.o calls, including on the exception path.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class RoomLevelRewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
    private RoomLevelRewardAdapter.RewardViewHolder target;

    @UiThread
    public RoomLevelRewardAdapter$RewardViewHolder_ViewBinding(RoomLevelRewardAdapter.RewardViewHolder target, View source) {
        AppMethodBeat.i(147993);
        this.target = target;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has the wrong type.
        target.divider = Utils.findRequiredViewAsType(source, R.id.gj, "field 'divider'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.O3, "field 'icon'", ImageView.class);
        target.rewardContent = Utils.findRequiredViewAsType(source, R.id.kj, "field 'rewardContent'", TextView.class);
        target.rewardExpectedLayout = Utils.findRequiredViewAsType(source, R.id.n8, "field 'rewardExpectedLayout'", LinearLayout.class);
        target.rewardExpectedContent = Utils.findRequiredViewAsType(source, R.id.lj, "field 'rewardExpectedContent'", TextView.class);
        AppMethodBeat.o(147993);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(147996);
        RoomLevelRewardAdapter.RewardViewHolder target = this.target;
        // A second unbind finds target already null and throws. The exit trace call runs first so
        // the pair stays matched.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(147996);
            throw illegalStateException;
        } else {
            // Dropping target first makes any later unbind fail rather than clear the fields
            // twice.
            this.target = null;
            target.divider = null;
            target.icon = null;
            target.rewardContent = null;
            target.rewardExpectedLayout = null;
            target.rewardExpectedContent = null;
            AppMethodBeat.o(147996);
        }
    }
}
