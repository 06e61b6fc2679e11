/*
 * A ranking page that carries the room in its arguments and answers the base class with page type
 * "receive" and page time "total".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopSingerTotalFragment extends PartyRankBaseFragment {
    public static PartyTopSingerTotalFragment newInstance(RoomBean sofaRoom) {
        AppMethodBeat.i(150480);
        PartyTopSingerTotalFragment fragment = new PartyTopSingerTotalFragment();
        Bundle args = new Bundle();
        args.putParcelable("Room_bean", sofaRoom);
        fragment.setArguments(args);
        AppMethodBeat.o(150480);
        return fragment;
    }

    @Override
    protected String getPageType() {
        return "receive";
    }

    @Override
    protected String getPageTime() {
        // The value "total" is what separates this page from the "receive" day page, which returns
        // "24".
        return "total";
    }
}
