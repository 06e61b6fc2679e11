/*
 * Shows a full-screen page of follow-up suggestions after a recording, built from the SMMediaBean
 * passed under KEY_CONTAINER_DATA. onCreate binds the views and then runs initView, which starts
 * every request. A preference read at start picks one of two lists for the single RecyclerView:
 * collab recordings fetched from the server, or at most three songs taken from
 * SMSongsRecommendManager. Party, live, banner, family and native-ad sections load alongside, and
 * the RecommendView callbacks showBanner, showRecommendFamily and showAd fill them as results
 * arrive. The ad may load before or after showAd creates its view, so the loaded ad is held in
 * adData and shown by whichever of the two runs second.
 */
package com.lorrenia.quasato.recommend;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.RandomUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdEventLogger;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.AdSdkType;
import com.lorrenia.quasato.ads.NativeAdSession;
import com.lorrenia.quasato.bean.RecordingRelated;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.general.view.banner.BannerView;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.nativead.view.playdetail.PlayDetailAdView;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.recommend.adapter.CollabRecommendAdapter;
import com.lorrenia.quasato.recommend.adapter.SongsRecommendAdapter;
import com.lorrenia.quasato.recommend.home.RecommendFeedPresenter;
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel;
import com.lorrenia.quasato.share.ui.SoloRecordingRecommendFamilyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌曲推荐逻辑
 * <p>
 * 如果合唱开关打开，走合唱推荐；如果关闭，走歌曲推荐
 * <p>
 * 歌曲推荐：超过3条时随机取3条展示
 * <p>
 * 合唱推荐：通过合唱推荐接口取数据，如果没有数据隐藏
 */
public class SMSongsRecommendActivity extends MVPActivity implements SongsRecommendAdapter.OnItemClickListener, CollabRecommendAdapter.OnItemClickListener, RecommendView {

    /**
     * Intent extra key under which the caller passes the SMMediaBean; initView reads it with
     * getParcelableExtra.
     */
    public static final String KEY_CONTAINER_DATA = "container data";
    /**
     * Created only when the collab switch is off; it stays null in collab mode, where
     * mCollabAdapter is used instead.
     */
    protected SongsRecommendAdapter mAdapter;
    @BindView(R.id.bg)
    protected ImageView mBackgroundImg;
    @BindView(R.id.btn_close)
    protected View mCloseView;
    @BindView(R.id.text_title)
    protected TextView mTitle;
    @BindView(R.id.recyler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.lyt_container)
    protected LinearLayout mLytContainer;
    @BindView(R.id.text_more)
    protected View mTxtMore;
    @BindView(R.id.view_banner)
    protected BannerView mBannerView;
    @BindView(R.id.view_recommend)
    protected View mRecommendView;
    @BindView(R.id.lyt_recommend_family)
    protected View mLytRecommendFamily;
    @BindView(R.id.lyt_ads)
    protected FrameLayout mAdsFrameLayout;
    @BindView(R.id.lyt_recommend_live)
    protected SMLiveRecommendView mLytRecommendLive;
    @BindView(R.id.lyt_recommend_party)
    protected SMPartyRecommendView mLytRecommendParty;
    @BindView(R.id.tv_list_title)
    protected TextView mListTitle;
    /**
     * Created lazily by the first showAd call and inserted into mLytContainer; while it is null,
     * onAdLoaded only stores the ad in adData.
     */
    protected PlayDetailAdView mAdView;
    protected CollabRecommendAdapter mCollabAdapter;
    @BindView(R.id.v_original_song_card)
    protected View mVOrginalSongCard;
    @BindView(R.id.iv_original_song_cover)
    protected ImageView mIvOrginalSongCover;
    @BindView(R.id.tv_original_song_reason)
    protected TextView mTvOrginalSongReason;
    @BindView(R.id.tv_operation)
    protected TextView mTvOrginalSongOperation;
    /**
     * Captured once in initView from the preference, so the "see more" target and the list type
     * stay fixed for this page's lifetime.
     */
    private boolean isRecommendCollab = false;
    /**
     * Last ad delivered by the session; showAd reads it when the view is created after the ad has
     * already arrived.
     */
    private NativeAdBean adData;
    private NativeAdSession nativeAdSingle;

    private SMMediaBean mSMMediaBean;

    /**
     * Shared by removeAd and onDestroy; a null check is needed because the session only exists
     * once loadAd has run.
     */
    private void destroyAdData() {
        if (nativeAdSingle != null) {
            nativeAdSingle.destroy();
        }
    }

