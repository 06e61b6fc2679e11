/*
 * Fills an artist view from two sources: containers fetched from the API and recommended artists
 * read from a local cache. start injects the API client and the cache, then calls loadData and
 * showEmpty. Neither of those waits for the other, and each reports to the view on its own.
 * loadData sends each container to either the hot-artist section or the label section. Both
 * subscriptions go into one CompositeDisposable that stop clears.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contract.ArtistView;
import com.lorrenia.quasato.contract.SongListView;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class RecommendArtistsPresenter implements SongListView {
    @Inject
    QuasatoApiClient api;

    private CompositeDisposable disposables;

    private ArtistView view;

    @Inject
    RecommendArtistCache dataSource;

    public RecommendArtistsPresenter(ArtistView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build()
                .injectRecommendArtistsPresenter(this);
        loadData();
        showEmpty();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void updateSearchKey(String key, String lastKey) {
        // Passes both keys straight to the view without any request.
        view.showArtistLabel(key, lastKey);
    }

    @Override
    public void loadData() {
        DisposableCacheObserver<List<SingArtistBean>> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleList((List<SingArtistBean>) o);
            }

            public void handleList(List<SingArtistBean> list) {
                // A container with an artist list counts as the hot section even if it also has
                // labels; containers with neither list are skipped. showContent may run once per
                // matched container.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    SingArtistBean container = list.get(i);
                    if (container.artistList != null) {
                        view.onHotMoreChanged(container.container_title, container.action_url);
                        view.onHotChanged(container.artistList);
                        view.showContent();
                    } else if (container.labelList != null) {
                        view.onLabelChanged(container.labelList);
                        view.showContent();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only API failures show the error state; failures reading the cache are ignored
                // in showEmpty.
                view.showError();
            }

            @Override
            public void onComplete() {
            }
        };
        api.loadSingArtists(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void showEmpty() {
        DisposableCacheObserver<List<RecommendArtistBean>> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleList((List<RecommendArtistBean>) o);
            }

            public void handleList(List<RecommendArtistBean> list) {
                view.onRecommendChanged(list);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

        };
        // Reads the cached artists off the main thread and delivers them on the main thread.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<RecommendArtistBean>>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<List<RecommendArtistBean>> e) throws Exception {
                // Emits the cache's current list as a single item.
                e.onNext(dataSource.getArtists());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer.getDisposable());
    }
}
