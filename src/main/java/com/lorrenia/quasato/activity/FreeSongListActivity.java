/*
 * Shows a titled screen whose content is a SingFreeVIPFragment created with argument 1. Its search
 * action opens SearchActivity.
 */
package com.lorrenia.quasato.activity;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.SingFreeVIPFragment;

public class FreeSongListActivity extends BaseSingActivity {
    @Override
    protected void goSearch() {
        AppMethodBeat.i(59106);
        SearchActivity.launchSearch(this, 0);
        AppMethodBeat.o(59106);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(59102);
        setTitle(getResources().getString(R.string.cqv));
        addContentFragment(SingFreeVIPFragment.newInstance(1));
        AppMethodBeat.o(59102);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change, along with this activity, to Matrix's AppMethodBeat tracer
        // after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
