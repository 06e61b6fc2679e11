/*
 * Searches songs so they can be added to a room, with a SearchSongPresenter doing the work and
 * calling back through the SearchSongView methods. onCreate builds the presenter from the fragment
 * arguments. onViewCreated binds the views, sets up the adapter and a code-built header, and the
 * search runs when the page becomes primary or the user retries. The presenter then fills the
 * list, the recommendations, the suggestion row, the error states, the progress bar and the
 * load-more state, and it flips a song's added flag after an add toggle. The host activity must
 * implement SearchNavigator, which handles suggestion searches and feedback.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.ktv.adapter.RoomSearchSongAdapter;
import com.lorrenia.quasato.search.presenter2.SearchSongsPresenterImpl;
import com.lorrenia.quasato.search.view.SearchSongPresenter;
import com.lorrenia.quasato.search.view.SearchSongView;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.List;

/**
 * 搜索进房间点歌搜索页面
 */

public class RoomSearchSongFragment extends BaseUshowFragment implements SearchSongView<List<SearchSong>> {
    /**
     * Tag for the verbose logs written by the adapter callbacks.
     */
    private static final String TAG = "RoomSearchSongFragment";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_ROOM_EDIT_SONG_BEAN = "room_edit_song_bean";

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and reset to null by
     * unbind in onDestroyView, so they are null outside that window.
     */
    @BindView(R.id.bff)
    XRecyclerView listView;

    @BindView(R.id.cty)
    View resultEmptyView;

    @BindView(R.id.c88)
    View progressBar;

    @BindView(R.id.bss)
    View layoutEmpty;
    /**
     * Pixel heights read at bind time and used for the no-content row and the section header row.
     */
    @BindDimen(R.dimen.kf)
    int mNoContentHeight;
    @BindDimen(R.dimen.mg)
    int mSectionHeaderHeight;

    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;

    private RoomSearchSongAdapter mAdapter;
    private String mKeyword;
    private int mSource;
    private RoomEditSongBean mRoomEditSongBean;

    /**
     * These header views are built in code in onViewCreated, not bound by annotation, so unbind
     * does not clear them.
     */
    private TextView tvSuggest;
    private String mSuggestWord;
    private View layoutSuggest;
    private View layoutNoContent;
    private TextView tvSectionHeader;
    private int mSearchType;
    private Unbinder mUnbinder;

    /**
     * Attaching fails fast unless the host implements SearchNavigator; AppMethodBeat.o runs before
     * the throw so each trace entry still has its matching exit.
     */
    @Override
    public void onAttach(Context activity) {
        AppMethodBeat.i(61713);
        super.onAttach(activity);
        if (activity instanceof SearchNavigator) {
            mListener = (SearchNavigator) activity;
        } else {
            RuntimeException exception = new RuntimeException(activity.toString()
                    + " must implement OnSearchFragmentInteractionListener");
            AppMethodBeat.o(61713);
            throw exception;
        }
        AppMethodBeat.o(61713);
    }

    /**
     * Cleared in onDetach, so a callback that arrives after detach sees null.
     */
    private SearchNavigator mListener;
    /**
     * Created in onCreate; setPresenter can replace it afterwards.
     */
    private SearchSongPresenter mPresenter;

