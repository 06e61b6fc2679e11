/*
 * Shows an artist list for singing: it sets the title from a string resource, adds a
 * SingArtistFragment wired to a RecommendArtistsPresenter, and logs a screen event. The search
 * action opens SearchActivity.
 */
package com.lorrenia.quasato.activity;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.presenter.RecommendArtistsPresenter;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.fragment.SingArtistFragment;

@Deprecated
public class SingArtistActivity extends BaseSingActivity {

    @Override
    protected void initView() {
        AppMethodBeat.i(59163);
        setTitle(getResources().getString(R.string.dx));

        SingArtistFragment singArtistFragment = SingArtistFragment.newInstance();
        // The presenter is given the fragment, and the fragment is given the presenter, so the two
        // are linked before the fragment is added.
        singArtistFragment.setPresenter(new RecommendArtistsPresenter(singArtistFragment));
        addContentFragment(singArtistFragment);

        EventLogger.getInstance(this).logScreen("sing", "open_sing_artist");
        AppMethodBeat.o(59163);
    }

    /**
     * go to search page
     */
    @Override
    protected void goSearch() {
        AppMethodBeat.i(59165);
        SearchActivity.launchSearch(this, 5);
        AppMethodBeat.o(59165);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The superclass handles the focus change before the tracing call records it.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
