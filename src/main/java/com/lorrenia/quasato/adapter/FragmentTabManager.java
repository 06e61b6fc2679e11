/*
 * Builds the main screen's tab fragments on request and remembers the last one built for each tab
 * index. getOrCreateFragment maps the index through MainTabIndexKt.getTabId, constructs a fresh
 * fragment for that tab and stores it in a SparseArray keyed by the index. getCachedFragment later
 * reads that array, and yields null for a tab that was never built.
 */
package com.lorrenia.quasato.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseMainFragment;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.newsing.fragment.NewHomeContainerFragment;
import com.lorrenia.quasato.online.announcement.PartyTabModeHelper;
import com.lorrenia.quasato.party.fragment.EntertainmentFragment;
import com.lorrenia.quasato.party.fragment.NewEntertainmentFragment;
import com.lorrenia.quasato.profile.MeFragment;
import com.lorrenia.quasato.trend.main.TrendMainFragment;

/**
 * tab fragment管理
 */

public class FragmentTabManager {

    /**
     * Keyed by the tab index passed in, not by the tab id it maps to, so both methods must be
     * called with the same index value.
     */
    private final SparseArray<Fragment> fragmentCache;

    public FragmentTabManager() {
        AppMethodBeat.i(59782);
        fragmentCache = new SparseArray<>();
        AppMethodBeat.o(59782);
    }

    /**
     * The home tab depends on settings read at call time: a stored preference value of 11 yields a
     * DiscoverFragment, otherwise party tab mode picks NewEntertainmentFragment over
     * EntertainmentFragment.
     */
    private Fragment createHomeFragment() {
        AppMethodBeat.i(59788);
        BaseMainFragment fragment;
        if (AppPreferences.INSTANCE.getPrefInt110() == 11) {
            fragment = DiscoverFragment.getDiscoverFragment(true, false);
        } else {
            if (PartyTabModeHelper.INSTANCE.isPartyTabMode()) {
                fragment = new NewEntertainmentFragment();
            } else {
                fragment = new EntertainmentFragment();
            }
        }
        AppMethodBeat.o(59788);
        return fragment;
    }

    /**
     * 按需创建Fragment
     */
    public Fragment getOrCreateFragment(int index, String type) {
        AppMethodBeat.i(59786);
        Fragment fragment = null;
        // Each call builds a new instance even when one is already cached; tab ids other than 0 to
        // 4 leave fragment null and nothing is cached.
        switch (MainTabIndexKt.getTabId(index)) {
            case 0:
                fragment = new TrendMainFragment();
                break;
            case 1:
                fragment = createHomeFragment();
                break;
            case 2:
                fragment = new NewHomeContainerFragment();
                break;
            case 3:
                fragment = MessageFragment.newInstance(type);
                break;
            case 4:
                fragment = new MeFragment();
                break;
        }
        if (fragment != null) {
            // SparseArray.append replaces any earlier entry for the same index, so the cache holds
            // the most recently created fragment for that tab.
            fragmentCache.append(index,fragment);
        }
        AppMethodBeat.o(59786);
        return fragment;
    }

    @Nullable
    public Fragment getCachedFragment(int index) {
        AppMethodBeat.i(59791);
        Fragment fragment = fragmentCache.get(index);
        AppMethodBeat.o(59791);
        return fragment;
    }
}
