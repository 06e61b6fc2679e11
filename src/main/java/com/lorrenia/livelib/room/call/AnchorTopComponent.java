/*
 * Drives the anchor header of a live room: avatar and pendant, nickname, follow button, level
 * badge, coin or diamond counter, rank entry, PK segment badge, family entry, the strip of top
 * online users, and the anchor task panel with its chest pendant. bindView finds the views, checks
 * follow status, starts the data loads in initData and subscribes to bus events. After that, most
 * changes arrive through onMessage as integer codes. Several paths write into the shared live
 * model's creator, and later refreshes read it back. Rank polling reschedules itself on the
 * Handler, so every reset clears that Handler first.
 */
package com.lorrenia.livelib.room.call;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.view.MarqueTextView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.ChestAnimation;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.bean.LiveAnchorTaskBean;
import com.lorrenia.livelib.bean.LiveAnchorTaskGifterBean;
import com.lorrenia.livelib.bean.LiveAnchorTaskResponse;
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean;
import com.lorrenia.livelib.bean.LivePkSegmentBean;
import com.lorrenia.livelib.bean.LivePkSegmentData;
import com.lorrenia.livelib.bean.LivePkSegmentInfo;
import com.lorrenia.livelib.bean.LivePkSegmentUserInfo;
import com.lorrenia.livelib.bean.LiveRoomIncrExpBean;
import com.lorrenia.livelib.bean.LiveRoomRankBean;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.event.LiveSwitchEvent;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.adapter.LiveTopOnlineAdapter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.component.LiveTopOnlineComponent;
import com.lorrenia.livelib.room.dialog.LiveSummonDialogFragment;
import com.lorrenia.livelib.room.dialog.UserManageDialog;
import com.lorrenia.livelib.room.fragment.AnchorTaskDialogFragment;
import com.lorrenia.livelib.room.fragment.AnchorTaskRewardDialogFragment;
import com.lorrenia.livelib.room.lyric.AnimResourceManager;
import com.lorrenia.livelib.room.pusher.AnchorTaskChestTimer;
import com.lorrenia.livelib.room.view.AnchorTaskView;
import com.lorrenia.livelib.room.view.BoundedLinearLayout;
import com.lorrenia.livelib.room.view.BoxPendantView;
import com.lorrenia.livelib.room.view.TaskBoxFlyView;
import com.lorrenia.livelib.utils.LiveRoleChecks;
import com.lorrenia.livelib.view.LiveFamilyEnterView;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.event.UserModelEvent;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator;
import com.lorrenia.quasato.live.model.LiveFamilyEnterModel;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.OnlineUserListExtra;
import com.lorrenia.quasato.online.dialog.OnlineUserListDialog;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.FollowImageButton;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.AnchorLevelModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.config.AppConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主播顶部区域：头像、昵称、粉丝、关注、段位、金币等。
 */
public class AnchorTopComponent extends BaseLiveRoomComponent implements View.OnClickListener {

    /** 排行榜轮询用 Handler */
    private final Handler handler = new Handler();
    /** 关注时隐藏关注按钮 动画 */
    private AnimatorSet hideAnimator;
    /** 取消关注时显示关注按钮 动画 */
    private AnimatorSet showAnimator;
    /** 本场房间排行榜所需要的 缓存 Bean，进入房间初始化，后面会轮询更新 */
    private LiveRoomRankBean rankBean;
    /** 点击 用户列表的 弹窗 */
    private OnlineUserListDialog onlineUserDialog;
    /** 本场房间排行榜数据轮询的时间间隔（秒），接口下发非 0 时以接口为准 */
    private int pollIntervalSeconds = 300;
    /** 上次展示的金币数 */
    private long lastCoins = -1L;
    /** 上次展示的钻石数 */
    private long lastDiamonds = -1L;

    /**
     * Set true in onHide and false in onStop. While true, code 100 skips sending code 104 for a
     * level-up.
     */
    private boolean isPaused = false;
    /** 日期变更广播接收器 */
    private DateChangeReceiver dateChangeReceiver;
    /** PK 段位信息 Map，key 为段位 Id */
    private Map<String, LivePkSegmentInfo> pkSegmentMap;
    /** 任务计时器 */
    private AnchorTaskChestTimer taskController;
    /** 当前展示的动画飞行视图 */
    private TaskBoxFlyView chestAnimationView;
    /** 任务数据 */
    private LiveAnchorTaskBean anchorTask;
    /** 为 true 时，家族入口只在主播端展示 */
    private boolean familyEnterEnabled = true;
    /** 家族入口被强制隐藏标志 */
    private boolean familyEnterHidden = false;
    /** AvatarView : 圆形头像 */
    private BadgeAvatarView avatarView;
    /** 关注主播按钮 */
    private FollowImageButton followButton;
    /** 金币数字 */
    private TextView coinCountText;
    /** 金币 icon */
    private ImageView coinIcon;
    /** 主播昵称 */
    private MarqueTextView nicknameText;
    /** 段位区域容器 */
    private View levelContainer;
    /** 金币区域容器 */
    private View taskContainer;
    /** 段位 图标 */
    private ImageView levelIcon;
    /** 段位 文本 */
    private TextView levelText;
    /** 粉丝排行 区域容器 */
    private View rankContainer;
    /** 粉丝排行 文本 */
    private TextView rankText;
    /** 在线用户列表入口 */
    private View manageButton;
    /** 顶部在线用户列表 */
    private RecyclerView topOnlineList;
    /** 顶部区域 Group */
    private Group topGroup;
    /** 家族直播间 入口 */
    private LiveFamilyEnterView familyEnterView;
    /** PK分组标签 区域容器 */
    private View segmentContainer;
    /** PK分组标签 图标 */
    private ImageView segmentIcon;
    /** PK分组标签 文本 */
    private TextView segmentNameText;
    /** 任务面板 */
    private AnchorTaskView anchorTaskView;
    /** 挂件面板*/
    private BoxPendantView boxPendantView;
    /**
     * Set up in initViews to reference taskContainer (U8), levelContainer (V0) and anchorTaskView
     * (d3).
     */
    private Barrier topBarrier;
    /**
     * Set up in initViews to reference rankContainer (U6), segmentContainer (Q8) and the view with
     * id T8.
     */
    private Barrier rightBarrier;

    private static final String TAG = AnchorTopComponent.class.getSimpleName();
    /**
     * Created in initViews. clearTopOnlineUsers and commitTopOnlineData dereference it, so
     * bindView must run before any code 10 or 18 message arrives.
     */
    private LiveTopOnlineAdapter topOnlineAdapter;
    /**
     * Holds the latest raw list from code 10. updateTopOnlineUsers clears and refills it, then
     * passes this same list into buildTopOnlineItems, which removes the host entry from it in
     * place.
     */
    private List<Object> topOnlineUsers;

    public AnchorTopComponent(Activity activity, LiveRoomDelegate liveRoomDelegate) {
        super(activity, liveRoomDelegate);
        // Created here rather than in bindView, so the list is never null even if a message
        // arrives before the views are bound.
        topOnlineUsers = new CopyOnWriteArrayList<>();
    }

