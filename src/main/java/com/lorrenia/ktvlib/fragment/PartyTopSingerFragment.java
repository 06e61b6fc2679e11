/*
 * Specialises PartyTopBaseFragment for the "receive" type. The factory stores the room under the
 * base key, and getPagerAdapter fills the base pager with a PartyTopSingerPagerAdapter for that
 * room.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.adapter.PartyTopSingerPagerAdapter;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyTopSingerFragment extends PartyTopBaseFragment {

    public static PartyTopSingerFragment newInstance(RoomBean roomBean) {
        AppMethodBeat.i(150475);
        String Tag = ("newInstance() called with: roomBean = [" + roomBean + "]");
        Bundle args = new Bundle();
        // The base key is used so that onCreate can read the room back.
        args.putParcelable(PartyTopBaseFragment.KEY_ROOM_BEAN, roomBean);
        PartyTopSingerFragment mDataFragment = new PartyTopSingerFragment();
        mDataFragment.setArguments(args);
        AppMethodBeat.o(150475);
        return mDataFragment;
    }

    @Override
    protected String getType() {
        // This must equal RankTodayEmptyEvent.type, ignoring case, for the pager to jump to its
        // second page.
        return "receive";
    }

    @Override
    protected FragmentPagerAdapterEx getPagerAdapter(RoomBean mRoomBean) {
        AppMethodBeat.i(150477);
        // Using the child fragment manager makes the pager's pages children of this fragment.
        PartyTopSingerPagerAdapter singerPagerAdapter = new PartyTopSingerPagerAdapter(getChildFragmentManager(), mRoomBean);
        AppMethodBeat.o(150477);
        return singerPagerAdapter;
    }

}
