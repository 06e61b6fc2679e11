/*
 * Loads the level task list of one broadcaster room and shows a loading, data or error view on a
 * LiveLevelTaskView. start runs loadData, which requests the tasks using the room id as a string.
 * Each request's disposable is collected in a CompositeDisposable, and stop clears it.
 */
package com.lorrenia.livelib.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;
import com.lorrenia.livelib.contract.LiveLevelContractView;
import com.lorrenia.livelib.contract.LiveLevelTaskView;
import com.lorrenia.livelib.network.LiveApiRepository;

import java.util.List;

public class LiveLevelTaskPresenter implements LiveLevelContractView {

    private LiveLevelTaskView view;
    private long roomId;
    /**
     * Created by the first addDisposable call, so a stop before any request finds it null and does
     * nothing.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public LiveLevelTaskPresenter(LiveLevelTaskView view, long roomId) {
        this.view = view;
        this.roomId = roomId;
    }

    private void disposeRequest() {
        AppMethodBeat.i(126681);
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        AppMethodBeat.o(126681);
    }

    protected void addDisposable(io.reactivex.disposables.Disposable d) {
        AppMethodBeat.i(126680);
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(d);
        AppMethodBeat.o(126680);
    }

    /**
     * Each call adds one more disposable, so calling it twice leaves both requests tracked until
     * stop.
     */
    public void loadData() {
        AppMethodBeat.i(126685);
        view.showLoadingView();
        ResponseCallback<LiveLevelTaskBean> callback = new ResponseCallback<LiveLevelTaskBean>() {

            @Override
            public void onSuccess(LiveLevelTaskBean response) {
                AppMethodBeat.i(126676);
                handleTaskData(response);
                AppMethodBeat.o(126676);
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are not passed on; the view only learns that
                // loading failed.
                AppMethodBeat.i(126669);
                view.showErrorView();
                AppMethodBeat.o(126669);
            }

            // Data is shown only when the bean, its data and a non-empty levelTasks list are all
            // present, so a reply with zero tasks gets the error view just as a failed request
            // does.
            public void handleTaskData(LiveLevelTaskBean bean) {
                AppMethodBeat.i(126673);
                if (null != bean) {
                    LiveLevelTaskBean.LevelData data = bean.data;
                    if (null != data) {
                        List<LiveLevelTaskBean.LevelTask> list = data.levelTasks;
                        if (null != list && !list.isEmpty()) {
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
                AppMethodBeat.o(126673);
            }
        };
        ResponseSubscriber<LiveLevelTaskBean> subscriber = new ResponseSubscriber(callback);
        // roomId is sent as a decimal string, e.g. 7 becomes "7".
        LiveApiRepository.INSTANCE.fetchLiveBroadcasterLevelTask(String.valueOf(roomId), subscriber);
        addDisposable(subscriber.getDisposable());
        AppMethodBeat.o(126685);
    }

    @Override
    public void start() {
        AppMethodBeat.i(126674);
        loadData();
        AppMethodBeat.o(126674);
    }

    @Override
    public void stop() {
        // Clearing rather than disposing keeps the container open, so a later start can add new
        // requests to it.
        AppMethodBeat.i(126677);
        disposeRequest();
        AppMethodBeat.o(126677);
    }
}
