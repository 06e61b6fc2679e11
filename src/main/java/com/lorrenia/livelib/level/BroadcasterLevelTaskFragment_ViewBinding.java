/*
 * Connects the task fragment's seven view fields to children of its root view by id, and undoes
 * that in unbind. The ImageView, TextView, XRecyclerView and STLoadingView fields are looked up
 * with a type check, while mContentView and lytError only have to exist. unbind nulls every field
 * and the stored target, so the fragment must not touch those views afterwards, and a second
 * unbind throws.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelTaskFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state marks the bindings as
     * cleared.
     */
    private BroadcasterLevelTaskFragment target;

    @UiThread
    public BroadcasterLevelTaskFragment_ViewBinding(BroadcasterLevelTaskFragment broadcasterLevelTaskFragment, View view) {
        AppMethodBeat.i(126612);
        this.target = broadcasterLevelTaskFragment;
        // A missing id or a wrong view type stops binding here with an exception that names the
        // field, and the fields assigned before it stay set.
        broadcasterLevelTaskFragment.mImgBackward = Utils.findRequiredViewAsType(view, R.id.img_backward, "field 'mImgBackward'", ImageView.class);
        broadcasterLevelTaskFragment.mImgSearch = Utils.findRequiredViewAsType(view, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        broadcasterLevelTaskFragment.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        broadcasterLevelTaskFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        // findRequiredView skips the type check, so any View subclass is accepted for these two
        // fields.
        broadcasterLevelTaskFragment.mContentView = Utils.findRequiredView(view, R.id.content_view, "field 'mContentView'");
        broadcasterLevelTaskFragment.lytLoading = Utils.findRequiredViewAsType(view, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        broadcasterLevelTaskFragment.lytError = Utils.findRequiredView(view, R.id.lyt_error, "field 'lytError'");
        AppMethodBeat.o(126612);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126615);
        BroadcasterLevelTaskFragment broadcasterLevelTaskFragment = this.target;
        if (broadcasterLevelTaskFragment != null) {
            this.target = null;
            broadcasterLevelTaskFragment.mImgBackward = null;
            broadcasterLevelTaskFragment.mImgSearch = null;
            broadcasterLevelTaskFragment.mTxtTitle = null;
            broadcasterLevelTaskFragment.mRecyclerView = null;
            broadcasterLevelTaskFragment.mContentView = null;
            broadcasterLevelTaskFragment.lytLoading = null;
            broadcasterLevelTaskFragment.lytError = null;
            AppMethodBeat.o(126615);
            return;
        }
        // Reached only on a repeat call, because the first call sets target to null. The trace
        // exit is recorded before the exception is thrown.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(126615);
        throw illegalStateException;
    }
}
