/*
 * Loads a song's details, its singers and a live recommendation for a SongDataView. start injects
 * the API client and then fires all three requests without ordering them, and each result goes to
 * its own view method. loadData also passes the fetched song to UserSongDao.deleteSong on an IO
 * thread before the cache transformer delivers it. refreshData issues no request; it calls
 * view.showSing with the stored name and id.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.BaseRecommendLivePartyBean;
import com.lorrenia.quasato.bean.SongDetailArtistBean;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contract.RefreshableView;
import com.lorrenia.quasato.contract.SongDataView;
import com.lorrenia.quasato.general.database.UserSongDao;
import com.lorrenia.quasato.sing.bean.SongBean;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SongDetailPresenter implements RefreshableView {

    @Inject
    QuasatoApiClient api;

    private CompositeDisposable disposables;

    private String songName;
    private String songId;
    private SongDataView view;

    /**
     * Becomes true once a recommendation with more than two entries arrives; from then on
     * loadLiveRecommend returns without requesting.
     */
    private boolean liveLoaded = false;

    public SongDetailPresenter(String name, String id, SongDataView view) {
        this.songName = name;
        this.songId = id;
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void refreshData() {
        view.showSing(songName, songId);
    }

    public void loadData() {
        DisposableCacheObserver observer = new DisposableCacheObserver() {

            @Override
            public void onResult(Object o) {
                handleBean((SongBean) o);
            }

            public void handleBean(SongBean bean) {
                view.onDataChanged(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the view as a message, and nothing is retried.
                view.handleErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

        };
        // doOnNext sits after subscribeOn(io), so deleteSong runs on the IO thread before the view
        // receives the song.
        api.getApiService().songDetail(songId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(UserSongDao.INSTANCE::deleteSong)
                .compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    public void loadSingers() {
        DisposableCacheObserver<SongDetailArtistBean> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleBean((SongDetailArtistBean) o);
            }

            public void handleBean(SongDetailArtistBean bean) {
                view.showSinger(bean.getArtists());
            }

            @Override
            public void onError(Throwable e) {
                view.handleErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

        };
        // The song id selects whose singers are loaded; the result feeds view.showSinger.
        api.loadArtists(songId, observer);
        disposables.add(observer.getDisposable());
    }

    private void loadLiveRecommend() {
        if (liveLoaded) {
            return;
        }
        DisposableCacheObserver<BaseRecommendLivePartyBean> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleBean((BaseRecommendLivePartyBean) o);
            }

            public void handleBean(BaseRecommendLivePartyBean bean) {
                // Only lists with three or more entries are shown; for example, two entries leave
                // liveLoaded false, so a later start requests again.
                if (bean != null && bean.getRecommendList() != null && bean.getRecommendList().size() > 2) {
                    liveLoaded = true;
                    view.showSongLiveData(bean.getRecommendList(), bean.getRecommendTitle());
                } else {
                    liveLoaded = false;
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        api.getApiService().getFriendLiveStatus("song_detail", songId).compose(CacheTransformers.defaultTransformer()).subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build()
                .injectSongDetailPresenter(this);
        loadData();
        loadSingers();
        loadLiveRecommend();
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
