/*
 * Fragment base for back handling: the host activity must implement BackHandledInterface, and each
 * fragment registers itself with the host when it starts.
 */
package com.lorrenia.framework.base;

import android.os.Bundle;

public abstract class BackHandledFragment extends BaseMainFragment {
    protected BackHandledInterface mBackHandledInterface;

    /**
     * onBackPressed 子类实现
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is checked and stored in onCreate so that the reference is already set when
        // onStart uses it.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mBackHandledInterface.setSelectedFragment(this);
    }
}
