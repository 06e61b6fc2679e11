/*
 * Loads the country chart groups from the API and keeps the last successful result so the view can
 * be narrowed by a search string without another request. start() triggers loadData(), which runs
 * the request on the io scheduler, delivers results on the Android main thread to the ListLoadView
 * and stores each subscription so stop() can cancel it. filter() builds new groups from the stored
 * list and never modifies it, so clearing the filter restores the full list.
 */
package com.lorrenia.quasato.discover.data;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家页面数据处理
 *
 */

public class CountryPresenter implements DataPresenter {

    /**
     * Collects each load's subscription; clear() in stop() cancels any request still running and
     * leaves the container usable for a later load.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private QuasatoApiClient api;
    private ListLoadView<CountriesBean> view;
    /**
     * Same list object for the presenter's lifetime, only cleared and refilled, so the reference
     * handed to the view always reflects the latest load.
     */
    private List<CountriesBean> countries;

    public CountryPresenter(ListLoadView<CountriesBean> view) {
        this.view = view;
        api = QuasaToApplication.getComponent().getApiClient();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        countries = new ArrayList<>();
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadNextPage() {
    }

    /**
     * Each successful load replaces the contents of countries, so a second load does not add the
     * same groups again.
     */
    @Override
    public void loadData() {
        view.onLoading();
        ApiSubscriber disposableApiObserver = new ApiSubscriber<List<CountriesBean>>() {

            @Override
            public void onServerError(int code, String msg) {
                view.handleErrorMsg(msg);
            }

            @Override
            public void onFinished() {
                view.onLoadFinish();
            }

            @Override
            public void onNetworkError(Throwable e) {
                view.handleNetError();
            }

            @Override
            public void onData(List<CountriesBean> countriesBeans) {
                handleData(countriesBeans);
            }

            public void handleData(List<CountriesBean> countriesBeans) {
                countries.clear();
                countries.addAll(countriesBeans);
                view.onDataChanged(countries);
            }
        };

        // Network work runs on the io scheduler, while the callbacks below, which touch the view,
        // run on the main thread.
        api.getChartCountries().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(disposableApiObserver);

        // The disposable is read after subscribe, once the subscription exists.
        disposables.add(disposableApiObserver.getDisposable());
    }

    public void filter(String filterStr) {
        // A null or empty filter shows the stored list unchanged.
        if (TextUtils.isEmpty(filterStr)) {
            view.onDataChanged(countries);
        } else {
            List<CountriesBean> filtered = new ArrayList<>();
            for (CountriesBean bean : countries) {
                // Created lazily so a group with no matching country is left out, e.g. group "A"
                // with "Austria" and "Albania" filtered by "alb" yields group "A" holding only
                // "Albania".
                CountriesBean newBean = null;
                for (CountryBean countryBean : bean.countries) {
                    // Both sides are lowercased with the default locale, so "ALB" and "alb" match
                    // the same names.
                    if (countryBean.name.toLowerCase().contains(filterStr.toLowerCase())) {
                        if (newBean == null) {
                            newBean = new CountriesBean();
                            newBean.title = bean.title;
                            newBean.countries = new ArrayList<>();
                            newBean.countries.add(countryBean);
                            filtered.add(newBean);
                        } else {
                            newBean.countries.add(countryBean);
                        }

                    }
                }
            }
            view.onDataChanged(filtered);
        }

    }
}
