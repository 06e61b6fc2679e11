/*
 * Builds the search landing screen that shows search history, hot keywords, hot topics, hot
 * events, guessed words, people-you-may-know suggestions and a banner ad. onViewCreated wires
 * every list and click handler once. The presenter injected through setPresenter then pushes data
 * back through the SearchHotView callbacks (showHistory, showSearchHot, showHotTopics,
 * showHotEvents, showFindFriend, onSearchSupposeResult, showFollowResult), and each callback hides
 * its section when there is nothing to show. The hosting activity must implement SearchNavigator,
 * which receives keyword searches and the first hot word. The "from" argument chooses grid or
 * flexbox layouts for the hot-word and history lists.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.horadrim.android.sargam.R;
import com.quavarex.lego.LegoAdapter;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.decoration.SpacesItemDecoration;
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.NativeAdFactory;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.bean.AdConfigBean;
import com.lorrenia.quasato.bean.AdItemBean;
import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.component.SearchHotEventComponent;
import com.lorrenia.quasato.connect.adapter.FindFriendAdapter;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankActivity;
import com.lorrenia.quasato.contract.ArtistSearchView;
import com.lorrenia.quasato.contract.SearchHotView;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.nativead.view.banner.BannerAdView;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.BaseSearchHistoryAdapter;
import com.lorrenia.quasato.trend.adapter.HotTopicAdapter;
import com.lorrenia.quasato.search.adapter.SearchHistoryAdapter;
import com.lorrenia.quasato.search.adapter.SearchHomeHistoryAdapter;
import com.lorrenia.quasato.search.adapter.SearchHotAdapter;
import com.lorrenia.quasato.search.adapter.SupposeGuessAdapter;
import com.lorrenia.quasato.search.bean.HotKeywordBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;
import com.lorrenia.quasato.search.presenter.SearchPresenter2;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Hot word and history word
 */
public class SearchHotAndHistoryFragment extends BaseUshowFragment implements SearchHotView {

    /**
     * Layout manager depends on "from": a two-column grid when from is 2, otherwise a wrapping
     * flexbox; see initHotSearch.
     */
    @BindView(R.id.hotSearchList)
    RecyclerView hotSearchList;

