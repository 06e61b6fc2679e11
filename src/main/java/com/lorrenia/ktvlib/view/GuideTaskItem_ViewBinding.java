/*
 * Binds three child views of a GuideTaskItem into its fields and clears them again under the
 * ButterKnife Unbinder contract. The two-argument constructor looks up each view by id under the
 * given root and fails if a required view is missing or has the wrong type. unbind nulls the same
 * fields and the stored target, so the binding can be released only once.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class GuideTaskItem_ViewBinding implements Unbinder {
    private GuideTaskItem target;

    @UiThread
    public GuideTaskItem_ViewBinding(GuideTaskItem guideTaskItem) {
        // Uses the item itself as the root, so the ids are searched within the item's own view
        // hierarchy.
        this(guideTaskItem, guideTaskItem);
    }

    @UiThread
    public GuideTaskItem_ViewBinding(GuideTaskItem guideTaskItem, View view) {
        AppMethodBeat.i(155950);
        this.target = guideTaskItem;
        guideTaskItem.mTxvContent = Utils.findRequiredViewAsType(view, R.id.ij, "field 'mTxvContent'", TextView.class);
        guideTaskItem.mTxvExecute = Utils.findRequiredViewAsType(view, R.id.jj, "field 'mTxvExecute'", TextView.class);
        guideTaskItem.mIgvComplete = Utils.findRequiredViewAsType(view, R.id.N3, "field 'mIgvComplete'", ImageView.class);
        AppMethodBeat.o(155950);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(155952);
        GuideTaskItem guideTaskItem = this.target;
        if (guideTaskItem != null) {
            // Clearing target first makes unbind one-shot: any later call finds null and reaches
            // the exception below.
            this.target = null;
            guideTaskItem.mTxvContent = null;
            guideTaskItem.mTxvExecute = null;
            guideTaskItem.mIgvComplete = null;
            AppMethodBeat.o(155952);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // The trace exit is recorded before throwing, so the AppMethodBeat.i above is matched on
        // this path as well as on the normal return.
        AppMethodBeat.o(155952);
        throw illegalStateException;
    }
}
