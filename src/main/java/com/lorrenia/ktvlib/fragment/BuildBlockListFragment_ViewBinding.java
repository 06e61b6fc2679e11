/*
 * Fills the fragment's annotated view fields from the inflated layout and wires the back and
 * refresh views to clickBack and clickRefresh. The constructor runs on the UI thread once the
 * layout exists. unbind clears every field and both listeners and may run only once. Every method
 * body is bracketed by AppMethodBeat.i and AppMethodBeat.o calls.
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
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class BuildBlockListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment and the two clickable views until unbind, so their listeners can be
     * detached.
     */
    private BuildBlockListFragment target;
    private View backwardView;
    private View refreshView;

    @UiThread
    public BuildBlockListFragment_ViewBinding(final BuildBlockListFragment target, View source) {
        AppMethodBeat.i(149450);
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_backward, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.iv_backward, "field 'mImgBackward'", ImageView.class);
        backwardView = view;
        // The debouncing listener forwards each accepted click to doClick, which calls the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149441);
                target.clickBack(v);
                AppMethodBeat.o(149441);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.img_no_data, "field 'emptyView'");
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.load_friends_loading, "field 'lytLoading'", STLoadingView.class);
        // The refresh view follows the same pattern: bound as a field, kept for unbind and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_refresh_no_null, "field 'tvRefresh' and method 'clickRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh_no_null, "field 'tvRefresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149446);
                target.clickRefresh(v);
                AppMethodBeat.o(149446);
            }
        });
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_no_data, "field 'tvMessage2'", TextView.class);
        target.noRefreshBtn = Utils.findRequiredView(source, R.id.btn_no_refresh, "field 'noRefreshBtn'");
        AppMethodBeat.o(149450);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149452);
        BuildBlockListFragment bind = this.target;
        // A second unbind finds target null and throws; AppMethodBeat.o is called before the throw
        // so each i call still has its matching o.
        if (bind == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(149452);
            throw e;
        } else {
            // Clearing target first makes any later unbind fail fast.
            this.target = null;
            bind.mImgBackward = null;
            bind.mImgSearch = null;
            bind.mTxtTitle = null;
            bind.mRccList = null;
            bind.emptyView = null;
            bind.lytLoading = null;
            bind.tvRefresh = null;
            bind.tvMessage2 = null;
            bind.noRefreshBtn = null;
            // Both listeners reference the fragment through the anonymous classes, so they are
            // detached before the view references are dropped.
            this.backwardView.setOnClickListener(null);
            this.backwardView = null;
            this.refreshView.setOnClickListener(null);
            this.refreshView = null;
            AppMethodBeat.o(149452);
        }
    }
}
