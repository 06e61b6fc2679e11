/*
 * Binds the chorus prompt's tip text to its field and routes clicks on the start and cancel views
 * to clickSingStart and clickCancel, keeping those views so unbind can detach their listeners.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PartyChorusJoinDialogActivity_ViewBinding implements Unbinder {
    private PartyChorusJoinDialogActivity target;


    @UiThread
    public PartyChorusJoinDialogActivity_ViewBinding(PartyChorusJoinDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartyChorusJoinDialogActivity_ViewBinding(final PartyChorusJoinDialogActivity target, View source) {
        this.target = target;

        View view;
        target.singTips = Utils.findRequiredViewAsType(source, R.id.Be, "field 'singTips'", TextView.class);
        // Only the handler is bound for this id; the view is kept in singStartView rather than in
        // a field on the activity.
        view = Utils.findRequiredView(source, R.id.b7, "method 'clickSingStart'");
        singStartView = view;
        // The debouncing listener ignores repeat clicks arriving in quick succession, so one tap
        // triggers one start.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSingStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.a7, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PartyChorusJoinDialogActivity target = this.target;
        // Calling unbind twice throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field lets the text view be collected along with the layout.
        target.singTips = null;

        singStartView.setOnClickListener(null);
        singStartView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    private View singStartView;
    private View cancelView;
}