    private void initView() {
        // Collab mode swaps in collab-specific title texts; otherwise the layout's own texts stay.
        if (AppPreferences.INSTANCE.isCollabRecommendEnabled()) {
            isRecommendCollab = true;
            mTitle.setText(R.string.c8d);
            mListTitle.setText(R.string.alk);
        }

        // May be null when the caller passes nothing; the later steps that need the song fall back
        // to empty strings or skip their request.
        mSMMediaBean = getIntent().getParcelableExtra(KEY_CONTAINER_DATA);
        if (mSMMediaBean != null && !TextUtils.isEmpty(mSMMediaBean.getCoverImgUrl())) {
            // Loads the cover blurred into the background and shows the error drawable if loading
            // fails; without a cover URL the background is left as the layout sets it.
            GlideHelper.withFragmentActivity(this).load(mSMMediaBean.getCoverImgUrl())
                    .error(R.drawable.cn3)
                    .transform(new BlurTransformation(this, 50, 2))
                    .into(mBackgroundImg);
        }
        // Opens the library on the "Collab" or "Hot" section depending on the mode chosen above;
        // both branches log the same "seemore" click.
        mTxtMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRecommendCollab) {
                    LinkRouter.INSTANCE.openWithDefault(SMSongsRecommendActivity.this, DeepLinkUtils.getLibraryUrl("Collab"));
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(),"seemore",getSourceName(),null);
                } else {
                    LinkRouter.INSTANCE.openWithDefault(SMSongsRecommendActivity.this, DeepLinkUtils.getLibraryUrl("Hot"));
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(),"seemore",getSourceName(),null);
                }
            }
        });


        // Adds 18dp below every item, the last one included, because getItemOffsets does not check
        // the position.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dpToPx(18.0F);
            }
        });

        // Loading starts before setAdapter, but the collab request delivers its result on the main
        // thread, so it cannot arrive before this method returns and the adapter is attached.
        if (isRecommendCollab) {
            mCollabAdapter = new CollabRecommendAdapter(this, getCurrentPageName(), getSourceName(), this);
            loadCollabRecommendData();
            mRecyclerView.setAdapter(mCollabAdapter);
        } else {
            mAdapter = new SongsRecommendAdapter(this, getCurrentPageName(), getSourceName(), this);
            loadSongRecommendData();
            mRecyclerView.setAdapter(mAdapter);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Without a media bean the party request is sent with empty id and title strings.
        mLytRecommendParty.requestRecommend(mSMMediaBean == null ? "" : mSMMediaBean.song.id,
                "3",
                mSMMediaBean == null ? "" : mSMMediaBean.song.title);//请求派对推荐
        mLytRecommendLive.setPage("recording_result_failure");
        mLytRecommendLive.requestRecommend();
        ((RecommendPresenter) presenter()).loadRecommend(mSMMediaBean != null ? mSMMediaBean.song.id : "");

        // Only clicks are handled: the banner URL is routed through LinkRouter and logged under
        // the current page name.
        mBannerView.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerSelected(BannerBean bannerBean) {

            }

            @Override
            public void onBannerClick(BannerBean bannerBean) {
                LinkRouter.INSTANCE.openWithDefault(SMSongsRecommendActivity.this, bannerBean.url);
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "banner", null, null);

            }
        });
        // Starts the ad request last; its result can arrive before or after the presenter calls
        // showAd.
        loadAd();
    }

    /**
     * Each call makes a new session and overwrites nativeAdSingle, and destroyAdData only destroys
     * the latest one, so this runs once, from initView.
     */
    private void loadAd() {
        nativeAdSingle = new NativeAdSession(AdPage.RECORD_EXIT_PAGE.getKey());
        nativeAdSingle.loadAds(new NativeAdSession.NativeAdSessionListener() {
            @Override
            public void onAdLoaded(NativeAdBean ad) {
                // The ad is always kept, but it is shown here only when showAd has already built
                // mAdView; otherwise showAd shows it later from adData.
                SMSongsRecommendActivity.this.adData = ad;
                if (mAdView != null && SMSongsRecommendActivity.this.adData != null) {
                    Logger.vTagged("Native_Ad", "song recommend showAd on ad request result");
                    mAdView.displayAd(SMSongsRecommendActivity.this.adData);
                    AdEventLogger.logAdShow(AdPage.RECORD_EXIT_PAGE.getKey(),
                            adData.getAdUnitId(), adData.getShowIndex());
                }
            }

            // A failed load leaves adData null, so showAd creates the view but displays nothing in
            // it.
            @Override
            public void onAdFailed(int i, AdSdkType adSdkType) {

            }
        });

    }

    /**
     * Server and network errors both show the same toast and hide the list section, so the page
     * stays usable without recommendations.
     */
    private void loadCollabRecommendData() {
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onServerError(int errorCode, String errorMsg) {
                ToastUtils.showShortRes(R.string.feed_bg4);
                mRecommendView.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                ToastUtils.showShortRes(R.string.feed_bg4);
                mRecommendView.setVisibility(View.GONE);
            }

            @Override
            public void onData(Object data) {
                showRelated((RecordingRelated) data);
            }

            @Override
            public void onFinished() {

            }

            public void showRelated(RecordingRelated related) {
                // A null response, a null list or an empty list all hide the section; only a
                // non-empty list is handed to the adapter.
                if (related != null && related.recording_list != null && !related.recording_list.isEmpty()) {
                    mCollabAdapter.setCollabData(related.recording_list);
                    mRecommendView.setVisibility(View.VISIBLE);
                } else {
                    mRecommendView.setVisibility(View.GONE);
                }
            }
        };
        // With no media bean or an empty song id no request is made, so the section keeps the
        // visibility the layout gives it.
        if (mSMMediaBean != null && !TextUtils.isEmpty(mSMMediaBean.song.id)) {
            QuasaToApplication.getApplicationComponent().getApiClient().getApiService()
                    .getCollabRecommend(mSMMediaBean.song.id)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(subscriber);
        }
    }

    /**
     * Reads the manager's cached songs: null hides the section, and any non-null list is shown.
     */
    private void loadSongRecommendData() {
        List<SongList.Song> recommendSourceList = new ArrayList<>();
        if (SMSongsRecommendManager.getInstance().getSongs() != null) {
            recommendSourceList = SMSongsRecommendManager.getInstance().getSongs();
            List<SongList.Song> randomRecommendList = recommendSourceList;
            // Lists over three are cut to a random sample, e.g. 7 cached songs give 3 picked by
            // sampleList, while a list of 2 or 3 is shown whole.
            if (SMSongsRecommendManager.getInstance().getSongs().size() > 3) {
                RandomUtils randomUtils = new RandomUtils();
                randomRecommendList = randomUtils.sampleList(SMSongsRecommendManager.getInstance().getSongs(), 3);
            }
            mAdapter.setDatas(randomRecommendList);
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    /**
     * Reads the preference on each call, so logged page names follow the current switch value,
     * while isRecommendCollab keeps the value seen in initView.
     */
    @Override
    public String getCurrentPageName() {
        if (AppPreferences.INSTANCE.isCollabRecommendEnabled()) {
            return "record_collab_exit";
        }
        return "record_exit";
    }

    @Override
    public RecommendPresenter createPresenter() {
        return new RecommendFeedPresenter();
    }

    /**
     * Hides the status bar and keeps the screen on for as long as this window is shown.
     */
    @Override
    public void setTranslucentStatus() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex);
        // Binding must come before initView, because initView uses the @BindView fields at once.
        ButterKnife.bind(this);
        initView();
        // The show event always uses the fixed name "record_exit", while click events use
        // getCurrentPageName, which can be "record_collab_exit".
        AppEventLogger.getInstance().trackShow("record_exit", "", getSourceName(), null);

    }

    @Override
    protected void onDestroy() {
        // A hidden ad view means removeAd has run, and removeAd already destroyed the session, so
        // only a missing or still-visible view leads to a destroy here.
        if (mAdView == null || mAdView.getVisibility() == View.VISIBLE) {
            destroyAdData();
        }
        super.onDestroy();
    }

    /**
     * Both buttons finish the page; the positive one first opens the user's songs. The dialog is
     * shown only while the activity is alive.
     */
    private void showNetworkDialog() {
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.getString(R.string.cqb));
        builder.setNegativeButton(ResourceUtils.getString(R.string.feed_d));
        builder.setPositiveButton(ResourceUtils.getString(R.string.feed_a3));
        builder.setPositiveListener(new SMAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(SMAlertDialog dialog, ButtonType which) {
                dialog.dismiss();
                LinkRouter.INSTANCE.openWithDefault(SMSongsRecommendActivity.this, DeepLinkUtils.getMySongUrl());
                finish();
            }
        });
        builder.setNegativeListener(new SMAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(@NonNull SMAlertDialog dialog, @NonNull ButtonType which) {
                finish();
            }
        });
        if (ActivityStateUtils.isAlive(SMSongsRecommendActivity.this)) {
            builder.show();
        }
    }

    /**
     * Offline taps open the network dialog instead of starting a recording, yet the "sing" click
     * is logged either way.
     */
    @Override
    public void onItemClick(Recordings recordings, int position) {
        if (recordings != null) {
            if (!NetworkUtils.isNetworkConnected(CommonUtils.getAppContext())) {
                showNetworkDialog();
            } else {
                // The dialog listener passed here finishes this page when the dispatcher's dialog
                // is clicked.
                RecordingDispatcher.startRecordingWithListener(this,
                        recordings,
                        position,
                        this,
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "sing", getSourceName(), null);
        }
    }

    /**
     * An empty song id does nothing; otherwise the song detail opens and this page closes.
     */
    @Override
    public void onItemClickDetail(String songId, String songName) {
        if (!TextUtils.isEmpty(songId)) {
            ActivityJumpUtil.openSongDetail(this, songName, songId);

            finish();
        }
    }

    /**
     * Queues just this recording in the player and logs its list position and media type as click
     * extras.
     */
    @Override
    public void onCollabItemClickDetail(Recordings recordings, int position) {
        if (recordings != null) {
            PlayerFacade.queueSingle(recordings, PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName())), getCurrentPageName());
            Map<String, Object> extras = new HashMap<>();
            extras.put("index", position);
            extras.put("media_type", recordings.recording.media_type);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "playdetail", getSourceName(), extras);
        }
    }

    /**
     * Follows the same offline and recording path as onItemClick, but logs "join" with the index
     * and media type as extras.
     */
    @Override
    public void onJoinItemClick(Recordings recordings, int position) {

        if (recordings != null) {
            if (!NetworkUtils.isNetworkConnected(CommonUtils.getAppContext())) {
                showNetworkDialog();
            } else {
                RecordingDispatcher.startRecordingWithListener(this,
                        recordings,
                        position,
                        this,
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("index", position);
            extras.put("media_type", recordings.recording.media_type);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "join", getSourceName(), extras);
        }
    }

    /**
     * The first call builds and places the ad view; later calls reuse it and only show adData
     * again if it has been set.
     */
    @Override
    public void showAd() {
        if (mAdView == null) {
            mAdView = new PlayDetailAdView(this);
            mAdView.setBackgroundResource(R.drawable.amb);
            ViewExtKt.setWidthHeight(mAdView, -1, -2);
            // Uses the party section's index as the anchor: with the family section visible the ad
            // goes before it, otherwise after it, e.g. party at index 4 gives 4 or 5.
            if (mLytRecommendFamily.getVisibility() == View.VISIBLE) {
                mLytContainer.addView(mAdView, mLytContainer.indexOfChild(mLytRecommendParty));
            } else {
                mLytContainer.addView(mAdView, mLytContainer.indexOfChild(mLytRecommendParty) + 1);
            }
            ViewExtKt.setTopMargin(mAdView, DensityUtils.dpToPx(10.0F));
            // Closing the ad hides the view and destroys the session through removeAd.
            mAdView.setOnCloseListener(SMSongsRecommendActivity.this::removeAd);
            mAdView.setMuteListener(isMuted -> {
                if (!isMuted) {
                    // Posts an IndexEvent with 0 on the event bus only when the ad is unmuted.
                    RxEventBus.getInstance().post(new IndexEvent(0));
                }
            });
        }
        if (adData != null) {
            Logger.vTagged("Native_Ad", "song recommend showAd on api result");
            mAdView.displayAd(adData);
            AdEventLogger.logAdShow(AdPage.RECORD_EXIT_PAGE.getKey(), adData.getAdUnitId(),
                    adData.getShowIndex());
        }
    }

    /**
     * The view is hidden rather than removed, which onDestroy checks to avoid destroying the
     * session a second time.
     */
    private void removeAd() {
        if (mAdView != null) mAdView.setVisibility(View.GONE);
        destroyAdData();
    }

    @Override
    public void showBanner(List<? extends BannerBean> list) {
        mBannerView.setVisibility(View.VISIBLE);
        // The wildcard list is copied into a new ArrayList<BannerBean> to get the element type
        // setBanner takes.
        mBannerView.setBanner(new ArrayList<BannerBean>(list));
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "banner", null, null);
    }

    @Override
    public void showRecommendFamily(@Nullable ShareRecordRecommendFamilyModel model) {
        // A null model or a null or empty family list leaves the section hidden, so showAd then
        // places the ad after the party section.
        if (model == null || model.getFamilies() == null || model.getFamilies().isEmpty()) return;
        mLytRecommendFamily.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost of the change being lost if it is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.bx7, SoloRecordingRecommendFamilyFragment.Companion.newInstance(model, false))
                .commitAllowingStateLoss();
    }

}
