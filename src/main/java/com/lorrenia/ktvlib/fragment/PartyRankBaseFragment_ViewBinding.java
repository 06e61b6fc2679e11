/*
 * Butter Knife binding that fills the fragment's seven view fields from the inflated layout. It
 * wires the refresh view and the reason icon to debounced click handlers that call onRefresh() and
 * clickReason(). unbind() undoes both steps: it nulls the fields and detaches the listeners, and
 * it throws if called a second time.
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

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartyRankBaseFragment_ViewBinding implements Unbinder {
    private PartyRankBaseFragment target;

    /**
     * Kept here so unbind() can still detach the click listeners after the fragment's own fields
     * are nulled.
     */
    private View refreshView;
    private View reasonView;

    @UiThread
    public PartyRankBaseFragment_ViewBinding(final PartyRankBaseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ud, "field 'mRecyclerView'", TypeRecyclerView.class);
        target.lytError = Utils.findRequiredView(source, R.id.U8, "field 'lytError'");
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.rg, "field 'tvMessage2'", TextView.class);
        View view;
        // findRequiredView throws if the id is missing; the description names both the field and
        // the method for that error.
        view = Utils.findRequiredView(source, R.id.h8, "field 'mRefreshView' and method 'onRefresh'");
        target.mRefreshView = view;
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefresh(v);
            }
        });
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.O6, "field 'ivStar'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.l9, "field 'mLoadingView'", STLoadingView.class);
        // Found as a plain View to attach the listener, then cast to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.Qc, "field 'ivReason' and method 'clickReason'");
        target.ivReason = Utils.castView(view, R.id.Qc, "field 'ivReason'", ImageView.class);
        reasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReason();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PartyRankBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.lytError = null;
        target.tvMessage2 = null;
        target.mRefreshView = null;
        target.ivStar = null;
        target.mLoadingView = null;
        target.ivReason = null;

        // Clearing the listeners drops the anonymous classes' hold on target, so these views no
        // longer reach the fragment.
        refreshView.setOnClickListener(null);
        refreshView = null;
        reasonView.setOnClickListener(null);
        reasonView = null;
    }
}
