/*
 * Shows a tabbed pager of song pages, with the song-list tab's title showing how many songs
 * RoomSongManager holds. onCreate reads the "from" value from the arguments. onViewCreated binds
 * views with ButterKnife, builds the pager through initView and subscribes to AdValueHolder events
 * on RxEventBus that switch the current page, and onDestroyView unbinds. The song-list tab sits at
 * index 0, or at index 1 in right-to-left layouts. Its title is refreshed when that page is
 * selected, when the fragment becomes visible and when onAddSong fires.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.live.adapter.LiveAddSongPagerAdapter;
import com.lorrenia.quasato.liveforeground.AddSongListener;
import com.lorrenia.quasato.nativead.model.AdValueHolder;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.search.SearchNavigator;

public class SearchLiveSonglistFragment extends BaseUshowFragment implements AddSongListener {
    /**
     * Argument key for the int given to newInstance, read back in onCreate and handed to the pager
     * adapter.
     */
    public static final String KEY_FROM = "from";

    private LiveAddSongPagerAdapter mLiveAddSongPagerAdapter;
    private SearchNavigator mListener;
    private int mOpenSearchFrom;
    /**
     * Filled by ButterKnife.bind in onViewCreated and nulled on unbind, so these views are usable
     * only while the view exists.
     */
    @BindView(R.id.cwq)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.cww)
    ViewPager mViewPager;
    private Unbinder mUnbinder;

    /**
     * Declared to throw Exception so the subscription lambda in onViewCreated can call it
     * directly.
     */
    private void handleSearchSongEvent(AdValueHolder event) throws Exception {
        AppMethodBeat.i(56687);
        Logger.warningTagged(TAG, "LiveSearchSongEvent");
        // Only values 0 and 1 move the pager; for example, value 1 selects the second page. Any
        // other value, or an event arriving while mViewPager is unbound and null, is ignored.
        if (event != null && this.mViewPager != null && (event.getValue() == 0 || event.getValue() == 1 ? 1 : null) != null) {
            this.mViewPager.setCurrentItem(event.getValue());
        }
        AppMethodBeat.o(56687);
    }

    private void initView() {
        AppMethodBeat.i(56682);
        // The child fragment manager makes the pages owned by this fragment, and the "from" value
        // read in onCreate goes along to the adapter.
        this.mLiveAddSongPagerAdapter = new LiveAddSongPagerAdapter(getChildFragmentManager(), this.mOpenSearchFrom);
        this.mViewPager.setAdapter(this.mLiveAddSongPagerAdapter);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(56669);
                if (SearchLiveSonglistFragment.this.getActivity() != null) {
                    KeyboardUtils.hideKeyboardFromActivity(SearchLiveSonglistFragment.this.getActivity());
                }
                // Index of the song-list tab: 1 under right-to-left layout, otherwise 0. Selecting
                // it refreshes the title count and forwards onAddSong to the adapter.
                if (position == (ResourceUtils.isRtl() ? 1 : 0)) {
                    SearchLiveSonglistFragment.this.updateSongListTitle();
                    SearchLiveSonglistFragment.this.mLiveAddSongPagerAdapter.onAddSong();
                }
                AppMethodBeat.o(56669);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.mSlidingTabLayout.setTextAllCaps(true);
        this.mSlidingTabLayout.setViewPager(this.mViewPager);
        // Keeps every page besides the current one alive off screen, so switching tabs does not
        // recreate them. For example, 3 pages give a limit of 2. With a single page the limit
        // would be 0, which ViewPager raises to its default of 1.
        this.mViewPager.setOffscreenPageLimit(this.mLiveAddSongPagerAdapter.getCount() - 1);
        this.mViewPager.setCurrentItem(ResourceUtils.isRtl() ? 1 : 0);
        updateSongListTitle();
        AppMethodBeat.o(56682);
    }

    public static SearchLiveSonglistFragment newInstance(int from) {
        AppMethodBeat.i(56668);
        SearchLiveSonglistFragment fragment = new SearchLiveSonglistFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_FROM, from);
        fragment.setArguments(args);
        AppMethodBeat.o(56668);
        return fragment;
    }

    private void updateSongListTitle() {
        AppMethodBeat.i(56686);
        // The title is upper-cased, and a non-empty list appends the count. For example, title T
        // with 3 songs becomes T(3), while an empty list leaves T unchanged.
        String titleName = ResourceUtils.getString(R.string.b7e).toUpperCase();
        RoomSongManager roomSongManager = RoomSongManager.INSTANCE;
        if (roomSongManager.getSongList().size() > 0) {
            titleName = String.format("%s(%d)", new Object[]{titleName, Integer.valueOf(roomSongManager.getSongList().size())});
        }
        // Skips the tab update when the tab layout is not bound, for example after onDestroyView.
        if (this.mSlidingTabLayout != null) {
            this.mSlidingTabLayout.getTitleView(ResourceUtils.isRtl() ? 1 : 0).setText(titleName);
        }
        AppMethodBeat.o(56686);
    }

    @Override
    public void onAddSong() {
        AppMethodBeat.i(56684);
        updateSongListTitle();
        AppMethodBeat.o(56684);
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(56674);
        super.onAttach(context);
        // The host must implement SearchNavigator, and any other context fails attachment with a
        // RuntimeException.
        if (context instanceof SearchNavigator) {
            this.mListener = (SearchNavigator) context;
            AppMethodBeat.o(56674);
            return;
        }
        RuntimeException runtimeException = new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        AppMethodBeat.o(56674);
        throw runtimeException;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(56671);
        super.onCreate(savedInstanceState);
        // Missing arguments leave mOpenSearchFrom at 0, and getInt also returns 0 if the key is
        // absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mOpenSearchFrom = bundle.getInt(KEY_FROM);
        }
        AppMethodBeat.o(56671);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(56675);
        View contentView = inflater.inflate(R.layout.ams, container, false);
        AppMethodBeat.o(56675);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(56680);
        // Unbinder throws if unbound twice, so the reference is dropped after use to keep repeated
        // onDestroyView calls harmless.
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
            this.mUnbinder = null;
        }
        super.onDestroyView();
        AppMethodBeat.o(56680);
    }

    @Override
    public void onFragmentVisible(boolean isVisibleToUser) {
        AppMethodBeat.i(56673);
        super.onFragmentVisible(isVisibleToUser);
        updateSongListTitle();
        AppMethodBeat.o(56673);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(56678);
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which dereferences mViewPager and mSlidingTabLayout.
        this.mUnbinder = ButterKnife.bind(this, view);
        initView();
        // Each AdValueHolder posted to RxEventBus is routed to handleSearchSongEvent. The
        // subscription goes to addDispose so the base fragment tracks it.
        addDispose(RxEventBus.getInstance().observe(AdValueHolder.class).subscribe(event -> handleSearchSongEvent(event)));
        AppMethodBeat.o(56678);
    }
}
