/*
 * Ranking tab for top stars that supplies the base fragment's page type and page time, both as the
 * same string.
 */
package com.lorrenia.quasato.online.fragment.rank;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PartyHomeRankTopStarsFragment extends PartyHomeRankBaseFragment {

    /**
     * The base onCreate reads this id, and a null userId ends up as the empty string there.
     */
    public static PartyHomeRankTopStarsFragment newInstance(String userId) {
        AppMethodBeat.i(104648);
        PartyHomeRankTopStarsFragment fragment = new PartyHomeRankTopStarsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ROOM_HOST_ID, userId);
        fragment.setArguments(args);
        AppMethodBeat.o(104648);
        return fragment;
    }

    @Override
    protected String getPageType() {
        // Passed to the presenter and to the common and head binders.
        return "party_tab_rank_topstars";
    }

    @Override
    protected String getPageTime() {
        return "party_tab_rank_topstars";
    }
}
