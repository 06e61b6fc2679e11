/*
 * Turns room events received through RoomMessageListView (gateway chats, gifts, props, seat
 * changes, multi-seat song operations and notices) into message beans for one chat list that the
 * ChatView adapter renders. Nearly every path ends in postMessage. That method stamps the time,
 * lets a MessageItemCallback binder see the bean, and adds the bean to the front of messages on
 * the main thread. Outgoing text goes through checkPermission, either to the fragment or to the
 * gateway. Mentions in that text are resolved from atUserMap, which StatusInfo bus events fill.
 * Role flags live in the room's RoomRelationBean. Every subscription is held in disposables or
 * commentSubscription, so stop() ends them.
 */
package com.lorrenia.ktvlib.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.BidiFormatter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.MessageItemCallback;
import com.lorrenia.ktvlib.contract.ChatView;
import com.lorrenia.ktvlib.contract.RoomMessageListView;
import com.lorrenia.ktvlib.event.FakeMessageEvent;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.OwnerRoleChangedEvent;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.SongQueueManager;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LuckyResultModel;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg;
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean;
import com.lorrenia.quasato.ktv.bean.MessageIntimacyJoinBean;
import com.lorrenia.quasato.ktv.bean.MessageLuckyResultBean;
import com.lorrenia.quasato.ktv.bean.MessageMultiVoiceSeatBean;
import com.lorrenia.quasato.ktv.bean.MessageStartSingBean;
import com.lorrenia.quasato.ktv.bean.MessageTurntableStatus;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.ktv.bean.SetMultiIntimacyOperationRequest;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.announcement.OnlineUtilsKt;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.MessageFamilyActivityBean;
import com.lorrenia.quasato.online.bean.MessageGiftBean;
import com.lorrenia.quasato.online.bean.MessageJoinBean;
import com.lorrenia.quasato.online.bean.MessageKickUserBean;
import com.lorrenia.quasato.online.bean.MessageMultiVoiceDeleteSongBean;
import com.lorrenia.quasato.online.bean.MessageSeatSongOpBean;
import com.lorrenia.quasato.online.bean.MessageVersionNotifyBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.UserAnnouncementRequest;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongMsg;
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.VersionNotify;
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerAddSongRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRewardBoxNotify;
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * Works as the message-list side of a room. Callers push events in through the interface methods
 * and read the resulting beans back through getBinder().
 */
public class MultiVoicePresenter implements RoomMessageListView {
    private static final String TAG = MultiVoicePresenter.class.getSimpleName();
    /**
     * Chat entries with the newest at index 0, because addToMessageList uses addFirst. The adapter
     * reads this same object, so it must only be changed on the main thread.
     */
    protected ObjectList messages = new ObjectList();
    private ChatView chatView;
    private String currentUserId;
    private RoomBean roomBean;
    private PartyLogExtras logExtras;
    private RoomStateManager roomState;
    private OwnerRoleChangedEvent ownerEvent;
    private Disposable commentSubscription;
    /**
     * Holds every subscription, timer and network observer this presenter starts, so that stop()
     * can end all of them with one dispose call.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Maps a display name to a uid for pending @-mentions. StatusInfo events and onUserKicked add
     * entries, buildComment uses them, and buildComment clears the map after each comment.
     */
    private final Map<String, Long> atUserMap = new HashMap<>();
    /**
     * Follow taps from requestFollow. The subscription in subscribeEvents lets only the first item
     * in each one-second window reach followUser.
     */
    private io.reactivex.subjects.PublishSubject<UserInfo> userSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * (from, to) follow pairs from onFollowUser, throttled the same way before onFollowPair posts
     * the follow message.
     */
    private io.reactivex.subjects.PublishSubject<Pair<UserInfo, UserInfo>> followSubject = io.reactivex.subjects.PublishSubject.create();

    public MultiVoicePresenter(Context context, ChatView view, RoomStateManager roomStateManager) {
        // Listens for StatusInfo events that ask to mention a user. chatView is read inside accept
        // when an event arrives rather than at subscribe time, so events that come after
        // construction see the view assigned below.
        commentSubscription = RxEventBus.getInstance().observe(StatusInfo.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<StatusInfo>() {
                    @Override
                    public void accept(StatusInfo model) throws Exception {
                        if (model == null) {
                            return;
                        }
                        long userId = model.getId();
                        String name = model.getName();
                        // Only a non-empty name with a non-zero id is recorded; anything else is
                        // ignored without opening the input dialog.
                        if (!StringUtils.isEmpty(name) && userId != 0) {
                            atUserMap.put(name, userId);
                            // The name is stored as the map key without "@", and the dialog gets
                            // "@name " wrapped by BidiFormatter. The wrapping keeps the mention's
                            // direction intact inside right-to-left text, and the trailing space
                            // separates it from what the user types next.
                            chatView.showInputCommentDialog(BidiFormatter.getInstance().unicodeWrap("@" + name + " "));
                        }
                    }
                });
        this.chatView = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.roomState = roomStateManager;
        this.roomBean = roomState.getRoom();
        this.logExtras = roomState.getLogExtras();
        // Starts the shared list empty so the adapter never shows entries left from an earlier
        // session that used the same ObjectList.
        messages.clear();
        UserManager2 userManager = UserManager2.INSTANCE;
        // Falls back to "" when nobody is logged in. The equalsIgnoreCase checks against
        // String.valueOf(uid) then never match, so no user is treated as the current one.
        this.currentUserId = userManager.getCurrentUserId() != null ? userManager.getCurrentUserId() : "";
        // Must run after disposables is created above, since every subscription made here is added
        // to it.
        subscribeEvents();
    }


    /**
     * Receives throttled pairs from followSubject. The first user goes in as the follower and the
     * second as the followed user of a MessageFriendFollowBean shown in chat.
     */
    private void onFollowPair(Pair<UserInfo, UserInfo> pair) throws Exception {
        MessageFriendBaseBean messageFriendBaseBean = new MessageFriendFollowBean();
        messageFriendBaseBean.setFromUserInfo(pair.getFirst());
        messageFriendBaseBean.setToUserInfo(pair.getSecond());
        postMessage(messageFriendBaseBean);
    }

