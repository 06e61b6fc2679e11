/*
 * Fills a SingFreeVIPFragment's tab layout and view pager fields from its inflated layout and
 * clears them on unbind. Both lookups throw if the id is missing or the view has the wrong type.
 * unbind may run once; a second call throws IllegalStateException because the target is already
 * null.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SingFreeVIPFragment_ViewBinding implements Unbinder {
    private SingFreeVIPFragment target;

    @UiThread
    public SingFreeVIPFragment_ViewBinding(SingFreeVIPFragment target, View source) {
        AppMethodBeat.i(60024);
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        AppMethodBeat.o(60024);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60025);
        SingFreeVIPFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60025);
            throw illegalStateException;
        }
        // Clearing the target first marks the binding as used, so any later unbind call fails the
        // null check above.
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        AppMethodBeat.o(60025);
    }
}
