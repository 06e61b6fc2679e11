/*
 * Binds the countdown text to its field and routes the start and cancel views' clicks to
 * clickStartSing and clickCancel; unbind clears the field and listeners and may be called once.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingCountDownActivity_ViewBinding implements Unbinder {
    private SingCountDownActivity target;


    @UiThread
    public SingCountDownActivity_ViewBinding(SingCountDownActivity target) {
        // Resolves views from the window's decor view, so the content must already be set;
        // onCreate binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingCountDownActivity_ViewBinding(final SingCountDownActivity target, View source) {
        this.target = target;

        View view;
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.Be, "field 'countDownView'", TextView.class);
        // The start view has no activity field; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.Ae, "method 'clickStartSing'");
        startSingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStartSing(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.we, "method 'clickCancel'");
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
        SingCountDownActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownView = null;

        startSingView.setOnClickListener(null);
        startSingView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    private View startSingView;
    private View cancelView;
}
