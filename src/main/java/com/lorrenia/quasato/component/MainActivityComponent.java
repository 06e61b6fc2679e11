/*
 * Builds an injector from an AppComponent and copies two of its dependencies into a MainActivity.
 * A caller gets a Builder from builder(), passes the AppComponent to setAppComponent, then calls
 * build. The resulting component keeps that AppComponent and calls its getters again on each
 * injectMainActivity call. Every non-empty method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o using one shared id.
 */
package com.lorrenia.quasato.component;

import com.tencent.matrix.trace.core.AppMethodBeat;
import dagger.internal.Preconditions;
import com.lorrenia.quasato.AppComponent;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

// Injects the app-level dependencies into MainActivity.
public final class MainActivityComponent implements MainActivityInjector {
    /**
     * Set once from the Builder during construction, and never null afterwards, because build
     * refuses to construct without it.
     */
    private AppComponent appComponent;

    private MainActivityComponent(Builder builder) {
        AppMethodBeat.i(61392);
        initialize(builder);
        AppMethodBeat.o(61392);
    }

    public static MainActivityComponent.Builder builder() {
        AppMethodBeat.i(61394);
        Builder builder = new Builder();
        AppMethodBeat.o(61394);
        return builder;
    }

    private void initialize(final Builder builder) {
        AppMethodBeat.i(61398);
        this.appComponent = builder.appComponent;
        AppMethodBeat.o(61398);
    }

    /**
     * The casts need getApiClient to return a QuasatoApiClient and getCommonComponent a
     * LocalConfigManager, or a ClassCastException is thrown.
     */
    private MainActivity injectMembers(MainActivity instance) {
        AppMethodBeat.i(61405);
        // The activity package's MainActivityInjector is fully qualified because the simple name
        // already means the interface this class implements. The API client is checked and set
        // before the second getter runs, so a null config manager leaves the activity with only
        // its client set.
        com.lorrenia.quasato.activity.MainActivityInjector.injectHttpClient(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        com.lorrenia.quasato.activity.MainActivityInjector.injectAppData(instance, (LocalConfigManager) Preconditions.checkNotNull(appComponent.getCommonComponent(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61405);
        return instance;
    }

    @Override
    public void injectMainActivity(MainActivity target) {
        AppMethodBeat.i(61401);
        injectMembers(target);
        AppMethodBeat.o(61401);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            AppMethodBeat.i(61396);
            this.appComponent = Preconditions.checkNotNull(appComponent);
            AppMethodBeat.o(61396);
            return this;
        }

        public MainActivityComponent build() {
            AppMethodBeat.i(61393);
            // This catches only a Builder whose setAppComponent was never called, because that
            // setter already rejects null with a NullPointerException.
            if (appComponent == null) {
                IllegalStateException exception = new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
                // The trace exit is recorded before the throw, so this id's entry and exit stay
                // paired on the failure path.
                AppMethodBeat.o(61393);
                throw exception;
            }
            MainActivityComponent component = new MainActivityComponent(this);
            AppMethodBeat.o(61393);
            return component;
        }
    }
}
