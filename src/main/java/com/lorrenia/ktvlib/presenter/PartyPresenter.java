package com.lorrenia.ktvlib.presenter;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.binder.MessageItemCallback;
import com.lorrenia.ktvlib.contract.KtvRoomView;
import com.lorrenia.ktvlib.event.FakeMessageEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.ktvlib.controller.KtvPlayerManager;
import com.lorrenia.ktvlib.controller.PartyFloatController;
import com.lorrenia.ktvlib.controller.RecordingPreparer;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.player.PlaybackMonitor;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.StreamInfoParser;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo;
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendThankBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.ktv.bean.StreamInfoBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.MessageGiftBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the KTV party room (PartyFragment): the room's chat list, the sing queue, the
 * current singer and gift receiver, and the audio frames of the local singer. Gateway work goes
 * through KtvRoomManager and KtvGatewayManager, HTTP through the app's KTV api.
 */
public class PartyPresenter implements KtvRoomView, UserInfoAdvanceFragment.UserInfoActionListener {

    private static final String TAG = "PartyPresenter";
    private static final int QUEUE_SIZE = 50;

    private final PartyFragment view;
    private final RoomStateManager roomState;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RoomBean recommendRoom;
    private long giftReceiverUid = 0L;
    private boolean singing = false;
    /** The singing whose turn was last shown, so a refreshed queue does not start the countdown again. */
    private long turnShownFor = 0L;
    /** Fetches my queued song's accompaniment and lyric (onDownloadSong); null while none is fetched. */
    private RecordingPreparer songPreparer;

    public PartyPresenter(PartyFragment view, @Nullable RoomStateManager roomStateManager) {
        this.view = view;
        this.roomState = roomStateManager != null ? roomStateManager : KtvRoomManager.INSTANCE.getRoomState();
        // the sing countdown (and a resumed chorus singer) posts SINGING or GIVEUP for my turn
        disposables.add(RxEventBus.getInstance().observe(SingerUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSingerUpdate, e -> Logger.error(TAG, "singerUpdate " + e.getMessage())));
        // my chat line shows at once (the input's CommentInputPresenter), before the gateway answers
        disposables.add(RxEventBus.getInstance().observe(FakeMessageEvent.class)
                .filter(event -> event.action == FakeMessageEvent.Action.INSERT && event.comment != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> addMessage(event.comment), e -> Logger.error(TAG, "chat " + e.getMessage())));
    }

