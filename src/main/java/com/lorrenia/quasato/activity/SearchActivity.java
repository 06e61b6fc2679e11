/*
 * Runs the search screen: static launch helpers put a "from" code and optional extras into the
 * intent, and onCreate uses them to choose hints, fragments and where result clicks lead. Typed
 * text goes through debounced Rx streams to SearchPresenter, which answers through the show/hide
 * callbacks here. Those callbacks commit fragment transactions into one container, gated by
 * mAllowCommit and a destroyed check. Navigation methods invoked from result items open singing,
 * profiles, song detail or tag lists, and set mHasClickSearchResult. Together with mLastSearchKey
 * and mHasShowSearchResult, that flag decides the cancel report sent from onDestroy.
 */
package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.RemoteConfigManager;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.FileNameUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.StudioUrls;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.UrlUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;
import com.lorrenia.quasato.bean.local.SearchSuggestBean;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.contract.SearchBaseView;
import com.lorrenia.quasato.contract.SearchResultView;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.guide.LoginGuide;
import com.lorrenia.quasato.invite.PromoteIntentParams;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.ktv.fragment.RoomSearchSongFragment;
import com.lorrenia.quasato.nativead.model.AdValueHolder;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.search.fragment.SearchHotAndHistoryFragment;
import com.lorrenia.quasato.search.fragment.SearchLiveSonglistFragment;
import com.lorrenia.quasato.search.fragment.SearchResultFragment;
import com.lorrenia.quasato.search.fragment.SearchSuggestFragment;
import com.lorrenia.quasato.search.SearchConstants;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.presenter.SearchPresenter2;
import com.lorrenia.quasato.search.presenter.SearchPresenter;
import com.lorrenia.quasato.search.dialog.SongPickHelper;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.web.WebPage;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as both the view the presenter drives and the navigator that result items call. The mode
 * is the from code, read once in onCreate and compared against the KEY_ constants in nearly every
 * branch. Live-room, multi-voice and multi-player modes share most special handling.
 */
public class SearchActivity extends SMBaseActivity implements SearchResultView, SearchNavigator {

    /**
     * Tag for this class's Logger calls. It is assigned in the static block below so that the
     * assignment sits between the trace markers.
     */
    private static final String TAG;

    static {
        // Wherever a method here calls AppMethodBeat.i with an id, it calls AppMethodBeat.o with
        // the same id before each return, early returns included. Keep that pairing when adding
        // exits.
        AppMethodBeat.i(59380);
        TAG = SearchActivity.class.getSimpleName();
        AppMethodBeat.o(59380);
    }

    /**
     * Intent key for the hot word that library launches show as the hint. onCreate reads it only
     * when from is KEY_LIBRARY.
     */
    public static final String DEFAULT_HOT_WORD = "hot_word";
    /**
     * Intent key for the TopicModel parcelable. searchDefaultKey reads it only when from is
     * KEY_HOME.
     */
    public static final String EXTRA_HOME_TOPIC_BEAN = "home_topic_bean";
    /**
     * Holds the same string that the RoomEditSongBean launcher writes as a literal, so
     * showSearchResult can read the bean back through this constant in KTV room and live modes.
     */
    public static final String EXTRA_ROOM_EDIT_SONG_BEAN = "room_edit_song_bean";

    /**
     * Opens search with only a mode code. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
     * because Android requires it when starting an activity from outside an activity context.
     */
    public static void launchSearch(Context context, int from) {
        AppMethodBeat.i(59175);
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Passing (0, 0) removes the opening animation. Multi-voice and multi-player launches keep
        // the default animation, matching the same exception in finish.
        if (isActivity && from != KEY_MULTI_VOICE && from != KEY_MULTI_PLAYER) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        AppMethodBeat.o(59175);
    }

    /**
     * Home launcher carrying the topic that supplies the hint, plus a source page name stored as
     * mSearchSourcePage. Unlike the first overload, this one suppresses the animation for every
     * from code.
     */
    public static void launchSearch(Context context, int from, TopicModel topicModel, String sourcePage) {
        AppMethodBeat.i(59176);
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra(EXTRA_HOME_TOPIC_BEAN, topicModel);
        intent.putExtra("source", sourcePage);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        AppMethodBeat.o(59176);
    }

