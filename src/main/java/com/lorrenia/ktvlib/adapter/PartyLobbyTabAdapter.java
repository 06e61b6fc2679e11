/*
 * Supplies one lobby page per tab entry, picking the fragment type from the entry's style and the
 * title from the entry's name. Each page created is also recorded by position as a weak reference,
 * so callers can reach live pages without keeping them alive. getTitleWidth gives a tab width in
 * dp that fills the screen evenly unless the widest label needs more room.
 */
package com.lorrenia.ktvlib.adapter;

import android.text.TextPaint;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.ktvlib.fragment.LobbyBaseFragment;
import com.lorrenia.ktvlib.fragment.LobbyHotFragment;
import com.lorrenia.ktvlib.fragment.LobbyRoomListFragment;
import com.lorrenia.ktvlib.fragment.LobbyUserListFragment;
import com.lorrenia.quasato.ktv.bean.LobbyTabBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class PartyLobbyTabAdapter extends FragmentPagerAdapter {
    private ArrayMap<Integer, WeakReference<LobbyBaseFragment>> fragmentReferences;
    private List<LobbyTabBean> mTabList;

    public PartyLobbyTabAdapter(FragmentManager fm, List<LobbyTabBean> mTabList) {
        super(fm);
        AppMethodBeat.i(147962);
        this.mTabList = mTabList;
        // mTabList must be non-null, because its size is read here and by getCount.
        this.fragmentReferences = new ArrayMap<>(mTabList.size());
        AppMethodBeat.o(147962);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(147974);
        int size = this.mTabList.size();
        AppMethodBeat.o(147974);
        return size;
    }

    public ArrayMap<Integer, WeakReference<LobbyBaseFragment>> getFragmentReferences() {
        return this.fragmentReferences;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        AppMethodBeat.i(147971);
        LobbyTabBean info = this.mTabList.get(position);
        LobbyBaseFragment fragment = null;
        int style = info.getStyle();
        // Style 1 gives a room list and style 2 a user list, both built with the tab's type; any
        // other style gives a hot page.
        if (style != 1) {
            if (style != 2) {
                fragment = new LobbyHotFragment();
            } else {
                fragment = LobbyUserListFragment.newInstance(info.getType());
            }
        } else {
            fragment = LobbyRoomListFragment.newInstance(info.getType());
        }
        // A later getItem for the same position replaces the earlier reference.
        this.fragmentReferences.put(position, new WeakReference<>(fragment));
        AppMethodBeat.o(147971);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(147965);
        String name = this.mTabList.get(position).getTabName();
        AppMethodBeat.o(147965);
        return name;
    }

    public float getTitleWidth() {
        AppMethodBeat.i(147968);
        // Example: a 1080 px screen with 4 tabs gives an even share of 270 px. If the widest label
        // at 14 sp measures 200 px and 20 dp is 60 px, the 260 px total fits, so 270 px is kept
        // and converted to dp.
        float ow = (DisplayUtils.getScreenWidth() * 1.0f) / this.mTabList.size();
        float maxWidth = 0.0f;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtils.spToPx(14.0f));
        for (LobbyTabBean bean : this.mTabList) {
            float curWidth = textPaint.measureText(bean.getTabName());
            if (maxWidth <= curWidth) {
                maxWidth = curWidth;
            }
        }
        // The 20 dp added to the widest label is padding, so a label only forces a wider tab when
        // text plus padding exceeds the even share.
        float maxWidth2 = maxWidth + DensityUtils.dpToPx(20.0f);
        if (maxWidth2 > ow) {
            ow = maxWidth2;
        }
        float result = DensityUtils.pxToDp(ow);
        AppMethodBeat.o(147968);
        return result;
    }

    public void setFragmentReferences(ArrayMap<Integer, WeakReference<LobbyBaseFragment>> fragmentReferences) {
        this.fragmentReferences = fragmentReferences;
    }
}
