/*
 * Fetches discover sections for the stored chart country, or for the device id when none is
 * stored, and shows them on a SubListView. The request is passed through
 * CacheTransformers.cacheFirst, then mapped by ContainerFilter and DiscoverListMapper into
 * SubListEntity items. Each delivery replaces subLists and schedules message 1 five seconds later;
 * InviteHandler then logs an "invite" show event when the first FriendChartEntity has fewer than
 * 10 entries. On errors the last data is shown again if there is any, otherwise a load error;
 * stop() cancels pending requests.
 */
package com.lorrenia.quasato.discover.data;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.contract.RankView;
import com.lorrenia.quasato.discover.contract.SubListView;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.filter.ContainerFilter;
import com.lorrenia.quasato.discover.filter.DiscoverListMapper;
import com.lorrenia.quasato.general.action.WeakHandler;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Discover页数据处理类
 *
 */

public class DiscoverPresenter implements RankView {

    /**
     * Last delivered sections; null before the first delivery and after onBack(), read by
     * showDataOrError() and by InviteHandler.
     */
    protected List<SubListEntity> subLists;
    protected SubListView view;
    protected LocalConfigManager countryProvider;
    protected io.reactivex.disposables.CompositeDisposable disposables;
    protected QuasatoApiClient api;
    private final String tag = DiscoverPresenter.class.getSimpleName();
    /**
     * InviteHandler is a static nested class, so it holds no implicit reference to this presenter;
     * the presenter is passed explicitly to WeakHandler.
     */
    protected Handler handler = new InviteHandler(this);

    public DiscoverPresenter(SubListView view) {
        this.view = view;
        countryProvider = QuasaToApplication.getComponent().getLocalConfigManager();
        api = QuasaToApplication.getComponent().getApiClient();
        disposables = new io.reactivex.disposables.CompositeDisposable();

    }

    /**
     * On failure, data already shown stays on screen; only when nothing has been loaded does the
     * view get a load error.
     */
    private void showDataOrError() {
        if (subLists == null || subLists.isEmpty()) {
            view.showLoadError();
        } else {
            view.showChangedData(subLists);
        }
    }

    private void requestDiscover(String countryCode, Type targetType, String rule) {

        // targetType describes the raw response before mapping, so it must match what getDiscover
        // emits, not the SubListEntity list.
        Observable<List<SubListEntity>> observable = api.getDiscover(countryCode, rule)
                .compose(CacheTransformers.cacheFirst("DiscoverPresenter", targetType))
                .map(new ContainerFilter()).map(new DiscoverListMapper()).compose(CacheTransformers.defaultTransformer());

        ApiSubscriber disposableApiObserver = new ApiSubscriber<List<SubListEntity>>() {
            @Override
            public void onServerError(int code, String msg) {
                showDataOrError();
                Logger.criticalTagged(tag, code + ", " + msg);
            }

            @Override
            public void onFinished() {
                view.showLoadFinish(false);
                Logger.criticalTagged(tag, "onFinish");
            }

            @Override
            public void onNetworkError(Throwable e) {
                showDataOrError();
                Logger.criticalTagged(tag, "onNetError");
            }

            @Override
            public void onData(List<SubListEntity> subListEntities) {
                handleData(subListEntities);
            }

            public void handleData(List<SubListEntity> data) {
                // Replaced by reference; the handler later reads whichever list was delivered
                // last.
                subLists = data;
                view.showChangedData(subLists);
                // Removing the pending message first keeps a single check, e.g. deliveries two
                // seconds apart give one check five seconds after the later one.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        };
        observable.subscribeWith(disposableApiObserver);
        disposables.add(disposableApiObserver.getDisposable());
    }

    private void fetchDiscover(String rule) {
        CountryBean countryBean = countryProvider.getChartCountry();
        String countryCode;
        if (countryBean == null) {
            // With no chart country stored, the device id is sent in place of a country code.
            countryCode = CommonUtils.getDeviceId();
        } else {
            countryCode = countryBean.code;
        }
        // The anonymous subclass lets TypeToken capture the generic List<DiscoverBean> type at
        // runtime.
        Type listType = new TypeToken<List<DiscoverBean>>() {
        }.getType();
        requestDiscover(countryCode, listType, rule);
    }

    @Override
    public void onBack() {
        // Dropping the data means a later retry or error shows the load error instead of stale
        // sections.
        subLists = null;
    }

    @Override
    public void start() {
    }

    @Override
    public void showTitle(String rule) {
        view.showPreload();
        fetchDiscover(rule);
    }

    @Override
    public void onRetry() {
        // Does not request again; it only shows the stored data or the error state.
        showDataOrError();
    }

    @Override
    public void showRule(String rule) {
        view.showReload();
        fetchDiscover(rule);
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    private static class InviteHandler extends WeakHandler<DiscoverPresenter> {

        InviteHandler(DiscoverPresenter reference) {
            super(reference);
        }

        @Override
        protected void onMessage(Message msg, @NonNull DiscoverPresenter discoverPresenter) {

            handleInvite(msg, discoverPresenter);
        }

        protected void handleInvite(Message msg, @NonNull DiscoverPresenter discoverPresenter) {
            // what == 1 matches the message scheduled in handleData.
            if (msg.what == 1 && discoverPresenter != null && discoverPresenter.subLists != null && discoverPresenter.subLists.size() > 0) {

                for (SubListEntity subListEntity : discoverPresenter.subLists) {
                    // Only the first FriendChartEntity is considered; the method returns after it
                    // whether or not an event was logged.
                    if (subListEntity instanceof FriendChartEntity) {
                        // E.g. 7 entries logs number 7; 10 or more entries logs nothing.
                        if (subListEntity.list != null && subListEntity.list.size() < 10) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("number", subListEntity.list.size());
                            AppEventLogger.getInstance().trackShow("discover", "invite", "discover", map);
                        }
                        return;
                    }
                }
            }
        }
    }
}
