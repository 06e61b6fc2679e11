package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.contract.PlaylistContract;
import com.lorrenia.quasato.playlist.model.PlayListCategoryModelContainer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the playlist categories (genres) of the playlist home for PlaylistActivity. A refresh
 * drops the request still running and loads again; stop drops it.
 */
public class PlaylistPresenter implements PlaylistContract.Presenter {
    private final PlaylistContract.View view;
    private Disposable request;

    public PlaylistPresenter(PlaylistContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** The view's loading state asks for a refresh itself (its pull-to-refresh listener); else it loads here. */
    @Override
    public void start() {
        view.showLoading();
        if (request == null) {
            load();
        }
    }

    @Override
    public void refresh() {
        load();
    }

    @Override
    public void stop() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    private void load() {
        stop();
        request = QuasaToApplication.getApplicationComponent().getApiClient().api().playListSquare()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.hideLoading();
                    List<PlayListCategoryModelContainer> items = res.getItems();
                    if (items == null || items.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showData(items);
                    }
                    view.setHasMore(false);
                }, e -> {
                    view.hideLoading();
                    view.showError(e.getMessage());
                });
    }
}
