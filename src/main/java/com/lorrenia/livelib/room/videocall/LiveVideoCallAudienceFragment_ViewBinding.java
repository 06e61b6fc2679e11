/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id in source and assigns the matching field, and unbind
 * sets those same fields to null.
 */
package com.lorrenia.livelib.room.videocall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveVideoCallAudienceFragment_ViewBinding implements Unbinder {
    private LiveVideoCallAudienceFragment target;

    @UiThread
    public LiveVideoCallAudienceFragment_ViewBinding(LiveVideoCallAudienceFragment target,
                                                     View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or, for typed
        // lookups, if the view has a different class, so a layout change that drops a view shows
        // up at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.r8, "field 'mRecyclerView'",
            XRecyclerView.class);
        target.lytError = Utils.findRequiredView(source, R.id.l7, "field 'lytError'");
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.Ia, "field 'tvMessage2'",
            TextView.class);
        target.mRefreshView = Utils.findRequiredView(source, R.id.P6, "field 'mRefreshView'");
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.D2, "field 'ivStar'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.r7, "field 'mLoadingView'",
            STLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveVideoCallAudienceFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; handler code that touches them after this sees
        // null.
        target.mRecyclerView = null;
        target.lytError = null;
        target.tvMessage2 = null;
        target.mRefreshView = null;
        target.ivStar = null;
        target.mLoadingView = null;
    }
}
