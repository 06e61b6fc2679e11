package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.RecordingJoined;
import com.lorrenia.quasato.fragment.CollabJoinFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the recordings that joined one collab invite (sm/recordings/joins) for CollabJoinFragment.
 */
public class CollabJoinPresenter implements LifecyclePresenter {
    private final String recordingId;
    private final CollabJoinFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CollabJoinPresenter(String recordingId, CollabJoinFragment view) {
        this.recordingId = recordingId;
        this.view = view;
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void loadData() {
        ApiSubscriber<RecordingJoined> observer = new ApiSubscriber<RecordingJoined>() {
            @Override
            public void onData(RecordingJoined joined) {
                view.onJoinsLoaded(joined.recording_list);
            }

            @Override
            public void onServerError(int code, String msg) {
                view.showError();
            }

            @Override
            public void onNetworkError(Throwable th) {
                view.showError();
            }

            @Override
            public void onFinished() {
            }
        };
        QuasaToApplication.getApplicationComponent().getApiClient().api()
                .getCollabJoined(recordingId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }
}
