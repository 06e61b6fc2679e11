/*
 * Binds UserTaskView's root, SVGA view and task box by id into the view's fields, and wires clicks
 * on the task box to onClickBox. unbind() clears the fields and removes the click listener, and it
 * may run only once.
 */
package com.lorrenia.quasato.online.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.onlinelib.R;

public class UserTaskView_ViewBinding implements Unbinder {
    private UserTaskView taskView;
    private View viewBoxView;

    @UiThread
    public UserTaskView_ViewBinding(UserTaskView taskView) {
        // Uses the view itself as the root in which the three children are looked up.
        this(taskView, taskView);
    }

    @UiThread
    public UserTaskView_ViewBinding(final UserTaskView target, View source) {
        AppMethodBeat.i(120212);
        this.taskView = target;
        target.root = Utils.findRequiredView(source, R.id.task_root, "field 'root'");
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.task_svga, "field 'mSVGAImageView'", SVGAImageView.class);
        // A single view fills the viewBox field and is also the click target, so the lookup
        // message names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.task_box, "field 'viewBox' and method 'onClickBox'");
        target.viewBox = view;
        this.viewBoxView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to onClickBox.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(120208);
                target.onClickBox(v);
                AppMethodBeat.o(120208);
            }
        });
        AppMethodBeat.o(120212);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(120217);
        UserTaskView target = this.taskView;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(120217);
            throw illegalStateException;
        } else {
            this.taskView = null;
            target.root = null;
            target.mSVGAImageView = null;
            target.viewBox = null;
            // The click listener is removed so the box no longer calls into the view after
            // unbinding.
            this.viewBoxView.setOnClickListener(null);
            this.viewBoxView = null;
            AppMethodBeat.o(120217);
        }
    }
}
