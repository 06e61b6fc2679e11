/*
 * Hosts a tabbed pager of song lists for either the free or the VIP catalogue. The type given to
 * newInstance is stored in the arguments, read back in onCreate, and passed to
 * SingSongListPagerAdapter, which supplies the pages. The TabLayout mirrors the pager's pages as
 * tabs. Views are bound with ButterKnife in onViewCreated before initView uses them.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.quasato.adapter.SingSongListPagerAdapter;

public class SingFreeVIPFragment extends BaseUshowFragment {
    private static final String KEY_TYPE = "type";
    /**
     * TYPE_FREE and TYPE_VIP are the values newInstance expects. mType stays TYPE_FREE when no
     * arguments are set.
     */
    public static final int TYPE_FREE = 1;
    public static final int TYPE_VIP = 2;
    SingSongListPagerAdapter singPagerAdapter;
    private int mType = TYPE_FREE;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private void initView() {
        AppMethodBeat.i(59843);
        // The child fragment manager is passed because the pages are fragments nested inside this
        // one.
        singPagerAdapter = new SingSongListPagerAdapter(mType, getChildFragmentManager());
        viewPager.setAdapter(singPagerAdapter);
        // TabLayout creates one tab per adapter page and keeps the selected tab in step with the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        AppMethodBeat.o(59843);
    }

    public static SingFreeVIPFragment newInstance(int type) {
        AppMethodBeat.i(59829);
        SingFreeVIPFragment fragment = new SingFreeVIPFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        AppMethodBeat.o(59829);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59831);
        super.onCreate(savedInstanceState);
        // Reading the type here, in onCreate, means mType is already set when initView builds the
        // adapter after the view is created.
        if (getArguments() != null) {
            mType = getArguments().getInt(KEY_TYPE);
        }
        AppMethodBeat.o(59831);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59832);
        View rootView = inflater.inflate(R.layout.fragment_sing_free_vip, container, false);
        AppMethodBeat.o(59832);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(59840);
        super.onDestroyView();
        AppMethodBeat.o(59840);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59835);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        AppMethodBeat.o(59835);
    }
}
