/*
 * Fills LocationActivity's six view fields from a root view and sends clicks on two views to
 * onViewClicked. The one-argument constructor uses the window's decor view. unbind clears the
 * fields and listeners and throws if called again.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;
    private View viewBack;
    private View viewRetry;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity locationActivity) {
        // this(...) does all the binding before these trace markers run.
        this(locationActivity, locationActivity.getWindow().getDecorView());
        AppMethodBeat.i(58292);
        AppMethodBeat.o(58292);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58299);
        LocationActivity locationActivity = this.target;
        if (locationActivity != null) {
            // Nulling target first marks the binding as cleared, so a repeated unbind reaches the
            // throw below.
            this.target = null;
            locationActivity.titleTv = null;
            locationActivity.searchIv = null;
            locationActivity.inputTv = null;
            locationActivity.recyclerView = null;
            locationActivity.lytError = null;
            locationActivity.lytLoading = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewRetry.setOnClickListener(null);
            this.viewRetry = null;
            AppMethodBeat.o(58299);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // The trace exit is recorded before the throw, so the entry mark on this path is closed
        // too.
        AppMethodBeat.o(58299);
        throw illegalStateException;
    }

    @UiThread
    public LocationActivity_ViewBinding(final LocationActivity locationActivity, View view) {
        AppMethodBeat.i(58295);
        this.target = locationActivity;
        // Each findRequired call throws IllegalStateException, quoting the text given, if the id
        // is absent or the view is not of the given class.
        locationActivity.titleTv = Utils.findRequiredViewAsType(view, R.id.d83, "field 'titleTv'", TextView.class);
        locationActivity.searchIv = Utils.findRequiredViewAsType(view, R.id.ctu, "field 'searchIv'", ImageView.class);
        locationActivity.inputTv = Utils.findRequiredViewAsType(view, R.id.at0, "field 'inputTv'", EditText.class);
        locationActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.ci4, "field 'recyclerView'", RecyclerView.class);
        locationActivity.lytError = Utils.findRequiredView(view, R.id.bup, "field 'lytError'");
        locationActivity.lytLoading = Utils.findRequiredView(view, R.id.bwc, "field 'lytLoading'");
        // Both listeners pass the clicked view to onViewClicked, which decides by its id what to
        // do.
        View back = Utils.findRequiredView(view, R.id.ik, "method 'onViewClicked'");
        this.viewBack = back;
        // Debouncing turns a fast double tap into one call, so setResult and finish do not run
        // twice.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(58296);
                locationActivity.onViewClicked(view2);
                AppMethodBeat.o(58296);
            }
        });
        View retry = Utils.findRequiredView(view, R.id.boe, "method 'onViewClicked'");
        this.viewRetry = retry;
        retry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(58293);
                locationActivity.onViewClicked(view2);
                AppMethodBeat.o(58293);
            }
        });
        AppMethodBeat.o(58295);
    }
}
