/*
 * Loads a room's level information for a RoomLevelView. start and onActionClick both call
 * loadData, which shows the loading view and requests the data using the device language tag, the
 * cached locale tag and the room id. A result goes to showDataView, and a network or server error
 * goes to showErrorView. Each request is kept in a CompositeDisposable that stop clears.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.ktvlib.contract.ActionPresenter;
import com.lorrenia.ktvlib.contract.RoomLevelView;
import com.lorrenia.quasato.ktv.bean.RoomLevelBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;

import io.reactivex.disposables.CompositeDisposable;

public class RoomLevelPresenter implements ActionPresenter {
    private CompositeDisposable disposables;
    private RoomLevelView view;
    /**
     * The default of 0 is always replaced by the constructor argument.
     */
    private long roomId = 0;

    public RoomLevelPresenter(RoomLevelView roomLevelView, long roomId) {
        this.view = roomLevelView;
        this.disposables = new CompositeDisposable();
        this.roomId = roomId;
    }

    @Override
    public void onActionClick() {
        loadData();
    }

    public void loadData() {
        // onFinished does nothing, so the loading view is left only through showDataView or
        // showErrorView.
        this.view.showLoadingView();
        DisposableCacheObserver<RoomLevelBean> disposableCacheObserverSubscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                handleData((RoomLevelBean) data);
            }

            public void handleData(RoomLevelBean roomLevelBean) {
                RoomLevelPresenter.this.view.showDataView(roomLevelBean);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                RoomLevelPresenter.this.view.showErrorView();
            }

            @Override
            public void onServerError(int code, String message) {
                RoomLevelPresenter.this.view.showErrorView();
            }

            @Override
            public void onFinished() {
            }
        };
        // There is no guard against overlapping loads: a second click while a request is running
        // sends another one, and both are tracked for stop.
        ApiServiceProvider.INSTANCE.getService().getRoomLevelInfo(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), this.roomId).compose(CacheTransformers.defaultTransformer()).subscribe(disposableCacheObserverSubscriber);
        this.disposables.add(disposableCacheObserverSubscriber.getDisposable());
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        // Disposes of any pending requests; the presenter can still load again afterwards.
        this.disposables.clear();
    }
}