    /**
     * The room bean is optional; without it no parcelable is stored, onCreate reads null, and song
     * add clicks do nothing.
     */
    public static RoomSearchSongFragment newInstance(String keyword, int source, RoomEditSongBean bean, int searchType) {
        AppMethodBeat.i(61696);
        RoomSearchSongFragment fragment = new RoomSearchSongFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORD, keyword);
        args.putInt(KEY_SOURCE, source);
        args.putInt("search_type", searchType);
        if (bean != null) {
            args.putParcelable(KEY_ROOM_EDIT_SONG_BEAN, bean);
        }
        fragment.setArguments(args);
        AppMethodBeat.o(61696);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(61698);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKeyword = getArguments().getString(KEY_KEYWORD);
            mSource = getArguments().getInt(KEY_SOURCE);
            mSearchType = getArguments().getInt("search_type");
            mRoomEditSongBean = getArguments().getParcelable(KEY_ROOM_EDIT_SONG_BEAN);
        }
        // Hands the presenter the room's existing song ids, or null when there is no bean; this
        // runs unconditionally, so a presenter set before onCreate is overwritten.
        mPresenter = new SearchSongsPresenterImpl(this, mRoomEditSongBean == null ? null : mRoomEditSongBean.songIds);

        AppMethodBeat.o(61698);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(61700);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.app_x4, container, false);
        AppMethodBeat.o(61700);
        return view;
    }

    public void setPresenter(SearchSongPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61703);
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every step below uses the bound views; the Unbinder is
        // kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RoomSearchSongAdapter(this, mKeyword, mSearchType, new RoomSearchSongAdapter.SearchSongListener() {
            @Override
            public void onSongAdd(SearchSong song) {
                AppMethodBeat.i(61688);
                Logger.verboseTagged(TAG, "onAddClick");
                if (mRoomEditSongBean != null) {
                    // Passes the song's current added flag together with the room and song ids;
                    // the new state comes back through updateSongStatus.
                    mPresenter.toggleRoomSong(song.isAdded(), mRoomEditSongBean.roomId, song.id);
                }
                AppMethodBeat.o(61688);
            }

            @Override
            public void onNoCopyRightClick() {
                // Only logged; no other action is taken.
                AppMethodBeat.i(61686);
                Logger.verboseTagged(TAG, "onCanNotAddClick");
                AppMethodBeat.o(61686);
            }
        });
        listView.setAdapter(mAdapter);
        // Pull-to-refresh is off, so the empty onRefresh is never needed; paging runs through
        // onLoadMore, and the presenter reports its end through onLoadMoreFinish.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(61690);
                mPresenter.loadMore();
                AppMethodBeat.o(61690);
            }
        });
        // One vertical container holds the suggestion row, the no-content row and the section
        // header, each starting GONE and sized to the screen width, so all three scroll with the
        // list as a single header.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int width = DeviceInfoUtils.getScreenWidth();
        // Inflating against listView gives correct layout params without attaching the view; it is
        // attached through the container below.
        layoutSuggest = LayoutInflater.from(getContext()).inflate(R.layout.app_a9v, listView, false);
        layoutSuggest.setVisibility(View.GONE);
        tvSuggest = layoutSuggest.findViewById(R.id.dmb);
        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(61691);
                // Starts a new search in the host with the suggestion text and source code 6.
                mListener.goSearch(((TextView) v).getText().toString(), 6);
                AppMethodBeat.o(61691);
            }
        });
        linearLayout.addView(layoutSuggest, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutNoContent = LayoutInflater.from(getContext()).inflate(R.layout.app_a9o, listView, false);
        layoutNoContent.setVisibility(View.GONE);
        linearLayout.addView(layoutNoContent, new LinearLayout.LayoutParams(width, mNoContentHeight));
        // The cast needs the layout's root to be a TextView, or it throws ClassCastException.
        tvSectionHeader = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.app_av_, listView, false);
        tvSectionHeader.setVisibility(View.GONE);
        linearLayout.addView(tvSectionHeader, new LinearLayout.LayoutParams(width, mSectionHeaderHeight));
        listView.addHeaderView(linearLayout);

        // Initial state: the network-error layout is hidden and only the second message line
        // shows, with its text.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);
        AppMethodBeat.o(61703);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(61705);
        // The search runs each time this is called with true, so returning to the page repeats the
        // search with the same keyword.
        if (isPrimary) {
            if (mPresenter != null) {
                mPresenter.search(mKeyword);
            }
        }
        AppMethodBeat.o(61705);
    }

    @OnClick(R.id.dgd)
    public void goFeedBack() {
        AppMethodBeat.i(61710);
        // The null check covers taps that reach this after onDetach has cleared the listener.
        if (mListener != null) {
            mListener.goFeedBack();
        }
        AppMethodBeat.o(61710);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(61711);
        super.onStop();
        if (mPresenter != null) {
            // The presenter is stopped whenever the fragment stops; nothing here restarts it
            // except a later search call.
            mPresenter.stop();
        }
        AppMethodBeat.o(61711);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(61714);
        super.onDestroyView();
        // mUnbinder is reset to null so a second onDestroyView does not call unbind again, which
        // would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppMethodBeat.o(61714);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(61716);
        // The listener is cleared before super so nothing can reach the detached host.
        mListener = null;
        super.onDetach();
        AppMethodBeat.o(61716);
    }

    @Override
    public void showSearchData(List<SearchSong> documentSearches) {
        AppMethodBeat.i(61720);
        // A null or empty list hides the list and shows the empty view without touching the
        // adapter, so earlier rows stay in it, only hidden.
        if (documentSearches == null || documentSearches.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(documentSearches);
        }
        AppMethodBeat.o(61720);
    }

    public void showSearchDataMore(List<SearchSong> documentSearches) {

    }

    @Override
    public void showSuggest(String suggest) {
        AppMethodBeat.i(61729);
        // Views created in onViewCreated, so this must not run before it; each call also logs a
        // screen event.
        layoutSuggest.setVisibility(View.VISIBLE);
        tvSuggest.setText(suggest);
        mSuggestWord = suggest;

        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search",
                "show_search_suggest_word");
        AppMethodBeat.o(61729);
    }

    @Override
    public void showSearchError() {
        AppMethodBeat.i(61731);
        // resultEmptyView is null once the views are unbound, so a late presenter callback is
        // ignored here.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(61731);
    }

    @Override
    public void showSearchNetError() {
        AppMethodBeat.i(61733);
        // Shows the network-error layout; its retry control calls reConnect.
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(61733);
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(61735);
        progressBar.setVisibility(View.VISIBLE);
        AppMethodBeat.o(61735);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(61736);
        progressBar.setVisibility(View.GONE);
        AppMethodBeat.o(61736);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        AppMethodBeat.i(61738);
        // Forwards hasMore so the list ends its loading footer and knows whether further pages may
        // follow.
        listView.onLoadingMoreComplete(hasMore);
        AppMethodBeat.o(61738);
    }

    @Override
    public void updateSongStatus(String songId, boolean isAdded) {
        AppMethodBeat.i(61740);
        // The adapter finds the song by id and updates its added flag.
        mAdapter.updateSongStatus(songId, isAdded);
        AppMethodBeat.o(61740);
    }

    @Override
    public void showSearchRecommendData(List<SearchSong> recommendSongList) {
        AppMethodBeat.i(61726);
        // The empty case also hides the section header; otherwise the no-content row and the
        // recommendation header go above the recommended songs.
        if (recommendSongList == null || recommendSongList.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
            tvSectionHeader.setVisibility(View.GONE);
        } else {
            layoutNoContent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            tvSectionHeader.setVisibility(View.VISIBLE);
            tvSectionHeader.setText(R.string.ckg);
            mAdapter.updateData(recommendSongList);
        }
        AppMethodBeat.o(61726);
    }


    @OnClick(R.id.boe)
    public void reConnect() {
        AppMethodBeat.i(61707);
        // Hides the network-error layout and repeats the search with the original keyword.
        layoutEmpty.setVisibility(View.GONE);
        mPresenter.search(mKeyword);
        AppMethodBeat.o(61707);
    }
}
