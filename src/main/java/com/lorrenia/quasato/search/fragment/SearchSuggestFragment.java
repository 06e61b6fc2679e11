/*
 * Shows a list of search suggestions and turns a tap on one into a search request on the hosting
 * activity, which must implement SearchNavigator. The page type comes from the arguments written
 * by newInstance and read in onCreate, and it only changes which page names go into the click
 * logs. The adapter is built on the first call to showSearchSuggest and only updated on later
 * calls, while onViewCreated re-attaches an adapter that already exists when the view is rebuilt.
 * Every change in scroll state hides the soft keyboard.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.local.SearchSuggestBean;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.SearchSuggestAdapter;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSuggestFragment extends BaseUshowFragment {

    /**
     * Page type values stored under KEY_PAGE_TYPE; PAGE_TYPE_PROFILE_SEARCH switches the log page
     * names to the moments ones, any other value logs as ordinary search.
     */
    public static final int PAGE_TYPE_SEARCH = 1;
    public static final int PAGE_TYPE_PROFILE_SEARCH = 2;
    private SearchNavigator mListener;
    private SearchSuggestAdapter mAdapter;
    /**
     * Stays PAGE_TYPE_SEARCH when the fragment has no arguments or the key is missing.
     */
    private int mPageType = PAGE_TYPE_SEARCH;
    @BindView(R.id.bff)
    RecyclerView listView;

    private static final String KEY_PAGE_TYPE = "page_type";
    /**
     * The latest keyword from showSearchSuggest. The click listener reads this field rather than
     * the keyword it was built with, so after updateSuggest calls the logs still carry the current
     * query.
     */
    private String searchKeyWorld;

    private boolean isProfileSearchType() {
        return mPageType == PAGE_TYPE_PROFILE_SEARCH;
    }

    /**
     * Puts the page type into the fragment arguments rather than a field, so onCreate can read it
     * back even when the system recreates the fragment.
     */
    public static SearchSuggestFragment newInstance(int pageType) {
        AppMethodBeat.i(56649);
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        AppMethodBeat.o(56649);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(56657);
        super.onAttach(context);
        // The host activity is the only navigator; any other context throws, and the trace exit is
        // recorded before the throw so each AppMethodBeat.i still has its matching o.
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            RuntimeException exception = new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
            AppMethodBeat.o(56657);
            throw exception;
        }
        AppMethodBeat.o(56657);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56651);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = bundle.getInt(KEY_PAGE_TYPE, PAGE_TYPE_SEARCH);
        }
        AppMethodBeat.o(56651);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppMethodBeat.i(56654);
        View root = inflater.inflate(R.layout.x6, container, false);
        AppMethodBeat.o(56654);
        return root;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(56658);
        super.onDestroyView();
        AppMethodBeat.o(56658);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(56660);
        // Dropping the activity reference keeps the fragment from holding a detached host.
        mListener = null;
        super.onDetach();
        AppMethodBeat.o(56660);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(56655);
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listView is used on the lines below.
        ButterKnife.bind(this, view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // When showSearchSuggest already ran for an earlier view, the same adapter is put back so
        // its suggestions reappear; otherwise the list stays empty until the next
        // showSearchSuggest.
        if (mAdapter != null) {
            listView.setAdapter(mAdapter);
        }
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(56647);
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every state change, idle included, so any drag of the list closes the
                // keyboard.
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                AppMethodBeat.o(56647);
            }
        });
        AppMethodBeat.o(56655);
    }

    /**
     * Shows a new suggestion list for keyword. The first call creates the adapter with its click
     * callbacks and attaches it; later calls pass list and keyword to the same adapter.
     */
    public void showSearchSuggest(List<SearchSuggestBean> list, String keyword) {
        AppMethodBeat.i(56662);
        searchKeyWorld = keyword;
        if (mAdapter == null) {
            mAdapter = new SearchSuggestAdapter(list, keyword, new SearchSuggestAdapter.SuggestClickListener() {
                @Override
                public void onSuggestClick(SearchSuggestBean bean, int position) {
                    AppMethodBeat.i(56648);
                    // search source code handed to goSearch, depends on the suggestion type
                    int type = 12;
                    String suggest = bean.name;
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_suggest_item");
                    Map<String, Object> map = new HashMap<>();
                    map.put("keyword", searchKeyWorld);
                    map.put("suggest", bean.name);
                    map.put("index", position);
                    // LogBypassBean adds its fields to the same map, with the page name picked
                    // from the page type and the position as text, so every trackClick below sends
                    // them with keyword, suggest and index.
                    new LogBypassBean(bean.rInfo, isProfileSearchType() ? "moments_search" : "search_result", String.valueOf(position)).fillMap(map);
                    // Each suggestion type gives one click event and one search source. For
                    // example a song (type 2) logs search_suggest_song and calls goSearch(name,
                    // 8); type 6 logs and keeps the initial 12; type 4 or any value not listed
                    // sends no trackClick and uses 5.
                    switch (bean.type) {
                        case 1: //artist
                            AppEventLogger.getInstance().trackClick("search", "search_suggest_artist", null, map);
                            type = 9;
                            break;
                        case 2: //song
                            AppEventLogger.getInstance().trackClick("search", "search_suggest_song", null, map);
                            type = 8;
                            break;
                        case 3: //user
                            AppEventLogger.getInstance().trackClick("search", "search_suggest_user", null, map);
                            type = 10;
                            break;
                        case 5: //topic
                            AppEventLogger.getInstance().trackClick("search", "search_suggest_topic", null, map);
                            type = 11;
                            break;
                        case 6:
                            if (isProfileSearchType()) {
                                AppEventLogger.getInstance().trackClick("moments_search", "moments_song_suggest", null, map);
                            } else {
                                AppEventLogger.getInstance().trackClick("search", "search_suggest_normal", null, map);
                            }
                            break;
                        default:
                            type = 5;
                            break;
                    }
                    // The search runs on the suggestion's name, not on the text the user typed.
                    mListener.goSearch(suggest, type);
                    AppMethodBeat.o(56648);
                }

                @Override
                public void onKeywordClick(String keyword) {
                    AppMethodBeat.i(56646);
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_suggest_view_all");
                    Map<String, Object> map = new HashMap<>();
                    map.put("suggest", keyword);
                    // The view-all row searches the keyword itself, so suggest and keyword carry
                    // the same value, and the search source is fixed at 4.
                    map.put("keyword", keyword);
                    AppEventLogger.getInstance().trackClick("search", "search_suggest_all", null, map);
                    mListener.goSearch(keyword, 4);
                    AppMethodBeat.o(56646);
                }
            });
            // The page type reaches the adapter before it is attached to the list.
            mAdapter.setPageType(mPageType);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.updateSuggest(list, keyword);
        }
        AppMethodBeat.o(56662);
    }
}
