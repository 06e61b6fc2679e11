/*
 * Connects SearchTagFragment's six views and its two click methods to the views inside the
 * inflated root, and clears them on unbind. The fragment creates an instance through
 * ButterKnife.bind in onCreateView. Clicks go through DebouncingOnClickListener, which drops taps
 * that follow one another too quickly, and then call reConnect or goFeedBack on the fragment.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SearchTagFragment_ViewBinding implements Unbinder {
    private SearchTagFragment target;

    /**
     * Kept so unbind can remove the listeners from the same views.
     */
    private View viewReConnect;
    private View viewGoFeedBack;

    @UiThread
    public SearchTagFragment_ViewBinding(final SearchTagFragment target, View source) {
        AppMethodBeat.i(56937);
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
        target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
        target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
        View view;
        // The view with id boe triggers reConnect and the view with id dgd triggers goFeedBack;
        // both views must exist, or findRequiredView throws.
        view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
        viewReConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(56935);
                target.reConnect();
                AppMethodBeat.o(56935);
            }
        });
        view = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
        viewGoFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(56933);
                target.goFeedBack();
                AppMethodBeat.o(56933);
            }
        });
        AppMethodBeat.o(56937);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(56940);
        SearchTagFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(56940);
            throw exception;
        }
        this.target = null;

        target.listView = null;
        target.progressBar = null;
        target.resultEmptyView = null;
        target.layoutEmpty = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;

        // The anonymous listeners capture target, so they are removed to let the views drop their
        // reference to the fragment.
        viewReConnect.setOnClickListener(null);
        viewReConnect = null;
        viewGoFeedBack.setOnClickListener(null);
        viewGoFeedBack = null;
        AppMethodBeat.o(56940);
    }
}
