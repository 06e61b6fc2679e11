/*
 * Connects BroadcasterLevelActivity's annotated fields to views in its layout, and later
 * disconnects them. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run. The two-argument constructor fills each field with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind
 * clears the same eight fields and can be called successfully only once.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelActivity_ViewBinding implements Unbinder {
    /**
     * Points to the activity while the bindings are live; null afterwards marks them as cleared.
     */
    private BroadcasterLevelActivity target;

    @UiThread
    public BroadcasterLevelActivity_ViewBinding(BroadcasterLevelActivity target) {
        // Passes the decor view on, so the lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(126566);
        AppMethodBeat.o(126566);
    }

    @UiThread
    public BroadcasterLevelActivity_ViewBinding(BroadcasterLevelActivity target, View source) {
        AppMethodBeat.i(126567);
        this.target = target;

        // The quoted field name goes into the error message when this lookup fails.
        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.k, "field 'mImgBackward'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.j9, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.O9, "field 'mTxtTitle'", TextView.class);
        target.mLevelView = Utils.findRequiredViewAsType(source, R.id.Mc, "field 'mLevelView'", BrocasterLevelHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.r8, "field 'mRecyclerView'", XRecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.y4, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.z4, "field 'viewPager'", ViewPager.class);
        target.lytError = Utils.findRequiredViewAsType(source, R.id.Lc, "field 'lytError'", NoContentView.class);
        AppMethodBeat.o(126567);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126568);
        BroadcasterLevelActivity target = this.target;
        // A second unbind throws IllegalStateException. The exit trace marker is recorded before
        // the throw, so entry and exit stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(126568);
            throw illegalStateException;
        }
        // Clearing the reference first means any later unbind hits the check above.
        this.target = null;

        // Nulls every field that the constructor filled.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mLevelView = null;
        target.mRecyclerView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.lytError = null;
        AppMethodBeat.o(126568);
    }
}
