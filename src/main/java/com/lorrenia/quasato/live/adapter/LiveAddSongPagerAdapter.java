/*
 * Supplies the two pages of a song-adding pager, a song list page and a my-songs page. The order
 * of the pages flips when the layout is right-to-left, and the tab titles flip with it so each
 * title stays with its fragment. Each fragment the pager instantiates is recorded by position
 * behind a weak reference, which lets onAddSong find the live song list page and ask it to
 * reconnect. getItemPosition returns POSITION_NONE, so on notifyDataSetChanged the pager treats
 * every page as changed.
 */
package com.lorrenia.quasato.live.adapter;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.live.fragment.LiveMySongsFragment;
import com.lorrenia.quasato.live.fragment.LiveSongsListFragment;

import java.lang.ref.WeakReference;

public class LiveAddSongPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tag for the verbose log line written in onAddSong.
     */
    private static final String TAG;

    static {
        AppMethodBeat.i(58437);
        TAG = LiveAddSongPagerAdapter.class.getSimpleName();
        AppMethodBeat.o(58437);
    }

    private final int COUNT = 2;

    /**
     * Weak references keep the adapter from holding fragments alive. An entry exists for each
     * page instantiated by the pager, whether created or restored.
     */
    private ArrayMap<Integer, WeakReference<Fragment>> fragmentReferences = new ArrayMap(COUNT);
    /**
     * Passed to every LiveSongsListFragment this adapter creates.
     */
    private int mOpenSearchFrom;


    public LiveAddSongPagerAdapter(FragmentManager fm, int openSearchFrom) {
        super(fm);
        AppMethodBeat.i(58416);
        mOpenSearchFrom = openSearchFrom;
        AppMethodBeat.o(58416);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(58423);
        // Stays null for a position other than 0 or 1; getCount keeps the pager within that range.
        BasePullRecyclerViewFragment fragment = null;
        // In right-to-left layouts the song list sits at position 1. This must match getPageTitle
        // and the index onAddSong reads, so the three change together.
        if (ResourceUtils.isRtl()) {
            switch (position) {
                case 0:
                    fragment = new LiveMySongsFragment();
                    break;
                case 1:
                    fragment = LiveSongsListFragment.newInstance(mOpenSearchFrom);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = LiveSongsListFragment.newInstance(mOpenSearchFrom);
                    break;
                case 1:
                    fragment = new LiveMySongsFragment();
                    break;
            }
        }
        // The FragmentManager calls getItem only when it has no fragment for the slot. Fragments
        // it restores itself are recorded in instantiateItem.
        fragmentReferences.put(position, new WeakReference(fragment));
        AppMethodBeat.o(58423);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Overwrites any entry from getItem with the fragment that super returned, so the map
        // points at the instance the pager actually shows.
        fragmentReferences.put(position, new WeakReference((Fragment) item));
        return item;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(58430);
        // Titles mirror the page order in getItem. Any position other than 0 or 1 yields an empty
        // title.
        if (ResourceUtils.isRtl()) {
            if (position == 0) {
                String label = ResourceUtils.getString(R.string.bfz);
                AppMethodBeat.o(58430);
                return label;
            } else if (position == 1) {
                String label = ResourceUtils.getString(R.string.b7e);
                AppMethodBeat.o(58430);
                return label;
            }
        } else {
            if (position == 0) {
                String label = ResourceUtils.getString(R.string.b7e);
                AppMethodBeat.o(58430);
                return label;
            } else if (position == 1) {
                String label = ResourceUtils.getString(R.string.bfz);
                AppMethodBeat.o(58430);
                return label;
            }
        }
        AppMethodBeat.o(58430);
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void onAddSong() {
        AppMethodBeat.i(58434);
        // Reads the song list's slot for the current layout direction. The cast relies on getItem
        // placing a LiveSongsListFragment in that slot.
        WeakReference<Fragment> reference = fragmentReferences.get(ResourceUtils.isRtl() ? 1 : 0);
        if (reference != null) {
            LiveSongsListFragment fragment = (LiveSongsListFragment) reference.get();
            // The reference is empty if the fragment was collected. No entry exists if the page
            // was never instantiated. Either way the reconnect is skipped.
            if (fragment != null) {
                Logger.verboseTagged(TAG, "PagerAdapter reconnect");
                fragment.reConnect();
            }
        }
        AppMethodBeat.o(58434);
    }
}
