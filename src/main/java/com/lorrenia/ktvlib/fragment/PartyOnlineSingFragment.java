/*
 * Solo variant of the feed-room fragment: it hides the base search bar after the base setup,
 * creates a PartyFeedPresenter3 on the first request and keeps it for later calls, and reports
 * page "solo" and room type 0.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import com.lorrenia.ktvlib.presenter.PartyFeedPresenter2;
import com.lorrenia.ktvlib.presenter.PartyFeedPresenter3;

public class PartyOnlineSingFragment extends BasePartyFeedRoomFragment {
    @Override
    protected void initView() {
        super.initView();
        if (searchBarLayout != null) {
            searchBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public PartyFeedPresenter2 getPresenter() {
        if (presenter == null) {
            presenter = new PartyFeedPresenter3(this);
        }
        return presenter;
    }

    @Override
    String getRoomPage() {
        return "solo";
    }

    @Override
    int getRoomType() {
        return 0;
    }
}
