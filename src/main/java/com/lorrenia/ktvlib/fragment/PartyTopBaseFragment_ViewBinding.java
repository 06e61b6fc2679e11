/*
 * Fills the tabLayout and mViewPager fields of a PartyTopBaseFragment from its inflated view, and
 * nulls them again on unbind. The constructor must run before the fragment touches either view.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class PartyTopBaseFragment_ViewBinding implements Unbinder {
    private PartyTopBaseFragment target;

    @UiThread
    public PartyTopBaseFragment_ViewBinding(PartyTopBaseFragment target, View source) {
        AppMethodBeat.i(150457);
        this.target = target;

        // This throws if either id is missing from the layout or its view has a different type, so
        // the layout must contain both.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.Ze, "field 'tabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.Nj, "field 'mViewPager'", ViewPager.class);
        AppMethodBeat.o(150457);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150459);
        PartyTopBaseFragment target = this.target;
        // A second unbind throws. The trace end marker is emitted before the throw, so the begin
        // and end calls stay paired.
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(150459);
            throw localIllegalStateException;
        }
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
        AppMethodBeat.o(150459);
    }
}
