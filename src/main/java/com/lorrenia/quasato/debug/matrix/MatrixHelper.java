package com.lorrenia.quasato.debug.matrix;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.smsentry.listener.MatrixListenerHub;
import com.lorrenia.quasato.activity.SplashActivity;

public class MatrixHelper {
    public static void configure(Application application) {
        AppMethodBeat.i(62123);
        MatrixTraceConfig config = new MatrixTraceConfig();
        // When tracing is off, no listener is added to the hub and no plugin is built or started.
        if (config.isTraceEnabled()) {
            MatrixListenerHub hub = MatrixListenerHub.INSTANCE;

            // The listener is added to the shared hub before the hub is given to the builder.
            hub.addListener(new MatrixListener(application));

            com.tencent.matrix.b.b_2 builder = new com.tencent.matrix.b.b_2(application);
            builder.c(hub);
            com.tencent.matrix.trace.a traceFeature = buildTracePlugin(application, config);
            builder.b(traceFeature);
            com.tencent.matrix.b.c(builder.a());

            // The plugin is started only after it has been added to the builder and the built
            // result passed on.
            traceFeature.i();

            com.tencent.matrix.f.c.c("MatrixHelper", "Matrix configurations done.");
        }
        AppMethodBeat.o(62123);
    }

    private static com.tencent.matrix.trace.a buildTracePlugin(Application application, MatrixTraceConfig config) {
        AppMethodBeat.i(62130);
        // FPS tracing is always off here, independent of any config flag.
        boolean enableFPS = false;

        // This follows isLaunchTraceEnabled. Under the shown config that is the same flag that let
        // configure get this far.
        boolean enableTrace = config.isLaunchTraceEnabled();
        boolean enableANR = config.isAnrTraceEnabled();

        com.tencent.matrix.trace.b.b.b_2 builder = new com.tencent.matrix.trace.b.b.b_2();
        builder.b(config);
        builder.e(false);
        builder.d(enableTrace);
        builder.c(enableANR);

        builder.i(enableFPS);

        builder.f(false);
        builder.g(false);

        builder.h(false);
        // The splash class name is passed by reflection of its type, so renaming SplashActivity
        // changes this value.
        builder.l(SplashActivity.class.getName());

        builder.j(false);
        builder.k(false);

        com.tencent.matrix.trace.b.b traceConfig = builder.a();
        com.tencent.matrix.trace.a traceFeature = new com.tencent.matrix.trace.a(traceConfig);
        AppMethodBeat.o(62130);
        return traceFeature;
    }
}
