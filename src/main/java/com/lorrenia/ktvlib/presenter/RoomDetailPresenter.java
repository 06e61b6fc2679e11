/*
 * Drives a room detail screen from a shared RoomStateManager, which holds the room, the extra data
 * and the user's relation to the room. start loads the room's extra data once, stores it, and when
 * that request ends it shows the detail and loads the relation. The relation updates the room's
 * join and sing permissions and is announced on the RxEventBus. Role checks, the room type and the
 * room level all read the store. The constructor schedules a one-off stats report and listens for
 * logins, which resend registration and reload the relation; all of these subscriptions live in
 * one CompositeDisposable that stop clears.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.RoomDetailView;
import com.lorrenia.ktvlib.contract.RoomStateView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.event.RoomRelationEvent;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.log.KtvLogUploader;
import com.lorrenia.ktvlib.request.PartyBaseModel;
import com.lorrenia.ktvlib.request.RequestException;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.gateway.callback.GatewayMessageHandler;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatGetSongListRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginEvent;

import java.util.concurrent.TimeUnit;

public class RoomDetailPresenter extends GatewayMessageHandler implements RoomStateView, UserInfoAdvanceFragment.UserInfoActionListener {
    /**
     * Holds the login listener, the delayed stats report, the API requests and kick requests.
     * Clearing it in stop disposes of all of them, so the login listener stops working as well.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final RoomDetailView view;
    private RoomStateManager roomStore;
    private long roomId;
    /**
     * Makes start run its body only once per instance, even if the first run bailed out for lack
     * of network.
     */
    private boolean started = false;

    public RoomDetailPresenter(RoomDetailView roomDetailView, long roomId, RoomStateManager roomStore) {
        this.view = roomDetailView;
        this.roomStore = roomStore;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        startPeriodicTask();
        this.roomId = roomId;
        // Registered after roomId is assigned, since the login handler sends roomId in its
        // register message.
        registerLoginListener();
    }

    private void registerLoginListener() {
        // onLoginEvent may throw Exception because the RxJava Consumer it backs declares accept as
        // throwing Exception.
        this.disposables.add(UserManager2.INSTANCE.observeLoginEvent().subscribe(event -> onLoginEvent(event)));
    }

    /**
     * Runs on every login event. The register message is sent first, then, when a room is held,
     * the relation is reloaded so the role checks read fresh data.
     */
    private void onLoginEvent(LoginEvent loginEvent) throws Exception {
        this.view.sendRegisterLoginMessage(this.roomId);
        if (getCurrentRoom() != null) {
            loadRoomRelation();
        }
    }

    /**
     * If stop clears the disposables before the 10 seconds pass, the report never runs.
     */
    private void startPeriodicTask() {
        // runs once on the main thread, 10 seconds after creation
        this.disposables.add(io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
            PartyRoomStats.INSTANCE.report();
        }, 10L, TimeUnit.SECONDS));
    }

    @Override
    public void onLeaveRoom() {
        // The seat song list is fetched on the io scheduler; its result, completion and errors are
        // all ignored, and the subscription is not tracked in disposables, so stop does not cancel
        // it.
        KtvRoomManager.INSTANCE.getSeatSongList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new PartyBaseModel() {
            @Override
            public void onResult(Object data) {
                handleSeatSongList((SeatGetSongListRes) data);
            }

            public void handleSeatSongList(SeatGetSongListRes seatGetSongListRes) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public void onRoomClosed() {
        // Fetched the same way as the seat song list: the video status result and any error are
        // ignored and the subscription is not tracked in disposables.
        KtvRoomManager.INSTANCE.getWatchVideoStatus().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new PartyBaseModel() {
            @Override
            public void onResult(Object data) {
                handleWatchVideoStatus((MultiWatchVideoStatusRes) data);
            }

            public void handleWatchVideoStatus(MultiWatchVideoStatusRes multiWatchVideoStatusRes) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public RoomRelationBean getRoomRelation() {
        // May return null until a relation has been stored; the role checks below test for null
        // before using it.
        return this.roomStore.getRelation();
    }

    private RoomBean getCurrentRoom() {
        return this.roomStore.getRoom();
    }

    private void loadRoomRelation() {
        DisposableCacheObserver<RoomRelationBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleRoomRelation((RoomRelationBean) data);
            }

            public void handleRoomRelation(RoomRelationBean roomRelationBean) {
                // Needs both a relation and a current room. The permissions are copied onto the
                // room so code reading the room sees them; RoomInfoChangedEvent is then posted
                // before RoomRelationEvent.
                if (roomRelationBean != null && getCurrentRoom() != null) {
                    RoomDetailPresenter.this.roomStore.setRelation(roomRelationBean);
                    getCurrentRoom().whoCanJoin = roomRelationBean.whoCanJoin;
                    getCurrentRoom().whoCanSing = roomRelationBean.whoCanSing;
                    RxEventBus.getInstance().post(new RoomInfoChangedEvent(getRoomId(), null, 0));
                    RxEventBus.getInstance().post(new RoomRelationEvent(roomRelationBean));
                }
            }

            // Errors are ignored, so any relation already in the store stays as it was.
            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onNetworkError(Throwable throwable) {
            }

            @Override
            public void onFinished() {
            }
        };
        // The current room must be non-null here. The login handler checks for a room, and
        // loadRoomExtra only sends its request, and so only reaches this call, when a room is
        // present.
        ApiServiceProvider.INSTANCE.getService().accessRoom(getCurrentRoom().id).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
        this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
    }

    public void loadRoomExtra() {
        DisposableCacheObserver<RoomExtraBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleRoomExtra((RoomExtraBean) data);
            }

            public void handleRoomExtra(RoomExtraBean roomExtraBean) {
                // The store is updated only when the response carries a room and a current room
                // still exists; the view hears of the album first.
                if (roomExtraBean != null && roomExtraBean.room != null && getCurrentRoom() != null) {
                    if (RoomDetailPresenter.this.view != null) {
                        RoomDetailPresenter.this.view.loadAlbumSuccess(roomExtraBean);
                    }
                    RoomDetailPresenter.this.roomStore.setGuardianAndRefresh(roomExtraBean.room.getGuardian());
                    RoomDetailPresenter.this.roomStore.setRoom(roomExtraBean.room);
                    RoomDetailPresenter.this.roomStore.setRoomExtra(roomExtraBean);
                    RoomDetailPresenter.this.roomStore.setCutsing(roomExtraBean.canChorus);
                    RoomDetailPresenter.this.roomStore.setOnlineCount(roomExtraBean.starRank);
                    // The two log uploads are independent: each runs only when config is present
                    // and its own flag is set.
                    if (roomExtraBean.config != null && roomExtraBean.config.sdklog) {
                        KtvLogUploader.uploadKtvLog();
                    }
                    if (roomExtraBean.config != null && roomExtraBean.config.zorrolog) {
                        KtvLogUploader.uploadZorroLog();
                    }
                }
            }

            @Override
            public void onServerError(int code, String message) {
                String errorText = "onApiError: code = " + code + ", message = " + message;
            }

            @Override
            public void onNetworkError(Throwable throwable) {
            }

            @Override
            public void onFinished() {
                // The relation request is chained here, so it always follows the end of the extra
                // request.
                RoomDetailPresenter.this.view.showRoomDetail();
                RoomDetailPresenter.this.loadRoomRelation();
            }
        };
        if (getCurrentRoom() != null) {
            ApiServiceProvider.INSTANCE.getService().getKtvRoom(getCurrentRoom().id, getCurrentRoom().sourceType).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
            // RxJava's CompositeDisposable.add rejects null, hence the check before adding.
            if (disposableCacheObserverSubscriber.getDisposable() != null) {
                this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
            }
        }
    }

    @Override
    public void start() {
        // Any later start call returns at once, so it does not retry after a failed or offline
        // first run.
        if (this.started) {
            return;
        }
        // The media bean is cleared before the network check, so it is reset even when nothing is
        // loaded.
        KtvRoomManager.INSTANCE.getRoomState().setMediaBean(null);
        this.started = true;
        // When offline, the view gets the error message and no request is sent; started stays
        // true.
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            RoomDetailView roomDetailView = this.view;
            android.app.Application app = App.INSTANCE;
            roomDetailView.handleErrorMsg(app.getString(R.string.j5));
            return;
        }
        loadRoomExtra();
    }

    @Override
    public void stop() {
        // clear disposes of everything but leaves the composite usable, so later requests can
        // still be added.
        this.disposables.clear();
    }

    @Override
    public int getPartyRoomType() {
        RoomBean room = getCurrentRoom();
        // With no room in the store the type is 0.
        return room != null ? room.roomMode : 0;
    }

    @Override
    public boolean isFounder() {
        return getRoomRelation() != null && getRoomRelation().isFounder();
    }

    @Override
    public boolean isCoFounder() {
        return getRoomRelation() != null && getRoomRelation().isCoFounder();
    }

    @Override
    public boolean isAdmin() {
        return getRoomRelation() != null && getRoomRelation().isAdmin();
    }

    @Override
    public long getRoomId() {
        return this.roomId;
    }

    @Override
    public long getRoomLevel() {
        // With no room in the store the level is 0.
        return getCurrentRoom() != null ? getCurrentRoom().level : 0L;
    }

    @Override
    public void kickOutRoom(String userId, int reason) {
        try {
            // userId must parse as a long; a non-numeric value throws NumberFormatException, which
            // is caught and printed, and no toast is shown. A RequestException carrying
            // DENIED_CODE gets its own toast, and any other error gets the general error toast.
            this.disposables.add(KtvRoomManager.INSTANCE.pushQueueItem(Long.valueOf(userId).longValue(), reason).subscribe(response -> {
                ToastUtils.show(R.string.A5);
            }, error -> {
                if (error instanceof RequestException
                        && ((RequestException) error).errCode == RequestException.DENIED_CODE) {
                    ToastUtils.show(R.string.livelib_V5);
                    return;
                }
                ToastUtils.showError(R.string.livelib_I4);
            }));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected int getRoomType() {
        // Always 0 for this presenter.
        return 0;
    }

    @Override
    public boolean notInPartyRoom() {
        // Always false here.
        return false;
    }
}
