/*
 * Connects a LiveBroadcasterLevelAdapter.LevelViewHolder to its row views and later releases them.
 * The constructor assigns the title, experience text and experience bar fields by id, and unbind
 * clears them. Each binding can be unbound only once.
 */
package com.lorrenia.livelib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.level.UserExperienceBar;

public class LiveBroadcasterLevelAdapter$LevelViewHolder_ViewBinding implements Unbinder {
    private LiveBroadcasterLevelAdapter.LevelViewHolder target;

    @UiThread
    public LiveBroadcasterLevelAdapter$LevelViewHolder_ViewBinding(LiveBroadcasterLevelAdapter.LevelViewHolder target, View source) {
        AppMethodBeat.i(125776);
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has another type, so a layout mismatch shows up at holder creation.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.level_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtExp = Utils.findRequiredViewAsType(source, R.id.level_exp, "field 'mTxtExp'", TextView.class);
        target.mUserExperienceBar = Utils.findRequiredViewAsType(source, R.id.level_experience_bar, "field 'mUserExperienceBar'", UserExperienceBar.class);
        AppMethodBeat.o(125776);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(125777);
        LiveBroadcasterLevelAdapter.LevelViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(125777);
            throw e;
        }
        // target is cleared before the fields so a second unbind hits the null guard above and
        // throws.
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtExp = null;
        target.mUserExperienceBar = null;
        AppMethodBeat.o(125777);
    }
}
