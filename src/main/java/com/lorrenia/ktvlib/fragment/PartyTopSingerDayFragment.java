/*
 * A ranking page that carries the room in its arguments and answers the base class with page type
 * "receive" and page time "24".
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopSingerDayFragment extends PartyRankBaseFragment {
    public static PartyTopSingerDayFragment newInstance(RoomBean sofaRoom) {
        AppMethodBeat.i(150474);
        PartyTopSingerDayFragment fragment = new PartyTopSingerDayFragment();
        Bundle args = new Bundle();
        args.putParcelable("Room_bean", sofaRoom);
        fragment.setArguments(args);
        AppMethodBeat.o(150474);
        return fragment;
    }

    @Override
    protected String getPageType() {
        return "receive";
    }

    @Override
    protected String getPageTime() {
        // The value "24" is what separates this page from the "receive" total page, which returns
        // "total".
        return "24";
    }
}
