/*
 * Deprecated fragment base that starts a LifecyclePresenter in onStart when a subclass supplies
 * one.
 */
package com.lorrenia.framework.base;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Deprecated
public class BaseUshowFragment extends BaseFragment {
    protected boolean isNeedStartOnStart = true;

    @Override
    public void onStart() {
        AppMethodBeat.i(63160);
        super.onStart();
        if (isNeedStartOnStart && getPresenter() != null) {
            getPresenter().start();
        }
        AppMethodBeat.o(63160);
    }

    /**
     * Returns null by default, so nothing starts unless a subclass overrides it; onStart calls it
     * twice.
     */
    public LifecyclePresenter getPresenter() {
        return null;
    }
}
