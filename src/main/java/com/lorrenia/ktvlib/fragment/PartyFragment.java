package com.lorrenia.ktvlib.fragment;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.NoScrollViewPager;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.dialog.KtvQueueTipsDialog;
import com.lorrenia.ktvlib.dialog.KtvShiedAnimDialog;
import com.lorrenia.ktvlib.element.PartyGiftChallengeResultElement;
import com.lorrenia.ktvlib.element.PartyGiftChallengeStartElement;
import com.lorrenia.ktvlib.contract.KtvRoomView;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.presenter.PartyInputPresenter;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.ktvlib.view.KtvResourceView;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.giftanim.RechargeConfigLoader;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.quasato.general.album.AlbumLoadCallback;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.download.TaskPlayManager;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.danmaku.maker.NoticeDanmakuMaker;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.view.LiveWebPageLayout;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;

/**
 * Implements many listener interfaces, so this fragment is itself the callback object for each of
 * those components.
 */
public class PartyFragment extends PartyBaseFragment implements
        PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        LyricSelectFragment.LyricSelectListener, AlbumLoadCallback,
        KTVAudioEffectTrayFragmentDialog.EarBackListener,
        KtvGiftController.UserDataCardListener,
        View.OnLongClickListener,
        KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback, RoomEventHost.RoomEventListener,
        KtvPlayCenterDrawerController.PlayCenterListener {

    /**
     * Public so other classes can reuse the same value.
     */
    public static final String TAG = "PartyFragment";
    /**
     * Action states share one int space and must stay distinct. They are public, so code outside
     * this class can compare against them.
     */
    public static final int ACTION_STATE_INIT = 0;
    public static final int ACTION_STATE_DOWNLOADING = 1;
    public static final int ACTION_STATE_QUEUING = 2;
    public static final int ACTION_STATE_SINGING = 3;
    public static final int ACTION_STATE_COLLAB_READY_SINGING = 4;
    private static final int ANIMATOR_DURATION = 300;
    /**
     * Two different string values, so the two tags cannot be mistaken for each other.
     */
    private static final String TAG_NOQUEUE = "NoQueue";
    private static final String TAG_QUEUE = "Queue";
    private static final String TAG_HALF_CHAT_FRAGMENT = "PartyHalfChatFragment";
    private static final int TIPS_COUNT_LIMIT = 3;
    private static final int MAX_DISPLAY_FAB_QUEUE_COUNT = 99;
    /**
     * 10 * 1000 is 10 000. It is computed in int and widened to long, which holds exactly at this
     * size.
     */
    private static final long HIDE_QUEUE_TIPS_DELAY = 10 * 1000;
    public static final int MAX_HANDLE_MSG_COUNT = 60;
    private static final int MESSAGE_SYNC_DURATION = 1000;
    private static final int MIN_ALBUM_NUM = 2;
    /**
     * Fragment tags in one FragmentManager must be distinct. If two of these strings matched, a
     * lookup by one tag could return the fragment added under the other.
     */
    private static final String FM_TAG_QUEUE_LIST = "fm_tag_queue_list";
    private static final String FM_TAG_NEW_USER_GUIDE = "fm_tag_new_user_guide";
    private static final String FM_TAG_GUARDIAN = "fm_tag_guardian";
    private static final String FM_TAG_BOTTOM_CHANGE_GUIDE = "fm_tag_bottom_change_guide";
    private static final String FM_TAG_STAGE_SET = "fm_tag_set_stage_guide";
    /**
     * 3 * 60 * 1000 is 180 000. The product is computed in int and only then widened to long. A
     * product above Integer.MAX_VALUE (2 147 483 647) would overflow before the widening, so a
     * larger delay needs a long operand in the expression.
     */
    private static final long SHOW_JOIN_FAMILY_TIPS_DELAY = 3 * 60 * 1000;
    @BindView(R2.id.mLytHeader)
    AppBarLayout mLytHeader;
    @BindView(R2.id.tv_party_input_holder)
    View tvPartyInputHolder;
    @BindView(R2.id.iv_more)
    ImageView moreImage;
    @BindView(R2.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R2.id.tv_new_at_message)
    TextView tvNewAtMessage;
    @BindView(R2.id.ll_bottom_bar)
    View mBottomBar;
    @BindView(R2.id.view_recycler_view_guide_line)
    View recyclerViewGuideLine;
    @BindView(R2.id.layout_party_no_queue)
    View layoutPartyNoQueue;
    @BindView(R2.id.queue_view)
    PlayButton queueBtn;
    @BindView(R2.id.recyclerview)
    TypeRecyclerView mRecyclerView;
    @BindView(R2.id.layout_gift)
    View mGiftView;
    @BindView(R2.id.danmakuView)
    DanmakuLayout dmkDanmaku;
    @BindView(R2.id.share_view)
    ImageView mShareViewRoot;
    @BindView(R2.id.imArrow)
    ImageView imArrow;
    @BindView(R2.id.headbar_close)
    View mHeadBarClose;
    @BindView(R2.id.head_view_pager)
    NoScrollViewPager mHeadViewPager;
    @BindView(R2.id.indicator1)
    CircleImageView indicatorImages1;
    @BindView(R2.id.indicator2)
    CircleImageView indicatorImages2;
    @BindView(R2.id.lyt_indicator)
    View lytIndicator;
    @BindView(R2.id.user_task_view)
    UserTaskView mUserTaskView;
    @BindView(R2.id.user_horse_view)
    UserHorseView mUserHorseView;
    @BindView(R2.id.floatActLayout)
    View floatActLayout;
    @BindView(R2.id.btn_family_enter)
    View mFamilyEnter;
    @BindView(R2.id.tv_share_combined)
    View mShareTips;
    @BindView(R2.id.triangle_share_tips)
    View mShareTipsTriangle;
    @BindView(R2.id.ic_recharge_particular_btn)
    RechargeParticularEnterView partyRechargeEnterView;
    @BindView(R2.id.tv_gift_short_cut_combined)
    View mGiftTips;
    @BindView(R2.id.triangle_gift_tips)
    View mGiftTipTriangle;
    @BindView(R2.id.partyGiftChallenge)
    View mGiftChallengeTip;
    @BindView(R2.id.triangle_gift_challenge_tips)
    View mGiftChallengeTipTriangle;
    @BindView(R2.id.ktv_gift_drawer_layout)
    EnhancedRelativeLayout enhancedRelativeLayout;
    @BindView(R2.id.lyt_play_center_button)
    View lytPlayCenterEntrance;
    @BindView(R2.id.partyJoinFans)
    View mJoinFamilyTip;
    @BindView(R2.id.triangleJoinFansTips)
    View mJoinFamilyTipTriangle;
    @BindView(R2.id.ic_play_center)
    View playCenterRedDotView;
    @BindView(R2.id.tv_unread_count)
    TextView tvPlayCenterUnreadCount;

    @BindView(R2.id.fab_layout)
    ViewGroup fabLayout;
    @BindView(R2.id.fab_queue_list_container)
    View fabQueueListContainer;
    @BindView(R2.id.fab_queue_list)
    FloatingActionButton fabQueueList;
    @BindView(R2.id.tv_fab_queue_count)
    TextView tvFabQueueCount;
    @BindView(R2.id.btn_floating_action)
    FloatingActionButton floatingActionButton;

    private KtvSingActionViewHolder mActionViewHolder;
    protected ObjectList mItems;
    protected ObjectList mCacheItems;
    /**
     * Final like the handler below, so it is set during construction and never replaced; it is
     * package-visible rather than private.
     */
    final MultiTypeAdapter mTypeAdapter;
    /**
     * As a final field this must be assigned exactly once on every construction path, or the class
     * does not compile.
     */
    private final CacheFlushHandler mWeakMessageSyncHandler;
    private OnlineQuitDialog onlineQuitDialog;
    @BindView(R2.id.partyPendantView)
    PendantListView partyPendantView;// 挂件相关View
    @BindView(R2.id.rcyContainer)
    ViewGroup rcyContainer;
    /**
     * A ViewStub can be inflated only once. After inflation it is removed from the view tree, so
     * this reference no longer points at a view on screen.
     */
    @BindView(R2.id.web_page_stub)
    ViewStub webPageStub;
    LiveWebPageLayout webPage;
    @BindView(R2.id.send_msg_btn)
    View sendMsgBtn;
    @BindView(R2.id.partyCounterView)
    RPCountDownView countDownV;
    @BindView(R2.id.partyResourceView)
    KtvResourceView partyResourceView;
    @BindView(R2.id.gift_big)
    GiftBigPlayView giftBigPlayView;
    @BindView(R2.id.gift_real_time)
    GiftRealtimePlayView giftRealtimePlayView;
    @BindView(R2.id.partyGiftChallengeStart)
    PartyGiftChallengeStartElement giftChallengeStartElement;
    @BindView(R2.id.partyGiftChallengeResult)
    PartyGiftChallengeResultElement lytGiftChallengeResult;
    @BindView(R2.id.drawerMoreImage)
    ImageView albumBackground;
    @BindView(R2.id.album_cover)
    View albumCover;
    @BindView(R2.id.album_view)
    AlbumView mAlbumView;
    @BindView(R2.id.drawer_more)
    DrawerUnReadTipView moreRedDot;

    @BindView(R2.id.normal_join_msg_layout)
    View normalJoinMsgLayout;
    @BindView(R2.id.text_join_msg)
    LinearGradientTextView normalJoinMsgTvName;
    @BindView(R2.id.view_normal_join_msg)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R2.id.lyt_bottom_control)
    View lytBottomControl;
    @BindView(R2.id.edit_cmt)
    CommentInputView mInputCommentView;
    @BindView(R2.id.root)
    ViewGroup root;
    PartyInputPresenter mPartyInputPresenter;

    /**
     * Nullable, so every use must check for null first.
     */
    @Deprecated
    @Nullable
    private KtvRoomView mPresenter;
    /** 房间的专辑 */
    private UserAlbum mRoomAlbum;
    private KtvQueueTipsDialog queueTipsDialog;
    private AlertDialog mSingFinishDialog;
    private SMAlertDialog mErrorDialog;
    SMAlertDialog mDownloadErrorDialog;
    private BottomSheetDialog mActionDialog;
    KTVAudioEffectTrayFragmentDialog ktvAudioEffectTrayFragmentDialog;
    private AlertDialog mShowMoreDialog;
    private HorseDanmuController mHorsePlayManager;
    private NoticeDanmakuMaker noticeDanmakuMaker;
    private TaskPlayManager mTaskPlayManager;
    private BaseRechargeDialog rechargeDialog;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private RechargeConfigLoader rechargeTaskManager;
    private KtvShiedAnimDialog ktvShiedAnimDialog;
    private KtvFamilyActivityFragment ktvFamilyActivityFragment;
    private Singer latestSoloSinger;
    private Handler mMainHandler;
    private HeadsetPlugReceiver mHeadphoneRec;
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. A flag like this lets teardown skip the call when nothing was registered.
     */
    private boolean mHeadphoneRegistered;
    private boolean mHasHeadphones;
    private RoomTaskBean mRoomTaskBeanCurr;
    private RoomTaskBoxRequestBean mRoomTaskBoxRequestBean;
    private AlbumController mAlbumController;
    private LoadingDialog2 mLoadingDialog;
    HeadPagerAdapter mHeadPagerAdapter;
    BaseSingFragment singFragment;
    /**
     * Both start at 0 until assigned. Code that divides by them or lays out from them before that
     * sees zero.
     */
    private int mActivityWidth, mActivityHeight;
    private KtvGiftController mGiftViewController;
    boolean isShowGiftTips;
    boolean isShowShareTips;
    private int viewPagerHeight;
    private int statusBarHeight;
    private int recyclerViewGuideLineHeight;
    PartyChorusConfirmFragment chorusConfirmFragment;
    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;

    private Fragment mGuideFragment;
    private KtvQueueListDialogFragment queueListDialogFragment;
    /**
     * Holds an int state with no range check at this point. It starts at 0, the same value as
     * ACTION_STATE_INIT.
     */
    private int actionState;
    boolean isShowGiftChallengeTips;
    private boolean isJoinFamilyTipsShowed;
    private boolean isRoomPkMatching;
    private RedEnvelopeMsgBean mRedEnvelopeMsgBean;
    private RPBaseFragment mRPBaseFragment;
    private long pageOpenTime;
    private boolean isSingFragmentShow;

    /**
     * Once a CompositeDisposable is disposed, any disposable added to it later is disposed at
     * once. Work subscribed after that point does not stay alive.
     */
    private CompositeDisposable eventDisposableSet;
    private boolean inProcessing;

    private boolean isOpenKeyboard;// 软键盘弹起时处于打开状态
    // 虚拟键盘配置
    private SoftKeyboardWatcher softKeyboardStateHelper;
    private int numNewMessage;// 新消息 未读数
    private int numNewAtMessage;// 新的@我的消息 未读数
    private int posNewAtMessage;// 新消息 最后一个@我的消息位置
    private SoftKeyboardWatcher.Callback softKeyboardStateListener;
    public boolean isExpanded;// 收起、展开状态
    private int currentPageState;

    ApiSubscriber<RoomExtraBean> loadAlbumCallback;

    private int mProgress;

    /**
     * Handler.removeCallbacks matches by object identity. A posted runnable can only be cancelled
     * through the same instance, so these fields must keep the exact object that was posted.
     */
    private Runnable mHideShareTipRunnable;
    private Runnable mHideGiftChallengeTipRunnable;
    private Runnable mHideJoinFamilyTipRunnable;
    private Runnable mShowJoinFamilyRunnable;
    private Runnable mHideQueueTipsRunnable;
    private Runnable mHideGiftTipRunnable;
}
