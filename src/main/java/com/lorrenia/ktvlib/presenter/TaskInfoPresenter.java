/*
 * Loads task information for the room the view currently shows and passes it to a RoomMessageView.
 * loadData calls onLoading and then requests by the id of the view's room bean. The result goes to
 * onDataChanged, and an error goes to handleNetError or handleErrorMsg, each followed by
 * onLoadFinish. start runs loadData, and stop clears the pending requests.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.contract.ContentView;
import com.lorrenia.ktvlib.contract.RoomMessageView;
import com.lorrenia.quasato.ktv.bean.TaskInfoBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;

import io.reactivex.disposables.CompositeDisposable;

public class TaskInfoPresenter implements ContentView {
    /**
     * Package-private, unlike the view field; it holds each task info request until stop clears
     * it.
     */
    CompositeDisposable disposables;
    private RoomMessageView<TaskInfoBean> view;

    public TaskInfoPresenter(RoomMessageView<TaskInfoBean> roomMessageView) {
        this.view = roomMessageView;
        this.disposables = new CompositeDisposable();
    }

    public void loadData() {
        // onLoading runs before the room check. Without a room bean, no request is made and
        // onLoadFinish is called right away.
        this.view.onLoading();
        DisposableCacheObserver<TaskInfoBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleData((TaskInfoBean) data);
            }

            public void handleData(TaskInfoBean taskInfoBean) {
                TaskInfoPresenter.this.view.onDataChanged(taskInfoBean);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                // onLoadFinish is called here and again in onFinished, so the view must handle
                // being told twice if both callbacks run.
                TaskInfoPresenter.this.view.handleNetError();
                TaskInfoPresenter.this.view.onLoadFinish();
            }

            @Override
            public void onServerError(int code, String message) {
                TaskInfoPresenter.this.view.handleErrorMsg(code, message);
                TaskInfoPresenter.this.view.onLoadFinish();
            }

            @Override
            public void onFinished() {
                TaskInfoPresenter.this.view.onLoadFinish();
            }
        };
        RoomMessageView<TaskInfoBean> roomMessageView = this.view;
        if (roomMessageView != null && roomMessageView.getRoomBean() != null) {
            // The room id is read from the view at request time, so it follows whatever room the
            // view holds when loadData runs.
            ApiServiceProvider.INSTANCE.getService().getKtvTaskInfo(this.view.getRoomBean().id).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
            this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
        } else {
            this.view.onLoadFinish();
        }
    }

    @Override
    public void start() {
        // Each start sends a new request; an earlier one is only cancelled by stop.
        loadData();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }
}
