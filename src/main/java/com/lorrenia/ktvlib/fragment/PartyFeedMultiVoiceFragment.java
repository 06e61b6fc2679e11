package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.presenter.PartyFeedPresenter2;

/**
 * Feed of multi-voice (team) rooms. Everything but the feed type and the page name used for
 * logging comes from {@link BasePartyFeedRoomFragment}; unlike the solo feed it shows no quick
 * solo guide.
 */
public class PartyFeedMultiVoiceFragment extends BasePartyFeedRoomFragment {

    @Override
    String getRoomPage() {
        return "multi_voice";
    }

    @Override
    int getRoomType() {
        return PartyFeedPresenter2.TYPE_MULTI;
    }
}
