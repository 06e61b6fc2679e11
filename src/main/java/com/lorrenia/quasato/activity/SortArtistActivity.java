/*
 * Deprecated screen that shows a sort-artist list. initView reads "actionTitle" and "actionUrl"
 * from the intent, uses the title for the screen and adds a SortArtistFragment built from the url.
 * The search action opens search with source code 10.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.SortArtistFragment;

@Deprecated
public class SortArtistActivity extends BaseSingActivity {

    @Override
    protected void initView() {
        AppMethodBeat.i(59170);
        Intent intent = getIntent();
        // With no intent, no title is set and no fragment is added.
        if (intent != null) {
            String actionTitle = getIntent().getStringExtra("actionTitle");
            String actionUrl = getIntent().getStringExtra("actionUrl");
            setTitle(actionTitle);
            addContentFragment(SortArtistFragment.newInstance(actionUrl));
        }
        AppMethodBeat.o(59170);
    }

    @Override
    protected void goSearch() {
        AppMethodBeat.i(59172);
        SearchActivity.launchSearch(this, 10);
        AppMethodBeat.o(59172);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
