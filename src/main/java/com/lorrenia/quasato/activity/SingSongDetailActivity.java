/*
 * Shows one song's detail screen. The screen has a collapsing header (cover, title, singers, tags,
 * and optional live-room and teaching-recording panels), a tabbed ViewPager of song pages, and
 * bottom bars that start singing, share a rank entry or open a mixed recording. onCreate reads the
 * intent extras, builds a SongDetailPresenter and the page adapter for the song id, picks the
 * first tab and subscribes to bus events. The SongDataView and SongBottomView callbacks
 * (onDataChanged, showSinger, showSongLiveData, setBottomData and others) then fill the views.
 * Header height is recomputed by updateAppBarState whenever the live, course or family-card state
 * changes. In right-to-left layouts tabs are mirrored, so code mapping a pager position to a
 * logical tab uses count - 1 - position.
 */
package com.lorrenia.quasato.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.floatingview.FloatingViewManager;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.adapter.SongDetailPageAdapter;
import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.bean.SingSongDetailInnerJumpEvent;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.contract.RefreshableView;
import com.lorrenia.quasato.contract.SongDataView;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.diagnostics.WakeupHelper;
import com.lorrenia.quasato.nativead.model.AdLoaderConfig;
import com.lorrenia.quasato.event.JumpToTotalEvent;
import com.lorrenia.quasato.nativead.model.StringValueEvent;
import com.lorrenia.quasato.fragment.SingerListDialogFragment;
import com.lorrenia.quasato.fragment.SongDetailCollabFragment;
import com.lorrenia.quasato.fragment.SongBottomView;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.guide.LoginGuide;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.event.PlaybackState;
import com.lorrenia.quasato.player.event.StreamRequest;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.playmanager.PlayFloatingController;
import com.lorrenia.quasato.playmanager.PlayManagerActivity;
import com.lorrenia.quasato.presenter.SongDetailPresenter;
import com.lorrenia.quasato.cache.PageSourceProvider;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.sing.bean.SongBean;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.trend.adapter.SingDetailLivePartyAdapter;
import com.lorrenia.quasato.trend.bean.LivePartyItem;
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout;
import com.lorrenia.quasato.view.FamilyRecommendCardView;
import com.lorrenia.quasato.view.PlayStatusBar;

import io.reactivex.disposables.Disposable;

