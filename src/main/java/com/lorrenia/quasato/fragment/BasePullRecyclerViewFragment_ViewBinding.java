/*
 * Binds the views of the list fragment's layout into its fields by id, and makes a click on
 * layoutRefresh call reConnect. unbind reverses all of this: it nulls each field and detaches the
 * click listener. A second call to unbind throws. The constructor has to run on the UI thread,
 * once the fragment's view has been inflated.
 */
package com.lorrenia.quasato.fragment;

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
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BasePullRecyclerViewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    private BasePullRecyclerViewFragment target;

    /**
     * A separate reference is kept so that unbind can still detach the listener after
     * target.layoutRefresh has been cleared.
     */
    private View layoutRefreshView;

    @UiThread
    public BasePullRecyclerViewFragment_ViewBinding(final BasePullRecyclerViewFragment target, View source) {
        AppMethodBeat.i(60018);
        this.target = target;

        View view;
        // ButterKnife's required lookups throw IllegalStateException, naming the field, when the
        // id is missing from the layout or the view has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ac7, "field 'recyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.bc0, "field 'emptyView'");
        target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.b8n, "field 'ivStarIcon'", ImageView.class);
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.dqb, "field 'tvRefresh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.boe, "field 'layoutRefresh' and method 'reConnect'");
        target.layoutRefresh = view;
        layoutRefreshView = view;
        // The debouncing listener filters out rapid repeated clicks, so one burst of taps triggers
        // a single reConnect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60016);
                target.reConnect();
                AppMethodBeat.o(60016);
            }
        });
        target.layoutNoDataContent = Utils.findRequiredView(source, R.id.bod, "field 'layoutNoDataContent'");
        AppMethodBeat.o(60018);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60020);
        BasePullRecyclerViewFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, because the throw would otherwise skip
            // it.
            AppMethodBeat.o(60020);
            throw exception;
        }
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.ivStarIcon = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;
        target.tvRefresh = null;
        target.layoutRefresh = null;
        target.layoutNoDataContent = null;

        // Clearing the listener drops the anonymous class's reference to the fragment.
        layoutRefreshView.setOnClickListener(null);
        layoutRefreshView = null;
        AppMethodBeat.o(60020);
    }
}
