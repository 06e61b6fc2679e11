/*
 * Wires a LiveBroadcasterLevelTaskAdapter.LevelViewHolder to its row views. The constructor
 * assigns the icon, title, content and completion mark by id, and unbind nulls those four fields
 * and drops the holder reference. A binding can be unbound only once; a second call throws.
 */
package com.lorrenia.livelib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class LiveBroadcasterLevelTaskAdapter$LevelViewHolder_ViewBinding implements Unbinder {
    private LiveBroadcasterLevelTaskAdapter.LevelViewHolder target;

    @UiThread
    public LiveBroadcasterLevelTaskAdapter$LevelViewHolder_ViewBinding(LiveBroadcasterLevelTaskAdapter.LevelViewHolder target, View source) {
        AppMethodBeat.i(125783);
        this.target = target;

        // Each required lookup throws with the quoted field name if the view is absent or not of
        // the given type, so a mismatched layout fails when the holder is built rather than at
        // bind time.
        target.icon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'icon'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'mTxtContent'", TextView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.task_complete, "field 'complete'", ImageView.class);
        AppMethodBeat.o(125783);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(125785);
        LiveBroadcasterLevelTaskAdapter.LevelViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(125785);
            throw e;
        }
        // Clearing target first is what lets the null check detect a repeated unbind.
        this.target = null;

        target.icon = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.complete = null;
        AppMethodBeat.o(125785);
    }
}
