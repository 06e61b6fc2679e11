/*
 * Application entry point that prepares process-wide services at start-up and reacts to
 * configuration, memory and activity-launch events. onCreate runs in a fixed order: key-value
 * storage, app configuration, the dependency component, a signature check, and then, only if that
 * check passes, the state framework with its four loaders. The component is kept in a static field
 * so that getComponent, getApplicationComponent, getAppContext and getContext can reach it from
 * anywhere. Before onCreate builds it, the component getters and both context getters return null.
 * Activity launches through this context post a StartActByAppContextEvent on the event bus.
 */
package com.lorrenia.quasato;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.event.UiModeWatcher;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.signature.SignatureValidator;
import com.lorrenia.framework.state.LoadCallback;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.bean.StartActByAppContextEvent;
import com.lorrenia.quasato.common.state.ApplicationLoader;
import com.lorrenia.quasato.common.state.ConfigInitTask;
import com.lorrenia.quasato.common.state.LowPriorityInitTask;
import com.lorrenia.quasato.common.state.StartupTask;
import com.lorrenia.quasato.diagnostics.StringUtils;

public class QuasaToApplication extends Application {

    /**
     * Static and assigned once by initComponent. It is shared by every caller in the process and
     * is null until that assignment.
     */
    private static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    /** The same component as getComponent(), under the name most callers use. */
    public static AppComponent getApplicationComponent() {
        return component;
    }

    /** The same context as getAppContext(). */
    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        AppMethodBeat.i(61233);

        // Returns null rather than throwing when called before initComponent, for example from
        // attachBaseContext, so callers must check for null, as onConfigurationChanged does.
        if (component != null) {
            Context appContext = component.getContext();
            AppMethodBeat.o(61233);
            return appContext;
        }
        AppMethodBeat.o(61233);
        return null;
    }

    private void initConfig() {
        AppMethodBeat.i(61226);

        AppConfig appConfig = AppConfig.INSTANCE;
        // Called before initComponent in onCreate, so the configuration is applied before the
        // component and the loaders are created.
        appConfig.configure("sargam", false, "8.1.0");
        AppMethodBeat.o(61226);
    }

    private void initComponent() {
        AppMethodBeat.i(61224);

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        // Passes the application context, not an activity context, so the module holds no
        // reference tied to a single screen's lifetime.
        builder.setAppModule(new AppModule(getApplicationContext()));
        component = builder.build();
        AppMethodBeat.o(61224);
    }

    private void initFramework() {
        AppMethodBeat.i(61230);

        // The application and then the four loaders are registered, in this order, before
        // startLoader runs.
        StateManager.getInstance().register(this);
        StateManager.getInstance().registerLoader(new ApplicationLoader());
        StateManager.getInstance().registerLoader(new LowPriorityInitTask());
        StateManager.getInstance().registerLoader(new ConfigInitTask());
        StateManager.getInstance().registerLoader(new StartupTask());
        StateManager.getInstance().startLoader(0, new LoadCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable ex) {
                AppMethodBeat.i(61203);

                // A failure goes to the crash reporter as a caught exception and a null throwable
                // is ignored. Nothing is rethrown, so start-up continues either way.
                if (ex != null) {
                    CrashReport.postCatchedException(ex);
                }
                AppMethodBeat.o(61203);
            }
        });
        AppMethodBeat.o(61230);
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppMethodBeat.i(61213);

        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached by super.attachBaseContext, so it must
        // follow that call. It runs before onCreate, so classes in secondary dex files can load
        // there.
        MultiDex.install(this);
        AppMethodBeat.o(61213);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(61216);

        super.onConfigurationChanged(newConfig);
        // Skipped before the component exists, when getAppContext would return null.
        if (getAppContext() != null) {
            SystemUtils.createDefaultLocalizedContext(getAppContext());
        }
        // Runs even when the component is missing, so UI-mode tracking still sees every
        // configuration change.
        UiModeWatcher.Companion.onConfigurationChanged(newConfig);
        AppMethodBeat.o(61216);
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(61219);

        super.onCreate();
        MMKVHelper.INSTANCE.initMMKV();
        initConfig();
        initComponent();
        // The check runs after the component is built, so getAppContext works even when it fails.
        // On failure initFramework is skipped, which leaves the state loaders unregistered and
        // never started.
        boolean valid = SignatureValidator.getInstance().isSignatureValid();
        if (!valid) {
            AppMethodBeat.o(61219);
            return;
        }
        initFramework();
        AppMethodBeat.o(61219);
    }

    @Override
    public void onLowMemory() {
        AppMethodBeat.i(61236);

        super.onLowMemory();
        // Clears in-memory caches, sticky bus events and the string cache when the system signals
        // low memory.
        CacheManager.getInstance().clear();
        RxEventBus.getInstance().clearSticky();
        StringUtils.clearCache();
        com.quavarex.anonymousproxy.a.a();
        AppMethodBeat.o(61236);
    }

    @Override
    public void startActivity(Intent intent) {
        AppMethodBeat.i(61240);

        super.startActivity(intent);
        // This single-argument overload posts the event after the launch, while the other three
        // launch methods post it before calling super.
        RxEventBus.getInstance().post(new StartActByAppContextEvent());
        AppMethodBeat.o(61240);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        AppMethodBeat.i(61242);

        RxEventBus.getInstance().post(new StartActByAppContextEvent());
        super.startActivity(intent, options);
        AppMethodBeat.o(61242);
    }

    @Override
    public void startActivities(Intent[] intents) {
        AppMethodBeat.i(61244);

        RxEventBus.getInstance().post(new StartActByAppContextEvent());
        super.startActivities(intents);
        AppMethodBeat.o(61244);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        AppMethodBeat.i(61246);

        RxEventBus.getInstance().post(new StartActByAppContextEvent());
        super.startActivities(intents, options);
        AppMethodBeat.o(61246);
    }
}
