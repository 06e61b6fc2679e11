/*
 * Specialises PartyTopBaseFragment for the "send" type. The factory stores the room under the base
 * key, and getPagerAdapter fills the base pager with a PartyTopGifterPagerAdapter for that room.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.adapter.PartyTopGifterPagerAdapter;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopGifterFragment extends PartyTopBaseFragment {

    public static PartyTopGifterFragment newInstance(RoomBean roomBean) {
        AppMethodBeat.i(150463);
        String Tag = ("newInstance() called with: roomBean = [" + roomBean + "]");
        Bundle args = new Bundle();
        // The base key is used so that onCreate can read the room back.
        args.putParcelable(PartyTopBaseFragment.KEY_ROOM_BEAN, roomBean);
        PartyTopGifterFragment mDataFragment = new PartyTopGifterFragment();
        mDataFragment.setArguments(args);
        AppMethodBeat.o(150463);
        return mDataFragment;
    }

    @Override
    protected String getType() {
        // This must equal RankTodayEmptyEvent.type, ignoring case, for the pager to jump to its
        // second page.
        return "send";
    }

    @Override
    protected FragmentPagerAdapterEx getPagerAdapter(RoomBean mRoomBean) {
        AppMethodBeat.i(150466);
        // Using the child fragment manager makes the pager's pages children of this fragment.
        PartyTopGifterPagerAdapter gifterPagerAdapter = new PartyTopGifterPagerAdapter(getChildFragmentManager(), mRoomBean);
        AppMethodBeat.o(150466);
        return gifterPagerAdapter;
    }

}
