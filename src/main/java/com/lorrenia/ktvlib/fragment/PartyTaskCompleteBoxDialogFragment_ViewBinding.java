/*
 * Connects the box dialog's six view fields and its two OK buttons to an inflated layout, then
 * undoes it. The constructor resolves each view by id, failing if any is missing or of the wrong
 * type, and gives both buttons debounced listeners that call clickOk. unbind clears the fields and
 * detaches both listeners.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class PartyTaskCompleteBoxDialogFragment_ViewBinding implements Unbinder {
    private PartyTaskCompleteBoxDialogFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these two views.
     */
    private View okView;
    private View secondOkView;

    @UiThread
    public PartyTaskCompleteBoxDialogFragment_ViewBinding(final PartyTaskCompleteBoxDialogFragment target,
                                                          View source) {
        AppMethodBeat.i(150417);
        this.target = target;
        target.ivGift = Utils.findRequiredViewAsType(source,
                R.id.f6, "field 'ivGift'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source,
                R.id.Jf, "field 'tvCount'", TextView.class);
        // These three are resolved as plain Views, since the fragment only changes their
        // visibility.
        target.lyTaskComplete = Utils.findRequiredView(source,
                R.id.gc, "field 'lyTaskComplete'");
        target.loading = Utils.findRequiredView(source,
                R.id.Oj, "field 'loading'");
        target.lycontentFailed = Utils.findRequiredView(source,
                R.id.fc, "field 'lycontentFailed'");
        target.mFlashBg = Utils.findRequiredViewAsType(source,
                R.id.P3, "field 'mFlashBg'", ImageView.class);
        // view is reused for both buttons; each is stored in its own field before its listener is
        // attached.
        View view;
        view = Utils.findRequiredView(source,
                R.id.S, "method '" + "clickOk" + "'");
        okView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls clickOk
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(150391);
                target.clickOk(p0);
                AppMethodBeat.o(150391);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.L2, "method '" + "clickOk" + "'");
        secondOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(150403);
                target.clickOk(p0);
                AppMethodBeat.o(150403);
            }
        });
        AppMethodBeat.o(150417);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150422);
        PartyTaskCompleteBoxDialogFragment target = this.target;
        // A second unbind finds target null and throws, with AppMethodBeat.o still run first.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(150422);
            throw exception;
        } else {
            this.target = null;
            target.ivGift = null;
            target.tvCount = null;
            target.lyTaskComplete = null;
            target.loading = null;
            target.lycontentFailed = null;
            target.mFlashBg = null;
            // Listeners are removed so the views no longer call into the fragment after unbinding.
            okView.setOnClickListener(null);
            okView = null;
            secondOkView.setOnClickListener(null);
            secondOkView = null;
            AppMethodBeat.o(150422);
        }
    }
}