    /**
     * Derives the admin, co-founder and contract-singer flags from the current user's gateway role
     * ids and pushes any change into the room relation and the view. Example: roles [Admin] while
     * the relation holds admin=false and cofounder=true. Both flags differ, so the first branch
     * sets admin=true and cofounder=false, but it calls updateRole only for Admin, because only
     * granted roles are announced there.
     */
    private void syncUserRoles(UserInfo userInfo) {
        boolean isAdmin = false;
        boolean isCoFounder = false;
        boolean isContractSinger = false;
        if (userInfo.roles != null && userInfo.roles.size() > 0) {
            for (int roleId : userInfo.roles) {
                KTVMemberRole role = KTVMemberRole.getRoleByID(roleId);
                switch (role) {
                    case Admin:
                        isAdmin = true;
                        break;
                    case CoFounder:
                        isCoFounder = true;
                        break;
                    case ContractSinger:
                        isContractSinger = true;
                        break;
                }
            }
        }
        boolean isUpdated = false;
        // Taken only when both the admin and the co-founder flags differ from the relation. Both
        // are then written at once, and isUpdated stops the single-flag branches below from
        // running again.
        if (getRoomRelation().isAdmin() != isAdmin
                && getRoomRelation().isCoFounder() != isCoFounder
                ) {
            isUpdated = true;
            getRoomRelation().updateAdmin(isAdmin);
            getRoomRelation().updateCoOwner(isCoFounder);
            if (isAdmin) {
                chatView.updateRole(KTVMemberRole.Admin, isAdmin);
            }
            if (isCoFounder) {
                chatView.updateRole(KTVMemberRole.CoFounder, isCoFounder);
            }
        }
        // Used when only the admin flag changed. In this case the view is told about both granting
        // and removing the role.
        if (getRoomRelation().isAdmin() != isAdmin && !isUpdated) {
            getRoomRelation().updateAdmin(isAdmin);
            chatView.updateRole(KTVMemberRole.Admin, isAdmin);
        }
        if (getRoomRelation().isCoFounder() != isCoFounder && !isUpdated) {
            getRoomRelation().updateCoOwner(isCoFounder);
            chatView.updateRole(KTVMemberRole.CoFounder, isCoFounder);
        }

        // The contract-singer flag is checked on its own, whatever happened to the other two
        // flags.
        if (getRoomRelation().isContractSinger() != isContractSinger) {
            getRoomRelation().updateContractSinger(isContractSinger);
            chatView.updateRole(KTVMemberRole.ContractSinger, isContractSinger);
        }
    }