    /**
     * Library and playlist launcher. Null or empty strings are not put at all, so getStringExtra
     * returns null in onCreate. A source playlist is later passed on to song detail, and the hot
     * word is used only in library mode.
     */
    public static void launchSearchWithPlayDatasource(Context context, int from, @Nullable String sourcePlayList, @Nullable String defaultHotWord) {
        AppMethodBeat.i(59173);
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        if (!StringUtils.isEmpty(sourcePlayList)) {
            intent.putExtra("source_play_list", sourcePlayList);
        }
        if (!StringUtils.isEmpty(defaultHotWord)) {
            intent.putExtra(DEFAULT_HOT_WORD, defaultHotWord);
        }
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity && from != KEY_MULTI_VOICE && from != KEY_MULTI_PLAYER) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        AppMethodBeat.o(59173);
    }

    /**
     * KTV room launcher. A null bean is left out, and showSearchResult then hands
     * RoomSearchSongFragment whatever getParcelableExtra returns for the missing key.
     */
    public static void launchSearch(Context context, int from, RoomEditSongBean roomEditSongBean) {
        AppMethodBeat.i(59179);
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        if (roomEditSongBean != null) {
            intent.putExtra("room_edit_song_bean", roomEditSongBean);
        }

        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        AppMethodBeat.o(59179);
    }

    /**
     * Opens search with a keyword that searchDefaultKey types and searches automatically once the
     * view is laid out. The opening animation is not overridden here.
     */
    public static void launchSearch(Context context, int from, String keyValue) {
        AppMethodBeat.i(59181);
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("search_key_value", keyValue);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AppMethodBeat.o(59181);
    }

    /**
     * Mode codes carried in the "from" extra. KEY_NONE is the fallback when the extra is absent.
     */
    public static final int KEY_NONE = 0;
    public static final int KEY_HOME = 1;
    public static final int KEY_LIBRARY = 2;
    public static final int KEY_FIND_FRIEND = 3;
    public static final int KEY_PLAY_LIST = 4;
    public static final int KEY_ARTIST = 5;
    public static final int KEY_NEW = 6;
    public static final int KEY_MOST = 7;
    public static final int KEY_PLAY_LIST_SONGS = 8;
    public static final int KEY_SINGER_SONGS = 9;
    public static final int KEY_SORTED_ARTISTS = 10;
    public static final int KEY_DISCOVER = 11;
    public static final int KEY_MYSONGS = 12;
    public static final int KEY_SONG_DETAIL = 13;
    public static final int KEY_SONG_OFFLINE = 14;
    public static final int KEY_CHORUS = 15;
    public static final int KEY_KTV_MYSONGS = 16;
    public static final int KEY_KTV_MYROOM = 17;
    public static final int KEY_LIVE_ROOM = 18;
    public static final int KEY_MULTI_VOICE = 19;
    public static final int KEY_MULTI_PLAYER = 20;

    /**
     * Codes passed to goSearch and showResult that say how a search was triggered. recordLogSearch
     * turns them into the label of the "search" click event.
     */
    public static final int SEARCH_SOURCE_HOT_HINT = 1; // 点击搜索框后的热词
    public static final int SEARCH_SOURCE_HOT = 2; // 点击热门词搜索
    public static final int SEARCH_SOURCE_HISTORY = 3; // 点击历史记录搜索
    public static final int SEARCH_SOURCE_SUGGEST_VIEW_ALL = 4; // 点击全部显示按钮
    public static final int SEARCH_SOURCE_SUGGEST_ITEM = 5;
    public static final int SEARCH_SOURCE_SUGGEST_WORD = 6;
    public static final int SEARCH_SOURCE_SEARCH_KEY = 7;  // 点击软键盘的回车键搜索
    public static final int SEARCH_SOURCE_SUGGEST_SONG = 8;
    public static final int SEARCH_SOURCE_SUGGEST_ARTIST = 9;
    public static final int SEARCH_SOURCE_SUGGEST_PEOPLE = 10;
    public static final int SEARCH_SOURCE_SUGGEST_TOPIC = 11;
    public static final int SEARCH_SOURCE_SUGGEST_NORMAL = 12;

    /**
     * Registered in onCreate and removed in onDestroy. Clearing it after removal stops a second
     * removal.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    /**
     * ButterKnife fills these views during onCreate's bind call. Code that runs before that call
     * sees them as null.
     */
    @BindView(R.id.search_view)
    EditText searchView;
    @BindView(R.id.search_view_container)
    LinearLayout searchViewContainer;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.ll_login_guide)
    View llLoginGuide;

    /**
     * Created in initFragments for every mode. Debounced text changes, back presses and searches
     * all go through it, and it calls back the show/hide methods below.
     */
    private SearchPresenter mSearchPresenter;
    /**
     * Exists only outside the live modes, together with the hot/history fragment. Callers such as
     * onStop check it for null.
     */
    private SearchPresenter2 mSearchHotHistoryPresenter;
    private FragmentManager mFragmentManager;

    /**
     * Added to the container in every mode and shown or hidden by the presenter as suggestions
     * arrive.
     */
    private SearchSuggestFragment mSearchSuggestFragment;
    private SearchHotAndHistoryFragment mSearchHotAndHistoryFragment;
    /**
     * Created only for live-room, multi-voice and multi-player modes. The live list show/hide
     * methods do nothing while it is null.
     */
    private SearchLiveSonglistFragment mLiveSonglistFragment;

    /**
     * From code read from the intent. It defaults to KEY_NONE, which takes the generic branches
     * everywhere.
     */
    private int mOpenSearchFrom;

    /**
     * Set false in onSaveInstanceState and true again in onResumeFragments. Every show/hide
     * callback checks it, so no fragment transaction is committed while the state is saved.
     */
    private boolean mAllowCommit;

    @Inject
    RecommendArtistCache localRecommendArtistManager;

    /**
     * 用于判断界面是否有停留过
     */
    private boolean hasStop;

    /**
     * True while the live song list is shown. onBackPressed uses it to return to that list instead
     * of closing the screen.
     */
    private boolean mShowSearchLive = false;

    /**
     * Formatted topic hint, remembered so that checkToTopicDetail can tell whether the hint on
     * screen is still the topic one.
     */
    private String topicHotWorld;

    private String mSearchSourcePage;

    /**
     * Raised by goSearch just before it writes the search key into the box. The next debounced
     * text event is then swallowed instead of requesting suggestions for text the user did not
     * type.
     */
    private boolean mTextChangedBySearch = false;

    /**
     * Last key sent for suggestions or results. Repeated suggest requests for the same text are
     * skipped, and the key is used in the cancel report and the feedback URL.
     */
    private String mLastSearchKey;
    /**
     * Hot word currently shown as the hint. Submitting an empty box searches for this word.
     */
    private String mLastHintKey;
    /**
     * Numeric tag_id extra, or -1 when the extra is missing or not a number. It is passed to the
     * recorder when singing starts.
     */
    private long mPostWithTagId = -1;
    private String mDefaultHotWord;
    /**
     * Set by the navigation methods when a result is opened. Together with mHasShowSearchResult it
     * decides whether leaving counts as a cancelled search.
     */
    private boolean mHasClickSearchResult = false;
    private boolean mHasShowSearchResult = false;
    /**
     * Name of the selected result tab, "all" until onSearchResultPageSelected reports a change. It
     * is added to result analytics events and used when building the home and default result
     * fragments.
     */
    private String mSearchResultPage = "all";
    private TopicModel topicModel;

    private String mPlayListDatasource;

    /**
     * Setup order matters here. Injection runs before any use of localRecommendArtistManager. The
     * views are bound before initFragments and initSearchView touch them. initFragments creates
     * mSearchPresenter, which the text streams and searchDefaultKey need.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59184);
        super.onCreate(savedInstanceState);
        // Commits are allowed from the start, because initFragments and early callbacks run before
        // the first onResumeFragments.
        mAllowCommit = true;

        Intent intent = getIntent();
        mOpenSearchFrom = intent.getIntExtra("from", KEY_NONE);
        mSearchSourcePage = intent.getStringExtra("source");
        mPlayListDatasource = intent.getStringExtra("source_play_list");
        // Library launches always report "library" as the source page, overriding any "source"
        // extra.
        if (mOpenSearchFrom == SearchActivity.KEY_LIBRARY) {
            mSearchSourcePage = "library";
            mDefaultHotWord = intent.getStringExtra(DEFAULT_HOT_WORD);
        }
        // A missing extra makes Long.parseLong(null) throw NumberFormatException just as bad text
        // does, so mPostWithTagId stays -1 in both cases.
        try {
            mPostWithTagId = Long.parseLong(intent.getStringExtra("tag_id"));
        } catch (NumberFormatException ignored) {
        }
        PromoteIntentParams.INSTANCE.readHashtag(intent);
        SearchActivityComponent.Builder componentBuilder = SearchActivityComponent.builder();
        componentBuilder.setAppComponent(QuasaToApplication.getComponent());
        // Dagger-style component building; this populates the @Inject field
        // localRecommendArtistManager.
        componentBuilder.build().injectSearchActivity(this);

        setContentView(R.layout.eg);
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();

        // Fragments must exist before the search view streams subscribe, because a text event can
        // immediately ask the presenter to show or hide them.
        initFragments();
        initSearchView();
        reportOpen(mOpenSearchFrom);

        searchDefaultKey();

        // 检查是否需要展示登录引导按钮
        checkNeedShowLoginBtn();

        // 注册一个listener, 监听键盘状态
        mKeyboardListener = KeyboardUtils.addWindowListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                AppMethodBeat.i(59157);
                searchView.setCursorVisible(false);
                AppMethodBeat.o(59157);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }
        });
        AppMethodBeat.o(59184);
    }

    /**
     * Shared hint for KTV modes and for the initial hint in KTV modes.
     */
    private void setDefaultSearchHint() {
        AppMethodBeat.i(59375);
        searchView.setHint(R.string.bw2);
        AppMethodBeat.o(59375);
    }

    /**
     * Hint used by live-room, multi-voice and multi-player launches. It is posted from
     * searchDefaultKey.
     */
    private void setLiveSearchHint() {
        AppMethodBeat.i(59374);
        searchView.setHint(R.string.bw2);
        AppMethodBeat.o(59374);
    }

    /**
     * Runs 500 ms after a live-mode launch to let the box take focus again. The null check covers
     * the delayed runnable firing when the view is not available.
     */
    private void makeSearchViewFocusable() {
        AppMethodBeat.i(59371);
        if (searchView != null) {
            searchView.setFocusable(true);
            searchView.setFocusableInTouchMode(true);
        }
        AppMethodBeat.o(59371);
    }

    /**
     * 更新登录引导按钮的曝光状态
     */
    private void checkNeedShowLoginBtn() {
        AppMethodBeat.i(59187);
        if (!LoginGuide.INSTANCE.isTimedGuideDue()) {
            llLoginGuide.setVisibility(View.GONE);
        } else {
            AppEventLogger.getInstance().trackShow(getCurrentPageName(), "search_login_guide_btn",
                    getSourceName(), null);
            llLoginGuide.setVisibility(View.VISIBLE);
            llLoginGuide.bringToFront();
        }
        AppMethodBeat.o(59187);
    }


    /**
     * Applies the launch keyword and mode-specific hint. The keyword search is posted, so it runs
     * after the current setup finishes. The mode branches are exclusive, but the keyword search
     * runs in any mode.
     */
    private void searchDefaultKey() {
        AppMethodBeat.i(59189);
        String searchKey = getIntent().getStringExtra("search_key_value");
        if (!TextUtils.isEmpty(searchKey)) {
            searchView.post(() -> searchWithText(searchKey));
        }
        if (mOpenSearchFrom == SearchActivity.KEY_HOME) {
            topicModel = getIntent().getParcelableExtra(EXTRA_HOME_TOPIC_BEAN);
            setTopicHint();
        } else if (mOpenSearchFrom == KEY_KTV_MYROOM || mOpenSearchFrom == KEY_KTV_MYSONGS) {
            // Posting the hint lets it be applied after the current frame, in the same way as the
            // live branch below.
            searchView.post(() -> setDefaultSearchHint());
        } else if (mOpenSearchFrom == SearchActivity.KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
            // In live modes the box cannot take focus for the first 500 ms, then
            // makeSearchViewFocusable restores it.
            searchView.post(() -> setLiveSearchHint());
            searchView.setFocusable(false);
            searchView.postDelayed(() -> makeSearchViewFocusable(), 500);
        } else if (isSetHintFromLibrary()) {
            searchView.setHint(mDefaultHotWord);
        }
        AppMethodBeat.o(59189);
    }

    /**
     * True only in library mode with a non-empty hot word that differs from the generic ck9 hint.
     * Both showHotWord and onEditorAction consult it: the library word then stays as the hint and
     * is searched when the box is empty.
     */
    private boolean isSetHintFromLibrary() {
        AppMethodBeat.i(59191);
        boolean result = mOpenSearchFrom == KEY_LIBRARY && mDefaultHotWord != null &&
                !mDefaultHotWord.isEmpty() && !mDefaultHotWord.equals(ResourceUtils.getString(R.string.ck9));
        AppMethodBeat.o(59191);
        return result;
    }

    /**
     * Without a named topic the generic hint is shown, unless a library hot word already occupies
     * it. A named topic yields the formatted topic hint, stored in topicHotWorld for later
     * comparison.
     */
    private void setTopicHint() {
        AppMethodBeat.i(59195);
        if (topicModel == null || TextUtils.isEmpty(topicModel.name)) {
            if (!isSetHintFromLibrary()) {
                searchView.setHint(ResourceUtils.getString(R.string.ck9));
            }
        } else {
            topicHotWorld = ResourceUtils.getFormattedString(R.string.ck6, topicModel.name);
            searchView.setHint(topicHotWorld);
        }
        AppMethodBeat.o(59195);
    }

    /**
     * Translates the from code into the category of the open_search event. Codes without a case,
     * such as KEY_HOME's neighbours above KEY_SONG_OFFLINE, send a null category.
     */
    private void reportOpen(int openSearchFrom) {
        AppMethodBeat.i(59200);
        String eventCategory = null;
        switch (openSearchFrom) {
            case KEY_HOME:
                eventCategory = "home";
                break;
            case KEY_LIBRARY:
                eventCategory = "library";
                break;
            case KEY_FIND_FRIEND:
                eventCategory = "find_friend";
                break;
            case KEY_PLAY_LIST:
                eventCategory = "playlist";
                break;
            case KEY_ARTIST:
                eventCategory = "artist";
                break;
            case KEY_NEW:
                eventCategory = "new";
                break;
            case KEY_MOST:
                eventCategory = "top_hits";
                break;
            case KEY_PLAY_LIST_SONGS:
                eventCategory = "playlist_songs";
                break;
            case KEY_SINGER_SONGS:
                eventCategory = "singer_songs";
                break;
            case KEY_SORTED_ARTISTS:
                eventCategory = "sorted_artists";
                break;
            case KEY_SONG_OFFLINE:
                eventCategory = "song_offline";
            default:
                break;
        }

        EventLogger.getInstance(this).logError("search", "open_search", eventCategory);
        AppMethodBeat.o(59200);
    }

    /**
     * Delegates to onBackPressed, so the back icon gets the same live-mode handling as the system
     * back key.
     */
    @OnClick(R.id.btn_back_iv)
    public void goBack() {
        AppMethodBeat.i(59204);
        onBackPressed();
        AppMethodBeat.o(59204);
    }

    /**
     * Hides the guide, records through LoginGuide that it was shown, and logs a click with action
     * "close".
     */
    @OnClick(R.id.close_login_guide)
    public void closeLoginGuide() {
        AppMethodBeat.i(59209);
        llLoginGuide.setVisibility(View.GONE);
        LoginGuide.INSTANCE.markGuideShown();
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "close");
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "search_login_guide_btn",
                getSourceName(), map);
        AppMethodBeat.o(59209);
    }

    /**
     * Starts the login flow and ignores the emitted status. The guide is hidden by onLoginEvent
     * when a LoginEvent arrives on the bus, not here.
     */
    @OnClick(R.id.ll_login_guide)
    public void onClickLoginGuide() {
        AppMethodBeat.i(59206);
        addDispose(new RxTempUserHelper(this).requestLoginStatus(false, ResourceUtils.getString(R.string.bab)).subscribe(loggedIn -> {
        }));
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "login");
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "search_login_guide_btn",
                getSourceName(), map);
        AppMethodBeat.o(59206);
    }

    /**
     * In live modes, back while the live list is not on screen asks the presenter to show the live
     * list instead of leaving. Any other case logs the cancel and closes. Any exception, including
     * one from the keyboard helper, is swallowed.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(59214);
        try {
            KeyboardUtils.hideKeyboardFromActivity(this);
            if ((mOpenSearchFrom == KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) && !mShowSearchLive) {
                mSearchPresenter.showLiveSongs();
            } else {
                EventLogger.getInstance(this).logScreen("search", "cancel_search");
                AppEventLogger.getInstance().trackClick("search", "cancel_search", null, null);
                super.onBackPressed();
            }
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(59214);
    }

    /**
     * After the state is saved, commits are blocked until fragments resume again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppMethodBeat.i(59217);
        super.onSaveInstanceState(outState);
        mAllowCommit = false;
        AppMethodBeat.o(59217);
    }

    /**
     * Fragments are resumed here, so committing transactions is allowed again.
     */
    @Override
    protected void onResumeFragments() {
        AppMethodBeat.i(59220);
        super.onResumeFragments();
        mAllowCommit = true;
        AppMethodBeat.o(59220);
    }

    /**
     * Fills the single container R.id.dc. Live modes get the live song list, and every other mode
     * gets the hot/history fragment with its own presenter. The suggest fragment is always added
     * last. The synchronous commit makes all of them attached before initSearchView subscribes.
     */
    private void initFragments() {
        AppMethodBeat.i(59224);
        mSearchPresenter = new SearchPresenter(this, mOpenSearchFrom);
        mSearchSuggestFragment = SearchSuggestFragment.newInstance(1);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (mOpenSearchFrom == KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
            mLiveSonglistFragment = SearchLiveSonglistFragment.newInstance(mOpenSearchFrom);
            if (mLiveSonglistFragment != null && !mLiveSonglistFragment.isAdded()) {
                transaction.add(R.id.dc, mLiveSonglistFragment);
            }
        } else {
            mSearchHotAndHistoryFragment = SearchHotAndHistoryFragment.newInstance(mOpenSearchFrom);
            // The hot/history fragment and SearchPresenter2 reference each other. setPresenter
            // completes the link before the fragment is attached.
            mSearchHotHistoryPresenter = new SearchPresenter2(mSearchHotAndHistoryFragment, mOpenSearchFrom);
            mSearchHotAndHistoryFragment.setPresenter(mSearchHotHistoryPresenter);
            mSearchHotAndHistoryFragment.setSourcePage(mSearchSourcePage);
            if (mSearchHotAndHistoryFragment != null && !mSearchHotAndHistoryFragment.isAdded()) {
                transaction.add(R.id.dc, mSearchHotAndHistoryFragment);
            }
        }
        transaction.add(R.id.dc, mSearchSuggestFragment);

        transaction.commitNowAllowingStateLoss();
        AppMethodBeat.o(59224);
    }

    /**
     * Wires every input source: editor actions, debounced text for suggestions, immediate text for
     * the delete icon, clicks on the delete icon and box, and three bus events. Each subscription
     * is handed to addDispose.
     */
    private void initSearchView() {
        AppMethodBeat.i(59228);
        addDispose(RxTextView.editorActionEvents(searchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onEditorAction));
        long instantDelay = RemoteConfigManager.INSTANCE.getConfig().getLong("search_instant_delay");
        // RxBinding emits the current text on subscribe; skip(1) drops that emission so opening
        // the screen does not query suggestions. debounce waits for a pause of the remotely
        // configured number of ms. With 300, typing "r", "a", "i", "n" quickly yields one event
        // "rain" 300 ms after the last key. debounce emits on a computation thread, hence the hop
        // back to the main thread.
        addDispose(RxTextView.textChangeEvents(searchView).skip(1L).debounce(instantDelay, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSearchTextChanged));
        // Not debounced and not skipped, so the delete icon follows every keystroke, including the
        // initial empty text.
        addDispose(RxTextView.textChangeEvents(searchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::updateDeleteIconVisibility));
        addDispose(RxView.clicks(deleteIv).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::clearSearchText));
        addDispose(RxView.clicks(searchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSearchViewClick));
        // Bus channel carrying an AdValueHolder whose value decides whether the keyboard is
        // reopened.
        addDispose(RxEventBus.getInstance().observe(AdValueHolder.class).subscribe(this::onLiveSearchSongEvent));
        // Any MediaLogEvent received on this channel closes the screen through onCloseSearchEvent.
        addDispose(RxEventBus.getInstance().observeSticky(MediaLogEvent.class).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCloseSearchEvent));
        // Receiving any LoginEvent hides the login guide.
        addDispose(RxEventBus.getInstance().observe(LoginEvent.class).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onLoginEvent));
        AppMethodBeat.o(59228);
    }

    private void onCloseSearchEvent(MediaLogEvent event) throws Exception {
        AppMethodBeat.i(59351);
        finish();
        AppMethodBeat.o(59351);
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        AppMethodBeat.i(59349);
        llLoginGuide.setVisibility(View.GONE);
        AppMethodBeat.o(59349);
    }

    /**
     * Consumes the flag from goSearch first, so programmatic text never triggers suggestions. An
     * empty box clears mLastSearchKey and returns to the live list or hot/history. Other text
     * requests suggestions only when it differs from mLastSearchKey. A pause on "rain" queries
     * once, and a later pause on the same "rain" does not query again.
     */
    private void onSearchTextChanged(TextViewTextChangeEvent charSequenceChangeEvent) throws Exception {
        AppMethodBeat.i(59365);
        if (mTextChangedBySearch) {
            mTextChangedBySearch = false;
            AppMethodBeat.o(59365);
            return;
        }
        String key = charSequenceChangeEvent.text().toString();
        if (key.length() == 0) {
            mLastSearchKey = null;
            if (mOpenSearchFrom == KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
                mSearchPresenter.showLiveSongs();
            } else {
                mSearchPresenter.showHotAndHistory();
            }
            AppMethodBeat.o(59365);
            return;
        }
        if (mLastSearchKey == null || !TextUtils.equals(mLastSearchKey, key)) {
            mLastSearchKey = key;
            mSearchPresenter.searchSuggest(key);
        }
        AppMethodBeat.o(59365);
    }

    /**
     * The cursor is made visible either way; only the delete icon depends on whether the box has
     * text.
     */
    private void updateDeleteIconVisibility(TextViewTextChangeEvent charSequenceChangeEvent) throws Exception {
        AppMethodBeat.i(59364);
        if (charSequenceChangeEvent.text().toString().length() == 0) {
            searchView.setCursorVisible(true);
            deleteIv.setVisibility(View.GONE);
        } else {
            searchView.setCursorVisible(true);
            deleteIv.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(59364);
    }

    /**
     * Empties the box, which reaches onSearchTextChanged after the debounce and brings back
     * hot/history or the live list. KTV and live modes get the fixed hint, posted; the rest get
     * the topic hint again. The keyboard is reopened so the user can type at once.
     */
    private void clearSearchText(Object event) throws Exception {
        AppMethodBeat.i(59359);
        searchView.setText("");
        if (mOpenSearchFrom == KEY_KTV_MYSONGS || mOpenSearchFrom == KEY_KTV_MYROOM || mOpenSearchFrom == KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
            searchView.post(() -> setClearedSearchHint());
        } else {
            setTopicHint();
        }
        searchView.setCursorVisible(true);
        KeyboardUtils.showKeyboard(searchView);
        AppMethodBeat.o(59359);
    }

    /**
     * Hint restored after clearing in KTV and live modes.
     */
    private void setClearedSearchHint() {
        AppMethodBeat.i(59361);
        searchView.setHint(R.string.bw2);
        AppMethodBeat.o(59361);
    }

    /**
     * Any editor action hides the cursor and keyboard, but only IME_ACTION_SEARCH searches. An
     * empty box in library mode searches the library hint word instead. With a topic hint showing,
     * the topic page opens instead of a search.
     */
    private void onEditorAction(TextViewEditorActionEvent event) throws Exception {
        AppMethodBeat.i(59367);
        searchView.setCursorVisible(false);
        KeyboardUtils.hideKeyboardFromActivity(this);
        // 键盘搜索action事件
        String key = event.view().getText().toString();

        if (key.isEmpty()) {
            if (isSetHintFromLibrary()) {
                key = event.view().getHint().toString();
            }
        }
        // Other actions, such as done or next, stop after hiding the keyboard.
        if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
            // 如果话题稿件页面跳转
            if (checkToTopicDetail(key)) {
                saveTopicHistory();
                AppMethodBeat.o(59367);
                return;
            }
            search(key);
        }
        AppMethodBeat.o(59367);
    }

    /**
     * Returns true and opens the topic's actionUrl only when four things hold: the box is empty,
     * the topic has a name, the hint still equals topicHotWorld ignoring case, and the topic has
     * an id. Returning false lets the caller run a normal search.
     */
    private boolean checkToTopicDetail(String key) {
        AppMethodBeat.i(59231);
        if (TextUtils.isEmpty(key) && topicModel != null && !TextUtils.isEmpty(topicModel.name) && searchView.getHint().toString().equalsIgnoreCase(topicHotWorld)) {
            if (!TextUtils.isEmpty(topicModel.topicId)) {
                LinkRouter.INSTANCE.openWithDefault(this, topicModel.actionUrl);
                AppMethodBeat.o(59231);
                return true;
            }
        }
        AppMethodBeat.o(59231);
        return false;
    }


    /**
     * Types the key into the box before searching, so the text field matches the results. It is
     * used for the launch keyword.
     */
    private void searchWithText(String searchKey) {
        AppMethodBeat.i(59377);
        searchView.setText(searchKey);
        search(searchKey);
        AppMethodBeat.o(59377);
    }

    /**
     * A query equal to the developer-page string, ignoring case and surrounding spaces, opens that
     * page and nothing else. An empty query with a known hot word shows that word's results
     * directly, leaving the box empty and skipping recordLogSearch. Any other query, including an
     * empty one with no hot word, goes through goSearch as SEARCH_SOURCE_SEARCH_KEY.
     */
    private void search(String searchKey) {
        AppMethodBeat.i(59233);
        if (searchKey != null && "stmk://developPage".equalsIgnoreCase(searchKey.trim())) {
            AppRouter.jumpToDevelopActivity(this);
            AppMethodBeat.o(59233);
            return;
        }
        if (TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(mLastHintKey)) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_search_bar_hot_word", mLastHintKey);
            mSearchPresenter.showResult(mLastHintKey, SEARCH_SOURCE_HOT_HINT);
        } else {
            Map<String, Object> hashMap = new ArrayMap<>();
            hashMap.put("keyword", searchKey);
            AppEventLogger.getInstance().trackClick("search", "search_btn", mSearchSourcePage, hashMap);
            goSearch(searchKey, SearchActivity.SEARCH_SOURCE_SEARCH_KEY);
        }
        hideIme();
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_key");
        AppMethodBeat.o(59233);
    }

    /**
     * Hides the soft keyboard using the search box's window token. getSystemService may return
     * null, so that case is checked.
     */
    private void hideIme() {
        AppMethodBeat.i(59236);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        AppMethodBeat.o(59236);
    }

    /**
     * Required by the view contract; this screen keeps its presenters in fields instead.
     */
    public void setPresenter(SearchBaseView presenter) {

    }

    /**
     * The presenter starts on every onStart, so returning from another screen restarts it.
     */
    @Override
    public void onStart() {
        AppMethodBeat.i(59237);
        super.onStart();
        mSearchPresenter.start();
        AppMethodBeat.o(59237);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(59241);
        super.onResume();
        // Focus is requested on resume only from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            searchView.requestFocus();
        }
        AppMethodBeat.o(59241);
    }

    /**
     * Both presenters are stopped before the base onStop. The hot/history one is absent in live
     * modes.
     */
    @Override
    protected void onStop() {
        AppMethodBeat.i(59245);
        hasStop = true;
        mSearchPresenter.stop();
        if (mSearchHotHistoryPresenter != null) {
            mSearchHotHistoryPresenter.stop();
        }
        super.onStop();
        AppMethodBeat.o(59245);
    }

    /**
     * Leaving after results were shown but never opened counts as a cancelled search and is
     * reported with the last key. The second event also carries the selected tab. The keyboard
     * listener is removed before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        AppMethodBeat.i(59248);
        if (mHasShowSearchResult && !mHasClickSearchResult && !TextUtils.isEmpty(mLastSearchKey)) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "show_search_result_cancel", mLastSearchKey);
            Map<String, Object> params = new ArrayMap<>();
            params.put("keyword", mLastSearchKey);
            AppEventLogger.getInstance().trackClick("search", "show_search_result_cancel", null, params);
            params.put("tab", mSearchResultPage);
            AppEventLogger.getInstance().trackClick("search_result", "search_cancel", null, params);
        }
        if (mKeyboardListener != null) {
            KeyboardUtils.removeWindowListener(this, mKeyboardListener);
            mKeyboardListener = null;
        }
        super.onDestroy();

        AppMethodBeat.o(59248);
    }

    /**
     * The closing animation is suppressed unless in multi-voice or multi-player mode, mirroring
     * the launchers. Presenter ads are released on every finish, including the one triggered by
     * MediaLogEvent.
     */
    @Override
    public void finish() {
        AppMethodBeat.i(59251);
        super.finish();
        if (mOpenSearchFrom != KEY_MULTI_VOICE && mOpenSearchFrom != KEY_MULTI_PLAYER) {
            overridePendingTransition(0, 0);
        }
        mSearchPresenter.releaseAds();
        AppMethodBeat.o(59251);
    }

    /**
     * Called by the presenter with suggestions. It does nothing while commits are blocked or the
     * activity is destroyed. An empty or null list is still handed to the fragment, and is also
     * logged as a suggest failure with the keyword.
     */
    @Override
    public void showSearchSuggest(List<SearchSuggestBean> searchKeys, String keyword) {
        AppMethodBeat.i(59255);
        if (mAllowCommit && !isActivityDestroyed()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mSearchSuggestFragment != null) {
                transaction.show(mSearchSuggestFragment);
                transaction.commitNowAllowingStateLoss();
            }
            mSearchSuggestFragment.showSearchSuggest(searchKeys, keyword);
            EventLogger.getInstance(SearchActivity.this).logScreen("search", "show_search_suggest");
            if (searchKeys == null || searchKeys.size() == 0) {
                EventLogger.getInstance(SearchActivity.this).logError("search", "search_suggest_fail", keyword);
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("keyword", keyword);
                AppEventLogger.getInstance().trackClick("search", "search_suggest_fail", null, hashMap);
            }
        }
        AppMethodBeat.o(59255);
    }

    /**
     * Hides suggestions when the presenter moves to results or back to the idle lists.
     */
    @Override
    public void hideSearchSuggest() {
        AppMethodBeat.i(59257);
        if (mAllowCommit && !isActivityDestroyed()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(mSearchSuggestFragment);
            transaction.commitNowAllowingStateLoss();
        }
        AppMethodBeat.o(59257);
    }

    /**
     * Every time hot/history is shown, its presenter is started again, so the lists reload. In
     * live modes the fragment is null and this does nothing.
     */
    @Override
    public void showSearchHotAndHistory() {
        AppMethodBeat.i(59261);
        if (mSearchHotAndHistoryFragment != null && mAllowCommit && !isActivityDestroyed()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mSearchHotAndHistoryFragment != null) {
                transaction.show(mSearchHotAndHistoryFragment);
                transaction.commitNowAllowingStateLoss();
            }
            mSearchHotHistoryPresenter.start();
        }
        AppMethodBeat.o(59261);
    }

    /**
     * Skipped in live modes, where the hot/history fragment does not exist.
     */
    @Override
    public void hideSearchHotAndHistory() {
        AppMethodBeat.i(59263);
        if (mSearchHotAndHistoryFragment != null && mAllowCommit && !isActivityDestroyed()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(mSearchHotAndHistoryFragment);
            transaction.commitNowAllowingStateLoss();
        }
        AppMethodBeat.o(59263);
    }

    /**
     * Records the key and that results are visible, then adds a new result fragment tagged
     * "SearchResultFragment". Home and default modes open it on the current tab, find-friend opens
     * "people", and KTV songs opens "all". KTV room and live modes use RoomSearchSongFragment with
     * the launch RoomEditSongBean. Each mode passes its own trailing int.
     */
    @Override
    public void showSearchResult(String searchKey, int searchSource) {
        AppMethodBeat.i(59267);
        if (mAllowCommit && !isActivityDestroyed()) {
            Fragment srFragment = null;
            mLastSearchKey = searchKey;
            mHasShowSearchResult = true;
            if (mOpenSearchFrom == SearchActivity.KEY_HOME) {
                srFragment = SearchResultFragment.newInstance(searchKey, searchSource, mSearchResultPage, 5);
            } else if (mOpenSearchFrom == SearchActivity.KEY_FIND_FRIEND) {
                //用户搜索
                srFragment = SearchResultFragment.newInstance(searchKey, searchSource, "people", 1);
            } else if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
                //KTV搜索
                srFragment = SearchResultFragment.newInstance(searchKey, searchSource, "all", 2);
            } else if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYROOM) {
                //KTV编辑房间，搜索歌曲
                srFragment = RoomSearchSongFragment.newInstance(searchKey, searchSource, (RoomEditSongBean) getIntent().getParcelableExtra(EXTRA_ROOM_EDIT_SONG_BEAN), 3);
            } else if (mOpenSearchFrom == KEY_LIVE_ROOM || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
                srFragment = RoomSearchSongFragment.newInstance(searchKey, searchSource, (RoomEditSongBean) getIntent().getParcelableExtra(EXTRA_ROOM_EDIT_SONG_BEAN), 4);
            } else {
                srFragment = SearchResultFragment.newInstance(searchKey, searchSource, mSearchResultPage, 1);
            }

            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (srFragment != null && !srFragment.isAdded()) {
                fragmentTransaction.add(R.id.dc, srFragment, "SearchResultFragment");
                fragmentTransaction.commitNowAllowingStateLoss();
            }
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_search_result");
        }

        AppMethodBeat.o(59267);
    }

    /**
     * Removes the fragment found by its tag and resets both result flags, so a later cancel report
     * needs a fresh result display.
     */
    @Override
    public void hideSearchResult() {
        AppMethodBeat.i(59270);
        if (mAllowCommit && !isActivityDestroyed()) {
            Fragment srFragment = mFragmentManager.findFragmentByTag("SearchResultFragment");
            if (srFragment != null && srFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.remove(srFragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
            mHasShowSearchResult = false;
            mHasClickSearchResult = false;
        }
        AppMethodBeat.o(59270);
    }

    /**
     * Lets the presenter ask whether results are on screen.
     */
    @Override
    public boolean isShowSearchResult() {
        return mHasShowSearchResult;
    }

    /**
     * The visibility flag changes even when the commit is skipped, so onBackPressed follows what
     * the presenter asked for.
     */
    @Override
    public void showLiveSongList() {
        AppMethodBeat.i(59273);
        if (this.mLiveSonglistFragment != null) {
            mShowSearchLive = true;
            if (mAllowCommit && !isActivityDestroyed()) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                if (mLiveSonglistFragment != null) {
                    fragmentTransaction.show(mLiveSonglistFragment);
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            }
        }
        AppMethodBeat.o(59273);
    }

    /**
     * Clearing the flag makes the next back press in live modes show the list again instead of
     * closing.
     */
    @Override
    public void hideLiveSongList() {
        AppMethodBeat.i(59275);
        if (this.mLiveSonglistFragment != null) {
            mShowSearchLive = false;
            if (mAllowCommit && !isActivityDestroyed()) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.hide(mLiveSonglistFragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        }
        AppMethodBeat.o(59275);
    }

    /**
     * Shows a hot word from the presenter as the hint and remembers it for empty-query searches.
     * It is ignored while a library hot word owns the hint.
     */
    @Override
    public void showHotWord(String key) {
        AppMethodBeat.i(59317);
        if (searchView != null && !isSetHintFromLibrary()) {
            mLastHintKey = key;
            searchView.setHint(key);
        }
        AppMethodBeat.o(59317);
    }


    /**
     * Opens a web page whose query parameter keyword carries the last search key, or an empty
     * string when none exists, after encoding with UrlUtils.encode. The same encoded value goes
     * into the feedback click event.
     */
    @Override
    public void goFeedBack() {
        AppMethodBeat.i(59315);
        String key = mLastSearchKey == null ? "" : mLastSearchKey;
        String encodedKey = UrlUtils.encode(key);
        String url = SearchConstants.appVersion + "?keyword=" + encodedKey;
        AppEventLogger.getInstance().trackClick("search_result", "search_feedback", null, CollectionUtils.buildMap("keyword", encodedKey));
        WebPage.launchUrl(this, url);
        AppMethodBeat.o(59315);
    }

    /**
     * @param searchKey    点击/滑动到item的key
     * @param searchSource 点击/滑动到item的type
     */
    @Override
    public void goSearch(String searchKey, int searchSource) {
        AppMethodBeat.i(59281);
        SequenceCounter.sequenceNumber = System.currentTimeMillis();
        searchView.setCursorVisible(false);
        String message = "goSearch: " + searchKey + " source: " + searchSource;
        recordLogSearch(searchKey, searchSource);
        mTextChangedBySearch = true;
        mLastSearchKey = searchKey;
        searchView.setText(searchKey);
        searchView.setSelection(searchKey.length());
        mSearchPresenter.showResult(searchKey, searchSource);
        hideIme();
        // Suggest-word searches get an extra screen event on top of the generic search log.
        if (searchSource == SEARCH_SOURCE_SUGGEST_WORD) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_suggest_word");
        }
        AppMethodBeat.o(59281);
    }

    /**
     * @param song 点击到得歌曲
     */
    @Override
    public void goSing(SearchSong song) {
        AppMethodBeat.i(59308);
        reportGoSing(song);
        mHasClickSearchResult = true;
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
            SongPickHelper.openSong(this, song, song.getIndex(), new LogRecordBean("search_result", "", -1));
            AppMethodBeat.o(59308);
            return;
        }
        RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), song.getIndex());
        Recordings recordings = new Recordings();
        recordings.song = song;
        RecordingDispatcher.startRecordingWithBypass(this, recordings, mPostWithTagId, song.getIndex(), this, null, null, false, false,
                new LogBypassBean(song.rInfo, getCurrentPageName(), String.valueOf(song.getIndex())));
        LogBridge.INSTANCE.uploadLogAsync();
        AppMethodBeat.o(59308);
    }

    /**
     * @param singer 点击到得用户
     */
    @Override
    public void goUserDetail(SearchUser singer) {
        AppMethodBeat.i(59296);
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
            AppMethodBeat.o(59296);
            return;
        }
        RecorderServiceLocator.initPageSourceAndIndex("search_result", "search", -1);
        LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
        ActivityJumpUtil.openProfileWithLog(this, singer.getId(), logRecordBean);

        mHasClickSearchResult = true;
        AppMethodBeat.o(59296);
    }

    /**
     * @param singer 点击到得歌手
     */
    @Override
    public void goUserDetail(SearchArtist singer) {
        AppMethodBeat.i(59291);
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
            AppMethodBeat.o(59291);
            return;
        }
        RecorderServiceLocator.initPageSourceAndIndex("search_result", "search", -1);
        LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
        ActivityJumpUtil.openProfileWithLog(this, singer.id, logRecordBean);

        mHasClickSearchResult = true;
        AppMethodBeat.o(59291);
    }

    /**
     * @param singer 点击到得歌手
     */
    @Override
    public void goSingerDetail(SearchArtist singer) {
        AppMethodBeat.i(59286);
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS || mOpenSearchFrom == KEY_LIVE_ROOM
                || mOpenSearchFrom == KEY_MULTI_VOICE || mOpenSearchFrom == KEY_MULTI_PLAYER) {
            ActivityJumpUtil.openRecordingUrl(this, singer.name, singer.id, mOpenSearchFrom);
            AppMethodBeat.o(59286);
            return;
        }
        // 缓存搜索到的歌手
        localRecommendArtistManager.addArtist(new RecommendArtistBean(singer.id, singer.profileImage, singer.name));

        int originFrom = singer.isRecommend() ? 3 : 9;
        if (singer.isWithSuggest()) {
            originFrom |= 4;
        }
        RecorderServiceLocator.initPageSourceAndIndex("search:artist_detail", "search", -1);
        ActivityJumpUtil.openRecordingUrl(this, singer.name, singer.id, originFrom);
        mHasClickSearchResult = true;

        AppMethodBeat.o(59286);
    }


    /**
     * @param song 点击到得歌曲
     */
    @Override
    public void goSongDetail(SearchSong song) {
        AppMethodBeat.i(59298);
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
            AppMethodBeat.o(59298);
            return;
        }
        mHasClickSearchResult = true;
        reportGoSongDetail(song);

        ActivityJumpUtil.openSongDetailWithExtras(this, song.title, song.id, 0, null, mPlayListDatasource, song.rInfo);
        AppMethodBeat.o(59298);
    }

    /**
     * @param tag 点击到得标签
     */
    public void goTag(SearchTag tag) {
        AppMethodBeat.i(59303);
        if (mOpenSearchFrom == SearchActivity.KEY_KTV_MYSONGS) {
            AppMethodBeat.o(59303);
            return;
        }
        reportGoTag(tag);
        if (tag.getTagType() == 1) {
            ActivityJumpUtil.openTagSongList(SearchActivity.this, tag.name, tag.id, 1);
        } else {
            Logger.debugTagged(TAG, "goTag: unknown error type " + tag.toString());
        }
        AppMethodBeat.o(59303);
    }

    /**
     * Opens the instrumental upload URL with a MIME type guessed from it. If no app can handle the
     * intent or anything else throws, a short toast appears instead.
     */
    public void goUpload() {
        AppMethodBeat.i(59311);
        try {
            Uri uri = Uri.parse(StudioUrls.getInstrumentalUploadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, FileNameUtils.getMimeType(StudioUrls.getInstrumentalUploadUrl()));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.d33));
        }
        AppMethodBeat.o(59311);
    }

    /**
     * Logs the song-detail success, plus recommend and suggest-word variants when the song has
     * those marks. It then resets the recorder page source to the search result page.
     */
    private void reportGoSongDetail(SearchSong song) {
        AppMethodBeat.i(59333);
        Map<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("song_id", song.id);
        hashMap.put("p_page", song.getPage());
        hashMap.put("pos", song.getPos());
        hashMap.put("tab", mSearchResultPage);

        EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success", "song_detail");
        if (song.isRecommend()) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_recommend");
        }
        if (song.isWithSuggest()) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_suggest_word");
        }
        RecorderServiceLocator.initPageSourceAndIndex("search_result", "search", -1);
        AppMethodBeat.o(59333);
    }

    /**
     * Recommended songs get the recommend event. Other songs get the "search_song_success_new"
     * event with label "sing" in both loggers. The suggest-word event is independent of that
     * choice.
     */
    private void reportGoSing(SearchSong song) {
        AppMethodBeat.i(59335);
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success", "song_sing");
        if (song.isRecommend()) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_recommend");
        } else {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_song_success_new", "sing");
            Map<String, Object> hashMap = new ArrayMap<>();
            hashMap.put("label", "sing");
            AppEventLogger.getInstance().trackClick("search_result", "search_song_success_new", null, hashMap);
        }
        if (song.isWithSuggest()) {
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "search_song_success_with_suggest_word");
        }
        AppMethodBeat.o(59335);
    }

    private void reportGoSingerDetail(SearchArtist singer) {
        AppMethodBeat.i(59331);
        Map<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("artist_id", singer.id);
        hashMap.put("p_page", singer.getPage());
        hashMap.put("pos", singer.getPos());
        hashMap.put("tab", mSearchResultPage);

        AppEventLogger.getInstance().trackClick("search_result", "search_item_artist", null, hashMap);
        AppMethodBeat.o(59331);
    }

    private void reportGoUser(SearchUser singer) {
        AppMethodBeat.i(59323);
        Map<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("user_id", singer.getId());
        hashMap.put("p_page", singer.getPage());
        hashMap.put("pos", singer.getPos());
        hashMap.put("tab", mSearchResultPage);

        AppEventLogger.getInstance().trackClick("search_result", "search_item_user", null, hashMap);
        AppMethodBeat.o(59323);
    }

    /**
     * Sends the tag click with id, type, page, position and the current tab.
     */
    private void reportGoTag(SearchTag tag) {
        AppMethodBeat.i(59326);
        Map<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("tag_id", tag.id);
        hashMap.put("tag_type", tag.tagType);
        hashMap.put("p_page", tag.getPage());
        hashMap.put("pos", tag.getPos());
        hashMap.put("tab", mSearchResultPage);

        AppEventLogger.getInstance().trackClick("search_result", "search_item_tag", null, hashMap);
        AppMethodBeat.o(59326);
    }

    /**
     * Sends one "search" click whose third argument names the trigger. For example
     * SEARCH_SOURCE_HISTORY gives "search_history". SEARCH_SOURCE_HOT_HINT,
     * SEARCH_SOURCE_SUGGEST_WORD and unknown codes leave it empty. search_key joins the key and
     * the sequence number set in goSearch.
     */
    private void recordLogSearch(String searchKey, int searchSource) {
        AppMethodBeat.i(59341);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("keyword", searchKey);
        hashMap.put("search_key", searchKey + "_" + SequenceCounter.sequenceNumber);
        StringBuilder stringBuilder = new StringBuilder();
        switch (searchSource) {
            case SEARCH_SOURCE_HOT_HINT:

                break;
            case SEARCH_SOURCE_HOT:
                stringBuilder.append("hot_search");
                break;
            case SEARCH_SOURCE_SUGGEST_WORD:
                break;
            case SEARCH_SOURCE_SUGGEST_VIEW_ALL:
                stringBuilder.append("search_suggest_all");
                break;
            case SEARCH_SOURCE_SUGGEST_TOPIC:
                stringBuilder.append("search_suggest_topic");
                break;
            case SEARCH_SOURCE_SUGGEST_SONG:
                stringBuilder.append("search_suggest_songs");
                break;
            case SEARCH_SOURCE_SUGGEST_ARTIST:
                stringBuilder.append("search_suggest_artists");
                break;
            case SEARCH_SOURCE_SUGGEST_PEOPLE:
                stringBuilder.append("search_suggest_people");
                break;
            case SEARCH_SOURCE_SUGGEST_NORMAL:
                stringBuilder.append("search_suggest_normal");
                break;
            case SEARCH_SOURCE_HISTORY:
                stringBuilder.append("search_history");
                break;
            case SEARCH_SOURCE_SEARCH_KEY:
                stringBuilder.append("search_btn");
                break;
            default:
                break;
        }

        AppEventLogger.getInstance().trackClick("search", "search", stringBuilder.toString(), hashMap);
        AppMethodBeat.o(59341);
    }

    /**
     * Saves the topic jump as a history entry of type 2 that carries the topic's actionUrl,
     * timestamped now.
     */
    private void saveTopicHistory() {
        AppMethodBeat.i(59338);
        SearchHistoryBean historyBean = new SearchHistoryBean(ResourceUtils.getFormattedString(R.string.d0j, topicModel.name),
                System.currentTimeMillis(), topicModel.isOfficial);
        historyBean.type = 2;
        historyBean.actionUrl = topicModel.actionUrl;
        mSearchHotHistoryPresenter.saveHistory(historyBean);
        AppMethodBeat.o(59338);
    }


    /**
     * Forwards window focus changes to AppMethodBeat after the base handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Every event is logged, but only value 2 reopens the keyboard on the search box.
     */
    private void onLiveSearchSongEvent(AdValueHolder adValueHolder) throws Exception {
        AppMethodBeat.i(59353);
        Logger.warningTagged(TAG, "LiveSearchSongEvent");
        if (adValueHolder.getValue() == 2) {
            KeyboardUtils.showKeyboard(searchView);
        }
        AppMethodBeat.o(59353);
    }

    /**
     * Tapping the box shows the cursor. While unopened results are showing for a non-empty key,
     * the tap is also logged as a search_input on the current tab.
     */
    private void onSearchViewClick(Object event) throws Exception {
        AppMethodBeat.i(59355);
        searchView.setCursorVisible(true);
        if (mHasShowSearchResult && !mHasClickSearchResult && !TextUtils.isEmpty(mLastSearchKey)) {
            Map<String, Object> params = new HashMap<>();
            params.put("tab", mSearchResultPage);
            AppEventLogger.getInstance().trackClick("search_result", "search_input", null, params);
        }
        AppMethodBeat.o(59355);
    }

    /**
     * Fixed page name used in analytics calls and in RecorderServiceLocator setup throughout this
     * class.
     */
    @Override
    public String getCurrentPageName() {
        return "search_result";
    }

    /**
     * Fixed source name paired with the page name in analytics and recorder setup.
     */
    @Override
    public String getSourceName() {
        return "search";
    }

    /**
     * Called when the user switches result tabs. Later result fragments and analytics events read
     * the new tab.
     */
    @Override
    public void onSearchResultPageSelected(String pageSource) {
        mSearchResultPage = pageSource;
    }

    /**
     * On each touch down outside the focused EditText, the keyboard is hidden and the cursor
     * turned off. The event is always passed on to the base dispatch, so touches still reach their
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(59344);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (v != null && SystemUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromActivity(this);
                if (searchView != null) {
                    searchView.setCursorVisible(false);
                }
            }
        }

        boolean handled = super.dispatchTouchEvent(ev);
        AppMethodBeat.o(59344);
        return handled;
    }

}
