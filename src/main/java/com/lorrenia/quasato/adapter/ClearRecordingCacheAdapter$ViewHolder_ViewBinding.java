/*
 * Connects a ClearRecordingCacheAdapter.ViewHolder to its row: the constructor finds eight views
 * in the item view and stores them in the holder's fields. unbind clears the same eight fields and
 * the stored target. ButterKnife.bind in the holder's constructor creates this class by name.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ClearRecordingCacheAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; null means the bindings are already cleared, and a second unbind
     * throws.
     */
    private ClearRecordingCacheAdapter.ViewHolder target;

    @UiThread
    public ClearRecordingCacheAdapter$ViewHolder_ViewBinding(ClearRecordingCacheAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(59790);
        this.target = target;
        // Each lookup throws with a message naming its field if the id is missing or the view has
        // a different type, so the row layout must contain all eight views.
        target.cbIsSelect = Utils.findRequiredViewAsType(source, R.id.s4, "field 'cbIsSelect'", CheckBox.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.azt, "field 'ivCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.dmt, "field 'tvName'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.dhp, "field 'tvGrade'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.b92, "field 'ivTag'", ImageView.class);
        target.ivRecordType = Utils.findRequiredViewAsType(source, R.id.b6y, "field 'ivRecordType'", ImageView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.dgg, "field 'tvFileSize'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.dw4, "field 'tvTime'", TextView.class);
        AppMethodBeat.o(59790);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59794);
        ClearRecordingCacheAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, so the entry and exit calls stay
            // paired.
            AppMethodBeat.o(59794);
            throw exception;
        } else {
            this.target = null;
            target.cbIsSelect = null;
            target.ivCover = null;
            target.tvName = null;
            target.tvGrade = null;
            target.ivTag = null;
            target.ivRecordType = null;
            target.tvFileSize = null;
            target.tvTime = null;
            AppMethodBeat.o(59794);
        }
    }
}
