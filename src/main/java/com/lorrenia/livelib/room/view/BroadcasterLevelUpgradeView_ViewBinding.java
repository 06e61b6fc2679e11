/*
 * Connects BroadcasterLevelUpgradeView's tab strip and pager fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the view's own children.
 * Unbind works only once, since it nulls target and a second call throws.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.widget.SlidingTabImageLayout;

public class BroadcasterLevelUpgradeView_ViewBinding implements Unbinder {
    private BroadcasterLevelUpgradeView target;

    @UiThread
    public BroadcasterLevelUpgradeView_ViewBinding(BroadcasterLevelUpgradeView target) {
        this(target, target);
    }

    @UiThread
    public BroadcasterLevelUpgradeView_ViewBinding(BroadcasterLevelUpgradeView target, View source) {
        AppMethodBeat.i(129934);
        this.target = target;
        // The lookup throws if the id is absent from the source or the view has another type,
        // rather than leaving the field null.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_level_upgrade, "field 'tabLayout'", SlidingTabImageLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_level_upgrade, "field 'mViewPager'", ViewPager.class);
        AppMethodBeat.o(129934);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(129937);
        BroadcasterLevelUpgradeView target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before throwing, so the entry marker at the top of
            // unbind is closed on both paths.
            AppMethodBeat.o(129937);
            throw illegalStateException;
        }
        this.target = null;
        target.tabLayout = null;
        target.mViewPager = null;
        AppMethodBeat.o(129937);
    }
}
