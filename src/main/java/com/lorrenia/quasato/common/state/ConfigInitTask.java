/*
 * Startup loader of type 1. On a connected device it refreshes user-scoped config for a signed-in
 * user, registers a component factory, fetches remote config, applies the DDNS, dynamic-link and
 * performance-collection settings, and then initializes ads. Success is reported whether or not
 * the device is connected, and notifySuccess disposes the held subscription first.
 */
package com.lorrenia.quasato.common.state;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.quavarex.lego.factory.LegoFactory_common;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.ddns.model.PreDdnsConfigBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.prefs.RemoteConfigManager;
import com.lorrenia.framework.state.StateLoader;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.ddns.DdnsManager;
import com.lorrenia.abtest.ExperimentManager;
import com.lorrenia.baserecord.RecordFilterManager;
import com.lorrenia.quasato.AdvHelper;
import com.lorrenia.quasato.general.db2.LatencyManager;
import com.lorrenia.quasato.user.UserManager2;

import io.reactivex.disposables.Disposable;

public class ConfigInitTask extends StateLoader {

    /**
     * Disposed in notifySuccess when set.
     */
    private Disposable subscription;

    private void applyPerformanceConfig() {
        AppMethodBeat.i(56236);
        // The flag is inverted: "perf_disable" true passes false. Nothing is applied when
        // FirebasePerformance.getInstance() returns null.
        if (FirebasePerformance.getInstance() != null) {
            if (RemoteConfigManager.INSTANCE.getConfig().getBoolean("perf_disable")) {
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false);
            } else {
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
            }
        }
        AppMethodBeat.o(56236);
    }

    /**
     * Each remote setting is applied on its own: a failure reading the dynamic-link flag is
     * ignored, and any failure parsing the pre-DDNS JSON falls back to a plain DDNS refresh.
     * Performance collection is applied last in both cases.
     */
    private void applyDdnsConfig() {
        AppMethodBeat.i(56242);
        try {
            AppPreferences.INSTANCE.setDynamicLinkEnabled(RemoteConfigManager.INSTANCE.getConfig().getBoolean("dynamic_link_enabled"));
        } catch (Exception e) {
        }

        try {
            String preConfigJson = RemoteConfigManager.INSTANCE.getString("pre_dynamic_dns_config");
            PreDdnsConfigBean preDdnsConfigBean = Gsons.getInstance().fromJson(preConfigJson, PreDdnsConfigBean.class);
            String configHost = preDdnsConfigBean != null ? preDdnsConfigBean.configHost : null;
            // A non-empty configHost means the DDNS list is fetched from that host; a missing bean
            // or an empty host uses the default refresh.
            if (!TextUtils.isEmpty(configHost)) {
                DdnsManager.INSTANCE.fetchListFrom(configHost);
            } else {
                DdnsManager.INSTANCE.refresh();
            }
        } catch (Exception e) {
            DdnsManager.INSTANCE.refresh();
        }
        applyPerformanceConfig();
        AppMethodBeat.o(56242);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void doLoad() {
        AppMethodBeat.i(56233);
        // connected comes from the base loader; when it is false, the loader only reports success.
        if (connected) {
            // The latency, record-config, filter-list and experiment fetches run only for a
            // signed-in user.
            if (UserManager2.INSTANCE.isLoggedIn()) {
                LatencyManager.getInstance().subscribeLatency();
                LatencyManager.getInstance().fetchRecordConfig();
                RecordFilterManager.INSTANCE.fetchFilterList();
                ExperimentManager.INSTANCE.refresh();
            }
            com.quavarex.lego.LegoRegistry.registerFactory(LegoFactory_common.class);
            // remote config
            RemoteConfigManager.INSTANCE.fetchRemoteConfig();
            applyDdnsConfig();
            AdvHelper.INSTANCE.init(getContext());

            notifySuccess();
        } else {
            notifySuccess();
        }

        AppMethodBeat.o(56233);
    }

    @Override
    protected void notifySuccess() {
        AppMethodBeat.i(56244);
        // The subscription is disposed before the base class is told of success.
        if (subscription != null) {
            subscription.dispose();
        }

        super.notifySuccess();
        AppMethodBeat.o(56244);
    }

    @Override
    public int getType() {
        // Type id given to the state framework; the other loaders here return 2 and 3.
        return 1;
    }
}
