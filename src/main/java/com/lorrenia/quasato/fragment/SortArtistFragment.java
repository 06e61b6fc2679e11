/*
 * Shows a sorted artist list with a letter side bar that jumps to the first artist under each
 * letter. The presenter is an ArtistListPresenter created lazily from the "url" argument and given
 * this fragment as its view; the ArtistListLoadView callbacks below swap the content and empty
 * views and drive the refresh spinner. onDataChanged sorts the list in place, marks which rows
 * show a letter header, records each letter's first index, and hands the letters to the side bar;
 * touching a letter scrolls to that index plus one. ButterKnife binds the view fields in
 * onCreateView, and initView in onViewCreated depends on that order; the presenter is stopped in
 * onStop.
 */
package com.lorrenia.quasato.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.adapter.ArtistListAdapter;
import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.contract.ArtistListLoadView;
import com.lorrenia.quasato.contract.SwitchableView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.presenter.ArtistListPresenter;
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarListener;
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarTipsView;
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass. Use the {@link SortArtistFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
@Deprecated
public class SortArtistFragment extends BaseUshowFragment implements QuickSideBarListener, ArtistListLoadView {
    /**
     * Bundle key under which newInstance stores the URL that getSwitchableView later passes to
     * ArtistListPresenter.
     */
    private static final String KEY_URL = "url";
    private ArtistListAdapter artistRecyclerViewAdapter;
    /**
     * Stays null until the first getSwitchableView call creates it, which is why onStop checks it
     * before stopping.
     */
    private SwitchableView mPresenter;

    @BindView(R.id.chy)
    XRecyclerView recyclerView;
    @BindView(R.id.ccx)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.ccw)
    QuickSideBarTipsView quickSideBarTipsView;
    @BindView(R.id.bc0)
    View emptyView;
    @BindView(R.id.bbv)
    View contentView;

    /**
     * Maps each first-letter string to the list index of the first artist with that letter;
     * updateLetters rebuilds it on every non-empty data change and onLetterChanged reads it.
     */
    private HashMap<String, Integer> mSlideBarLetters = new HashMap<>();
    /**
     * Letter-to-drawable map for side bar entries drawn as images; setupQuickSideBar puts a single
     * entry for "!".
     */
    private HashMap<String, Integer> mLetterBitapms = new HashMap<>();

    public SortArtistFragment() {
        // Required empty public constructor
    }


    /**
     * Dereferences the bound views, so it must run after ButterKnife.bind in onCreateView;
     * pull-to-refresh is turned on and load-more off.
     */
    private void initView() {
        artistRecyclerViewAdapter = new ArtistListAdapter(getContext());
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(artistRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (getSwitchableView() != null) {
                    getSwitchableView().setRefreshEnabled(true);
                }
            }

            @Override
            public void onLoadMore() {
                getSwitchableView().showContent();
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SortArtistFragment.
     */
    public static SortArtistFragment newInstance(String url) {
        // Keeping the URL in the arguments bundle lets it survive fragment re-creation;
        // getSwitchableView reads it back under KEY_URL.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        SortArtistFragment fragment = new SortArtistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Gives the "!" entry an image instead of text, as a drawable ID in the bar and as a bitmap in
     * the tips bubble; the cast throws ClassCastException if that resource is not a
     * BitmapDrawable.
     */
    private void setupQuickSideBar() {
        mLetterBitapms.put("!", R.drawable.bn9);
        quickSideBarView.setLetterDrawables(mLetterBitapms);

        BitmapDrawable tipsBitmap = (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.bn8);
        Map<String, Bitmap> newTipsBitmap = new HashMap<String, Bitmap>();
        newTipsBitmap.put("!", tipsBitmap.getBitmap());
        quickSideBarTipsView.setReplaceBitmap(newTipsBitmap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before setupQuickSideBar, which uses the bound side bar views.
        View view = inflater.inflate(R.layout.xp, container, false);
        ButterKnife.bind(this, view);
        setupQuickSideBar();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setPresenter(SwitchableView presenter) {

    }

    /**
     * Creates the presenter on first use and returns the same instance afterwards; getArguments is
     * not null-checked, so the fragment has to be created through newInstance.
     */
    public SwitchableView getSwitchableView() {
        if (mPresenter == null) {
            String url = getArguments().getString(KEY_URL);
            mPresenter = new ArtistListPresenter(this, url);
        }
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The bubble text updates for every touched letter, but scrolling happens only for letters
        // recorded in mSlideBarLetters.
        quickSideBarTipsView.setText(letter, position, y);
        if (mSlideBarLetters.containsKey(letter)) {
            // adapter positions are shifted by one
            int realPosition = mSlideBarLetters.get(letter) + 1;
            // Example: for sorted artists Adele, Bjork, Bono, letter B maps to index 1 and the
            // list scrolls to adapter position 2, with that row at the top because the offset is
            // 0.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(realPosition, 0);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The bubble shows only while a finger is on the side bar; INVISIBLE keeps its layout
        // space, unlike GONE.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sorts in place by Artist's natural ordering; updateLetters starts a header at each change of
     * first letter, so this order decides how artists group under headers.
     */
    private void sortLettes(List<Artist> artists) {
        if (artists != null && artists.size() > 0) {
            Collections.sort(artists);
        }
    }

    /**
     * One pass sets showTag true when an artist's first letter differs, ignoring case, from the
     * last header's letter, and records the first index of each exact letter string in list order.
     * Example: letters A, A, b, B give showTag true, false, true, false, the map {A:0, b:2, B:3}
     * and side bar letters [A, b, B].
     */
    private void updateLetters(List<Artist> artists) {
        mSlideBarLetters.clear();
        ArrayList<String> letters = new ArrayList<String>();
        String lastModel = null;
        for (int i = 0; i < artists.size(); i++) {
            Artist artist = artists.get(i);
            final String letter = artist.getFirstLetter();
            if (lastModel != null && lastModel.equalsIgnoreCase(letter)) {
                artist.showTag = false;

            } else {
                artist.showTag = true;
                lastModel = letter;
            }
            if (!mSlideBarLetters.containsKey(letter)) {
                mSlideBarLetters.put(letter, i);
                letters.add(letter);
            }
        }//for
        quickSideBarView.setLetters(letters);
    }


    /**
     * Gives the framework the lazily built presenter, so calling this also creates it.
     */
    @Override
    public LifecyclePresenter getPresenter() {
        return getSwitchableView();
    }

    /**
     * Click handler for view R.id.boe, registered with a debounced listener by
     * SortArtistFragment_ViewBinding.
     */
    @OnClick(R.id.boe)
    public void reConnect() {
        getSwitchableView().onLoadingFinish();
    }

    @Override
    public void handleErrorMsg(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoading() {
        // Shows the content and starts the refresh spinner, which onLoadingFinish stops through
        // refreshComplete.
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadingFinish() {
        recyclerView.refreshComplete();
    }

    @Override
    public void onDataChanged(List<Artist> artistList) {
        // A null or empty list shows the empty view and leaves the adapter and side bar as before;
        // otherwise sorting and indexing run before setItemList, so the recorded letter positions
        // match the adapter rows.
        if (artistList != null && artistList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            sortLettes(artistList);
            updateLetters(artistList);
            artistRecyclerViewAdapter.setItemList(artistList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        recyclerView.onLoadingMoreComplete(hasMore);
    }

    @Override
    public void onStop() {
        // Reads the field rather than calling getSwitchableView, so stopping never creates a
        // presenter that was never used.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onStop();
    }
}
