/*
 * Renders the header of a user profile: a background image, album slideshow or looping video, the
 * avatar with its pendant, a name row with levels and noble styling, a verification badge, a medal
 * strip, an intimate-partner display and a room shortcut. Callers push data in through
 * setUserBean, setMedalBean and setIntimateView. These store the values and, once the view exists,
 * redraw through refreshLayout and initMedalView; onViewCreated then replays the stored user and
 * any non-empty medal list. isHeightVip picks the layout and the album player: an AlbumView driven
 * by an AlbumController, or an OverviewVideoAnimationView. It prefers the config passed with the
 * user over the creation argument. Lifecycle, hidden and visible-hint callbacks pause and resume
 * whichever player exists. RxEventBus subscriptions made in onCreate and onViewCreated update the
 * avatar, album, level and VIP badge as events arrive.
 */
package com.lorrenia.quasato.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.google.gson.Gson;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.NotchHelper;
import com.lorrenia.common.device.NotchInsetsListener;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.diagnostics.ProfileVideoCache;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.bean.MedalDataEntity;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserHeightVipProfileConfig;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.bean.UsherBean;
import com.lorrenia.quasato.general.event.UserAlbumEvent;
import com.lorrenia.quasato.general.event.UserAlbumPhotosEvent;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2;
import com.lorrenia.quasato.profile.listener.MedalAnimationCallback;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.extras.ProfileText;
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity;
import com.lorrenia.quasato.profile.medaledit.adapter.MedalShowListAdapter;
import com.lorrenia.quasato.profile.medaledit.adapter.MedalShowListComponent;
import com.lorrenia.quasato.profile.view.OverviewVideoAnimationView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.level.reward.AvatarDecorationActivationEvent;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.AnchorLevelModel;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.ProfileIntimateModel;
import com.lorrenia.quasato.user.model.RechargeVIPSuccessEvent;
import com.lorrenia.quasato.user.model.UserLevelUpdateEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.ProfileIntimateSmallView;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener only to relay clicks on the album, background, guardian frame,
 * avatar and room label to mClickListener; the fragment takes no action of its own on those
 * clicks.
 */
