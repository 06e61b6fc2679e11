/*
 * Binds BaseSingActivity's back and search image views and its title text for ButterKnife, sending
 * taps on back to back() and taps on search to search() through debounced listeners. The views are
 * found under the given root, or under the window's decor view in the one-argument form. unbind
 * clears the fields and listeners and throws if run twice.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BaseSingActivity_ViewBinding implements Unbinder {
    private BaseSingActivity target;
    private View backBtnView;
    private View searchBtnView;

    @UiThread
    public BaseSingActivity_ViewBinding(BaseSingActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59491);
        AppMethodBeat.o(59491);
    }

    @UiThread
    public BaseSingActivity_ViewBinding(final BaseSingActivity target, View source) {
        AppMethodBeat.i(59495);
        this.target = target;

        // A required lookup fails with the described field name when the id is missing from the
        // layout, so a renamed layout id breaks binding at bind time rather than leaving a null
        // field.
        View view = Utils.findRequiredView(source, R.id.ik, "field 'backIv' and method 'back'");
        target.backIv = Utils.castView(view, R.id.ik, "field 'backIv'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59485);
                target.back();
                AppMethodBeat.o(59485);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ctu, "field 'searchIv' and method 'search'");
        target.searchIv = Utils.castView(view, R.id.ctu, "field 'searchIv'", ImageView.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59489);
                target.search();
                AppMethodBeat.o(59489);
            }
        });
        AppMethodBeat.o(59495);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59498);
        BaseSingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.searchIv = null;

        // Detaching the listeners drops the references these views hold, through them, to the
        // activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        AppMethodBeat.o(59498);
    }
}
