/*
 * Connects SearchActivity to its layout: three views go into the activity's fields, and three
 * views get click listeners that forward to onClickLoginGuide, goBack and closeLoginGuide. Only
 * the login-guide view is both stored on the activity and made clickable; the back and close views
 * are kept only here, for unbinding. unbind undoes everything and may run only once.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View llLoginGuideView;
    private View goBackView;
    private View closeLoginGuideView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity activity) {
        // Uses the decor view as the root, so any id in the activity's whole window can be found.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(59542);
        AppMethodBeat.o(59542);
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        AppMethodBeat.i(59547);
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.cth, "field 'searchView'", EditText.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.a1n, "field 'deleteIv'", ImageView.class);
        target.searchViewContainer = Utils.findRequiredViewAsType(source, R.id.cu2, "field 'searchViewContainer'", LinearLayout.class);
        View view;
        // The description names both the field and the method, so the error for a missing view
        // says what depended on it.
        view = Utils.findRequiredView(source, R.id.bo3, "field 'llLoginGuide' and method 'onClickLoginGuide'");
        // Assigned without castView, so the activity's field must be declared as View or a
        // supertype of it.
        target.llLoginGuide = view;
        llLoginGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59536);
                target.onClickLoginGuide();
                AppMethodBeat.o(59536);
            }
        });
        // These two views have no activity field, so only the references kept in this binding let
        // unbind reach them.
        view = Utils.findRequiredView(source, R.id.axe, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59537);
                target.goBack();
                AppMethodBeat.o(59537);
            }
        });
        view = Utils.findRequiredView(source, R.id.ayp, "method 'closeLoginGuide'");
        closeLoginGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59543);
                target.closeLoginGuide();
                AppMethodBeat.o(59543);
            }
        });
        AppMethodBeat.o(59547);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59550);
        SearchActivity target = this.target;
        // Guards against a double unbind: throwing makes a repeated call visible instead of
        // dereferencing the view fields already cleared below.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59550);
            throw e;
        }
        this.target = null;

        // Nulling the activity's view fields and removing the listeners drops the references
        // between the activity and its view tree once unbound.
        target.searchView = null;
        target.deleteIv = null;
        target.searchViewContainer = null;
        target.llLoginGuide = null;

        llLoginGuideView.setOnClickListener(null);
        llLoginGuideView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
        closeLoginGuideView.setOnClickListener(null);
        closeLoginGuideView = null;
        AppMethodBeat.o(59550);
    }
}
