/*
 * Supplies the two pages of the live video call panel: a waiting list at position 0 and an
 * audience list at position 1. Each fragment is created on its first request, given the
 * ConnectStateListener and kept in a field, so getItem returns the same instance after that. The
 * first page's title adds the waiting count read from the cached wait fragment, so a count appears
 * only after that fragment exists and has waiters.
 */
package com.lorrenia.livelib.room.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.fragment.ConnectStateListener;
import com.lorrenia.livelib.room.videocall.LiveVideoCallAudienceFragment;
import com.lorrenia.livelib.room.videocall.LiveVideoCallWaitFragment;

public class LiveVideoCallPagerAdapter extends FragmentStatePagerAdapter {

    private ConnectStateListener mListener;
    /**
     * Used only when the wait fragment is created; later values are not passed on.
     */
    private int userCount = 0;

    private LiveVideoCallWaitFragment mWaitFragment;
    private LiveVideoCallAudienceFragment mAudienceFragment;
    /**
     * getItem and getPageTitle handle exactly positions 0 and 1, to match this count.
     */
    public static final int COUNT = 2;
    private int callMode;

    public LiveVideoCallPagerAdapter(FragmentManager fm, ConnectStateListener listener, int callCount, int callMode) {
        super(fm);
        mListener = listener;
        userCount = callCount;
        this.callMode = callMode;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(127148);
        switch (position) {
            case 0:
                if (mWaitFragment == null) {
                    mWaitFragment = LiveVideoCallWaitFragment.newInstance(userCount, callMode);
                    mWaitFragment.setLiveVideoCallUserClickListener(mListener);
                }
                // Runs on every request for page 0, including when the cached fragment is
                // returned.
                mWaitFragment.restoreWaitingListFromDelete();
                AppMethodBeat.o(127148);
                return mWaitFragment;
            case 1:
                if (mAudienceFragment == null) {
                    mAudienceFragment = LiveVideoCallAudienceFragment.newInstance(callMode);
                    mAudienceFragment.setLiveVideoCallUserClickListener(mListener);
                }
                AppMethodBeat.o(127148);
                return mAudienceFragment;
        }
        AppMethodBeat.o(127148);
        // Positions other than 0 and 1 give null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return LiveVideoCallPagerAdapter.COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(127153);
        switch (position) {
            case 0:

                String waitTitle = getWaitStr();
                AppMethodBeat.o(127153);
                return waitTitle;
            case 1:
                String title =  ResourceUtils.getString(R.string.livelib_j4);
                AppMethodBeat.o(127153);
                return title;
        }
        AppMethodBeat.o(127153);
        return null;
    }


    /**
     * With 3 waiters the title is the base string followed by "(3)". With zero waiters, or before
     * the wait fragment exists, only the base string is returned.
     */
    private String getWaitStr() {
        AppMethodBeat.i(127157);
        if (mWaitFragment != null) {
            int waitCount = mWaitFragment.getWaitCount();
            if (waitCount > 0) {
                String title = ResourceUtils.getString(R.string.x4) + "(" + waitCount + ")";
                AppMethodBeat.o(127157);
                return title;
            } else {
                String title = ResourceUtils.getString(R.string.x4);
                AppMethodBeat.o(127157);
                return title;
            }
        } else {
            String title = ResourceUtils.getString(R.string.x4);
            AppMethodBeat.o(127157);
            return title;
        }
    }

}
