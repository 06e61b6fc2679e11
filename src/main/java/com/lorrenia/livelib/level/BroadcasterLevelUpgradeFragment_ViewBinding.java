/*
 * Binds the upgrade fragment's tab layout and view pager fields by id inside the given root view,
 * checking each view's type, and clears both in unbind. A second unbind finds the target already
 * null and throws, so each instance unbinds only once.
 */
package com.lorrenia.livelib.level;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class BroadcasterLevelUpgradeFragment_ViewBinding implements Unbinder {
    /**
     * Held only so the fields can be cleared later; it is null once unbind has run.
     */
    private BroadcasterLevelUpgradeFragment target;

    @UiThread
    public BroadcasterLevelUpgradeFragment_ViewBinding(BroadcasterLevelUpgradeFragment broadcasterLevelUpgradeFragment, View view) {
        AppMethodBeat.i(126625);
        this.target = broadcasterLevelUpgradeFragment;
        broadcasterLevelUpgradeFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        // A missing id or a view of another type fails here with an exception that names the
        // field.
        broadcasterLevelUpgradeFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        AppMethodBeat.o(126625);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126628);
        BroadcasterLevelUpgradeFragment broadcasterLevelUpgradeFragment = this.target;
        if (broadcasterLevelUpgradeFragment != null) {
            this.target = null;
            broadcasterLevelUpgradeFragment.tabLayout = null;
            broadcasterLevelUpgradeFragment.mViewPager = null;
            AppMethodBeat.o(126628);
            return;
        }
        // The trace exit is recorded before the exception leaves the method.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(126628);
        throw illegalStateException;
    }
}
