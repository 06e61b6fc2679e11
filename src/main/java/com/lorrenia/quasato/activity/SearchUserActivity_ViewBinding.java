/*
 * Binds only the back control of SearchUserActivity. The constructor finds it under the given root
 * and forwards debounced clicks to goBack, and unbind detaches the listener once.
 */
package com.lorrenia.quasato.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class SearchUserActivity_ViewBinding implements Unbinder {
    private SearchUserActivity target;

    /**
     * The single view this binding touches; it is not stored on the activity, so this field is the
     * only handle unbind has.
     */
    private View goBackView;

    @UiThread
    public SearchUserActivity_ViewBinding(final SearchUserActivity activity) {
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(59662);
        AppMethodBeat.o(59662);
    }

    @UiThread
    public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
        AppMethodBeat.i(59665);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.axe, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59670);
                target.goBack();
                AppMethodBeat.o(59670);
            }
        });
        AppMethodBeat.o(59665);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(59667);
        SearchUserActivity target = this.target;
        // A second call throws IllegalStateException because the first call cleared target;
        // AppMethodBeat.o runs before the throw to close its trace pair.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59667);
            throw e;
        }
        this.target = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
        AppMethodBeat.o(59667);
    }
}
