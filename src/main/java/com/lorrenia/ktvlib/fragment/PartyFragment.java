/*
 * Drives the party-room screen of the KTV module. It inflates and binds the room layout, builds a
 * PartyPresenter lazily in getPresenter, and carries out the PartyView callbacks that the
 * presenter and the room controllers make. Chat messages reach the screen through
 * notifyDataSetChanged, which moves them from the presenter's binder list into mItems; messages
 * that arrive less than a second after the newest shown one wait in mCacheItems until
 * CacheFlushHandler or the next spaced-out message flushes them. The actionState field (0 idle, 1
 * downloading, 2 queued, 3 singing, 4 chorus confirm) decides what the floating action button
 * does, and the download, queue, sing and chorus methods set it. Bus subscriptions made in
 * onViewCreated keep drawers, unread counts and queued songs up to date, and the lifecycle methods
 * from onCreate to onDestroy register and then release the headset receiver, controllers, dialogs
 * and pending handler tasks.
 */
package com.lorrenia.ktvlib.fragment;

import org.jetbrains.anko.BuildSpannedKt;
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
import com.lorrenia.ktvlib.presenter.CommentInputPresenter;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.ktvlib.view.KtvResourceView;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.giftanim.RechargeConfigLoader;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.FragmentActivity;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.log.KtvLogUploader;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo;
import com.lorrenia.quasato.ktv.bean.RoomOwnerFamilyInfo;
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.PartyChorusJoinDialogActivity;
import com.lorrenia.ktvlib.SingCountDownActivity;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendGuideBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.online.model.GiftPlayData;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.event.RoomRelationEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.live.drawer.group.DrawerGroupEvent;
import com.lorrenia.live.drawer.group.DrawerGroupHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import android.database.DataSetObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.ktvlib.event.KtvHalfChatFragmentShowEvent;
import com.lorrenia.ktvlib.event.KtvPlayCenterRefreshEvent;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import java.util.concurrent.TimeUnit;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder.SingActionListener;
import com.lorrenia.ktvlib.binder.MessageAnnouncementViewBinder;
import com.lorrenia.ktvlib.binder.MessageChorusUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageCommentViewBinder;
import com.lorrenia.ktvlib.binder.MessageDownQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageEmojiViewBinder;
import com.lorrenia.ktvlib.binder.MessageFamilyActivityViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishChorusSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder.OnMessageFriendClickListener;
import com.lorrenia.ktvlib.binder.MessageFriendFollowBinder;
import com.lorrenia.ktvlib.binder.MessageGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageGiveUpViewBinder;
import com.lorrenia.ktvlib.binder.MessageIntimacyJoinViewBinder;
import com.lorrenia.ktvlib.binder.MessageJoinViewBinder;
import com.lorrenia.ktvlib.binder.MessageKickUserViewBinder;
import com.lorrenia.ktvlib.binder.MessageLeaveViewBinder;
import com.lorrenia.ktvlib.binder.MessageLuckyResultViewBinder;
import com.lorrenia.ktvlib.binder.MessageMultiVoiceDeleteSongViewBinder;
import com.lorrenia.ktvlib.binder.MessageMultiVoiceSeatViewBinder;
import com.lorrenia.ktvlib.binder.MessageRedPacketViewBinder;
import com.lorrenia.ktvlib.binder.MessageSeatSongOpViewBinder;
import com.lorrenia.ktvlib.binder.MessageSingerFollowBinder;
import com.lorrenia.ktvlib.binder.MessageSoloUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageStartSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageTaskGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageThankBinder;
import com.lorrenia.ktvlib.binder.MessageTopViewBinder;
import com.lorrenia.ktvlib.binder.MessageTurntableStatusViewBinder;
import com.lorrenia.ktvlib.binder.MessageVersionNotifyViewBinder;
import com.lorrenia.ktvlib.controller.KtvDrawerController.DrawerCallback;
import com.lorrenia.ktvlib.controller.KtvGiftController.UserDataCardListener;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController.PlayCenterListener;
import com.lorrenia.ktvlib.event.KtvRoomPkInviteRefusedEvent;
import com.lorrenia.ktvlib.event.SongIdEvent;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.chatinterfacelib.position.ConversationChangeEvent;
import com.lorrenia.quasato.chatinterfacelib.position.DeleteConversationEvent;
import com.lorrenia.quasato.chatinterfacelib.position.MessageReadEvent;
import com.lorrenia.quasato.chatinterfacelib.position.MessageReceivedEvent;
import com.lorrenia.quasato.general.event.VoiceEvent;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter.RechargeDialogListener;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment.LyricSelectListener;
import com.lorrenia.quasato.ktv.bean.KtvResourceBean;
import com.lorrenia.quasato.ktv.bean.MessageChorusFinishSingBean;
import com.lorrenia.quasato.ktv.bean.MessageChorusUpQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageDownQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageFinishSingBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendThankBean;
import com.lorrenia.quasato.ktv.bean.MessageGiveUpBean;
import com.lorrenia.quasato.ktv.bean.MessageIntimacyJoinBean;
import com.lorrenia.quasato.ktv.bean.MessageLuckyResultBean;
import com.lorrenia.quasato.ktv.bean.MessageMultiVoiceSeatBean;
import com.lorrenia.quasato.ktv.bean.MessageSoloUpQueueBean;
import com.lorrenia.quasato.ktv.bean.MessageStartSingBean;
import com.lorrenia.quasato.ktv.bean.MessageTurntableStatus;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.MessageFamilyActivityBean;
import com.lorrenia.quasato.online.bean.MessageGiftBean;
import com.lorrenia.quasato.online.bean.MessageJoinBean;
import com.lorrenia.quasato.online.bean.MessageKickUserBean;
import com.lorrenia.quasato.online.bean.MessageLeaveBean;
import com.lorrenia.quasato.online.bean.MessageMultiVoiceDeleteSongBean;
import com.lorrenia.quasato.online.bean.MessageSeatSongOpBean;
import com.lorrenia.quasato.online.bean.MessageTopBean;
import com.lorrenia.quasato.online.bean.MessageVersionNotifyBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog.OnlineQuitCallback;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog.ControlTrayListener;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog.EarBackListener;
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.ViewConfiguration;
import app.filelog.FileLog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.party.PartyPreferences;
import com.lorrenia.ktvlib.party.PartyRoomSession;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.bean.AppUpgradeInfoBean;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.LoginEvent;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.ViewTreeObserver;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.lorrenia.ktvlib.dialog.BaseKtvGuideDialog;
import com.lorrenia.ktvlib.dialog.KtvDrawerGuideDialog;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity;
import com.lorrenia.baserecord.listener.RecordExportCallback;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.ktvinterfacelib.RecordJumper;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.user.model.UserModel;
import android.widget.AdapterView;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.controller.PartyFloatController;
import com.lorrenia.ktvlib.dialog.KtvNewUserGuideDialog;
import com.lorrenia.ktvlib.dialog.KtvStageSetGuideDialog;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;
import android.os.Looper;
import android.os.Message;
import butterknife.OnClick;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.danmaku.announcement.AnnouncementBanner;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify;
import com.lorrenia.quasato.user.model.BaseUserModel;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import java.util.Iterator;
import java.util.LinkedList;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.ktvlib.KtvStageModeActivity;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.utils.PartyRoomHolder;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.online.fragment.redpacket.RPGrabFragment;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.live.model.SvgaAnimExtraInfo;
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import java.util.List;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;
import com.lorrenia.live.giftanim.RechargeDialogHelper;
import com.lorrenia.live.model.RechargeDialogConfig;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse;
import com.lorrenia.quasato.online.fragment.redpacket.RPOpenPrivateFragment;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeInfo;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem;
import android.content.BroadcastReceiver;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.ktvlib.event.PartyPlaceholder;
import com.lorrenia.quasato.general.action.WeakHandler;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;

/**
 * Implements many listener interfaces so that this one instance can be passed as the callback to
 * the gift, drawer and play-center controllers, the chat binders, the audio-effect tray, the lyric
 * selector, the album loader and the quit dialogs. Each callback below either changes the views
 * here or forwards the event to the presenter or to a child page of the header pager.
 */
