/*
 * Shows a song list for one tag. initView reads the name, tagId and from extras from the launching
 * intent and sets the title only when a name is present. It then builds a TagSongListFragment
 * wired to an ArtistSongsPresenter for that tag and adds it as content. Search opens
 * SearchActivity with code 9.
 */
package com.lorrenia.quasato.activity;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter;
import com.lorrenia.quasato.fragment.TagSongListFragment;

public class TagSongListActivity extends BaseSingActivity {

    /**
     * Bit flag tested by isFromSearch, with value 1.
     */
    public static final int KEY_FROM_SEARCH = 1 << 0;

    @Override
    protected void initView() {
        AppMethodBeat.i(59180);
        // With no intent nothing is added, and the activity has no content fragment.
        if (getIntent() != null) {
            String name = getIntent().getStringExtra("name");
            String tagId = getIntent().getStringExtra("tagId");
            if (!TextUtils.isEmpty(name)) {
                setTitle(name);
            }
            // A missing from extra defaults to 0, which isFromSearch reads as not from search.
            TagSongListFragment fragment = TagSongListFragment.newInstance(getIntent().getIntExtra("from", 0), tagId);
            ArtistSongsPresenter presenter = new ArtistSongsPresenter(tagId, fragment);
            // Fragment and presenter reference each other, and the presenter is set before the
            // fragment is added.
            fragment.setPresenter(presenter);
            addContentFragment(fragment);
        }
        AppMethodBeat.o(59180);
    }

    /**
     * Masks only the lowest bit, so 3 gives true and 2 gives false.
     */
    public static boolean isFromSearch(int from) {
        return (from & KEY_FROM_SEARCH) == KEY_FROM_SEARCH;
    }

    @Override
    protected void goSearch() {
        AppMethodBeat.i(59182);
        SearchActivity.launchSearch(this, 9);
        AppMethodBeat.o(59182);
    }

    @Override
    public String getCurrentPageName() {
        return "tag_song";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
