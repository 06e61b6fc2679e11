/*
 * Sets up Matrix method tracing for the application, but only when MatrixTraceConfig allows it.
 * configure adds a MatrixListener to the shared MatrixListenerHub and hands that hub to Matrix as
 * its plugin listener. It then adds the TracePlugin built by buildTracePlugin, initializes Matrix
 * and starts the plugin. When tracing is disabled, nothing is registered or created.
 */
package com.lorrenia.quasato.debug.matrix;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.smsentry.listener.MatrixListenerHub;
import com.lorrenia.quasato.activity.SplashActivity;

public class MatrixHelper {
    public static void configure(Application application) {
        AppMethodBeat.i(62123);
        MatrixTraceConfig config = new MatrixTraceConfig();
        if (config.isTraceEnabled()) {
            MatrixListenerHub hub = MatrixListenerHub.INSTANCE;

            hub.addListener(new MatrixListener(application));

            com.tencent.matrix.Matrix.Builder builder = new com.tencent.matrix.Matrix.Builder(application);
            builder.pluginListener(hub);
            com.tencent.matrix.trace.TracePlugin traceFeature = buildTracePlugin(application, config);
            builder.plugin(traceFeature);
            com.tencent.matrix.Matrix.init(builder.build());

            // The plugin is started only after Matrix.init has received the instance that contains
            // it.
            traceFeature.start();

            com.tencent.matrix.util.MatrixLog.i("MatrixHelper", "Matrix configurations done.");
        }
        AppMethodBeat.o(62123);
    }

    /**
     * Evil-method tracing follows the config's launch flag and ANR tracing follows its ANR flag,
     * while FPS, idle-handler, touch, main-thread-priority and signal ANR tracing are always off.
     * Passing config as the dynamic config lets Matrix read the evil-method threshold through
     * MatrixTraceConfig.get.
     */
    private static com.tencent.matrix.trace.TracePlugin buildTracePlugin(Application application, MatrixTraceConfig config) {
        AppMethodBeat.i(62130);
        boolean enableFPS = false;

        boolean enableTrace = config.isLaunchTraceEnabled();
        boolean enableANR = config.isAnrTraceEnabled();

        com.tencent.matrix.trace.config.TraceConfig.Builder builder = new com.tencent.matrix.trace.config.TraceConfig.Builder();
        builder.dynamicConfig(config);
        builder.isDevEnv(false);
        builder.enableEvilMethodTrace(enableTrace);
        builder.enableAnrTrace(enableANR);

        builder.enableFPS(enableFPS);

        builder.isDebug(false);
        builder.enableIdleHandlerTrace(false);

        builder.enableTouchEventTrace(false);
        // SplashActivity is the one activity named as the splash screen for launch tracing.
        builder.splashActivities(SplashActivity.class.getName());

        builder.enableMainThreadPriorityTrace(false);
        builder.enableSignalAnrTrace(false);

        com.tencent.matrix.trace.config.TraceConfig traceConfig = builder.build();
        com.tencent.matrix.trace.TracePlugin traceFeature = new com.tencent.matrix.trace.TracePlugin(traceConfig);
        AppMethodBeat.o(62130);
        return traceFeature;
    }
}
