/*
 * Screen that only hosts a drafts list. onCreate sets the layout and then places one
 * DraftsDetailFragment into its container, passing along the source name and this page's name,
 * "profile:draft".
 */
package com.lorrenia.quasato.profile.newentrance.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.profile.newentrance.fragment.DraftsDetailFragment;

public class DraftsActivity extends SMBaseActivity {
    private void initFragmentContent() {
        AppMethodBeat.i(57391);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is built with the source and current page names and a false flag, and it is
        // always a fresh instance.
        Fragment draftsDetailFragment = DraftsDetailFragment.Companion.newInstance(getSourceName(), getCurrentPageName(), false);
        // If the container already holds a fragment, for example one the FragmentManager restored
        // after recreation, nothing is added, so two copies never stack up.
        if (!draftsDetailFragment.isAdded() && fm.findFragmentById(R.id.cks) == null) {
            fragmentTransaction.add(R.id.cks, draftsDetailFragment);
            // Commits synchronously, so the fragment is attached before onCreate returns. It does
            // not throw if state was already saved.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        AppMethodBeat.o(57391);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(57387);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5);
        // This must follow setContentView, because the container id only exists once the layout is
        // inflated.
        initFragmentContent();
        AppMethodBeat.o(57387);
    }

    @Override
    public String getCurrentPageName() {
        return "profile:draft";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