    // ---- LifecyclePresenter ----

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
        if (songPreparer != null) {
            songPreparer.cancel();
            songPreparer = null;
        }
    }

    // ---- room info ----

    @Override
    public RoomBean getRoomBean() {
        return roomState.getRoom();
    }

    public RoomStateManager getRoomStateManager() {
        return roomState;
    }

    public RoomRelationBean getRoomRelation() {
        return roomState.getRelation();
    }

    public long getCreatorId() {
        RoomBean room = roomState.getRoom();
        return room != null ? room.creatorId : 0L;
    }

    @Override
    public void showRoomInfo(long id, String name) {
        // The chorus partner of the current singer changed: the viewed singer is shown again.
        Singer singer = roomState.getSinger();
        if (singer != null) {
            view.onViewedSingerChanged(singer);
        }
    }

    @Override
    public void showRoomExtra(RoomExtraBean bean) {
        if (bean == null) {
            return;
        }
        roomState.setRoomExtra(bean);
        if (bean.room != null) {
            roomState.setRoom(bean.room);
            view.updateExp(bean.room);
        }
        // the room's PK feature (open_room_pk) gives the play centre its PK entry
        view.showRoomPkEntrance(bean.showRoomPkEntrance, false);
    }

    public void onRoomInfoLoaded(RoomExtraBean bean) {
        showRoomExtra(bean);
        startRoomPlayer(bean.room);
    }

    /**
     * The room's player (the singer's stream), made from the room's stream for the room's logger to
     * hear; back from the floating window the window's player goes on. leaveRoom drops it.
     */
    private void startRoomPlayer(RoomBean room) {
        KtvPlayerManager player = PartyFloatController.INSTANCE.getSingerCallback();
        if (player == null && room.streams != null && !room.streams.isEmpty()) {
            StreamInfoBean stream = room.streams.get(0);
            PartyLogger logger = (PartyLogger) roomState.getPartyLogger();
            player = new KtvPlayerManager(room.id, stream.info, logger);
            player.init(App.INSTANCE, StreamInfoParser.getKaxInfo(stream, 0));
            logger.controller = player;
        }
        KtvRoomManager.INSTANCE.setModeController(player);
    }

    /** Loads the room again from the server, then shows it. */
    public void reloadRoomInfo(@Nullable RoomExtraBean bean) {
        long roomId = bean != null && bean.room != null ? bean.room.id : getRoomId();
        if (roomId == 0L) {
            return;
        }
        disposables.add(ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRoomExtra, e -> Logger.error(TAG, "reloadRoomInfo " + e.getMessage())));
    }

    @Override
    public void onRoomIdChanged(long id) {
        reloadRoomInfo(null);
    }

    @Override
    public void showFamilyActivity(@Nullable FamilyActivityBean bean) {
        roomState.setFamilyActivity(bean);
    }

    @Override
    public void showNotice(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.INSTANCE.showShort(message);
        }
    }

    @Override
    public void showStage(KtvRoomStageInfo stageInfo) {
        updateStageInfo(stageInfo);
    }

    /** Copies the server's stage settings into the cached stage of the room. */
    public void updateStageInfo(KtvRoomStageInfo stageInfo) {
        if (stageInfo == null) {
            return;
        }
        KtvRoomStageInfo cached = roomState.getCachedStageInfo();
        cached.roomId = stageInfo.roomId;
        cached.targetStarLight = stageInfo.targetStarLight;
        cached.isOpen = stageInfo.isOpen;
    }

    /** The queue (KTV mode) is open while the room's stage is open. */
    public boolean isQueueOpen() {
        return roomState.getCachedStageInfo().isOpen;
    }

    @Override
    public void showRoomEnd() {
        view.finishAtOnce();
    }

    @Override
    public void onPause() {
        KtvRoomManager.INSTANCE.pauseRoom();
    }

    @Override
    public void onResume() {
        KtvRoomManager.INSTANCE.onRoomResumed();
    }

    @Override
    public void onRequestStop() {
        stop();
    }

    public RoomBean getRecommendRoom() {
        return recommendRoom;
    }

    /** Fetches the room recommended on leaving, kept for getRecommendRoom. */
    public void requestRecommendRoom() {
        disposables.add(ApiServiceProvider.INSTANCE.getService().getKtvRoomLeaveRecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extra -> recommendRoom = extra.room, e -> Logger.error(TAG, "requestRecommendRoom " + e.getMessage())));
    }

    public void notifyException(boolean fatal, String code, String message) {
        Logger.error(TAG, "party exception " + code + " " + message);
        if (fatal) {
            Logger.flush();
        }
    }

    public void flushPartyLog() {
        Logger.flush();
    }

    public void prepareSwitchToFloatWindow() {
        // The room keeps playing in the floating window: its events go there, and only this
        // presenter's requests end.
        KtvRoomManager.INSTANCE.setListener(PartyFloatController.INSTANCE);
        // closing the window (its X) leaves the room through the room's player, as in voice mode
        PartyFloatController.INSTANCE.setActiveCallback(KtvRoomManager.INSTANCE.getModeController());
        disposables.clear();
    }

    public void handleMoreMenuItem() {
        view.notifyDataSetChanged();
    }

    public void openHorseLamp() {
        view.notifyDataSetChanged();
    }

    // ---- chat list ----

    @Override
    public ObjectList getBinder() {
        return roomState.getBinder();
    }

    public ObjectList getMessageList() {
        return roomState.getBinder();
    }

    private void addMessage(Object bean) {
        roomState.getBinder().addFirst(bean);
        view.notifyDataSetChanged();
    }

    @Override
    public void sendMessage(Message msg) {
        if (msg != null && msg.what == 900301 && msg.obj instanceof RoomMessageCommand) {
            showRoomChat((RoomMessageCommand) msg.obj);
        }
        // joined (700010) or back in the room (700011): the queue is asked with the join's token (asked before
        // the join, as when the room's info loads first, the gateway refuses it)
        if (msg != null && (msg.what == 700010 || msg.what == 700011)) {
            onQueueChanged();
        }
        onMessage(msg);
    }

    /** What another member says in the room (the gateway's push), shown in the chat list as a comment. */
    private void showRoomChat(RoomMessageCommand command) {
        if (TextUtils.isEmpty(command.chatContent) || UserManager2.INSTANCE.isCurrentUser(String.valueOf(command.fromUid))) {
            return;
        }
        MessageCommentBean comment = new MessageCommentBean();
        comment.msgId = command.msgId;
        comment.fromRoomInfo = command.fromRoomInfo;
        comment.userBean = UserInfoCache.getInstance().getOrCreateUserInfo(command.fromUid, command.fromNickName);
        comment.fromUserName = command.fromNickName;
        comment.message = command.chatContent;
        addMessage(comment);
    }

    /**
     * Room messages that carry the queue or the singer update the queue views; a singing that starts or
     * finishes shows its notice's singer on the stage (a finished one leaves it) and fetches the queue again.
     */
    @Override
    public void onMessage(Message msg) {
        Object obj = msg != null ? msg.obj : null;
        if (obj instanceof GetQueueRes) {
            showQueue((GetQueueRes) obj);
        } else if (obj instanceof Singer) {
            view.onViewedSingerChanged((Singer) obj);
        } else if (obj instanceof RoomMessageCommand && (((RoomMessageCommand) obj).notifyType == RoomMessageCommand.PartyNotifyType.START_SINGING
                || ((RoomMessageCommand) obj).notifyType == RoomMessageCommand.PartyNotifyType.FINISH_SINGING)) {
            Singer singer = ((RoomMessageCommand) obj).singer;
            if (singer != null) { // the notice comes on the gateway's thread
                AndroidSchedulers.mainThread().scheduleDirect(() -> view.onViewedSingerChanged(singer));
            }
            onQueueChanged();
        }
    }

    private void showQueue(GetQueueRes res) {
        roomState.updateQueue(res);
        List<QueueItem> items = res.queueItems != null ? res.queueItems : Collections.<QueueItem>emptyList();
        view.onSingQueueChanged(res.singer, items);
        // the queue's singer is me and has not begun: my turn to sing
        Singer singer = res.singer;
        if (Singer.isSingerInit(singer) && singer.singing_id != turnShownFor
                && UserManager2.INSTANCE.isCurrentUser(String.valueOf(singer.uid))) {
            turnShownFor = singer.singing_id;
            view.showTurnToSingDialog();
        }
    }

    @Override
    public void onUserEnter(UserInfo userInfo) {
        view.notifyDataSetChanged();
    }

    @Override
    public void onUserKicked(UserInfo userInfo) {
        view.notifyDataSetChanged();
    }

    @Override
    public void onFollowChanged(UserInfo from, UserInfo to) {
        sendFollowMessage(from, to);
    }

    /** Tells the room that from followed to. */
    public void sendFollowMessage(UserInfo from, UserInfo to) {
        MessageFriendFollowBean bean = new MessageFriendFollowBean();
        bean.setFromUserInfo(from);
        bean.setToUserInfo(to);
        KtvGatewayManager.getInstance().sendFriendMessage(bean, new EmptyResponseCallback());
        addMessage(bean);
    }

    public void followUser(final UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        ApiSubscriber<FollowResponseBean> observer = new ApiSubscriber<FollowResponseBean>() {
            @Override
            public void onData(FollowResponseBean data) {
                UserInfoCache.getInstance().setFollowState(userInfo.uid, true);
                UserModel me = UserManager2.INSTANCE.getCurrentUser();
                if (me != null) {
                    sendFollowMessage(UserInfo.parseFromUserModel(me), userInfo);
                }
            }

            @Override
            public void onServerError(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.INSTANCE.showShort(message);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onNetworkError(Throwable e) {
            }
        };
        UserManager2.INSTANCE.followUser(TAG, String.valueOf(userInfo.uid)).subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    /** Sends a thank-you line from me to userInfo. */
    public void thankUser(UserInfo userInfo) {
        UserModel me = UserManager2.INSTANCE.getCurrentUser();
        if (me == null) {
            return;
        }
        MessageFriendThankBean bean = new MessageFriendThankBean();
        bean.setFromUserInfo(UserInfo.parseFromUserModel(me));
        bean.setToUserInfo(userInfo);
        KtvGatewayManager.getInstance().sendFriendMessage(bean, new EmptyResponseCallback());
        addMessage(bean);
    }

    // ---- queue ----

    @Override
    public GetQueueRes getQueue() {
        return roomState.getQueueResponse();
    }

    public GetQueueRes getSingActionType() {
        return getQueue();
    }

    @Override
    public void onQueueChanged() {
        onQueueChanged(null);
    }

    /** Shows the room's queue again, then runs then (when given). */
    private void onQueueChanged(@Nullable Runnable then) {
        disposables.add(KtvRoomManager.INSTANCE.getQueue(QUEUE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    showQueue(res);
                    if (then != null) {
                        then.run();
                    }
                }, e -> Logger.error(TAG, "getQueue " + e.getMessage())));
    }

    private void joinQueue(String songId) {
        joinQueue(songId, null, 0, null);
    }

    /** media: the song I queued, fetched once the queue has it. */
    private void joinQueue(String songId, String songName, int duration, @Nullable SMMediaBean media) {
        if (TextUtils.isEmpty(songId) || !TextUtils.isDigitsOnly(songId)) {
            return;
        }
        // the gateway's queue request takes the song's id, its length and its name
        disposables.add(KtvRoomManager.INSTANCE.joinQueue(Long.parseLong(songId), duration, songName == null ? "" : songName, 0, 0, null)
                .observeOn(AndroidSchedulers.mainThread())
                // my queued song is fetched once the queue shows it (a song that fails takes its item out)
                .subscribe(res -> onQueueChanged(media == null ? null : () -> onDownloadSong(media)),
                        e -> view.showBeforeSingErrordDialog(e.getMessage())));
    }

    public void requestQueueSing(SMMediaBean media) {
        if (media != null) {
            roomState.setMediaBean(media);
        }
        if (media != null && media.getSong() != null) {
            joinQueue(media.getSong().id, media.getSongName(), (int) media.getDurationTime(), media);
        }
    }

    public void quickQueueSong(String songId) {
        joinQueue(songId);
    }

    @Override
    public void quitQueue() {
        String me = UserManager2.INSTANCE.getCurrentUserId();
        List<QueueItem> items = roomState.getQueueItems();
        if (TextUtils.isEmpty(me) || items == null) {
            return;
        }
        Singer singer = roomState.getSinger();
        if (singer != null && String.valueOf(singer.uid).equals(me)) { // my song is the turn, not a queued item: my turn ends
            disposables.add(KtvRoomManager.INSTANCE.updateSingerStatus(Singer.SingCommand.FINISH, 0, "", singer.singing_id, 0, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        view.updateQueueState();
                        onQueueChanged();
                    }, e -> Logger.error(TAG, "quitQueue " + e.getMessage())));
            return;
        }
        for (QueueItem item : items) {
            if (String.valueOf(item.uid).equals(me)) {
                disposables.add(KtvRoomManager.INSTANCE.cancelQueueItem(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            view.updateQueueState();
                            onQueueChanged(); // the room's queue without me
                        }, e -> Logger.error(TAG, "quitQueue " + e.getMessage())));
                return;
            }
        }
    }

    /** Moves item in the queue by offset places (a large negative offset moves it first). */
    public void modifyQueueItem(QueueItem item, int offset) {
        if (item == null) {
            return;
        }
        disposables.add(KtvRoomManager.INSTANCE.updateQueueItem(item, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onQueueChanged(), e -> Logger.error(TAG, "modifyQueueItem " + e.getMessage())));
    }

    public void kickQueue(QueueItem item) {
        if (item == null) {
            return;
        }
        disposables.add(KtvRoomManager.INSTANCE.cancelQueueItem(item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onQueueChanged(), e -> Logger.error(TAG, "kickQueue " + e.getMessage())));
    }

    public void pickSinger(Singer singer) {
        if (singer == null) {
            return;
        }
        disposables.add(KtvRoomManager.INSTANCE.updateSinger(singer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onQueueChanged(), e -> Logger.error(TAG, "pickSinger " + e.getMessage())));
    }

    // ---- singing ----

    /** Tells the gateway my turn began (time: seconds waited) or was given up; a given-up turn passes on. */
    private void onSingerUpdate(SingerUpdateEvent event) {
        Singer singer = roomState.getSinger();
        if (singer == null || !UserManager2.INSTANCE.isCurrentUser(String.valueOf(singer.uid))) {
            return;
        }
        boolean sing = event.getStatus() == Singer.SingCommand.SINGING;
        disposables.add(KtvRoomManager.INSTANCE.updateSingerStatus(event.getStatus(), event.getTime(), "", singer.singing_id, 0, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (sing) {
                        onSingStart();
                        // my turn begins at the song's start; no push SDK is chosen (-1, the record params' default)
                        view.startSingRecord(0L, -1);
                    } else {
                        onSingEnd();
                        view.onGiveUpSing();
                    }
                    onQueueChanged();
                }, e -> view.showBeforeSingErrordDialog(e.getMessage())));
    }

    @Override
    public void onSingStart() {
        singing = true;
    }

    @Override
    public void onSingEnd() {
        singing = false;
    }

    @Override
    public void showSongEnd() {
        onSingEnd();
        view.updateQueueState();
    }

    @Override
    public boolean isSinging() {
        return singing || Singer.isSingerSinging(roomState.getSinger());
    }

    public boolean isInSinging() {
        return isSinging();
    }

    /**
     * Joins the chorus of singer singerUid in the singing singingId; nothing is sent when current
     * says that singing is no longer the one on stage.
     */
    @Override
    public void updateTime(long singerUid, long singingId, boolean current) {
        if (!current) {
            return;
        }
        disposables.add(KtvRoomManager.INSTANCE.updateMicStatus(true, singerUid, singingId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onQueueChanged(), e -> view.showBeforeSingErrordDialog(e.getMessage())));
    }

    /** Play position of the current song in ms. */
    public long getSingProgress() {
        return roomState.getCurrentTime();
    }

    @Override
    public void cancelDownloadingSong() {
        roomState.setMediaBean(null);
        if (songPreparer != null) {
            songPreparer.cancel();
            songPreparer = null;
            // a queued song that can't be sung leaves the queue
            quitQueue();
        }
    }

    /**
     * Fetches the song's accompaniment, guide and lyric and readies them for my turn: the loaded song
     * becomes my record (RoomStateManager.cacheSelfRecords), which the sing view plays; a song that
     * can't be fetched takes me out of the queue.
     */
    @Override
    public void onDownloadSong(SMMediaBean bean) {
        roomState.setMediaBean(bean);
        if (songPreparer != null) {
            songPreparer.cancel();
        }
        RecordingPreparer preparer = new RecordingPreparer(App.INSTANCE, bean);
        songPreparer = preparer;
        preparer.setCallback(new RecordingPreparer.PrepareCallback() {
            @Override
            public void onSongLoaded(GetUserSongResponse response) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (songPreparer != preparer) {
                        return;
                    }
                    songPreparer = null;
                    roomState.setCurrentSong(response);
                    roomState.cacheSelfRecords();
                    view.showDownloadSuccess();
                });
            }

            @Override
            public void onProgress(int progress) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> view.showDownloadProgress(progress));
            }

            @Override
            public void onError(Exception e, String reason, String bizMessage) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (songPreparer != preparer) {
                        return;
                    }
                    songPreparer = null;
                    Logger.error(TAG, "song " + bean.getSongId() + " not loaded: " + reason + " " + bizMessage);
                    view.quitQueueBySongErr();
                });
            }
        });
        view.showDownloadStart();
        preparer.jumpToRecording(view);
    }

    @Override
    public void onSingResult(boolean result, int code, String message) {
        if (!result && !TextUtils.isEmpty(message)) {
            ToastUtils.INSTANCE.showShort(message);
        }
    }

    @Override
    public void showScore(boolean result, int code, String message, ScoreInfo score) {
        onSingResult(result, code, message);
    }

    /** Ends my turn on the stage; code and reason go to the log. */
    public void finishSing(boolean byUser, int code, String reason) {
        Logger.error(TAG, "finishSing " + byUser + " " + code + " " + reason);
        onSingEnd();
        quitQueue();
    }

    public void reportScore(boolean leadSinger, int rank, String source, ScoreInfo info) {
        Logger.error(TAG, "reportScore lead=" + leadSinger + " rank=" + rank + " source=" + source + " score=" + info);
    }

    /** Scores of the song being heard (max, total, sentence, then great and perfect streaks), as the stream carries them. */
    @Nullable
    public int[] getScoreLevels() {
        KtvPlayerManager player = KtvRoomManager.INSTANCE.getModeController();
        PlaybackMonitor monitor = player != null ? player.getAudioPlayer() : null;
        return monitor != null ? monitor.getQualityLevels() : null;
    }

    public void pushAudioData(byte[] data) {
        KtvPlayerManager player = KtvRoomManager.INSTANCE.getModeController();
        if (player != null) {
            player.pushData(data);
        }
    }

    public void pushAudioFrame(byte[] data, int length, long timestamp, long lyricTime, @Nullable int[] scores) {
        KtvPlayerManager player = KtvRoomManager.INSTANCE.getModeController();
        if (player != null) {
            player.pushFrames(data, length, timestamp, lyricTime, scores);
        }
    }

    // ---- gifts ----

    public void selectGiftReceiver(long uid) {
        giftReceiverUid = uid;
    }

    /** The gift receiver: the user picked last, else the current singer. */
    @Nullable
    public UserInfo getCurrentUserInfo() {
        Singer singer = roomState.getSinger();
        if (giftReceiverUid != 0L) {
            List<UserInfo> users = roomState.getUserList();
            if (users != null) {
                for (UserInfo user : users) {
                    if (user.uid == giftReceiverUid) {
                        return user;
                    }
                }
            }
            if (singer != null && singer.uid == giftReceiverUid) {
                return singer.getUserInfo();
            }
            return UserInfoCache.getInstance().getOrCreateUserInfo(giftReceiverUid, null);
        }
        return singer != null ? singer.getUserInfo() : null;
    }

    public void onGiftReceived(UserInfo from, UserInfo to, int count, GiftPlayModel model) {
        MessageGiftBean bean = new MessageGiftBean();
        bean.giftPlayModel = model;
        bean.fromUser = from;
        bean.userBean = from;
        bean.toUser = to;
        // the room's creator (who gets a gift when no one sings) is named from the room
        RoomBean room = roomState.getRoom();
        if (to != null && TextUtils.isEmpty(to.nickName) && room != null && room.creatorId == to.uid) {
            to.nickName = room.creatorName;
            to.profile_image = room.creatorProfileImage;
        }
        // the chat line's kind, count and icons, as the room's gift binder reads them
        bean.giftCount = count;
        bean.giftIcon = model.gift != null ? model.gift.getIconUrl() : null;
        if (model.isFromLuckyBox()) {
            GiftBoxInfo box = GiftManager.getGiftBoxById(model.luckyBoxInfo.getBoxId());
            bean.giftBoxIcon = box != null ? box.getIconUrl() : null;
            bean.chatActionType = MessageGiftBean.ACTION_TYPE_GIFT_FROM_BOX;
        } else {
            bean.chatActionType = model.isKtvRoomExpCard() ? MessageGiftBean.ACTION_TYPE_EXP_CARD : MessageGiftBean.ACTION_TYPE_GIFT;
        }
        // the binder builds the line's text (names, icons, count) off the main thread; then it joins the chat
        ItemViewBinder binder = view.getChatAdapter() == null ? null : view.getChatAdapter().getTypePool().getBinderByClassAllowNull(MessageGiftBean.class);
        disposables.add(Observable.just(bean)
                .doOnNext(message -> {
                    if (binder instanceof MessageItemCallback) {
                        ((MessageItemCallback) binder).onMessage(message);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addMessage, e -> Logger.error(TAG, "gift line " + e.getMessage())));
    }

    public void updateReceivedStarlight(int count, long uid, boolean sync) {
        if (uid == roomState.getCurrentSingerUid()) {
            roomState.addStarCount(count);
            view.showIncrStarLignt(count);
        }
    }

    public void applyGiftExp(GiftPlayModel model, boolean self) {
        RoomBean room = roomState.getRoom();
        if (room != null) {
            view.updateExp(room);
        }
    }

    public void onGiftPlayFinished(Long giftId) {
        view.notifyDataSetChanged();
    }

    // ---- UserInfoActionListener: the fragment knows the user's roles ----

    @Override
    public boolean isFounder() {
        return view.isFounder();
    }

    @Override
    public boolean isCoFounder() {
        return view.isCoFounder();
    }

    @Override
    public boolean isAdmin() {
        return view.isAdmin();
    }

    @Override
    public long getRoomId() {
        RoomBean room = roomState.getRoom();
        return room != null ? room.id : 0L;
    }

    @Override
    public int getPartyRoomType() {
        return view.getPartyRoomType();
    }

    @Override
    public long getRoomLevel() {
        return view.getRoomLevel();
    }

    @Override
    public boolean notInPartyRoom() {
        return false;
    }

    @Override
    public void kickOutRoom(String userId, int kickMode) {
        view.kickOutRoom(userId != null ? userId : "", kickMode);
    }
}