    /**
     * 添加已点歌曲到网关
     */
    private io.reactivex.Observable<MultiPlayerAddSongRes> buildAddSongObservable(SongList.Song song) {
        // A null song yields null, and onRoomError drops null entries before chaining the
        // requests.
        if (song == null) {
            return null;
        }
        try {
            MultiPlayerAddSongRequest addSongRequest = new MultiPlayerAddSongRequest();
            // Song ids are strings. A non-numeric id makes parseLong throw, the catch below logs
            // it, and the song is skipped by returning null.
            addSongRequest.songId = Long.parseLong(song.id);
            // The duration is narrowed to int as the request field requires; any fractional part
            // is dropped.
            addSongRequest.duration = (int) song.duration;
            addSongRequest.songName = song.title;
            addSongRequest.songArtist = song.artist;

            return KtvRoomManager.INSTANCE.addMultiPlayerSong(addSongRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verboseTagged("MultiPlayer", "添加已点多麦音乐报错:" + song.title);
        }
        return null;
    }


    /**
     * 多麦歌曲删除
     */
    private void handleDeleteSong(SeatSongMsg seatSongMsg) {
        // A null message or a null seat item is ignored, so only complete messages reach the
        // user-id comparison.
        if (seatSongMsg == null || seatSongMsg.seatSongItem == null) {
            return;
        }
        try {
            // If the current user id is missing or not numeric, parseLong throws and the catch
            // swallows it, so no delete message is posted.
            long userId = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
            if (userId == seatSongMsg.seatSongItem.userId) {
                // This debug toast appears only when debug logging is on and the call is on the
                // main thread; calls from other threads skip it.
                if (AppPreferences.INSTANCE.isDebugLogEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
                    ToastUtils.showShort("收到多麦演唱删除播放消息");
                }
                MessageMultiVoiceDeleteSongBean deleteSongMessage = new MessageMultiVoiceDeleteSongBean();
                deleteSongMessage.setSeatSongItem(seatSongMsg.seatSongItem);
                // The delete message is added to the chat only when the song belongs to the
                // current user; other users' deletions show nothing.
                postMessage(deleteSongMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 多麦歌曲开始播放
     */
    private void handleStartSong(SeatSongMsg seatSongMsg) {
        // Unlike handleDeleteSong this does not check seatSongMsg itself; showSeatSong has already
        // filtered out null before calling here.
        if (seatSongMsg.seatSongItem == null) {
            return;
        }
        try {
            MessageStartSingBean startSingBean = new MessageStartSingBean();
            startSingBean.songName = seatSongMsg.seatSongItem.songName;
            // Resolves the singer through the shared cache so that a user seen before keeps the
            // avatar and roles stored for them.
            startSingBean.userBean = UserInfoCache.getInstance().getOrCreateUserInfo(seatSongMsg.seatSongItem.userId, seatSongMsg.seatSongItem.userName);

            // The start notice is posted for every listener before the ownership check, so the
            // whole room sees who began singing.
            postMessage(startSingBean);
            long userId = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
            if (userId == seatSongMsg.seatSongItem.userId) {
                if (AppPreferences.INSTANCE.isDebugLogEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
                    ToastUtils.showShort("收到多麦演唱开始播放消息");
                }
                // Playback and the start dialog are shown only on the device of the user who owns
                // the seat song.
                chatView.playSeatSong(seatSongMsg.seatSongItem);
                chatView.showSeatSongStartSingDialog(seatSongMsg.seatSongItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MessageGiftBean buildGiftMessage(IncrSyncRoomGift playGift) {
        MessageGiftBean giftMessage = new MessageGiftBean();
        // Gift and prop beans share one shape. userBean and fromUser both point at the sender,
        // which lets generic message code that reads userBean show the sender.
        giftMessage.giftPlayModel = playGift.playGift;
        giftMessage.fromUser = giftMessage.userBean = playGift.fromUser;
        giftMessage.toUser = playGift.toUser;
        // A batch gift counts as "to all" only when batchType is 1 and it carries a non-empty uid
        // list. sendGiftMessages then gives it action type 5 instead of 3.
        giftMessage.isSendAllUserGift = playGift.batchType == 1 && !TextUtils.isEmpty(playGift.batchToUids);
        return giftMessage;
    }

    private MessageGiftBean buildPropMessage(IncrSyncRoomProp playProp) {
        MessageGiftBean giftMessage = new MessageGiftBean();
        // Props carry no batch fields, so isSendAllUserGift keeps its default and the prop takes
        // one of the other action types.
        giftMessage.giftPlayModel = playProp.getPlayGift();
        giftMessage.userBean = playProp.getFromUserInfo();
        giftMessage.fromUser = playProp.getFromUserInfo();
        giftMessage.toUser = playProp.getToUserInfo();
        return giftMessage;
    }

    /**
     * Shows the send error and asks whatever listens for FakeMessageEvent to mark the locally
     * echoed comment as retryable.
     */
    private void sendMessageFailed(MessageCommentBean comment) {
        chatView.sendMessageError(ResourceUtils.getString(R.string.Ca));
        RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.RETRY, comment));
    }

    /**
     * Clears the input box first, even when no comment could be built. The comment is then echoed
     * into the local list before the gateway answers.
     */
    private void onCommentPrepared(MessageCommentBean commentBean) {
        chatView.cleanInputView();
        if (commentBean != null) {
            if (commentBean.userBean != null) {
                // The sender's roles are copied from the room relation into a new list, so a later
                // role change does not alter this already-shown bubble.
                List<Integer> roles = new ArrayList();
                if (getRoomRelation().getRoles() != null) {
                    roles.addAll(getRoomRelation().getRoles());
                }
                commentBean.userBean.roles = roles;
            }
            postMessage(commentBean);
        }
    }


    /**
     * Wires up the event-bus, login and throttled follow streams. Each is added to disposables so
     * that stop() ends it.
     */
    private void subscribeEvents() {
        disposables.add(RxEventBus.getInstance()
                .observe(MemberRoleChangedEvent.class)
                .subscribe(data -> onMemberRoleChanged(data)));

        disposables.add(RxEventBus.getInstance()
                .observe(OwnerRoleChangedEvent.class)
                .subscribe(event -> onOwnerRoleChanged(event)));

        disposables.add(UserManager2.INSTANCE.observeLoginEvent()
                .subscribe(event -> onLoginEvent(event)));
        // throttleFirst keeps the first item in each one-second window. Example: taps at 0 ms, 400
        // ms and 1100 ms give follow requests for the first and third only.
        disposables.add(userSubject.hide().throttleFirst(1, TimeUnit.SECONDS).subscribe(data -> followUser(data)));
        disposables.add(followSubject.hide().throttleFirst(1, TimeUnit.SECONDS).subscribe(data -> onFollowPair(data)));
    }

    /**
     * Builds the comment first so it appears in chat at once, then sends the text to the gateway.
     * The gateway callback only updates or retries that same local bean.
     */
    private boolean sendCommentToGateway(String message) {
        ArrayList<UserInfo> list = new ArrayList();
        // buildComment fills list with the users mentioned through atUserMap, and that list goes
        // to the gateway together with the raw text.
        MessageCommentBean comment = buildComment(message, list);
        KtvGatewayManager.getInstance().sendChat(0, message, list, new GatewayCallback() {
            @Override
            public void onSuccess(SMGatewayResponse response) {
                // A successful response is treated as SendRoomMessageRes; any other response type
                // would throw a ClassCastException here.
                onSendResult((SendRoomMessageRes) response);
            }

            @Override
            public void onError(int code, String reason) {
                // On failure the local bubble is flagged for retry and the comment result is
                // logged as "fail:" followed by the reason.
                sendMessageFailed(comment);
                trackCommentResult(0, "fail" + ":" + reason);
            }

            public void onSendResult(SendRoomMessageRes response) {
                RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.UPDATE_FAKE, comment));
                trackCommentResult(0, "success");
            }
        });
        // Always reports success to checkPermission once the send has been started; the real
        // outcome comes later in the callback.
        return true;
    }

    private boolean sendToFragment(String message) {
        // Hands the text to the hosting fragment under a fixed code. Returning false tells
        // checkPermission's caller that nothing was sent to the gateway here.
        chatView.sendMessage2Fragment(700303, message);
        return false;
    }

    private void postAnnouncement(String message) {
        // Empty text posts no announcement.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        UserAnnouncementRequest request = new UserAnnouncementRequest();
        request.content = message;
        request.roomType = 3;
        // Uses the room captured at construction and falls back to the room manager's current
        // room. If both are null, the request goes out without a room id.
        RoomBean bean = this.roomBean != null ? this.roomBean : KtvRoomManager.INSTANCE.getRoomBean();
        if (bean != null) {
            request.roomId = String.valueOf(bean.id);
        }
        UserAnnouncementManager.INSTANCE.sendAnnouncement(request);
    }

    private void handleStopSong(SeatSongMsg seatSongMsg) {
        // Stops local playback only when the stopped song belongs to the current user; a bad or
        // missing current user id is swallowed by the catch.
        if (seatSongMsg.seatSongItem == null) {
            return;
        }
        try {
            long userId = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
            if (userId == seatSongMsg.seatSongItem.userId) {
                if (AppPreferences.INSTANCE.isDebugLogEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
                    ToastUtils.showShort("收到多麦演唱停止播放消息");
                }

                chatView.stopSeatSong(seatSongMsg.seatSongItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGiftBean(MessageGiftBean giftMessage) {
        // Without a recipient nothing is shown, so gifts that have no target never reach the chat.
        UserInfo toUser = giftMessage.toUser;
        if (toUser == null) {
            return;
        }
        // When the recipient lacks a name or an avatar and is the room creator, both are filled
        // from the room, and the roles are replaced with Founder alone so the badge shows.
        if (TextUtils.isEmpty(toUser.nickName) || TextUtils.isEmpty(toUser.profile_image)) {
            if (roomState.getRoom() != null) {
                if (roomState.getRoom().creatorId == toUser.uid) {

                    toUser.nickName = roomState.getRoom().creatorName;
                    toUser.profile_image = roomState.getRoom().creatorProfileImage;
                    List<Integer> roles = new ArrayList<>();
                    roles.add(KTVMemberRole.Founder.getId());
                    toUser.roles = roles;
                }

            }
        }
        // The displayed count comes from the play model, so giftPlayModel must be non-null for
        // every gift or prop passed here.
        giftMessage.giftCount = giftMessage.giftPlayModel.count;
        // Both names must be known. If the recipient is not the creator and arrived without a
        // name, no message is posted.
        if (giftMessage.fromUser != null && giftMessage.fromUser.nickName != null && toUser.nickName != null) {
            sendGiftMessages(giftMessage);
        }

    }


    /**
     * 处理多麦歌曲状态变化
     */
    private void handleSeatSongOp(SeatSongMsg seatSongMsg) {
        MessageSeatSongOpBean songOpMsg = new MessageSeatSongOpBean();
        songOpMsg.setSeatSongItem(seatSongMsg.seatSongItem);
        songOpMsg.setOp(seatSongMsg.op);
        postMessage(songOpMsg);
    }

    /**
     * Picks how the chat renders a gift through chatActionType. A lucky-box gift gets 1, plus a
     * second cloned entry of type 2 when there is a rebate. A room experience card gets 4, a gift
     * to everyone gets 5, and anything else gets 3.
     */
    private void sendGiftMessages(MessageGiftBean giftMessage) {
        if (giftMessage.giftPlayModel.isFromLuckyBox()) {
            // The box icon is set only when the gift manager knows the box id; otherwise
            // giftBoxIcon stays as it was.
            GiftBoxInfo giftBoxInfo = GiftManager.getGiftBoxById(giftMessage.giftPlayModel.luckyBoxInfo.getBoxId());
            if (giftBoxInfo != null) {
                giftMessage.giftBoxIcon = giftBoxInfo.getIconUrl();
            }

            giftMessage.giftIcon = giftMessage.giftPlayModel.gift.getIconUrl();
            if (giftMessage.giftPlayModel.luckyBoxInfo.getRebate() != 0) {
                // 有返利时在聊天区展示两条消息
                giftMessage.chatActionType = 1;
                postMessage(giftMessage);
                try {
                    // The rebate entry is a clone so the two entries can carry different action
                    // types. If cloning fails, only the first entry appears.
                    MessageGiftBean winingGiftMessage = giftMessage.clone();
                    winingGiftMessage.chatActionType = 2;
                    winingGiftMessage.boxRebate = giftMessage.giftPlayModel.luckyBoxInfo.getRebate();
                    postMessage(winingGiftMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                giftMessage.chatActionType = 1;
                postMessage(giftMessage);
            }
        } else if (giftMessage.giftPlayModel.isKtvRoomExpCard()) {
            giftMessage.chatActionType = 4;
            postMessage(giftMessage);
        } else {
            if (giftMessage.isSendAllUserGift) {
                giftMessage.chatActionType = 5;
            } else {
                giftMessage.chatActionType = 3;
            }
            postMessage(giftMessage);
        }
    }

    private void onUserEntered(UserInfo userInfo) throws Exception {
        // Join notices are skipped for the current user and for users whose entry is already
        // marked. Example: current id "42" and uid 42 compare equal, so no notice is posted.
        if (!currentUserId.equalsIgnoreCase(String.valueOf(userInfo.uid)) && !userInfo.hasEntryMark()) {
            MessageBaseBean bean = new MessageJoinBean();
            bean.userBean = userInfo;
            postMessage(bean);
        }
    }

    /**
     * Must run on the main thread, because postMessage delivers here through
     * observeOn(mainThread).
     */
    private void addToMessageList(MessageBaseBean comment) throws Exception {
        messages.addFirst(comment);
        // Trims the list once it passes 1000 entries. subList(200, size - 1) clears positions 200
        // up to size - 2, so the 200 newest entries and the single last entry remain. Example:
        // 1001 entries lose positions 200 to 999, which leaves 201.
        if (messages.size() > 1000) {
            messages.subList(200, messages.size() - 1).clear();
            // After a bulk removal the whole adapter is refreshed instead of using the lighter
            // change notice of the else branch.
            chatView.notifyDataSetAllChanged();
        } else {
            chatView.notifyDataSetChanged();
        }
    }


    private void onMemberRoleChanged(MemberRoleChangedEvent data) throws Exception {
        // Rebuilds the affected member's roles from the event's flags; see updateUserRoles.
        updateUserRoles(data.getUserBean());
    }

    private void onOwnerRoleChanged(OwnerRoleChangedEvent data) throws Exception {
        BaseUserModel userModel = data.getUserBean();
        // Only an event about the current user is kept. showUserList then skips the next sync of
        // this user's own entry and clears the stored event.
        if (currentUserId.equalsIgnoreCase(userModel.userID)) {
            ownerEvent = data;
        }
    }


    private void postMessage(MessageBaseBean messageBean) {
        // Every entry is stamped with the local time when it is posted, whatever time the original
        // event carried.
        messageBean.timeStamp = System.currentTimeMillis();
        // Looks up the view binder for this bean's class. A null binder, or one that is not a
        // MessageItemCallback, means no callback runs and the bean is only added to the list.
        ItemViewBinder binder = chatView.getChatAdapter().getTypePool().getBinderByClassAllowNull(messageBean.getClass());
        boolean allowSync = binder instanceof MessageItemCallback;
        io.reactivex.Observable<MessageBaseBean> asyncObserver = io.reactivex.Observable.just(messageBean);
        if (allowSync) {
            // On the main thread the binder callback is moved to the computation scheduler so it
            // does not block the UI. From any other thread it runs at once on the caller's thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                asyncObserver = asyncObserver.doOnNext(message -> {
                            ((MessageItemCallback) binder).onMessage(messageBean);
                        })
                        .subscribeOn(Schedulers.computation());
            } else {
                ((MessageItemCallback) binder).onMessage(messageBean);
            }
        }
        // The list insertion always goes through this subscription, which is held in disposables
        // until it finishes or stop() ends it.
        io.reactivex.observers.DisposableObserver<MessageBaseBean> messageObserver = new io.reactivex.observers.DisposableObserver<MessageBaseBean>() {
            @Override
            public void onNext(MessageBaseBean message) {
                try {
                    addToMessageList(message);
                } catch (Exception e) {
                    // Errors thrown while inserting go to the error path, so they are reported to
                    // RxJavaPlugins instead of being lost inside onNext.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each finished or failed observer removes itself, which keeps disposables from
                // growing with every message posted.
                disposables.remove(this);
                io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException(e));
            }

            @Override
            public void onComplete() {
                disposables.remove(this);
            }
        };
        // The observer is added before subscribing, so the remove in onComplete or onError always
        // happens after the add.
        disposables.add(messageObserver);
        // The insertion always runs on the main thread, whichever thread posted the bean.
        asyncObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(messageObserver);
    }


    private RoomRelationBean getRoomRelation() {
        // The relation is read from the room state on each call, not cached, so role updates
        // always go to the state's current relation object.
        return roomState.getRelation();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        // Keeps later self-checks, such as join notices and own-echo filtering, in step with the
        // account that is now logged in.
        this.currentUserId = event.getUserID();
    }

    private void followUser(UserInfo u) throws Exception {
        // A cached follow state of 1 means the user is already followed. A toast is shown and no
        // request is sent.
        if (UserInfoCache.getInstance().getUserInfo(u.uid).followState == 1) {
            ToastUtils.showShortRes(R.string.t9);
            return;
        }
        DisposableCacheObserver<FollowResponseBean> observer = new ApiSubscriber<FollowResponseBean>() {
            @Override
            public void onData(FollowResponseBean followResponseBean) {
                onFollowed(followResponseBean);
            }

            public void onFollowed(FollowResponseBean followResponseBean) {
                // After the server accepts, the cache is marked as followed and the view gets the
                // current user as follower. If nobody is logged in, the view is not told.
                UserInfoCache.getInstance().setFollowState(u.uid, true);
                UserModel model = UserManager2.INSTANCE.getCurrentUser();
                if (model != null) {
                    chatView.onFollowChanged(UserInfo.parseFromUserModel(model), u, true);
                }
            }

            @Override
            public void onServerError(int code, String message) {
                // Shows the server's message, or a default string when that message is empty.
                ToastUtils.showShort(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.ktv_W) : message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(Throwable e) {

            }
        };

        // The request is subscribed before its disposable is added below, so stop() can cancel a
        // follow that is still in flight.
        UserManager2.INSTANCE
                .followUser(TAG, String.valueOf(u.uid))
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }


    @Override
    public void showFamilyPrivilege(KtvFamilyRoomPrivilegeMsg bean) {
        // Posts a plain announcement whose text depends on whether the family privilege is open.
        String content = bean.isOpened() ? ResourceUtils.getString(R.string.ktv_E0) : ResourceUtils.getString(R.string.ktv_D0);
        MessageAnnouncementBean messageAnnouncementBean = new MessageAnnouncementBean(content, 0);
        postMessage(messageAnnouncementBean);
    }

    /**
     * 多麦演唱消息
     */
    @Override
    public void showSeatSong(SeatSongMsg seatSongMsg) {
        // A null message is ignored. Every other message is routed by op, and op values outside 2
        // to 6 are dropped.
        if (seatSongMsg == null) {
            return;
        }
        switch (seatSongMsg.op) {
            case 2:
                // For op 2 the delete notice is posted before playback stops; both steps act only
                // when the song is the current user's.
                handleDeleteSong(seatSongMsg);
                handleStopSong(seatSongMsg);
                break;
            case 3:
                // Op 3 only adds a status entry to the chat. Ops 5 and 6 add the same entry and
                // also stop the user's own playback.
                handleSeatSongOp(seatSongMsg);
                break;
            case 4:
                handleStartSong(seatSongMsg);
                break;
            case 5:
            case 6:
                handleSeatSongOp(seatSongMsg);
                handleStopSong(seatSongMsg);
                break;
            default:
                // do-nothing
                break;
        }
    }

    @Override
    public void onRoomReconnect() {
        //跟新举手列表
        RoomBean room = KtvRoomManager.INSTANCE.getRoomState().getRoom();
        // The apply-seat list is fetched again only when the room manager still holds a room.
        if (room == null) {
            return;
        }
        ApiSubscriber subscriber = new ApiSubscriber<BaseResponseBean<ApplySeatListResponse>>() {
            @Override
            public void onData(BaseResponseBean<ApplySeatListResponse> data) {
                handleApplySeatList(data);

            }

            public void handleApplySeatList(BaseResponseBean<ApplySeatListResponse> data) {
                ApplySeatListResponse response = data.data;
                // The stored apply list is replaced only when the response is successful and
                // carries data; errors keep the old list.
                if (response != null && data.isSuccess()) {
                    KtvRoomManager.INSTANCE.getRoomState().setApplySeatList(response);
                }
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onNetworkError(@NonNull Throwable e) {
            }
        };
        // The request uses the room manager's room, not the roomBean captured in the constructor.
        ApiServiceProvider.INSTANCE.getService().getApplySeatList(room.id)
                .compose(CacheTransformers.defaultTransformer()).subscribeWith(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    /**
     * 转盘状态变化
     */
    @Override
    public void showRoomMessage(RoomMessageCommand roomMessageCommand) {
        TurntableStatus turntableStatus = roomMessageCommand.turntableStatus;
        // Only turntable updates are handled here; commands without turntable data are ignored.
        if (turntableStatus == null) {
            return;
        }
        // A chat entry appears only for status 3 with a known winner; other status changes post
        // nothing.
        if (turntableStatus.status == 3 && turntableStatus.winner != null) {
            postMessage(new MessageTurntableStatus(roomMessageCommand.turntableStatus));
        }
    }

    public List<UserInfo> getUserList() {
        return roomState.getUserList();
    }

    public void trackCommentResult(int bullet, String result) {
        // Logs only when the top activity provides page and source names; otherwise nothing is
        // tracked.
        Activity activity = StateManager.getInstance().getTopActivity();
        LogRecordBean bean = null;
        if (activity instanceof PageSourceProvider) {
            PageSourceProvider ps = (PageSourceProvider) activity;
            bean = new LogRecordBean(ps.getCurrentPageName(), ps.getSourceName(), 0);
        }
        if (bean != null) {
            Map<String, Object> map = new HashMap<>();
            // Reads room id, level and online count from roomBean, so the presenter must have been
            // created with a room present in the room state.
            map.put("room_id", roomBean.id);
            map.put("level", roomBean.level);
            map.put("people", roomBean.onlineCount);
            map.put("bullet", bullet);
            map.put("result", result);
            // Extra context fields are merged only when the log extras carry bypass data.
            if (logExtras != null && logExtras.bypass != null) {
                logExtras.bypass.fillMap(map);
            }
            AppEventLogger.getInstance().trackClick(bean.getPage(), "comment", bean.getSource(), map);
        }
    }

    @Override
    public void showApplyJoinSeat(ApplyJoinSeatNotify notify) {


        UserInfo currentUserInfo = OnlineUtilsKt.getCurrentUserInfo();
        boolean isSelfOp;
        // Toasts below appear only for the user named as the target of the seat operation;
        // everyone else just sees the count update.
        if (notify.targetUser != null && notify.targetUser.uid == currentUserInfo.uid) {
            isSelfOp = true;
        } else {
            isSelfOp = false;
        }


        // Each handled notify type first refreshes the apply count. Types 2, 3 and 4 then add
        // toasts for the target user only, and any other type changes nothing.
        switch (notify.notifyType) {
            case 0:
            case 1:
                chatView.updateApplySeatCount(notify.applyUserCount);
                break;
            case 2:
                chatView.updateApplySeatCount(notify.applyUserCount);

                if (!isSelfOp) {
                    //只对申请上麦的用户弹出提示
                    break;
                }
                // Type 2 toasts for the target user. A valid seat id gets one toast plus the
                // manager's seat error tip under a fixed code; an invalid one gets a different
                // toast.
                if (notify.isSeatValid()) {
                    ToastUtils.showShortRes(R.string.Y4);
                    KtvRoomManager.INSTANCE.showSeatErrorTip(720017, notify.seatId);
                } else {
                    ToastUtils.showShortRes(R.string.Z4);
                }
                break;
            case 3:
                chatView.updateApplySeatCount(notify.applyUserCount);

                if (!isSelfOp) {
                    //只对申请上麦的用户弹出提示
                    break;
                }
                // For a server-made decision the toast text comes from the gateway error code,
                // with a default string as fallback; otherwise a fixed string is shown.
                if (notify.opFromServer) {
                    ToastUtils.showShort(OnlineUtilsKt.getGatewayTip(notify.errorCode, ResourceUtils.getString(R.string.a5)));
                } else {
                    ToastUtils.showShortRes(R.string.b5);
                }
                break;

            case 4:
                chatView.updateApplySeatCount(notify.applyUserCount);

                // Type 4 toasts only when the target user has a valid seat.
                if (isSelfOp && notify.isSeatValid()) {
                    ToastUtils.showShortRes(R.string.W4);
                    KtvRoomManager.INSTANCE.showSeatErrorTip(720017, notify.seatId);
                }
                break;

        }

    }

    @Override
    public void showCommandMessage(RoomMessageCommand notify) {

        // Handles emoji commands whose payload is a JSON string. Unparsable content, or a gift
        // manager without a loaded emoji list, produces no message.
        JsonObject jsonObject = JsonUtils.parseJsonObject(notify.tinyContent);
        if (jsonObject == null) {
            return;
        }

        if (GiftManager.emojis == null) {
            return;
        }

        // The payload must carry all three integer keys. Gson's get returns null for a missing
        // key, so the getAsInt call would throw.
        int picIndex = jsonObject.get("picIndex").getAsInt();
        int seatId = jsonObject.get("seatId").getAsInt();//座位号
        int emojiId = jsonObject.get("emojiId").getAsInt();//emojiID

        // Only an emoji of type 1 with the given id is shown, and the loop stops at the first
        // match.
        for (EmojiInfoEntity emoji : GiftManager.emojis) {
            if (emoji.getEmojiId() == emojiId && emoji.getType() == 1) {
                EmojiMessageBean messageBean = new EmojiMessageBean();

                messageBean.setPicIndex(picIndex);
                messageBean.setSeatId(seatId);
                messageBean.setEmojiId(emojiId);

                UserInfo fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(notify.fromUid, notify.fromNickName);
                // Saves the resolved sender on the command itself so later readers see the cached
                // UserInfo.
                notify.userInfo = fromUser;
                try {
                    // The sender is cloned so the avatar and decoration ids set below stay on this
                    // entry and do not touch the cached user. If cloning fails, the shared
                    // instance is edited instead.
                    messageBean.userBean = (UserInfo) fromUser.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    messageBean.userBean = notify.userInfo;
                }
                messageBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(notify.userInfo, true);
                // decoType 0 sets the chat bubble id and decoType 1 the barrage id; other types
                // leave the sender's extras unchanged.
                if (notify.decoInfo != null && notify.decoInfo.decoType == 0) {
                    messageBean.userBean.extraBean.bubbleInfoId = notify.decoInfo.decoId + "";
                }
                if (notify.decoInfo != null && notify.decoInfo.decoType == 1) {
                    messageBean.userBean.extraBean.barrageInfoId = notify.decoInfo.decoId + "";
                }
                messageBean.setFromUserName(notify.fromNickName);
                postMessage(messageBean);

                break;
            }
        }


    }

    @Override
    public void showOnlineUsers(List<UserInfo> users) {
        // Walks the list on the computation scheduler, so each join notice is posted off the main
        // thread and any binder callback runs straight away on that thread.
        disposables.add(Flowable.fromIterable(users).subscribeOn(Schedulers.computation())
                .subscribe(userInfo -> onUserEntered(userInfo)));
    }

    @Override
    public void updateSeatChange(IncrSyncRoomSeatChange notify) {
        UserInfo userInfo = null;
        // Types 1, 2 and 6 show the operator and types 4 and 5 show the target; any other type
        // yields no chat entry.
        switch (notify.type) {
            case 1:
            case 2:
            case 6:
                userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(notify.opUid, notify.opUserName);
                break;
            case 4:
            case 5:
                userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(notify.targetUid, notify.targetUserName);
                break;
            default:
                break;
        }

        if (userInfo != null) {
            MessageMultiVoiceSeatBean seatBean = new MessageMultiVoiceSeatBean();
            try {
                // Each seat entry gets its own copy of the user, so cache updates don't change
                // past entries. If cloning fails, no entry is posted.
                seatBean.userBean = (UserInfo) userInfo.clone();
                seatBean.type = notify.type;
                seatBean.seatId = notify.seatId;
                // The notify field startLight is copied into the bean's starLight.
                seatBean.starLight = notify.startLight;
                postMessage(seatBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onJoinRoom(JoinRoomRes response, boolean fromUserInfo) {
        if (response != null && response.userInfo != null) {
            // The relation takes the roles from the join response before anything else, so the
            // messages posted below render with them.
            getRoomRelation().updateRoles(response.userInfo.roles);
            // When the server gives no entry effect, one is derived locally, one point for each
            // condition. Example: a VIP user with level 75 who is not the room's current user gets
            // 1 + 1 + 0 = 2.
            if (response.userInfo.enterEffectLevel <= 0) {
                BaseUserModel currentUser = UserManager2.INSTANCE.getCurrentUser();
                if (currentUser != null) {
                    int enterLevel = 0;
                    if (currentUser.vipLevel > 0) {
                        enterLevel++;
                    }
                    if (currentUser.userLevel >= 70) {
                        enterLevel++;
                    }
                    if (roomState.isCurrentUserId(String.valueOf(currentUser.userID))) {
                        enterLevel++;
                    }
                    response.userInfo.enterEffectLevel = enterLevel;
                }
            }
            // A join triggered by a user-info refresh adds no notice and does not touch the mute
            // announcement.
            if (!fromUserInfo) {
                // Anonymous users and users whose entry is already marked get no join notice.
                if (!UserManager2.INSTANCE.isAnonymous() && !response.userInfo.hasEntryMark()) {
                    MessageBaseBean bean = new MessageJoinBean();
                    bean.userBean = response.userInfo;
                    postMessage(bean);
                }
                RoomExtraBean extraBean = KtvRoomManager.INSTANCE.getRoomState().getRoomExtra();
                if (extraBean != null) {
                    // Posts the matching announcement when the room's extra data is known;
                    // setMuted here only posts text.
                    setMuted(extraBean.isMultiIntimacyMode);
                }
            }
        } else if (!fromUserInfo) {
            // Without a response, the notice is built from the local account with the relation's
            // current roles.
            UserModel userBean = UserManager2.INSTANCE.getCurrentUser();
            if (userBean != null) {
                MessageBaseBean bean = new MessageJoinBean();
                bean.userBean = UserInfo.parseFromUserModel(userBean);
                bean.userBean.roles = getRoomRelation().getRoles();
                postMessage(bean);
            }
        }
    }

    @Override
    public boolean checkPermission(String message, boolean useFragment, boolean announce) {
        // With no network, an error is shown and false is returned before anything is sent or
        // announced.
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            chatView.sendMessageError(ResourceUtils.getString(R.string.o5));
            return false;
        }
        // The announcement is sent in addition to the chat message, not in place of it.
        if (announce) {
            postAnnouncement(message);
        }
        // Returns false for the fragment path and true for the gateway path.
        return useFragment ? sendToFragment(message) : sendCommentToGateway(message);
    }

    @Override
    public void setMuted(boolean useSeat) {
        // Posts one of two announcement strings chosen by the flag; it does not change any audio
        // state itself.
        String label = useSeat ? ResourceUtils.getString(R.string.ktv_f3) : ResourceUtils.getString(R.string.e3);
        MessageAnnouncementBean announcementBean = new MessageAnnouncementBean(label, 0);
        postMessage(announcementBean);
    }

    public void onUserUpdated(UserInfo userInfo) {
        // Role syncing for the current user runs on the main thread because it calls the view. The
        // scheduled task is kept in disposables so stop() cancels one that has not run yet.
        if (currentUserId.equalsIgnoreCase(String.valueOf(userInfo.uid))) {
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> syncUserRoles(userInfo)));
        }
        // The room's admin records are updated for every user, not only the current one.
        roomState.updateRoomAdmins(userInfo);
    }

    @Override
    public void setPlaying(boolean playing) {
        // Reports the mode change to the server. Failures only show toasts, and a success changes
        // nothing here.
        DisposableCacheObserver<BaseResponseBean<EmptyResponse>> observer = new ApiSubscriber<BaseResponseBean<EmptyResponse>>() {
            @Override
            public void onData(BaseResponseBean<EmptyResponse> data) {
                handleResult(data);
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onNetworkError(Throwable e) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ktv_B));
            }

            public void handleResult(BaseResponseBean<EmptyResponse> rsp) {
            }
        };

        // The flag is sent as 1 for on and 0 for off, using the room captured at construction.
        ApiServiceProvider.INSTANCE.getService().updateMultiIntimacyStatus(new SetMultiIntimacyOperationRequest(getRoom().id, playing ? 1 : 0))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * 亲密关系进房特效
     */
    @Override
    public void showEntryEffect(EntryEffectNotify notify) {
        // Needs the entering user, the target user and the intimacy info; if any is missing, no
        // entry is shown.
        if (notify.entryUser == null || notify.targetUser == null || notify.intimacyInfo == null) {
            return;
        }

        MessageIntimacyJoinBean intimacyJoinBean = new MessageIntimacyJoinBean();
        intimacyJoinBean.setEntryUserInfo(notify.entryUser);
        intimacyJoinBean.setTargetUserInfo(notify.targetUser);
        intimacyJoinBean.setIntimacyType(notify.intimacyInfo.intimacyType);
        postMessage(intimacyJoinBean);

    }

    @Override
    public void onRoomError() {
        // Re-adds the user's queued songs to the gateway when the room reports an error. An empty
        // queue only logs.
        LinkedList<SongList.Song> songs = SongQueueManager.INSTANCE.getSongs();
        if (songs.isEmpty()) {
            Logger.verboseTagged("MultiPlayer", "用户多麦音乐已点列表为空");
            return;
        }

        List<io.reactivex.Observable<MultiPlayerAddSongRes>> observables = new ArrayList<>(songs.size());
        for (SongList.Song song : songs) {
            // Songs whose request cannot be built, such as a non-numeric id, are skipped instead
            // of stopping the whole resend.
            io.reactivex.Observable<MultiPlayerAddSongRes> observable = buildAddSongObservable(song);
            if (observable != null) {
                observables.add(observable);
            }
        }

        if (observables.isEmpty()) {
            return;
        }

        // Chains the requests in order. Each flatMap subscribes to the next request only after the
        // previous one emits, so a failure stops the rest. Example: songs A, B and C are sent as
        // A, then B once A answers, then C.
        io.reactivex.Observable<MultiPlayerAddSongRes> resultObservable = null;
        for (io.reactivex.Observable<MultiPlayerAddSongRes> observable : observables) {
            if (resultObservable == null) {
                resultObservable = observable;
            } else {
                resultObservable = resultObservable.flatMap(res -> observable);
            }
        }

        if (resultObservable == null) {
            return;
        }

        // The chain runs on the io scheduler and logs on the main thread. Only the final result is
        // logged, on success or on failure.
        Disposable disposable = resultObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Logger.verboseTagged("MultiPlayer", "添加已点多麦音乐成功");
                }, throwable -> {
                    Logger.criticalTagged("MultiPlayer", "add song failed: " + throwable.getMessage());
                });

        disposables.add(disposable);
    }


    @Override
    public void showGift(IncrSyncRoomGift playGift) {
        Logger.verboseTagged(TAG, "updateGiftMessageList========");
        // Gifts sent by the current user are skipped here; playGiftAnimation shows those locally.
        // A missing or non-numeric current id makes parseLong throw.
        if (playGift.fromUid == Long.parseLong(UserManager2.INSTANCE.getCurrentUserId())) {
            return;
        }
        showGiftBean(buildGiftMessage(playGift));
    }


    /**
     * Rebuilds a member's roles from the owner, co-owner, admin and singer flags in that order.
     * Members not in the room's user list are ignored.
     */
    public void updateUserRoles(RoomBean.RoomUserModel bean) {
        UserInfo userInfo = null;
        for (UserInfo info : getUserList()) {
            if (TextUtils.equals(String.valueOf(info.uid), bean.userID)) {
                userInfo = info;
                break;
            }
        }
        if (userInfo != null) {
            List<Integer> roles = new ArrayList<>();
            if (bean.isOwner) {
                roles.add(KTVMemberRole.Founder.getId());
            }
            if (bean.isCoOwner) {
                roles.add(KTVMemberRole.CoFounder.getId());
            }
            if (bean.isAdmin) {
                roles.add(KTVMemberRole.Admin.getId());
            }
            if (bean.isBroad) {
                roles.add(KTVMemberRole.ContractSinger.getId());
            }
            // The new list replaces the member's roles outright, so a flag that is now false drops
            // its role.
            userInfo.roles = roles;

            // The room relation is updated only for the current user's own entry.
            if (currentUserId.equals(bean.userID)) {
                getRoomRelation().updateRoles(roles);
            }
        }
    }

    @Override
    public void showRedEnvelope(RedEnvelopeMsgBean redEnvelopeMessage) {
        // Posted unchanged; the bean already carries what its binder needs.
        postMessage(redEnvelopeMessage);
    }


    @Override
    public void showVersionNotify(VersionNotify versionNotify) {
        // Builds a version notice with the update action turned on; onSeatChanged reuses this bean
        // type without the action.
        MessageVersionNotifyBean messageVersionNotifyBean = new MessageVersionNotifyBean();
        messageVersionNotifyBean.setMessage(ResourceUtils.getString(R.string.W2));
        messageVersionNotifyBean.setShowUpdate(true);
        postMessage(messageVersionNotifyBean);
    }

    @Override
    public void showTaskMessage(RoomTaskCommMessageBean taskCommMessageBean) {
        // The task bean is cloned so its display name can come from the cached user without
        // changing the caller's object. If cloning fails, nothing is posted.
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(taskCommMessageBean.userId, taskCommMessageBean.userName);
        if (userInfo != null) {
            try {
                RoomTaskCommMessageBean taskMessage = (RoomTaskCommMessageBean) taskCommMessageBean.clone();
                taskMessage.userName = userInfo.nickName;
                taskMessage.userBean = userInfo;

                postMessage(taskMessage);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProp(IncrSyncRoomProp playProp) {
        Logger.verboseTagged(TAG, "updatePropMessageList========");
        // Unlike showGift, props from the current user are not skipped.
        showGiftBean(buildPropMessage(playProp));
    }

    @Override
    public void onFollowUser(UserInfo from, UserInfo to) {
        // Goes through followSubject, so repeated calls within one second post only one follow
        // message.
        followSubject.onNext(new Pair<>(from, to));
    }

    @Override
    public void showPkRewardBox(KtvRoomPkRewardBoxNotify notify) {
        // Fills the user name and starlight amount into a format string and posts it as an
        // announcement.
        String label = ResourceUtils.getFormattedString(R.string.L2, notify.userName, notify.starlight);
        MessageAnnouncementBean messageAnnouncementBean = new MessageAnnouncementBean(label, 0);
        postMessage(messageAnnouncementBean);
    }

    @Override
    public void onUserEnter(UserInfo userInfo) {
        try {
            // Failures are logged instead of thrown, so one bad user record does not break the
            // caller's loop.
            onUserEntered(userInfo);
        } catch (Exception e) {
            Logger.criticalTagged(TAG, "onUserEnter " + e.getMessage());
        }
    }

    /**
     * Follows the user tapped in a follow message; taps within one second of the last one are
     * dropped.
     */
    public void requestFollow(UserInfo userInfo) {
        userSubject.onNext(userInfo);
    }

    @Override
    public void showFamilyActivity(FamilyActivityBean bean) {
        if (bean != null) {
            // Null input posts nothing.
            postMessage(new MessageFamilyActivityBean(bean));
        }
    }

    public RoomBean getRoom() {
        return roomBean;
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        // A null user posts nothing.
        if (userInfo != null) {
            MessageBaseBean bean = new MessageKickUserBean();
            bean.userBean = userInfo;
            postMessage(bean);
        }
    }

    @Override
    public void onSeatChanged() {
        // Seat changes reuse the version-notice bean with a fixed message and no update action.
        MessageVersionNotifyBean messageVersionNotifyBean = new MessageVersionNotifyBean();
        messageVersionNotifyBean.setMessage(ResourceUtils.getString(R.string.X3));
        postMessage(messageVersionNotifyBean);
    }

    @Override
    public void start() {
    }

    @Override
    public ObjectList getBinder() {
        // Returns the live list itself, so the adapter sees every later insert and trim.
        return this.messages;
    }

    @Override
    public void onUserKicked(UserInfo object) {
        // Registers the nickname so buildComment turns "@name" into tag markup and lists the user
        // as mentioned. It then sends a formatted chat line through the gateway.
        atUserMap.put(object.nickName, object.uid);
        sendCommentToGateway(ResourceUtils.getFormattedString(R.string.w9, "@" + object.nickName));
    }

    @Override
    public void showUserList(List<UserInfo> users) {
        // Syncs roles for each listed user. While an owner-change event about the current user is
        // pending, that user's entry is skipped once and the event is cleared.
        if (users != null) {
            for (UserInfo user : users) {
                if (currentUserId.equals("" + user.uid) && ownerEvent != null) {
                    ownerEvent = null;
                    continue;
                }
                onUserUpdated(user);
            }
        }
    }

    @Override
    public void onMessage(Object obj) {
        // Only gateway chat commands are handled; any other object is ignored.
        if (obj instanceof RoomMessageCommand) {
            RoomMessageCommand comment = (RoomMessageCommand) obj;
            // The sender is attached to the command through the cache for every command, even when
            // no comment is shown.
            comment.userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(comment.fromUid, comment.fromNickName);
            // Empty text and the current user's own echo are dropped, since the local copy was
            // already posted by buildComment.
            if (!TextUtils.isEmpty(comment.chatContent) && !currentUserId.equalsIgnoreCase(String.valueOf(comment.fromUid))) {
                final MessageCommentBean commentBean = new MessageCommentBean();
                commentBean.fromRoomInfo = comment.fromRoomInfo;
                commentBean.msgId = comment.msgId;
                try {
                    // The sender is cloned so the avatar and decoration ids set below belong to
                    // this bubble only.
                    commentBean.userBean = (UserInfo) comment.userInfo.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    commentBean.userBean = comment.userInfo;
                }
                commentBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(comment.userInfo, true);
                if (comment.decoInfo != null && comment.decoInfo.decoType == 0) {
                    commentBean.userBean.extraBean.bubbleInfoId = comment.decoInfo.decoId + "";
                }
                if (comment.decoInfo != null && comment.decoInfo.decoType == 1) {
                    commentBean.userBean.extraBean.barrageInfoId = comment.decoInfo.decoId + "";
                }
                commentBean.fromUserName = comment.fromNickName;
                commentBean.message = comment.chatContent;
                // Each mentioned user whose name appears in the text has "@name" replaced by tag
                // markup. Example: "hi @Ann" with Ann's uid 7 becomes "hi " followed by the markup
                // for uid 7 and Ann.
                if (comment.mentionedUidList != null) {
                    boolean mentioned = false;
                    for (UserInfo userInfo : comment.mentionedUidList) {
                        if (commentBean.message.contains(userInfo.nickName)) {
                            String atText = "@" + userInfo.nickName;
                            String withTag = HashTagTextUtils.atTagMarkup(String.valueOf(userInfo.uid), userInfo.nickName);
                            commentBean.message = commentBean.message.replace(atText, withTag);
                        }
                        // The new-mention counter goes up at most once per message, even if the
                        // current user appears more than once in the list.
                        if (!mentioned) {
                            long uid = StringUtils.parseLong(currentUserId);
                            if (userInfo.uid == uid) {
                                mentioned = true;
                                chatView.updateNewAtMessageCnt();
                            }
                        }
                    }
                }
                postMessage(commentBean);
            }
            // A sender without an avatar is written back to the cache through cacheUserInfo.
            if (comment.userInfo != null && TextUtils.isEmpty(comment.userInfo.profile_image)) {
                UserInfoCache.getInstance().cacheUserInfo(comment.userInfo);
            }
        }
    }

    @Override
    public void stop() {
        // Ends all tracked work and the StatusInfo subscription. Messages posted later are still
        // subscribed but are no longer held in disposables.
        disposables.dispose();
        commentSubscription.dispose();
    }

    @Override
    public void showCount(int count) {
        String msg = null;
        // Only counts 0 and 1 have a message; every other count leaves msg null, and the method
        // returns without posting.
        switch (count) {
            case 0:
                msg = ResourceUtils.getString(R.string.e5);
                break;
            case 1:
                msg = ResourceUtils.getString(R.string.f5);
                break;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MessageAnnouncementBean messageAnnouncementBean = new MessageAnnouncementBean(msg, 0);
        postMessage(messageAnnouncementBean);
    }

    @Override
    public void showSystemMessage(RoomMessageCommand command) {
        // A lucky result is shown only when the parsed payload reports a prize greater than 0.
        LuckyResultModel luckyModeResult = JsonUtils.fromJson(command.tinyContent, LuckyResultModel.class);
        if (luckyModeResult != null && luckyModeResult.getPrizeGold() > 0) {
            MessageBaseBean bean = new MessageLuckyResultBean(luckyModeResult.getPrizeGold());
            bean.userBean = UserInfoCache.getInstance().getOrCreateUserInfo(command.fromUid, command.fromNickName);
            postMessage(bean);
        }

    }

    @Override
    public void onRoomEnd() {
        String roomEndText = ResourceUtils.getString(R.string.Y6);
        // Unlike the other announcements here, this one passes 1 as the second argument.
        MessageAnnouncementBean messageAnnouncementBean = new MessageAnnouncementBean(roomEndText, 1);
        postMessage(messageAnnouncementBean);
    }

    @Override
    public MessageCommentBean buildComment(String message, List<UserInfo> mentionedUsers) {
        // Returns null when nobody is logged in. In that case no echo is posted and atUserMap
        // keeps its entries.
        MessageCommentBean comment = null;
        UserManager2 userManager = UserManager2.INSTANCE;
        UserModel userBean = userManager.getCurrentUser();
        String nickName;
        if (userBean != null) {
            nickName = userManager.getStageName();
            // 使用特殊方法标记@其他用户
            Set<String> nameSet = atUserMap.keySet();
            // Each stored name found in the text is added to mentionedUsers, and its "@name" form
            // is replaced by tag markup carrying the uid.
            for (String name : nameSet) {
                if (message.contains(name)) {
                    mentionedUsers.add(new UserInfo(atUserMap.get(name), name));
                    message = message.replace("@" + name, HashTagTextUtils.atTagMarkup(String.valueOf(atUserMap.get(name)), name));
                }
            }
            // Long.valueOf needs a numeric user id, or it throws NumberFormatException.
            UserInfo self = UserInfoCache.getInstance().getOrCreateUserInfo(Long.valueOf(userBean.userID), nickName);
            // The comment time is in whole seconds, while postMessage later stamps the bean in
            // milliseconds.
            comment = MessageCommentBean.assembleCommonBean(String.valueOf(roomBean.id),
                    System.currentTimeMillis() / 1000, message, userBean, self, false);
            // The bean is echoed locally before it is returned, and sendCommentToGateway keeps it
            // for its retry and update events.
            onCommentPrepared(comment);
            // Pending mentions apply to one comment only, so the map is emptied after each build.
            atUserMap.clear();
        }
        return comment;
    }

    public void playGiftAnimation(GiftPlayModel model) {
        // Builds a gift entry for a gift the current user sent. showGift skips the gateway copy of
        // such gifts, so this entry stands in for it.
        UserInfo userInfo = UserInfo.parseFromUserModel(UserManager2.INSTANCE.getCurrentUser());
        UserInfo toUser = UserInfo.parseFromUserModel(model.toUser);

        MessageGiftBean giftMessage = new MessageGiftBean();
        giftMessage.giftPlayModel = model;
        giftMessage.userBean = userInfo;
        giftMessage.fromUser = userInfo;
        giftMessage.toUser = toUser;
        // The to-all flag comes from the model's all-seat-guests setting, so sendGiftMessages uses
        // action type 5 for such gifts.
        giftMessage.isSendAllUserGift = model.isAllSeatGuests;
        showGiftBean(giftMessage);
    }
}