    /**
     * Passes completed chest members to the timer. A null or empty list, or a timer that does not
     * exist yet, makes this a no-op. Code 100 calls it directly when the pendant is visible;
     * otherwise the fly animation calls it when it finishes.
     */
    private void notifyChestCompletes(List<Integer> members) {
        if (!CollectionUtils.isCollectionEmpty(members)) {
            if (taskController != null) {
                taskController.addChestCompletes(members);
            }
        }
    }

    /**
     * Shows the badge when the level feature is open, and also when it is closed but the live has
     * started. A closed feature before the start, or a null model, hides the container. Either
     * way, updateLevelBadge can still hide the badge when the panel is not visible.
     */
    private void updateLevelView(AnchorLevelModel levelModel) {
        if (levelModel != null) {
            if (levelModel.isOpenAnchorLevel) {
                updateLevelBadge(levelModel.privilegeIconUrl, levelModel.level);
            } else if (isLiveStarted()) {
                updateLevelBadge(levelModel.privilegeIconUrl, levelModel.level);
            } else {
                levelContainer.setVisibility(View.GONE);
            }
        } else {
            levelContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the broadcaster's info by uid and replaces the live model's creator with the
     * returned anchorInfo. It then redraws the header and re-evaluates the family entry. Network
     * and server errors are ignored, so the cached creator stays on screen.
     */
    private void loadAnchorInfo() {
        DisposableCacheObserver<LiveAnchorInfoBean> observer = new ApiSubscriber<LiveAnchorInfoBean>() {
            @Override
            public void onData(LiveAnchorInfoBean data) {
                if (data != null && data.data != null & hasLiveModel()) {
                    getLiveModel().creator = data.data.anchorInfo;
                    refreshAnchorInfo();
                    showFamilyEnter();
                }
            }

            @Override
            public void onNetworkError(Throwable networkError) {

            }

            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onFinished() {

            }
        };
        LiveApiRepository.INSTANCE.fetchLiveBroadcasterInfo(String.valueOf(getBroadcasterUid()), observer);
        // Registering the disposable lets disposeAll on code 18 cancel a request that is still
        // running.
        addDisposable(observer.getDisposable());
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Must run first: checkFollowStatus, initData and setClickListeners all dereference the
        // view fields it assigns.
        initViews();
        checkFollowStatus();
        initData();
        setClickListeners();
        subscribeEvents();
        // Paired with unregisterReceiver in onDestroy.
        dateChangeReceiver = new DateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        // Registered on the activity for the date-change broadcast; onDestroy unregisters it
        // whenever the field is non-null.
        activity.registerReceiver(dateChangeReceiver, filter);
    }

    /**
     * Dispatches room messages by msg.what. Some codes reset or reload everything, some refresh a
     * single widget, and some merge pushed data into the cached models before redrawing. Codes not
     * listed are ignored.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 7:
            // Resetting both to -1 makes the next updateCoinCount draw any non-negative value. For
            // example, with lastCoins left at 120 from the previous room, a new total of 50 would
            // otherwise never be shown.
            lastCoins = -1L;
            lastDiamonds = -1L;
            familyEnterEnabled = true;
            familyEnterHidden = false;
            familyEnterView.reset();
            checkFollowStatus();
            initData();
            break;
        case 10: {
            Object obj = msg.obj;
            if (obj != null) {
                // obj is the raw online-user list. A null obj leaves the current strip unchanged.
                updateTopOnlineUsers((List) obj);
            }
            break;
        }
        case 13:
            updateCoinCount();
            break;
        case 15:
            // The icon goes first because updateCoinIcon also makes taskContainer visible before
            // the count is drawn.
            updateCoinIcon();
            updateCoinCount();
            break;
        case 18:
            // The Handler holds the next scheduled rank poll, and disposeAll cancels requests
            // already in flight. Both steps are needed to fully stop the polling loop.
            handler.removeCallbacksAndMessages(null);
            disposeAll();
            hideAnchorViews();
            rankBean = null;
            hideRank();
            hideAnchorTask();
            clearTopOnlineUsers();
            break;
        case 20:
            updateCoinCount();
            break;
        case 21:
            updateCoinCount();
            break;
        case 69:
            // Only while the live has started: adds incrExp to the creator's rewardExp, so 40 plus
            // 15 gives 55. The early returns just leave onMessage; nothing further happens in this
            // case.
            if (isLiveStarted()) {
                LiveRoomIncrExpBean incrExpBean = (LiveRoomIncrExpBean) msg.obj;
                if (incrExpBean == null) {
                    return;
                }
                AnchorLevelModel anchorLevelModel = null;
                if (hasLiveModel() && getLiveModel().creator.anchorLevelModel != null) {
                    getLiveModel().creator.anchorLevelModel.rewardExp += incrExpBean.incrExp;
                    anchorLevelModel = getLiveModel().creator.anchorLevelModel;
                }
                if (anchorLevelModel != null && anchorLevelModel.isAnchorMaxLevel()) {
                    return;
                }
            }
            break;
        case 70: {
            // Copies the new level data into the creator's level model and forces
            // isOpenAnchorLevel to true. Note that crtLevel becomes level. If there is no live
            // model or no level model, nothing is copied.
            AnchorLevelModel lastLevel = (AnchorLevelModel) msg.obj;
            LiveModel liveModel = getLiveModel();
            if (hasLiveModel() && liveModel.creator.anchorLevelModel != null) {
                liveModel.creator.anchorLevelModel.levelIconUrl = lastLevel.levelIconUrl;
                liveModel.creator.anchorLevelModel.level = lastLevel.crtLevel;
                liveModel.creator.anchorLevelModel.avatarPendantUrl = lastLevel.avatarPendantUrl;
                liveModel.creator.anchorLevelModel.privilegeIconUrl = lastLevel.privilegeIconUrl;
                liveModel.creator.anchorLevelModel.isOpenAnchorLevel = true;
                liveModel.creator.anchorLevelModel.isMaxLevel = lastLevel.isMaxLevel;
                if (lastLevel.portraitPendantInfo != null) {
                    liveModel.creator.portraitPendantInfo = lastLevel.portraitPendantInfo;
                    // The user cache is keyed by the creator's userID parsed as a Long. Its stored
                    // pendant is updated so other readers of the cache see the same frame as the
                    // avatar.
                    UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(Long.valueOf(liveModel.creator.userID), liveModel.creator.getNickName());
                    if (userInfo != null) {
                        userInfo.extraBean.portraitPendantInfo = lastLevel.portraitPendantInfo;
                        UserInfoCache.getInstance().putUserInfo(userInfo.uid, userInfo);
                    }
                    refreshAvatar();
                }
                // When the creator is the signed-in user, the current user is re-posted so that
                // subscribers of UserModelEvent refresh.
                if (liveModel.creator.getUid().equals(UserManager2.INSTANCE.getCurrentUserId())) {
                    RxEventBus.getInstance().post(new UserModelEvent(UserManager2.INSTANCE.getCurrentUser()));
                }
                if (liveModel.pkLimit != lastLevel.pkLimit) {
                    liveModel.pkLimit = lastLevel.pkLimit;
                }
            }
            // Runs even when the level model is null; updateLevelView then hides the container.
            if (hasLiveModel()) {
                updateLevelView(liveModel.creator.anchorLevelModel);
            }
            break;
        }
        case 76:
            // Hides the entry without setting familyEnterHidden, so a later showFamilyEnter (from
            // code 7, 77, 111 or loadAnchorInfo) can show it again.
            familyEnterView.hide();
            break;
        case 77:
            // Clearing familyEnterEnabled lifts the rule in showFamilyEnter that keeps the entry
            // away until the live has started.
            familyEnterEnabled = false;
            showFamilyEnter();
            break;
        case 86: {
            Object obj = msg.obj;
            if (obj instanceof List) {
                // 在后台线程中找出主播本人的信息，同步头像挂件后刷新头像
                addDisposable(Flowable.just(obj)
                        .flatMap(list -> Flowable.fromIterable((ArrayList<UserInfo>) ((ArrayList) list).clone()))
                        .filter(this::isHostUser)
                        .doOnNext(this::updateHostPendant)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onHostUserUpdated,
                                throwable -> Logger.errorTagged(TAG, "data error:" + throwable.getMessage())));
            }
            break;
        }
        case 100:
            if (msg.obj instanceof LiveAnchorTaskBean) {
                // Without a cached task whose status is 1, there is nothing to merge into, so the
                // whole task is refetched and the pushed bean is dropped.
                if (anchorTask == null || anchorTask.getStatus() != 1) {
                    loadAnchorTask();
                    break;
                }
                LiveAnchorTaskBean bean = (LiveAnchorTaskBean) msg.obj;
                boolean hasChestCompleted = false;
                List<Integer> completes = bean.getChestCompletes();
                if (completes != null && !completes.isEmpty()) {
                    hasChestCompleted = true;
                }
                int lastUpLevel = 0;
                boolean hasLevelUp = false;
                List<Integer> upgradeLevels = bean.getUpgradeLevels();
                if (upgradeLevels != null && !upgradeLevels.isEmpty()) {
                    hasLevelUp = true;
                    // Each upgraded level is sent as its own code 101 in list order. For [3, 4],
                    // two messages go out, carrying 3 and then 4, and lastUpLevel ends at 4.
                    for (Integer levelUp : upgradeLevels) {
                        sendLiveMessageInternal(101, Integer.valueOf(0), Integer.valueOf(0), levelUp);
                        lastUpLevel = levelUp;
                    }
                }
                anchorTask.setIcon(bean.getIcon());
                anchorTask.setLevel(bean.getLevel());
                anchorTask.setLevelIntegral(bean.getLevelIntegral());
                anchorTask.setTodayIntegral(bean.getTodayIntegral());
                anchorTask.setChest(bean.isChest());
                anchorTask.setBoxLevel(bean.getBoxLevel());
                anchorTask.setUpgradeLevels(bean.getUpgradeLevels());
                anchorTask.setChestCompletes(bean.getChestCompletes());
                anchorTask.setChestLimitTime(bean.getChestLimitTime());
                // The timer receives the reward completions on every push, even when the chest
                // branch below is skipped.
                if (taskController != null) {
                    taskController.putRewards(bean.getLiveTaskRewardCompletes());
                }
                updateAnchorTaskView();
                // Audio-only rooms skip both animations. A chest completion takes priority for
                // signed-in users. Otherwise, that is with no completion or an anonymous user, a
                // level-up sends code 104 with the last level, unless the component is paused.
                if (!LiveRoomState.INSTANCE.isAudioOnly()) {
                    if (hasChestCompleted && !UserManager2.INSTANCE.isAnonymous()) {
                        // A visible pendant receives the completions directly. Otherwise the fly
                        // animation plays first and notifies the timer when it ends.
                        if (boxPendantView.getVisibility() == View.VISIBLE) {
                            notifyChestCompletes(bean.getChestCompletes());
                        } else {
                            showChestAnimation(bean.getChestCompletes());
                        }
                    } else if (hasLevelUp && !isPaused) {
                        sendLiveMessageInternal(104, lastUpLevel, Integer.valueOf(0), anchorTask);
                    }
                }
                if (AppConfig.INSTANCE.isDebug()) {
                    ToastUtils.showShort("Task Update -- today: " + bean.getTodayIntegral() + " level: " + bean.getLevelIntegral());
                }
            }
            break;
        case 105:
            // Auto-opens the task dialog only in audio rooms, and only when the preference allows
            // it.
            if (LiveRoomState.INSTANCE.isAudioRoom() && LivePrefs.INSTANCE.isAnchorTaskCompleteAutoShow()) {
                showAnchorTaskDialog();
            }
            break;
        // Looks up the host's segment id with getBroadcasterUid() as a string key, then looks up
        // the segment info by that id. Any missing link leaves the current icon unchanged.
        case 107: {
            LivePkSegmentData segmentData = (LivePkSegmentData) msg.obj;
            if (segmentData != null) {
                if (segmentData.userInfo != null) {
                    if (pkSegmentMap != null) {
                        LivePkSegmentUserInfo userInfo = segmentData.userInfo.get(String.valueOf(getBroadcasterUid()));
                        if (userInfo != null) {
                            LivePkSegmentInfo segmentInfo = pkSegmentMap.get(userInfo.segmentId);
                            if (segmentInfo != null) {
                                // The icon URL is plain concatenation, so baseUrl must already end
                                // with whatever separator segmentICon needs.
                                showPkSegmentIcon(segmentInfo, segmentData.baseUrl + segmentInfo.segmentICon, segmentData.getJumpUrl(getBroadcasterUid()));
                            }
                        }
                    }
                }
            }
            break;
        }
        case 110:
            // Unlike code 76, this sets a flag, so showFamilyEnter keeps refusing until code 111
            // clears it.
            familyEnterHidden = true;
            familyEnterView.hide();
            break;
        case 111:
            familyEnterHidden = false;
            // showFamilyEnter still applies familyEnterEnabled and the live-started check after
            // the flag is cleared.
            showFamilyEnter();
            break;
        case 7002:
            // Hides the root view, closes both task dialogs and releases the timer and fly view;
            // rank polling keeps running.
            dismissAll();
            break;
        case 7011:
            showSummonDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Used as the filter in the code 86 chain, which runs on the io scheduler.
     */
    private boolean isHostUser(UserInfo userInfo) throws Exception {
        return userInfo.uid == getBroadcasterUid();
    }

    /**
     * Only a non-null pendant overwrites the creator's, so an entry without pendant data keeps the
     * old frame. A null creator skips the write.
     */
    private void updateHostPendant(UserInfo userInfo) throws Exception {
        UserInfoExtraBean extraBean = userInfo.extraBean;
        if (getLiveModel().creator != null && extraBean != null && extraBean.portraitPendantInfo != null) {
            getLiveModel().creator.portraitPendantInfo = extraBean.portraitPendantInfo;
        }
    }

    /**
     * Runs on the main thread after each host entry passes the filter.
     */
    private void onHostUserUpdated(UserInfo userInfo) throws Exception {
        refreshAvatar();
    }

    private void clearTopOnlineUsers() {
        topOnlineUsers.clear();
        // An empty list is committed only when the adapter still has items, which avoids a
        // redundant diff on an already empty strip.
        if (!CollectionUtils.isCollectionEmpty(topOnlineAdapter.getData())) {
            topOnlineAdapter.commitData(new ArrayList<>());
        }
    }

    /**
     * Writes into the model held by LiveRoomState. A null model is ignored silently.
     */
    private void setFollowState(boolean isFollow) {
        LiveModel model = LiveRoomState.INSTANCE.getLiveModel();
        if (model != null) {
            model.isFollow = isFollow;
        }
    }

    private void hideRank() {
        rankContainer.setVisibility(View.GONE);
    }

    /** 刷新主播昵称 */
    private void refreshNickname() {
        // Returns when the views are not bound yet.
        if (followButton == null || nicknameText == null) {
            return;
        }
        if (getLiveModel() != null && getLiveModel().creator != null) {
            nicknameText.setText(getLiveModel().creator.getNickName());
        }
    }

    /**
     * Unregisters the receiver, closes the online-user dialog and drops all pending polls, so
     * nothing fires after destroy. The animator listeners are removed because they capture
     * followButton.
     */
    @Override
    public void onDestroy() {
        if (dateChangeReceiver != null) {
            activity.unregisterReceiver(dateChangeReceiver);
        }
        if (onlineUserDialog != null && onlineUserDialog.isShowing()) {
            onlineUserDialog.dismiss();
        }
        onlineUserDialog = null;
        handler.removeCallbacksAndMessages(null);
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * Called from dismissAll. The fly view is dismissed but the field keeps its reference.
     */
    private void releaseTaskViews() {
        if (taskController != null) {
            taskController.release();
        }
        if (chestAnimationView != null) {
            chestAnimationView.dismiss();
        }
    }

    /** 暂无处理 */
    private void checkAnchorLevel(AnchorLevelModel levelModel) {
        if (levelModel == null || !isLiveStarted()) {
            return;
        }
    }

    /**
     * Each call issues one request, and its onFinished schedules the next call on the Handler. A
     * non-zero interval from the server replaces the default. For example, 300 seconds gives
     * 300000 ms; once the server sends 60, every later wait is 60000 ms.
     */
    private void startRankPolling() {
        DisposableCacheObserver<LiveRoomRankBean> observer = new ApiSubscriber<LiveRoomRankBean>() {
            @Override
            public void onData(LiveRoomRankBean data) {
                if (data != null) {
                    rankBean = data;
                    updateRank();
                    if (data.getPollingInterval() != 0) {
                        pollIntervalSeconds = data.getPollingInterval();
                    }
                }
            }

            @Override
            public void onNetworkError(Throwable networkError) {

            }

            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onFinished() {
                handler.postDelayed(() -> startRankPolling(), pollIntervalSeconds * 1000);
            }
        };

        // The rank is requested for the host uid taken from LiveRoomState, not from
        // getBroadcasterUid.
        LiveApiRepository.INSTANCE.getApiService().getAnchorRank(LiveRoomState.INSTANCE.getHostUid())
                .compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * The ids map to the fields found in initViews. k2 is avatarView, V0 is levelContainer, N5 is
     * followButton, U8 is taskContainer, s7 is manageButton and U6 is rankContainer.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.k2) {
            if (hasLiveModel()) {
                // The creator is converted to a UserInfo carrying the Founder role and sent as
                // code 4. Follow and other clicks need a live model, or they do nothing.
                UserInfo userInfo = UserInfo.parseFromUserModel(getLiveModel().creator);
                List<Integer> roles = new ArrayList<>();
                roles.add(KTVMemberRole.Founder.getId());
                userInfo.roles = roles;
                sendLiveMessageWithData(4, userInfo);
            }
        } else if (view.getId() == R.id.V0) {
            onLevelClick();
        } else if (view.getId() == R.id.N5) {
            if (hasLiveModel()) {
                toggleFollow();
            }
        } else if (view.getId() == R.id.U8) {
            sendLiveMessageWithCode(5);
            // Code 5 is always sent, but the coin_btn click is tracked only after the live has
            // ended.
            if (LiveRoomState.INSTANCE.isLiveEnded()) {
                trackClick("coin_btn");
            }
        } else if (view.getId() == R.id.s7) {
            KeyboardUtils.hideKeyboardFromActivity(activity);
            showOnlineUserList(false);
        } else if (view.getId() == R.id.U6) {
            LiveNavigator.openLiveRanking(activity, LiveRoomState.INSTANCE.getHostUid());
            trackClick("diamond_btn");
        }
    }

    /**
     * Installed on anchorTaskView by loadAnchorTask, not by setClickListeners.
     */
    private void onAnchorTaskClick(View v) {
        showAnchorTaskDialog();
        trackClick("task_btn");
    }

    private void trackClick(String btn) {
        Map<String, Object> params = new HashMap<>();
        // role is 0 when the panel is visible and 1 otherwise.
        params.put("role", LiveRoomState.INSTANCE.getPanelVisible() ? 0 : 1);
        trackClick("live_entertainment", btn, params);
    }

    /**
     * 显示在线用户列表弹窗
     *
     * @param isFromManagerIcon 是否以管理模式展示
     */
    private void showOnlineUserList(boolean isFromManagerIcon) {
        // Returns when the activity is not alive, and also when a dialog is already showing, so at
        // most one instance is shown at a time.
        if (!ActivityStateUtils.isAlive(activity)) {
            return;
        }
        LiveRoomState roomState = LiveRoomState.INSTANCE;
        if (onlineUserDialog != null && onlineUserDialog.isShowing()) {
            return;
        }
        OnlineUserListExtra extra = new OnlineUserListExtra();
        // The dialog request is built from the room state's session token and live id, with fixed
        // live room and category values.
        extra.httpGateway = roomState.getSessionToken();
        extra.roomId = String.valueOf(roomState.getLiveId());
        extra.roomType = "live";
        extra.dialogType = 0;
        extra.dialogCategory = "live";
        extra.showManageMode = isFromManagerIcon;
        onlineUserDialog = new OnlineUserListDialog(activity, extra, new OnlineUserListDialog.OnlineUserListener() {
            @Override
            public void onUserInfoChanged(UserInfo userInfo) {
                showUserMenu(userInfo);
            }

            @Override
            public boolean hasManagePermission(int userId) {
                // Audio rooms grant manage permission to everyone; other rooms defer to
                // LiveRoleChecks.isTypeOneOrTwo.
                if (LiveRoomState.INSTANCE.isAudioRoom()) {
                    return true;
                }
                return LiveRoleChecks.isTypeOneOrTwo(userId);
            }

            @Override
            public boolean canManageUser(UserInfo curUserInfo, UserInfo updateUserStatus) {
                // Outside audio rooms, a target who is a room admin cannot be managed.
                if (LiveRoomState.INSTANCE.isAudioRoom()) {
                    return true;
                }
                return !LiveRoleChecks.isRoomAdmin(updateUserStatus);
            }

            @Override
            public void onUserClick(UserInfo userInfo) {
                // Opens the user card through code 4 and then closes the list.
                sendLiveMessageWithData(4, userInfo);
                onlineUserDialog.dismiss();
            }
        }, null);
        Set<Long> filterIds = new HashSet<>();
        // hostUid is parsed to a long so the host is filtered out of the list.
        filterIds.add(StringUtils.parseLong(roomState.getHostUid()));
        onlineUserDialog.setFilterUserIds(filterIds);
        onlineUserDialog.show();
    }

    /**
     * 关注主播并隐藏按钮
     */
    private void toggleFollow() {
        // Only ever follows. Anonymous users get a login prompt and nothing else. The UI changes
        // optimistically: after subscribing, the button hides and isFollow becomes true, and a
        // network or server error restores both. Success needs no extra work.
        UserManager2 userManager = UserManager2.INSTANCE;
        if (userManager.isAnonymous()) {
            new RxTempUserHelper(getActivity()).requestLoginStatus(true, "");
            return;
        }
        DisposableCacheObserver<FollowResponseBean> observer = new ApiSubscriber<FollowResponseBean>() {
            @Override
            public void onData(FollowResponseBean data) {

            }

            @Override
            public void onNetworkError(Throwable networkError) {
                showFollowButton();
                setFollowState(false);
                ToastUtils.showShort(ResourceUtils.getString(R.string.E4));
            }

            @Override
            public void onServerError(int code, String error) {
                showFollowButton();
                setFollowState(false);
                // An empty server message falls back to the livelib_y string.
                ToastUtils.showShort(StringUtils.isEmpty(error) ? ResourceUtils.getString(R.string.livelib_y) : error);
            }

            @Override
            public void onFinished() {

            }
        };
        userManager.followUser(TAG, LiveRoomState.INSTANCE.getHostUid())
                .compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        addDisposable(observer.getDisposable());
        hideFollowButton();
        setFollowState(true);
    }

    /**
     * 隐藏关注按钮
     */
    private void hideFollowButton() {
        // Does nothing while a hide is running or once the button is GONE. The animator is built
        // on first use and reused. It shrinks the button to 0.1 scale and 0 alpha over 300 ms, and
        // only then sets GONE.
        if ((hideAnimator != null && hideAnimator.isRunning()) || followButton.getVisibility() == View.GONE) {
            return;
        }

        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(followButton, "scaleX", 1.0f, 0.1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(followButton, "scaleY", 1.0f, 0.1f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(followButton, "alpha", 1.0f, 0f);
            hideAnimator.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
            hideAnimator.setDuration(300);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // does nothing
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    followButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // does nothing
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // does nothing
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * 显示关注按钮
     */
    private void showFollowButton() {
        // Mirrors hideFollowButton. It does nothing while a show is running or when the button is
        // VISIBLE, and it grows scale and alpha back to 1 before setting VISIBLE in
        // onAnimationEnd.
        if ((showAnimator != null && showAnimator.isRunning()) || followButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (showAnimator == null) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(followButton, "scaleX", 0.1f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(followButton, "scaleY", 0.1f, 1.0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(followButton, "alpha", 0.0f, 1.0f);
            showAnimator = new AnimatorSet();
            showAnimator.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
            showAnimator.setDuration(300);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // does nothing
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    followButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // does nothing
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // does nothing
                }
            });
        }
        showAnimator.start();
    }

    private void onFamilyEnterClick(LiveFamilyEnterModel item, View View) {
        // Show style 1 is handed to the room as code 82 with the deeplink; any other style opens
        // the deeplink through LinkRouter.
        if (item.getShowStyle() == 1) {
            sendLiveMessageWithData(82, item.getDeeplink());
        } else {
            LinkRouter.INSTANCE.openWithDefault(getActivity(), item.getDeeplink());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("role", isLiveStarted() ? "0" : 1);
        trackClick("live_entertainment", "family_btn", hashMap);
    }

    /**
     * Needs a live model and a family entry model. While familyEnterEnabled is true, the entry
     * binds only after the live has started, and familyEnterHidden always blocks it. For example,
     * enabled with the live not started returns, while code 77 followed by a not-started live
     * binds.
     */
    private void showFamilyEnter() {
        LiveModel live = getLiveModel();
        if (live == null) {
            return;
        }
        LiveFamilyEnterModel item = live.creator.liveFamilyEnterModel;
        if (item == null) {
            return;
        }
        if (familyEnterEnabled && !isLiveStarted()) {
            return;
        }
        if (familyEnterHidden) {
            return;
        }
        familyEnterView.bind(item, getSourceName(), view -> onFamilyEnterClick(item, view));
    }

    /** 刷新头部信息 */
    private void refreshAnchorInfo() {
        refreshAvatar();
        updateCoinCount();
        nicknameText.setText(getLiveModel().creator.getNickName());
        refreshNickname();
        checkAnchorLevel(getLiveModel().creator.anchorLevelModel);
        updateLevelView(getLiveModel().creator.anchorLevelModel);
    }

    /** 刷新头像 （头像，挂件，认证角标）*/
    private void refreshAvatar() {
        // With a pendant, the avatar is drawn with its frame URL and type; without one, only the
        // avatar and verified badge are drawn.
        if (getLiveModel().creator.portraitPendantInfo != null) {
            avatarView.setAvatarWithBadge(getLiveModel().creator.avatar, getLiveModel().creator.getVerifiedType(), getLiveModel().creator.portraitPendantInfo.getUrl(), getLiveModel().creator.portraitPendantInfo.getType());
        } else {
            avatarView.setAvatarWithVerified(getLiveModel().creator.avatar, getLiveModel().creator.getVerifiedType());
        }
    }

    /**
     * 刷新段位角标
     *
     * @param levelIconUrl 段位icon
     */
    private void updateLevelBadge(String levelIconUrl, int level) {
        // A hidden panel hides the badge whatever the level. Locale.ENGLISH keeps the digits
        // ASCII, so level 12 reads "LV.12".
        if (!LiveRoomState.INSTANCE.getPanelVisible()) {
            levelContainer.setVisibility(View.GONE);
        } else {
            levelContainer.setVisibility(View.VISIBLE);
            levelText.setText(String.format(Locale.ENGLISH, "LV.%d", level));
            GlideHelper.withActivity(activity).load(levelIconUrl).into(levelIcon);
        }
    }

    /**
     * 更新金币数量
     */
    private void updateCoinCount() {
        // Values only grow on screen: a value is drawn only if it is strictly greater than the
        // last one shown. After the live ends, total watch time is tracked in lastCoins; before
        // that, the last heartbeat is tracked in lastDiamonds. For example, with lastDiamonds at
        // 500, a heartbeat of 480 is skipped and 520 is drawn.
        if (LiveRoomState.INSTANCE.isLiveEnded()) {
            if (LiveRoomState.INSTANCE.getTotalWatchTime() <= lastCoins) {
                return;
            }
            coinCountText.setText(String.valueOf(LiveRoomState.INSTANCE.getTotalWatchTime()));
            lastCoins = LiveRoomState.INSTANCE.getTotalWatchTime();
        } else {
            if (LiveRoomState.INSTANCE.getLastHeartbeat() <= lastDiamonds) {
                return;
            }
            coinCountText.setText(String.valueOf(LiveRoomState.INSTANCE.getLastHeartbeat()));
            lastDiamonds = LiveRoomState.INSTANCE.getLastHeartbeat();
        }
    }

    /**
     * 弹出用户操作列表
     *
     * @param userInfo
     */
    private void showUserMenu(UserInfo userInfo) {
        // The listener intercepts no item clicks and returns the items unfiltered, so the dialog's
        // defaults apply.
        new UserManageDialog(activity, userInfo, new UserManageDialog.ManageActionListener() {
            @Override
            public boolean interceptItemClick(DialogItem item, UserManageDialog dialog) {
                return false;
            }

            @Override
            public List<DialogItem> filterItems(List<DialogItem> items) {
                return items;
            }
        }).show();
    }

    private void loadAnchorTask() {
        // Releases any old timer and makes a new one for the current live-started state before
        // fetching. The cached task is kept until a response replaces it; only the date-change
        // receiver clears it beforehand.
        Logger.verboseTagged("live_room", "initAnchorTaskView");
        if (taskController != null) {
            taskController.release();
        }
        taskController = new AnchorTaskChestTimer(isLiveStarted());
        // Called from initData, from code 100 when no active task is cached, from the date-change
        // receiver and from onPause.
        anchorTaskView.setOnClickListener(this::onAnchorTaskClick);
        DisposableCacheObserver<LiveAnchorTaskResponse> observer = new ApiSubscriber<LiveAnchorTaskResponse>() {
            @Override
            public void onData(LiveAnchorTaskResponse data) {
                if (data != null && data.getData() != null) {
                    anchorTask = data.getData();
                    updateAnchorTaskView();
                }
            }

            @Override
            public void onNetworkError(Throwable networkError) {

            }

            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onFinished() {

            }
        };
        LiveApiRepository.INSTANCE.getApiService().getAnchorTask(LiveRoomState.INSTANCE.getHostUid())
                .compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        avatarView = findView(R.id.k2);
        followButton = findView(R.id.N5);
        coinCountText = findView(R.id.hc);
        nicknameText = findView(R.id.sa);
        taskContainer = findView(R.id.U8);
        coinIcon = findView(R.id.A2);
        manageButton = findView(R.id.s7);
        topOnlineList = findView(R.id.S9);
        levelIcon = findView(R.id.W0);
        levelText = findView(R.id.Y0);
        levelContainer = findView(R.id.V0);
        BoundedLinearLayout topLayout = findView(R.id.U0);
        rankContainer = findView(R.id.U6);
        rankText = findView(R.id.Ba);
        familyEnterView = findView(R.id.Q3);
        segmentContainer = findView(R.id.Q8);
        segmentIcon = findView(R.id.R8);
        segmentNameText = findView(R.id.S8);
        anchorTaskView = findView(R.id.d3);
        boxPendantView = findView(R.id.f3);
        topBarrier = findView(R.id.x9);
        // The barriers and group get their referenced ids here, so this must run before any layout
        // pass depends on them.
        topBarrier.setReferencedIds(new int[] {
                R.id.U8, R.id.V0, R.id.d3
        });
        rightBarrier = findView(R.id.i8);
        rightBarrier.setReferencedIds(new int[] {
                R.id.U6,
                R.id.Q8,
                R.id.T8
        });
        topGroup = findView(R.id.U5);
        // Toggling topGroup's visibility affects every view listed here together.
        topGroup.setReferencedIds(new int[] {
                R.id.U0,
                R.id.U8,
                R.id.V0,
                R.id.d3,
                R.id.U6,
                R.id.Q8,
                R.id.T8,
                R.id.Q3,
                R.id.t8,
                R.id.K6,
                R.id.s7,
                R.id.X0,
                R.id.s8,
                R.id.q7,
                R.id.S0,
                R.id.S9,
                R.id.f3
        });
        // The strip is two and a half item widths plus 5dp, truncated to int. For example, a 30px
        // dimension and 5dp at density 2 give 75 + 10 = 85px.
        int w = (int) (ResourceUtils.getDimension(R.dimen.n) * 2.5 + DensityUtils.dpToPx(5.0f));
        ViewGroup.LayoutParams layoutParams = topOnlineList.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = w;
        } else {
            layoutParams = new ViewGroup.LayoutParams(w,
                    DensityUtils.dpToPx(R.dimen.n));
        }
        // Caps topLayout at the screen width minus the fixed side spaces and the strip. On a
        // 1080px screen at density 3 with w = 85, that is 1080 − 198 − 72 − 85 − 120 − 30 = 575px.
        int max = DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(66)
                - DensityUtils.dpToPx(24) - w - DensityUtils.dpToPx(40) - DensityUtils.dpToPx(10);
        topLayout.setMaxWidth(max);
        topOnlineList.setLayoutParams(layoutParams);
        NoAlphaDefaultItemAnimator noAlphaDefaultItemAnimatorFixed = new NoAlphaDefaultItemAnimator();
        // Uses an item animator without alpha changes, so rows are not faded during updates.
        topOnlineList.setItemAnimator(noAlphaDefaultItemAnimatorFixed);
        topOnlineAdapter = new LiveTopOnlineAdapter(information -> {
            onTopUserClick(information);
        });
        // A horizontal LinearLayoutManager; commitTopOnlineData casts back to this type.
        topOnlineList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topOnlineList.setAdapter(topOnlineAdapter);
    }

    private void onTopUserClick(UserInfo userInfo) {
        sendLiveMessageWithData(4, userInfo);
    }

    /** 初始化数据 */
    private void initData() {
        // Without a live model, none of the header fields or requests are touched.
        if (hasLiveModel()) {
            // 清掉上一次排行榜轮询，避免重复轮询
            handler.removeCallbacksAndMessages(null);
            // Draws from the cached model first, then starts the four network loads that refresh
            // it.
            refreshAnchorInfo();
            loadAnchorInfo();
            loadPkSegment();
            startRankPolling();
            loadAnchorTask();
        }
    }

    /** 订阅事件 */
    private void subscribeEvents() {
        // Follow events are handled on whatever thread emits them; the two bus events are moved to
        // the main thread.
        addDisposable(UserManager2.INSTANCE.observeFollowEvent().subscribe(this::onFollowEvent));

        addDisposable(RxEventBus.getInstance().observe(LiveSwitchEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onManageEvent));
        addDisposable(RxEventBus.getInstance().observe(LiveFlags.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCloseUserListEvent));
    }

    private void onFollowEvent(FollowEvent event) throws Exception {
        // Matches only follow changes for this broadcaster. It syncs isFollow, the button and the
        // static showFollowTip flag of LiveFollowTipComponent.
        if (String.valueOf(getBroadcasterUid()).equals(event.userID)) {
            setFollowState(event.isFollow);
            if (event.isFollow) {
                hideFollowButton();
                LiveFollowTipComponent.showFollowTip = false;
            } else {
                showFollowButton();
                LiveFollowTipComponent.showFollowTip = true;
            }
        }
    }

    private void onManageEvent(LiveSwitchEvent event) throws Exception {
        // Any LiveSwitchEvent opens the user list in manage mode.
        showOnlineUserList(true);
    }

    private void onCloseUserListEvent(LiveFlags event) throws Exception {
        // Any LiveFlags event closes a showing online-user dialog.
        if (onlineUserDialog != null && onlineUserDialog.isShowing()) {
            onlineUserDialog.dismiss();
        }
    }

    private void showSummonDialog() {
        // Shown with state loss allowed, on the host fragment manager.
        ViewExtKt.showAllowingStateLoss(LiveSummonDialogFragment.newInstance(), getHostFragmentManager(), LiveSummonDialogFragment.class.getSimpleName());
    }

    /**
     * Hides the badge unless the flag is on and the broadcaster's segment id is non-empty and
     * present in the map. The map is stored so that code 107 pushes can resolve new ids. The
     * disposable is added in onSubscribe, so disposeAll can cancel the request.
     */
    private void loadPkSegment() {
        LiveApiRepository.INSTANCE.getUserPkSegment(getBroadcasterUid()).compose(CacheTransformers.defaultTransformer()).subscribe(new ApiSubscriber<LivePkSegmentBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onData(LivePkSegmentBean data) {
                if (data == null || data.data == null || !data.data.isShowSegment) {
                    segmentContainer.setVisibility(View.GONE);
                    return;
                }
                pkSegmentMap = data.data.segmentDic;
                String crtSegmentId = data.data.getSegmentIdByUid(String.valueOf(getBroadcasterUid()));
                if (TextUtils.isEmpty(crtSegmentId) || pkSegmentMap == null || !pkSegmentMap.containsKey(crtSegmentId)) {
                    segmentContainer.setVisibility(View.GONE);
                    return;
                }
                LivePkSegmentInfo segmentInfo = pkSegmentMap.get(crtSegmentId);
                if (segmentInfo != null) {
                    showPkSegmentIcon(segmentInfo, data.data.baseUrl + segmentInfo.segmentICon,
                            data.data.getJumpUrl(getBroadcasterUid()));
                } else {
                    segmentContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError(Throwable networkError) {

            }

            @Override
            public void onServerError(int code, String error) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showPkSegmentIcon(LivePkSegmentInfo segmentInfo, String url, String jsonUrl) {
        // The container becomes visible only once the icon has loaded, so a failed load leaves the
        // previous state. A tap sends code 82 with the jump URL.
        GlideHelper.withActivity(getActivity()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                segmentContainer.setVisibility(View.VISIBLE);
                segmentIcon.setImageDrawable(drawable);
                segmentNameText.setText(segmentInfo.segmentName);
                segmentContainer.setOnClickListener(v -> sendLiveMessageWithData(82, jsonUrl));
            }
        });
    }

    private void hideAnchorTask() {
        anchorTaskView.setVisibility(View.GONE);
    }

    private void dismissAnchorTaskDialog() {
        // Returns when the activity is finishing or destroyed. It casts the activity to
        // FragmentActivity to find the dialog by its class-name tag.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment anchorTaskDialogFragment = fragmentManager.findFragmentByTag(AnchorTaskDialogFragment.class.getSimpleName());
        if (anchorTaskDialogFragment != null && anchorTaskDialogFragment.isAdded()) {
            ((AnchorTaskDialogFragment) anchorTaskDialogFragment).dismissAllowingStateLoss();
        }
    }

    private void dismissRewardDialog() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment anchorTaskRewardDialogFragment = fragmentManager.findFragmentByTag(AnchorTaskRewardDialogFragment.class.getSimpleName());
        if (anchorTaskRewardDialogFragment != null && anchorTaskRewardDialogFragment.isAdded()) {
            ((AnchorTaskRewardDialogFragment) anchorTaskRewardDialogFragment).dismissAllowingStateLoss();
        }
    }

    private void showAnchorTaskDialog() {
        // Returns without a cached task, or when the dialog is already added. The listener sends
        // code 2001 for gifts, code 4 with a UserInfo built from the gifter, and opens the reward
        // dialog on reward.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity) || anchorTask == null) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment anchorTaskDialogFragment = fragmentManager.findFragmentByTag(AnchorTaskDialogFragment.class.getSimpleName());
        if (anchorTaskDialogFragment != null && anchorTaskDialogFragment.isAdded()) {
            return;
        }

        AnchorTaskDialogFragment taskDialogFragment = AnchorTaskDialogFragment.newInstance(anchorTask, new AnchorTaskDialogFragment.Listener() {
            @Override
            public void onGiftClick() {
                sendLiveMessageWithCode(2001);
            }

            @Override
            public void onGifterClick(LiveAnchorTaskGifterBean gifterBean) {
                if (gifterBean != null) {
                    UserInfo userInfo = new UserInfo(StringUtils.parseLong(gifterBean.getUserId()), gifterBean.getStageName());
                    userInfo.extraBean.cardInfoId = gifterBean.getPrivilegeId();
                    sendLiveMessageWithData(4, userInfo);
                }
            }

            @Override
            public void onRewardShow(LiveAnchorTaskRewardBean rewardBean) {
                showRewardDialog(rewardBean);
            }
        });
        ViewExtKt.showAllowingStateLoss(taskDialogFragment, fragmentManager, AnchorTaskDialogFragment.class.getSimpleName());
    }

    private void showRewardDialog(LiveAnchorTaskRewardBean rewardBean) {
        // No duplicate check: each call adds a new reward dialog under the same tag.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        AnchorTaskRewardDialogFragment rewardDialogFragment = AnchorTaskRewardDialogFragment.newInstance(rewardBean);
        ViewExtKt.showAllowingStateLoss(rewardDialogFragment, fragmentManager, AnchorTaskRewardDialogFragment.class.getSimpleName());
    }

    private void updateAnchorTaskView() {
        // Status 1 shows the panel, binds the timer and pendant, and starts the animation
        // downloads. Any other state detaches the timer listener and hides the panel. A cached
        // task only exists after loadAnchorTask has created taskController.
        if (anchorTask != null && anchorTask.getStatus() == 1) {
            taskContainer.setVisibility(View.VISIBLE);
            anchorTaskView.setVisibility(View.VISIBLE);
            anchorTaskView.setData(anchorTask);
            taskController.setAnchorTaskBean(anchorTask);
            boxPendantView.bindTask(taskController, anchorTask);
            boxPendantView.setHideBoxPendantCallBack(new Runnable() {
                @Override
                public void run() {
                    // The pendant reports its own hiding to the room as code 121.
                    sendLiveMessageWithCode(121);
                }
            });
            AnimResourceManager.INSTANCE.downloadAnchorAnimations(anchorTask);
        } else {
            if (taskController != null) {
                taskController.setListener(null);
            }
            anchorTaskView.setVisibility(View.GONE);
        }
    }

    private void updateTopOnlineUsers(List<Object> uids) {
        // An empty or null push keeps the current strip. Mapping errors are swallowed, which also
        // leaves the strip as it was.
        if (CollectionUtils.isCollectionEmpty(uids)) {
            return;
        }
        topOnlineUsers.clear();
        topOnlineUsers.addAll(uids);
        addDisposable(io.reactivex.Observable.just(topOnlineUsers)
                .map(this::buildTopOnlineItems)
                .compose(CacheTransformers.defaultTransformer()).subscribe(this::commitTopOnlineData, throwable -> {
                    // 忽略错误
                }));
    }

    /**
     * The host is looked up only among the first 15 entries. A host further down is cut off by the
     * 15-item limit anyway. For example, 18 users with the host at index 3 become 17, and the
     * first 15 of those are shown. Non-UserInfo items are skipped when mapping.
     */
    private List buildTopOnlineItems(List users) throws Exception {
        int size = users.size();
        UserInfo hostInfo = null;
        // 在前 15 个中找出主播本人并剔除
        for (int i = 0; i < 15 && i < size; i++) {
            UserInfo userInfo = (UserInfo) users.get(i);
            if (userInfo.uid == getBroadcasterUid()) {
                hostInfo = userInfo;
                break;
            }
        }
        if (hostInfo != null) {
            users.remove(hostInfo);
        }
        if (users.size() > 15) {
            users = users.subList(0, 15);
        }
        List<LiveTopOnlineComponent.TopOnlineModel> items = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            Object item = users.get(i);
            if (item instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) item;
                LiveTopOnlineComponent.TopOnlineModel data = new LiveTopOnlineComponent.TopOnlineModel();
                data.populate(userInfo);
                items.add(data);
            }
        }
        return items;
    }

    private void commitTopOnlineData(List list) throws Exception {
        topOnlineAdapter.commitData(list);
        topOnlineList.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager leftList = topOnlineList.getLayoutManager();
        // When the list sits at the start, it is scrolled back to position 0, so items inserted at
        // the front stay visible.
        if (leftList != null && ((LinearLayoutManager) leftList).findFirstVisibleItemPosition() == 0) {
            ((LinearLayoutManager) leftList).scrollToPosition(0);
        }
    }

    private void updateCoinIcon() {
        // Always shows the container. The icon switches to drawable v1 after the live ends and
        // drawable W before.
        taskContainer.setVisibility(View.VISIBLE);
        if (LiveRoomState.INSTANCE.isLiveEnded()) {
            coinIcon.setImageResource(R.drawable.v1);
        } else {
            coinIcon.setImageResource(R.drawable.W);
        }
    }

    /**
     * Hides the counter, level badge and task panel; the rank, strip and family entry are handled
     * elsewhere.
     */
    private void hideAnchorViews() {
        taskContainer.setVisibility(View.GONE);
        levelContainer.setVisibility(View.GONE);
        anchorTaskView.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        // familyEnterView, segmentContainer and anchorTaskView get their listeners where they are
        // bound.
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        taskContainer.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        levelContainer.setOnClickListener(this);
        rankContainer.setOnClickListener(this);
    }

    private void updateRank() {
        // Only isShow() equal to 1 shows the rank; anything else, or no bean, hides it.
        if (rankBean == null || rankBean.isShow() != 1) {
            hideRank();
        } else {
            rankContainer.setVisibility(View.VISIBLE);
            rankText.setText(rankBean.getRank());
        }
    }

    /** 查询是否已关注主播 */
    public void checkFollowStatus() {
        if (hasLiveModel()) {
            if (UserManager2.INSTANCE.isCurrentUser(getLiveModel().creator.getUid())) {
                hideFollowButton();
            } else {
                DisposableCacheObserver<UserProfileBean> observer = new ApiSubscriber<UserProfileBean>() {
                    @Override
                    public void onData(UserProfileBean data) {
                        if (getLiveModel() != null && data != null && data.getUser() != null) {
                            if (data.getUser().isFollowed()) {
                                hideFollowButton();
                                setFollowState(true);
                            } else {
                                showFollowButton();
                                setFollowState(false);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable networkError) {

                    }

                    @Override
                    public void onServerError(int code, String error) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                LiveApiRepository.INSTANCE.fetchUserProfile(String.valueOf(getLiveModel().creator.getUid())).compose(CacheTransformers
                        .defaultTransformer()).subscribe(observer);
                addDisposable(observer.getDisposable());
            }
        }

    }

    @SuppressLint("CheckResult")
    private void onLevelClick() {
        // The click is tracked at once, whatever the login result. After login succeeds, it opens
        // the level page if the feature is open and the task page otherwise, both for the current
        // user's id.
        new RxTempUserHelper(getActivity()).requestLoginStatus(true, null).subscribe(okToGo -> {
            if (okToGo) {
                AnchorLevelModel level = getAnchorLevel();
                if (level != null && level.isOpenAnchorLevel) {
                    LiveNavigator.openBroadcasterLevel(activity, StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId()));
                } else {
                    LiveNavigator.openBroadcasterTask(activity, StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId()));
                }
            }
        });
        trackClick("level_btn");
    }

    /**
     * Uses the creator's level while the live has started, and the signed-in user's level
     * otherwise. It returns null when neither exists.
     */
    private AnchorLevelModel getAnchorLevel() {
        AnchorLevelModel anchorLevelModel = null;
        if (isLiveStarted() && hasLiveModel()) {
            anchorLevelModel = getLiveModel().creator.anchorLevelModel;
        } else {
            if (UserManager2.INSTANCE.getCurrentUser() != null) {
                anchorLevelModel = UserManager2.INSTANCE.getCurrentUser().anchorLevelModel;
            }
        }
        return anchorLevelModel;
    }

    /** 显示当前 UI */
    public void showPanel() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏当前 UI */
    public void dismissAll() {
        // Unlike showPanel, this also closes the task and reward dialogs and releases the task
        // views.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        dismissAnchorTaskDialog();
        dismissRewardDialog();
        releaseTaskViews();
    }

    private void showChestAnimation(List<Integer> members) {
        // The first member decides which chest animation is used; the last entry whose range
        // contains it wins. For members [7] with ranges 1–5 and 6–10, the second range's icons
        // apply. Code 120 is sent before the fly view is attached to the content's first child,
        // and the timer is notified when it lands.
        if (members == null || members.isEmpty() || anchorTask == null) {
            return;
        }
        int qualification = members.get(0);
        String newAnchorIcon = "";
        String boxLottie = "";
        String icon = "";
        if (anchorTask.getChestAnimations() != null) {
            for (ChestAnimation animation : anchorTask.getChestAnimations()) {
                if (animation != null && animation.getMinMember() <= qualification && animation.getMaxMember() >= qualification) {
                    icon = animation.getDefaultIcon();
                    boxLottie = animation.getEnterAnimation();
                    newAnchorIcon = animation.getNewDefaultIcon();
                }
            }
        }
        ViewGroup container = getActivity().findViewById(android.R.id.content);
        if (container.getChildCount() > 0) {
            sendLiveMessageWithCode(120);
            View child = container.getChildAt(0);
            if (child instanceof ViewGroup) {
                boxPendantView.loadBoxImage(newAnchorIcon);
                chestAnimationView = new TaskBoxFlyView(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                chestAnimationView.setLayoutParams(layoutParams);
                ((ViewGroup) child).addView(chestAnimationView);
                chestAnimationView.show(boxLottie, icon, boxPendantView.getIconView(), () -> {
                    notifyChestCompletes(members);
                    return null;
                });
            }
        }
    }

    /**
     * Clearing anchorTask makes code 100 pushes that arrive before the new response refetch,
     * instead of merging into the previous day's task.
     */
    private class DateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActivityStateUtils.isFinishedOrDestroyed(AnchorTopComponent.this.activity)) {
                return;
            }
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                Logger.verboseTagged("live_room", "date change to load anchor task");
                anchorTask = null;
                loadAnchorTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause triggers a fresh task fetch and a new timer.
        loadAnchorTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the pause flag that onHide sets, so level-up messages resume.
        isPaused = false;
    }

    @Override
    public void onHide() {
        super.onHide();
        isPaused = true;
    }
}
