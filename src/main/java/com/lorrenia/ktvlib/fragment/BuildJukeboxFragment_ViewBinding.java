/*
 * Connects the fragment's view fields and click handlers to views in the given layout, and undoes
 * that connection. The constructor finds each view by id, casts it to the field's type and assigns
 * it to the fragment. For clickable views it installs a debouncing listener that forwards to the
 * matching click method, and it keeps those views so unbind can detach them. unbind clears the
 * fragment's fields and the listeners, and a second call throws.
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
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildJukeboxFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private BuildJukeboxFragment target;

    /**
     * Views that received click listeners, kept only so unbind can remove them again; there is one
     * per click method.
     */
    private View viewBackward;
    private View viewRight;
    private View viewAppend;
    private View viewRemove;
    private View viewToggle;
    private View viewRefresh;

    @UiThread
    public BuildJukeboxFragment_ViewBinding(final BuildJukeboxFragment target, View source) {
        // Each AppMethodBeat.i call in this class is closed by an AppMethodBeat.o with the same
        // number before the method or handler leaves.
        AppMethodBeat.i(149498);
        this.target = target;

        View view;
        // The description string goes into the exception findRequiredView throws when the id is
        // absent. Because this view is both a field and a click source, it is looked up once and
        // then cast with castView.
        view = Utils.findRequiredView(source, R.id.L, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.L, "field 'mImgBackward'", ImageView.class);
        viewBackward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149471);
                target.clickBack(v);
                AppMethodBeat.o(149471);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mImgSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.Bd, "field 'mTxtRight' and method 'clickRight'");
        target.mTxtRight = Utils.castView(view, R.id.Bd, "field 'mTxtRight'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149485);
                target.clickRight(v);
                AppMethodBeat.o(149485);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mLytEmpty = Utils.findRequiredView(source, R.id.T8, "field 'mLytEmpty'");
        // mLytToggle is declared as a plain View, so it is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.Q9, "field 'mLytToggle' and method 'clickToggle'");
        target.mLytToggle = view;
        viewToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149480);
                target.clickToggle(v);
                AppMethodBeat.o(149480);
            }
        });
        target.mTxtToggle = Utils.findRequiredViewAsType(source, R.id.bj, "field 'mTxtToggle'", TextView.class);
        target.mLytContent = Utils.findRequiredView(source, R.id.N8, "field 'mLytContent'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.U3, "field 'mImbAppend' and method 'clickAppend'");
        target.mImbAppend = Utils.castView(view, R.id.U3, "field 'mImbAppend'", ImageView.class);
        viewAppend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149486);
                target.clickAppend(v);
                AppMethodBeat.o(149486);
            }
        });
        view = Utils.findRequiredView(source, R.id.k0, "field 'mBtnRemove' and method 'clickRemove'");
        target.mBtnRemove = Utils.castView(view, R.id.k0, "field 'mBtnRemove'", TextView.class);
        viewRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149489);
                target.clickRemove(v);
                AppMethodBeat.o(149489);
            }
        });

        // This view has no field on the fragment; only its click is bound, to clickRefresh, and it
        // is stored here solely so unbind can clear the listener.
        view = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149499);
                target.clickRefresh(v);
                AppMethodBeat.o(149499);
            }
        });

        AppMethodBeat.o(149498);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149502);
        BuildJukeboxFragment target = this.target;
        if (target == null) {
            // The exception is built first so the closing AppMethodBeat call still runs on this
            // throw path.
            IllegalStateException exc = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(149502);
            throw exc;
        }
        this.target = null;

        // After this the fragment holds no views, so fragment code that touches these fields once
        // unbound meets null.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtRight = null;
        target.mTxtTitle = null;
        target.mLytError = null;
        target.mLytEmpty = null;
        target.mLytToggle = null;
        target.mTxtToggle = null;
        target.mLytContent = null;
        target.mRccList = null;
        target.mImbAppend = null;
        target.mBtnRemove = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        viewBackward.setOnClickListener(null);
        viewBackward = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewToggle.setOnClickListener(null);
        viewToggle = null;
        viewAppend.setOnClickListener(null);
        viewAppend = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;

        AppMethodBeat.o(149502);
    }
}
