/*
 * Fills the page with a SingFreeVIPFragment created with argument 2 under a title from a string
 * resource, and opens SearchActivity with code 0 when search is asked for.
 */
package com.lorrenia.quasato.activity;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.SingFreeVIPFragment;

public class VIPSongListActivity extends BaseSingActivity {
    @Override
    protected void initView() {
        AppMethodBeat.i(59177);
        setTitle(getResources().getString(R.string.cr1));
        addContentFragment(SingFreeVIPFragment.newInstance(2));
        AppMethodBeat.o(59177);
    }

    @Override
    protected void goSearch() {
        AppMethodBeat.i(59178);
        SearchActivity.launchSearch(this, 0);
        AppMethodBeat.o(59178);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