public class PartyFragment extends PartyBaseFragment implements
        PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback<Void>,
        KTVAudioEffectTrayFragmentDialog.EarBackListener,
        KtvGiftController.UserDataCardListener,
        View.OnLongClickListener,
        KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener,
        KtvPlayCenterDrawerController.PlayCenterListener {

    /**
     * Log tag. Most Logger calls below write the same text as a literal, so renaming this constant
     * does not change their output.
     */
    public static final String TAG = "PartyFragment";
    /**
     * Codes stored in actionState. onClickFabButton reads them: 3 opens the audio-effect tray, 0
     * opens the jukebox, 2 offers the quit-queue sheet and 4 gives up the chorus. State 1
     * (downloading) makes updateQueueState return without touching the button, so a running
     * download keeps its progress ring.
     */
    public static final int ACTION_STATE_INIT = 0;
    public static final int ACTION_STATE_DOWNLOADING = 1;
    public static final int ACTION_STATE_QUEUING = 2;
    public static final int ACTION_STATE_SINGING = 3;
    public static final int ACTION_STATE_COLLAB_READY_SINGING = 4;
    /**
     * Duration in milliseconds of each background colour fade that setNightMode starts on Lollipop
     * and later.
     */
    private static final int ANIMATOR_DURATION = 300;
    /**
     * Tag values written onto layoutPartyNoQueue. showNoQueueView and hideNoQueueView compare the
     * current tag before animating, so repeated calls that ask for the state already shown start
     * no second animation.
     */
    private static final String TAG_NOQUEUE = "NoQueue";
    private static final String TAG_QUEUE = "Queue";
    private static final String TAG_HALF_CHAT_FRAGMENT = "PartyHalfChatFragment";
    private static final int TIPS_COUNT_LIMIT = 3;
    /**
     * The same bound as the literal 99 that setQueueCount applies to the badge text: a queue of
     * 120 displays as 99.
     */
    private static final int MAX_DISPLAY_FAB_QUEUE_COUNT = 99;
    /**
     * Ten seconds, the same value as the literal 10 * 1000 after which showQueueTips posts
     * mHideQueueTipsRunnable.
     */
    private static final long HIDE_QUEUE_TIPS_DELAY = 10 * 1000;
    /**
     * Ceiling on cached chat messages moved into mItems in one flush. notifyDataSetChanged and
     * CacheFlushHandler each stop after 60 moves, and both then clear the cache, so anything past
     * the sixtieth cached item is dropped.
     */
    public static final int MAX_HANDLE_MSG_COUNT = 60;
    /**
     * Window in milliseconds. A message newer than the shown head by less than this is cached
     * rather than inserted, and the delayed flush fires after the same 1000 ms.
     */
    private static final int MESSAGE_SYNC_DURATION = 1000;
    /**
     * Matches the check totalPictureCount >= 2 in onAlbumLoadCallBack: a singer album with fewer
     * pictures makes the screen fall back to the room album.
     */
    private static final int MIN_ALBUM_NUM = 2;
    /**
     * Tags under which child dialogs and fragments are added, so findFragmentByTag can tell
     * whether one is already present before another copy is created.
     */
    private static final String FM_TAG_QUEUE_LIST = "fm_tag_queue_list";
    private static final String FM_TAG_NEW_USER_GUIDE = "fm_tag_new_user_guide";
    private static final String FM_TAG_GUARDIAN = "fm_tag_guardian";
    private static final String FM_TAG_BOTTOM_CHANGE_GUIDE = "fm_tag_bottom_change_guide";
    private static final String FM_TAG_STAGE_SET = "fm_tag_set_stage_guide";
    /**
     * Three minutes in milliseconds, equal to the literal 180000 that showJoinFamilyTip uses as
     * its delay.
     */
    private static final long SHOW_JOIN_FAMILY_TIPS_DELAY = 3 * 60 * 1000;
    /**
     * Collapsible header. Its offset listener, set in initHeadToolBar, keeps isExpanded, the arrow
     * icon and the chat list height in step with it.
     */
    @BindView(R2.id.mLytHeader)
    AppBarLayout mLytHeader;
    /**
     * Placeholder in the bottom bar. updateInputHolderLayout shows it, and hides sendMsgBtn, only
     * when the row leaves enough width for it.
     */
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
    /**
     * Empty-queue hint. Its tag holds TAG_NOQUEUE or TAG_QUEUE to record the last state shown, and
     * cancelDownloadingSong reads it to restore the hint.
     */
    @BindView(R2.id.layout_party_no_queue)
    View layoutPartyNoQueue;
    /**
     * Ring button that shows the song download progress from 0 to 100 while actionState is 1.
     */
    @BindView(R2.id.queue_view)
    PlayButton queueBtn;
    /**
     * Chat list laid out in reverse, so adapter position 0 is the newest message and sits at the
     * bottom.
     */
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
    /**
     * Two-page header pager. Page 1 is selected at start and on every switchKtvMode, and stage
     * mode blocks swiping through setNoScroll.
     */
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
    /**
     * Family entrance. Its tag holds the Boolean hasFamily from initFamilyEnter, which
     * showRoomPkEntrance reads to restore the entrance after the play center stops hiding it.
     */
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
    /**
     * Gift drawer area; initHeadToolBar gives it the same default scale that sizes the header.
     */
    @BindView(R2.id.ktv_gift_drawer_layout)
    EnhancedRelativeLayout enhancedRelativeLayout;
    /**
     * Play-center entrance. Its tag holds the invisibleFamily flag from showRoomPkEntrance, and
     * onRoomPkStop compares it with Boolean.TRUE to decide whether the PK entrance returns.
     */
    @BindView(R2.id.lyt_play_center_button)
    View lytPlayCenterEntrance;
    @BindView(R2.id.partyJoinFans)
    View mJoinFamilyTip;
    @BindView(R2.id.triangleJoinFansTips)
    View mJoinFamilyTipTriangle;
    @BindView(R2.id.ic_play_center)
    View playCenterRedDotView;
    /**
     * Unread invite badge of the play center. Its tag keeps the object carried by messages 740015
     * or 740016, which onDrawerItemClick sends on with message 740013 while PK matching runs.
     */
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

    /**
     * Bottom-sheet content for the download or queue state. clickQueueButton and
     * showQuitQueueDialog build a new one on each open, and the sheet's dismiss listener disposes
     * it.
     */
    private KtvSingActionViewHolder mActionViewHolder;
    /**
     * Chat items, newest first at index 0. initTypeRecyclerView replaces this empty list with the
     * data manager's message list, so from then on both refer to one list and additions here are
     * seen there.
     */
    protected ObjectList mItems = new ObjectList();
    /**
     * Messages held back because they came within a second of the newest shown one. The next flush
     * moves them to the front of mItems, at most 60 at a time, and then empties this list.
     */
    protected ObjectList mCacheItems = new ObjectList();
    final MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    /**
     * Weak handler that performs the delayed cache flush. initEffectRes also uses it once to post
     * the effect preload, so its cancelFlush can affect that task too.
     */
    private final CacheFlushHandler mWeakMessageSyncHandler = new CacheFlushHandler(this);
    private OnlineQuitDialog onlineQuitDialog;
    @BindView(R2.id.partyPendantView)
    PendantListView partyPendantView;// 挂件相关View
    @BindView(R2.id.rcyContainer)
    ViewGroup rcyContainer;
    @BindView(R2.id.web_page_stub)
    ViewStub webPageStub;
    /**
     * Half-screen web page, inflated from webPageStub on first use by showWebPageInHalfScreen and
     * reused afterwards.
     */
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
    /**
     * Presenter of the comment input, created in initInputView with the room bean and log extras
     * and stopped in onDestroy.
     */
    CommentInputPresenter mPartyInputPresenter;

    /**
     * Set only inside getPresenter. Although typed as KtvRoomView, getPresenter stores a
     * PartyPresenter here and casts it back on every read; setPresenter leaves it unchanged.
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
    private AnnouncementBanner noticeDanmakuMaker;
    private TaskPlayManager mTaskPlayManager;
    private BaseRechargeDialog rechargeDialog = null;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private RechargeConfigLoader rechargeTaskManager;
    private KtvShiedAnimDialog ktvShiedAnimDialog;
    private KtvFamilyActivityFragment ktvFamilyActivityFragment;
    /**
     * Last solo singer whose album was requested. showSoloSingerMv reloads the album only when the
     * uid of the new singer differs from this one.
     */
    private Singer latestSoloSinger;
    /**
     * Main-thread handler for delayed tips and posted UI work. onDestroy removes all of its
     * callbacks and messages, so tips still waiting to show never appear after the fragment is
     * destroyed.
     */
    private Handler mMainHandler = new Handler();
    private HeadsetPlugReceiver mHeadphoneRec;
    /**
     * True between a successful registerHeadsetPlugReceiver and the matching unregister, so
     * unregisterHeadsetPlugReceiver only unregisters a receiver that was registered.
     */
    private boolean mHeadphoneRegistered = false;
    /**
     * Whether wired headphones are plugged in. registerHeadsetPlugReceiver seeds it and
     * HeadsetPlugReceiver updates it; it gates the ear-back option in the tray and the ear-back
     * state of the sing screen.
     */
    private boolean mHasHeadphones;
    /**
     * Clone of the room's current task. updateTaskComplete copies the incoming status into it,
     * plays it when the status is 1 and then replaces it with the new task; null when the room has
     * no task.
     */
    private RoomTaskBean mRoomTaskBeanCurr;
    /**
     * Request data for the task reward box. updateTaskComplete builds it when a task completes,
     * and onUserTaskViewClick opens the box only when it exists.
     */
    private RoomTaskBoxRequestBean mRoomTaskBoxRequestBean;
    private AlbumController mAlbumController;
    private LoadingDialog2 mLoadingDialog;
    HeadPagerAdapter mHeadPagerAdapter;
    BaseSingFragment singFragment;
    /**
     * Screen size read once when the fragment is constructed; the header height and the fallback
     * short chat height are derived from it.
     */
    private int mActivityWidth = DeviceInfoUtils.getScreenWidth(), mActivityHeight = DeviceInfoUtils.getScreenHeight();
    private KtvGiftController mGiftViewController;
    /**
     * Session flags: once a tip has passed its check in this fragment it is not scheduled again,
     * on top of the persisted count and one-day limits.
     */
    boolean isShowGiftTips = false;
    boolean isShowShareTips = false;
    /**
     * Header pager height in pixels, the screen width times the default scale, computed in
     * initHeadToolBar and used for the guide line margin and short list height.
     */
    private int viewPagerHeight;
    private int statusBarHeight = DeviceInfoUtils.getStatusBarHeight();
    /**
     * Measured guide line height minus dimension m, or -1 until the pre-draw listener in
     * resetRecyclerViewShortHeight sees a positive height with the keyboard closed.
     */
    private int recyclerViewGuideLineHeight = -1;
    PartyChorusConfirmFragment chorusConfirmFragment;
    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;

    /**
     * Guide fragment that onBackPressed pops, when the slider guide is due, before falling through
     * to the other back handlers; cleared there.
     */
    private Fragment mGuideFragment;
    private KtvQueueListDialogFragment queueListDialogFragment;
    private int actionState = 0;
    boolean isShowGiftChallengeTips = false;
    private boolean isJoinFamilyTipsShowed = false;
    /**
     * Set and cleared by startRoomPkMatchingAnim and stopRoomPkMatchingAnim, which change it only
     * while the fragment is visible. onDrawerItemClick sends a different message for the
     * play-center item depending on it.
     */
    private boolean isRoomPkMatching = false;
    /**
     * Red packet whose countdown is shown. redEnvelopConfig creates or updates it, and
     * onCountDownVClick grabs it by its red_envelope_id.
     */
    private RedEnvelopeMsgBean mRedEnvelopeMsgBean;
    private RPBaseFragment mRPBaseFragment;
    /**
     * Wall-clock time set in onCreate; onClose compares it with now to tell whether the user
     * stayed more than 20 seconds.
     */
    private long pageOpenTime = 0;
    /**
     * True while the sing screen is shown; playDanMuAnim then drops every danmaku type except 6.
     */
    private boolean isSingFragmentShow = false;

    /**
     * Holds the bus subscriptions from initRxBus. disposeEventSet clears it in onDestroyView, and
     * addEventDisposable recreates it if it was set to null.
     */
    private CompositeDisposable eventDisposableSet = new CompositeDisposable();
    /**
     * Set by showDownloadSuccess and cleared 500 ms later, so that taps on the action button are
     * ignored while the button switches to the queue state.
     */
    private boolean inProcessing = false;

    private boolean isOpenKeyboard = false;// 软键盘弹起时处于打开状态
    // 虚拟键盘配置
    private SoftKeyboardWatcher softKeyboardStateHelper;
    private int numNewMessage = 0;// 新消息 未读数
    private int numNewAtMessage = 0;// 新的@我的消息 未读数
    private int posNewAtMessage = -1;// 新消息 最后一个@我的消息位置
    private SoftKeyboardWatcher.Callback softKeyboardStateListener;
    public boolean isExpanded = true;// 收起、展开状态
    /**
     * Last scroll state of the header pager. isSongQueueShowing treats any non-idle state as
     * showing the queue page.
     */
    private int currentPageState = 0;

    /**
     * Receives the room details requested by loadAlbum. handleRoomExtra fills the data manager and
     * the views from the response, and onFinished closes the room when nothing was delivered.
     */
    ApiSubscriber<RoomExtraBean> loadAlbumCallback = new ApiSubscriber<RoomExtraBean>() {
        @Override
        public void onData(RoomExtraBean roomExtraBean) {
            handleRoomExtra(roomExtraBean);
        }

        public void handleRoomExtra(RoomExtraBean roomExtraBean) {
            // Nothing is applied unless the response, its room and the current room bean all
            // exist; onFinished still runs afterwards.
            if (roomExtraBean != null && roomExtraBean.room != null && getRoomBean() != null) {
                KtvRoomStageInfo stageInfo = roomExtraBean.room.roomStageInfo;
                // Stage info switches the header between stage and normal mode before the
                // presenter stores it.
                if (stageInfo != null) {
                    switchKtvMode(roomExtraBean.room.roomStageInfo.isOpen);
                    getPresenter().updateStageInfo(stageInfo);
                }
                // A non-empty announcement is stored on the room and inserted at index 0 of the
                // presenter's message list, which is where the newest rows sit.
                if (!TextUtils.isEmpty(roomExtraBean.room.getAnnouncement())) {
                    getMPartyDataManager().getRoom().setAnnouncement(roomExtraBean.room.getAnnouncement());
                    getPresenter().getMessageList().add(0, new MessageAnnouncementBean(roomExtraBean.room.getAnnouncement(), 0));
                }
                // The data manager takes the response in this order: guardian status, room, extra
                // data, chorus permission and star rank. The view code that follows reads these
                // values back, so these calls must stay ahead of it.
                getMPartyDataManager().setGuardianStatus(roomExtraBean.room.getGuardian());
                getMPartyDataManager().setRoom(roomExtraBean.room);
                getMPartyDataManager().setRoomExtra(roomExtraBean);
                getMPartyDataManager().setCutsing(roomExtraBean.canChorus);
                getMPartyDataManager().setStarRank(roomExtraBean.starRank);
                // The room album is rebuilt from the room bean's photos, with a null list replaced
                // by an empty one, so its photos field is non-null after this point.
                mRoomAlbum = new UserAlbum();
                mRoomAlbum.photos = getRoomBean().albums != null ? getRoomBean().albums : new ArrayList<>();
                initUserTaskView();
                initFamilyEnter(roomExtraBean.familyInfo);
                // When the server config sets sdklog, the KTV log upload starts.
                if (roomExtraBean.config != null && roomExtraBean.config.sdklog) {
                    KtvLogUploader.uploadKtvLog();
                }
                // With the data in place, the list jumps to the newest row, the header shows the
                // room, the blurred cover loads and the presenter is told last.
                onMessageScrollToPosition();
                showRoomDetail();
                // Blurred room cover behind the header, with a default drawable while loading or
                // on failure.
                ImageLoader.loadBlurredImage(roomExtraBean.room.coverImage, albumBackground,
                        R.drawable.bg_room_cover_default);
                getPresenter().onRoomInfoLoaded(roomExtraBean);
            }
        }

        @Override
        public void onServerError(int code, String message) {
            Logger.criticalTagged("PartyFragment", "onApiError: code = " + code + ", message = " + message);
        }

        @Override
        public void onFinished() {
            // Without delivered data there is no room to show: a toast appears and finishRoomAndDo
            // closes the screen. With data, the queue and chorus state refresh when nobody is
            // singing.
            if (!isDelivered()) {
                ToastUtils.showShortRes(R.string.room_load_failed);
                finishRoomAndDo(null);
            } else {
                if (!Singer.isSingerSinging(getMPartyDataManager().getSinger())) {
                    refreshSingState();
                }
                showRoomDetail();
            }
        }

        @Override
        public void onNetworkError(Throwable ex) {
            Logger.criticalTagged("PartyFragment", "onNetError: ");
        }
    };

    /**
     * Last download progress. clickQueueButton passes it into a newly built action holder so the
     * sheet opens at the current value instead of 0.
     */
    private int mProgress = 0;

    /**
     * Fades the share tip out and then hides it. The GONE change is posted from onAnimationEnd so
     * that it runs after the animation callback has returned; when the tip is not visible the
     * runnable does nothing.
     */
    private Runnable mHideShareTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShareTips.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mShareTips;
                        if (v != null) {
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShareTips.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
                mShareTips.startAnimation(fadeOut);
            }
        }
    };
    /**
     * Same fade-then-hide sequence as the share tip, for the gift challenge tip.
     */
    private Runnable mHideGiftChallengeTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGiftChallengeTip.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mGiftChallengeTip;
                        if (v != null) {
                            v.post(() -> hideGiftChallengeTip());
                        }
                    }

                    private void hideGiftChallengeTip() {
                        mGiftChallengeTip.setVisibility(View.GONE);
                    }
                });
                mGiftChallengeTip.startAnimation(fadeOut);
            }
        }
    };
    /**
     * Same fade-then-hide sequence, for the join-family tip; onFamilyEnterClick posts it directly.
     */
    private Runnable mHideJoinFamilyTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mJoinFamilyTip.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mJoinFamilyTip;
                        if (v != null) {
                            v.post(() -> hideJoinFamilyTip());
                        }
                    }

                    private void hideJoinFamilyTip() {
                        mJoinFamilyTip.setVisibility(View.GONE);
                    }
                });
                mJoinFamilyTip.startAnimation(fadeOut);
            }
        }
    };
    /**
     * Posted by showJoinFamilyTip with a three-minute delay; that method removes a pending copy
     * before posting again, and onDestroy removes it.
     */
    private Runnable mShowJoinFamilyRunnable = () -> {
        showJoinFamilyTipNow();
    };
    private Runnable mHideQueueTipsRunnable = () -> dismissQueueTips();
    /**
     * Same fade-then-hide sequence, for the gift shortcut tip; it runs after 5 s, when a gift
     * animation finishes, and when the gift button is used.
     */
    private Runnable mHideGiftTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mGiftTips;
                        if (v != null) {
                            v.post(() -> hideGiftTip());
                        }
                    }

                    private void hideGiftTip() {
                        mGiftTips.setVisibility(View.GONE);
                    }
                });
                mGiftTips.startAnimation(fadeOut);
            }
        }
    };

    /**
     * Dismissing the quit-queue sheet releases the holder it shows, whatever closed the sheet.
     */
    private void onQuitQueueDialogDismiss(DialogInterface dialogInterface) {
        Logger.verboseTagged("PartyFragment", "showQuitQueueDialog ---onDismiss");
        mActionViewHolder.dispose();
    }

    private void onGiftButtonClick(View view) {
        hideCommentInput();
        onClickGift();
    }

    /**
     * Reports the score first, passing false when the current user is the first chorus singer and
     * true otherwise. It then builds the non-cancelable finish dialog, which setupSingFinishDialog
     * fills when it shows and onSingFinishDialogDismissed cleans up.
     */
    private void showSingFinishDialog(int avgScore, int sendDiamonds, int rank, boolean isMe, String songId) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || activity.isActivityDestroyed()) {
            return;
        }
        final ScoreInfo info = new ScoreInfo(avgScore, sendDiamonds);
        if (getMPartyDataManager().getSinger() != null && getMPartyDataManager().getSinger().isMeChorusFirst()) {
            getPresenter().reportScore(false, rank, "initiative", info);
        } else {
            getPresenter().reportScore(true, rank, "initiative", info);
        }
        mSingFinishDialog = createCustomViewDialog(activity, R.layout.dialog_sing_finish, R.style.SingFinishDialogTheme);
        mSingFinishDialog.setOnShowListener(dialog -> setupSingFinishDialog(isMe, songId, avgScore, sendDiamonds, dialog));
        mSingFinishDialog.setOnDismissListener(dialog -> onSingFinishDialogDismissed(dialog));
        mSingFinishDialog.setCancelable(false);
        // The activity may die between the check at the top and here, so aliveness is checked
        // again before show.
        if (mSingFinishDialog != null && ActivityStateUtils.isAlive(activity)) {
            mSingFinishDialog.show();
        }
    }

    /**
     * Places the tip over the share button, hides it after 5 s, and stores the incremented count
     * and the time that needShowShareTip's three-show and one-day limits read.
     */
    private void showShareTips() {
        showBottomTips(mShareViewRoot, mShareTips, mShareTipsTriangle);
        mMainHandler.postDelayed(mHideShareTipRunnable, 5000);
        int count = AppPreferences.INSTANCE.getPartyShareTipCount();
        AppPreferences.INSTANCE.setPartyShareTipCount(++count);
        AppPreferences.INSTANCE.setPartyShareTipTime(System.currentTimeMillis());
    }

    private void onFamilyEnterViewClick(RoomOwnerFamilyInfo familyInfo, View view) {
        onFamilyEnterClick(familyInfo);
    }

    private void onShowMoreDialogDismiss(DialogInterface dialogInterface) {
        mShowMoreDialog = null;
    }

    private void openGiftDanmuRoom(DanMuAnimBean danmuBean) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getPartyRoomUrlById(danmuBean.getGiftBroadcast().fromRoomId, "native_gift-danmu"));
        }
    }

    private void onFamilyEnterTextClick(RoomOwnerFamilyInfo familyInfo, View view) {
        onFamilyEnterClick(familyInfo);
    }

    /**
     * Anchor for the guide dialogs, which ask for the more button through their callback.
     */
    private View getMoreImage() {
        return moreImage;
    }

    /**
     * Logs the click, hands the recording to the draft exporter and closes the dialog; the files
     * are kept.
     */
    private void onSaveDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "save_draft", null, null);
        saveKtvRecordToDraft(songRecordInfo);
        dialog.dismiss();
    }

    /**
     * Returns false so the touch still reaches the pager after the input is closed.
     */
    private boolean onRootTouch(View v, MotionEvent ev) {
        hideCommentInput();
        return false;
    }

    /**
     * Deletes the recording files. onCloseDraftClick does the same under another log name, so both
     * leave no draft behind.
     */
    private void onDeleteDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "dele_draft", null, null);
        deleteKtvRecordDraft(songRecordInfo);
        dialog.dismiss();
    }

    private void onCloseDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "close_draft", null, null);
        deleteKtvRecordDraft(songRecordInfo);
        dialog.dismiss();
    }

    // Shows the input holder only when the space left beside the bottom buttons is wide enough
    private void updateInputHolderLayout(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final int width = (right - left);
        final int oldWidth = (oldRight - oldLeft);
        // Only width changes matter; a layout pass that keeps the width returns at once, which
        // also stops the width change below from re-entering endlessly.
        if (oldWidth == width) return;
        final int minWidth = DensityUtils.dpToPx(85.0F);
        // Example on a 1080 px screen at density 3: minWidth is 255, fixViewWidth is 1080 - (360 +
        // 24 + 18) = 678, and a 600 px control row gives maxWidth 1080 - 600 - 66 = 414, so the
        // holder is shown 414 px wide and the send button hidden.
        final int fixViewWidth = DisplayUtils.getScreenWidth() - (DensityUtils.dpToPx(40.0F) * 3 + DensityUtils.dpToPx(4.0F) * 2 + DensityUtils.dpToPx(6.0F));
        final int maxWidth = DisplayUtils.getScreenWidth() - width - DensityUtils.dpToPx(22.0F);
        if (maxWidth > minWidth) {
            ViewExtKt.setWidth(tvPartyInputHolder, Math.min(maxWidth, fixViewWidth));
            tvPartyInputHolder.setVisibility(View.VISIBLE);
            sendMsgBtn.setVisibility(View.GONE);
        } else {
            sendMsgBtn.setVisibility(View.VISIBLE);
            tvPartyInputHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the finish dialog when it shows. The window becomes a full-width sheet at the bottom,
     * the section and PK counts from the room state fill their rows, the buttons save or delete
     * the recording, and a spinning rank badge appears when the ratio of the last two int
     * arguments maps to a drawable.
     */
    private void setupSingFinishDialog(boolean onlyRank, String songName, int totalBarScore, int improveBarScore, DialogInterface dialogInterface) {
        int finishRankResoure;
        Dialog dialog = (Dialog) dialogInterface;
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is a full-width sheet sized to its content at the bottom of the screen.
            window.setBackgroundDrawableResource(R.color.M);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup rankLayout = (ViewGroup) dialog.findViewById(R.id.a9);
        ImageView backImage = (ImageView) dialog.findViewById(R.id.O4);
        ImageView rankImage = (ImageView) dialog.findViewById(R.id.P4);
        TextView contentTv = (TextView) dialog.findViewById(R.id.Th);
        Button saveBtn = (Button) dialog.findViewById(R.id.j0);
        ImageButton cancelBtn = (ImageButton) dialog.findViewById(R.id.e4);
        LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.Q8);
        LinearLayout goodSectionLayout = (LinearLayout) dialog.findViewById(R.id.O9);
        LinearLayout goodPKLayout = (LinearLayout) dialog.findViewById(R.id.W8);
        LinearLayout contentAndPKLayout = (LinearLayout) dialog.findViewById(R.id.S8);
        TextView goodSectionTv = (TextView) dialog.findViewById(R.id.Vi);
        TextView pkTv = (TextView) dialog.findViewById(R.id.Nh);
        TextView desTv = (TextView) dialog.findViewById(R.id.Zi);
        Space space = (Space) dialog.findViewById(R.id.pf);
        RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        // A positive section count shows its row and its description text.
        if (roomStateManager.getSongStartIndex() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            goodSectionLayout.setVisibility(View.VISIBLE);
            goodSectionTv.setText(String.valueOf(roomStateManager.getSongStartIndex()));
            desTv.setVisibility(View.VISIBLE);
            desTv.setText(ResourceUtils.getFormattedString(R.string.X9, Integer.valueOf(roomStateManager.getSongStartIndex())));
        }
        // A positive PK count shows its row too. When both counts are positive the next block
        // overwrites the description with the combined text, so the last matching branch decides
        // what desTv says.
        if (roomStateManager.getPkCount() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            goodPKLayout.setVisibility(View.VISIBLE);
            pkTv.setText(String.valueOf(roomStateManager.getPkCount()));
            desTv.setVisibility(View.VISIBLE);
            desTv.setText(ResourceUtils.getFormattedString(R.string.W9, Integer.valueOf(roomStateManager.getPkCount())));
        }
        if (roomStateManager.getSongStartIndex() > 0 && roomStateManager.getPkCount() > 0) {
            contentAndPKLayout.setVisibility(View.VISIBLE);
            desTv.setVisibility(View.VISIBLE);
            desTv.setText(ResourceUtils.getFormattedString(R.string.Y9, Integer.valueOf(roomStateManager.getSongStartIndex()), Integer.valueOf(roomStateManager.getPkCount())));
        }
        SongRecordInfo currentRecord = getMPartyDataManager().getCurrentSongRecord();
        // With onlyRank set and a recording present, the main button saves the draft. Otherwise it
        // deletes, and the close button deletes in every case, so leaving by any button except
        // save removes the files; deleteKtvRecordDraft accepts a null record.
        if (onlyRank && currentRecord != null) {
            saveBtn.setText(R.string.Z9);
            saveBtn.setOnClickListener((View.OnClickListener) (v) -> onSaveDraftClick(currentRecord, dialog, v));
        } else {
            saveBtn.setText(R.string.ktv_g);
            saveBtn.setOnClickListener((View.OnClickListener) (v) -> onDeleteDraftClick(currentRecord, dialog, v));
        }
        cancelBtn.setOnClickListener((View.OnClickListener) (v) -> onCloseDraftClick(currentRecord, dialog, v));
        contentTv.setText(songName);
        int participatePercent = 0;
        // A zero total keeps the ratio at 0 instead of dividing by zero.
        if (totalBarScore != 0) {
            participatePercent = KtvRoomUtils.getRatioPercent(improveBarScore, totalBarScore);
        }
        // A drawable id of 0 means no rank badge. Otherwise the spacer grows to 10 dp, the badge
        // row shows and its background spins.
        if ((finishRankResoure = KtvRoomUtils.getRankDrawable(participatePercent)) != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
            layoutParams.height = ResourceUtils.dp2px(10);
            space.setLayoutParams(layoutParams);
            rankLayout.setVisibility(View.VISIBLE);
            backImage.startAnimation(generateBackgroundAnimation());
            rankImage.setImageResource(finishRankResoure);
        }
    }

    private void onSwitchChanged(boolean checked) {
        getMPartyDataManager().setSwitchOn(checked);
    }

    /**
     * Runs on every dismissal. It hides the sing screen, drops the dialog reference and resets the
     * room state's section and PK counts to 0 so the next finish dialog starts from clean values.
     */
    private void onSingFinishDialogDismissed(DialogInterface dialogInterface) {
        hideSingFragment();
        dialogInterface.dismiss();
        this.mSingFinishDialog = null;
        RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        roomStateManager.setSongStartIndex(0);
        roomStateManager.setPkCount(0);
    }

    private void openRoomInvite() {
        KtvActivityJumper.openRoom(getActivity(), getRoomBean());
    }

    /**
     * Room changes refresh the header. By changeType: 4 restarts the guardian panel, 7 copies the
     * cut-sing limit and time, and 8 and 16 copy the room mode or chat stream type only when they
     * differ from the current room. Each event ends with a fresh check of the gift challenge tip.
     */
    private void onRoomUpdateEvent(RoomInfoChangedEvent event) throws Exception {
        BaseRoomBean baseRoomBean;
        if (isAdded()) {
            showRoomDetail();
            if (event.changeType == 4) {
                refreshGuardianFragment();
            }
            if (event.changeType == 7 && event.room != null) {
                getMPartyDataManager().setCutsingLimit(event.room.cutsingLimit);
                getMPartyDataManager().setCutsingTime(event.room.cutsingTime);
            }
            if (event.changeType == 8 && (baseRoomBean = event.room) != null && baseRoomBean.roomMode != getRoomBean().roomMode) {
                getMPartyDataManager().setRoomMode(event.room.roomMode);
            }
            if (event.changeType == 16 && event.room != null && event.room.chatStreamType != getRoomBean().chatStreamType) {
                getMPartyDataManager().setChatStreamType(event.room.chatStreamType);
            }
            showGiftChallengeTip();
        }
    }

    private void reportSystemDanmu(RoomSystemDanmuBean roomSystemDanmuBean) {
        if (getActivity() != null && roomSystemDanmuBean != null) {
            LinkRouter.INSTANCE.openWithDefault(getActivity(), DeepLinkUtils.getPartyRoomUrlById(roomSystemDanmuBean.getThird_id(), "native_system-danmu"));
        }
    }

    /**
     * Called when it is the user's turn. A showing finish dialog is closed first. If the singer is
     * the current user, a chorus in a resumed fragment gets a SINGING event and anything else
     * opens the countdown activity; for another singer the chorus join dialog opens with that
     * singer's name, or an empty name without user info.
     */
    private void startSingOrChorus() {
        Activity activity = getActivity();
        if (activity != null) {
            Dialog dialog = this.mSingFinishDialog;
            if (dialog != null && dialog.isShowing()) {
                this.mSingFinishDialog.dismiss();
                hideSingFragment();
            }
            Singer singer = getMPartyDataManager().getSinger();
            if (singer == null) {
                return;
            }
            if (UserManager2.INSTANCE.isCurrentUser(String.valueOf(singer.uid))) {
                if (getMPartyDataManager().getSinger().isChorus() && isResumed()) {
                    RxEventBus.getInstance().post(new SingerUpdateEvent(Singer.SingCommand.SINGING, 0));
                    return;
                }
                // Before Lollipop a toast is shown when the fragment is not resumed, before the
                // activity is started anyway.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !isResumed()) {
                    ToastUtils.showShortRes(R.string.ya);
                }
                startActivity(new Intent(activity, SingCountDownActivity.class));
                activity.overridePendingTransition(R.anim.ktv_a, R.anim.ktv_b);
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !isResumed()) {
                ToastUtils.showShortRes(R.string.ya);
            }
            Intent intent = new Intent(activity, PartyChorusJoinDialogActivity.class);
            intent.putExtra("EXTRA_USER_NAME", (getMPartyDataManager().getSinger().getUserInfo() != null ? getMPartyDataManager().getSinger().getUserInfo().nickName : ""));
            intent.putExtra("EXTRA_ROOM_ID", getRoomId());
            startActivity(intent);
        }
    }

    /**
     * Removes the sticky holder first so a later subscriber does not receive it again, then passes
     * the drawer's second unread count, or 0 without a controller, to updateDrawerRedDot.
     */
    private void onRedDotUpdateEvent(DrawerGroupHolder hold) throws Exception {
        RxEventBus.getInstance().removeSticky(DrawerGroupHolder.class);
        boolean newHasRedDot = hold.getResponse().hasRedDotEntityInNormalStatus(1);
        this.updateDrawerRedDot(newHasRedDot, this.mKtvDrawerController != null ? this.mKtvDrawerController.getUnReadCount2() : 0);
    }

    private void onDownloadCancelClicked(DialogInterface dialog, int which) {
        cancelDownloadingSong();
    }

    /**
     * A click on the view with id T, when the card was opened with code 10001, asks the gift
     * controller for the tourist login step. The user card is dismissed in every case.
     */
    private void onGiftDialogClick(int requestCode, UserInfoAdvanceFragment userInfoFragment, View v) {
        if (v.getId() == R.id.T && requestCode == 10001) {
            GiftPanelPresenter giftPanelPresenter = this.mGiftViewController;
            if (giftPanelPresenter != null) {
                giftPanelPresenter.showTouristLogin();
            }
        }
        userInfoFragment.dismiss();
    }

    private void onPlayCenterDrawerEvent(DrawerGroupEvent event) throws Exception {
        RxEventBus.getInstance().removeSticky(DrawerGroupEvent.class);
        mKtvPlayCenterDrawerController.reloadGroups();
    }

    /**
     * Closes the error dialog, opens the store page for this package through a market: link and
     * finishes the activity.
     */
    private void openMarketForUpdate(Activity activity, DialogInterface dialog, int which) {
        if (this.mErrorDialog != null) {
            this.mErrorDialog.dismiss();
            this.mErrorDialog = null;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.finish();
    }

    private void onSingEndWithTip(String tips) {
        BaseSingFragment baseSingFragment = this.singFragment;
        if (baseSingFragment != null) {
            baseSingFragment.stopRecord();
        }
        showSingEndTip(tips, 2, false);
    }

    private void onPlayCenterRefresh(RoomRelationEvent event) throws Exception {
        mKtvPlayCenterDrawerController.reloadGroups();
    }

    /**
     * Compares a link from an announcement with this room's id, turned into a string.
     */
    private boolean isRoomMatch(String targetRoomId) {
        return KtvRoomUtils.isPartyRoomUri(targetRoomId, "" + getRoomId());
    }

    /**
     * Scrolls to position 0 in a fixed 80 ms, because calculateTimeForScrolling returns 80 for
     * every distance; a far-away list still arrives quickly.
     */
    private void smoothScrollToTop(Context context, LinearLayoutManager layoutManager) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return 80;
            }
        };
        smoothScroller.setTargetPosition(0);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    private void onFamilyPrivilegeEvent(GiftPlayData giftPlayData) throws Exception {
        playFamilyPrivilegeAnim(giftPlayData.getPlayModel(), giftPlayData.getFamily());
    }

    private void onQueueListEvent(StatusInfo statusInfo) throws Exception {
        hideQueueListFragment();
    }

    /**
     * Kotlin callback that returns null in place of Unit. After the presenter hears that the gift
     * finished, a visible gift tip fades out and the gift receiver is refreshed.
     */
    private Unit onGiftPlayedEvent(Long giftId) {
        getPresenter().onGiftPlayFinished(giftId);
        if (mGiftTips.getVisibility() == View.VISIBLE) {
            mMainHandler.post(mHideGiftTipRunnable);
        }
        mGiftViewController.refreshReceiverUser();
        return null;
    }

    /**
     * Stops the presenter and shows a non-cancelable dialog whose button opens the store. An
     * exception while building the dialog is ignored, and isNeedStartOnStart is cleared either
     * way.
     */
    private void showErrorDialog(Activity activity, String msg) {
        getPresenter().stop();
        try {
            mErrorDialog = DialogUtils.createTextDialog(activity, "", msg, ResourceUtils.getString(R.string.ktv_g), (dialog, which) -> openMarketForUpdate(activity, dialog, which));
            if (mErrorDialog != null) {
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
        } catch (Exception e) {
        }
        isNeedStartOnStart = false;
    }

    /**
     * Keeps the more-button badge and the drawer's own count at the same value.
     */
    private void onDrawerRedDotChanged(Integer unReadCount) throws Exception {
        moreRedDot.setUnReadCount(unReadCount);
        mKtvDrawerController.setUnReadCount(unReadCount);
    }

    /**
     * Runs inside Observable.create. It walks mItems backwards from changePayloadIndex down to 0
     * and, for each follow or guide row aimed at the user, flips its follow button and emits the
     * (index, item) pair. Disposal stops the walk early, and completion is sent only while still
     * subscribed.
     */
    private void updateFollowState(int changePayloadIndex, UserInfo userInfo, boolean isFollow, ObservableEmitter e) throws Exception {
        for (int i = changePayloadIndex; i >= 0; i--) {
            if (e.isDisposed() ) {
                break;
            }
            Object object = mItems.get(i);
            if (object instanceof MessageFriendFollowBean || object instanceof MessageFriendGuideBean) {
                MessageFriendBaseBean bean = (MessageFriendBaseBean) object;
                if (bean.getToUserInfo().uid == userInfo.uid) {
                    bean.setShowFollow(!isFollow);
                    e.onNext(new Pair<>(i, object));
                }
            }
        }
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    private void onFabClick(View v) {
        onClickFabButton(v);
    }

    /**
     * Recreates the composite if it was set to null before adding.
     */
    private void addEventDisposable(Disposable disposable) {
        if (eventDisposableSet == null) {
            eventDisposableSet = new CompositeDisposable();
        }
        eventDisposableSet.add(disposable);
    }

    /**
     * Sends challenge progress to the sing screen when it is a PartySingFragment; otherwise, while
     * the fragment is available, to the viewer page.
     */
    private void addGiftChallengeProgress(int addValue) {
        if (singFragment != null && singFragment instanceof PartySingFragment) {
            ((PartySingFragment) singFragment).addGiftChallengeProgress(addValue);
        } else {
            if (!isFragmentAvailable()) {
                return;
            }
            BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
            if (viewerFragment != null) {
                viewerFragment.addGiftChallengeProgress(addValue);
            }
        }
    }

    private void onPlayerCancelClick() {
        onSelectPlayerCancel();
    }


    /**
     * A recharge dialog may appear only when the fragment and activity are alive, the window has
     * focus, no gift selector or guardian panel is open, the room is not playing and the user is
     * not anonymous. The first failing check returns false.
     */
    private boolean canShowRechargeDialog() {
        Activity activity = getActivity();
        if (isFragmentAvailable() && ActivityStateUtils.isAlive(activity)) {
            if (!activity.hasWindowFocus()) {
                return false;
            }
            if (mGiftViewController != null) {
                if (mGiftViewController.isGiftSelectorShowing()) {
                    return false;
                }
            }
            if (isFragmentShowing("fm_tag_guardian")) {
                return false;
            }
            KtvRoomUtils ktvRoomUtils = KtvRoomUtils.INSTANCE;
            RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
            if (ktvRoomUtils.isRoomPlaying(roomStateManager)) {
                return false;
            }
            if (UserManager2.INSTANCE.isAnonymous()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Wraps the song in an audio media bean and asks the router whether singing can start; without
     * an activity the song counts as invalid.
     */
    private boolean checkSongValid(SongBean song) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        SMMediaBean medeiaBean = new SMMediaBean();
        medeiaBean.setMediaType("audio");
        medeiaBean.setSong(song);
        return RouterHelper.canLaunchSing(activity, medeiaBean, false);
    }

    /**
     * Drops the sticky queue-song event so a later sticky subscription does not handle it again.
     */
    private void clearQueueSongEvent() {
        RxEventBus.getInstance().removeSticky(MediaLogEvent.class);
    }

    /**
     * The dialog ignores taps outside; the caller decides whether it is cancelable.
     */
    private AlertDialog createCustomViewDialog(Context context, @LayoutRes int layoutResId, @StyleRes int style) {
        AlertDialog dialog = new AlertDialog
                .Builder(context, style)
                .setView(layoutResId)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Error dialog for a failed song download. It closes on an outside tap, and the listener runs
     * on its single positive button.
     */
    public static SMAlertDialog createSingDownloadErrordDialog(Context context, DialogInterface.OnClickListener listener) {
        String title = context.getString(R.string.Fa);
        String message = context.getString(R.string.ktv_ca);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(context);
        builder.setTitleText(title);
        builder.setMessageText(message);
        builder.setPositiveButtonTextWithListener(context.getString(R.string.ktv_g), listener);
        SMAlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void updateDrawerUnReadCount(Integer count) throws Exception {
        //更新KTV更多按钮的未读信息
        moreRedDot.setUnReadCount(count);
        //更新抽屉中的未读数
        mKtvDrawerController.setUnReadCount(count);
    }

    /**
     * A null record or null folder means there is nothing to delete.
     */
    private void deleteKtvRecordDraft(SongRecordInfo draft) {
        if (draft == null) {
            return;
        }
        String filesDir = draft.getFilesDir();
        if (filesDir != null) {
            FileUtils.deleteRecursively(filesDir);
        }
    }

    /**
     * clear() disposes the subscriptions but leaves the composite open, so addEventDisposable can
     * add to it again after the view is rebuilt.
     */
    private void disposeEventSet() {
        if (eventDisposableSet != null && !eventDisposableSet.isDisposed()) {
            eventDisposableSet.clear();
        }
    }

    /**
     * Closes the action sheet, restores the idle icon unless the user is a current singer, and
     * sets actionState to 0.
     */
    private void resetActionState() {
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        if (getMPartyDataManager() == null || getMPartyDataManager().getSinger() == null || !getMPartyDataManager().getSinger().isMeInSinger()) {
            floatingActionButton.setImageResource(R.drawable.e1);
        }
        actionState = 0;
    }

    private void onHalfMessageEvent(KtvHalfChatFragmentShowEvent event) throws Exception {
        showHalfChatDialog(event.getUserModel());
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "half_message_card", source, null);
    }

    /**
     * One full turn every 3 s at constant speed around the view's centre, repeating without end,
     * behind the rank badge.
     */
    private Animation generateBackgroundAnimation() {
        Animation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    /**
     * Send icon 40 dp wide and as tall as its parent, used as the input's custom view.
     */
    private ImageView generateSendImageView() {
        ImageView secView = new ImageView(getActivity());
        secView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        secView.setImageResource(R.drawable.z2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ResourceUtils.dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT);
        secView.setLayoutParams(lp);
        return secView;
    }

    private SMMediaBean getPrepareQueueMediaBean() {
        return KtvRoomManager.INSTANCE.getRoomState().getMediaBean();
    }

    /**
     * Kotlin callback that re-enables the countdown view once a grab finishes.
     */
    private Unit grabRedPacketFinish() {
        countDownV.setEnabled(true);
        return null;
    }

    /**
     * Acts only on a change away from the no-queue state. The exit animation plays, then a timer
     * as long as integer resource a hides the view on the main thread; the timer goes into the
     * fragment's disposables.
     */
    private void hideNoQueueView() {
        if (!TextUtils.equals("Queue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("Queue");
            if (layoutPartyNoQueue.getVisibility() == View.VISIBLE) {
                Animation endAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_n);
                layoutPartyNoQueue.startAnimation(endAnimation);
                addDispose(io.reactivex.Observable.timer(getContext().getResources().getInteger(R.integer.a), TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(time -> {
                            hideNoQueueViewNow(time);
                        }));
            }
        }
    }

    private Unit onGiftReceiverSelected(Long receiverId) {
        // The chosen chorus singer receives the gift; the panel opens for him.
        getPresenter().selectGiftReceiver(receiverId);
        mGiftViewController.showTouristLogin();
        return Unit.INSTANCE;
    }

    private void doShowTurnToSingDialog() {
        // It is the user's turn: the countdown (or the chorus start) begins.
        if (isAdded()) {
            startSingOrChorus();
        }
    }

    private void onMessageScrollToPosition() {
        // The chat list opens on its newest row, which sits at position 0.
        if (mRecyclerView != null && !mItems.isEmpty()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Entry point used by CacheFlushHandler after a flush; it follows the same insert-or-count
     * rule as other inserts.
     */
    void notifyItemsInserted(int start, int count) {
        updateMessageView(start, count);
    }

    private void hideQueueListFragment() {
        if (queueListDialogFragment != null) {
            queueListDialogFragment.dismissAllowingStateLoss();
            queueListDialogFragment = null;
        }
    }

    /**
     * Dismisses the quit dialog if it is attached, allowing state loss because this can run while
     * the state is saved.
     */
    private void hideQuitDialog() {
        if (onlineQuitDialog != null && onlineQuitDialog.isAdded()) {
            onlineQuitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Closes the audio tray, restores the queue button, removes the sing screen and brings back
     * the close button, queue list button, day colours and danmaku, in that order.
     */
    private void hideSingFragment() {
        Logger.verboseTagged("PartyFragment", "hideSingFragment() called");
        if (ktvAudioEffectTrayFragmentDialog != null && ktvAudioEffectTrayFragmentDialog.isAdded()) {
            ktvAudioEffectTrayFragmentDialog.dismissAllowingStateLoss();
            ktvAudioEffectTrayFragmentDialog = null;
        }
        updateQueueState();
        removeSingFragment();
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
        fabQueueListContainer.setVisibility(View.VISIBLE);
        isSingFragmentShow = false;
        dmkDanmaku.setVisibility(View.VISIBLE);
    }


    /**
     * Re-reads the queue and the singer from the data manager and reconnects a pending chorus
     * confirmation.
     */
    private void refreshSingState() {
        getPresenter().onQueueChanged();
        onSingQueueChanged(getMPartyDataManager().getSinger(), getMPartyDataManager().getQueueItems());

        refreshChorusConfirmFragment();
    }

    private void onPlayCenterEvent(KtvPlayCenterRefreshEvent event) throws Exception {
        if (tvPlayCenterUnreadCount.getVisibility() == View.VISIBLE) { //如果未读数标识显示中，则刷新
            mKtvPlayCenterDrawerController.reloadGroups();
        }
    }

    private View getMoreImageView() {
        return moreImage;
    }

    /**
     * The album controller starts with the room cover, then loadAlbum fetches the room details
     * that fill the album.
     */
    private void initAlbum() {
        mAlbumController = new AlbumController((SMBaseActivity) getActivity(), mAlbumView);
        mAlbumController.setCoverImage(getRoomBean().coverImage, R.drawable.o2, true);
        loadAlbum();
    }


    private void initDanMuView() {
        mDanMuAnimPlayView.setDanMuAnimListener((type, bean) -> {
            handleDanMuBroadcast(type, bean);
        });
    }

    /**
     * Preloads effects 3 s after creation. The task is posted on mWeakMessageSyncHandler, whose
     * cancelFlush removes all of its callbacks when a flush is pending, so cancelling a flush in
     * that window removes this task too.
     */
    private void initEffectRes() {
        mWeakMessageSyncHandler.postDelayed(this::releaseLiveResources, 3000);
    }

    /**
     * Family activity panel placed in its container; onBackPressed lets it consume back first when
     * present.
     */
    private void initFamilyActivityFragment() {
        ktvFamilyActivityFragment = new KtvFamilyActivityFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.y9, ktvFamilyActivityFragment).commitAllowingStateLoss();
    }

    /**
     * The tip and the entrance both open the owner's family. The Boolean tag keeps hasFamily for
     * showRoomPkEntrance.
     */
    private void initFamilyEnter(RoomOwnerFamilyInfo ownerFamilyInfo) {
        mJoinFamilyTip.setOnClickListener(v -> onFamilyEnterViewClick(ownerFamilyInfo, v));
        boolean hasFamily = ownerFamilyInfo != null && ownerFamilyInfo.familyEntrance;
        mFamilyEnter.setTag(hasFamily);
        if (hasFamily) {
            mFamilyEnter.setVisibility(View.VISIBLE);
            mFamilyEnter.setOnClickListener(v -> onFamilyEnterTextClick(ownerFamilyInfo, v));
        } else {
            mFamilyEnter.setVisibility(View.GONE);
        }
    }

    /**
     * Gift controller bound to the presenter and data manager; this fragment receives its
     * user-card and recharge callbacks.
     */
    private void initGift() {

        mGiftViewController = new KtvGiftController(getActivity(), giftRealtimePlayView, giftBigPlayView, null);
        mGiftViewController.setSourceTag(source);
        mGiftViewController.bindRoom((PartyPresenter) getPresenter(), getMPartyDataManager());
        mGiftViewController.setUserDataCardListener(this);
        mGiftViewController.setRechargeListener(this);
        giftBigPlayView.setQueueManager(KtvRoomManager.INSTANCE.getGiftHelper());

    }

    private void initHeadToolBar() {
        // canDrag returns false, so the header cannot be dragged by touch; it moves only through
        // setExpanded calls such as the arrow button and keyboard handling.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mLytHeader.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    Logger.verboseTagged("PartyFragment", "cur = " + PartyFragment.this.mHeadViewPager.getCurrentItem() + ", isExpanded = " + isExpanded);
                    return false;
                }
            });
        }
        // The header height is screen width times the scale; for example 1080 px at 0.75 gives
        // viewPagerHeight 810 px.
        float ratio = KtvRoomUtils.INSTANCE.getDefaultScale(getContext(), mActivityWidth);
        enhancedRelativeLayout.setRatio(ratio);
        viewPagerHeight = (int) (mActivityWidth * ratio);

        mLytHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully open (offset 0) while marked collapsed: lengthen the chat list and jump to
                // the newest row. Fully collapsed while marked open: shorten it. The isExpanded
                // checks make each transition run once per change, and the sing screen hears the
                // same state.
                if (verticalOffset == 0 && !isExpanded) {
                    Logger.verboseTagged("PartyFragment", "onOffsetChanged() called with: appBarLayout getTotalScrollRange = [" + appBarLayout.getTotalScrollRange() + "], verticalOffset = [" + verticalOffset + "]");
                    setRecycleViewLong();
                    mRecyclerView.scrollToPosition(0);
                    imArrow.setImageResource(R.drawable.ktv_G);
                    isExpanded = true;
                    if (singFragment != null) {
                        singFragment.setExpand(true);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && isExpanded) {
                    Logger.verboseTagged("PartyFragment", "onOffsetChanged() called with: appBarLayout getTotalScrollRange = [" + appBarLayout.getTotalScrollRange() + "], verticalOffset = [" + verticalOffset + "]");
                    setRecycleViewShort();
                    imArrow.setImageResource(R.drawable.ktv_F);
                    isExpanded = false;
                    if (singFragment != null) {
                        singFragment.setExpand(false);
                    }
                }
            }
        });
        // The list starts short, matching the open header.
        setRecycleViewShort();
    }

    private void initHeadViewPager() {
        final boolean isKtvOpen = getMPartyDataManager().getCachedStageInfo() != null && getMPartyDataManager().getCachedStageInfo().isOpen;
        mHeadPagerAdapter = new HeadPagerAdapter(getChildFragmentManager(), this, isKtvOpen);
        // Each adapter change while in stage mode sends message 740010.
        mHeadPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mHeadPagerAdapter.isStage()) {
                    sendMessage(740010);
                }
            }
        });

        mHeadViewPager.setAdapter(mHeadPagerAdapter);
        mHeadViewPager.setOnTouchListener((v, event) -> this.onRootTouch(v, event));
        mHeadViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                currentPageState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fades the album cover during a swipe: on page 0 with offset 0.3 the alpha is
                // 0.7, and on page 1 the alpha equals the offset.
                switch (position) {
                    case 0:
                        albumCover.setAlpha(1 - positionOffset);
                        break;
                    case 1:
                        albumCover.setAlpha(positionOffset);
                        break;
                }
            }

            private void updateIndicator(int position) {
                // Picks the filled dot for the visible page, mirrored in right-to-left layouts, so
                // page 0 lights the first dot in LTR and the second in RTL.
                int pic1 = (position == 0 && !ResourceUtils.isRtl()) || (position == 1 && ResourceUtils.isRtl()) ? R.drawable.m2 : R.drawable.l2;
                int pic2 = (position == 0 && ResourceUtils.isRtl()) || (position == 1 && !ResourceUtils.isRtl()) ? R.drawable.m2 : R.drawable.l2;
                indicatorImages1.setImageResource(pic1);
                indicatorImages2.setImageResource(pic2);
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // Selecting page 0 asks the presenter to refresh the queue shown there.
                if (position == 0) {
                    getPresenter().onQueueChanged();
                }
            }
        });
        mHeadViewPager.setCurrentItem(1);
        switchKtvMode(isKtvOpen);
    }

    /**
     * Loader created with argument 2 that calls showRechargeDialog from its timers; onDestroy
     * releases it.
     */
    private void initRechargeTask() {
        rechargeTaskManager = new RechargeConfigLoader(2, this::showRechargeDialog);
        rechargeTaskManager.scheduleTimers();
    }

    /**
     * Fetches the room resource banners. Only the data callback acts, and a null result leaves the
     * view as it is.
     */
    private void initKtvResource() {
        DisposableCacheObserver<KtvResourceBean> dispose = new ApiSubscriber<KtvResourceBean>() {
            @Override
            public void onServerError(int code, String message) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(Throwable e) {

            }

            @Override
            public void onData(KtvResourceBean ktvResourceBean) {
                if (ktvResourceBean == null) {
                    return;
                }

                partyResourceView.setResourceData(ktvResourceBean.getData());
                // Resource type 2 opens in the half-screen web page; any other type goes to the
                // link router.
                partyResourceView.setClickListener((data) -> {
                    // deeplink type 2 opens in a half-screen web page
                    if (data.getDeeplinkType() == 2) {
                        showWebPageInHalfScreen(data.getDeeplink());
                    } else {
                        LinkRouter.INSTANCE.openWithDefault(getContext(), data.getDeeplink());
                    }
                });
            }
        };
        ApiServiceProvider.INSTANCE.getService()
                .getKtvResource()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(dispose);

        addDispose(dispose.getDisposable());
    }

    /**
     * Loads pendants for the room, passing the room index and the creator id as a string; nothing
     * loads without a room bean.
     */
    private void initPendant() {
        if (this.getRoomBean() != null) {
            long creatorId = this.getRoomBean().index;
            String userId = String.valueOf(this.getRoomBean().creatorId);
            if (partyPendantView != null) {
                partyPendantView.loadPendants("ktv_room", creatorId, 0, userId);
            }
        }
    }

    /**
     * Creates the helper once and asks for the recharge entries of this room's index.
     */
    private void initRechargeEnter() {
        if (getRoomBean() != null && partyRechargeEnterView != null) {
            if (mRechargeHandlerHelper == null) {
                mRechargeHandlerHelper = new RechargeParticularHelper(getActivity(), partyRechargeEnterView);
            }
            mRechargeHandlerHelper.requestRecharge("single_party", getRoomBean().index);
        }
    }

    private void initRoomPkFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.room_pk_container, new KtvRoomPkFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Watches the keyboard only to keep isOpenKeyboard current; resetRecyclerViewShortHeight does
     * not measure while it is open.
     */
    private void initKeyWordHelper() {
        softKeyboardStateHelper = new SoftKeyboardWatcher(getActivity().getWindow().getDecorView(), getActivity());
        softKeyboardStateHelper.attach(softKeyboardStateListener = new SoftKeyboardWatcher.Callback() {
            @Override
            public void onStatusBarHeight(int statusBarHeight) {

            }

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isOpenKeyboard = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                isOpenKeyboard = false;
            }
        });
    }

    /**
     * Starts as countdown type 2 with no packet; the view's visibility changes are sent on as
     * message 700310.
     */
    private void initRpView() {
        countDownV.showCountDown(2, null, 2);
        countDownV.setCountDownViewListener((isShow) -> {
            sendMessage(700310, isShow);
        });
    }

    /**
     * Subscribes to bus events, each delivered on the main thread and kept in eventDisposableSet.
     * Sticky observers receive the latest stored holder or event at once, and their handlers
     * remove it.
     */
    private void initRxBus() {
        addEventDisposable(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onRoomUpdateEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observeSticky(DrawerGroupHolder.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onRedDotUpdateEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observeSticky(DrawerGroupEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onPlayCenterDrawerEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observe(RoomRelationEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onPlayCenterRefresh(event)));
        addEventDisposable(RxEventBus.getInstance().observe(GiftPlayData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onFamilyPrivilegeEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observeSticky(MediaLogEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onReceivePartyQueueSongEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observe(StatusInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onQueueListEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observe(SongIdEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onReceivePartyQuickQueueSongEvent(event)));
        addEventDisposable(ChatServiceProxy.getConversationUnreadCount()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(count -> onDrawerRedDotChanged(count), error -> Logger.log("getChatUnReadCountError")));
        // Reload the unread chat count once at start and again on every chat event
        addEventDisposable(io.reactivex.Observable.mergeArray(io.reactivex.Observable.just(kotlin.Unit.INSTANCE),
                RxEventBus.getInstance().observe(ConversationChangeEvent.class).filter(event -> event.type == 1),
                RxEventBus.getInstance().observe(MessageReceivedEvent.class),
                RxEventBus.getInstance().observe(DeleteConversationEvent.class),
                RxEventBus.getInstance().observe(MessageReadEvent.class),
                RxEventBus.getInstance().observe(VoiceEvent.class))
                .flatMap(trigger -> ChatServiceProxy.getConversationUnreadCount().onErrorResumeNext(io.reactivex.Observable.just(0)))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(count -> updateDrawerUnReadCount(count), error -> Logger.log("getChatUnReadCountError")));
        addEventDisposable(RxEventBus.getInstance().observe(KtvHalfChatFragmentShowEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onHalfMessageEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observe(KtvPlayCenterRefreshEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onPlayCenterEvent(event)));
        addEventDisposable(RxEventBus.getInstance().observe(KtvRoomPkInviteRefusedEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> onPlayCenterStateEvent(event)));
        // Login changes reload the room info.
        addEventDisposable(UserManager2.INSTANCE.observeLoginEvent().subscribe(event -> onLoginEvent(event)));
        // Runs after the sticky MediaLogEvent observer is attached, then drops the stored event.
        clearQueueSongEvent();
    }

    /**
     * Sets up the comment input: the send icon, the editor action, keyboard callbacks that
     * collapse the header and lift the entry danmaku by 40 dp, the gift button, and the presenter
     * bound to the room.
     */
    private void initInputView() {
        this.mInputCommentView.setCustomView(generateSendImageView());
        this.mInputCommentView.setupEditorAction();
        this.mInputCommentView.addSoftKeyboardListener(new CommentInputView.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                PartyFragment.this.sendMessage2Activity(740006);
                mLytHeader.setExpanded(false, true);
                mRecyclerView.scrollToPosition(0);
                if (mDanMuAnimPlayView != null) {
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(-DensityUtils.dpToPx(40.0F));
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (mDanMuAnimPlayView != null) {
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(0);
                }
                PartyFragment.this.sendMessage2Activity(740009);
            }
        });
        this.mInputCommentView.setOnGiftImageClickListener(this::onGiftButtonClick);

        this.mPartyInputPresenter = new CommentInputPresenter(getActivity(), this.mInputCommentView);
        this.mPartyInputPresenter.bindRoom(this.getRoomBean(), getLogExtras());
        this.mInputCommentView.setPresenter(this.mPartyInputPresenter);

        // Each layout of the bottom control re-checks whether the input holder fits.
        this.lytBottomControl.addOnLayoutChangeListener(this::updateInputHolderLayout);
    }

    /**
     * Maps each message bean class to the binder that draws it. The adapter chooses a binder by
     * the item's class, so a bean type without a registration here has no binder.
     */
    private void initTypeAdapter() {
        final FragmentActivity context = this.getActivity();
        // 顶部
        this.mTypeAdapter.register(MessageTopBean.class, new MessageTopViewBinder(context));
        // 公告
        this.mTypeAdapter.register(MessageAnnouncementBean.class, new MessageAnnouncementViewBinder(context, 0));
        // 评论
        this.mTypeAdapter.register(MessageCommentBean.class, new MessageCommentViewBinder(context, this, 0));
        // 加入
        this.mTypeAdapter.register(MessageJoinBean.class, new MessageJoinViewBinder(context, this));
        // 离开
        this.mTypeAdapter.register(MessageLeaveBean.class, new MessageLeaveViewBinder(context, this));
        // 踢出房间
        this.mTypeAdapter.register(MessageKickUserBean.class, new MessageKickUserViewBinder(context, this));
        // 上下麦
        this.mTypeAdapter.register(MessageMultiVoiceSeatBean.class, new MessageMultiVoiceSeatViewBinder(context, this));
        // 申请上麦（清唱）
        this.mTypeAdapter.register(MessageSoloUpQueueBean.class, new MessageSoloUpQueueViewBinder(context, this));
        // 申请上麦（和声）
        this.mTypeAdapter.register(MessageChorusUpQueueBean.class, new MessageChorusUpQueueViewBinder(context, this));
        // 取消申请上麦（清唱和和声都一样）
        this.mTypeAdapter.register(MessageDownQueueBean.class, new MessageDownQueueViewBinder(context, this));
        // 放弃（过麦）
        this.mTypeAdapter.register(MessageGiveUpBean.class, new MessageGiveUpViewBinder(context, this));
        // 开始唱
        this.mTypeAdapter.register(MessageStartSingBean.class, new MessageStartSingViewBinder(context, this));
        // 唱完了
        this.mTypeAdapter.register(MessageFinishSingBean.class, new MessageFinishSingViewBinder(context, this));
        this.mTypeAdapter.register(MessageChorusFinishSingBean.class, new MessageFinishChorusSingViewBinder(context, this));
        // 红包
        this.mTypeAdapter.register(RedEnvelopeMsgBean.class, new MessageRedPacketViewBinder(context, this, 0));
        // 礼物
        this.mTypeAdapter.register(MessageGiftBean.class, new MessageGiftViewBinder(context, this));
        // 任务礼物
        this.mTypeAdapter.register(RoomTaskCommMessageBean.class, new MessageTaskGiftViewBinder(context, this));
        // 表情
        this.mTypeAdapter.register(EmojiMessageBean.class, new MessageEmojiViewBinder(context, this));
        // 多人房设置麦位歌曲消息
        this.mTypeAdapter.register(MessageSeatSongOpBean.class, new MessageSeatSongOpViewBinder(this));
        // 多人房删除麦位歌曲消息
        this.mTypeAdapter.register(MessageMultiVoiceDeleteSongBean.class, new MessageMultiVoiceDeleteSongViewBinder(this));
        //大转盘消息
        this.mTypeAdapter.register(MessageTurntableStatus.class, new MessageTurntableStatusViewBinder(this));
        this.mTypeAdapter.register(MessageLuckyResultBean.class, new MessageLuckyResultViewBinder(context, this, 0));
        // 单人房关注主唱
        this.mTypeAdapter.register(MessageFriendGuideBean.class, new MessageSingerFollowBinder(this, this));
        // 用户互关
        this.mTypeAdapter.register(MessageFriendFollowBean.class, new MessageFriendFollowBinder(this, this));
        // 答谢
        this.mTypeAdapter.register(MessageFriendThankBean.class, new MessageThankBinder(this, this));
        // 家族礼物礼包
        this.mTypeAdapter.register(MessageFamilyActivityBean.class, new MessageFamilyActivityViewBinder(context, this, 0));
        // 亲密度入场
        this.mTypeAdapter.register(MessageIntimacyJoinBean.class, new MessageIntimacyJoinViewBinder(this));
        //版本更新
        this.mTypeAdapter.register(MessageVersionNotifyBean.class, new MessageVersionNotifyViewBinder(this, 0));
    }

    /**
     * Outside the main flavor an upgrade dialog shows on entry.
     */
    private void initInterceptSongInfo() {
        if (!AppConfig.isMainFlavor() && getActivity() != null) {
            AppUpgradeDialog.show(getActivity(), false);
        }
    }

    private void initTypeRecyclerView() {
        // AppMethodBeat.i and .o with the same number mark method entry and exit for the trace
        // library, so every early return in these methods calls .o before leaving.
        AppMethodBeat.i(150338);
        // The adapter shares the data manager's list, so notifyDataSetChanged adds straight into
        // it.
        mItems = getMPartyDataManager().getMessageItems();
        mTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mTypeAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.removePullRefreshView();
        mRecyclerView.removeLoadingMoreView();
        mRecyclerView.setLoadingMoreEnabled(false);

        // Reverse layout stacked from the end keeps index 0, the newest message, at the bottom of
        // the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(0);
        final int spacing = (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.r));
        TypeRecyclerView.ItemDecoration decor = new TypeRecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(150013);
                super.getItemOffsets(outRect, view, parent, state);
                // A view that has no adapter position (-1) gets no spacing.
                if (parent.getChildAdapterPosition(view) == -1) {
                    AppMethodBeat.o(150013);
                    return;
                }
                outRect.set(0, spacing, 0, spacing);
                AppMethodBeat.o(150013);
            }
        };
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(150017);
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // A fling clears the new-message counters and hides both banners, since
                        // the user is scrolling on their own.
                        if (tvNewMessage != null && tvNewMessage.getVisibility() == View.VISIBLE) {
                            numNewMessage = 0;
                            numNewAtMessage = 0;
                            posNewAtMessage = -1;
                            tvNewMessage.setVisibility(View.GONE);
                            tvNewAtMessage.setVisibility(View.GONE);
                        }
                        break;
                }
                AppMethodBeat.o(150017);
            }

        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float lastY;
            private long lastDownTime;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                AppMethodBeat.i(150027);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = e.getY();
                        lastDownTime = SystemClock.elapsedRealtime();
                        break;
                    // A tap is a release within 400 ms of the press and within touch slop. A press
                    // at y 500 released at y 503 after 120 ms closes the input; a 60 px drag does
                    // not. Both stored values reset on every release.
                    case MotionEvent.ACTION_UP:
                        // a short tap on the message list closes the comment input
                        if (lastY > 0 && lastDownTime > 0
                                && (SystemClock.elapsedRealtime() - lastDownTime) < 400
                                && Math.abs(lastY - e.getY()) < ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                            hideCommentInput();
                        }
                        lastY = 0;
                        lastDownTime = 0;
                        break;
                }
                // Returns the default result (false), so the list keeps handling its own
                // scrolling.
                boolean intercept = super.onInterceptTouchEvent(recyclerView, e);
                AppMethodBeat.o(150027);
                return intercept;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                AppMethodBeat.i(150031);
                Logger.verboseTagged("PartyFragment", "onTouchEvent: ");
                super.onTouchEvent(rv, e);
                AppMethodBeat.o(150031);
            }
        });
        // Starts in day colours and redraws with the shared list.
        setNightMode(false);
        notifyDataSetAllChanged();
        AppMethodBeat.o(150338);
    }


    /**
     * Asks the server for upgrade info for this room; a true is_link shows the upgrade message
     * through updateVersion, and errors are ignored.
     */
    private void initUpdateVersion() {
        AppMethodBeat.i(150261);
        DisposableCacheObserver<AppUpgradeInfoBean> disposable = new ApiSubscriber<AppUpgradeInfoBean>() {
            @Override
            public void onData(@NotNull AppUpgradeInfoBean appUpgradeInfoBean) {
                AppMethodBeat.i(150085);
                handleUpgradeInfo(appUpgradeInfoBean);
                AppMethodBeat.o(150085);
            }

            @Override
            public void onServerError(int code, @Nullable String errorMessage) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(@NotNull Throwable error) {

            }

            protected void handleUpgradeInfo(AppUpgradeInfoBean appUpgradeInfoBean) {
                AppMethodBeat.i(150078);
                if (appUpgradeInfoBean.is_link != null && appUpgradeInfoBean.is_link) {
                    updateVersion(appUpgradeInfoBean.upgrade_msg);
                }
                AppMethodBeat.o(150078);
            }
        };

        OnlineApi.INSTANCE.getApi().getAppUpgradeInfo("ktv", getRoomBean().id).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        addDispose(disposable.getDisposable());
        AppMethodBeat.o(150261);
    }


    /**
     * The stage guide is due only for founders or co-founders of a main-flavor room in mode 0
     * whose extra data has the cool-stage flag, once the new-user guide is done, for a logged-in
     * user, while the prefs still ask for it.
     */
    private boolean isNeedShowStageGuide() {
        AppMethodBeat.i(150935);
        boolean isTrue = AppConfig.isMainFlavor()
                && !AppPreferences.INSTANCE.shouldShowNewUserGuide()
                && !UserManager2.INSTANCE.isAnonymous()
                && LiveGuidePrefs.INSTANCE.isNeedShowStageSetGuide()
                && getMPartyDataManager().getRoomExtra() != null
                && getMPartyDataManager().getRoomExtra().isShowCoolStage && getMPartyDataManager().getRoomMode() == 0
                && (isFounder() || isCoFounder());
        AppMethodBeat.o(150935);
        return isTrue;
    }



    private void onQuitQueueDialogDismiss2(DialogInterface dialog) {
        AppMethodBeat.i(151071);
        Logger.verboseTagged("PartyFragment", "showQuitQueueDialog ---onDismiss");
        mActionViewHolder.dispose();
        AppMethodBeat.o(151071);
    }

    private void onPlayCenterStateEvent(KtvRoomPkInviteRefusedEvent event) throws Exception {
        AppMethodBeat.i(150966);
        mKtvPlayCenterDrawerController.onPkConfigChanged(event.getApplyCount());
        AppMethodBeat.o(150966);
    }



    /**
     * Non-cancelable; its single button cancels the download.
     */
    private void showDownloadErrorDialog(BaseActivity activity) {
        AppMethodBeat.i(151019);
        mDownloadErrorDialog = createSingDownloadErrordDialog(activity, (dialog, which) -> onDownloadCancelClicked(dialog, which));
        mDownloadErrorDialog.setCancelable(false);
        mDownloadErrorDialog.show();
        AppMethodBeat.o(151019);
    }

    /**
     * The callback's disposable is tracked so leaving the room cancels the request.
     */
    private void loadAlbum() {
        AppMethodBeat.i(150382);
        ApiServiceProvider.INSTANCE.getService().getKtvRoom(getRoomBean().id, getRoomBean().sourceType).compose(CacheTransformers.defaultTransformer())
                .subscribe(loadAlbumCallback);
        addDispose(loadAlbumCallback.getDisposable());
        AppMethodBeat.o(150382);
    }

    /**
     * Tears down in order: loading dialog, presenter, room, session release and reset, the
     * optional follow-up action, then finish. The follow-up runs before finish so it can start
     * another screen from this activity.
     */
    private void releaseAndFinish(Runnable runnable) {
        AppMethodBeat.i(151101);
        dismissLoadingDialog();
        getPresenter().stop();
        KtvRoomManager.INSTANCE.leaveRoom();
        PartyRoomSession session = PartyRoomSession.INSTANCE;
        session.release();
        session.reset();
        if (runnable != null) {
            runnable.run();
        }
        finishAtOnce();
        AppMethodBeat.o(151101);
    }

    /**
     * After a login the room info reloads with the current extra data.
     */
    private void onLoginEvent(LoginEvent loginEvent) throws Exception {
        AppMethodBeat.i(150964);
        getPresenter().reloadRoomInfo(getMPartyDataManager().getRoomExtra());
        AppMethodBeat.o(150964);
    }

    /**
     * Fills the ring to 100 just before it is hidden.
     */
    private void resetQueueProgress() {
        AppMethodBeat.i(151027);
        queueBtn.setProgress(100);
        AppMethodBeat.o(151027);
    }

    /**
     * The challenge tip is due only when the play-center entrance is visible, the user is not a
     * guest, the room asks for the guide, fewer than three tips were shown, more than a day
     * (86,400,000 ms) passed since the last one, and none was shown this session. A true result
     * also marks it shown.
     */
    private boolean needShowGiftChallengeTip() {
        AppMethodBeat.i(150720);
        final KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        final RoomExtraBean roomExtraBean = roomManager.getRoomState().getRoomExtra();
        if (lytPlayCenterEntrance.getVisibility() != View.VISIBLE) {
            AppMethodBeat.o(150720);
            return false;
        }
        if (roomManager.getRoomState().isGuestUser() || roomExtraBean == null || !roomExtraBean.isShowChallengeGuide) {
            AppMethodBeat.o(150720);
            return false;
        }
        final PartyPreferences prefs = PartyPreferences.INSTANCE;
        int count = prefs.getPartyGiftChallengeTipCount();
        long lastdate = prefs.getPartyGiftChallengeTipTime();
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150720);
            return false;
        }
        if (isShowGiftChallengeTips) {
            AppMethodBeat.o(150720);
            return false;
        }
        isShowGiftChallengeTips = true;
        AppMethodBeat.o(150720);
        return true;
    }

    /**
     * Same rules for the gift tip: fewer than three showings, more than a day apart, once per
     * session; a true result marks it.
     */
    private boolean needShowGiftTip() {
        AppMethodBeat.i(150737);
        AppPreferences prefs = AppPreferences.INSTANCE;
        int count = prefs.getPartyGiftTipCount();
        long lastdate = prefs.getPartyGiftTipTime();
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150737);
            return false;
        }
        if (isShowGiftTips) {
            AppMethodBeat.o(150737);
            return false;
        }
        isShowGiftTips = true;
        AppMethodBeat.o(150737);
        return true;
    }

    /**
     * The join-family tip never returns after the user clicked it. Otherwise it needs a visible
     * family entrance, a user outside any family, no showing this session, and a day since the
     * last showing.
     */
    private boolean needShowJoinFamilyTip() {
        AppMethodBeat.i(150723);
        final KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        RoomExtraBean extraBean = roomManager.getRoomState().getRoomExtra();
        if (extraBean == null) {
            AppMethodBeat.o(150723);
            return false;
        }
        final PartyPreferences prefs = PartyPreferences.INSTANCE;
        boolean isClick = prefs.isClickedJoinFamilyTips();
        if (isClick) {
            AppMethodBeat.o(150723);
            return false;
        }
        final AdvanceUserModel currentUser = UserManager2.INSTANCE.getCurrentUser();
        boolean isInFamily = (currentUser != null && currentUser.family != null && !TextUtils.isEmpty(currentUser.family.familyId));
        if (mFamilyEnter.getVisibility() == View.VISIBLE && !isInFamily && !isJoinFamilyTipsShowed) {
            long lastdate = prefs.getLastShowJoinFamilyTipsTime();
            if (System.currentTimeMillis() - lastdate < 86400000L) {
                AppMethodBeat.o(150723);
                return false;
            }
            isJoinFamilyTipsShowed = true;
            AppMethodBeat.o(150723);
            return true;
        }
        AppMethodBeat.o(150723);
        return false;
    }

    private boolean needShowShareTip() {
        AppMethodBeat.i(150717);
        AppPreferences prefs = AppPreferences.INSTANCE;
        int count = prefs.getPartyShareTipCount();
        long lastdate = prefs.getPartyShareTipTime();
        // The share tip has the same 3-show and one-day limits.
        if (count >= 3 || System.currentTimeMillis() - lastdate <= 86400000L) {
            AppMethodBeat.o(150717);
            return false;
        }
        if (isShowShareTips) {
            AppMethodBeat.o(150717);
            return false;
        }
        isShowShareTips = true;
        AppMethodBeat.o(150717);
        return true;
    }

    public static PartyFragment newInstance() {
        AppMethodBeat.i(150221);
        PartyFragment fragment = new PartyFragment();
        AppMethodBeat.o(150221);
        return fragment;
    }

    /**
     * Shows one join line above the chat instead of a list row, adding 80 dp bottom padding to the
     * list the first time the line appears. Long-pressing the line or the name posts that user
     * through onLongClick.
     */
    private void notifyNormalUserJoinMsg(UserInfo userInfo) {
        AppMethodBeat.i(150465);
        if (null != userInfo && isAdded()) {
            if (normalJoinMsgLayout.getVisibility() == View.GONE) {
                normalJoinMsgLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), ResourceUtils.dp2px(80));
            }
            SpannableStringBuilder textName = new SpannableStringBuilder();

            UserNameSpan normalNameSpan = new UserNameSpan(getChildFragmentManager(), getActionUserDelegate(), userInfo);
            BuildSpannedKt.append(textName, userInfo.nickName + "  ", normalNameSpan);
            BuildSpannedKt.append(textName, " ");
            BuildSpannedKt.append(textName, ResourceUtils.getString(R.string.D9));
            normalJoinMsgTvName.setText(textName);
            normalJoinMsgTvName.setTag(userInfo);
            normalJoinMsgTvName.setOnLongClickListener(this);

            normalJoinMsgLayout.setTag(userInfo);
            normalJoinMsgLayout.setOnLongClickListener(this);
            normalJoinMsgLayout.setVisibility(View.VISIBLE);

        }
        AppMethodBeat.o(150465);
    }

    /**
     * Stops the presenter, leaves the room and ends any recording, then shows a non-cancelable
     * dialog whose button sets the exit result and finishes. Any exception is logged instead of
     * thrown.
     */
    private void showErrorDialog(String msg) {
        AppMethodBeat.i(151083);
        try {
            dismissLoadingDialog();
            dismissDownloadError();
            getPresenter().stop();
            KtvRoomManager.INSTANCE.leaveRoom();
            if (isAdded()) {
                if (singFragment != null) {
                    singFragment.stopRecord(); // 停止唱歌。
                    forceFinishSingView("exception");
                }
            }
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null || !ActivityStateUtils.isAlive(activity)) {
                AppMethodBeat.o(151083);
                return;
            }
            mErrorDialog = DialogUtils.createTextDialog(activity, "", msg,
                    ResourceUtils.getString(R.string.ktv_g),
                    (dialog, which) -> onErrorDialogConfirm(activity, dialog, which));
            if (mErrorDialog != null) {
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
            isNeedStartOnStart = false;
        } catch (Exception e) {
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
        }
        AppMethodBeat.o(151083);
    }

    /**
     * Login comes first. The reward box opens only when a reward request exists; the returned true
     * tells the caller the click was handled.
     */
    private boolean onUserTaskViewClick(View view) {
        AppMethodBeat.i(150962);
        Logger.verboseTagged("PartyFragment", "onClick: UserTaskView");
        if (KtvRoomUtils.INSTANCE.checkLoginState(view.getContext())) {
            AppMethodBeat.o(150962);
            return false;
        }
        mUserTaskView.viewBox.setVisibility(View.INVISIBLE);
        if (getRoomBean() != null && mRoomTaskBoxRequestBean != null) {
            PartyTaskCompleteBoxDialogFragment.show(getFragmentManager(), getRoomBean().id, mRoomTaskBoxRequestBean);
        }
        AppMethodBeat.o(150962);
        return true;
    }

    /**
     * Hides the progress ring and switches the action button to the queue state.
     */
    private void hideQueueButton() {
        AppMethodBeat.i(151023);
        queueBtn.setVisibility(View.INVISIBLE);
        showQueueState();
        AppMethodBeat.o(151023);
    }

    /**
     * Hides the tip and remembers the click, then opens the family page unless the room is
     * playing.
     */
    private void onFamilyEnterClick(RoomOwnerFamilyInfo familyInfo) {
        AppMethodBeat.i(150386);
        mJoinFamilyTip.post(mHideJoinFamilyTipRunnable);
        PartyPreferences.INSTANCE.setClickedJoinFamilyTips(true);

        if (KtvRoomUtils.INSTANCE.isRoomPlaying(KtvRoomManager.INSTANCE.getRoomState())) {
            AppMethodBeat.o(150386);
            return;
        }

        LinkRouter.INSTANCE.openWithDefault(getContext(), DeepLinkUtils.getFamilyHomeUrl(String.valueOf(familyInfo.familyId)));
        recordClickLog("family");
        AppMethodBeat.o(150386);
    }

    /**
     * Handles a song picked for queueing. It drops the sticky event, closes tips and the queue
     * list, logs new picks (not chorus joins), caches the media and log data in the room state,
     * then opens lyric download for a chorus or queues a solo.
     */
    private void onReceivePartyQueueSongEvent(MediaLogEvent event) {
        AppMethodBeat.i(150833);
        clearQueueSongEvent();
        mHideQueueTipsRunnable.run();

        hideQueueListFragment();
        SMMediaBean media = event.mediaBean;
        LogRecordBean recordBean = event.logRecordBean;
        final RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        RoomBean roomBean = roomStateManager.getRoom();
        if (roomBean == null) {
            AppMethodBeat.o(150833);
            return;
        }
        if (!media.isChorusJoin()) {
            PartyLogger.logPartyClickQueue(media.getSongId(), roomStateManager, recordBean);
            roomStateManager.setCacheId(0);
            Map<String, Object> map = new HashMap<>();
            map.put("room_id", roomBean.id);
            map.put("room_index", roomBean.index);
            map.put("media_type", media.isChorus() ? "collab" : "solo");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "choose_type", recordBean.getPage(), map);
        }
        roomStateManager.setMediaCache(media);
        roomStateManager.setLogCache(recordBean);
        if (media.isChorus()) {
            PartyLyricDownloadFragment.show(getChildFragmentManager(), media, this::onPlayerCancelClick);
        } else {
            queueSing();
        }
        AppMethodBeat.o(150833);
    }

    private void onReceivePartyQuickQueueSongEvent(SongIdEvent event) {
        AppMethodBeat.i(150835);
        getPresenter().quickQueueSong(event.songId);
        AppMethodBeat.o(150835);
    }

    /**
     * Logs the task-box showing; errors while logging are ignored.
     */
    private void playTaskAnim() {
        AppMethodBeat.i(150694);
        try {
            HashMap<String, Object> trackData = new HashMap<>();
            trackData.put("room_id", getRoomId());
            trackData.put("room_index", getRoomBean() != null ? getRoomBean().index : 0);
            trackData.put("use_id", UserManager2.INSTANCE.getCurrentUserId());

            AppEventLogger.getInstance().trackShow("party_room", "task_box", "", trackData);

            trackData.put("task_type", "party_task");
            trackData.put("party_task", "start");
            FileLog.info("PartyFragment", trackData.toString());
        } catch (Exception e) {

        }

        AppMethodBeat.o(150694);
    }


    /**
     * Same teardown as showErrorDialog, but its button only finishes the activity and clears the
     * dialog reference.
     */
    private void showFatalErrorDialog(String errorMsg) {
        AppMethodBeat.i(151081);
        try {
            dismissLoadingDialog();
            dismissDownloadError();
            getPresenter().stop();
            KtvRoomManager.INSTANCE.leaveRoom();
            if (isAdded() && singFragment != null) {
                singFragment.stopRecord();
                forceFinishSingView("exception");
            }
            final BaseActivity baseActivity = (BaseActivity) getActivity();

            if (baseActivity != null && ActivityStateUtils.isAlive(baseActivity)) {
                mErrorDialog = DialogUtils.createTextDialog(baseActivity, "", errorMsg, ResourceUtils.getString(R.string.ktv_g), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppMethodBeat.i(150054);
                        dialog.dismiss();
                        baseActivity.finish();
                        mErrorDialog = null;
                        AppMethodBeat.o(150054);
                    }
                });

                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.show();
                }
                isNeedStartOnStart = false;
            }
        } catch (Exception e) {
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
        }
        AppMethodBeat.o(151081);
    }

    private void resetProcessingFlag() {
        inProcessing = false;
    }

    /**
     * Stops recording, then, while the activity lives, hides the sing and chorus screens and shows
     * the message.
     */
    private void showErrorAndHideSing(String resid) {
        AppMethodBeat.i(151061);
        if (singFragment != null) {
            singFragment.stopRecord();
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (isAdded() && activity != null && !activity.isActivityDestroyed()) {
            hideSingFragment();
            hideChorusConfirmFragment();
            SMAlertDialog smAlertDialog = DialogUtils.createTextDialog(activity, "", resid, ResourceUtils.getString(R.string.R5),
                    (dialog, which) -> {
                        AppMethodBeat.i(151063);
                        dialog.dismiss();
                        AppMethodBeat.o(151063);
                    });
            if (smAlertDialog != null && ActivityStateUtils.isAlive(activity)) {
                smAlertDialog.setCancelable(false);
                smAlertDialog.show();
            }
        }
        AppMethodBeat.o(151061);
    }


    /**
     * Logs a click with the room's base parameters, only when log extras exist.
     */
    private void recordClickLog(String button) {
        AppMethodBeat.i(150944);
        PartyLogExtras logExtras = getMPartyDataManager().getLogExtras();
        if (logExtras != null) {
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), button,
                    logExtras.record.getSource(), KtvRoomManager.INSTANCE.getRoomState().getBaseLogRecordParams());
        }
        AppMethodBeat.o(150944);
    }

    /**
     * HEADSET_PLUG is a sticky broadcast, so registerReceiver returns the last plug intent at
     * once. Its state seeds mHasHeadphones, and AudioManager's wired-headset flag can also set it
     * true.
     */
    private void registerHeadsetPlugReceiver() {
        AppMethodBeat.i(150749);
        Activity activity = getActivity();
        if (activity == null) {
            AppMethodBeat.o(150749);
            return;
        }
        mHeadphoneRec = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.setPriority(Integer.MAX_VALUE);
        Intent intent = activity.registerReceiver(mHeadphoneRec, filter);
        Logger.warningTagged("PartyFragment", "(intent != null)--->>>" + (intent != null));
        if (intent != null && intent.hasExtra("state")) {
            int state = intent.getIntExtra("state", 0);
            mHasHeadphones = state > 0;
        }

        mHasHeadphones = mHasHeadphones || ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();

        mHeadphoneRegistered = true;
        AppMethodBeat.o(150749);
    }

    /**
     * Replaces the room-id placeholder with the room id and the other placeholder with 2, then
     * opens the URL half-screen or through the router. An empty URL or a missing room does
     * nothing.
     */
    private void replaceUrl(DrawerInfoEntity drawerInfoEntity) {
        AppMethodBeat.i(150578);
        FragmentActivity activity = getActivity();
        if (activity == null || drawerInfoEntity == null) {
            AppMethodBeat.o(150578);
            return;
        }

        String url = drawerInfoEntity.getUrl();
        RoomBean roomBean = getRoomBean();
        if (TextUtils.isEmpty(url) || roomBean == null) {
            AppMethodBeat.o(150578);
            return;
        }

        try {
            url = url.replace("XXXXXX", roomBean.id + "").replace("YYYYYY", "2");

            if (drawerInfoEntity.isShowInHalfScreen()) {
                showWebPageInHalfScreen(url);
            } else {
                LinkRouter.INSTANCE.openWithDefault(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150578);
    }


    /**
     * Float layout height is the given size minus half of dimension ktv_e and all of ktv_d.
     */
    private void resetFloatLayoutSize(int size) {
        AppMethodBeat.i(150290);
        ViewGroup.LayoutParams params = floatActLayout.getLayoutParams();
        params.height = size
                - ResourceUtils.getDimensionPixelSize(R.dimen.ktv_e) / 2//游戏View长度 - 菜单的一半
                - ResourceUtils.getDimensionPixelSize(R.dimen.ktv_d);
        //菜单的长度
        floatActLayout.setLayoutParams(params);
        AppMethodBeat.o(150290);
    }

    private void resetPitch() {
        KTVAudioEffectTrayFragmentDialog.mPitchValue = 0;
    }

    /**
     * Places the guide line at the header height, then measures it before the next draws. A height
     * of 0 keeps the listener; a positive height with the keyboard closed stores height minus
     * dimension m, shortens the list and sizes the float layout, then removes the listener.
     */
    private void resetRecyclerViewShortHeight() {
        AppMethodBeat.i(150288);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerViewGuideLine.getLayoutParams();
        layoutParams.topMargin = viewPagerHeight;
        recyclerViewGuideLine.setLayoutParams(layoutParams);
        recyclerViewGuideLine.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AppMethodBeat.i(150111);
                if (recyclerViewGuideLineHeight <= 0 && !isOpenKeyboard) {
                    int height = recyclerViewGuideLine.getHeight();
                    recyclerViewGuideLineHeight = (int) (height - ResourceUtils.getDimension(R.dimen.m));
                    if (height > 0) {
                        recyclerViewGuideLine.getViewTreeObserver().removeOnPreDrawListener(this);
                        setRecycleViewShort();
                        resetFloatLayoutSize(height);
                    }
                }
                AppMethodBeat.o(150111);
                return true;
            }
        });
        AppMethodBeat.o(150288);
    }


    /**
     * Only a granted permission switches to the floating window.
     */
    private void onFloatWindowChange(Boolean isFloat) throws Exception {
        AppMethodBeat.i(150953);
        if (!isFloat) {
            AppMethodBeat.o(150953);
            return;
        }
        switchFloatWindow();
        AppMethodBeat.o(150953);
    }

    private void onGiftChallengeResultDue(Long aLong) throws Exception {
        AppMethodBeat.i(151078);
        hideGiftChallengeResult();
        AppMethodBeat.o(151078);
    }

    /**
     * Exports the recording as a draft; only success shows a toast.
     */
    private void saveKtvRecordToDraft(SongRecordInfo recordInfo) {
        AppMethodBeat.i(150929);
        if (recordInfo == null) {
            AppMethodBeat.o(150929);
            return;
        }
        RecordJumper.INSTANCE.jumpToSaveDraft(recordInfo, new RecordExportCallback() {
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void closePage() {

            }

            @Override
            public void success(String s) {
                AppMethodBeat.i(150104);
                ToastUtils.showShortRes(R.string.aa);
                AppMethodBeat.o(150104);
            }

            @Override
            public void onProgress(long progress) {

            }
        });
        AppMethodBeat.o(150929);
    }

    /**
     * Type 0 counts down the delay, 1 shows a packet ready to grab, 2 covers the rest; for example
     * delay 0 with display 30 gives type 1.
     */
    private void setCountDownData(RedEnvelopeMsgBean redEnvelopeMsgBean) {
        AppMethodBeat.i(150876);
        if (redEnvelopeMsgBean.delay > 0) {
            countDownV.showCountDown(0, redEnvelopeMsgBean, 2);
        } else if (redEnvelopeMsgBean.delay == 0 && redEnvelopeMsgBean.display > 0) {
            countDownV.showCountDown(1, redEnvelopeMsgBean, 2);
        } else {
            countDownV.showCountDown(2, redEnvelopeMsgBean, 2);
        }
        AppMethodBeat.o(150876);
    }

    //true 夜间模式
    private void setNightMode(boolean isNightMode) {
        // Skips when the mode is unchanged. Otherwise it stores the mode in the static flag read
        // by message beans and fades the bar, list and join line over 300 ms on Lollipop and
        // later, or sets the colours at once before that. The adapter always redraws so rows pick
        // up the flag.
        AppMethodBeat.i(150649);
        if (MessageBaseBean.isNightMode == isNightMode) {
            AppMethodBeat.o(150649);
            return;
        }
        MessageBaseBean.isNightMode = isNightMode;
        if (MessageBaseBean.isNightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //底部聊天栏背景
                ObjectAnimator normalBgAnim = ObjectAnimator.ofArgb(mBottomBar, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_k),
                        ResourceUtils.getColor(R.color.ktv_l));
                normalBgAnim.setDuration(ANIMATOR_DURATION);
                normalBgAnim.setInterpolator(new LinearInterpolator());
                normalBgAnim.start();
                //聊天栏背景
                ObjectAnimator chartBgAnim = ObjectAnimator.ofArgb(rcyContainer, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_h),
                        ResourceUtils.getColor(R.color.ktv_i));
                chartBgAnim.setDuration(ANIMATOR_DURATION);
                chartBgAnim.setInterpolator(new LinearInterpolator());
                chartBgAnim.start();
                //准备上麦提示语消息背景
                ObjectAnimator joinBgAnim = ObjectAnimator.ofArgb(normalJoinMsgLayout, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_h),
                        ResourceUtils.getColor(R.color.ktv_i));
                joinBgAnim.setDuration(ANIMATOR_DURATION);
                joinBgAnim.setInterpolator(new LinearInterpolator());
                joinBgAnim.start();

                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
            } else {
                rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.ktv_i));
                mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.ktv_l));
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
                normalJoinMsgLayout.setBackgroundColor(ResourceUtils.getColor(R.color.ktv_l));
            }
            normalJoinMsgTvName.setTextColor(Color.WHITE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //底部聊天栏背景
                ObjectAnimator normalBgAnim = ObjectAnimator.ofArgb(mBottomBar, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_l),
                        ResourceUtils.getColor(R.color.ktv_k));
                normalBgAnim.setDuration(ANIMATOR_DURATION);
                normalBgAnim.setInterpolator(new LinearInterpolator());
                normalBgAnim.start();
                //聊天栏背景
                ObjectAnimator chartBgAnim = ObjectAnimator.ofArgb(rcyContainer, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_i),
                        ResourceUtils.getColor(R.color.Q));
                chartBgAnim.setDuration(ANIMATOR_DURATION);
                chartBgAnim.setInterpolator(new LinearInterpolator());
                chartBgAnim.start();
                //准备上麦提示语消息背景
                ObjectAnimator joinBgAnim = ObjectAnimator.ofArgb(normalJoinMsgLayout, "BackgroundColor", ResourceUtils.getColor(R.color.ktv_l),
                        ResourceUtils.getColor(R.color.ktv_k));
                joinBgAnim.setDuration(ANIMATOR_DURATION);
                joinBgAnim.setInterpolator(new LinearInterpolator());
                joinBgAnim.start();
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
            } else {
                rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.Q));
                mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.ktv_k));
                //房间公告信息
                mTypeAdapter.notifyDataSetChanged();
                normalJoinMsgLayout.setBackgroundColor(ResourceUtils.getColor(R.color.ktv_k));
            }
            normalJoinMsgTvName.setTextColor(Color.parseColor("#4c4c4c"));
        }
        AppMethodBeat.o(150649);
    }

    /**
     * Used when the header reaches fully open.
     */
    private void setRecycleViewLong() {
        AppMethodBeat.i(150318);
        ViewExtKt.setHeight(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT);
        AppMethodBeat.o(150318);
    }

    private void setRecycleViewShort() {
        AppMethodBeat.i(150321);
        // Uses the measured height when known; otherwise screen height minus header, 14 dp and
        // status bar, e.g. 2340 - 810 - 42 - 72 = 1416 px.
        int height = recyclerViewGuideLineHeight <= 0 ? mActivityHeight - viewPagerHeight - ResourceUtils.dpToPx(14) - statusBarHeight : recyclerViewGuideLineHeight;
        ViewExtKt.setHeight(mRecyclerView, height);
        AppMethodBeat.o(150321);
    }

    /**
     * Shown once per tag, anchored on the more button.
     */
    private void showBottomGuideDialog() {
        AppMethodBeat.i(150438);
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentByTag("fm_tag_bottom_change_guide") == null) {
            final BaseKtvGuideDialog guideDialog = new KtvDrawerGuideDialog();
            guideDialog.setCallback(() -> getMoreImage());
            ViewExtKt.showAllowingStateLoss(guideDialog, childFragmentManager, "fm_tag_bottom_change_guide");
        }
        AppMethodBeat.o(150438);
    }

    /**
     * Positions a tip and its arrow with end margins from the anchor's window position; in RTL the
     * x is mirrored first. For a 1080 px screen and an anchor at x 900, 100 px wide, the end
     * margin is 1080 - 900 - 140 = 40, raised to 0 if negative and lowered to keep the tip on
     * screen.
     */
    private void showBottomTips(View previewGift, View giftTip, View arrowImage) {
        AppMethodBeat.i(150734);
        int[] location = new int[2];
        previewGift.getLocationInWindow(location);
        int locationX = location[0];
        int bottomLeftWidth = previewGift.getMeasuredWidth();
        int tipWidth = giftTip.getMeasuredWidth();
        int rootViewWidth = DisplayUtils.getScreenWidth();
        int arrowWidth = arrowImage.getMeasuredWidth();
        ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) giftTip.getLayoutParams();
        ViewGroup.MarginLayoutParams arrowLayoutParams = (ViewGroup.MarginLayoutParams) arrowImage.getLayoutParams();

        if (ResourceUtils.isRtl()) {
            locationX = rootViewWidth - bottomLeftWidth - locationX;
        }

        int rightMargin = (int) (rootViewWidth - locationX - bottomLeftWidth * 1.4);
        rightMargin = Math.max(rightMargin, 0);

        if (rightMargin + tipWidth > rootViewWidth) {// keep the tip inside the screen
            rightMargin = rootViewWidth - tipWidth;
        }
        tipLayoutParams.setMarginEnd(rightMargin);
        // For those numbers and a 20 px arrow, 1080 - 40 - 900 - 50 - 10 = 80 centres the arrow
        // over the anchor.
        arrowLayoutParams.setMarginEnd(rootViewWidth - rightMargin - locationX - bottomLeftWidth / 2 - arrowWidth / 2);

        arrowImage.setLayoutParams(arrowLayoutParams);
        giftTip.setLayoutParams(tipLayoutParams);
        giftTip.setVisibility(View.VISIBLE);
        giftTip.startAnimation(AnimationUtils.loadAnimation(App.INSTANCE, R.anim.A));
        AppMethodBeat.o(150734);
    }

    private void showGiftChallengeTip() {
        AppMethodBeat.i(150725);
        if (!needShowGiftChallengeTip()) {
            AppMethodBeat.o(150725);
            return;
        }
        // The tip shows half a second later.
        mMainHandler.postDelayed(() -> showGiftChallengeTipNow(), 500);
        AppMethodBeat.o(150725);
    }

    private void showGiftTip() {
        AppMethodBeat.i(150741);
        if (!needShowGiftTip()) {
            AppMethodBeat.o(150741);
            return;
        }
        // The gift tip waits 63 s after a singer starts, and showGiftTipNow then skips it if the
        // share tip is still up.
        mMainHandler.postDelayed(() -> showGiftTipNow(), 63000);
        AppMethodBeat.o(150741);
    }

    /**
     * Requires login; only one half-chat dialog exists at a time, found by its tag.
     */
    private void showHalfChatDialog(@Nullable UserModel receiver) {
        AppMethodBeat.i(150483);
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            AppMethodBeat.o(150483);
            return;
        }

        DialogFragment dialog = ChatServiceProxy.newHalfChatFragment(receiver);
        if (dialog != null && getChildFragmentManager().findFragmentByTag("PartyHalfChatFragment") == null) {
            dialog.show(getChildFragmentManager(), "PartyHalfChatFragment");
        }
        AppMethodBeat.o(150483);
    }

    /**
     * Re-posts the join-family tip with a three-minute delay, removing any pending post first.
     */
    private void showJoinFamilyTip() {
        AppMethodBeat.i(150730);
        if (!needShowJoinFamilyTip() || mJoinFamilyTip.getVisibility() == View.VISIBLE) {
            AppMethodBeat.o(150730);
            return;
        }
        mMainHandler.removeCallbacks(mShowJoinFamilyRunnable);
        mMainHandler.postDelayed(mShowJoinFamilyRunnable, 180000);
        AppMethodBeat.o(150730);
    }

    /**
     * Builds the menu once and reuses it until dismissed. The exit item is added only when no sing
     * fragment exists, and onMoreDialogItemClick matches items by text.
     */
    private void showMoreDialog() {
        AppMethodBeat.i(150708);
        Activity activity = getActivity();
        if (activity == null) {
            AppMethodBeat.o(150708);
            return;
        }
        if (mShowMoreDialog == null) {
            ArrayList<String> operateList = new ArrayList<>();
            String exit = ResourceUtils.getString(R.string.L9);
            String suggestion = ResourceUtils.getString(R.string.K9);
            if (singFragment == null) {
                operateList.add(exit);
            }
            operateList.add(suggestion);
            String[] items = operateList.toArray(new String[operateList.size()]);
            STBaseDialogView.Builder builder = new STBaseDialogView.Builder(activity);
            builder.setTitleEnable(false);
            builder.setListAdapter(new DialogItemAdapter(items, activity));
            builder.setOnItemClickListener((parent, view1, position, id) -> onMoreDialogItemClick(operateList, exit, activity, suggestion, parent, view1, position, id));
            mShowMoreDialog = DialogUtils.createViewDialog(activity, builder.build(), true);
            if (mShowMoreDialog != null) {
                mShowMoreDialog.setOnDismissListener(dialog -> onShowMoreDialogDismiss(dialog));
            }
        }
        if (ActivityStateUtils.isAlive(activity) && mShowMoreDialog != null) mShowMoreDialog.show();
        AppMethodBeat.o(150708);
    }

    /**
     * Only in the main flavor; on the loading path (true) the pref must also still ask for the
     * guide.
     */
    private void showNewUserGuideDialog(boolean isLandScreen) {
        AppMethodBeat.i(150446);
        if (!AppConfig.isMainFlavor() || (isLandScreen && !AppPreferences.INSTANCE.shouldShowNewUserGuide())) {
            AppMethodBeat.o(150446);
            return;
        }
        showNewUserIntroductionGuide();
        AppMethodBeat.o(150446);
    }

    /**
     * Shown once per tag; the pref is cleared once the guide has shown.
     */
    private void showNewUserIntroductionGuide() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag("fm_tag_new_user_guide") == null) {
            BaseKtvGuideDialog dialog = new KtvNewUserGuideDialog();
            dialog.setCallback(() -> getMoreImage());
            dialog.setGuideDialogListener(new BaseKtvGuideDialog.GuideDialogListener() {
                @Override
                public void onGuideShown() {
                    AppPreferences.INSTANCE.setNeedShowNewUserGuide(false);
                }
            });
            ViewExtKt.showAllowingStateLoss(dialog, fragmentManager, "fm_tag_new_user_guide");
        }
    }

    /**
     * Plays the enter animation only when the tag changes.
     */
    private void showNoQueueView() {
        if (!TextUtils.equals("NoQueue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("NoQueue");
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_m);
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
            layoutPartyNoQueue.startAnimation(animation);
        }
    }

    /**
     * Only with a live, focused activity; the tips close after 10 s.
     */
    private void showQueueTips(SMMediaBean smMediaBean) {
        Activity activity = getActivity();
        if (ActivityStateUtils.isAlive(activity) && activity.hasWindowFocus()) {
            queueTipsDialog = new KtvQueueTipsDialog(activity, smMediaBean);
            queueTipsDialog.show();
            mMainHandler.postDelayed(mHideQueueTipsRunnable, 10 * 1000);
        }
    }

    /**
     * Shows the album in place of the chorus MV. It restarts the room album when not playing or
     * when auto is true; without an album or controller nothing starts.
     */
    private void showRoomAlbum(boolean auto) {
        if (!isFragmentAvailable()) {
            return;
        }
        mAlbumView.setVisibility(View.VISIBLE);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.hideChorusSingerMV();
        }
        if (mRoomAlbum == null || mRoomAlbum.photos == null) {
            return;
        }
        AlbumController albumController = this.mAlbumController;
        if (albumController == null) {
            return;
        }
        if (!albumController.isPlaying() || auto) {
            albumController.setAlbum(mRoomAlbum);
            albumController.start();
        }
    }

    /**
     * Checked at once, shown 60 s later.
     */
    private void showShareTip() {
        if (needShowShareTip() && isFragmentAvailable()) {
            mMainHandler.postDelayed(() -> showShareTips(), 60000L);
        }
    }

    private void showShiedAnimDialog() {
        if (ActivityStateUtils.isContextAlive(getContext())) {
            KtvShiedAnimDialog shiedAnimDialog = new KtvShiedAnimDialog(getContext());
            shiedAnimDialog.show();
        }
    }

    /**
     * Not over the new-user guide. The pref is cleared before showing, and confirming opens the
     * room invite.
     */
    private void showStageSetGuideDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.findFragmentByTag("fm_tag_set_stage_guide") == null
                && fragmentManager.findFragmentByTag("fm_tag_new_user_guide") == null) {
            BaseKtvGuideDialog dialog = new KtvStageSetGuideDialog();
            dialog.setConfirmGuideListener(() -> openRoomInvite());
            LiveGuidePrefs.INSTANCE.setNeedShowStageSetGuide(false);
            ViewExtKt.showAllowingStateLoss(dialog, fragmentManager, "fm_tag_set_stage_guide");
        }
    }

    /**
     * User card from the public chat; its clicks go to onGiftDialogClick with the given code.
     */
    private void showUserInfoDialog(UserInfo userInfo, int index) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PageSourceProvider pageSourceProvider = (PageSourceProvider) activity;
            UserInfoAdvanceFragment.show(getChildFragmentManager(), getActionUserDelegate(), RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                    pageSourceProvider.getCurrentPageName(), "public_chat", (fragment, view) -> onGiftDialogClick(index, fragment, view));
        }
    }

    /**
     * Ignored while the fragment is not visible.
     */
    private void startRoomPkMatchingAnim() {
        if (!isVisible()) {
            return;
        }
        isRoomPkMatching = true;
    }

    private void startSvgaAnimation(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (mHorsePlayManager != null) {
            mHorsePlayManager.addGuardian(userInfo);
        }
    }

    private void stopRoomPkMatchingAnim() {
        if (!isVisible()) {
            return;
        }
        isRoomPkMatching = false;
    }

    /**
     * Skipped while the share tip shows; otherwise counts and timestamps it for needShowGiftTip.
     */
    private void showGiftTipNow() {
        if (mShareTips.getVisibility() == View.VISIBLE) {
            return;
        }
        showBottomTips(mGiftView, mGiftTips, mGiftTipTriangle);
        mMainHandler.postDelayed(mHideGiftTipRunnable, 5000);
        AppPreferences prefs = AppPreferences.INSTANCE;
        prefs.setPartyGiftTipCount(prefs.getPartyGiftTipCount() + 1);
        prefs.setPartyGiftTipTime(System.currentTimeMillis());
    }

    private void showJoinFamilyTipNow() {
        showBottomTips(mFamilyEnter, mJoinFamilyTip, mJoinFamilyTipTriangle);
        mMainHandler.postDelayed(mHideJoinFamilyTipRunnable, 5000);
        PartyPreferences.INSTANCE.setLastShowJoinFamilyTipsTime(System.currentTimeMillis());
    }

    private void showGiftChallengeTipNow() {
        showBottomTips(lytPlayCenterEntrance, mGiftChallengeTip, mGiftChallengeTipTriangle);
        mMainHandler.postDelayed(mHideGiftChallengeTipRunnable, 5000);
        PartyPreferences partyPreferences = PartyPreferences.INSTANCE;
        partyPreferences.setPartyGiftChallengeTipCount(partyPreferences.getPartyGiftChallengeTipCount() + 1);
        partyPreferences.setPartyGiftChallengeTipTime(System.currentTimeMillis());
    }

    private void hideNoQueueViewNow(Long tick) throws Exception {
        if (layoutPartyNoQueue != null) {
            layoutPartyNoQueue.setVisibility(View.GONE);
        }
    }

    private void onErrorDialogConfirm(BaseActivity activity, DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        activity.setResult(PartyBaseActivity.BACK_CODE_PARTY_ROOM_EXIT);
        activity.finish();
    }

    /**
     * Prepares the float switch, resets stats, stops the presenter, shows the float window and
     * flags the activity. Exceptions are ignored, and finishAtOnce runs in every case.
     */
    private void switchFloatWindow() {
        try {
            getPresenter().prepareSwitchToFloatWindow();
            PartyRoomStats.INSTANCE.reset();
            getPresenter().stop();
            PartyFloatController.INSTANCE.showFloatWindow();
            Activity activity = getActivity();
            if (activity instanceof PartyActivity) {
                ((PartyActivity)activity).setFinishByFloatWindow(true);
            }
        } catch (Exception ignored) {
        }
        finishAtOnce();
    }

    private void dismissQueueTips() {
        if (queueTipsDialog != null && queueTipsDialog.isShowing()) {
            queueTipsDialog.dismiss();
            queueTipsDialog = null;
        }
    }

    /**
     * Runs 3 s after creation unless detached.
     */
    private void releaseLiveResources() {
        if (!isAdded()) {
            return;
        }
        EffectResourceManager.getInstance().preloadAllEffects();
        EffectResourceManager.getInstance().loadUserEffects();
        GiftBackpackState.INSTANCE.reloadAssets();
    }

    // Item click of the "more" dialog: items are matched by their text
    private void onMoreDialogItemClick(ArrayList items, String firstItem, Activity activity, String secondItem,
            AdapterView parent, View view, int position, long id) {
        // Items are matched by text, not position, because the exit item is absent while a sing
        // fragment exists.
        String clicked = (String) items.get(position);
        if (firstItem.equals(clicked)) {
            KtvActivityJumper.openRoom(activity, getRoomBean());
        } else if (secondItem.equals(clicked)) {
            getPresenter().handleMoreMenuItem();
        }
        if (mShowMoreDialog != null) {
            mShowMoreDialog.dismiss();
        }
    }

    /**
     * Unregister errors are printed, and the flag then stays set.
     */
    private void unregisterHeadsetPlugReceiver() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mHeadphoneRegistered) {
            try {
                activity.unregisterReceiver(mHeadphoneRec);
                mHeadphoneRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹幕消息处理
     *
     * @param actionType
     * @param mDanMuAnimBean
     */
    private void handleDanMuBroadcast(int actionType, DanMuAnimBean mDanMuAnimBean) {
        // Type 3 jumps to the sender's room when it is valid and not this room; type 5 does the
        // same for system danmu from KTV. Both leave this room first through finishRoomAndDo,
        // which runs the jump after teardown.
        if (actionType == 3) {//直播间跳转广播
            if (mDanMuAnimBean == null || mDanMuAnimBean.getGiftBroadcast() == null
                  ||  getMPartyDataManager().getRoom() == null || mDanMuAnimBean.getGiftBroadcast().fromRoomId == getMPartyDataManager().getRoom().id
                  || mDanMuAnimBean.getGiftBroadcast().fromRoomId <= 0) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", mDanMuAnimBean.getGiftBroadcast().fromRoomId);
            params.put("room_index", mDanMuAnimBean.getGiftBroadcast().fromRoomIndex);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "msgjump",
                    getSourceName(), params);
            //跳转至跨房直播间
            finishRoomAndDo(() -> openGiftDanmuRoom(mDanMuAnimBean));
        } else if (actionType == 5) {//跑马灯跳转广播
            if (mDanMuAnimBean == null || mDanMuAnimBean.getRoomSystemDanMuBean() == null) {
                return;
            }
            RoomSystemDanmuBean ways = mDanMuAnimBean.getRoomSystemDanMuBean();
            if (ways == null || ways.getThird_id() <= 0) {
                return;
            }
            if (ways.getThird_id() == getRoomBean().id) {
                return;
            }
            if (ways.isFromKTV()) {
                finishRoomAndDo(() -> reportSystemDanmu(ways));
            }
        }
    }

    @Override
    public void addEnterAnimation(UserInfo userInfo) {
        // Order of choice: with entry animations shielded, other users get a text line; a guardian
        // gets the SVGA entry; a user with a horse gets the horse; anyone else the text line. The
        // shield never applies to the current user.
        if (LiveGuidePrefs.INSTANCE.isShieldKtvEnterAnimation() && !UserManager2.INSTANCE.isCurrentUser(String.valueOf(userInfo.uid))) {
            mDanMuAnimPlayView.enqueueTextDanMu(6, userInfo, "");
        } else if (getMPartyDataManager().isGuardian(String.valueOf(userInfo.uid))) {
            startSvgaAnimation(userInfo);
        } else if (userInfo.extraBean != null
                    && userInfo.extraBean.horse != null) {
                showUserHorse(userInfo.extraBean.horse, userInfo);
        } else {
            mDanMuAnimPlayView.enqueueTextDanMu(6, userInfo, "");
        }
    }

    @Override
    public void addIntimacyEnterAnimation(EntryEffectNotify entryEffectNotify) {
        // A notice missing any of its three parts is dropped.
        if (entryEffectNotify.entryUser == null || entryEffectNotify.targetUser == null || entryEffectNotify.intimacyInfo == null) {
            return;
        }
        if (LiveGuidePrefs.INSTANCE.isShieldKtvEnterAnimation() && !UserManager2.INSTANCE.isCurrentUser(String.valueOf(entryEffectNotify.entryUser.uid))) {
            mDanMuAnimPlayView.enqueueEnterDanMu(entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                    entryEffectNotify.intimacyInfo.intimacyType);
        } else if (getMPartyDataManager().isGuardian(String.valueOf(entryEffectNotify.entryUser.uid))) {
            startSvgaAnimation(entryEffectNotify.entryUser);
        } else if (entryEffectNotify.intimacyInfo.getHorseBean() != null) {
            //如果有跑马灯，播放带表情跑马灯
            if (mHorsePlayManager != null) {
                mHorsePlayManager.showUserHorseWithIntimacy(entryEffectNotify.intimacyInfo.getHorseBean(), entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                        entryEffectNotify.intimacyInfo.intimacyType);
            }
        } else {
            mDanMuAnimPlayView.enqueueEnterDanMu(entryEffectNotify.entryUser, entryEffectNotify.targetUser,
                    entryEffectNotify.intimacyInfo.intimacyType);
        }
    }


    /**
     * Sends coins to the sing screen when present, else to the viewer page while the fragment is
     * available.
     */
    public void addSingerCoin(int songId, int value, boolean sendInfoMessage) {
        if (singFragment != null) {
            singFragment.addSingerCoin(songId, value, sendInfoMessage);
        } else {
            if (!isFragmentAvailable()) {
                return;
            }
            BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
            if (viewerFragment != null) {
                viewerFragment.addSingerCoin(songId, value, sendInfoMessage);
            }
        }
    }


    private void updateMessageView(int changePos, int size) {
        if (!isFragmentAvailable()) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (mRecyclerView == null || mTypeAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Within the first two positions the user sees the newest rows, so the rows are inserted
        // and the list scrolls to 0. Further back only the new-message count grows, e.g. 3 then 2
        // more shows 5, and the list stays put.
        if (layoutManager.findFirstVisibleItemPosition() < 2) {
            mTypeAdapter.notifyItemRangeInserted(changePos, size);
            numNewAtMessage = 0;
            posNewAtMessage = -1;
            mRecyclerView.post(() -> smoothScrollToTop(context, layoutManager));
        } else {
            numNewMessage += size;
            tvNewMessage.setText(ResourceUtils.getString(R.string.ja, numNewMessage));
            tvNewMessage.setVisibility(View.VISIBLE);
            if (numNewAtMessage > 0) {
                tvNewAtMessage.setText(ResourceUtils.getString(R.string.ia, numNewAtMessage));
                tvNewAtMessage.setVisibility(View.VISIBLE);
            }
            mTypeAdapter.notifyItemRangeInserted(changePos, size);
        }
    }

    /**
     * Cancels the download, resets actionState to 0, and restores the no-queue hint if its tag
     * says so.
     */
    @Override
    public void cancelDownloadingSong() {
        if (!isAdded()) {
            return;
        }
        getPresenter().cancelDownloadingSong();
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        actionState = 0;
        queueBtn.setVisibility(View.INVISIBLE);
        updateQueueState();
        if (TextUtils.equals((String) layoutPartyNoQueue.getTag(), "NoQueue")) {
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
        }
    }

    public void cancelJoinChorus() {
        mMainHandler.post(this::refreshSingState);
    }

    @OnClick(R.id.act_more)
    public void clickActMore(View view) {
        // Opens the drawer after the login check.
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        mKtvDrawerController.showDialog();
        recordClickLog("drawer");
    }

    /**
     * Hides the share tip and shares the room with its stats; a missing cover uses the default
     * drawable and a missing owner gives empty strings.
     */
    @OnClick(R.id.act_share)
    public void clickActShare(View view) {
        if (mShareTips.getVisibility() == View.VISIBLE) {
            mMainHandler.post(mHideShareTipRunnable);
        }
        if (getRoomBean() != null) {
            RoomBean roomBean = getRoomBean();
            BaseUserModel owner = roomBean.getOwner();
            String name = UserManager2.INSTANCE.getStageName();
            String shareTitle = ResourceUtils.getFormattedString(R.string.party_share_content, TextUtils.isEmpty(name) ? "" : name);
            HashMap<String, Object> statExtras = new HashMap<>();
            statExtras.put("room_id", roomBean.id);
            statExtras.put("room_index", roomBean.index);
            statExtras.put("level", roomBean.level);
            statExtras.put("people", roomBean.onlineCount);
            if (getLogExtras() != null && getLogExtras().bypass != null) {
                getLogExtras().bypass.fillMap(statExtras);
            }
            RouterHelper.shareKtvRoom(roomBean.name,
                    String.valueOf(roomBean.id),
                    String.valueOf(roomBean.index),
                    TextUtils.isEmpty(roomBean.coverImage) ? ResourceUtils.getDrawableUri(R.drawable.party_share_default_cover) : roomBean.coverImage,
                    shareTitle,
                    owner != null ? String.valueOf(owner.userID) : "",
                    owner != null ? owner.avatar : "",
                    owner != null ? owner.stageName : "",
                    statExtras);
        }
    }

    /**
     * Hides the keyboard, turns off the minimize guide and shows one quit dialog.
     */
    @OnClick(R.id.iv_playing_close)
    public void clickFinishActivity() {
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
        PartyPrefs.INSTANCE.setNeedShowKtvMinimizeGuide(false);
        if (onlineQuitDialog == null) {
            onlineQuitDialog = OnlineQuitDialog.newInstance(this);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.findFragmentByTag("OnlineQuitDialog") == null) {
            ViewExtKt.showAllowingStateLoss(onlineQuitDialog, fm, "OnlineQuitDialog");
        }
        AppEventLogger.getInstance().trackClick("party_room",
                "room_close",
                source,
                null);
    }

    @OnClick(R.id.tv_new_at_message)
    public void clickNewAtMessage() {
        if (mRecyclerView != null) {
            // posNewAtMessage is the item count when the mention arrived. New rows enter at 0, so
            // the mention sits at count - pos - 1; recorded at 40 with 45 now gives 4. An unset or
            // out-of-range value scrolls to 0.
            int itemCount = mTypeAdapter.getItemCount();
            int pos = itemCount - posNewAtMessage - 1;
            if (posNewAtMessage > 0 && pos >= 0 && pos < mTypeAdapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(pos);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
            numNewAtMessage = 0;
            posNewAtMessage = -1;
            tvNewAtMessage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_new_message)
    public void clickNewMessage() {
        if (mRecyclerView != null) {
            numNewMessage = 0;
            tvNewMessage.setVisibility(View.GONE);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Opening the play center while the tip shows sets the count to 3, which stops future tips.
     */
    @OnClick(R.id.cl_play_center)
    public void clickPlayCenter() {
        if (mGiftChallengeTip.getVisibility() == View.VISIBLE) {
            PartyPreferences.INSTANCE.setPartyGiftChallengeTipCount(3);
            mGiftChallengeTip.post(mHideGiftChallengeTipRunnable);
        }
        mKtvPlayCenterDrawerController.showDialog();
    }

    /**
     * Builds a sheet in the downloading state at the stored progress; its dismissal disposes the
     * holder.
     */
    @OnClick(R.id.queue_btn)
    public void clickQueueButton(View v) {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        SMMediaBean mediaBean = getMPartyDataManager().getCurrentMedia();
        if (mediaBean != null && activity != null && !activity.isActivityDestroyed()) {
            long playTimestamp = getMPartyDataManager().getCurrentTime();
            mActionViewHolder = new KtvSingActionViewHolder(activity,
                    mediaBean.getSong(),
                    getPresenter().getSingActionType(),
                    playTimestamp, this);
            mActionViewHolder.showDownloadingState();
            mActionViewHolder.setProgress(mProgress);
            mActionDialog = new BottomSheetDialog(activity);
            mActionDialog.setContentView(mActionViewHolder.getView());
            mActionDialog.setOnDismissListener(dialog -> onQuitQueueDialogDismiss2(dialog));
            mActionDialog.show();
        }
    }

    /**
     * Posts a StatusInfo with uid 0 and no name after the login check; onQueueListEvent closes the
     * queue list on any StatusInfo.
     */
    @OnClick(R.id.room_send_comment)
    public void clickSendDanMu() {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        RxEventBus.getInstance().post(new StatusInfo(0L, null, false));
    }

    public void dismissDownloadError() {
        if (mDownloadErrorDialog != null) {
            mDownloadErrorDialog.dismiss();
            mDownloadErrorDialog = null;
        }
    }

    /**
     * A task-root activity starts the splash link or the lobby first; the exit result is always
     * set before finishing.
     */
    @Override
    public void finishAtOnce() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (activity.isTaskRoot()) {
                if (!UserManager2.INSTANCE.isLoggedIn()) {
                    LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getSplashUrl());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            activity.setResult(PartyBaseActivity.BACK_CODE_PARTY_ROOM_EXIT, intent);
            activity.finish();
        }
    }

    /**
     * Posted so the teardown runs after the current message.
     */
    @Override
    public void finishRoomAndDo(Runnable runnable) {
        mMainHandler.post(() -> releaseAndFinish(runnable));
    }

    /**
     * Hides the sing screen, deletes the draft, and ends the sing with code 1001 for a solo or
     * first chorus singer, 1002 otherwise.
     */
    @Override
    public void forceFinishSingView(String reason) {
        Logger.verboseTagged("PartyFragment", "forceFinishSingView() called");
        hideSingFragment();
        deleteKtvRecordDraft(getMPartyDataManager().getCurrentSongRecord());
        if (getMPartyDataManager().getSinger() != null && getMPartyDataManager().getSinger().isSolo()) {
            getPresenter().finishSing(true, 1001, reason);
        } else if (getMPartyDataManager().getSinger() != null && getMPartyDataManager().getSinger().isMeChorusFirst()) {
            getPresenter().finishSing(true, 1001, reason);
        } else {
            getPresenter().finishSing(true, 1002, reason);
        }
    }

    @Override
    public UserInfoAdvanceFragment.UserInfoActionListener getActionUserDelegate() {
        return (UserInfoAdvanceFragment.UserInfoActionListener) getPresenter();
    }

    @Override
    public MultiTypeAdapter getChatAdapter() {
        return mTypeAdapter;
    }

    @Override
    public String getCurrentPageName() {
        PageSourceProvider pageSourceProvider = (PageSourceProvider) getActivity();
        return pageSourceProvider != null ? pageSourceProvider.getCurrentPageName() : null;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getSourceName() {
        PageSourceProvider pageSourceProvider = (PageSourceProvider) getActivity();
        return pageSourceProvider != null ? pageSourceProvider.getSourceName() : null;
    }

    /**
     * For a chorus, the score goes into the first slot when the sender is the lead singer, or into
     * the second slot when the sender is the partner.
     */
    @Override
    public void giftReceive(int score, long sendId, final boolean enableAnim) {
        Singer singer = getMPartyDataManager().getSinger();
        if (singer != null && singer.isChorus()) {
            if (singer.uid == sendId) {
                addSingerCoin(score, 0, enableAnim);
            } else if (singer.queueExtra != null && singer.queueExtra.chorus_uid == sendId) {
                addSingerCoin(0, score, enableAnim);
            }
        }
    }

    /**
     * Flushes logs and shows the error on the main thread.
     */
    @Override
    public void handleErrorMsg(String errMsg) {
        Logger.flush();
        Logger.verboseTagged("PartyFragment", "errMsg = " + errMsg);
        mMainHandler.post(() -> showErrorDialog(errMsg));
    }

    @Override
    public void handleJoinRoomErrorMsg(String errMsg, int kickReason) {
        Logger.flush();
        Logger.verboseTagged("PartyFragment", "errMsg = " + errMsg);
        // Disposes the task subscription before the fatal dialog.
        if (getKtvTaskDisposable() != null && !getKtvTaskDisposable().isDisposed()) {
            getKtvTaskDisposable().dispose();
        }
        mMainHandler.post(() -> showFatalErrorDialog(errMsg));
    }

    /**
     * Message codes handled here are listed in the branches; the rest go to the presenter when
     * available. Every message is also passed to an open queue list.
     */
    @Override
    public void handleMessage(Message message) {
        if (isAdded()) {
            if (message.what == 740003) {
                addDispose(new FloatWindowPermission(getContext())
                        .requestPermission()
                        .subscribe(this::onFloatWindowChange));
            } else if (message.what == 700601) {
                try {
                    BroadcastAnnouncementCommand announcementCmd = (BroadcastAnnouncementCommand) message.obj;
                    boolean isSingFragmentVisible = singFragment != null &&
                           singFragment.isAdded() &&
                           singFragment.getUserVisibleHint();
                    // Announcements show only for scene 1 with content and no visible sing screen;
                    // debug builds also toast on the main thread.
                    if (announcementCmd.isSupportScene(1L)
                            && dmkDanmaku != null &&
                            announcementCmd.content != null && !isSingFragmentVisible) {
                        noticeDanmakuMaker.show(dmkDanmaku, announcementCmd.content);
                        if (AppPreferences.INSTANCE.isDebugLogEnabled() && (Looper.getMainLooper() == Looper.myLooper())) {
                            ToastUtils.showShort("收到全服公告消息:" + announcementCmd.scene);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == 700220) {
                KtvRoomPkApplyNotify obj = (KtvRoomPkApplyNotify) message.obj;
                if (obj != null) {
                    mKtvPlayCenterDrawerController.onPkConfigChanged(obj.applyCount);
                }
            } else if (message.what == 700221) {
                KtvRoomPkExpiredNotify obj = (KtvRoomPkExpiredNotify) message.obj;
                if (obj != null) {
                    if (obj.isCurrentRoomApplyExpired) {
                        stopRoomPkMatchingAnim();
                    } else {
                        mKtvPlayCenterDrawerController.onPkConfigChanged(obj.applyCount);
                    }
                }
            } else if (message.what == 700222) {
                onRoomPkStart();
            } else if (message.what == 700223) {
                onRoomPkStop();
            } else if (message.what == 740019
                       || message.what == 700231) {
                if (message.obj instanceof FamilyActivityBean && isFragmentAvailable()) {
                    if (!((FamilyActivityBean) message.obj).isEnd()) {
                        getPresenter().showFamilyActivity((FamilyActivityBean) message.obj);
                    }
                }
            } else if (message.what == 740020) {
                Object urlObject = message.obj;
                if (urlObject instanceof String) {
                    showWebPageInHalfScreen((String) urlObject);
                }
            } else if (message.what == 740015 ||
                       message.what == 740016) {
                startRoomPkMatchingAnim();
                tvPlayCenterUnreadCount.setTag(message.obj);
            } else if (message.what == 740017 ||
                       message.what == 740018 ||
                       message.what == 700225) {
                stopRoomPkMatchingAnim();
            } else if (isFragmentAvailable()) {
                getPresenter().sendMessage(message);
            }
            if (queueListDialogFragment != null) {
                queueListDialogFragment.handleMessage(message);
            }
        }
    }

    /**
     * Async messages go to the presenter after the base handling.
     */
    @Override
    public void handleMessageAsync(Message msg) {
        super.handleMessageAsync(msg);
        if (isAdded()) {
            getPresenter().onMessage(msg);
        }
    }

    /**
     * Removes the chorus confirmation with its animation and restores the close button and day
     * colours.
     */
    public void hideChorusConfirmFragment() {
        Logger.verboseTagged("PartyFragment", "hideChorusConfirmFragment() called");
        updateQueueState();
        if (chorusConfirmFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.chorus_confirm_enter, R.anim.chorus_confirm_exit)
                    .remove(chorusConfirmFragment)
                    .commitAllowingStateLoss();
        }
        chorusConfirmFragment = null;
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
    }

    public void hideCommentInput() {
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
        RxEventBus.getInstance().post(new CommentInputView.InputStateEvent(0));
    }

    @Override
    public void hideGiftChallengeResult() {
        lytGiftChallengeResult.hideSmooth();
    }

    @Override
    public void hideSTLoadingDialog() {
        if (isAdded() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void increaseRoomExpLimit(int expLimit) {
        if (!isFragmentAvailable()) {
            return;
        }
        BaseViewerFragment f = mHeadPagerAdapter.getViewerFragment();
        if (f != null) {
            f.increaseRoomExpLimit(expLimit);
        }
    }

    public void initUserHorseView() {
        {
            AppMethodBeat.i(150847);
            if (this.mHorsePlayManager == null) {
                this.mHorsePlayManager = new HorseDanmuController();
                this.mHorsePlayManager.attachHorseView(this.mUserHorseView);
                this.mHorsePlayManager.bindGiftPlayer(KtvRoomManager.INSTANCE.getGiftHelper());
            }
            AppMethodBeat.o(150847);
        }
    }

    /**
     * Created once: clones the room's task when its id is non-zero and attaches the task view.
     * Every call preloads the current task.
     */
    public void initUserTaskView() {
        AppMethodBeat.i(150845);
        if (this.mTaskPlayManager == null) {
            if (this.getRoomBean() != null && this.getRoomBean().task != null && this.getRoomBean().task.taskId != 0) {
                this.mRoomTaskBeanCurr = (RoomTaskBean) this.getRoomBean().task.clone();
            }

            this.mTaskPlayManager = new TaskPlayManager(this.getPresenter().isInSinging());
            this.mTaskPlayManager.setTaskView(this.mUserTaskView);
            this.mUserTaskView.setListener(view -> onUserTaskViewClick(view));
        }

        this.mTaskPlayManager.preloadTask(this.mRoomTaskBeanCurr);
        AppMethodBeat.o(150845);
    }

    /**
     * Showing means the dialog exists, is visible and is not being removed.
     */
    @Override
    public boolean isQueueListDialogShowing() {
        AppMethodBeat.i(150915);
        if (this.queueListDialogFragment == null) {
            AppMethodBeat.o(150915);
            return false;
        } else {
            Dialog dialog = this.queueListDialogFragment.getDialog();
            boolean isShowing = dialog != null && dialog.isShowing() && !this.queueListDialogFragment.isRemoving();
            AppMethodBeat.o(150915);
            return isShowing;
        }
    }

    @Override
    public boolean isSongQueueShowing() {
        AppMethodBeat.i(150906);
        // Queue page selected, or the pager moving.
        boolean showing = this.mHeadViewPager.getCurrentItem() == 0 || this.currentPageState != 0;
        AppMethodBeat.o(150906);
        return showing;
    }

    public void joinChorus() {
        AppMethodBeat.i(150650);
        // Passes the singer uid, the singing id, and whether the singer's singing_id equals it.
        this.getPresenter().updateTime(this.getMPartyDataManager().getCurrentSingerUid(), this.getMPartyDataManager().getSingingId(), this.getMPartyDataManager().getSinger().singing_id == this.getMPartyDataManager().getSingingId());
        AppMethodBeat.o(150650);
    }

    @Override
    public void joinQueueFailed(final int code) {
        AppMethodBeat.i(150592);
        // Resets the button, then shows the error tip with the code appended on the UI thread.
        this.floatingActionButton.setImageResource(R.drawable.ktv_party_fab_sing);
        this.actionState = 0;
        if (this.isAdded()) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    AppMethodBeat.i(151055);
                    String errorText = KtvRoomManager.INSTANCE.getErrorTips(code);
                    errorText = errorText + "(" + ResourceUtils.getString(R.string.party_error_code) + " : " + code + ")";
                    SMAlertDialog ad = DialogUtils.createTextDialog(activity, "", errorText, ResourceUtils.getString(R.string.party_dialog_confirm), (dialogInterface, i) -> {
                        AppMethodBeat.i(151056);
                        dialogInterface.dismiss();
                        AppMethodBeat.o(151056);
                    });

                    if (ad != null && ActivityStateUtils.isAlive(activity)) {
                        ad.show();
                    }
                    AppMethodBeat.o(151055);
                });

            }
        }
        AppMethodBeat.o(150592);
    }

    @Override
    public void kickOutFromQueue() {
        AppMethodBeat.i(150584);
        // Keeps the singing icon for a current singer.
        if (getMPartyDataManager() == null || getMPartyDataManager().getSinger() == null
                || !getMPartyDataManager().getSinger().isMeInSinger()) {
            this.floatingActionButton.setImageResource(R.drawable.ktv_party_fab_sing);
        }
        this.actionState = 0;
        AppMethodBeat.o(150584);
    }

    @Override
    public void kickOutFromSinger(final String msg) {
        AppMethodBeat.i(150588);
        this.mMainHandler.post(() -> {
            PartyFragment.this.showErrorAndHideSing(msg);
        });
        AppMethodBeat.o(150588);
    }

    public void leavePartyRoom() {
        AppMethodBeat.i(150397);
        // Not in the room: finish. In the room: ask through exit dialog type 4. Detached: finish
        // at once.
        this.hideCommentInput();
        if (this.isAdded()) {
            if (!KtvRoomManager.INSTANCE.isInRoom()) {
                this.finishRoomAndDo(null);
            } else {
                FragmentActivity act;
                if ((act = this.getActivity()) != null && !ActivityStateUtils.isFinishedOrDestroyed(act)) {
                    new PartyRoomExitDialog(4, this).showQuitDialog(act);
                }
            }
        } else {
            this.finishAtOnce();
        }
        AppMethodBeat.o(150397);
    }

    @Override
    public void notifyDataSetAllChanged() {
        AppMethodBeat.i(150456);
        // Redraws all rows and scrolls to the newest.
        if (this.isFragmentAvailable() && this.mRecyclerView != null && this.mTypeAdapter != null) {
            this.mTypeAdapter.notifyDataSetChanged();
            this.mRecyclerView.smoothScrollToPosition(0);
        }
        AppMethodBeat.o(150456);
    }

    @Override
    public void notifyDataSetChanged() {
        AppMethodBeat.i(150461);

        if (!this.isFragmentAvailable()) {
            AppMethodBeat.o(150461);
        } else {
            // Reads the presenter's pending list; its first entry is the newest message.
            LinkedList objectLinkedList = this.getPresenter().getBinder();
            if (!objectLinkedList.isEmpty()) {
                MessageBaseBean model = (MessageBaseBean) objectLinkedList.getFirst();
                // With join lines hidden, a join message updates the single join line and adds no
                // row.
                if (model instanceof MessageJoinBean && this.getMPartyDataManager().isJoinMessageHidden()) {
                    MessageJoinBean joinBean = (MessageJoinBean) model;
                    this.notifyNormalUserJoinMsg(joinBean.userBean);
                    AppMethodBeat.o(150461);
                    return;
                }

                if (this.mItems.isEmpty()) {
                    // This is the first fill of an empty list. Hidden join messages are skipped,
                    // and the view is refreshed once per item actually added.
                    Iterator iterator = objectLinkedList.iterator();

                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (!this.getMPartyDataManager().isJoinMessageHidden() || !(item instanceof MessageJoinBean)) {
                            this.mItems.add(item);
                            int INITIAL_COUNT = 1;
                            this.updateMessageView(0, INITIAL_COUNT);
                        }
                    }
                } else {
                    // Otherwise compare with the head. Head at 10,000 ms and a new message at
                    // 10,400 ms: cached and a flush scheduled. A message at 11,500 ms cancels the
                    // flush, moves up to 60 cached items to the front, adds the new one unless it
                    // is the head, and inserts the total.
                    MessageBaseBean head = (MessageBaseBean) this.mItems.getFirst();
                    if (model.timeStamp - head.timeStamp < 1000L) {
                        // The same object as the head is not cached again.
                        if (head != model) {
                            this.mCacheItems.add(model);
                            this.mWeakMessageSyncHandler.scheduleFlush(1000L);
                        }
                    } else {
                        this.mWeakMessageSyncHandler.cancelFlush();
                        int start = 0;
                        if (!this.mCacheItems.isEmpty()) {
                            Iterator<Object> cacheIterator = this.mCacheItems.iterator();

                            // move at most 60 cached messages to the top of the list
                            while (cacheIterator.hasNext()) {
                                Object item = cacheIterator.next();
                                this.mItems.addFirst(item);
                                ++start;
                                if (start >= 60) {
                                    break;
                                }
                            }
                        }

                        this.mCacheItems.clear();
                        if (model != head) {
                            this.mItems.addFirst(model);
                            ++start;
                        }

                        this.updateMessageView(0, start);
                    }
                }
            }
            AppMethodBeat.o(150461);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150292);
        super.onActivityCreated(savedInstanceState);
        Logger.verboseTagged("PartyFragment", "onActivityCreated: addr = " + System.identityHashCode(this));
        AppMethodBeat.o(150292);
    }

    @Override
    public void onAttach(Context context) {
        // Records the start time for stats and creates the announcement banner and both drawer
        // controllers before any view exists.
        AppMethodBeat.i(150229);
        super.onAttach(context);
        PartyRoomStats.subRoomStartTime = SystemClock.elapsedRealtime();
        this.noticeDanmakuMaker = new AnnouncementBanner(this, context);
        this.noticeDanmakuMaker.setListener(announcementText -> {
            return isRoomMatch(announcementText);
        });
        this.mKtvDrawerController = new KtvDrawerController(context, this.getRoomId(), 1, this);
        this.mKtvPlayCenterDrawerController = new KtvPlayCenterDrawerController(context, this.getRoomId(), 1, this);
        Logger.verboseTagged("PartyFragment", "onAttach: addr = " + System.identityHashCode(this));
        AppMethodBeat.o(150229);
    }

    @Override
    public void onAvatarClick(UserInfo item) {
        AppMethodBeat.i(150784);
        try {
            PartySingerQueueFragment partySingerQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (partySingerQueueFragment != null) {
                partySingerQueueFragment.onAvatarClick(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150784);
    }

    @Override
    public boolean onBackPressed() {
        AppMethodBeat.i(150498);

        // Handles back in order: guardian panel, comment input, collapsed header, slider guide,
        // sing screen, family activity, then child back stack. Returns true when one consumed it;
        // errors return false.
        try {
            BaseActivity act = (BaseActivity) this.getActivity();
            if (act != null && !act.isActivityDestroyed()) {
                FragmentManager childFragmentManager = this.getChildFragmentManager();

                Fragment f = childFragmentManager.findFragmentByTag("fm_tag_guardian");
                if (f != null) {
                    FragmentTransaction ft = childFragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
                    ft.remove(f);
                    ft.commitAllowingStateLoss();
                    AppMethodBeat.o(150498);
                    return true;
                } else if (this.mInputCommentView.isShown()) {
                    this.hideCommentInput();
                    AppMethodBeat.o(150498);
                    return true;
                } else {
                    if (!this.isExpanded) {
                        //先关闭banner
                        this.mLytHeader.setExpanded(true, true);
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (AppPreferences.INSTANCE.shouldShowSliderGuide() && mGuideFragment != null) {
                        this.getChildFragmentManager().popBackStack();
                        mGuideFragment = null;
                        showSliderChangeRoomGuide();
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (singFragment != null) {
                        singFragment.finishSing();//提前结束演唱
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (ktvFamilyActivityFragment != null && ktvFamilyActivityFragment.onBackPressed()) {
                        AppMethodBeat.o(150498);
                        return true;
                    } else {
                        boolean popped = this.getChildFragmentManager().popBackStackImmediate();
                        AppMethodBeat.o(150498);
                        return popped;
                    }
                }

            } else {
                AppMethodBeat.o(150498);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
            AppMethodBeat.o(150498);
            return false;
        }
    }

    @OnClick
    public void onClickArrow() {
        // Toggles the header; expanding also closes the input.
        AppMethodBeat.i(150347);
        if (this.isExpanded) {
            this.mLytHeader.setExpanded(false, true);
        } else {
            this.mLytHeader.setExpanded(true, true);
            hideCommentInput();
        }
        AppMethodBeat.o(150347);
    }

    @OnClick
    public void onClickFabButton(View view) {
        AppMethodBeat.i(150559);
        // Ignored during the 500 ms after a download succeeds and after a failed login check. A
        // family party the user cannot join shows a toast, but the action still goes on by
        // actionState.
        if (this.inProcessing) {
            AppMethodBeat.o(150559);
        } else {
            if (!KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
                FamilyActivityBean familyActivityBean = KtvRoomManager.INSTANCE.getRoomState().getFamilyActivity();
                if (familyActivityBean != null) {
                    if (familyActivityBean.isParty() && !familyActivityBean.isCanJoin(UserManager2.INSTANCE.getCurrentUserId())) {
                        ToastUtils.showShortRes(R.string.family_activity_join_limit);
                    }
                }
                BaseActivity activity = (BaseActivity) this.getActivity();
                Logger.verboseTagged("PartyFragment", "actionState : " + actionState);
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                if (3 == actionState) {
                    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                        if (this.ktvAudioEffectTrayFragmentDialog != null && this.ktvAudioEffectTrayFragmentDialog.isAdded()) {
                            AppMethodBeat.o(150559);
                            return;
                        }

                        this.ktvAudioEffectTrayFragmentDialog = new KTVAudioEffectTrayFragmentDialog();
                        this.ktvAudioEffectTrayFragmentDialog.setKTVControlTrayListener(this);
                        this.ktvAudioEffectTrayFragmentDialog.setKTVEarBackListener(this);
                        // The ear-back option needs headphones and the feature flag.
                        boolean feature = this.mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback();
                        this.ktvAudioEffectTrayFragmentDialog.setEarBackVisible(feature, RecordParamsStore.getInstance().isNeedEarback());
                        GetUserSongResponse audioChoice = this.getMPartyDataManager().getCurrentSongResponse();
                        if (audioChoice != null) {
                            String guidePath = audioChoice.getVocalPath(this.getActivity());
                            // The guide-vocal slider is hidden for the secondary chorus singer.
                            if (this.getMPartyDataManager().getSinger() != null && this.getMPartyDataManager().getSinger().isMeChorusSecondary()) {
                                guidePath = null;
                            }

                            this.ktvAudioEffectTrayFragmentDialog.setGuideVolumeBarVisible(!TextUtils.isEmpty(guidePath));
                        }

                        if (this.isAdded()) {
                            try {
                                this.ktvAudioEffectTrayFragmentDialog.show(activity.getSupportFragmentManager(), "audioDialog");
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else if (actionState == 0) {
                    // State 0 checks AppRouter first, refuses users already on mic, then opens the
                    // jukebox or reports an unsupported device.
                    if (!AppRouter.checkFull(activity, true, false)) {
                        AppMethodBeat.o(150559);
                        return;
                    }

                    if (this.getMPartyDataManager() != null && this.getMPartyDataManager().isMeInMic()) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.party_already_singing));
                        AppMethodBeat.o(150559);
                        return;
                    }

                    if (RoomLauncher.isSupported()) {
                        showJukebox();
                        ((PartyPresenter) this.getPresenter()).flushPartyLog();
                    } else {
                        SMAlertDialog ad = DialogUtils.createTextDialog(activity, "", ResourceUtils.getString(R.string.party_device_not_supported), ResourceUtils.getString(R.string.common_ok), (dialogInterface, i) -> {
                            AppMethodBeat.i(151068);
                            dialogInterface.dismiss();
                            AppMethodBeat.o(151068);
                        });
                        if (ad != null && ActivityStateUtils.isAlive(activity)) {
                            ad.show();
                        }
                    }
                } else if (2 == actionState) {
                    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                        // A solo singer who is starting keeps the queue; no quit sheet appears.
                        if (getMPartyDataManager() != null && getMPartyDataManager().getSinger() != null
                                && getMPartyDataManager().getSinger().isSolo() && getMPartyDataManager().getSinger().isMeStartSinger()) {
                            AppMethodBeat.o(150559);
                            return;
                        }

                        showQuitQueueDialog();
                    }
                } else if (4 == actionState && isAdded()) {
                    if (chorusConfirmFragment != null) {
                        chorusConfirmFragment.giveUpSinging();
                    }
                }
                AppMethodBeat.o(150559);

            } else {
                AppMethodBeat.o(150559);
            }

        }
    }

    @OnClick(R.id.iv_gift)
    public void onClickGift() {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        Logger.verboseTagged("PartyFragment", "Send gift in!!!");
        // Picks the receiver: a solo singer, a chorus singer chosen in a dialog, or the room
        // creator when nobody sings; the selector status is 1 while singing.
        Singer singer = getMPartyDataManager().getSinger();
        KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
        int status = Singer.isSingerSinging(singer) ? 1 : 0;
        GiftSelectorView selectorView = mGiftViewController.getGiftSelectorView();
        if (selectorView != null) {
            selectorView.setStatus(status);
        }
        if (Singer.isSingerSinging(singer)) {
            mGiftViewController.setSingingId(roomManager.getRoomState().getSingingId());
            if (singer.sing_way == 0) {
                getPresenter().selectGiftReceiver(singer.uid);
                if (mGiftTips.getVisibility() == View.VISIBLE) {
                    mMainHandler.post(mHideGiftTipRunnable);
                }
                mGiftViewController.showTouristLogin();
            } else if (singer.isChorus()) {
                // chorus: let the user pick which singer receives the gift
                KTVGiftReceiverDialogFragment fragment = new KTVGiftReceiverDialogFragment();
                fragment.show(getChildFragmentManager(), "gift_receiver", getMPartyDataManager().getSinger());
                fragment.setOnReceiverSelected(receiverId -> onGiftReceiverSelected(receiverId));
            }
        } else {
            mGiftViewController.setSingingId(0L);
            getPresenter().selectGiftReceiver(getRoomBean().creatorId);
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                mMainHandler.post(mHideGiftTipRunnable);
            }
            mGiftViewController.showTouristLogin();
        }
    }

    @OnClick(R.id.ic_left_count_down)
    public void onCountDownVClick() {
        // Type 0 shows a toast; type 1 with a packet grabs it, disabling the view until the grab
        // callback re-enables it.
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        ViewExtKt.animateScale(countDownV, 0.9f, 1f, 0.9f, 1f, 150L);
        if (countDownV.getMCurrentType() == 0) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.Ia));
        } else if (countDownV.getMCurrentType() == 1 && mRedEnvelopeMsgBean != null && getActivity() != null) {
            countDownV.setEnabled(false);
            RPGrabFragment.Companion.grabPacket(getActivity(), mRedEnvelopeMsgBean.red_envelope_id, "" + getRoomId(), 2, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return grabRedPacketFinish();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the headphone receiver and activity, sets audio mode 0, stores the open time
        // and prepares effects and binders before any view exists.
        super.onCreate(savedInstanceState);
        Logger.verboseTagged("PartyFragment", "onCreate: addr = " + System.identityHashCode(this));
        registerHeadsetPlugReceiver();
        PartyRoomHolder.registerActivity((PartyActivity) getActivity());
        SystemUtils.setAudioMode(getContext(), 0);
        pageOpenTime = System.currentTimeMillis();
        initEffectRes();
        initTypeAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.verboseTagged("PartyFragment", "onCreateView: addr = " + System.identityHashCode(this));
        // Binds views and injects dependencies, then runs the init steps only when a room bean
        // exists; family and PK fragments are added either way.
        FragmentActivity activity = getActivity();
        if (activity == null) return super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.N0, container, false);
        ButterKnife.bind(this, view);
        PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
        PartyActivityModule module = new PartyActivityModule((PartyActivity) activity);
        builder.setActivityModule(module);
        builder.build().injectPartyFragment(this);
        if (!checkRoomBeanIsNull()) {
            initKeyWordHelper();
            initHeadToolBar();
            initHeadViewPager();
            initTypeRecyclerView();
            initInputView();
            initUpdateVersion();
            initGift();
            initAlbum();
            initInterceptSongInfo();
            initDanMuView();
            initUserHorseView();
            initRpView();
            initPendant();
            initRechargeEnter();
            initKtvTask();
            initKtvResource();
        }
        initFamilyActivityFragment();
        initRoomPkFragment();
        return view;
    }

    @Override
    public void onClose() {
        // After more than 20 s in the room the leave goes through ChatFinishEvent; sooner it
        // leaves directly.
        AppEventLogger.getInstance()
                .trackClick("party_room", "room_dropout", source, null);
        if (System.currentTimeMillis() - pageOpenTime > 20000L) {
            ChatFinishEvent.send(this::leavePartyRoom, 1);
        } else {
            leavePartyRoom();
        }
    }

    @Override
    public void onDestroy() {
        // Releases dialogs, controllers, the receiver and pending posts, and resets static sing
        // settings; after super.onDestroy it stops the presenter when a room exists.
        AppUpgradeDialog.dismiss();
        Logger.verboseTagged("PartyFragment", "onDestroy: addr = " + System.identityHashCode(this));
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
        resetPitch();
        PartyRoomHolder.unregisterActivity((PartyActivity) getActivity());
        MessageBaseBean.isNightMode = false;
        //reset差分
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(1, 50);
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(2, 70);
        RecordParamsStore.getInstance()
                .setKtvVolumePrefix(3, 50);
        unregisterHeadsetPlugReceiver();
        if (mPartyInputPresenter != null) {
            mPartyInputPresenter.stop();
        }
        if (mAlbumController != null) {
            if (mAlbumController.isPlaying()) {
                mAlbumController.stop();
            }
            mAlbumController.release();
            mAlbumController = null;
        }
        if (mGiftViewController != null) {
            mGiftViewController.release();
            mGiftViewController = null;
        }
        mMainHandler.removeCallbacksAndMessages(null);
        if (mDanMuAnimPlayView != null) {
            mDanMuAnimPlayView.release();
            mDanMuAnimPlayView = null;
        }
        if (mHorsePlayManager != null) {
            mHorsePlayManager.release();
        }
        if (mRechargeHandlerHelper != null) {
            mRechargeHandlerHelper.release();
        }
        if (mKtvDrawerController != null) {
            mKtvDrawerController.dismissDialog();
        }
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.release();
        }
        if (mSingFinishDialog != null && mSingFinishDialog.isShowing()) {
            mSingFinishDialog.dismiss();
        }
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.detach(softKeyboardStateListener);
            softKeyboardStateHelper = null;
        }
        super.onDestroy();
        if (!checkRoomBeanIsNull()) {
            getPresenter().stop();
        }
        mMainHandler.removeCallbacks(mShowJoinFamilyRunnable);
        mMainHandler.removeCallbacks(mHideJoinFamilyTipRunnable);
        mMainHandler.removeCallbacks(mHideQueueTipsRunnable);
        if (rechargeTaskManager != null) rechargeTaskManager.release();
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the view goes, and clears bus subscriptions after.
        if (getPresenter() != null) {
            getPresenter().stop();
        }
        super.onDestroyView();
        disposeEventSet();
        Logger.verboseTagged("PartyFragment", "onDestroyView: addr = " + System.identityHashCode(this));
        if (partyPendantView != null) {
            partyPendantView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verboseTagged("PartyFragment", "onDetach: addr = " + System.identityHashCode(this));
    }

    @Override
    public void onDrawerItemClick(final DrawerInfoEntity item) {
        // Acts by drawer category; unknown categories are logged.
        switch (item.getCategory()) {
            case 2:
                KtvActivityJumper.openRoom(getActivity(), getRoomBean());
                break;
            case 3:
                getPresenter().openHorseLamp();
                break;
            case 4:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    String url = item.getUrl();
                    RoomBean roomBean = getRoomBean();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Category 4 replaces ROOMID with the room id.
                            String roomUrl = url.replace("ROOMID", "" + roomBean.id);
                            if (item.isShowInHalfScreen()) {
                                showWebPageInHalfScreen(roomUrl);
                            } else {
                                LinkRouter.INSTANCE.openWithDefault(activity, roomUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5:
            case 6:
                replaceUrl(item);
                break;
            case 8:
                // Background images need the network.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showShortRes(R.string.ktv_B);
                    return;
                }
                KtvActivityJumper.openBgImageList(getActivity(), getRoomBean().id);
                break;
            case 23:
                showNewUserGuideDialog(false);
                break;
            case 24:
                showShiedAnimDialog();
                break;
            case 29:
                clickActShare(mShareViewRoot);
                break;
            case 34:
                // While matching, sends the stored tag; otherwise sends whether the badge is
                // visible.
                if (isRoomPkMatching) {
                    sendMessage(740013, tvPlayCenterUnreadCount.getTag());
                } else {
                    sendMessage(740011, tvPlayCenterUnreadCount.getVisibility() == View.VISIBLE ? 1 : 0, 0, 0);
                }
                break;
            case 37:
                if (ActivityStateUtils.isContextAlive(getContext())) {
                    KtvStageModeActivity.Companion.start(getContext(), getRoomId());
                }
                break;
            case 38:
                showHalfChatDialog(null);
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "half_message_outer", source, null);
                break;
            case 39:
                KtvActivityJumper.openPartyControlCenter(getActivity(), getRoomId());
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "room_control", source, null);
                break;
            default:
                Logger.verboseTagged("PartyFragment", "忽略的drawer点击事件:" + item.getCategory());
                break;
        }
    }

    public void onLoading() {
        showLoadingDialog();
    }

    @Override
    public void onGiveUpSing() {
        updateQueueState();
    }

    //房间的音效变化了， 分发
    @Override
    public void onEffectSelect(AudioEffects audioEffect, int effectId, AEParam param) {
        // Effect changes reach the recorder only while singing.
        if (singFragment != null) {
            singFragment.onEffectSelect(audioEffect, param);
        }
    }

    @Override
    public void onEnableEarBack(boolean isEarBack) {
        if (singFragment != null) {
            // Ear-back is on only with headphones and isEarBack; the store records the choice as
            // made by the user.
            boolean hasEarBack = true;
            if (!mHasHeadphones) {
                hasEarBack = false;
            } else if (!isEarBack) {
                hasEarBack = false;
            }
            singFragment.onEarBackChange(hasEarBack);
            //修改耳返引擎效果
            RecordParamsStore.getInstance()
                    .setNeedEarback(hasEarBack);
            RecordParamsStore.getInstance()
                    .setEarbackByUser();
        }
    }

    @Override
    public void onFollowChanged(final UserInfo ownerUser, final UserInfo currentUser, final boolean isFollow) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Scans from up to ten rows past the last fully visible one, capped at the last index;
        // last visible 5 with 30 items gives 15.
        int toPosition = Math.min(mItems.size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 10);
        // Items are scanned on the main thread, where the list is changed, and each (index, item)
        // pair is applied there too. The disposable goes into mSubs with the fragment's other subscriptions.
        Observable.create(emitter -> updateFollowState(toPosition, currentUser, isFollow, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCacheObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mSubs.add(disposable);
                    }

                    @Override
                    public void onResult(Object o) {
                        updateItem((Pair<Integer, Object>) o);
                    }

                    void updateItem(Pair<Integer, Object> pair) {
                        mItems.set(pair.first, pair.second);
                        mTypeAdapter.notifyItemChanged(pair.first);
                    }

                    @Override
                    public void onComplete() {
                        // A follow (not an unfollow) sends the follow message once all rows are
                        // updated.
                        if (isFollow) {
                            getPresenter().sendFollowMessage(ownerUser, currentUser);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verboseTagged("PartyFragment", e.getMessage());
                    }
                });
    }


    @Override
    public void onGiftSend(UserInfo user, GiftPlayModel gift) {
        // Challenge progress is starlight times count, negative for score-reducing gifts: 10
        // starlight times 3 gives +30 or -30.
        if (gift == null) return;
        if (gift.gift != null) {
            if (gift.gift.isReduceScoreGift()) {
                addGiftChallengeProgress(-(gift.gift.starlight * gift.count));
            } else {
                addGiftChallengeProgress(gift.gift.starlight * gift.count);
            }
        }
    }

    @Override
    public void onGiftReceive(GiftPlayModel gift, UserInfo sender, UserInfo receiver) {
        if (mGiftViewController != null && isAdded()) {
            // Big gifts play in the real-time view when the big animation is shielded.
            boolean needReal = gift.isBigGiftPlay() && LiveGuidePrefs.INSTANCE.isShieldKtvBigGiftAnimation();
            mGiftViewController.dispatchGiftPlayWithFlag(gift, needReal);
        }
    }

    @Override
    public void onLoadingFinish() {
        AppMethodBeat.i(150433);
        // After loading: show details and guides, then take the pending queue song once and show
        // its tip, or else one of the guide dialogs.
        dismissLoadingDialog();
        showRoomDetail();
        showSliderChangeRoomGuide();
        showShareTip();
        showMinimizeGuide(mHeadBarClose);
        SMMediaBean prepareQueueMediaBean = getPrepareQueueMediaBean();// 等待唱的歌曲
        // Clears the pending song so it is not offered again.
        KtvRoomManager.INSTANCE
                .getRoomState()
                .setMediaBean(null);
        if (prepareQueueMediaBean != null) {
            showQueueTips(prepareQueueMediaBean);
        } else {
            if (AppPreferences.INSTANCE.isNewUserGuideShown()) {
                showBottomGuideDialog();
            } else {
                showNewUserGuideDialog(true);
            }
        }
        AppMethodBeat.o(150433);
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(150468);
        // Views register with a UserInfo tag; without one the long press is not consumed.
        UserInfo userInfo = (UserInfo) v.getTag();
        //检查，如果不合法
        if (userInfo == null) {
            AppMethodBeat.o(150468);
            return false;
        }
        try {
            if (isAdded() && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                RxEventBus.getInstance().post(new StatusInfo(userInfo.uid, userInfo.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150468);
        return true;
    }

    @Override
    public void onMessageFriendClick(MessageFriendBaseViewBinder binder, UserInfo userInfo) {
        AppMethodBeat.i(150794);
        if (binder instanceof MessageSingerFollowBinder || binder instanceof MessageFriendFollowBinder) {
            // 关注
            getPresenter().followUser(userInfo);
        } else if (binder instanceof MessageThankBinder) {
            getPresenter().thankUser(userInfo);
        }
        AppMethodBeat.o(150794);
    }

    @Override
    public void onMinimize() {
        AppMethodBeat.i(150803);
        // On mic or in chorus: exit dialog 5; queued: dialog 6; otherwise message 740003, which
        // handleMessage turns into the floating-window permission request. The click is logged in
        // every case.
        KtvRoomManager ktvRoomManager = KtvRoomManager.INSTANCE;
        if (ktvRoomManager.getRoomState().isMeInMic() || ktvRoomManager.getRoomState().isChorusActive()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && !ActivityStateUtils.isFinishedOrDestroyed(fragmentActivity)) {
                PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(5, this);
                mExitDialog.showQuitDialog(fragmentActivity);
            }
        } else if (ktvRoomManager.getRoomState().isMeInQueue()) {
            FragmentActivity activity = getActivity();
            if (activity != null && !ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(6, this);
                mExitDialog.showQuitDialog(activity);
            }
        } else {
            sendMessage(740003);
        }
        //无论哪种情况都需要打点
        AppEventLogger.getInstance().trackClick("party_room", "room_minimize", source, null);
        AppMethodBeat.o(150803);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(150303);
        // Pauses the album, dismisses sheets and input, pauses the presenter and closes the queue
        // list.
        super.onPause();
        Logger.verboseTagged("PartyFragment", "onPause: addr = " + System.identityHashCode(this));

        if (mAlbumController != null) {
            mAlbumController.pause();
        }
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        if (mShowMoreDialog != null) {
            mShowMoreDialog.dismiss();
        }
        hideCommentInput();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        hideQueueListFragment();
        AppMethodBeat.o(150303);
    }

    @Override
    public void onPlayCenterLoadComplete() {
        AppMethodBeat.i(150776);
        // The entrance hides when the drawer has no groups.
        if (mKtvPlayCenterDrawerController.isGroupsEmpty()) {
            lytPlayCenterEntrance.setVisibility(View.GONE);
        } else {
            lytPlayCenterEntrance.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(150776);
    }

    @Override
    public void onQueueItemClick(View view, QueueItem queueItem, Object... extra) {
        AppMethodBeat.i(150791);
        try {
            PartySingerQueueFragment mQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (mQueueFragment != null) {
                mQueueFragment.onQueueItemClick(view, queueItem, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150791);
    }

    @OnClick(R.id.imgb_open_queue_list)
    public void onQueueListClick(View fab) {
        AppMethodBeat.i(150561);
        // Throttled to one open per 300 ms; the list's fab callback runs the action button.
        if (ThrottleGate.Companion.isThrottled(300L)) {
            AppMethodBeat.o(150561);
            return;
        }
        hideCommentInput();
        KtvQueueListDialogFragment queueListDialogFragment = new KtvQueueListDialogFragment(this);
        queueListDialogFragment.setQueueListListener(() -> onFabClick(fab));
        queueListDialogFragment.show(getChildFragmentManager(), "fm_tag_queue_list");
        this.queueListDialogFragment = queueListDialogFragment;
        AppMethodBeat.o(150561);
    }

    @Override
    public void onQuitExit() {
        AppMethodBeat.i(150815);
        finishRoomAndDo(null);
        AppMethodBeat.o(150815);
    }

    @Override
    public void onQuitMinimize() {
        AppMethodBeat.i(150811);
        sendMessage(740003);
        AppMethodBeat.o(150811);
    }

    @Override
    public void onQuitSwitch() {
        AppMethodBeat.i(150817);
        // Switches to the recommended room and logs it.
        RoomBean roomBean = getPresenter().getRecommendRoom();
        KtvActivityJumper.openRoomWithLog(getContext(), roomBean, LogRecordBean.obtain(getCurrentPageName(), getSourceName()));
        AppEventLogger.getInstance().trackClick("party_room", "room_see_more", source, null);
        AppMethodBeat.o(150817);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(150301);
        // Resumes album and presenter and records UI timing from the room start.
        super.onResume();
        Logger.verboseTagged("PartyFragment", "onResume: addr = " + System.identityHashCode(this));

        if (mAlbumController != null) {
            mAlbumController.resume();
        }
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        PartyRoomStats.uiSubRoomCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.subRoomStartTime;
        PartyRoomStats.uiTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.uiStartTime;
        AppMethodBeat.o(150301);
    }

    @Override
    public void onRoomPkStart() {
        AppMethodBeat.i(150307);
        // Ends matching and hides the PK entrance and other entrances; does nothing while not
        // visible.
        if (!this.isVisible()) {
            AppMethodBeat.o(150307);
            return;
        }
        stopRoomPkMatchingAnim();
        // 隐藏活动和礼包入口
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.setShowPkEntrance(false);
            mKtvPlayCenterDrawerController.onPkConfigChanged(0);
        }
        partyPendantView.hide();
        partyResourceView.setShowStatus(false);
        partyRechargeEnterView.hide(false);
        AppMethodBeat.o(150307);
    }

    public void onRoomPkStop() {
        AppMethodBeat.i(150310);
        // Restores entrances; the PK entrance follows the stored tag.
        if (!this.isVisible()) {
            AppMethodBeat.o(150310);
            return;
        }
        // 显示活动和礼包入口
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.setShowPkEntrance(lytPlayCenterEntrance.getTag() == Boolean.TRUE);
        }
        partyPendantView.updateVisibility();
        partyResourceView.setShowStatus(true);
        partyRechargeEnterView.refresh();
        AppMethodBeat.o(150310);
    }

    @Override
    public void onSeeMore() {
        AppMethodBeat.i(150798);
        // Recommended room: the same room asks for another; on mic or chorus shows exit dialog 7;
        // otherwise opens it. No room asks for one.
        RoomBean roomBean = getPresenter().getRecommendRoom();
        if (roomBean != null) {
            if (roomBean.id == getRoomId()) {
                getPresenter().requestRecommendRoom();
                ToastUtils.showShortRes(R.string.ktv_C1);
                AppMethodBeat.o(150798);
                return;
            }
            KtvRoomManager ktvRoomManager = KtvRoomManager.INSTANCE;
            if (ktvRoomManager.getRoomState().isMeInMic() || ktvRoomManager.getRoomState().isChorusActive()) {
                FragmentActivity activity = getActivity();
                if (activity != null && !ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                    PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(7, this);
                    mExitDialog.showQuitDialog(activity);
                }
            } else {
                KtvActivityJumper.openRoomWithLog(getContext(), roomBean, LogRecordBean.obtain(getCurrentPageName(), getSourceName()));
                AppEventLogger.getInstance().trackClick("party_room", "room_see_more", source, null);
            }
        } else {
            getPresenter().requestRecommendRoom();
            ToastUtils.showShortRes(R.string.O2);
        }
        AppMethodBeat.o(150798);
    }

    @Override
    public void onSelectPlayer(int type) {
        AppMethodBeat.i(150763);
        // Closes the picker and stores the type, then joins a chorus or queues and logs a solo.
        BaseActivity activity = (PartyBaseActivity<?, ?>) mRefBaseActivity.get();
        if (activity == null || getMPartyDataManager() == null || activity.isActivityDestroyed()) {
            AppMethodBeat.o(150763);
            return;
        }
        // 关闭演唱者选择框
        getChildFragmentManager().popBackStack();
        // 存储选择的演唱者类型
        getMPartyDataManager().setPlayerType(type);
        // 选唱歌者
        if (getMPartyDataManager().getMediaBean() == null) {
            AppMethodBeat.o(150763);
            return;
        }
        if (getMPartyDataManager().getMediaBean().isChorusJoin()) {
            // 跟唱
            joinChorus();
        } else {
            queueSing();
            // 打点进行中
            Map<String, Object> trackParams = getMPartyDataManager().getBaseLogRecordParams();
            trackParams.put("room_id", getMPartyDataManager().getRoom().id);
            trackParams.put("result", "singing");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "singing_part", getMPartyDataManager().getLogExtras().record.getSource(), trackParams);
        }
        AppMethodBeat.o(150763);
    }

    @Override
    public void onSelectPlayerCancel() {
        AppMethodBeat.i(150765);
        // Closes the picker; a chorus join refreshes state and a solo logs the cancel.
        BaseActivity activity = (PartyBaseActivity<?, ?>) mRefBaseActivity.get();
        if (activity == null || getMPartyDataManager() == null || activity.isActivityDestroyed()) {
            AppMethodBeat.o(150765);
            return;
        }
        // 关闭演唱者选择框
        try {
            getChildFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 选唱歌者
        if (getMPartyDataManager().getMediaBean() == null) {
            AppMethodBeat.o(150765);
            return;
        }
        if (getMPartyDataManager().getMediaBean().isChorusJoin()) {
            // 取消跟唱
            cancelJoinChorus();
        } else {
            // 打点取消
            Map<String, Object> trackParams = getMPartyDataManager().getBaseLogRecordParams();
            trackParams.put("room_id", getMPartyDataManager().getRoom().id);
            trackParams.put("result", "none");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "singing_part", getMPartyDataManager().getLogExtras().record.getSource(), trackParams);
        }
        AppMethodBeat.o(150765);
    }

    @Override
    public void onSingQueueChanged(Singer currentSinger, List<QueueItem> newItems) {
        AppMethodBeat.i(150343);
        // Updates the queue page and the no-queue hint: the hint shows when the list is empty and
        // no singer is active.
        if (!isAdded() || mHeadPagerAdapter == null) {
            AppMethodBeat.o(150343);
            return;
        }
        // 通知歌曲队列列表
        PartySingerQueueFragment mFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onDataChanged(currentSinger, newItems);

            if (newItems != null && newItems.size() == 0 && !Singer.isSingerActive(currentSinger)) {
                showNoQueueView();
            } else {
                hideNoQueueView();
            }
        }
        onViewedSingerChanged(currentSinger);
        AppMethodBeat.o(150343);
    }

    @Override
    public void onSingerItemClick(View view, Singer singer) {
        AppMethodBeat.i(150786);
        try {
            PartySingerQueueFragment mQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (mQueueFragment != null) {
                mQueueFragment.onSingerItemClick(view, singer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150786);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(150299);
        super.onStart();
        Logger.verboseTagged("PartyFragment", "onStart: addr = " + System.identityHashCode(this));
        partyPendantView.resumeAnimation();
        AppMethodBeat.o(150299);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(150305);
        // Stopping while an error dialog exists dismisses it and finishes the activity; the
        // pending cache flush is cancelled first.
        super.onStop();
        Logger.verboseTagged("PartyFragment", "onStop: addr = " + System.identityHashCode(this));
        if (partyPendantView != null) {
            partyPendantView.pauseAnimation();
        }
        if (mWeakMessageSyncHandler != null) {
            mWeakMessageSyncHandler.cancelFlush();
        }
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        AppMethodBeat.o(150305);
    }

    @Override
    public void onUserDataCard(BaseUserModel userModel) {
        AppMethodBeat.i(150756);
        // Parses the user id; a bad id is caught and printed.
        if (userModel == null || TextUtils.isEmpty(userModel.userID)) {
            AppMethodBeat.o(150756);
            return;
        }
        try {
            UserInfo userInfo = KtvRoomUtils.findOrCreateUserInfo(Long.parseLong(userModel.userID), userModel.stageName);
            showUserInfoDialog(userInfo, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150756);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Tells the activity 740009, sets up height measurement, recharge timers and bus
        // subscriptions.
        AppMethodBeat.i(150280);
        super.onViewCreated(view, savedInstanceState);
        sendMessage2Activity(740009);
        resetRecyclerViewShortHeight();
        Logger.verboseTagged("PartyFragment", "onViewCreated: addr = " + System.identityHashCode(this));
        initRechargeTask();
        initRxBus();
        AppMethodBeat.o(150280);
    }

    @Override
    public void onViewedSingerChanged(Singer singer) {
        // Singing schedules the gift tip; the MV follows the singer and the viewer page shows song
        // info.
        AppMethodBeat.i(150521);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150521);
            return;
        }
        if (Singer.isSingerSinging(singer)) {
            showGiftTip();
        }
        // 切换视频
        refreshMv(singer);

        // 更新主页信息
        BaseViewerFragment mFragment = mHeadPagerAdapter.getViewerFragment();
        if (singer != null && mFragment != null && mFragment.isAdded()) {
            mFragment.updateSongInfo(singer);
        }
        AppMethodBeat.o(150521);
    }

    @Override
    public void onVolumeChange(int volume, int progress) {
        AppMethodBeat.i(150700);
        if (singFragment != null) {
            singFragment.onVolumeChange(volume, progress);
        }
        AppMethodBeat.o(150700);
    }

    @Override
    public void playDanMuAnim(int type, UserInfo userInfo, String content, boolean giftBoolean,
                              GiftBroadcast giftBean, RoomSystemDanmuBean systemBean, RoomAllNotifyBean allNotifyBean, TaskEnergyReward energyReward) {
        AppMethodBeat.i(150855);
        // Type 6 always plays; other types only without the sing screen.
        if (type == 6 || !isSingFragmentShow) {
            mDanMuAnimPlayView.enqueueTaskDanMu(type, userInfo, content, giftBoolean, giftBean, systemBean, allNotifyBean, energyReward);
        }
        AppMethodBeat.o(150855);
    }

    @Override
    public void playFamilyPrivilegeAnim(GiftPlayModel giftPlayBean, FamilyInfoBean familyInfoBean) {
        AppMethodBeat.i(150924);
        if (isFragmentAvailable()) {
            SvgaAnimExtraInfo svgaAnimExtraInfo = new SvgaAnimExtraInfo();
            if (familyInfoBean != null) {
                svgaAnimExtraInfo.iconUrl = familyInfoBean.getCoverUrl();
                svgaAnimExtraInfo.name = familyInfoBean.getName();
            }
            if (mGiftViewController != null) {
                mGiftViewController.loadSvgaIcon(giftPlayBean, svgaAnimExtraInfo);
            }
        }
        AppMethodBeat.o(150924);
    }

    public void queueSing() {
        AppMethodBeat.i(150653);
        Logger.verboseTagged("PartyFragment", "queueSing() called");
        // Moves the cached media into the current slot, pops one back-stack entry, and requests
        // the queue only for a valid song, hiding the hint.
        getMPartyDataManager().setCurrentMediaCache(getMPartyDataManager().getCachedMedia());
        SMMediaBean songItem = getMPartyDataManager().getCachedMedia();
        if (songItem != null) {
            try {
                getChildFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkSongValid(songItem.getSong())) {
                getPresenter().requestQueueSing(songItem);
                layoutPartyNoQueue.setVisibility(View.INVISIBLE);
            }
        }
        AppMethodBeat.o(150653);
    }

    @Override
    public void quitQueue() {
        AppMethodBeat.i(150543);
        // Quits on the presenter and resets the button on the main thread.
        getPresenter().quitQueue();
        mMainHandler.post(() -> resetActionState());
        AppMethodBeat.o(150543);
    }

    @Override
    public void quitQueueBySongErr() {
        AppMethodBeat.i(150541);
        quitQueue();
        showDownloadError();
        AppMethodBeat.o(150541);
    }
    
    /**
     * 处理充值结果
     */
    public boolean rechargeResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(150296);
        // Only while the recharge dialog shows.
        if (mRechargeHandlerHelper != null && mRechargeHandlerHelper.isDialogShowing()) {
            boolean success = mRechargeHandlerHelper.onActivityResult(requestCode, resultCode, data);
            AppMethodBeat.o(150296);
            return success;
        }
        AppMethodBeat.o(150296);
        return false;
    }

    @Override
    public void redEnvelopConfig(RpEnvelopConfigResponse response) {
        AppMethodBeat.i(150871);
        // Creates or updates the packet with display, delay and id, then updates the countdown.
        if (mRedEnvelopeMsgBean == null) {
            mRedEnvelopeMsgBean = new RedEnvelopeMsgBean();
        }
        mRedEnvelopeMsgBean.display = (int) response.display_time;
        mRedEnvelopeMsgBean.delay = response.delay_time;
        mRedEnvelopeMsgBean.red_envelope_id = response.red_envelope_id;
        setCountDownData(mRedEnvelopeMsgBean);
        AppMethodBeat.o(150871);
    }

    /**
     * 红包信息
     */
    @Override
    public void redPacketInfo(RedEnvelopeMsgBean response) {
        AppMethodBeat.i(150864);
        // Type 1 to this user opens privately; type 2 drives the countdown. Every packet is also
        // added as the newest row with a full redraw.
        if (response != null) {
            if (response.type == 1) {
                if (response.toUid == Long.valueOf(UserManager2.INSTANCE.getCurrentUserId()).longValue()) {
                    RPOpenPrivateFragment.Companion.showInManager(getChildFragmentManager(), response);
                }
            } else if (response.type == 2) {
                mRedEnvelopeMsgBean = response;
                setCountDownData(mRedEnvelopeMsgBean);
            }
            if (mItems != null && mTypeAdapter != null) {
                mItems.addFirst(response);
                mTypeAdapter.notifyDataSetChanged();
            }
        }
        AppMethodBeat.o(150864);
    }

    @Override
    public void refreshChorusConfirmFragment() {
        AppMethodBeat.i(150618);
        if (chorusConfirmFragment != null) {
            chorusConfirmFragment.reConnect();
        }
        AppMethodBeat.o(150618);
    }

    /**
     * 刷新守护信息
     */
    public void refreshGuardianFragment() {
        AppMethodBeat.i(150715);
        // Restarts the guardian panel's presenter when it is attached.
        PartyGuardianFragment roomGuardianDialog = (PartyGuardianFragment) getChildFragmentManager().findFragmentByTag("fm_tag_guardian");
        if (roomGuardianDialog != null && isAdded()) {
            roomGuardianDialog.getPresenter().start();
        }
        AppMethodBeat.o(150715);
    }

    public void refreshMv(Singer latestSinger) {
        AppMethodBeat.i(150525);
        // Solo shows singer MV, chorus shows chorus MV, and no singer shows the room album.
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150525);
            return;
        }
        if (Singer.isSingerSinging(latestSinger)) {
            if (latestSinger.sing_way == 0) {
                showSoloSingerMv(latestSinger);
            } else if (latestSinger.isChorus()) {
                showChorusSingerMV(latestSinger);
            }
        } else {
            showRoomAlbum(true);
        }
        AppMethodBeat.o(150525);
    }

    @Override
    public void refreshUsersProfile() {
        AppMethodBeat.i(150486);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150486);
            return;
        }
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null && viewerFragment.isAdded()) {
            viewerFragment.refreshUsersProfile();
        }
        PartySingerQueueFragment singerQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
        if (singerQueueFragment != null && singerQueueFragment.isAdded()) {
            singerQueueFragment.refreshQueueList();
        }
        AppMethodBeat.o(150486);
    }

    @Override
    public void removeSingFragment() {
        AppMethodBeat.i(150640);
        if (singFragment != null && singFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(singFragment).commitAllowingStateLoss();
        }
        singFragment = null;
        AppMethodBeat.o(150640);
    }

    public void setChorusConfirmResult(final long chorusUid, String chorusName) {
        AppMethodBeat.i(150624);
        Logger.d("PartyFragment", "setChorusConfirmResult() called with: chorusUid = [" + chorusUid + "]");
        // Positive uid: record the partner and show the sing screen. Zero: switch to solo and show
        // it. Negative: hide the confirmation and end.
        if (chorusUid > 0) {
            Singer currentSinger = getMPartyDataManager().getSinger();
            if (currentSinger != null && currentSinger.queueExtra != null) {
                currentSinger.queueExtra.chorus_uid = chorusUid;
                currentSinger.queueExtra.chorusName = chorusName;
            }

            getPresenter().showRoomInfo(chorusUid, chorusName);

            showSingFragment();
        } else if (chorusUid == 0) {
            Singer currentSinger = getMPartyDataManager().getSinger();
            if (currentSinger != null) {
                currentSinger.sing_way = 0;
            }
            getPresenter().onSingEnd();
            showSingFragment();
        } else {
            hideChorusConfirmFragment();

            getPresenter().showSongEnd();
            onGiveUpSing();
        }
        AppMethodBeat.o(150624);
    }

    @Override
    public void setQueueCount(int queue) {
        AppMethodBeat.i(150912);
        // 120 shows 99; 0 or less hides the badge.
        if (queue > 0) {
            fabQueueList.setImageResource(R.drawable.ic_queue_list);
            tvFabQueueCount.setVisibility(View.VISIBLE);
            tvFabQueueCount.setText(String.valueOf(Math.min(queue, 99)));
        } else {
            fabQueueList.setImageResource(R.drawable.ic_queue_list_empty);
            tvFabQueueCount.setVisibility(View.GONE);
        }
        AppMethodBeat.o(150912);
    }

    @Override
    public void showBeforeSingErrordDialog(String message) {
        AppMethodBeat.i(150862);
        Activity activity = getHostActivity();
        if (!isAdded() || activity == null) {
            AppMethodBeat.o(150862);
            return;
        }
        String title = ResourceUtils.getString(R.string.sing_error_title);
        String content = ResourceUtils.getString(R.string.sing_error_message) + "(" + message + ")";
        // Shows the sing error with the message on the UI thread.
        activity.runOnUiThread(() -> {
            AppMethodBeat.i(150961);
            if (ActivityUtilsKt.isActivityAlive(activity)) {
                SMAlertDialog.Builder b = new SMAlertDialog.Builder(activity);
                b.setTitleText(title);
                b.setMessageText(content);
                b.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.ktv_ok), null);
                SMAlertDialog alertDialog = b.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
            AppMethodBeat.o(150961);
        });
        AppMethodBeat.o(150862);
    }

    @Override
    public void showChallengeStart(Singer singer, GiftChallengeInfo giftChallengeInfo) {
        AppMethodBeat.i(150903);
        if (!isAdded()) {
            AppMethodBeat.o(150903);
            return;
        }
        giftChallengeStartElement.show(singer, giftChallengeInfo);
        AppMethodBeat.o(150903);
    }

    /**
     * 显示等待用户确认合唱的Fragment
     */
    @Override
    public void showChorusConfirmFragment(int countdown) {
        AppMethodBeat.i(150615);
        Logger.d("PartyFragment", "showChorusConfirmFragment() called");
        hideQuitDialog();
        // A second call reconnects the existing confirmation instead of adding one. Otherwise it
        // adds the fragment, sets actionState 4, hides close and switches to night colours.
        if (this.chorusConfirmFragment != null) {
            this.chorusConfirmFragment.reConnect();
            AppMethodBeat.o(150615);
            return;
        }
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        chorusConfirmFragment = new PartyChorusConfirmFragment();
        chorusConfirmFragment.setHasCostTime(countdown);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        transaction.replace(R.id.chorus_confirm_container, chorusConfirmFragment);
        transaction.commitAllowingStateLoss();

        actionState = 4;
        mHeadBarClose.setVisibility(View.GONE);

        setNightMode(true);
        AppMethodBeat.o(150615);
    }

    public void showChorusSingerMV(Singer singer) {
        AppMethodBeat.i(150528);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        // The chorus MV is skipped for the user's own chorus; on the information page the album
        // hides, otherwise the solo MV logic runs.
        if (viewerFragment != null && !singer.isMeInSinger()) {
            viewerFragment.showChorusSingerMV(singer);
        }
        if (viewerFragment instanceof PartyInformationFragment) {
            mAlbumView.setVisibility(View.INVISIBLE);
        } else {
            // information fragment 不显示MV
            showSoloSingerMv(singer);
        }
        AppMethodBeat.o(150528);
    }

    /**
     * 显示下载错误的警告
     */
    @Override
    public void showDownloadError() {
        AppMethodBeat.i(150669);
        if (isAdded()) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                // Dialog shown on the UI thread while the activity lives.
                activity.runOnUiThread(() -> showDownloadErrorDialog(activity));
            }
        }
        AppMethodBeat.o(150669);
    }

    @Override
    public void showDownloadProgress(int progress) {
        AppMethodBeat.i(150658);
        this.queueBtn.setProgress(progress);
        // Stores progress so a newly opened sheet can show it.
        mProgress = progress;
        if (this.mActionViewHolder != null) {
            this.mActionViewHolder.setProgress(progress);
        }
        AppMethodBeat.o(150658);
    }

    @Override
    public void showDownloadStart() {
        AppMethodBeat.i(150656);
        // Switches to download mode: ring shown at 0, button hidden, actionState 1.
        queueBtn.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.INVISIBLE);
        actionState = 1;
        queueBtn.setProgress(0);
        mProgress = 0;
        AppMethodBeat.o(150656);
    }

    @Override
    public void showDownloadSuccess() {
        AppMethodBeat.i(150661);
        // Ring filled now, button back after 50 ms, action button blocked for 500 ms.
        floatingActionButton.post(this::resetQueueProgress);
        floatingActionButton.postDelayed(this::hideQueueButton, 50);
        inProcessing = true;
        floatingActionButton.postDelayed(this::resetProcessingFlag, 500);
        AppMethodBeat.o(150661);
    }

    @Override
    public void showGiftChallengeResult(Singer mCurrentSinger, @Nullable GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(150515);
        if (mCurrentSinger != null && giftChallengeItem != null) {
            lytGiftChallengeResult.setSinger(mCurrentSinger);
            lytGiftChallengeResult.setResult(giftChallengeItem);
            lytGiftChallengeResult.showSmooth();

            // hide the result after five seconds
            addDispose(io.reactivex.Single.timer(5000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onGiftChallengeResultDue));
        }
        AppMethodBeat.o(150515);
    }

    public void showGuardianFragment(GuardianBean bean) {
        AppMethodBeat.i(150712);
        FragmentManager fragmentManager = getChildFragmentManager();
        PartyGuardianFragment roomGuardianDialog = (PartyGuardianFragment) fragmentManager.findFragmentByTag("fm_tag_guardian");
        // Adds the guardian panel once; later calls pass data to it.
        if (roomGuardianDialog == null && isAdded()) {
            roomGuardianDialog = PartyGuardianFragment.newInstance(getRoomBean());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
            transaction.add(R.id.guardian_container, roomGuardianDialog, "fm_tag_guardian");
            transaction.commitAllowingStateLoss();
        } else if (roomGuardianDialog != null) {
            roomGuardianDialog.showChangedData(bean);
        }
        AppMethodBeat.o(150712);
    }

    @Override
    public void showIncrStarLignt(int starCount) {
        AppMethodBeat.i(150677);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150677);
            return;
        }
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.showIncrStarLight(starCount);
        }
        AppMethodBeat.o(150677);
    }

    public void showJukebox() {
        AppMethodBeat.i(150562);
        FragmentActivity activity = getActivity();
        if (ActivityStateUtils.isAlive(activity)) {
            KtvActivityJumper.openJukebox(activity, getRoomBean().id);
        }
        AppMethodBeat.o(150562);
    }

    public void showQueueState() {
        AppMethodBeat.i(150664);
        // Sets the queue icon and actionState 2 when attached.
        if (isAdded() && floatingActionButton != null) {
            floatingActionButton.setVisibility(View.VISIBLE);
            if (this.mActionViewHolder != null) {
                this.mActionViewHolder.showQueueState();
            }
            floatingActionButton.setImageResource(R.drawable.ic_queue_state);
            actionState = 2;
        }
        AppMethodBeat.o(150664);
    }

    public void showQuitQueueDialog() {
        AppMethodBeat.i(150596);
        BaseActivity activity = (BaseActivity) getActivity();
        SMMediaBean media = getMPartyDataManager().getCurrentMedia();
        // Uses the current media, else the cached bean; the sheet shows the queue state.
        if (media == null) {
            media = getMPartyDataManager().getCachedMediaBean();
        }
        if (media != null && activity != null && !activity.isActivityDestroyed()) {
            long progressTime = getMPartyDataManager().getCurrentTime();
            mActionViewHolder = new KtvSingActionViewHolder(activity, media.getSong(), getPresenter().getQueue(), progressTime, this);
            mActionViewHolder.showQueueState();
            mActionDialog = new BottomSheetDialog(activity);
            mActionDialog.setContentView(mActionViewHolder.getView());
            mActionDialog.setOnDismissListener(this::onQuitQueueDialogDismiss);
            mActionDialog.show();
        }
        AppMethodBeat.o(150596);
    }

    @Override
    public void showRechargeDialog(RechargeDialogConfig bean) {
        AppMethodBeat.i(150910);
        // The recharge dialog shows only when canShowRechargeDialog passes.
        if (canShowRechargeDialog()) {
            rechargeDialog = RechargeDialogHelper.INSTANCE.showDialog(getContext(), bean, 2);
        }
        AppMethodBeat.o(150910);
    }

    @Override
    public void showRoomDetail() {
        AppMethodBeat.i(150410);
        if (mHeadPagerAdapter != null && mHeadPagerAdapter.getViewerFragment() != null) {
            mHeadPagerAdapter.getViewerFragment().showRoomDetail(getRoomBean());
        }
        AppMethodBeat.o(150410);
    }

    @Override
    public void showRoomPkEntrance(boolean isEnterenceShow, boolean invisibleFamily) {
        AppMethodBeat.i(150312);
        if (!isVisible()) {
            AppMethodBeat.o(150312);
            return;
        }
        // Stores the family flag for onRoomPkStop and shows the family entrance only when not
        // hidden and the room has one.
        lytPlayCenterEntrance.setTag(invisibleFamily);
        if (invisibleFamily) {
            mFamilyEnter.setVisibility(View.GONE);
        } else {
            mFamilyEnter.setVisibility(mFamilyEnter.getTag() == Boolean.TRUE ? View.VISIBLE : View.GONE);
        }
        mKtvPlayCenterDrawerController.setShowPkEntrance(isEnterenceShow);
        AppMethodBeat.o(150312);
    }

    @Override
    public void showSTLoadingDialog() {
        AppMethodBeat.i(150426);
        // Non-cancelable loading dialog.
        if (isAdded()) {
            mLoadingDialog = new LoadingDialog2(getContext());
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        AppMethodBeat.o(150426);
    }

    public void showSingEndTip(String text, int score, boolean personalBest) {
        AppMethodBeat.i(150628);
        showSingEndTip(text, score, personalBest, 0, 0);
        AppMethodBeat.o(150628);
    }

    public void showSingFragment() {
        AppMethodBeat.i(150608);
        Logger.d("PartyFragment", "showSingFragment() called");
        if (!isAdded()) {
            AppMethodBeat.o(150608);
            return;
        }
        // Creates the sing screen once with headphone and ear-back state, commits synchronously so
        // startRecord finds it added, and switches to singing: state 3, night colours, no queue
        // list, danmaku paused.
        if (singFragment == null) {
            singFragment = PartySingFragment.newInstance(this);
            //单独设置一下耳返
            singFragment.onPlugHeadphone(mHasHeadphones);
            singFragment.onEarBackChange(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && RecordParamsStore.getInstance().isNeedEarback());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ze, singFragment);
        transaction.commitNowAllowingStateLoss();
        floatingActionButton.setImageResource(R.drawable.O0);
        actionState = 3;
        mHeadBarClose.setVisibility(View.GONE);
        hideQuitDialog();
        chorusConfirmFragment = null;

        setNightMode(true);

        hideQueueListFragment();
        fabQueueListContainer.setVisibility(View.GONE);

        isSingFragmentShow = true;
        dmkDanmaku.setVisibility(View.INVISIBLE);
        mDanMuAnimPlayView.stopDanMu();
        AppMethodBeat.o(150608);
    }

    public void showSliderChangeRoomGuide() {
        AppMethodBeat.i(150710);
        AppPreferences.INSTANCE.markSliderChangeRoomGuideShown();
        AppMethodBeat.o(150710);
    }

    public void showSoloSingerMv(Singer singer) {
        AppMethodBeat.i(150530);
        mAlbumView.setVisibility(View.VISIBLE);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.hideChorusSingerMV();
        }
        if (!ActivityStateUtils.isAlive(getActivity()) || !isAdded()) {
            AppMethodBeat.o(150530);
            return;
        }
        // The album reloads only when the solo singer changes.
        if (latestSoloSinger == null || latestSoloSinger.uid != singer.uid) {
            latestSoloSinger = singer;
            UserAlbumLoader.loadUserAlbumWithTag(String.valueOf(singer.uid), null, this);
        }
        AppMethodBeat.o(150530);
    }

    @Override
    public void showStarLight() {
        AppMethodBeat.i(150678);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.showStarLight();
        }
        AppMethodBeat.o(150678);
    }

    @Override
    public void showTurnToSingDialog() {
        AppMethodBeat.i(150488);
        if (!isAdded()) {
            AppMethodBeat.o(150488);
            return;
        }
        // Posted so it runs after the caller returns.
        mMainHandler.post(() -> doShowTurnToSingDialog());
        AppMethodBeat.o(150488);
    }

    public void showUserHorse(UserHorseBean.UserHorseData bean, UserInfo userInfo) {
        AppMethodBeat.i(150857);
        if (mHorsePlayManager != null) {
            mHorsePlayManager.showUserHorse(bean, userInfo);
        }
        AppMethodBeat.o(150857);
    }

    public void showWebPageInHalfScreen(String url) {
        AppMethodBeat.i(150899);
        if (!isAdded()) {
            AppMethodBeat.o(150899);
            return;
        }
        // Inflates the stub on first use.
        if (webPage == null) {
            webPageStub.inflate();
            webPage = root.findViewById(R.id.c8);
        }
        webPage.show(url, getChildFragmentManager());
        AppMethodBeat.o(150899);
    }

    public void startListening(GetSingerStreamInfoRes res) {
        AppMethodBeat.i(150244);
        Message msg = new Message();
        // Sends message 721001 with the stream info to the presenter.
        msg.what = 721001;
        msg.obj = res;
        getPresenter().sendMessage(msg);
        AppMethodBeat.o(150244);
    }

    @Override
    public void startSingRecord(long duration, int skipDuration) {
        AppMethodBeat.i(150604);
        // Resets pitch, adds the sing screen if missing and starts recording.
        resetPitch();
        if (singFragment == null && isAdded()) {
            showSingFragment();
        }
        if (singFragment != null && isAdded()) {
            singFragment.startRecord(duration, skipDuration);
        }
        AppMethodBeat.o(150604);
    }

    @Override
    public void stopSinging(String tip) {
        AppMethodBeat.i(150625);
        Logger.d("PartyFragment", "stopSinging() called");
        mMainHandler.post(() -> onSingEndWithTip(tip));
        AppMethodBeat.o(150625);
    }

    @Override
    public void switchKtvMode(boolean isStage) {
        AppMethodBeat.i(150916);
        // Stage mode blocks swiping and hides the dots; the adapter is rebuilt only when the mode
        // changes.
        mHeadViewPager.setNoScroll(isStage);
        mHeadViewPager.setCurrentItem(1);
        lytIndicator.setVisibility(isStage ? View.GONE : View.VISIBLE);
        if (mHeadPagerAdapter.isStage() != isStage) {
            mHeadPagerAdapter.setStage(isStage);
            mHeadPagerAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(150916);
    }

    @Override
    public void updateDrawerRedDot(boolean isShowRedDot, int unReadMessageCount) {
        AppMethodBeat.i(150769);
        if (moreRedDot == null) {
            AppMethodBeat.o(150769);
            return;
        }
        // Dot only without a count; the count shows otherwise.
        moreRedDot.setUnReadDotVisible(isShowRedDot && unReadMessageCount <= 0);
        moreRedDot.setUnReadCount(unReadMessageCount);
        AppMethodBeat.o(150769);
    }

    @Override
    public void updateExp(RoomBean roomBean) {
        AppMethodBeat.i(150687);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150687);
            return;
        }
        if (mHeadPagerAdapter.getViewerFragment() != null)
            mHeadPagerAdapter.getViewerFragment().showRoomExp(roomBean);
        AppMethodBeat.o(150687);
    }

    @Override
    public void updateNewAtMessageCnt() {
        AppMethodBeat.i(150473);
        // Records the count at that moment; see clickNewAtMessage.
        posNewAtMessage = mTypeAdapter.getItemCount();
        numNewAtMessage++;
        AppMethodBeat.o(150473);
    }

    @Override
    public void updatePlayCenterRedDot(boolean isShowRedDot, int unreadInviteCount) {
        AppMethodBeat.i(150772);
        // A count beats the dot; no count and no dot hides both.
        if (unreadInviteCount > 0) {
            tvPlayCenterUnreadCount.setText(String.valueOf(unreadInviteCount));
            tvPlayCenterUnreadCount.setVisibility(View.VISIBLE);
            playCenterRedDotView.setVisibility(View.GONE);
        } else if (isShowRedDot) {
            tvPlayCenterUnreadCount.setVisibility(View.GONE);
            playCenterRedDotView.setVisibility(View.VISIBLE);
        } else {
            tvPlayCenterUnreadCount.setVisibility(View.GONE);
            playCenterRedDotView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(150772);
    }

    @Override
    public void updateQueueState() {
        AppMethodBeat.i(150666);
        // Leaves the button alone for an active current singer or during download; a queue item
        // gives the queue state, else the idle icon and state 0.
        if (getMPartyDataManager() != null && getMPartyDataManager().getSinger() != null && Singer.isSingerActive(getMPartyDataManager().getSinger()) && getMPartyDataManager().getSinger().isMeInSinger()) {
            AppMethodBeat.o(150666);
            return;
        }
        if (actionState == 1) {
            AppMethodBeat.o(150666);
            return;
        }
        if (getMPartyDataManager() != null && getMPartyDataManager().getCurrentQueueItem() != null) {
            showQueueState();
        } else {
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setImageResource(R.drawable.e1);
            actionState = 0;
        }
        AppMethodBeat.o(150666);
    }

    @Override
    public void updateRole(KTVMemberRole newRole, boolean showToast) {
        AppMethodBeat.i(150685);
        String tip = "";
        // Tip text by role and toast flag; other roles leave it empty. The join line hides and the
        // list padding drops to 50.
        switch (newRole) {
            case Admin:
                tip = showToast ? ResourceUtils.getString(R.string.ktv_B7) : ResourceUtils.getString(R.string.ktv_K5);
                break;
            case Founder:
                tip = showToast ? ResourceUtils.getString(R.string.ktv_A7) : ResourceUtils.getString(R.string.ktv_J5);
                break;
            case CoFounder:
                tip = showToast ? ResourceUtils.getString(R.string.ktv_C7) : ResourceUtils.getString(R.string.ktv_L5);
                break;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isActivityDestroyed()) {
            SMAlertDialog dialog = DialogUtils.createTextDialog(getActivity(), "", tip, ResourceUtils.getString(R.string.R5), (dialog1, which) -> {
                AppMethodBeat.i(151017);
                dialog1.dismiss();
                AppMethodBeat.o(151017);
            });
            if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                dialog.show();
            }
            normalJoinMsgLayout.setVisibility(View.GONE);
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(), ResourceUtils.getPixelSize(50));
        }
        RxBus.getInstance().post(new PartyPlaceholder());
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.reloadGroups();
        }
        AppMethodBeat.o(150685);
    }

    @Override
    public void updateStarRank(int starRank) {
        AppMethodBeat.i(150680);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.updateStarRank(starRank);
        }
        AppMethodBeat.o(150680);
    }

    @Override
    public void updateTaskComplete(RoomTaskBean taskBean) {
        AppMethodBeat.i(150692);
        // Copies the status; status 1 plays the task, builds the reward request and logs. The new
        // task then becomes current and is preloaded, and the room bean takes it too.
        if (mHeadPagerAdapter == null || mHeadPagerAdapter.getViewerFragment() == null) {
            AppMethodBeat.o(150692);
            return;
        }
        mHeadPagerAdapter.getViewerFragment().updateTaskComplete(taskBean);
        if (mTaskPlayManager != null) {
            if (taskBean != null && mRoomTaskBeanCurr != null) {
                mRoomTaskBeanCurr.status = taskBean.status;
            }
            if (mRoomTaskBeanCurr != null && mRoomTaskBeanCurr.status == 1) {
                mTaskPlayManager.playTask(mRoomTaskBeanCurr);
                mRoomTaskBoxRequestBean = new RoomTaskBoxRequestBean();
                mRoomTaskBoxRequestBean.taskId = mRoomTaskBeanCurr.taskId;
                mRoomTaskBoxRequestBean.level = mRoomTaskBeanCurr.level;
                mRoomTaskBoxRequestBean.rewardObject = mRoomTaskBeanCurr.rewardObject;
                playTaskAnim();
            }
            if (taskBean != null) {
                mRoomTaskBeanCurr = (RoomTaskBean) taskBean.clone();
            } else {
                mRoomTaskBeanCurr = null;
            }
            mTaskPlayManager.preloadTask(mRoomTaskBeanCurr);
        }
        if (getRoomBean() != null) {
            getRoomBean().task = taskBean;
        }
        AppMethodBeat.o(150692);
    }

    @Override
    public void updateTaskProcess(RoomTaskProccesorBean processorBean) {
        AppMethodBeat.i(150689);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150689);
            return;
        }
        if (mHeadPagerAdapter.getViewerFragment() != null)
            mHeadPagerAdapter.getViewerFragment().setTaskProgress(processorBean);
        AppMethodBeat.o(150689);
    }

    public void updateVersion(final String msg) {
        AppMethodBeat.i(150881);
        final Activity ctx = getHostActivity();
        if (!isAdded() || ctx == null) {
            AppMethodBeat.o(150881);
            return;
        }
        if (ctx == null) {
            AppMethodBeat.o(150881);
            return;
        }
        // Shows a non-empty message as the upgrade dialog.
        if (!TextUtils.isEmpty(msg)) {
            ctx.runOnUiThread(() -> showErrorDialog(ctx, msg));
        }
        AppMethodBeat.o(150881);
    }

    @NonNull
    public PartyPresenter getPresenter() {
        AppMethodBeat.i(150414);
        // Creates the presenter on first call. Without room or data manager it still creates one
        // but finishes the activity on the UI thread.
        if (mPresenter == null) {
            if (getRoomBean() != null && getMPartyDataManager() != null) {
                PartyLogger logger = new PartyLogger(getMPartyDataManager());
                getMPartyDataManager().setPartyLogger(logger);
                mPresenter = new PartyPresenter(this, getMPartyDataManager());
            } else {
                mPresenter = new PartyPresenter(this, getMPartyDataManager());
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(this::finishAtOnce);
                }
            }
        }
        // Throws after flushing logs if no presenter exists.
        if (mPresenter == null) {
            Logger.flush();
            RuntimeException e = new RuntimeException("mPresenter is null");
            AppMethodBeat.o(150414);
            throw e;
        }
        PartyPresenter ktvRoomView = (PartyPresenter) mPresenter;
        AppMethodBeat.o(150414);
        return ktvRoomView;
    }

    public void setPresenter(KtvRoomView presenter) {
    }

    public void onAlbumLoadCallBack(boolean isSuccess, boolean isComplete, UserAlbum data, int totalPictureCount, Void aVoid) {
        AppMethodBeat.i(150393);
        // A successful album with at least two pictures plays; otherwise the room album.
        if (mAlbumController != null && isSuccess && data != null && totalPictureCount >= 2) {
            mAlbumController.setAlbum(data);
            mAlbumController.start();
        } else {
            showRoomAlbum(true);
        }
        AppMethodBeat.o(150393);
    }

    public void showSingEndTip(String msg, int score, boolean personalBest, int scoreRank, int roomExp) {
        AppMethodBeat.i(150630);
        // Forwards on the main thread, passing roomExp, scoreRank, score, personalBest and msg as
        // the five arguments of showSingFinishDialog in that order.
        AndroidSchedulers.mainThread().scheduleDirect(() -> showSingFinishDialog(roomExp, scoreRank, score, personalBest, msg));
        AppMethodBeat.o(150630);
    }

    /**
     * Weak handler that flushes cached chat messages; message 0 is the flush.
     */
    static class CacheFlushHandler extends WeakHandler {
        /**
         * Guards against posting a second delayed flush while one is already pending. cancelFlush
         * and the handled flush message clear it.
         */
        private boolean flushScheduled = false;

        CacheFlushHandler(PartyFragment target) {
            super(target);
            flushScheduled = false;
        }

        @Override
        public void onMessage(Message msg, @NonNull Object object) {
            AppMethodBeat.i(150150);
            flushCacheItems(msg, (PartyFragment) object);
            AppMethodBeat.o(150150);
        }

        public void flushCacheItems(Message msg, @NonNull PartyFragment target) {
            AppMethodBeat.i(150148);
            // Any message 0 clears the flag; a non-empty cache moves up to 60 items to the front
            // and notifies.
            if (msg.what == 0) flushScheduled = false;
            if (msg.what == 0 && !target.mCacheItems.isEmpty()) {
                int movedCount = 0;
                for (Object item : target.mCacheItems) {
                    target.mItems.addFirst(item);
                    movedCount++;
                    if (movedCount >= 60) {
                        break;
                    }
                }
                target.mCacheItems.clear();
                target.notifyItemsInserted(0, movedCount);
            }
            AppMethodBeat.o(150148);
        }

        /**
         * At most one pending flush.
         */
        public void scheduleFlush(long delay) {
            AppMethodBeat.i(150141);
            if (!flushScheduled) {
                flushScheduled = true;
                sendEmptyMessageDelayed(0, delay);
            }
            AppMethodBeat.o(150141);
        }

        /**
         * Removes all callbacks and messages when a flush is pending.
         */
        public void cancelFlush() {
            AppMethodBeat.i(150144);
            if (flushScheduled) {
                this.flushScheduled = false;
                removeCallbacksAndMessages(null);
            }
            AppMethodBeat.o(150144);
        }
    }

    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(150137);
            // Updates headphone state; when attached and singing, updates the sing screen and
            // ear-back.
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                mHasHeadphones = intent.getIntExtra("state", 0) > 0;
                if (!isAdded()) {
                    AppMethodBeat.o(150137);
                    return;
                }
                if (singFragment != null) {
                    singFragment.onPlugHeadphone(mHasHeadphones);
                    singFragment.onEarBackChange(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && RecordParamsStore.getInstance().isNeedEarback());
                }
            }
            AppMethodBeat.o(150137);
        }

    }
}