public class OverviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key written by newInstance and read by isHeightVip, which consults it only while
     * mHeightVipConfig is null.
     */
    public static String KEY_IS_HEIGHT_VIP = "KEY_IS_HEIGHT_VIP";
    @BindView(R.id.z7)
    protected ViewGroup currentUserAvatarContainer;
    /**
     * Not bound by ButterKnife; getFlProfileOverviewContent looks it up on first use and caches it
     * here.
     */
    protected ViewGroup flProfileOverviewContent;
    /**
     * Set by setIntimateView and read by the two intimate click handlers and by
     * resetAvatarLayoutParams, which uses its showBigEffect to choose avatar margins.
     */
    private ProfileIntimateModel intimateModel;
    @BindView(R.id.b34)
    protected ImageView ivIntimateLevelBg;
    /**
     * Found only in the standard layout, so it stays null in the height-VIP layout; each use is
     * either null-checked or reached only when mMvController exists, which is created alongside
     * it.
     */
    protected AlbumView mAbmAlbum;
    /**
     * Optional in the layouts; resetAvatarLayoutParams returns early when this frame is absent.
     */
    @BindView(R.id.apr)
    @Nullable
    protected FrameLayout mFlytAvatar;
    private GiftInfoBean mGiftInfoBean;
    @BindView(R.id.ah9)
    protected CircleImageView mGuardianAngelImageView;
    @BindView(R.id.ah7)
    protected FrameLayout mGuardianAngelLayout;
    @BindView(R.id.cp2)
    protected BadgeAvatarView mImgAvatar;
    @BindView(R.id.wz)
    protected ImageView mIvBackground;
    @BindView(R.id.c2c)
    protected View mLytOverview;
    @BindView(R.id.aii)
    protected RecyclerView mMedalRecyclerView;
    /**
     * Replaced by a new adapter on each successful initMedalView; it is null until medals have
     * been set up, and getMedalItemLocationInWindow reads it without a check.
     */
    public MedalShowListAdapter mMedalShowListAdapter;
    @BindView(R.id.bqs)
    protected TextView mNuserNameId;
    protected LocalConfigManager mSMAppDataUtils;
    @BindView(R.id.ctv)
    protected ProfileUserNameView mTvUserName;
    /**
     * The profile being shown. It may be set before the view exists, in which case only the field
     * is written and onViewCreated applies it. onLevelRewardEvent reads it without a null check,
     * so that event relies on a user having been set.
     */
    protected UserModel mUserBean;
    /**
     * Decides the room label in refreshLayout. The two-argument setUserBean passes the stored
     * value back in, so it survives updates that only change the user.
     */
    private UsherBean mUsherBean;
    /**
     * Present only in the height-VIP layout and null otherwise; onDestroy pauses it and then
     * clears the reference.
     */
    protected OverviewVideoAnimationView mVavAlbum;
    /**
     * Filled at most once, from the preference JSON, on the first refreshLayout that finds a
     * non-empty config. Gson's untyped map parsing returns JSON numbers as Double.
     */
    private Map<String, Double> tailLightWeightMap;
    @BindView(R.id.d3b)
    protected TextView tvIntimateLevelBig;
    @BindView(R.id.cy3)
    protected TextView tvRoom;
    @BindView(R.id.d3c)
    protected BadgeAvatarView vIntimateAvatarBig;
    @BindView(R.id.d2z)
    protected View vIntimateClickLayout;
    @BindView(R.id.b36)
    protected ProfileIntimateSmallView vIntimateSmallView;
    @BindView(R.id.cuh)
    protected VerifiedView verifiedView;
    /**
     * Null until setMedalBean is called; a null or empty list hides the medal strip in
     * refreshLayout.
     */
    private List<MedalDataEntity> mMedalList = null;
    /**
     * When non-null, its showHeightVip result decides isHeightVip and overrides the creation
     * argument.
     */
    private UserHeightVipProfileConfig mHeightVipConfig = null;
    /**
     * Number of medal slots that initMedalView builds. A medal list longer than this overflows the
     * slot array, and that exception is caught and logged by initMedalView's catch.
     */
    private int MEDAL_SIZE = 5;
    /**
     * Receives each click routed through onClick; while it is null, those clicks do nothing.
     */
    protected View.OnClickListener mClickListener = null;
    /**
     * Set in onViewCreated and not reset in the code shown; until it is true, setUserBean only
     * stores its arguments.
     */
    private boolean viewCreated = false;
    /**
     * Must be set through setMedalAnimationListener before an owner clicks a medal inside
     * ProfileMedalActivity, because onMedalItemClick calls it without a null check.
     */
    protected MedalAnimationCallback mMedalAnimationCallBack;
    /**
     * Exists only for the standard layout. pauseMv, resumeMv, startPlayAlbum, onAlbumDeleteEvent
     * and the two album clean-up methods test its presence to tell which layout is active.
     */
    private AlbumController mMvController = null;
    /**
     * Guards loadUserAlbum against issuing a second request while one is pending; onAlbumLoaded
     * clears it.
     */
    private boolean mMvLoading = false;
    /**
     * The VIP level written to the name view when a recharge-success event arrives.
     */
    private int VIP_LEVEL_1 = 1;

    /**
     * Stores the flag in the arguments so onCreateView can choose a layout before any user config
     * has been passed in.
     */
    public static OverviewFragment newInstance(boolean isSVipUser) {
        AppMethodBeat.i(57350);
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_HEIGHT_VIP, isSVipUser);
        fragment.setArguments(args);
        AppMethodBeat.o(57350);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(57354);
        super.onCreate(savedInstanceState);
        QuasaToApplication.getComponent().inject(this);
        // These subscriptions start in onCreate, before the view is bound. They are handed to
        // addDispose, which collects them alongside the view-time subscriptions added in
        // onViewCreated.
        registerRxBusEvent();
        AppMethodBeat.o(57354);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        AppMethodBeat.i(57357);
        // The layout is chosen from isHeightVip at inflation time only; a config passed later that
        // changes the answer does not re-inflate the view.
        if (isHeightVip()) {
            view = inflater.inflate(R.layout.va, container, false);
        } else {
            view = inflater.inflate(R.layout.v_, container, false);
        }
        AppMethodBeat.o(57357);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(57361);
        super.onViewCreated(view, savedInstanceState);
        // Raised before the replay at the end of this method, so the setUserBean call there
        // renders the view instead of only storing data.
        this.viewCreated = true;
        // ButterKnife fills the @BindView fields here; every statement below that touches them
        // depends on this running first.
        ButterKnife.bind(this, view);
        if (isHeightVip()) {
            // Height-VIP layouts play the album as a video view. The standard layout gets an
            // AlbumView driven by a non-looping AlbumController with a default cover.
            this.mVavAlbum = (OverviewVideoAnimationView) getView().findViewById(R.id.ebo);
            this.mVavAlbum.setOnClickListener(this);
        } else {
            this.mAbmAlbum = (AlbumView) getView().findViewById(R.id.b2);
            this.mAbmAlbum.setOnClickListener(this);
            AlbumController albumController = new AlbumController((SMBaseActivity) getActivity(), this.mAbmAlbum, true);
            this.mMvController = albumController;
            albumController.setLoop(false);
            this.mMvController.setDefaultCover(R.drawable.a5a);
            // Makes the standard content area square, with its height equal to the screen width;
            // adaptNotch later replaces that height with an inset-adjusted value.
            if (getFlProfileOverviewContent() != null) {
                getFlProfileOverviewContent().getLayoutParams().height = DisplayUtils.getScreenWidth();
                getFlProfileOverviewContent().setLayoutParams(getFlProfileOverviewContent().getLayoutParams());
            }
        }
        this.mLytOverview.setOnClickListener(this);
        this.mIvBackground.setOnClickListener(this);
        this.mGuardianAngelLayout.setOnClickListener(this);
        this.mImgAvatar.setOnClickListener(this);
        this.tvRoom.setOnClickListener(this);
        // The recharge and level-update subscriptions start only after binding, because both
        // handlers write to the name view.
        addDispose(UserManager.instance.observeRechargeVipSuccess().subscribe(event -> onRechargeVipSuccess(event)));
        addDispose(RxEventBus.getInstance().observe(UserLevelUpdateEvent.class).compose(CacheTransformers.defaultTransformer()).subscribe(event -> onUserLevelUpdate(event)));
        // Runs even when no user has been set, so the empty state is drawn; the stored user and
        // medal data are then applied if present.
        refreshLayout();
        if (this.mUserBean != null) {
            setUserBean(this.mUserBean, this.mHeightVipConfig);
        }
        List<MedalDataEntity> list = this.mMedalList;
        if (list != null && !list.isEmpty()) {
            initMedalView();
        }
        // Intimate clicks are handled inside the fragment and are not forwarded to mClickListener.
        this.vIntimateClickLayout.setOnClickListener(v -> onIntimateGradeClick(v));
        this.vIntimateAvatarBig.setOnClickListener(v -> onIntimateAvatarClick(v));
        adaptNotch();
        AppMethodBeat.o(57361);
    }

    /**
     * Only the standard layout reacts to notch insets. The callback sets the content height to the
     * screen width plus the bottom inset minus a dimension resource. For example, a 1080 px wide
     * screen with a 40 px bottom inset and a 30 px dimension gives 1090 px.
     */
    private void adaptNotch() {
        AppMethodBeat.i(57364);
        if (!isHeightVip()) {
            NotchHelper.INSTANCE.dispatchNotchInfo(getActivity().getWindow(), new NotchInsetsListener() {
                @Override
                public void onInsetsChanged(boolean hasNotch, int insetTop, int insetBottom) {
                    AppMethodBeat.i(57329);
                    OverviewFragment.this.getFlProfileOverviewContent().getLayoutParams().height = DisplayUtils.getScreenWidth() + (insetBottom - ResourceUtils.getDimensionPixelSize(R.dimen.a1h));
                    OverviewFragment.this.getFlProfileOverviewContent().setLayoutParams(OverviewFragment.this.getFlProfileOverviewContent().getLayoutParams());
                    AppMethodBeat.o(57329);
                }
            });
        }
        AppMethodBeat.o(57364);
    }

    /**
     * Looks the view up on the first call and caches it afterwards. getView must be non-null at
     * that point, so this cannot be used before onCreateView has returned a view.
     */
    public ViewGroup getFlProfileOverviewContent() {
        AppMethodBeat.i(57346);
        if (this.flProfileOverviewContent == null) {
            this.flProfileOverviewContent = (ViewGroup) getView().findViewById(R.id.a_r);
        }
        ViewGroup content = this.flProfileOverviewContent;
        AppMethodBeat.o(57346);
        return content;
    }

    /**
     * Builds the analytics map for intimate clicks. self is 0 only when the signed-in user id
     * equals the displayed user's id; it is 1 in every other case, including no signed-in user or
     * no profile set.
     */
    private Map<String, Object> getLogIntimateParams() {
        AppMethodBeat.i(57367);
        Map<String, Object> params = new HashMap<>();
        int self = 0;
        String curId = UserManager.instance.getCurrentUserId();
        BaseUserModel userModel = this.mUserBean;
        String userId = userModel != null ? userModel.userID : "";
        if (curId == null || !curId.equals(userId)) {
            self = 1;
        }
        params.put("self", Integer.valueOf(self));
        AppMethodBeat.o(57367);
        return params;
    }

    /**
     * A fragment hidden or shown by a transaction gets onHiddenChanged rather than onPause or
     * onResume, so both players are paused and resumed here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        AppMethodBeat.i(57369);
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseMv();
            pauseVipVideo();
        } else {
            resumeMv();
            playVipVideo();
        }
        AppMethodBeat.o(57369);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(57371);
        super.onResume();
        // Both players are resumed; each call does nothing in the layout that lacks that player.
        resumeMv();
        playVipVideo();
        AppMethodBeat.o(57371);
    }

    private void playVipVideo() {
        AppMethodBeat.i(57373);
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.startPlayback();
        }
        AppMethodBeat.o(57373);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(57376);
        pauseMv();
        pauseVipVideo();
        super.onPause();
        AppMethodBeat.o(57376);
    }

    private void pauseVipVideo() {
        AppMethodBeat.i(57378);
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.pausePlayback();
        }
        AppMethodBeat.o(57378);
    }

    /**
     * Releases the album controller and pauses the video, then nulls both references. Later calls
     * from bus events or the host then find nothing to act on and skip their work.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(57380);
        AlbumController albumController = this.mMvController;
        if (albumController != null) {
            albumController.release();
            this.mMvController = null;
        }
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.pausePlayback();
            this.mVavAlbum = null;
        }
        super.onDestroy();
        AppMethodBeat.o(57380);
    }

    /**
     * Drives the album when the fragment sits in a pager. On becoming visible, an album that is
     * already playing is left alone rather than started again; on leaving view, it is stopped. The
     * height-VIP video is not touched here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(57384);
        super.setUserVisibleHint(isVisibleToUser);
        AlbumController albumController = this.mMvController;
        if (albumController != null) {
            if (isVisibleToUser) {
                if (!albumController.isPlaying()) {
                    this.mMvController.start();
                }
            } else if (albumController != null) {
                albumController.stop();
            }
        }
        AppMethodBeat.o(57384);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(57385);
        View.OnClickListener onClickListener = this.mClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        AppMethodBeat.o(57385);
    }

    /**
     * Writes straight to the bound name view, so it must be called after onViewCreated.
     */
    public void setIsOwner(Boolean isOwner) {
        AppMethodBeat.i(57390);
        this.mTvUserName.setIsFamilyOwner(isOwner);
        AppMethodBeat.o(57390);
    }

    /**
     * Passes the stored usher data back in, so the room label keeps its state when only the user
     * changes.
     */
    public void setUserBean(UserModel user, UserHeightVipProfileConfig profileConfig) {
        AppMethodBeat.i(57394);
        setUserBean(user, profileConfig, this.mUsherBean);
        AppMethodBeat.o(57394);
    }

    /**
     * Stores all three values first so they survive until the view exists. Once bound, it picks
     * one background of three: the height-VIP default image followed by a cached video; the album,
     * when backgroundImage is empty; or the static background image with both album views hidden.
     */
    public void setUserBean(UserModel user, UserHeightVipProfileConfig profileConfig, UsherBean usherBean) {
        AppMethodBeat.i(57403);
        this.mUsherBean = usherBean;
        this.mUserBean = user;
        this.mHeightVipConfig = profileConfig;
        if (!this.viewCreated) {
            AppMethodBeat.o(57403);
            return;
        }
        if (isHeightVip()) {
            // Height-VIP content fills the real screen height minus 35 dp. For example, 2340 px
            // minus 105 px at density 3 gives 2235 px.
            getFlProfileOverviewContent().getLayoutParams().height = DisplayUtils.getRealScreenHeightCompat() - ResourceUtils.dp2px(35);
            getFlProfileOverviewContent().setLayoutParams(getFlProfileOverviewContent().getLayoutParams());
        }
        if (user != null) {
            // The config is checked again because isHeightVip can be true from the creation
            // argument alone while no config has been passed.
            if (isHeightVip() && this.mHeightVipConfig != null && this.mHeightVipConfig.showHeightVip()) {
                RelativeLayout albumContainer = this.mVavAlbum;
                if (albumContainer != null) {
                    albumContainer.setVisibility(View.VISIBLE);
                }
                this.mIvBackground.setVisibility(View.VISIBLE);
                GlideHelper.withFragment(this).load(this.mHeightVipConfig.bgDefaultImg).into(this.mIvBackground);
                // The default image stays visible until ProfileVideoCache hands back a path;
                // playBackgroundVideo then hides it and starts the video.
                ProfileVideoCache.INSTANCE.fetchVideo(this.mHeightVipConfig.bgMp4, videoPath -> playBackgroundVideo(videoPath));
            } else if (TextUtils.isEmpty(this.mUserBean.backgroundImage)) {
                AlbumView albumView = this.mAbmAlbum;
                if (albumView != null) {
                    albumView.setVisibility(View.VISIBLE);
                }
                RelativeLayout albumContainer = this.mVavAlbum;
                if (albumContainer != null) {
                    albumContainer.setVisibility(View.VISIBLE);
                }
                this.mIvBackground.setVisibility(View.GONE);
                // The album cover falls back to the avatar URL when coverImage is empty.
                String coverUrl = !TextUtils.isEmpty(this.mUserBean.coverImage) ? this.mUserBean.coverImage : this.mUserBean.avatar;
                AlbumController albumController = this.mMvController;
                if (albumController != null) {
                    albumController.setCoverImage(coverUrl, R.drawable.a5_, true);
                }
                // Only this branch loads the album, and loadUserAlbum ignores the call while an
                // earlier load is still pending.
                loadUserAlbum();
            } else {
                AlbumView albumView = this.mAbmAlbum;
                if (albumView != null) {
                    albumView.setVisibility(View.GONE);
                }
                RelativeLayout albumContainer = this.mVavAlbum;
                if (albumContainer != null) {
                    albumContainer.setVisibility(View.GONE);
                }
                this.mIvBackground.setVisibility(View.VISIBLE);
                GlideHelper.withFragment(this).load(this.mUserBean.backgroundImage).into(this.mIvBackground);
            }
            // The get-VIP prompt appears only when the displayed user is the signed-in user.
            this.mTvUserName.setShowGetVip(UserManager.instance.isCurrentUser(this.mUserBean.userID));
            this.mTvUserName.setSuperSid(Long.valueOf(this.mUserBean.sid), this.mUserBean.superSid);
        } else {
            this.mTvUserName.setShowGetVip(false);
        }
        // Redraws the avatar, name row, medals and verification badge from the values just stored.
        refreshLayout();
        AppMethodBeat.o(57403);
    }

    /**
     * Shows a name when no full user model is available, passing null as the super sid.
     */
    public void setUserNameAndId(String nameAndId, Long sid) {
        AppMethodBeat.i(57407);
        this.mTvUserName.setName(nameAndId);
        this.mTvUserName.setSuperSid(sid, null);
        this.mTvUserName.setVisibility(View.VISIBLE);
        this.mTvUserName.requestLayout();
        AppMethodBeat.o(57407);
    }

    /**
     * A null argument leaves the previously stored gift info in place.
     */
    public void setGiftInfoBean(GiftInfoBean giftInfoBean) {
        if (giftInfoBean != null) {
            this.mGiftInfoBean = giftInfoBean;
        }
    }

    /**
     * Chooses between no intimate display, a small inline view (showEffect 0) and a big avatar
     * with a level badge (any other showEffect). userProfile must be non-null. In the height-VIP
     * layout, the avatar container is centred for the small view and aligned to the start for the
     * big one; margins are then recomputed by resetAvatarLayoutParams.
     */
    public void setIntimateView(UserProfileBean userProfile, boolean hideClick) {
        AppMethodBeat.i(57414);
        if (this.vIntimateSmallView == null) {
            AppMethodBeat.o(57414);
            return;
        }
        UserModel masterUserModel = userProfile.getUser();
        this.intimateModel = userProfile.intimateModel;
        if (this.intimateModel != null && this.intimateModel.getIntimateUser() != null) {
            // A present intimate partner clears the stored intimate tip.
            UserPrefs.INSTANCE.setIntimateTip("");
        }
        // hideClick hides both variants even when partner data is present.
        if (masterUserModel == null || this.intimateModel == null || this.intimateModel.getIntimateUser() == null || hideClick) {
            setIntimateViewSmallShow(false);
            setIntimateViewBigShow(false);
            AppMethodBeat.o(57414);
            return;
        }
        if (this.intimateModel.getShowEffect() == 0) {
            setIntimateViewSmallShow(true);
            setIntimateViewBigShow(false);
            this.vIntimateSmallView.bind(masterUserModel, this.intimateModel);
            if (isHeightVip()) {
                ViewExtKt.setLayoutGravity(this.currentUserAvatarContainer, Gravity.CENTER_HORIZONTAL);
            }
        } else {
            setIntimateViewBigShow(true);
            setIntimateViewSmallShow(false);
            UserModel childUserModel = this.intimateModel.getIntimateUser();
            this.vIntimateAvatarBig.setAvatarBadgeData(childUserModel.avatar, -1, BaseUserModel.CREATOR.getPendantUrl(childUserModel), BaseUserModel.CREATOR.getPendantType(childUserModel), BaseUserModel.CREATOR.getPendantWebpUrl(childUserModel, true));
            this.tvIntimateLevelBig.setText(String.valueOf(this.intimateModel.getIntimacyLevel()));
            // The shadow colour depends on relationship types 1 to 4; any other value keeps -1,
            // which as an ARGB int is opaque white.
            int color = -1;
            int relationShip = this.intimateModel.getRelationShip();
            if (relationShip == 1) {
                color = ResourceUtils.getColor(R.color.rt);
            } else if (relationShip == 2) {
                color = ResourceUtils.getColor(R.color.rq);
            } else if (relationShip == 3) {
                color = ResourceUtils.getColor(R.color.rr);
            } else if (relationShip == 4) {
                color = ResourceUtils.getColor(R.color.rs);
            }
            // Shadow radius and offsets come from integer resources; the background image arrives
            // later, asynchronously, through loadIntimateBg.
            this.tvIntimateLevelBig.setShadowLayer(ResourceUtils.getInteger(R.integer.a6), ResourceUtils.getInteger(R.integer.a4), ResourceUtils.getInteger(R.integer.a5), color);
            loadIntimateBg(this.tvIntimateLevelBig.getContext(), this.intimateModel);
            if (isHeightVip()) {
                ViewExtKt.setLayoutGravity(this.currentUserAvatarContainer, Gravity.START);
            }
        }
        resetAvatarLayoutParams();
        AppMethodBeat.o(57414);
    }

    /**
     * Toggles only the small intimate view, between VISIBLE and GONE.
     */
    private void setIntimateViewSmallShow(boolean show) {
        AppMethodBeat.i(57419);
        if (show) {
            this.vIntimateSmallView.setVisibility(View.VISIBLE);
        } else {
            this.vIntimateSmallView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(57419);
    }

    /**
     * The four big-variant views, including the click target, are always shown or hidden together.
     */
    private void setIntimateViewBigShow(boolean show) {
        AppMethodBeat.i(57421);
        if (show) {
            this.vIntimateAvatarBig.setVisibility(View.VISIBLE);
            this.tvIntimateLevelBig.setVisibility(View.VISIBLE);
            this.ivIntimateLevelBg.setVisibility(View.VISIBLE);
            this.vIntimateClickLayout.setVisibility(View.VISIBLE);
        } else {
            this.vIntimateAvatarBig.setVisibility(View.GONE);
            this.tvIntimateLevelBig.setVisibility(View.GONE);
            this.ivIntimateLevelBg.setVisibility(View.GONE);
            this.vIntimateClickLayout.setVisibility(View.GONE);
        }
        AppMethodBeat.o(57421);
    }

    /**
     * Does nothing when both background URLs are empty. Otherwise it blocks on Glide loads on the
     * io scheduler and hands each emitted drawable to setIntimateLevelBackground on the main
     * thread. Errors go to an empty consumer and are dropped.
     */
    private void loadIntimateBg(final Context context, final ProfileIntimateModel intimateModel) {
        AppMethodBeat.i(57426);
        if (TextUtils.isEmpty(intimateModel.getDynamicLevelBackground()) && TextUtils.isEmpty(intimateModel.getStaticLevelBackground())) {
            AppMethodBeat.o(57426);
        } else {
            // Emits the dynamic background if it loads, otherwise the static one followed by a retry of the dynamic one.
            addDispose(io.reactivex.Observable.<Drawable>create(emitter -> {
                Drawable cachedDynamicBack = null;
                Drawable loadedDynamicBack = null;
                AppMethodBeat.i(57535);
                try {
                    // onlyRetrieveFromCache turns this into a cache probe: a miss makes get()
                    // throw, the catch swallows it, and cachedDynamicBack stays null.
                    cachedDynamicBack = GlideHelper.withContext(context).asDrawable().load(intimateModel.getDynamicLevelBackground()).onlyRetrieveFromCache(true).submit().get();
                } catch (Exception e) {
                }
                // A cache hit ends the stream at once without touching the static image.
                if (cachedDynamicBack != null) {
                    emitter.onNext(cachedDynamicBack);
                    emitter.onComplete();
                    AppMethodBeat.o(57535);
                    return;
                }
                // Like the two dynamic loads, a failure here leaves staticBack null, and the
                // dynamic retry still runs.
                Drawable staticBack = null;
                try {
                    staticBack = GlideHelper.withContext(context).asDrawable().load(intimateModel.getStaticLevelBackground()).submit().get();
                } catch (Exception e1) {
                }
                // The static image is emitted before the blocking dynamic download, so it shows in
                // the meantime and is replaced if that download succeeds.
                if (staticBack != null) {
                    emitter.onNext(staticBack);
                }
                try {
                    loadedDynamicBack = GlideHelper.withContext(context).asDrawable().load(intimateModel.getDynamicLevelBackground()).submit().get();
                } catch (Exception e2) {
                }
                if (loadedDynamicBack != null) {
                    emitter.onNext(loadedDynamicBack);
                } else if (staticBack == null) {
                    emitter.onError(new IllegalArgumentException(""));
                    AppMethodBeat.o(57535);
                    return;
                }
                emitter.onComplete();
                AppMethodBeat.o(57535);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(drawable -> setIntimateLevelBackground(drawable), throwable -> {
            }));
            AppMethodBeat.o(57426);
        }
    }

    /**
     * Animated WebP drawables from Glide do not play until started, so start is called after the
     * drawable is set.
     */
    private void setIntimateLevelBackground(Drawable drawable) throws Exception {
        AppMethodBeat.i(57530);
        this.ivIntimateLevelBg.setImageDrawable(drawable);
        if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).start();
        }
        AppMethodBeat.o(57530);
    }

    /**
     * Opens the partner's profile when a partner is known; the click is tracked even when none is
     * set.
     */
    private void onIntimateAvatarClick(View view) {
        AppMethodBeat.i(57539);
        ProfileIntimateModel profileIntimateModel = this.intimateModel;
        if (profileIntimateModel != null && profileIntimateModel.getIntimateUser() != null) {
            LinkRouter.INSTANCE.openWithDefault(view.getContext(), DeepLinkUtils.getProfileInfoUrl(profileIntimateModel.getIntimateUser().userID));
        }
        AppEventLogger.getInstance().trackClick("profile", "Intimate_avatar_2", null, getLogIntimateParams());
        AppMethodBeat.o(57539);
    }

    /**
     * Opens the special-relation page for the displayed user, not for the partner; the click is
     * tracked whether or not a user is set.
     */
    private void onIntimateGradeClick(View view) {
        AppMethodBeat.i(57543);
        BaseUserModel mine = this.mUserBean;
        if (mine != null) {
            LinkRouter.INSTANCE.openWithDefault(view.getContext(), DeepLinkUtils.getSpecialRelationUrl(mine.userID));
        }
        AppEventLogger.getInstance().trackClick("profile", "Intimate_grade", null, getLogIntimateParams());
        AppMethodBeat.o(57543);
    }

    /**
     * Replaces whichever album the layout has with a fixed drawable set as the view's background,
     * not its image. It also pauses the video and clears its source, and marks the avatar with a
     * border and a badge drawable.
     */
    public void showUserBannedAlumBg() {
        AppMethodBeat.i(57434);
        if (this.mMvController != null) {
            this.mAbmAlbum.setVisibility(View.GONE);
            this.mIvBackground.setVisibility(View.VISIBLE);
            this.mIvBackground.setBackground(ResourceUtils.getDrawable(R.drawable.cna));
        }
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.pausePlayback();
            this.mVavAlbum.setVideoSource(null);
        }
        this.mImgAvatar.setBorder(R.color.a5w, 1.0f);
        this.mImgAvatar.setBadgeData(ResourceUtils.getDrawable(R.drawable.cn_));
        AppMethodBeat.o(57434);
    }

    /**
     * Handles the album the same way as showUserBannedAlumBg, but uses a solid colour and leaves
     * the avatar unchanged.
     */
    public void cleanAlbum() {
        AppMethodBeat.i(57430);
        if (this.mMvController != null) {
            this.mAbmAlbum.setVisibility(View.GONE);
            this.mIvBackground.setVisibility(View.VISIBLE);
            this.mIvBackground.setBackgroundColor(ResourceUtils.getColor(R.color.cw));
        }
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.pausePlayback();
            this.mVavAlbum.setVideoSource(null);
        }
        AppMethodBeat.o(57430);
    }

    /**
     * Does nothing in the height-VIP layout, which has no controller.
     */
    public void pauseMv() {
        AppMethodBeat.i(57383);
        AlbumController albumController = this.mMvController;
        if (albumController != null) {
            albumController.pause();
        }
        AppMethodBeat.o(57383);
    }

    /**
     * Counterpart of pauseMv, also called from onResume and from onHiddenChanged when the fragment
     * is shown.
     */
    public void resumeMv() {
        AppMethodBeat.i(57382);
        AlbumController albumController = this.mMvController;
        if (albumController != null) {
            albumController.resume();
        }
        AppMethodBeat.o(57382);
    }

    /**
     * A set config wins even when it says false and the argument said true. Example: config null
     * and argument true gives true; config returning false and argument true gives false; neither
     * present gives false.
     */
    public boolean isHeightVip() {
        AppMethodBeat.i(57492);
        UserHeightVipProfileConfig userHeightVipProfileConfig = this.mHeightVipConfig;
        if (userHeightVipProfileConfig != null) {
            boolean showHeightVip = userHeightVipProfileConfig.showHeightVip();
            AppMethodBeat.o(57492);
            return showHeightVip;
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean(KEY_IS_HEIGHT_VIP, false)) {
            AppMethodBeat.o(57492);
            return true;
        }
        AppMethodBeat.o(57492);
        return false;
    }

    /**
     * Public wrapper that lets the host start the height-VIP video directly.
     */
    public void playHeightVipVideo() {
        AppMethodBeat.i(57494);
        playVipVideo();
        AppMethodBeat.o(57494);
    }

    /**
     * Public wrapper that lets the host pause the height-VIP video directly.
     */
    public void stopHeightVipVideo() {
        AppMethodBeat.i(57497);
        pauseVipVideo();
        AppMethodBeat.o(57497);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Subscribes to four events: avatar pendant, album start, album photo deletion and decoration
     * activation. Only the last is composed with CacheTransformers.defaultTransformer.
     */
    private void registerRxBusEvent() {
        AppMethodBeat.i(57468);
        addDispose(RxEventBus.getInstance().observe(ProfileText.class).subscribe(event -> onAvatarPendantEvent(event)));
        addDispose(RxEventBus.getInstance().observe(UserAlbumEvent.class).subscribe(event -> onAlbumStartEvent(event)));
        addDispose(RxEventBus.getInstance().observe(UserAlbumPhotosEvent.class).subscribe(event -> onAlbumDeleteEvent(event)));
        addDispose(RxEventBus.getInstance().observe(AvatarDecorationActivationEvent.class).compose(CacheTransformers.defaultTransformer()).subscribe(event -> onLevelRewardEvent(event)));
        AppMethodBeat.o(57468);
    }

    /**
     * Swaps in the locally cached avatar path while keeping the displayed user's pendant; the
     * event is skipped while the fragment is not attached.
     */
    private void onAvatarPendantEvent(ProfileText event) throws Exception {
        AppMethodBeat.i(57513);
        if (isAdded()) {
            BadgeAvatarView badgeAvatarView = this.mImgAvatar;
            String avatarPath = event.avatarCachePath;
            Integer badgeId = -1;
            badgeAvatarView.setAvatarBadgeData(avatarPath, badgeId, BaseUserModel.CREATOR.getPendantUrl(this.mUserBean), BaseUserModel.CREATOR.getPendantType(this.mUserBean), BaseUserModel.CREATOR.getPendantWebpUrl(this.mUserBean, true));
        }
        AppMethodBeat.o(57513);
    }

    /**
     * Null events are ignored; an event carrying a null album reaches startPlayAlbum, which stops
     * any running playback.
     */
    private void onAlbumStartEvent(UserAlbumEvent event) throws Exception {
        AppMethodBeat.i(57511);
        if (event != null) {
            startPlayAlbum(event.getAlbum());
        }
        AppMethodBeat.o(57511);
    }

    /**
     * With photos and a controller: a stopped controller is given the album and started without
     * looping, while a running one gets the photos appended so playback continues. A null or empty
     * album stops a running controller instead.
     */
    private void startPlayAlbum(UserAlbum album) {
        AppMethodBeat.i(57476);
        if (album != null && album.hasPhotos() && this.mMvController != null) {
            if (!this.mMvController.isPlaying()) {
                Logger.warningTagged("album", "me start album......" + album.photos.size());
                this.mMvController.setAlbum(album);
                this.mMvController.setLoop(false);
                this.mMvController.start();
            } else {
                Logger.warningTagged("album", "me append album......" + album.photos.size());
                this.mMvController.appendAlbum(album);
            }
        } else {
            AlbumController albumController = this.mMvController;
            if (albumController != null && albumController.isPlaying()) {
                this.mMvController.stop();
            }
        }
        AppMethodBeat.o(57476);
    }

    /**
     * The own profile uses loadOwnAlbum; other users are loaded by id with a null tag. The
     * callback ignores the result and fromCache flags and passes whatever album comes back to
     * startPlayAlbum.
     */
    private void loadUserAlbum() {
        AppMethodBeat.i(57471);
        if (this.mMvLoading) {
            AppMethodBeat.o(57471);
            return;
        }
        if (this.mUserBean != null) {
            this.mMvLoading = true;
            UserAlbumLoader.AlbumLoadCallback<Void> callback = (result, fromCache, userAlbum, requestId, extra) -> onAlbumLoaded(result, fromCache, userAlbum, requestId, extra);
            if (TextUtils.equals(this.mUserBean.userID, UserManager.instance.getCurrentUserId())) {
                UserAlbumLoader.loadOwnAlbum(callback);
            } else {
                UserAlbumLoader.loadUserAlbumWithTag(this.mUserBean.userID, null, callback);
            }
        }
        AppMethodBeat.o(57471);
    }

    /**
     * The loading flag is cleared after startPlayAlbum returns, so the next setUserBean can start
     * a new load.
     */
    private void onAlbumLoaded(boolean result, boolean fromCache, UserAlbum album, int requestId, Void extra) {
        AppMethodBeat.i(57504);
        startPlayAlbum(album);
        this.mMvLoading = false;
        AppMethodBeat.o(57504);
    }

    /**
     * Removes the deleted photos from the running album; this does nothing in the height-VIP
     * layout.
     */
    private void onAlbumDeleteEvent(@NonNull UserAlbumPhotosEvent event) {
        AppMethodBeat.i(57481);
        if (this.mMvController != null) {
            this.mMvController.removePhotos(event.getPhotos());
        }
        AppMethodBeat.o(57481);
    }

    /**
     * Skips all work while detached. With no user, it draws the empty state: a blank avatar and
     * hidden medals, name, guardian frame and verification badge. With a user, it fills the
     * avatar, name row, noble styling, long-press copy and verification badge.
     */
    private void refreshLayout() {
        AppMethodBeat.i(57447);
        if (isAdded()) {
            // The room label is hidden first and shown again only for usher type "0" or "1", and
            // only on someone else's profile.
            this.tvRoom.setVisibility(View.GONE);
            if (this.mUsherBean != null && this.mUserBean != null && !UserManager.instance.isCurrentUser(this.mUserBean.userID)) {
                if ("0".equals(this.mUsherBean.type)) {
                    this.tvRoom.setVisibility(View.VISIBLE);
                    this.tvRoom.setBackgroundResource(R.drawable.cll);
                    this.tvRoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cfp, 0, 0, 0);
                    this.tvRoom.setText(R.string.yc);
                } else if ("1".equals(this.mUsherBean.type)) {
                    this.tvRoom.setVisibility(View.VISIBLE);
                    this.tvRoom.setText(R.string.y4);
                    this.tvRoom.setBackgroundResource(R.drawable.clk);
                    this.tvRoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cfq, 0, 0, 0);
                }
            }
            // The tail-light config is parsed once; a later change in preferences is not picked up
            // while this fragment instance lives.
            if (this.tailLightWeightMap == null && !TextUtils.isEmpty(AppPreferences.INSTANCE.getTailLightWeightConfig())) {
                this.tailLightWeightMap = (Map) new Gson().fromJson(AppPreferences.INSTANCE.getTailLightWeightConfig(), HashMap.class);
            }
            if (this.mUserBean == null) {
                this.mImgAvatar.setAvatarWithBadge("", -1, "", 0);
                this.mGuardianAngelLayout.setVisibility(View.GONE);
                this.mIvBackground.setBackground(null);
                this.mMedalRecyclerView.setVisibility(View.GONE);
                this.mTvUserName.setVisibility(View.GONE);
                this.verifiedView.setVisibility(View.GONE);
            } else {
                // Sets only the medal strip's visibility; its adapter is built separately by
                // initMedalView.
                if (CollectionUtils.isCollectionEmpty(this.mMedalList)) {
                    this.mMedalRecyclerView.setVisibility(View.GONE);
                } else {
                    this.mMedalRecyclerView.setVisibility(View.VISIBLE);
                }
                this.mTvUserName.setVisibility(View.VISIBLE);
                if (this.mUserBean.angelsInfo == null || this.mUserBean.angelsInfo.userId == null) {
                    this.mGuardianAngelLayout.setVisibility(View.GONE);
                } else {
                    this.mGuardianAngelLayout.setVisibility(View.GONE);
                }
                BadgeAvatarView badgeAvatarView = this.mImgAvatar;
                String avatarUrl = this.mUserBean.avatar;
                Integer badgeId = -1;
                badgeAvatarView.setAvatarBadgeData(avatarUrl, badgeId, BaseUserModel.CREATOR.getPendantUrl(this.mUserBean), BaseUserModel.CREATOR.getPendantType(this.mUserBean), BaseUserModel.CREATOR.getPendantWebpUrl(this.mUserBean, true));
                // Avatar margins depend on whether the user has a pendant, so they are reset after
                // the avatar data is applied.
                resetAvatarLayoutParams();
                this.mTvUserName.setName(this.mUserBean.stageName);
                ProfileUserNameView profileUserNameView = this.mTvUserName;
                BaseUserModel baseUserModel = this.mUserBean;
                int userLevel = baseUserModel.userLevel;
                int vipLevelValue = baseUserModel.getVipLevelValue();
                AnchorLevelModel anchorLevelModel = this.mUserBean.anchorLevelModel;
                // When the user has no anchor level model, the anchor icon URL falls back to empty
                // and the open flag to false.
                profileUserNameView.setUserInfo(userLevel, vipLevelValue, anchorLevelModel != null ? anchorLevelModel.levelIconUrl : "", anchorLevelModel != null && anchorLevelModel.isOpenAnchorLevel, this.mUserBean.tailLightEntry, this.tailLightWeightMap, this.mUserBean.family, isHeightVip());
                BaseUserModel baseUserModel2 = this.mUserBean;
                // Noble styling needs isNoble, isNobleVisiable and a noble model. The gradient
                // then reads userNameColorModel without a null check, so a user who passes these
                // checks must carry one.
                if (baseUserModel2.isNoble && baseUserModel2.isNobleVisiable) {
                    NobleUserModel nobleUserModel = baseUserModel2.nobleUserModel;
                    if (nobleUserModel != null) {
                        this.mTvUserName.setNobleUserImg(nobleUserModel.nobleImage);
                        ProfileUserNameView profileUserNameView2 = this.mTvUserName;
                        UserNameColorModel userNameColorModel = this.mUserBean.userNameColorModel;
                        profileUserNameView2.setGradientColors(userNameColorModel.baseColor, userNameColorModel.lightColor);
                        this.mTvUserName.setColorAnimationStart(true);
                        Logger.verboseTagged(TAG, "init setColorAnimationStart:true");
                    }
                } else {
                    // Clears the noble image and animation, so redrawing a non-noble user drops
                    // any earlier noble styling.
                    this.mTvUserName.setNobleUserImg("");
                    this.mTvUserName.setColorAnimationStart(false);
                }
                // This handler checks the signed-in user's anchor level, not the displayed user's.
                // An open level leads to the broadcaster level page; otherwise it leads to the
                // level task page.
                this.mTvUserName.setOnAnchorLevelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(57332);
                        UserManager userManager = UserManager.instance;
                        AdvanceUserModel currentUser = userManager.getCurrentUser();
                        if (currentUser != null && currentUser.anchorLevelModel != null && currentUser.anchorLevelModel.isOpenAnchorLevel) {
                            LiveRouter2.jumpToBroadcasterLevel(OverviewFragment.this.getActivity(), UserManager.instance.getCurrentUserId());
                        } else {
                            LiveRouter2.jumpToBroadcasterLevelTask(OverviewFragment.this.getActivity(), userManager.getCurrentUserId());
                        }
                        AppMethodBeat.o(57332);
                    }
                });
                // Copies the sid only when it is positive, shows a toast and logs through
                // recordCopy. It returns false, so the long click is not consumed.
                this.mTvUserName.setNameAndSidLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        AppMethodBeat.i(57330);
                        if (OverviewFragment.this.mUserBean.sid > 0) {
                            ResourceUtils.copyToClipboard(ResourceUtils.getString(R.string.byh), String.valueOf(OverviewFragment.this.mUserBean.sid));
                            ToastUtils.showShort(String.format(ResourceUtils.getString(R.string.cpd), ResourceUtils.getString(R.string.byh)));
                            OverviewFragment.this.recordCopy();
                        }
                        AppMethodBeat.o(57330);
                        return false;
                    }
                });
                final VerifiedInfoModel verifiedInfoModel = this.mUserBean.verifiedInfo;
                // New params are built on every refresh. The 14 px bottom margin applies when the
                // user has no verification info or has no medals.
                LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (StringUtils.isEmpty(BaseUserModel.CREATOR.getPendantUrl(this.mUserBean))) {
                    nameViewParams.setMargins(0, 0, 0, 0);
                } else {
                    nameViewParams.setMargins(0, 0, 0, 0);
                }
                if (verifiedInfoModel == null || CollectionUtils.isCollectionEmpty(this.mMedalList)) {
                    nameViewParams.setMargins(0, 0, 0, 14);
                    this.mTvUserName.setLayoutParams(nameViewParams);
                }
                this.mTvUserName.setLayoutParams(nameViewParams);
                // Without verification info, the badge hides. With it, tapping the badge opens the
                // description URL; tapping the icon shows the text dialog when
                // supportShowBriefText is true and otherwise opens the same URL.
                if (verifiedInfoModel == null) {
                    this.verifiedView.setVisibility(View.GONE);
                } else {
                    this.verifiedView.setVisibility(View.VISIBLE);
                    this.verifiedView.setVerifiedData(verifiedInfoModel.getDescLabelsText(), verifiedInfoModel.verifiedType, verifiedInfoModel.getIcon());
                    this.verifiedView.setOnClickListener(view -> {
                        AppMethodBeat.i(57526);
                        LinkRouter.INSTANCE.openWithDefault(view.getContext(), verifiedInfoModel.getDescUrl());
                        AppMethodBeat.o(57526);
                    });
                    if (verifiedInfoModel.supportShowBriefText()) {
                        this.verifiedView.setIconClickListener(view -> onVerifiedIconClick(view));
                    } else {
                        this.verifiedView.setIconClickListener(view -> {
                            AppMethodBeat.i(57519);
                            LinkRouter.INSTANCE.openWithDefault(view.getContext(), verifiedInfoModel.getDescUrl());
                            AppMethodBeat.o(57519);
                        });
                    }
                }
            }
        }
        AppMethodBeat.o(57447);
    }

    /**
     * Pulls the user's avatar container toward the start with a negative start margin and gives
     * the big intimate avatar the same negative end margin, or zeroes both. Both are zeroed when
     * there is no big effect and the layout is height-VIP or the user has a pendant. Example:
     * standard layout, no pendant, qs of 20 px gives both a -20 px margin.
     */
    private void resetAvatarLayoutParams() {
        AppMethodBeat.i(57450);
        FrameLayout frameLayout = this.mFlytAvatar;
        if (frameLayout == null) {
            AppMethodBeat.o(57450);
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        boolean noPendant = StringUtils.isEmpty(BaseUserModel.CREATOR.getPendantUrl(this.mUserBean));
        // The pull distance uses the qs dimension without a pendant and the qt dimension with one.
        int margin2 = noPendant ? ResourceUtils.getDimensionPixelSize(R.dimen.qs) : ResourceUtils.getDimensionPixelSize(R.dimen.qt);
        if (noPendant) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = 0;
        }
        boolean showBigEffect = true;
        // showBigEffect holds only in the height-VIP layout with an intimate model whose
        // showBigEffect is true.
        if (!isHeightVip() || this.intimateModel == null || !this.intimateModel.showBigEffect()) {
            showBigEffect = false;
        }
        if (!showBigEffect && (!isHeightVip() ? !noPendant : isHeightVip())) {
            ViewExtKt.setMarginsRelative(this.currentUserAvatarContainer, 0, 0, 0, 0);
            ViewExtKt.setMarginsRelative(this.vIntimateAvatarBig, 0, 0, 0, 0);
        } else {
            ViewGroup viewGroup = this.currentUserAvatarContainer;
            int pullMargin = -margin2;
            ViewExtKt.setMarginsRelative(viewGroup, pullMargin, 0, 0, 0);
            ViewExtKt.setMarginsRelative(this.vIntimateAvatarBig, 0, 0, pullMargin, 0);
        }
        frameLayout.setLayoutParams(params);
        AppMethodBeat.o(57450);
    }

    private void recordCopy() {
        AppMethodBeat.i(57453);
        if (this.mUserBean == null) {
            AppMethodBeat.o(57453);
            return;
        }
        BaseUserModel currentUser = UserManager.instance.getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        // self is 1 when the signed-in user's sid equals the displayed sid, else 0; the sid itself
        // is sent as the tracked element.
        if (currentUser != null && currentUser.sid == this.mUserBean.sid) {
            params.put("self", 1);
        } else {
            params.put("self", 0);
        }
        AppEventLogger.getInstance().trackClick("you", String.valueOf(this.mUserBean.sid), null, params);
        AppMethodBeat.o(57453);
    }

    /**
     * Builds MEDAL_SIZE blank slots, overlays the medal list in order, then chooses the owner or
     * viewer display set. setMedalBean may call this before the view is bound. The resulting
     * exception is caught and logged, and onViewCreated calls it again for a non-empty list.
     */
    private void initMedalView() {
        AppMethodBeat.i(57457);
        try {
            MedalDataEntity[] entities = new MedalDataEntity[MEDAL_SIZE];
            for (int i = 0; i < MEDAL_SIZE; i++) {
                entities[i] = new MedalDataEntity();
            }
            // In MainActivity or ProfileActivity, an empty list hides the strip and skips building
            // an adapter.
            if ((getActivity() instanceof MainActivity || getActivity() instanceof ProfileActivity)
                    && CollectionUtils.isCollectionEmpty(this.mMedalList)) {
                this.mMedalRecyclerView.setVisibility(View.GONE);
                AppMethodBeat.o(57457);
                return;
            }
            this.mMedalRecyclerView.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isCollectionEmpty(this.mMedalList)) {
                // Example: two medals fill slots 0 and 1, and slots 2 to 4 stay blank.
                for (int i = 0; i < this.mMedalList.size(); i++) {
                    entities[i] = this.mMedalList.get(i);
                }
            }
            List<Object> list = new ArrayList<>();
            boolean editable;
            if (getActivity() instanceof ProfileMedalActivity && UserManager.instance.isCurrentUser(this.mUserBean.userID)) {
                // The owner editing medals sees every slot, including empty ones.
                for (int i = 0; i < MEDAL_SIZE; i++) {
                    // With no medals, each slot is refilled with a blank; when medals exist, this
                    // loop changes nothing.
                    if (CollectionUtils.isCollectionEmpty(this.mMedalList)) {
                        entities[i] = new MedalDataEntity();
                    }
                }
                list.clear();
                list.addAll(Arrays.asList(entities));
                editable = true;
            } else {
                // Viewers see only slots that have an image URL, so blank slots drop out. For
                // medals A and B plus three blanks, the list holds A and B.
                for (int i = 0; i < MEDAL_SIZE; i++) {
                    if (entities[i] != null && !StringUtils.isEmpty(entities[i].getImgUrl())) {
                        list.add(entities[i]);
                    }
                }
                editable = false;
            }
            // A new adapter per call, keyed by the displayed user's id; the edit state decides how
            // its slots render.
            this.mMedalShowListAdapter = new MedalShowListAdapter(this.mUserBean.userID);
            this.mMedalShowListAdapter.setEditState(editable);
            this.mMedalShowListAdapter.setData(list);
            this.mMedalRecyclerView.setAdapter(this.mMedalShowListAdapter);
            this.mMedalShowListAdapter.setOnItemClickListener(holder -> onMedalItemClick(holder));
            // The strip scrolls horizontally.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.mMedalRecyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        AppMethodBeat.o(57457);
    }

    /**
     * For the owner in ProfileMedalActivity, a filled slot is emptied, unequipped and reported,
     * and the item is redrawn. Other activities open the medal page; a non-owner inside
     * ProfileMedalActivity gets no action.
     */
    private void onMedalItemClick(MedalShowListComponent.ViewHolder holder) {
        AppMethodBeat.i(57516);
        if (this.mUserBean == null) {
            AppMethodBeat.o(57516);
            return;
        }
        if (getActivity() instanceof ProfileMedalActivity && UserManager.instance.isCurrentUser(this.mUserBean.userID)) {
            MedalDataEntity entity = (MedalDataEntity) this.mMedalShowListAdapter.getData().get(holder.getAdapterPosition());
            if (!StringUtils.isEmpty(entity.getImgUrl())) {
                entity.setHasEquip(Boolean.FALSE);
                entity.setImgUrl("");
                this.mMedalAnimationCallBack.updateMedalEnquipState(entity);
            }
            this.mMedalShowListAdapter.updateCurrentItemState(entity, true);
            // The animation callback receives true when the holder shows its item background but
            // neither the medal background nor the add image.
            if (holder.getItemBackground().getVisibility() == View.VISIBLE && holder.getMedalImageShowbg().getVisibility() == View.GONE
                    && holder.getMedalAddImage().getVisibility() == View.GONE) {
                this.mMedalAnimationCallBack.onMedalAnimationStart(true);
            } else {
                this.mMedalAnimationCallBack.onMedalAnimationStart(false);
            }
        } else if (!(getActivity() instanceof ProfileMedalActivity)) {
            LinkRouter.INSTANCE.openWithDefault(getActivity(), DeepLinkUtils.getProfileMedalUrl(this.mUserBean.userID));
        }
        AppMethodBeat.o(57516);
    }

    /**
     * Requires initMedalView to have created the adapter first.
     */
    @NonNull
    public int[] getMedalItemLocationInWindow() {
        AppMethodBeat.i(57462);
        int[] medalLocationInWindow = this.mMedalShowListAdapter.getItemLocationInWindow();
        AppMethodBeat.o(57462);
        return medalLocationInWindow;
    }

    /**
     * Asks the adapter to record the item's window location; null-checked, unlike the getter
     * above.
     */
    public void updateMedalItemLocationInWindow() {
        AppMethodBeat.i(57465);
        MedalShowListAdapter medalShowListAdapter = this.mMedalShowListAdapter;
        if (medalShowListAdapter != null) {
            medalShowListAdapter.setItemLocationInWindow();
        }
        AppMethodBeat.o(57465);
    }

    /**
     * Stores the list and renders it at once; onViewCreated renders again if the view was not
     * bound yet and the list is non-empty.
     */
    public void setMedalBean(List<MedalDataEntity> medalBean) {
        AppMethodBeat.i(57436);
        this.mMedalList = medalBean;
        initMedalView();
        AppMethodBeat.o(57436);
    }

    public void setMedalAnimationListener(MedalAnimationCallback callback) {
        this.mMedalAnimationCallBack = callback;
    }

    /**
     * An active decoration shows the pendant URL; an inactive one passes an empty pendant URL but
     * keeps the pendant type.
     */
    private void onLevelRewardEvent(AvatarDecorationActivationEvent event) throws Exception {
        AppMethodBeat.i(57507);
        Integer badgeId = -1;
        if (event.isActive) {
            BadgeAvatarView badgeAvatarView = this.mImgAvatar;
            String avatarUrl = this.mUserBean.avatar;
            badgeAvatarView.setAvatarBadgeData(avatarUrl, badgeId, BaseUserModel.CREATOR.getPendantUrl(this.mUserBean), BaseUserModel.CREATOR.getPendantType(this.mUserBean), BaseUserModel.CREATOR.getPendantWebpUrl(this.mUserBean, true));
        } else {
            this.mImgAvatar.setAvatarWithBadge(this.mUserBean.avatar, badgeId, "", BaseUserModel.CREATOR.getPendantType(this.mUserBean));
        }
        AppMethodBeat.o(57507);
    }

    /**
     * Maps verifiedType to a dialog title: null, 2, 4 and unknown values share one string, 1 and 3
     * share another, and 5 has a third.
     */
    public String getVerifyTitle(VerifiedInfoModel verifiedInfoModel) {
        AppMethodBeat.i(57488);
        if (verifiedInfoModel.verifiedType == null) {
            String title = ResourceUtils.getString(R.string.c5p);
            AppMethodBeat.o(57488);
            return title;
        }
        String proposeText = "";
        switch (verifiedInfoModel.verifiedType.intValue()) {
            case 1:
                ResourceUtils.getString(R.string.c4p);
                proposeText = ResourceUtils.getString(R.string.c5m);
                break;
            case 2:
            case 4:
            default:
                proposeText = ResourceUtils.getString(R.string.c5p);
                break;
            case 3:
                proposeText = ResourceUtils.getString(R.string.c5m);
                break;
            case 5:
                proposeText = ResourceUtils.getString(R.string.c5a);
                break;
        }
        AppMethodBeat.o(57488);
        return proposeText;
    }

    /**
     * Uses the same type grouping as getVerifyTitle, but returns the dialog body text.
     */
    public String getVerifyContent(VerifiedInfoModel verifyModel) {
        AppMethodBeat.i(57490);
        if (verifyModel.verifiedType == null) {
            String content = ResourceUtils.getString(R.string.c5o);
            AppMethodBeat.o(57490);
            return content;
        }
        String text = "";
        switch (verifyModel.verifiedType.intValue()) {
            case 1:
                ResourceUtils.getString(R.string.c4o);
                text = ResourceUtils.getString(R.string.c5l);
                break;
            case 2:
            case 4:
            default:
                text = ResourceUtils.getString(R.string.c5o);
                break;
            case 3:
                text = ResourceUtils.getString(R.string.c5l);
                break;
            case 5:
                text = ResourceUtils.getString(R.string.c5_);
                break;
        }
        AppMethodBeat.o(57490);
        return text;
    }

    /**
     * The icon click always builds the dialog from the current mUserBean, not from the model
     * captured when the listener was set.
     */
    private void onVerifiedIconClick(View v) {
        AppMethodBeat.i(57522);
        showVerifyInfoDialog(this.mUserBean);
        AppMethodBeat.o(57522);
    }

    /**
     * Returns quietly when there is no user, no verification info, or the activity is gone. The
     * dialog is shown only if the activity is still alive once it has been built.
     */
    private void showVerifyInfoDialog(UserModel userModel) {
        AppMethodBeat.i(57485);
        if (userModel == null) {
            AppMethodBeat.o(57485);
            return;
        }
        VerifiedInfoModel verifyModel = userModel.verifiedInfo;
        if (verifyModel == null) {
            AppMethodBeat.o(57485);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            AppMethodBeat.o(57485);
            return;
        }
        // Tracking happens before the dialog is built, so it is recorded even when show is
        // skipped.
        ProfileTracker.trackVerified("profile", StateManager.getInstance().getCurrentSourceName(), verifyModel.verifiedType);
        SMAlertDialog dialog = DialogUtils.createTextDialog(activity, getVerifyTitle(verifyModel), getVerifyContent(verifyModel), ResourceUtils.getString(R.string.feed_a3), (dialogInterface, which) -> {
            AppMethodBeat.i(57501);
            dialogInterface.dismiss();
            AppMethodBeat.o(57501);
        });
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show();
        }
        AppMethodBeat.o(57485);
    }

    /**
     * Hides the static image and plays the fetched file; if the video view has already been
     * released, only the hide takes effect.
     */
    private void playBackgroundVideo(String videoPath) {
        AppMethodBeat.i(57537);
        this.mIvBackground.setVisibility(View.GONE);
        OverviewVideoAnimationView overviewVideoAnimationView = this.mVavAlbum;
        if (overviewVideoAnimationView != null) {
            overviewVideoAnimationView.setVideoSource(videoPath);
            this.mVavAlbum.startPlayback();
        }
        AppMethodBeat.o(57537);
    }

    /**
     * Applies only when the event is for the displayed user. It writes the new level into the
     * model as well, so a later refreshLayout keeps it.
     */
    private void onUserLevelUpdate(UserLevelUpdateEvent userLevelUpdateEvent) throws Exception {
        AppMethodBeat.i(57548);
        if (this.mUserBean != null && userLevelUpdateEvent != null) {
            String userId = this.mUserBean.userID;
            if (userId != null && userId.equals(userLevelUpdateEvent.getUserId())) {
                this.mUserBean.userLevel = userLevelUpdateEvent.getLevel();
                this.mTvUserName.setLevel(this.mUserBean.userLevel);
            }
        }
        AppMethodBeat.o(57548);
    }

    /**
     * Sets the name view's VIP level to VIP_LEVEL_1 on any recharge-success event, without
     * checking which profile is shown.
     */
    private void onRechargeVipSuccess(RechargeVIPSuccessEvent rechargeVIPSuccess) throws Exception {
        AppMethodBeat.i(57550);
        this.mTvUserName.setVipLevel(this.VIP_LEVEL_1);
        AppMethodBeat.o(57550);
    }
}
