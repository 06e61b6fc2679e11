/*
 * Attaches BroadcasterLevelFragment's eight annotated fields to views inside a given root view,
 * and detaches them again. There is only the two-argument constructor, because the fragment passes
 * in the view it inflated. Each field is filled by Utils.findRequiredViewAsType, which fails when
 * a view is missing or has the wrong type. unbind nulls the same fields and throws if it is called
 * a second time.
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

public class BroadcasterLevelFragment_ViewBinding implements Unbinder {
    /**
     * Points to the fragment while bound; null once unbind has run.
     */
    private BroadcasterLevelFragment target;

    @UiThread
    public BroadcasterLevelFragment_ViewBinding(BroadcasterLevelFragment target, View source) {
        AppMethodBeat.i(126574);
        this.target = target;

        // The lookups search only inside source, so views outside the fragment's own layout are
        // never found.
        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.k, "field 'mImgBackward'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.j9, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.O9, "field 'mTxtTitle'", TextView.class);
        target.mLevelView = Utils.findRequiredViewAsType(source, R.id.Mc, "field 'mLevelView'", BrocasterLevelHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.r8, "field 'mRecyclerView'", XRecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.y4, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.z4, "field 'viewPager'", ViewPager.class);
        target.lytError = Utils.findRequiredViewAsType(source, R.id.Lc, "field 'lytError'", NoContentView.class);
        AppMethodBeat.o(126574);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126577);
        BroadcasterLevelFragment target = this.target;
        // The exit trace marker is recorded before the throw, so entry and exit stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(126577);
            throw illegalStateException;
        }
        // Clearing the reference first means any later unbind hits the check above.
        this.target = null;

        // Nulls every field the constructor filled, in the same order.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mLevelView = null;
        target.mRecyclerView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.lytError = null;
        AppMethodBeat.o(126577);
    }
}
