/*
 * Shows the songs of one playlist. onCreate reads the playlist id and action URL from the
 * launching intent, and initView hands both to a PlaylistSongsPresenter attached to the content
 * fragment. getCurrentPageName builds a page name from the id. With no intent, the activity
 * finishes and returns without ever calling super.onCreate.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.PlaylistSongsFragment;
import com.lorrenia.quasato.presenter.PlaylistSongsPresenter;

/**
 * 描述: 歌单具体歌曲页面
 */
public class PlaylistSongsActivity extends BaseSingActivity {

    private String mPlayListID;
    private String mActionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(59121);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            AppMethodBeat.o(59121);
            return;
        }
        // Both extras are stored before super.onCreate, so any use of them during the base class's
        // creation already sees them; either may be null if the launcher left it out.
        mPlayListID = intent.getStringExtra("id");
        mActionUrl = intent.getStringExtra("actionUrl");
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(59121);
    }

    @Override
    protected void goSearch() {
        AppMethodBeat.i(59132);
        SearchActivity.launchSearch(this, 8);
        AppMethodBeat.o(59132);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(59126);
        setTitle(getIntent().getStringExtra("actionTitle"));
        PlaylistSongsFragment playlistSongsFragment = PlaylistSongsFragment.newInstance();
        playlistSongsFragment.setPresenter(new PlaylistSongsPresenter(mActionUrl, mPlayListID, playlistSongsFragment));
        addContentFragment(playlistSongsFragment);
        AppMethodBeat.o(59126);
    }

    @Override
    public String getCurrentPageName() {
        AppMethodBeat.i(59139);
        // Example: id "42" gives "playlist_42", while a null or empty id gives "playlist_null".
        String pageName = String.format("playlist_%s", TextUtils.isEmpty(mPlayListID) ? "null" : mPlayListID);
        AppMethodBeat.o(59139);
        return pageName;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
