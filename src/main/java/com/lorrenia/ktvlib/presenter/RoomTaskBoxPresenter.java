/*
 * Posts a party task completion for one room using the request bean given to the constructor, and
 * shows the result on a DataChangeView. loadData calls onLoading, sends the post, then passes the
 * result to onDataChanged, or an error to handleNetError or handleErrorMsg. start runs loadData,
 * and stop clears the pending subscriptions.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.contract.DataChangeView;
import com.lorrenia.ktvlib.contract.PlainBaseView;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;

import io.reactivex.disposables.CompositeDisposable;

public class RoomTaskBoxPresenter implements PlainBaseView {
    private DataChangeView<RoomTaskBoxResultBean> view;
    private CompositeDisposable disposables;
    private long roomId = 0;
    /**
     * The same request bean is sent on every loadData call.
     */
    private RoomTaskBoxRequestBean request;

    public RoomTaskBoxPresenter(DataChangeView<RoomTaskBoxResultBean> dataChangeView, long roomId, RoomTaskBoxRequestBean roomTaskBoxRequestBean) {
        this.view = dataChangeView;
        this.disposables = new CompositeDisposable();
        this.roomId = roomId;
        this.request = roomTaskBoxRequestBean;
    }

    public void loadData() {
        this.view.onLoading();
        DisposableCacheObserver<RoomTaskBoxResultBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleData((RoomTaskBoxResultBean) data);
            }

            public void handleData(RoomTaskBoxResultBean roomTaskBoxResultBean) {
                RoomTaskBoxPresenter.this.view.onDataChanged(roomTaskBoxResultBean);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                // onLoadFinish is called here and again in onFinished, so the view must handle
                // being told twice if both callbacks run.
                RoomTaskBoxPresenter.this.view.handleNetError();
                RoomTaskBoxPresenter.this.view.onLoadFinish();
            }

            @Override
            public void onServerError(int code, String message) {
                RoomTaskBoxPresenter.this.view.handleErrorMsg(code, message);
                RoomTaskBoxPresenter.this.view.onLoadFinish();
            }

            @Override
            public void onFinished() {
                RoomTaskBoxPresenter.this.view.onLoadFinish();
            }
        };
        // Each call posts again, so calling start twice sends the completion twice.
        ApiServiceProvider.INSTANCE.getService().postPartyTaskComplete(this.roomId, this.request).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
        this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }
}
