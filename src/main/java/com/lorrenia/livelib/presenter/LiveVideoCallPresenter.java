/*
 * Drives a connect-user list for the current live room, either the waiting list or a paged
 * audience list, chosen by the listType given at construction. start makes a fresh userList and
 * calls loadData, which fetches the first page and replaces the list. refresh appends further
 * audience pages by following the callback string from the last reply, and showUserIds deletes the
 * given users from the connect list and then reloads. The live id is read from LiveRoomState on
 * every request, each request is tracked in one CompositeDisposable, and stop clears it.
 */
package com.lorrenia.livelib.presenter;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.livelib.bean.LiveConnectUserBean;
import com.lorrenia.livelib.bean.LiveConnectUserModel;
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean;
import com.lorrenia.livelib.contract.LiveRoomListView;
import com.lorrenia.livelib.contract.LiveUserListView;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallPresenter implements LiveUserListView {

    private LiveRoomListView<LiveConnectUserModel> view;

    /**
     * Created in the constructor, unlike userList, so stop works even before start.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    private String tag = "LiveVideoCallPresenter";

    /**
     * Null until start runs, and both loadData and refresh write into it, so start must come
     * first. It holds every page loaded so far and is handed to the view as is.
     */
    ArrayList<LiveConnectUserModel> userList;

    /**
     * Next-page address from the last reply; empty or null means no further page. Both loadData
     * and refresh overwrite it.
     */
    private String callback;

    /**
     * Must not be null, since it is compared with equals. "waitlist" selects the waiting list, and
     * refresh pages only when the value is "audiencelist".
     */
    String listType;

    public LiveVideoCallPresenter(LiveRoomListView<LiveConnectUserModel> view, String listType) {
        AppMethodBeat.i(126721);
        this.view = view;
        this.listType = listType;
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        AppMethodBeat.o(126721);
    }

    @Override
    public void showUserIds(List<String> userIds) {
        AppMethodBeat.i(126741);
        view.onLoading();
        DisposableCacheObserver<EmptyResponse> disposableCacheObserver = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse response) {
                AppMethodBeat.i(126715);
                handleRemoveResult(response);
                AppMethodBeat.o(126715);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(126702);
                loadData();
                AppMethodBeat.o(126702);
            }

            @Override
            public void onError(Throwable e) {
                AppMethodBeat.i(126707);
                view.onLoadFinish();
                view.handleErrorMsg(0, e.getMessage());
                AppMethodBeat.o(126707);
            }

            public void handleRemoveResult(EmptyResponse response) {
                AppMethodBeat.i(126710);
                loadData();
                AppMethodBeat.o(126710);
            }
        };
        LiveVideoCallDeleteListBean deleteBean = new LiveVideoCallDeleteListBean(userIds);
        LiveApiRepository.INSTANCE.postLiveConnectDeleteList(LiveRoomState.INSTANCE.getLiveId(),deleteBean).subscribe(disposableCacheObserver);
        compositeDisposable.add(disposableCacheObserver.getDisposable());
        AppMethodBeat.o(126741);
    }

    /**
     * Loads the next audience page. With no stored callback the view is told there is nothing
     * more; for any other listType that has a callback, nothing is requested and the view gets no
     * call.
     */
    @Override
    public void refresh() {
        AppMethodBeat.i(126737);
        if (TextUtils.isEmpty(callback)) {
            view.onLoadMoreFinish(false);
        } else {
            if (listType.equals("audiencelist")) {
                DisposableCacheObserver<LiveConnectUserBean> disposableCacheObserver = new DisposableCacheObserver<LiveConnectUserBean>() {
                    @Override
                    public void onResult(LiveConnectUserBean response) {
                        AppMethodBeat.i(126714);
                        handleUserList(response);
                        AppMethodBeat.o(126714);
                    }

                    @Override
                    public void onComplete() {
                        AppMethodBeat.i(126699);
                        view.onLoadMoreFinish(!TextUtils.isEmpty(callback));
                        AppMethodBeat.o(126699);
                    }

                    // An error still reports more pages as available, and callback is left
                    // unchanged so the same page can be requested again.
                    @Override
                    public void onError(Throwable e) {
                        AppMethodBeat.i(126704);
                        view.onLoadMoreFinish(true);
                        AppMethodBeat.o(126704);
                    }

                    // Appends rather than replaces, e.g. 20 held users plus a 20-user page gives
                    // 40, and passes the whole list to onDataChanged even when the page brought no
                    // users. The load-more flag is true only when a new callback came back.
                    public void handleUserList(LiveConnectUserBean response) {
                        AppMethodBeat.i(126709);
                        callback = response.callback;
                        if (null != response.userList) {
                            userList.addAll(response.userList);
                        }
                        view.onDataChanged(userList);

                        if (!TextUtils.isEmpty(callback)) {
                            view.onLoadMoreFinish(true);
                        } else {
                            view.onLoadMoreFinish(false);
                        }
                        AppMethodBeat.o(126709);
                    }
                };
                LiveApiRepository.INSTANCE.getLiveConnectAudienceByUrl(callback).subscribe(disposableCacheObserver);
                compositeDisposable.add(disposableCacheObserver.getDisposable());
            }
        }
        AppMethodBeat.o(126737);
    }

    /**
     * Loads page 1. The wait list uses getLiveConnectList, and every other listType uses the
     * audience endpoint with page 1.
     */
    public void loadData() {
        AppMethodBeat.i(126732);
        view.onLoading();
        DisposableCacheObserver<LiveConnectUserBean> disposableCacheObserver = new DisposableCacheObserver<LiveConnectUserBean>() {
            @Override
            public void onResult(LiveConnectUserBean response) {
                AppMethodBeat.i(126716);
                handleUserList(response);
                AppMethodBeat.o(126716);
            }

            // Ends the loading state and sets the load-more flag from the callback just stored by
            // handleUserList.
            @Override
            public void onComplete() {
                AppMethodBeat.i(126701);
                view.onLoadFinish();
                if (!TextUtils.isEmpty(callback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }
                AppMethodBeat.o(126701);
            }

            @Override
            public void onError(Throwable e) {
                AppMethodBeat.i(126705);
                view.onLoadFinish();
                view.handleErrorMsg(0, e.getMessage());
                AppMethodBeat.o(126705);
            }

            public void handleUserList(LiveConnectUserBean response) {
                AppMethodBeat.i(126712);
                // callback is stored before the list check, so even an empty first page decides
                // whether more pages exist.
                callback = response.callback;
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.warningTagged(tag, "userList=" + JsonUtils.toJson(response.userList));
                }
                // A non-empty reply replaces the held users. An empty or null one shows the empty
                // state but leaves userList as it was, so a later refresh appends to the old
                // contents.
                if (null != response.userList && !response.userList.isEmpty()) {
                    userList.clear();
                    userList.addAll(response.userList);
                    view.onDataChanged(userList);
                } else {
                    view.onShowEmpty();
                }
                AppMethodBeat.o(126712);
            }
        };

        if (listType.equals("waitlist")) {
            LiveApiRepository.INSTANCE.getLiveConnectList(LiveRoomState.INSTANCE.getLiveId()).subscribe(disposableCacheObserver);
            compositeDisposable.add(disposableCacheObserver.getDisposable());
        } else {
            LiveApiRepository.INSTANCE.getLiveConnectAudience(LiveRoomState.INSTANCE.getLiveId(), 1).subscribe(disposableCacheObserver);
            compositeDisposable.add(disposableCacheObserver.getDisposable());
        }
        AppMethodBeat.o(126732);
    }

    @Override
    public void start() {
        AppMethodBeat.i(126723);
        // A fresh list on every start drops the pages appended by earlier refresh calls.
        userList = new ArrayList<LiveConnectUserModel>();
        loadData();
        AppMethodBeat.o(126723);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(126727);
        // Clears rather than disposes, so the container accepts requests again after a later
        // start.
        compositeDisposable.clear();
        AppMethodBeat.o(126727);
    }
}
