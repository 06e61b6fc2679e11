/*
 * A ranking page that carries the room in its arguments and answers the base class with page type
 * "send" and page time "24".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopGifterDayFragment extends PartyRankBaseFragment {
    public static PartyTopGifterDayFragment newInstance(RoomBean sofaRoom) {
        AppMethodBeat.i(150462);
        PartyTopGifterDayFragment fragment = new PartyTopGifterDayFragment();
        Bundle args = new Bundle();
        args.putParcelable("Room_bean", sofaRoom);
        fragment.setArguments(args);
        AppMethodBeat.o(150462);
        return fragment;
    }

    /**
     * These two strings are all that set this page apart from the other day and total subclasses
     * shown alongside it.
     */
    @Override
    protected String getPageType() {
        return "send";
    }

    @Override
    protected String getPageTime() {
        return "24";
    }
}
