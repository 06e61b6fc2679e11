/*
 * A ranking page that carries the room in its arguments and answers the base class with page type
 * "send" and page time "total".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopGifterTotalFragment extends PartyRankBaseFragment {
    public static PartyTopGifterTotalFragment newInstance(RoomBean sofaRoom) {
        AppMethodBeat.i(150469);
        PartyTopGifterTotalFragment fragment = new PartyTopGifterTotalFragment();
        Bundle args = new Bundle();
        args.putParcelable("Room_bean", sofaRoom);
        fragment.setArguments(args);
        AppMethodBeat.o(150469);
        return fragment;
    }

    @Override
    protected String getPageType() {
        return "send";
    }

    @Override
    protected String getPageTime() {
        // The value "total" is what separates this page from the "send" day page, which returns
        // "24".
        return "total";
    }
}
