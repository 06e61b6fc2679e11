/*
 * Hosts a song-collection list whose kind comes from the integer extra under SONG_TYPE_KEY.
 * initView reads it into mType, and that value then picks the title, configures the fragment and
 * its presenter, and selects the search mode goSearch opens.
 */
package com.lorrenia.quasato.activity;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.NewMostSongsFragment;
import com.lorrenia.quasato.presenter.SongCollectionPresenter;

public class NewMostSongsActivity extends BaseSingActivity {
    public static final String SONG_TYPE_KEY = "SONG_TYPE_KEY";
    /**
     * Set in initView and defaults to 0 when the extra is absent, so goSearch depends on initView
     * having run first.
     */
    private int mType;

    @Override
    protected void goSearch() {
        AppMethodBeat.i(59109);
        if (mType == 0) {
            SearchActivity.launchSearch(this, 6);
        } else {
            SearchActivity.launchSearch(this, 7);
        }
        AppMethodBeat.o(59109);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(59105);
        mType = getIntent().getIntExtra(SONG_TYPE_KEY, 0);
        setTitle(mType == 0 ? getResources().getString(R.string.app_a0) : getResources().getString(R.string.d04));

        NewMostSongsFragment contentFragment = NewMostSongsFragment.getInstance(mType);
        contentFragment.setPresenter(new SongCollectionPresenter(mType, contentFragment));
        addContentFragment(contentFragment);
        AppMethodBeat.o(59105);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