import com.lorrenia.framework.utils.CountFormatter;
import app.route.core.RouteIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SingSongDetailActivity extends SMBaseActivity implements SongDataView, SongBottomView, AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener, PageSourceProvider {
    /**
     * Floating bottom sing button. It is shown only when the header is at least 90% collapsed and
     * the current tab is not the collab tab.
     */
    @BindView(R.id.bt_sing_song_start_bottom)
    View mBtSingSongStartBottom;
    /**
     * Rank-bar action button. Its tag holds one of the TAG_* values set in setBottomData and read
     * in onSingButtonClick.
     */
    @BindView(R.id.bt_sing_start)
    View mBtSingStart;
    @BindView(R.id.tv_sing_start)
    TextView mTvSingStart;
    @BindView(R.id.tv_sing_num)
    TextView mTvSingNum;
    /**
     * Bottom rank bar. switchBottomView and hideBottomView show or hide it together with its
     * shadow and the container's bottom padding.
     */
    @BindView(R.id.rl_daily_is_top)
    RelativeLayout mRlDailyIsTop;
    @BindView(R.id.iv_rank_avatar)
    BadgeAvatarView mIvRankAvatar;
    @BindView(R.id.tv_sing_user_name)
    UserNameView mTxtSingUserName;
    @BindView(R.id.txt_sing_rank_desc)
    TextView mTxtSingRankDesc;
    @BindView(R.id.bt_sing_song_start)
    View mBtSingSongStart;
    /**
     * Login prompt that takes the place of the bottom sing row while LoginGuide reports the guide
     * as enabled.
     */
    @BindView(R.id.ll_login_guide)
    View llLoginGuide;
    @BindView(R.id.rl_sing_song_start_bottom)
    View mRlSingSongStartBottom;

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_search)
    ImageView mSearch;
    @BindView(R.id.v_daily_is_top_shadow)
    View vDailyIsTopShadow;
    @BindView(R.id.iv_uploaer)
    ImageView mIvUploaer;
    @BindView(R.id.tv_uploader)
    TextView mTvUploaer;
    @BindView(R.id.vp_song)
    ViewPager mVpSong;
    /**
     * Free badge, visible when the song's VIP unlock flag is set, either from loaded data or from
     * an unlock event.
     */
    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.tv_title_on_cover)
    TextView mTvTitleOnCover;
    @BindView(R.id.tv_singer)
    TextView mTvSinger;
    @BindView(R.id.tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_cover_bg)
    ImageView mIvCoverBg;
    @BindView(R.id.abl_header)
    AppBarLayout mAblHeader;
    @BindView(R.id.ttb_top_bar)
    TranslucentTopBar mTtbTopBar;
    @BindView(R.id.ctl_tool_bar)
    CompatCollapsingToolbarLayout mCtlToolBar;
    @BindView(R.id.cl_container)
    CoordinatorLayout mContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_original_song)
    TextView mTvOrginalSong;
    @BindView(R.id.tag_container_view)
    MultiTagTextView mTagContainerView;

    @BindView(R.id.play_status_bar)
    PlayStatusBar playStatusBar;
    @BindView(R.id.fl_song_live_state)
    LinearLayout flSongLiveState;
    @BindView(R.id.rv_song_live_people)
    RecyclerView rvSongLivePeople;
    @BindView(R.id.song_live_state_line)
    View songLiveStateLine;
    @BindView(R.id.tv_recommend_live_title)
    TextView tvRecommendLiveTitle;
    @BindView(R.id.fl_sing_course)
    RelativeLayout flSingCourse;
    @BindView(R.id.tv_sing_course_content)
    TextView mTvSingCourseContent;
    @BindView(R.id.tv_sing_course_title)
    TextView mTvSingCourseTitle;
    @BindView(R.id.tv_sing_course_viewers)
    TextView mTvSingCourseViewers;
    /**
     * When shown or hidden, this card triggers updateAppBarState; while visible it fixes the
     * header height and hides the live list and course panel.
     */
    @BindView(R.id.fr_recommend_card)
    FamilyRecommendCardView mFamilyRecommendCardView;
    @BindView(R.id.song_course_line)
    View singCourseLine;
    @BindView(R.id.avatar_sing_course)
    AvatarView mSingCourseAvatar;

    /**
     * Created in onCreate for the song id. Its page count drives every right-to-left mirroring
     * calculation below.
     */
    private SongDetailPageAdapter mSongDetailPageAdapter;

    public static final String KEY_FROM_LOCKSCREEN_SONG_ITEM = "locker_song";

    /**
     * When the "from" extra equals this value, onDataChanged starts singing as soon as song data
     * arrives.
     */
    public static final String KEY_FROM_LOCKSCREEN_SONG_ITEM_SING = "locker_song_sing";

    /**
     * Bit flags for the "from_int" extra. They can be OR-ed together and are tested with the
     * isFromSearch* helpers. KEY_FROM_JOIN_COLLAB is instead compared with == in initCurrentTab,
     * so a combined value such as 16|8 = 24 does not select the collab tab.
     */
    public static final int KEY_FROM_SEARCH              = 1;
    public static final int KEY_FROM_SEARCH_RECOMMEND = 2;
    public static final int KEY_FROM_SEARCH_WITH_SUGGEST = 4;
    public static final int KEY_FROM_SEARCH_SUCCESS = 8;
    public static final int KEY_FROM_JOIN_COLLAB = 16;
    public static final int KEY_FROM_VIP_CHARGE = 32;//VIP充电成功

    /**
     * Stored as mBtSingStart's tag to choose what onSingButtonClick does. Any tag other than share
     * or start opens MixRecordActivity.
     */
    public static final int TAG_DAILY_RANK_SHARE = 1;
    public static final int TAG_DAILY_RANK_START = 2;
    public static final int TAG_SHOOT_A_VIDEO = 3;

    /**
     * Logical tab types, 1-based: in left-to-right layouts the tab index is type - 1, so
     * TYPE_VIEW_COLLAB is index 2. switchBottomView also receives these values.
     */
    public static final int TYPE_VIEW_DAILY = 1;
    public static final int TYPE_VIEW_TOTAL = 2;
    public static final int TYPE_VIEW_COLLAB = 3;
    public static final int TYPE_VIEW_VIDEO = 4;

    /**
     * Null until onDataChanged runs; reloadSongDetail, showSing and gotoPlay check it before
     * acting.
     */
    public SongBean mSongDetail;
    /**
     * Holds the SongDetailPresenter built in onCreate; start and stop follow onStart and onStop.
     */
    private RefreshableView mPresenter;
    private String mRouterFrom;
    private String mPlayListDataSource;
    private String mSourceName;

    /**
     * Timer subscription from setSongLiveAnim, disposed in onStop through stopCountdown.
     */
    private io.reactivex.disposables.Disposable ktvSongCount;
    /**
     * Index of the live item whose loading state is shown. rotateLiveLoading advances it and wraps
     * it back to 0.
     */
    private int ktvItemIndex;
    private SingDetailLivePartyAdapter songLiveAdapter;

    private String songId;
    /**
     * Recording id of the current rank entry, used to build the share deep link. It keeps its
     * previous value when rank data has no recording.
     */
    private String recordId = "";
    private int currentClickRankPage = 0;
    /**
     * URL of the last cover loaded, so the same cover URL arriving again does not reload both
     * images.
     */
    private String lastCoverUrl;
    /**
     * Wake-up info from the launching intent. It is attached to sing-click logs, copied into the
     * song before recording, and added to new trend logs in gotoPlay.
     */
    private String rInfo = null;
    private ArrayList<Artist> artistLists = null;
    private int mFrom = 0;
    /**
     * Logical tab positions already seen by recordPageSelected; only the first sighting of a
     * position is logged.
     */
    private ArrayList<Integer> recordList = new ArrayList<>();
    /**
     * Header panel flags read by updateAppBarState to decide which panels are visible and how tall
     * the header is.
     */
    private boolean isSongLiveStateShow = false;
    private boolean isSingCourseShow = false;

    /**
     * Left empty; the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(RefreshableView presenter) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; onPause later clears the wake-up source in WakeupHelper.
        rInfo = WakeupHelper.INSTANCE.getWakeupInfo(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.er);
        ButterKnife.bind(this);
        QuasaToApplication.getComponent().inject(this);
        initEvent();
        Intent intent = getIntent();
        if (intent != null) {
            String intentSummary = "action=" + intent.getAction();
            intentSummary = intentSummary + "isFromRoute=" + RouteIntents.getInstance().isFromRoute(intent);
            mRouterFrom = intent.getStringExtra("from");
            mFrom = intent.getIntExtra("from_int", 0);
            // The page source comes from PageSourceHelper first and falls back to the
            // "source_play_list" extra when that is empty. gotoPlay uses it to tag playback.
            mPlayListDataSource = PageSourceHelper.getFromPageSource(intent);
            if (TextUtils.isEmpty(mPlayListDataSource)) {
                mPlayListDataSource = intent.getStringExtra("source_play_list");
            }
            mSourceName = intent.getStringExtra("KEY_SOURCENAME");
            // Shows the intent's title at once; onDataChanged replaces it with the loaded title.
            String title = intent.getStringExtra("songName");
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            songId = intent.getStringExtra("songId");
            intentSummary = intentSummary + "songid=" + songId + " name" + title;
            mPresenter = new SongDetailPresenter(title, songId, this);
            mSongDetailPageAdapter = new SongDetailPageAdapter(getSupportFragmentManager(), songId);
            mVpSong.setAdapter(mSongDetailPageAdapter);
            mTlTab.setViewPager(mVpSong);
            // Needs the adapter already set, because the start tab is computed from its page
            // count.
            initCurrentTab();
            // Keeps every page alive: with N pages the limit is N - 1 (e.g. 4 pages give 3), so
            // switching tabs never destroys a page.
            mVpSong.setOffscreenPageLimit(mSongDetailPageAdapter.getCount() - 1);
        }
        mAblHeader.addOnOffsetChangedListener(this);
        mVpSong.addOnPageChangeListener(this);
        updateSingButtonWidth();
        setTextMarquee(mTvTitle);
        // Logs the first visit for logical position 0. Later selections arrive through
        // onPageSelected.
        recordPageSelected(0);
        // Sets the initial header height with both panel flags still false: 224dp, or 364dp if the
        // family card is already visible.
        updateAppBarState();
        playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.lf));
        songLiveAdapter = new SingDetailLivePartyAdapter(null, new TrendLiveRecommendComponent.LiveRecommendListener() {
            @Override
            public void onLiveShown(String id, String type) {

            }

            @Override
            public void onLiveItemClick(Integer index, Long roomId) {
                // A tapped live room is tracked as a show event; entering it (below) is tracked as
                // a click. Both use capture source music_detail.
                HashMap<String, Object> params =  new HashMap<>();
                params.put("capture_source", "music_detail");
                AppEventLogger.getInstance().trackShow("song_detail", "ktv_room", null, params);
            }

            @Override
            public void onLiveItemEnter(Integer index, Long roomId) {
                HashMap<String, Object> params =  new HashMap<>();
                params.put("capture_source", "music_detail");
                AppEventLogger.getInstance().trackClick("song_detail", "ktv_room", null, params);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSongLivePeople.setLayoutManager(linearLayoutManager);
        rvSongLivePeople.setAdapter(songLiveAdapter);
        // An empty listener still makes the rank bar clickable, so taps on it are consumed instead
        // of passing to the views beneath.
        mRlDailyIsTop.setOnClickListener(v -> {

        });
        checkNeedShowLoginButton();
        mBtSingStart.setOnClickListener(this::onSingButtonClick);
        mBtSingSongStart.setOnClickListener(this::onSingStartClick);
        mBtSingSongStartBottom.setOnClickListener(this::onSingBottomClick);
        // Inner jump events switch to the collab tab and LoginEvent closes the login guide. These
        // two are not moved to the main thread here, unlike the three subscriptions below.
        addDispose(RxEventBus.getInstance().observe(SingSongDetailInnerJumpEvent.class).subscribe(this::onInnerJumpEvent));
        addDispose(RxEventBus.getInstance().observe(LoginEvent.class).subscribe(this::onLoginEvent));
        addDispose(RxEventBus.getInstance().observe(JumpToTotalEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTotalJumpEvent));
        addDispose(RxEventBus.getInstance().observe(StringValueEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onSongUnlockEvent));
        // Playback-state events are observed sticky. Each one only re-checks whether the play
        // status bar should show; the state itself is not read.
        addDispose(RxEventBus.getInstance().observeSticky(PlaybackState.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onPlayerStateEvent));
        // Both card callbacks recompute the header, because the card's visibility changes the
        // height and which panels show.
        mFamilyRecommendCardView.setShowCallback(new Runnable() {
            @Override
            public void run() {
                updateAppBarState();
            }
        });
        mFamilyRecommendCardView.setHideCallback(new Runnable() {
            @Override
            public void run() {
                updateAppBarState();
            }
        });
        mFamilyRecommendCardView.loadData(null, songId);
    }

    private void onPlayerStateEvent(PlaybackState playbackState) throws Exception {
        checkIsShowPlayStatusBar();
    }

    /**
     * Matches the event text against the loaded song id. On a match it marks the song unlocked and
     * shows the free badge. Events arriving before song data loads are ignored.
     */
    private void onSongUnlockEvent(StringValueEvent stringValueEvent) throws Exception {
        if (mSongDetail != null && TextUtils.equals(mSongDetail.id, stringValueEvent.getText())){
            mSongDetail.isUnlockVipSongPlayad = true;
            mIvFree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both sing buttons log the same "sing_1" click with rInfo and then go through sing().
     */
    private void onSingStartClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("r_info", rInfo);
        AppEventLogger.getInstance().trackClick("song_detail", "sing_1", StateManager.getInstance().getCurrentSourceName(), params);
        sing();
    }

    private void onSingBottomClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("r_info", rInfo);
        AppEventLogger.getInstance().trackClick("song_detail", "sing_1", StateManager.getInstance().getCurrentSourceName(), params);
        sing();
    }

    /**
     * Closes the screen.
     */
    @OnClick
    public void back() {
        finish();
    }

    @OnClick
    public void closeLoginGuide(){
        llLoginGuide.setVisibility(View.GONE);
        mRlSingSongStartBottom.setVisibility(View.VISIBLE);
        LoginGuide.INSTANCE.disableGuide();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "close");
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "login_sing_btn", getSourceName(), params);
    }

    @OnClick
    public void loginAndSing(){
        // Starts the login flow. When it emits, onLoginClickDone taps the bottom sing button. The
        // click below is logged right away, before login finishes.
        addDispose(new RxTempUserHelper(this).requestLoginStatus(false, ResourceUtils.getString(R.string.bac)).subscribe(this::onLoginClickDone));
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login");
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "login_sing_btn", getSourceName(), params);
    }

    private void onLoginClickDone(Boolean aBoolean) throws Exception {
        // The emitted Boolean is not checked; any emission triggers the bottom button's handler,
        // which logs and calls sing().
        mBtSingSongStartBottom.callOnClick();
    }

    /**
     * Chooses the first tab: collab when the only flag is KEY_FROM_JOIN_COLLAB, otherwise the
     * saved index. In right-to-left layouts it mirrors the index; e.g. 4 pages and the collab tab
     * give 4 - 1 - 2 = 1.
     */
    private void initCurrentTab(){
        if(ResourceUtils.isRtl()){
            if(mFrom == KEY_FROM_JOIN_COLLAB){
                mVpSong.setCurrentItem(mSongDetailPageAdapter.getCount() - 1 - (TYPE_VIEW_COLLAB - 1));
            } else {
                mVpSong.setCurrentItem(mSongDetailPageAdapter.getCount() - 1 - getCommonInitIndex());
            }
        } else {
            if(mFrom == KEY_FROM_JOIN_COLLAB){
                mVpSong.setCurrentItem(TYPE_VIEW_COLLAB - 1);
            } else {
                mVpSong.setCurrentItem(getCommonInitIndex());
            }
        }

    }

    /**
     * Clamps the saved tab index into [0, count - 1]. For example, saved 5 with 4 pages gives 3.
     * With 0 pages the first clamp gives -1 and the second raises it to 0.
     */
    private int getCommonInitIndex(){
        int enterIndex = AppPreferences.INSTANCE.getSongDetailTabIndex();
        if (enterIndex >= mSongDetailPageAdapter.getCount()) {
            enterIndex = mSongDetailPageAdapter.getCount() - 1;
        }
        // 防止crash
        if (enterIndex < 0) {
            enterIndex = 0;
        }
        return enterIndex;
    }

    private void initEvent() {
        // Each AdLoaderConfig event refreshes the pages and tab strip.
        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(event -> refreshSongDetailPages(event)) );
    }

    private void refreshSongDetailPages(AdLoaderConfig adLoaderConfig) throws Exception {
        if(mSongDetailPageAdapter != null){
            // Pages and tab strip are refreshed together so the tab titles stay in step with the
            // adapter's pages. Nothing happens if the adapter was never created.
            mSongDetailPageAdapter.notifyDataSetChanged();
            mTlTab.notifyDataSetChanged();
        }
    }

    private void jumpToCollab(){
        // Does nothing when there are no pages. Otherwise it selects logical tab 2, mirrored in
        // right-to-left layouts.
        if(mSongDetailPageAdapter.getCount() <= 0){
            return;
        }
        if(ResourceUtils.isRtl()){
            mVpSong.setCurrentItem(mSongDetailPageAdapter.getCount() - 1 - (TYPE_VIEW_COLLAB - 1));
        } else {
            mVpSong.setCurrentItem(TYPE_VIEW_COLLAB - 1);
        }
    }

    private void jumpToTotal(){
        // Selects logical tab 1. In a right-to-left layout with 4 pages that is pager position 4 -
        // 1 - 1 = 2.
        if(mSongDetailPageAdapter.getCount() <= 0){
            return;
        }
        if(ResourceUtils.isRtl()){
            mVpSong.setCurrentItem(mSongDetailPageAdapter.getCount() - 1 - (TYPE_VIEW_TOTAL - 1));
        } else {
            mVpSong.setCurrentItem(TYPE_VIEW_TOTAL - 1);
        }
    }

    private void updateSingButtonWidth(){
        // Width is 27% of the screen width but never below 100dp. E.g. on a 1080px screen that is
        // 291px; at 3x density 100dp is 300px, so 300px wins.
        int width = (int) (DeviceInfoUtils.getScreenWidth() * 0.27f);
        width = Math.max(DensityUtils.dpToPx(100f), width);
        ViewGroup.LayoutParams params = mBtSingSongStart.getLayoutParams();
        params.width = width;
        mBtSingSongStart.setLayoutParams(params);
    }

    public void setTextMarquee(TextView textView) {
        if (textView != null) {
            // Marquee scrolling only runs on a single-line view that is selected, so these
            // settings are applied together.
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Main data callback. It stores the song, hands it to the collab page, shows the course panel
     * when there is a teaching recording, then fills the title, uploader row, sing count, covers,
     * free badge and tags.
     */
    @Override
    public void onDataChanged(SongBean songBean) {
        mSongDetail = songBean;
        if(mSongDetailPageAdapter != null){
            mSongDetailPageAdapter.setSongBeanForCollab(songBean);
        }
        if (mSongDetail != null && mSongDetail.teachRecording != null){
            // This flag is only ever set to true here, so once shown the course panel stays for
            // the life of the screen.
            isSingCourseShow = true;
            updateAppBarState();
            Map<String, Object> params = CollectionUtils.buildMap("song_id", mSongDetail.id,
                    "recording_id", mSongDetail.teachRecording.recording.id);
            AppEventLogger.getInstance().trackShow("song_detail", "guide_video", getSourceName(), params);
        }
        mTvTitle.setText(songBean.title);
        // Without a description the uploader row falls back to the app name and the other icon;
        // the row is visible in both cases.
        if (!TextUtils.isEmpty(songBean.description)) {
            mTvUploaer.setVisibility(View.VISIBLE);
            mIvUploaer.setImageResource(R.drawable.c2q);
            mTvUploaer.setText(songBean.description);
        } else {
            mTvUploaer.setVisibility(View.VISIBLE);
            mTvUploaer.setText(R.string.app_name);
            mIvUploaer.setImageResource(R.drawable.c2n);
        }

        int songCount = songBean.sing_count;
        // A sing count of zero or less hides the counter rather than showing 0.
        if (songCount > 0) {
            mTvSingNum.setText(String.valueOf(songBean.sing_count));
            mTvSingNum.setVisibility(View.VISIBLE);
        } else {
            mTvSingNum.setVisibility(View.GONE);
        }

        // Reloads the covers only when the URL changed or either side is empty. The same non-empty
        // URL twice skips the second load; an empty URL always goes through the load again.
        if (TextUtils.isEmpty(lastCoverUrl) || TextUtils.isEmpty(songBean.cover_image) || !lastCoverUrl.equals(songBean.cover_image)) {
            GlideHelper.withFragmentActivity(this)
                    .load(songBean.cover_image)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(2f)))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .into(mIvCover);

            // Same image blurred for the header background.
            GlideHelper.withFragmentActivity(this)
                    .load(songBean.cover_image)
                    .transform(new BlurTransformation(this, 50, 3))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .into(mIvCoverBg);

            lastCoverUrl = songBean.cover_image;
        }
        mIvFree.setVisibility(mSongDetail.isUnlockVipSongPlayad ? View.VISIBLE : View.GONE);
        mTvTitleOnCover.setText(songBean.title);
        TagStyler.INSTANCE.applyTags(mTagContainerView,
                songBean.is_vip,
                songBean.token_price,
                songBean.hd,
                songBean.showScore,
                songBean.isSupoortCorrectAudio(),
                songBean.isLimitFree
        );
        // The "from" extra never changes, so with the lock-screen sing flag every data callback,
        // not just the first, calls sing().
        if(KEY_FROM_LOCKSCREEN_SONG_ITEM_SING.equals(mRouterFrom)){
            sing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = Math.abs(verticalOffset * 1f / (mCtlToolBar.getHeight() - mCtlToolBar.getMinimumHeight()));
        mTtbTopBar.setAlpha(Math.abs(verticalOffset * 1f / (mCtlToolBar.getHeight() - mCtlToolBar.getMinimumHeight())));
        if (alpha < 0.7) {
            this.changeStatusViewColor(true);
            mTvTitle.setTextColor(ResourceUtils.getColor(R.color.a5w));
            mBack.setImageDrawable(ResourceUtils.getDrawable(R.drawable.b57));
            playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.lf));
            mSearch.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cf7));
        } else if (alpha >= 0.7) {
            this.changeStatusViewColor(false);
            mTvTitle.setTextColor(ResourceUtils.getColor(R.color.m4));
            mBack.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cew));
            playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.le));
            mSearch.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bep));
        }

        if(alpha < 0.9){
            mBtSingSongStart.setClickable(true);
            mBtSingSongStartBottom.setVisibility(View.GONE);
        } else {
            mBtSingSongStart.setClickable(false);
            // Passes the raw pager position; setShowBottomSing applies the right-to-left mirroring
            // itself.
            setShowBottomSing(mVpSong.getCurrentItem());
        }
    }

    @OnClick
    public void openPlayList() {
        PlayManagerActivity.launch(this);
    }

    /**
     * Restarts the presenter only while no song data has been loaded.
     */
    public void reloadSongDetail() {
        if (mPresenter != null && mSongDetail == null) {
            mPresenter.start();
        }
    }

    @OnClick
    public void search() {
        SearchActivity.launchSearch(this, 13);
    }

    @OnClick
    public void searchWithSinger() {
        if (artistLists == null || artistLists.isEmpty()) {
            return;
        }
        if (artistLists.size() == 1) {
            Artist artist = artistLists.get(0);
            if (artist != null && !TextUtils.isEmpty(artist.name) && artist.artistId > 0L) {
                ActivityJumpUtil.launchArtist(this, artist.name, String.valueOf(artist.artistId), 0, true, null);
            }
        } else {
            showSingerDialog(artistLists);
        }
    }

    private void showSingerDialog(ArrayList<Artist> list) {
        SingerListDialogFragment.Companion.show(getSupportFragmentManager(), list);
    }

    @Override
    public void showSinger(ArrayList<Artist> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        artistLists = list;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Artist artist = list.get(i);
            if (artist == null || artist.name == null || artist.name.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(artist.name);
        }
        mTvSinger.setText(sb);
    }

    @Override
    public void showSongLiveData(List<LivePartyItem> items, String liveTitle) {
        if(items != null){
            ktvItemIndex = 1;
            if (TextUtils.isEmpty(liveTitle)) {
                tvRecommendLiveTitle.setVisibility(View.INVISIBLE);
            } else {
                tvRecommendLiveTitle.setText(liveTitle);
                tvRecommendLiveTitle.setVisibility(View.VISIBLE);
            }
            songLiveAdapter.setItems(items);
            songLiveAdapter.notifyDataSetChanged();
            isSongLiveStateShow = true;
            updateAppBarState();
        } else {
            isSongLiveStateShow = false;
            updateAppBarState();
        }
    }

    @Override
    public void showSing(String key, String source) {
        final String pageName = StateManager.getInstance().getTopPageName();
        final String sourceName = StateManager.getInstance().getCurrentSourceName();
        if(mSongDetail != null){
            boolean isCollab = mSongDetailPageAdapter.getItem(mVpSong.getCurrentItem()) != null
                    && mSongDetailPageAdapter.getItem(mVpSong.getCurrentItem()) instanceof SongDetailCollabFragment;
            if(!TextUtils.isEmpty(rInfo)){
                mSongDetail.rInfo = rInfo;
            }
            RecorderServiceLocator.initPageSourceAndIndex(this.getCurrentPageName(), this.getSourceName(), -1);
            RecordingDispatcher.startSongRecordingWithFlags(this, mSongDetail, -1, this, isCollab, true);

            // For entries from a successful search, logs a "sing" success in both loggers.
            if (isFromSearchSuccess(mFrom)) {
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logEvent("search", "search_song_success_new", "sing");
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("label", "sing");
                AppEventLogger.getInstance().trackClick(pageName, null, sourceName, eventParams);
            }
        }
    }

    @Override
    public void gotoUser(String uid) {
        ActivityJumpUtil.openProfileWithLog(this, uid, new LogRecordBean(getCurrentPageName(), getSourceName(), 0));

        if(isFromSearchSuccess(mFrom)){
            EventLogger.getInstance(QuasaToApplication.getAppContext()).logEvent("search", "search_song_success_new", "listen");
            final String pageName = StateManager.getInstance().getTopPageName();
            final String sourceName = StateManager.getInstance().getCurrentSourceName();
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("label", "listen");
            AppEventLogger.getInstance().trackClick(pageName, null, sourceName, eventParams);
        }
    }

    @Override
    public void gotoPlay(List<Recordings> recordings, Recordings presentRecording, PlayExtras extras, int position, String sourceName) {
        if(mSongDetail != null){
            TweetTrendLogBean trendLog = extras.getTrendLog();
            if(!TextUtils.isEmpty(mPlayListDataSource)){
                if(trendLog == null){
                    trendLog = new TweetTrendLogBean(mPlayListDataSource, "-1", -1, rInfo, "");
                }
                extras.setTrendLog(trendLog);
            }
            PlayerFacade.queueRecordingsList(recordings, position, extras, "source_sing_song_detail");
            StreamRequest streamRequest = new StreamRequest(sourceName, position, true);
            PlayMode.INSTANCE.playWithRequest(streamRequest, null, sourceName, recordings);

            if(isFromSearchSuccess(mFrom)){
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logEvent("search", "search_song_success_new", "listen");
                final String pageName = StateManager.getInstance().getTopPageName();
                final String currentSourceName = StateManager.getInstance().getCurrentSourceName();
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("label", "listen");
                AppEventLogger.getInstance().trackClick(pageName, null, currentSourceName, eventParams);
            }
        }
    }

    @Override
    public void switchBottomView(int type) {
        switch (type) {
            case TYPE_VIEW_DAILY:
                mRlDailyIsTop.setVisibility(View.VISIBLE);
                vDailyIsTopShadow.setVisibility(View.VISIBLE);
                mContainer.setPadding(0, 0, 0, ResourceUtils.dpToPx(50));
                break;
            case TYPE_VIEW_TOTAL:
                mContainer.setPadding(0, 0, 0, ResourceUtils.dpToPx(50));
                mRlDailyIsTop.setVisibility(View.VISIBLE);
                vDailyIsTopShadow.setVisibility(View.VISIBLE);
                break;
            case TYPE_VIEW_COLLAB:
                mContainer.setPadding(0, 0, 0, 0);
                mRlDailyIsTop.setVisibility(View.GONE);
                vDailyIsTopShadow.setVisibility(View.GONE);
                break;
            case TYPE_VIEW_VIDEO:
                mContainer.setPadding(0, 0, 0, ResourceUtils.dpToPx(50));
                mRlDailyIsTop.setVisibility(View.VISIBLE);
                vDailyIsTopShadow.setVisibility(View.VISIBLE);
                break;
            default:
                mRlDailyIsTop.setVisibility(View.VISIBLE);
                vDailyIsTopShadow.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setBottomData(RankDetail rankDetail, int mCurrentClickPage) {
        currentClickRankPage = mCurrentClickPage;
        if (rankDetail.getRecordingDetail() != null) {
            recordId = rankDetail.getRecordingDetail().recording.id;
        }

        UserModel user = UserManager2.INSTANCE.getCurrentUser();
        // With no current user the avatar and name keep whatever they showed before.
        if (user != null) {
            mIvRankAvatar.setAvatarWithBadge(user.avatar, BaseUserModel.CREATOR.getVerifiedType(user), BaseUserModel.CREATOR.getPendantUrl(user), BaseUserModel.CREATOR.getPendantType(user));
            mTxtSingUserName.setName(user.stageName);
            mTxtSingUserName.setVipLevel(user.vipLevel);
            mTxtSingUserName.setTextColor(user.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            mTxtSingUserName.setFamilySlogan(user.family);

            // 贵族用户颜色、头像、动画/特效
            if (user.isNoble && user.isNobleVisiable) {
                mTxtSingUserName.setNobleUserImg(user.nobleUserModel.nobleImage);
                // The name colour only animates when both the base and light colours are present;
                // otherwise the animation is turned off.
                if (StringUtils.isEmpty(user.userNameColorModel.baseColor) || StringUtils.isEmpty(user.userNameColorModel.lightColor)) { // 动态修改颜色
                    mTxtSingUserName.setColorAnimationStart(false);
                } else {
                    mTxtSingUserName.setNameColors(user.userNameColorModel.baseColor, user.userNameColorModel.lightColor);
                    mTxtSingUserName.setColorAnimationStart(true);
                }
            } else {
                mTxtSingUserName.setNobleUserImg("");
                mTxtSingUserName.setColorAnimationStart(false);
            }
            mTxtSingUserName.playVipAnimation();
        }

        // A missing rank counts as not top.
        boolean isTop = rankDetail.getRank() != null ? rankDetail.getRank().isTop() : false;
        if (isTop) {
            AppEventLogger.getInstance().trackShow("song_detail", "share", StateManager.getInstance().getCurrentSourceName(), null);
            mTvSingStart.setText(ResourceUtils.getString(R.string.app_al));
            mBtSingStart.setTag(TAG_DAILY_RANK_SHARE);
        } else {
            AppEventLogger.getInstance().trackShow("song_detail", "sing_2", StateManager.getInstance().getCurrentSourceName(), null);
            if (mCurrentClickPage == 9) {
                mBtSingStart.setTag(TAG_SHOOT_A_VIDEO);
                mTvSingStart.setText(ResourceUtils.getString(R.string.cp_));
            } else {
                mBtSingStart.setTag(TAG_DAILY_RANK_START);
                mTvSingStart.setText(ResourceUtils.getString(R.string.cq6));
            }
        }

        if (rankDetail.getRank() != null) {
            mTxtSingRankDesc.setText(ResourceUtils.formatText(rankDetail.getRank().getTitle()));
        }
    }

    @Override
    public void hideBottomView() {
        mContainer.setPadding(0, 0, 0, 0);
        mRlDailyIsTop.setVisibility(View.GONE);
        vDailyIsTopShadow.setVisibility(View.GONE);
    }

    public void sing() {
        // Only asks the presenter to refresh; the recorder itself is launched from showSing.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void handleErrorMsg(String msg) {

    }

    public void onLoading() {

    }

    @Override
    public void onPageSelected(int position) {
        if(ResourceUtils.isRtl()){
            recordPageSelected(mSongDetailPageAdapter.getCount() - 1 - position);
        } else {
            recordPageSelected(position);
        }
        setShowBottomSing(position);
    }

    private void recordPageSelected(int position) {
        // Logs a page visit only when a song id is set and only the first time a logical position
        // appears. The position is appended on every call, duplicates included, which does not
        // change the contains() check.
        if(!TextUtils.isEmpty(songId)){
            if(!recordList.contains(position)){
                HashMap<String, Object> params = new HashMap<>();
                params.put("song_id", songId);
                AppEventLogger.getInstance().trackVisitWithPage(null, params);
            }
        }
        recordList.add(position);
    }

    private void onInnerJumpEvent(SingSongDetailInnerJumpEvent singSongDetailInnerJumpEvent) throws Exception {
        jumpToCollab();
    }

    private void onSingButtonClick(View view) {
        // Unboxes the tag set in setBottomData. The share tag opens the rank-detail deep link for
        // recordId and page; the start tag logs and sings; any other tag opens MixRecordActivity
        // with type 0 for this song.
        if ((Integer) mBtSingStart.getTag() == TAG_DAILY_RANK_SHARE) {
            AppEventLogger.getInstance().trackClick("song_detail", "share", StateManager.getInstance().getCurrentSourceName(), null);
            LinkRouter.INSTANCE.openWithDefault(this, DeepLinkUtils.getRecordRankDetailUrl(recordId, currentClickRankPage, 0));
        } else if ((Integer)mBtSingStart.getTag() == TAG_DAILY_RANK_START) {
            AppEventLogger.getInstance().trackClick("song_detail", "sing_2", StateManager.getInstance().getCurrentSourceName(), null);
            sing();
        }else{
            Intent intent = new Intent(this, MixRecordActivity.class);
            intent.putExtra("mix_record_type", 0);
            intent.putExtra("capture_recording_song_id", songId);
            startActivity(intent);
        }
    }

    private void onTotalJumpEvent(JumpToTotalEvent event) throws Exception {
        jumpToTotal();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        closeLoginGuide();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        // Clears the wake-up source before pausing; rInfo already read stays in the field.
        WakeupHelper.INSTANCE.clearWakeupSource();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkIsShowPlayStatusBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The floating controller is told "resumed" in onStart and "paused" in onStop, and the
        // presenter's start and stop are paired the same way.
        PlayFloatingController.INSTANCE.onActivityResumed(this);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    protected void onStop() {
        PlayFloatingController.INSTANCE.onActivityPaused(this);
        if (mPresenter != null) {
            mPresenter.stop();
        }
        // Stops the live-item rotation timer, if one is running.
        stopCountdown();
        super.onStop();
    }

    private void checkNeedShowLoginButton(){
        // Shows the login prompt instead of the bottom sing row while the guide is enabled, and
        // logs that it was shown.
        if(LoginGuide.INSTANCE.isGuideEnabled()){
            llLoginGuide.setVisibility(View.VISIBLE);
            mRlSingSongStartBottom.setVisibility(View.GONE);
            AppEventLogger.getInstance().trackShow(getCurrentPageName(), "login_sing_btn", getSourceName(), null);
        } else {
            llLoginGuide.setVisibility(View.GONE);
            mRlSingSongStartBottom.setVisibility(View.VISIBLE);
        }
    }

    private void checkIsShowPlayStatusBar(){
        // The status bar shows only on the main flavour and only while no floating player view is
        // shown.
        if(!FloatingViewManager.INSTANCE.isFloatingShown() && AppConfig.isMainFlavor()){
            playStatusBar.setVisibility(View.VISIBLE);
        } else {
            playStatusBar.setVisibility(View.GONE);
        }
    }

    private void setShowBottomSing(int currentItem) {
        // Takes a raw pager position and converts it to a logical tab. E.g. in a right-to-left
        // layout with 4 pages, position 1 becomes 2, the collab tab, so the bottom button is
        // hidden.
        if(ResourceUtils.isRtl()){
            currentItem = mSongDetailPageAdapter.getCount() - 1 - currentItem;
        }
        if(currentItem == TYPE_VIEW_COLLAB - 1){
            mBtSingSongStartBottom.setVisibility(View.GONE);
        } else {
            mBtSingSongStartBottom.setVisibility(View.VISIBLE);
        }
    }

    private void playGuideVideo(Recordings recordings, View view) {
        // Opens the teaching recording directly by id with song_detail as the log page, then logs
        // the click with song and recording ids.
        PlayExtras extras = PlayExtras.create(new LogRecordBean("song_detail", getSourceName(), -1));
        PlayerFacade.openRecordingUrl(this, recordings.recording.id, extras, "source_sing_song_detail");
        Map<String, Object> params = CollectionUtils.buildMap("song_id", mSongDetail.id, "recording_id", recordings.recording.id);
        AppEventLogger.getInstance().trackClick("song_detail", "guide_video", getSourceName(), params);
    }

    private void setSingCourseData() {
        // Runs on every updateAppBarState call while the course flag is set, so the texts and
        // click listener are bound again each time. The viewer count is formatted by
        // CountFormatter.
        Recordings recordings = mSongDetail.teachRecording;
        if (recordings != null) {
            if(recordings.user != null){
                mSingCourseAvatar.setAvatarUrl(recordings.user.avatar);
                mTvSingCourseTitle.setText(recordings.user.stageName);
            }
            mTvSingCourseContent.setText(mSongDetail.teachDesc);
            mTvSingCourseViewers.setText(ResourceUtils.formatString(R.string.c0n, CountFormatter.formatCount(recordings.getRecording().views)));

            flSingCourse.setOnClickListener(v -> playGuideVideo(recordings, v));
        }
    }

    private void setSongLiveAnim(List<LivePartyItem> items) {
        // Every 6 seconds, on the main thread, moves the loading highlight to the next live item.
        // The subscription is kept so stopCountdown can end it.
        final int childItemCount = items.size();
        addDispose(ktvSongCount = io.reactivex.Observable.interval(6000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(lon -> rotateLiveLoading(childItemCount, items, lon))
        );
    }

    private void rotateLiveLoading(int childItemCount, List<LivePartyItem> items, Long aLong) throws Exception {
        // Marks only the item at ktvItemIndex as loading, then advances the index. E.g. with 3
        // items and index 1: item 1 is highlighted, next item 2, then it wraps to item 0.
        for (int i = 0; i < childItemCount; i++) {
            LivePartyItem item = items.get(i);
            item.isShowLoading = ktvItemIndex == i;
        }
        songLiveAdapter.notifyDataSetChanged();
        ktvItemIndex ++;
        if(ktvItemIndex >= childItemCount){
            ktvItemIndex = 0;
        }
    }

    private void stopCountdown() {
        if (ktvSongCount != null && !ktvSongCount.isDisposed()) {
            ktvSongCount.dispose();
        }
    }

    /**
     * Each helper tests one bit of the combined flag. E.g. flag 9 (1|8) satisfies isFromSearch and
     * isFromSearchSuccess but not the other two.
     */
    public static boolean isFromSearch(int flag){
        return (flag & KEY_FROM_SEARCH) == KEY_FROM_SEARCH;
    }

    public static boolean isFromSearchRecommend(int flag){
        return (flag & KEY_FROM_SEARCH_RECOMMEND) == KEY_FROM_SEARCH_RECOMMEND;
    }

    public static boolean isFromSearchWithSuggest(int flag){
        return (flag & KEY_FROM_SEARCH_WITH_SUGGEST) == KEY_FROM_SEARCH_WITH_SUGGEST;
    }

    public static boolean isFromSearchSuccess(int flag){
        return (flag & KEY_FROM_SEARCH_SUCCESS) == KEY_FROM_SEARCH_SUCCESS;
    }

    @Override
    public String getPageSource() {
        if (getSourceName() != null && !getSourceName().isEmpty()) {
            return getSourceName();
        }
        return getCurrentPageName();
    }

    @Override
    public String getSourceName() {
        if (!TextUtils.isEmpty(mSourceName)) {
            return mSourceName;
        }
        return super.getSourceName();
    }

    @Override
    public String getCurrentPageName() {
        if(mVpSong != null){
            int index = mVpSong.getCurrentItem();
            if (ResourceUtils.isRtl()) {
                index = mSongDetailPageAdapter.getCount() - 1 - index;
            }
            switch (index){
                case 0:
                    return "song_detail:daily";
                case 1:
                    return "song_detail:total";
                case 2:
                    return "song_detail:collab";
                case 3:
                    return "song_detail:shortvideo";
            }
        }
        return "song_detail:top";
    }

    private void updateAppBarState() {
        // Header height starts at 224dp, adds 124dp for the live panel and 130dp for the course
        // panel; e.g. both shown give 478dp. A visible family card overrides this with 364dp,
        // hides the course panel and live list, and keeps only the live container with a white
        // divider.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCtlToolBar.getLayoutParams();

        if (params == null) {
            // Falls back to new full-width params if the toolbar has none yet.
            params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int height = ResourceUtils.dpToPx(224);
        if (isSongLiveStateShow) {
            flSongLiveState.setVisibility(View.VISIBLE);
            rvSongLivePeople.setVisibility(View.VISIBLE);
            songLiveStateLine.setVisibility(View.VISIBLE);
            height += DensityUtils.dpToPx(124);
        } else {
            flSongLiveState.setVisibility(View.GONE);
            songLiveStateLine.setVisibility(View.GONE);
        }
        if (isSingCourseShow){
            height += DensityUtils.dpToPx(130);
            setSingCourseData();
            singCourseLine.setVisibility(View.VISIBLE);
            // Animates only when the panel goes from hidden to visible. It fades from 0.3 to 1
            // while sliding down from -114dp over 600ms, so later calls with the panel already
            // shown do not replay it.
            if (flSingCourse.getVisibility() != View.VISIBLE){
                flSingCourse.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flSingCourse, "alpha", 0.3f, 1);
                ObjectAnimator transY = ObjectAnimator.ofFloat(flSingCourse, "translationY", -DensityUtils.dpToPx(114), 0);
                animatorSet.play(alpha).with(transY);
                animatorSet.setDuration(600);
                animatorSet.start();
            }
        }else {
            singCourseLine.setVisibility(View.GONE);
            flSingCourse.setVisibility(View.GONE);
        }

        if (mFamilyRecommendCardView.getVisibility() == View.VISIBLE) {
            //有推荐
            height = ResourceUtils.dpToPx(364);
            flSongLiveState.setVisibility(View.VISIBLE);
            rvSongLivePeople.setVisibility(View.GONE);
            tvRecommendLiveTitle.setVisibility(View.GONE);
            songLiveStateLine.setBackgroundColor(Color.WHITE);
            singCourseLine.setVisibility(View.GONE);
            flSingCourse.setVisibility(View.GONE);
        }
        params.height = height;
        mCtlToolBar.setLayoutParams(params);
    }
}
