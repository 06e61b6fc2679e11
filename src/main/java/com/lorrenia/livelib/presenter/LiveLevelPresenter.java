/*
 * Fetches the level data of one broadcaster room and shows a loading, data or error view on a
 * LiveLevelView. start triggers loadData, which sends the room id as a string. Each request's
 * disposable is gathered in a CompositeDisposable, and stop clears it.
 */
package com.lorrenia.livelib.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.livelib.contract.LiveLevelView;
import com.lorrenia.livelib.network.LiveApiRepository;

public class LiveLevelPresenter implements LifecyclePresenter {

    private LiveLevelView view;
    private long roomId;

    /**
     * Created by the first addDisposable call; disposeRequest checks for null because stop may run
     * before any request.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public LiveLevelPresenter(LiveLevelView view, long roomId) {
        this.view = view;
        this.roomId = roomId;
    }
    private void disposeRequest() {
        AppMethodBeat.i(126668);
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        AppMethodBeat.o(126668);
    }

    protected void addDisposable(io.reactivex.disposables.Disposable d) {
        AppMethodBeat.i(126666);
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(d);
        AppMethodBeat.o(126666);
    }

    /**
     * The loading view goes up before the request, and a reply or failure later replaces it with
     * showDataView or showErrorView.
     */
    public void loadData() {
        AppMethodBeat.i(126671);
        view.showLoadingView();
        ResponseCallback<LiveLevelBean> callback = new ResponseCallback<LiveLevelBean>() {

            @Override
            public void onSuccess(LiveLevelBean response) {
                AppMethodBeat.i(126664);
                handleLevelData(response);
                AppMethodBeat.o(126664);
            }

            @Override
            public void onFailure(int code, String message) {
                AppMethodBeat.i(126658);
                view.showErrorView();
                AppMethodBeat.o(126658);
            }

            // The whole bean goes to the view only when both the bean and its data object are
            // present; a missing bean or data gives the error view, just as a network failure
            // does, with no separate empty state.
            public void handleLevelData(LiveLevelBean bean) {
                AppMethodBeat.i(126661);
                if (null != bean) {
                    LiveLevelBean.LevelData data = bean.data;
                    if (null != data) {
                        if (null != data) {
                            view.showDataView(bean);
                        } else {
                            view.showErrorView();
                        }
                    } else {
                        view.showErrorView();
                    }
                } else {
                    view.showErrorView();
                }
                AppMethodBeat.o(126661);
            }
        };
        ResponseSubscriber<LiveLevelBean> subscriber = new ResponseSubscriber(callback);
        // The id is sent as its decimal string, e.g. roomId 1024 becomes "1024".
        LiveApiRepository.INSTANCE.fetchLiveBroadcasterLevel(String.valueOf(roomId), subscriber);
        addDisposable(subscriber.getDisposable());
        AppMethodBeat.o(126671);
    }

    @Override
    public void start() {
        AppMethodBeat.i(126660);
        loadData();
        AppMethodBeat.o(126660);
    }

    @Override
    public void stop() {
        // Clearing rather than disposing keeps the container reusable, so a later start can track
        // new requests.
        AppMethodBeat.i(126663);
        disposeRequest();
        AppMethodBeat.o(126663);
    }
}
