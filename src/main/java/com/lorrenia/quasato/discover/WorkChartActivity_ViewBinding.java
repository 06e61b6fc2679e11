/*
 * ButterKnife binding that ButterKnife.bind(activity) creates. It looks up seven views by id in
 * the activity's window, assigns them to the activity's fields, and unbind sets them back to null.
 * It must run after the layout is set, because every lookup is required.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class WorkChartActivity_ViewBinding implements Unbinder {
    private WorkChartActivity target;

    @UiThread
    public WorkChartActivity_ViewBinding(WorkChartActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the content
        // hierarchy is found.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58300);
        AppMethodBeat.o(58300);
    }

    @UiThread
    public WorkChartActivity_ViewBinding(WorkChartActivity target, View source) {
        AppMethodBeat.i(58304);
        this.target = target;
        // Each required lookup throws IllegalStateException naming the field when the id is
        // absent; the typed variant also checks the view's class.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.e76, "field 'mTxtTitle'", TextView.class);
        target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.am1, "field 'mImbBackward'", ImageButton.class);
        target.ivSwitchProvince = Utils.findRequiredViewAsType(source, R.id.e6q, "field 'ivSwitchProvince'", ImageView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.bup, "field 'mLytError'");
        target.mLytLoading = Utils.findRequiredView(source, R.id.bwc, "field 'mLytLoading'");
        target.mLytRefresh = Utils.findRequiredView(source, R.id.boe, "field 'mLytRefresh'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.cfa, "field 'mRccList'", TypeRecyclerView.class);
        AppMethodBeat.o(58304);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58305);
        WorkChartActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58305);
            throw illegalStateException;
        }
        // target is cleared before the fields so the check above catches any repeat call.
        this.target = null;
        target.mTxtTitle = null;
        target.mImbBackward = null;
        target.ivSwitchProvince = null;
        target.mLytError = null;
        target.mLytLoading = null;
        target.mLytRefresh = null;
        target.mRccList = null;
        AppMethodBeat.o(58305);
    }
}