    /**
     * Flexbox list of past searches; its parent's height is switched between 44dp and wrap-content
     * by foldHistoryListState.
     */
    @BindView(R.id.historyListView)
    public RecyclerView historyListView;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.friends_list_view)
    RecyclerView friendsListView;

    @BindView(R.id.friend_all)
    TextView friendAll;

    @BindView(R.id.lyt_history)
    View lytHistory;

    @BindView(R.id.lyt_hot_search)
    View lytHotSearch;

    @BindView(R.id.lyt_topic)
    View lytTopic;

    @BindView(R.id.hot_topic_view)
    RecyclerView hotTopicView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.lyt_search_friend)
    View lytSearchFriend;

    @BindView(R.id.root_view)
    NestedScrollView rootView;

    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;

    @BindView(R.id.tv_event_see_all)
    TextView tvEventSeeAll;

    @BindView(R.id.layout_guess)
    View layoutGuess;

    @BindView(R.id.recycler_guess)
    RecyclerView recyclerGuess;

    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;

    @BindView(R.id.banner_ad_view)
    BannerAdView bannerAdView;

    @BindView(R.id.btn_guess_switch)
    View btnGuessSwitch;

    @BindView(R.id.ll_hot_event)
    LinearLayout lytHotEvent;

    @BindView(R.id.rv_hot_event)
    RecyclerView hotEventView;

    @BindView(R.id.fl_update_hot_words)
    FrameLayout flUpdateHotWords;

    @BindView(R.id.iv_update_hot_words)
    ImageView ivUpdateHotWords;

    /**
     * Fold/unfold toggle, shown only while the history adapter reports that its items need more
     * than one line.
     */
    @BindView(R.id.imb_history_state)
    ImageView imbHistoryState;

    /**
     * Adapter for the two-column hot-event grid; the item decoration in initHotEvent reads its
     * data to decide per-item spacing.
     */
    private LegoAdapter hotEventViewAdapter;

    private boolean historyListFoldState = false;//the state should be fold or unfold,default state is unfold

    private FindFriendAdapter mFindFriendAdapter;

    /**
     * Backing list handed to the friend adapter; it is filled once, from the first non-empty
     * suggestion list.
     */
    private List<Object> allForFriend = new ArrayList<>();

    /**
     * First non-empty suggestion list received; stays null until then, and later lists are ignored
     * while it is set, so follow updates always search this list.
     */
    private List<UserIntroWithFollowComponent.UserIntroModel> friends;

    /**
     * Created lazily by the first non-empty showHistory and set to null in onDestroyView, so a
     * recreated view gets a new adapter and a new layout listener.
     */
    private BaseSearchHistoryAdapter<?> mHistoryAdapter;

    private SearchHotAdapter mHotSearchAdapter;

    /**
     * Host activity, captured in onAttach and cleared in onDetach.
     */
    private SearchNavigator mListener;

    /**
     * Injected through setPresenter; the follow, refresh, topic-history and guess-switch handlers
     * call it without a null check, so it must be set before those views can be tapped.
     */
    private SearchPresenter2 mSearchHotHistoryPresenter;

    private HotTopicAdapter mHotTopicAdapter;

    /**
     * Copied from onPrimary's isFromBackground; recordSearchHistoryShow logs a history impression
     * only while this is true.
     */
    private boolean showFirstTime = false;

    /**
     * Read from the arguments in initData; 0 when no arguments were set.
     */
    private int from;

    /**
     * Page tag sent with several analytics events; it stays null until setSourcePage is called.
     */
    private String logSourcePage;

    @Override
    public SearchPresenter2 getPresenter() {
        return mSearchHotHistoryPresenter;
    }

    @Override
    public int getFrom() {
        return from;
    }

    /**
     * Normalises null and empty input to "" so the analytics calls receive a non-null tag once
     * this has run.
     */
    public void setSourcePage(String sourcePage) {
        //Set log page source
        if (TextUtils.isEmpty(sourcePage)) {
            this.logSourcePage = "";
        } else {
            this.logSourcePage = sourcePage;
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement SearchNavigator, because
     * click handlers call mListener.goSearch without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Preferred constructor; the int is stored under "from" and read back by initData in
     * onViewCreated.
     */
    public static SearchHotAndHistoryFragment newInstance(int from) {
        SearchHotAndHistoryFragment fragment = new SearchHotAndHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x3, container, false);
    }

    /**
     * The init calls must run in this order: initData sets "from" before initHotSearch reads it
     * through getFrom(), and ButterKnife must bind the views before any init touches them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isNeedStartOnStart = false;
        ButterKnife.bind(this, view);

        initData();
        initHistory();
        initHotSearch();
        initfindFriends();//find friends that you might know
        initBannerAd();
        initHotEvent();
        btnGuessSwitch.setOnClickListener(this::onGuessSwitchClick);
    }

    /**
     * The banner ad is paused before and resumed after the base class lifecycle calls, so it does
     * not keep running while the fragment is hidden.
     */
    @Override
    public void onPause() {
        bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        bannerAdView.resume();
        super.onResume();
    }

    /**
     * Destroys the ad view and drops the history adapter together with the listener, so a later
     * showHistory on a new view starts from scratch.
     */
    @Override
    public void onDestroyView() {
        bannerAdView.destroy();
        // The list is already detached here, so its own observer is no longer the window's.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(historyListViewObserverListener);
        }
        mHistoryAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When isFromBackground is false the history is reloaded, and because showFirstTime is then
     * false, that reload does not log a history impression.
     */
    @Override
    public void onPrimary(boolean isFromBackground) {
        super.onPrimary(isFromBackground);
        showFirstTime = isFromBackground;
        if (!isFromBackground) {
            if (mSearchHotHistoryPresenter != null) {
                mSearchHotHistoryPresenter.loadHistory();
            }
        }
    }

    /**
     * Arguments are optional; without them "from" keeps its default of 0.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        from = bundle.getInt("from", 0);
    }


    //start bannerAD
    private void initBannerAd() {
        if (UserManager2.INSTANCE.isVip()) {
            return;
        }
        AdConfigBean adConfig = NativeAdFactory.INSTANCE.getAdConfig(AdPage.SEARCH_PAGE.getKey());
        if (adConfig == null) {
            return;
        }
        AdItemBean adItemBean = adConfig.getAdUnitItem();
        if (adItemBean == null) {
            return;
        }
        NativeAdBean bean = new NativeAdBean(adItemBean.getAdType(), adItemBean.getId() == null ? "" : adItemBean.getId(), AdPage.SEARCH_PAGE.getKey(), 1, adItemBean.getScene());
        bannerAdView.displayAd(bean);
    }

    /**
     * Runs on every global layout pass; it re-evaluates whether the fold toggle should be visible,
     * because the line count is known only after the flexbox has laid out its items. It does
     * nothing once the adapter is cleared.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener historyListViewObserverListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mHistoryAdapter == null) {
                return;
            }
            setHistoryViewFoldState(mHistoryAdapter.isNeedMoreLine());
        }
    };


    /**
     * History chips are packed left-to-right from the start edge with 8dp gaps; nested scrolling
     * is off so the outer NestedScrollView scrolls the whole page.
     */
    private void initHistory() {
        FlexboxLayoutManager fb = new FlexboxLayoutManager(getContext());
        fb.setAlignItems(AlignItems.FLEX_START);
        fb.setJustifyContent(JustifyContent.FLEX_START);
        historyListView.setLayoutManager(fb);
        historyListView.setNestedScrollingEnabled(false);
        SpacesItemDecoration decoration = new SpacesItemDecoration(ResourceUtils.dpToPx(8));
        decoration.setCanAddPadding(false);
        historyListView.addItemDecoration(decoration);
        ivDelete.setOnClickListener(this::onDeleteAllClick);
        imbHistoryState.setOnClickListener(this::onHistoryFoldClick);
    }

    /**
     * true shows the fold toggle, false removes it from layout with GONE.
     */
    private void setHistoryViewFoldState(boolean enable) {
        if (enable) {
            imbHistoryState.setVisibility(View.VISIBLE);
            return;
        }
        imbHistoryState.setVisibility(View.GONE);
    }


    /**
     * Toggles the history container's height. With the flag false, a tap sets it true and wraps
     * content; the next tap sets it false and pins the height to 44dp. The icon follows the flag
     * (bs8 when true, c65 when false). The new LayoutParams must be set again for the resize to
     * take effect.
     */
    private void foldHistoryListState() {
        ViewGroup viewGroup = (ViewGroup) historyListView.getParent();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (historyListFoldState) {
            //is fold state
            historyListFoldState = false;
            layoutParams.height = ResourceUtils.dpToPx(44);
        } else {
            //is unfold state
            historyListFoldState = true;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imbHistoryState.setImageResource(historyListFoldState ? R.drawable.bs8 : R.drawable.c65);
        viewGroup.setLayoutParams(layoutParams);
    }


    /**
     * Two-column grid of up to six event banners; each click opens the banner URL and logs its
     * adapter position.
     */
    private void initHotEvent() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        hotEventView.setLayoutManager(gridLayoutManager);
        hotEventView.setNestedScrollingEnabled(false);
        final float spacing = ResourceUtils.dpToPxFloat(4.5f);
        // Only BannerModel items get offsets: 4.5dp left, right and bottom, truncated to whole
        // pixels (for example 4.5dp at density 3 gives 13.5, cast to 13). The top offset is
        // skipped for positions 0 and 1, the first row of the two-column grid.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                if (hotEventViewAdapter.getData().get(childLayoutPosition) instanceof SearchHotEventComponent.BannerModel) {
                    outRect.left = (int) spacing;
                    outRect.right = (int) spacing;
                    outRect.bottom = (int) spacing;
                    if (childLayoutPosition != 0 && childLayoutPosition != 1) {
                        outRect.top = (int) spacing;
                    }
                }
            }
        };
        hotEventView.addItemDecoration(itemDecoration);
        hotEventViewAdapter = new LegoAdapter();
        hotEventViewAdapter.register(new SearchHotEventComponent(new SearchHotEventComponent.OnItemClickListener() {
            @Override
            public void onItemClick(BannerBean bannerBean, int adapterPosition) {
                LinkRouter.INSTANCE.openWithDefault(getActivity(), bannerBean.url);

                Map<String, Object> paramMap = new ArrayMap<>();
                paramMap.put("index", adapterPosition);
                AppEventLogger.getInstance().trackClick("search", "content_events", null, paramMap);

            }
        }));
        hotEventView.setAdapter(hotEventViewAdapter);

        tvEventSeeAll.setOnClickListener(this::onEventSeeAllClick);
    }

    /**
     * The hot-word layout manager depends on "from", so initData must already have run.
     */
    private void initHotSearch() {
        if (2 == getFrom()) {
            hotSearchList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            FlexboxLayoutManager flb = new FlexboxLayoutManager(getContext());
            flb.setAlignItems(AlignItems.FLEX_START);
            flb.setJustifyContent(JustifyContent.FLEX_START);
            hotSearchList.setLayoutManager(flb);
        }
        // Half of 8dp on every side, so two neighbouring items end up 8dp apart; with the 4dp list
        // padding below, items along the edges also sit 8dp from the list border. Integer division
        // rounds down, so 21px becomes 10px.
        hotSearchList.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int spacing = ResourceUtils.dpToPx(8) / 2;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = spacing;
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
        hotSearchList.setPadding(ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(4));
        // Padding is not clipped, so item offsets at the list edges are drawn inside the padded
        // area.
        hotSearchList.setClipToPadding(false);
        hotSearchList.setNestedScrollingEnabled(false);

        flUpdateHotWords.setOnClickListener(this::onRefreshHotWordsClick);

        hotTopicView.setNestedScrollingEnabled(false);
        hotTopicView.addItemDecoration(new SpacesItemDecoration(ResourceUtils.dpToPx(8)));
        hotTopicView.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
    }


    /**
     * Follow and avatar taps both log a "pymk" click; follow delegates to the presenter, whose
     * reply comes back through showFollowResult.
     */
    private void initfindFriends() {
        mFindFriendAdapter = new FindFriendAdapter();
        mFindFriendAdapter.setGuideCallback(new FindFriendAdapter.GuideCallback() {
            @Override
            public void onFollow(String id) {
                recordFriendItemClick();
                mSearchHotHistoryPresenter.followUser(id);
            }

            @Override
            public void onAvatarClick(String userID) {
                recordFriendItemClick();
                if (!TextUtils.isEmpty(userID)) {
                    ActivityJumpUtil.openProfileWithLog(getActivity(), userID, new LogRecordBean("search", "search", 0));
                }
            }

            // Guide swipe actions are intentionally ignored here.
            @Override
            public void onGuideAction(int leftToRight) {
            }
        });
        friendsListView.setAdapter(mFindFriendAdapter);
        friendsListView.setNestedScrollingEnabled(false);
        friendsListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        friendsListView.addOnScrollListener(new TraceScrollListener());

        // Follow changes made anywhere in the app are mirrored into the suggestion list through
        // onFollowEvent.
        addDispose(UserManager2.INSTANCE.observeFollowEvent().subscribe(this::onFollowEvent));
        friendAll.setOnClickListener(this::onFriendAllClick);
    }

    /**
     * Accepts the broader interface but casts it, so passing anything other than a
     * SearchPresenter2 throws ClassCastException.
     */
    public void setPresenter(ArtistSearchView searchPresenter) {
        mSearchHotHistoryPresenter = (SearchPresenter2) searchPresenter;
    }

    /**
     * After this point mListener is null; only showSearchHot checks for that.
     */
    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * Only showSearchHot, showFindFriend and onLoadingError hide the progress bar again.
     */
    public void onLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * data must be non-null. An empty list hides the section, and each non-empty list logs an
     * impression, but only the first non-empty list is stored and shown; later lists leave the
     * displayed suggestions unchanged.
     */
    @Override
    public void showFindFriend(List<UserIntroWithFollowComponent.UserIntroModel> data) {
        progressBar.setVisibility(View.GONE);
        if (data.size() == 0) {
            lytSearchFriend.setVisibility(View.GONE);
            return;
        }
        recordFindFriendShow();
        lytSearchFriend.setVisibility(View.VISIBLE);
        if (friends == null) {
            friends = data;
            allForFriend.addAll(friends);
            mFindFriendAdapter.commitData(allForFriend);
        }
    }

    /**
     * The grid and its decoration are added only once, guarded by the missing layout manager, so
     * repeated results do not stack spacing. A 24dp gap goes on the trailing side: the right side
     * in LTR and the left side in RTL. An existing adapter of another type is not updated, though
     * the section is still shown.
     */
    @Override
    public void onSearchSupposeResult(List<SearchSuppose.Word> data) {
        if (data.isEmpty()) {
            layoutGuess.setVisibility(View.GONE);
        } else {
            if (recyclerGuess.getLayoutManager() == null) {
                recyclerGuess.setLayoutManager(new GridLayoutManager(getContext(), 2));
                int spacing = ResourceUtils.dpToPx(24);
                recyclerGuess.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        if (!ResourceUtils.isRtl()) {
                            outRect.right = spacing;
                        } else {
                            outRect.left = spacing;
                        }
                    }
                });
            }
            SupposeGuessAdapter adapter = null;
            RecyclerView.Adapter currentAdapter = recyclerGuess.getAdapter();
            if (currentAdapter == null) {
                adapter = new SupposeGuessAdapter(this::onSupposeWordClick);
                recyclerGuess.setAdapter(adapter);
            } else if (currentAdapter instanceof SupposeGuessAdapter) {
                adapter = (SupposeGuessAdapter) currentAdapter;
            }
            if (adapter != null) {
                adapter.update(data);
            }
            layoutGuess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the followed user as pending and shows the success toast only when that user is in the
     * current suggestion list.
     */
    @Override
    public void showFollowResult(FollowResponseBean response, String userID) {
        if (friends != null && friends.size() > 0) {
            if (sysncFollow(userID, true)) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9));
            }
        }
    }

    /**
     * Linear search by user id that stops at the first match, updates its followPending flag and
     * refreshes just that row. It returns false for an empty id or no match. The caller must
     * ensure friends is non-null.
     */
    private boolean sysncFollow(String userID, boolean followState) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }
        for (UserIntroWithFollowComponent.UserIntroModel model : friends) {
            if (model.userId.equals(userID)) {
                model.followPending = followState;
                mFindFriendAdapter.notifyModelChanged(model);
                return true;
            }
        }
        return false;
    }

    /**
     * The fold flag is reset on each result, but the container height is left as it is. Empty data
     * hides the whole history block. The adapter type follows "from": from 2 uses the home-style
     * adapter, which also receives this fragment.
     */
    @Override
    public void showHistory(List<SearchHistoryBean> data) {
        historyListFoldState = false;
        if (data.size() == 0) {
            lytHistory.setVisibility(View.GONE);
            return;
        }
        recordSearchHistoryShow();
        lytHistory.setVisibility(View.VISIBLE);
        if (mHistoryAdapter == null) {
            if (2 == getFrom()) {
                mHistoryAdapter = new SearchHomeHistoryAdapter(SearchHotAndHistoryFragment.this, data, this::onHomeHistoryClick);
            } else {
                mHistoryAdapter = new SearchHistoryAdapter(data, this::onHistoryClick);
            }
            // The listener is added only when the adapter is first created, so repeated history
            // results do not register it twice. It is removed again in onDestroyView.
            historyListView.getViewTreeObserver().addOnGlobalLayoutListener(historyListViewObserverListener);
            historyListView.setAdapter(mHistoryAdapter);
        } else {
            mHistoryAdapter.updateHistory(data);
        }
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_history");
    }

    /**
     * Fewer than two banners, or null, hides the block. Otherwise at most the first six are shown,
     * each with a 1-based index; for example, eight banners give models with indices 1 to 6.
     * indexOf returns the first equal element, so equal banners share an index.
     */
    @Override
    public void showHotEvents(List<BannerBean> data) {
        if (data == null || data.isEmpty() || data != null && data.size() < 2) {
            lytHotEvent.setVisibility(View.GONE);
        } else {
            lytHotEvent.setVisibility(View.VISIBLE);
            AppEventLogger.getInstance().trackShow("search", "content_events_all", null, null);
            List<Object> bannerModelList = new ArrayList<>();
            if (data.size() > 6) {
                // subList returns a view of the caller's list, not a copy; it is only read here.
                data = data.subList(0, 6);
            }
            for (BannerBean bannerBean : data) {
                int index = data.indexOf(bannerBean) + 1;
                bannerModelList.add(new SearchHotEventComponent.BannerModel(bannerBean, index));
            }
            hotEventViewAdapter.commitData(bannerModelList);
        }
    }

    /**
     * The adapter and the see-all listener are created on the first call only. Data is passed to
     * the adapter even when it is null or empty, and then the block is hidden. An impression is
     * logged only when the list is non-empty.
     */
    public void showHotTopics(List<TopicModel> data) {
        if (mHotTopicAdapter == null) {
            mHotTopicAdapter = new HotTopicAdapter(getContext(), new SubListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(List list, int position) {
                    KeyboardUtils.hideKeyboardFromActivity(getActivity());
                    Context context = getContext();
                    Object item = list.get(position);
                    if (context == null || !(item instanceof TopicModel)) {
                        return;
                    }
                    TopicModel model = (TopicModel) item;
                    AppEventLogger.getInstance().trackClick("search", "hot_search", logSourcePage,
                            CollectionUtils.buildMap("topic_id", model.topicId));
                    LinkRouter.INSTANCE.openWithDefault(context, model.actionUrl);
                    SearchHistoryBean bean = new SearchHistoryBean(ResourceUtils.formatString(R.string.d0j, model.name), System.currentTimeMillis(), model.isOfficial);
                    bean.type = SearchHistoryBean.HISTORY_TYPE_TOPIC;
                    bean.actionUrl = model.actionUrl;
                    mSearchHotHistoryPresenter.saveHistory(bean);
                }
            });
            hotTopicView.setAdapter(mHotTopicAdapter);
            tvSeeAll.setOnClickListener(this::openTopicRank);
        }
        mHotTopicAdapter.setData(data);
        if (data == null || data.isEmpty()) {
            lytTopic.setVisibility(View.GONE);
        } else {
            lytTopic.setVisibility(View.VISIBLE);
            AppEventLogger.getInstance().trackShow("search", "hot_search", logSourcePage, null);
        }
    }

    /**
     * Opens the topic ranking screen with argument 1, and only while the fragment is attached to a
     * context.
     */
    private void openTopicRank(View view) {
        Context context = getContext();
        if (context != null) {
            TopicRankActivity.Companion.start(context, 1);
        }
    }

    /**
     * Also ends a refresh started by onRefreshHotWordsClick by stopping the icon rotation. The
     * first keyword of a non-empty result is sent to the host through showHotWord, unless the
     * fragment is detached.
     */
    @Override
    public void showSearchHot(SearchHotKeywords keywordBeans) {
        progressBar.setVisibility(View.GONE);
        ViewExtKt.stopSelfRotate(ivUpdateHotWords);
        if (keywordBeans == null || keywordBeans.listKeywordBeans == null || keywordBeans.listKeywordBeans.size() == 0) {
            lytHotSearch.setVisibility(View.GONE);
        } else {
            lytHotSearch.setVisibility(View.VISIBLE);
            flUpdateHotWords.setVisibility(View.VISIBLE);
            if (mHotSearchAdapter == null) {
                mHotSearchAdapter = new SearchHotAdapter(keywordBeans, this::handleHotKeywordClick);
                hotSearchList.setAdapter(mHotSearchAdapter);
            } else {
                mHotSearchAdapter.updateData(keywordBeans);
            }
            if (mListener != null) {
                mListener.showHotWord(keywordBeans.listKeywordBeans.get(0).keyword);
            }
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_hot_word");
        }
    }

    /**
     * Kotlin function type callback, so it returns Unit; returning null is accepted from Java.
     * Starts a keyword search with source code 3 and logs the guessed keyword.
     */
    private Unit onSupposeWordClick(SearchSuppose.Word word) {
        mListener.goSearch(word.getText(), 3);
        AppEventLogger.getInstance().trackClick("search", "guess_search", null,
                new HashMap<String, Object>() {{
                    put("keyword", word.getText());
                }});
        return null;
    }

    /**
     * Stops the presenter's work after the base class stop; loading resumes through onPrimary or
     * the refresh and guess actions.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSearchHotHistoryPresenter != null) {
            mSearchHotHistoryPresenter.stop();
        }
    }

    private void onFriendAllClick(View v) {
        recordFriendItemClick();
        if (getActivity() != null) {
            LinkRouter.INSTANCE.openWithDefault(getActivity(), DeepLinkUtils.getFindFriendUrl());
        }
    }

    /**
     * Applies the global follow state (followed or not) to the matching suggestion, without a
     * toast, and only after suggestions have been received.
     */
    private void onFollowEvent(FollowEvent e) throws Exception {
        if (friends != null && friends.size() > 0) {
            sysncFollow(e.userID, e.isFollow);
        }
    }

    /**
     * Without a presenter the confirm does nothing, not even the toast.
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        if (mSearchHotHistoryPresenter != null) {
            mSearchHotHistoryPresenter.clearHistory();
            CommonUtils.showToast(getContext(), R.string.a3v);
        }
    }


    /**
     * Type 1 entries rerun the keyword search with source 3. Type 2 entries are topics: the
     * keyboard is hidden and the stored action URL is opened. Any other type is logged only.
     */
    private void onHomeHistoryClick(SearchHistoryBean bean) {
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_history", bean.name);
        switch (bean.type) {
            case 1:
                recordHistoryItemClick(false, bean.name);
                mListener.goSearch(bean.name, 3);
                break;
            case 2:
                recordHistoryItemClick(true, bean.name);
                Context context = getContext();
                if (context != null) {
                    KeyboardUtils.hideKeyboardFromActivity(getActivity());
                    LinkRouter.INSTANCE.openWithDefault(context, bean.actionUrl);
                }
                break;
        }
    }

    /**
     * Same dispatch as onHomeHistoryClick, used by the non-home history adapter.
     */
    private void onHistoryClick(SearchHistoryBean bean) {
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_history", bean.name);
        switch (bean.type) {
            case 1:
                recordHistoryItemClick(false, bean.name);
                mListener.goSearch(bean.name, 3);
                break;
            case 2:
                recordHistoryItemClick(true, bean.name);
                Context context = getContext();
                if (context != null) {
                    KeyboardUtils.hideKeyboardFromActivity(getActivity());
                    LinkRouter.INSTANCE.openWithDefault(context, bean.actionUrl);
                }
                break;
        }
    }

    /**
     * A keyword with a non-empty URL opens that link and is not logged. Otherwise it starts a
     * search with source code 2 and logs the keyword.
     */
    private void handleHotKeywordClick(HotKeywordBean bean) {
        if (bean.url != null && !bean.url.isEmpty()) {
            LinkRouter.INSTANCE.openWithDefault(getContext(), bean.url);
        } else {
            mListener.goSearch(bean.keyword, 2);
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_hot_word", bean.keyword);
        }
    }

    /**
     * Clearing history needs confirmation; the dialog's positive button calls onDeleteConfirm.
     */
    private void onDeleteAllClick(View v) {
        showDeleteAllDialog();
    }

    private void onHistoryFoldClick(View v) {
        foldHistoryListState();
    }

    /**
     * Requests a fresh set of guessed words; the presenter answers through onSearchSupposeResult.
     */
    private void onGuessSwitchClick(View v) {
        getPresenter().searchSuppose();
    }

    /**
     * Opens the contest screen, which requires login, tagged with "search", then logs the see-all
     * click.
     */
    private void onEventSeeAllClick(View v) {
        ActivityJumpUtil.openContestAfterLogin(getActivity(), "search");
        AppEventLogger.getInstance().trackClick("search", "content_events_all", null, null);
    }

    /**
     * The icon keeps rotating until showSearchHot delivers the new keywords and stops it.
     */
    private void onRefreshHotWordsClick(View v) {
        AppEventLogger.getInstance().trackClick("search", "change", null, null);
        ViewExtKt.startSelfRotate(ivUpdateHotWords, 1000L);
        mSearchHotHistoryPresenter.loadHotKeywords();
    }


    /**
     * Skipped when detached. The negative button has an empty listener, so it only closes the
     * dialog.
     */
    private void showDeleteAllDialog() {
        if (getActivity() == null) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getActivity());
        builder.setMessageFromRes(R.string.cjy);
        builder.setPositiveButtonWithListener(R.string.search_a3, this::onDeleteConfirm);
        builder.setNegativeButtonWithListener(R.string.feed_d, (DialogInterface dialog, int which) -> {
        });
        builder.show2();
    }

    private void recordFindFriendShow() {
        AppEventLogger.getInstance().trackShow("search", "pymk", logSourcePage, null);
    }

    private void recordFriendItemClick() {
        AppEventLogger.getInstance().trackClick("search", "pymk", logSourcePage, null);
    }

    /**
     * Logs the keyword and whether the entry was a topic (type 2) or a plain search (type 1).
     */
    private void recordHistoryItemClick(boolean isTopic, String keyWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("is_topic", isTopic);
        AppEventLogger.getInstance().trackClick("search", "search_history", logSourcePage, params);
    }

    /**
     * Impressions are logged only while showFirstTime is true, which onPrimary sets from
     * isFromBackground.
     */
    private void recordSearchHistoryShow() {
        if (!showFirstTime) {
            return;
        }
        AppEventLogger.getInstance().trackShow("search", "search_history", logSourcePage, null);
    }


}
