/*
 * Startup loader of type 2 that splits its work between a worker thread and the main thread.
 * doLoad submits the worker tasks to a parallel executor and posts the main-thread part, which
 * only logs and reports success, so success does not wait for the worker. On a connected device,
 * the worker part starts services, registers listeners, and schedules delayed network tests, ping
 * tests and a notification refresh.
 */
package com.lorrenia.quasato.common.state;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateLoader;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MainHandler;
import com.lorrenia.framework.utils.mainthread.ThreadExecutor;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.network.ping.PingTester;
import com.lorrenia.quasato.general.network.speedtest.CdnSpeedTester;
import com.lorrenia.quasato.guide.LoginGuide;
import com.lorrenia.quasato.push.LocalPushScheduler;
import com.lorrenia.quasato.push.NotificationScheduler;
import com.lorrenia.quasato.push.PushDeviceRegistrar;
import com.lorrenia.quasato.publish.notification.UploadNotificationManager;
import com.lorrenia.quasato.publish.upload.UploadScheduler;
import com.lorrenia.quasato.referrer.InstallReferrerHelper;
import com.lorrenia.quasato.share.ShareParamsBuilder;
import com.lorrenia.quasato.systemstate.ScreenStateObservable;
import com.lorrenia.quasato.task.trigger.TaskEventTrigger;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.util.network.NetworkTestHelper;

public class StartupTask extends StateLoader {
    private static final String TAG = StartupTask.class.getSimpleName();

    /**
     * Compares the stored app version code with the current one. On a change, it stores the new
     * code and resets both push registration states.
     */
    private void updateNetworkType() {
        AppMethodBeat.i(56214);
        int appVersionCode = DeviceInfoUtils.getAppVersionCode();
        AppPreferences prefs = AppPreferences.INSTANCE;
        if (appVersionCode != prefs.getAppVersionCode()) {
            prefs.setAppVersionCode(appVersionCode);
            PushDeviceRegistrar.resetGcmRegistrationTime();
            PushDeviceRegistrar.resetHcmState();
        }
        AppMethodBeat.o(56214);
    }


    private void scheduleDelayedTasks() {
        AppMethodBeat.i(56209);
        // Both tasks are posted to a main-looper handler, so they run on the main thread even
        // though this method is called from the worker.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            AppMethodBeat.i(56219);
            NetworkTestHelper networkTestHelper = new NetworkTestHelper();
            networkTestHelper.startTestIfEnabled();
            AppMethodBeat.o(56219);
        }, 120 * 1000);

        handler.postDelayed(() -> {
            AppMethodBeat.i(56216);
            PingTester.INSTANCE.startPingTests(false);
            AppMethodBeat.o(56216);
        }, (long) (3 + Math.random() * 5) * 1000 * 60);
        AppMethodBeat.o(56209);
    }

    private void runMainThreadTasks() {
        AppMethodBeat.i(56199);
        Logger.verboseTagged(TAG, "executeInMainThread");
        // Reports success for the whole loader, whether or not the worker tasks have run or
        // finished.
        notifySuccess();
        AppMethodBeat.o(56199);
    }

    @WorkerThread
    @SuppressLint("CheckResult")
    private void runWorkerThreadTasks() {
        AppMethodBeat.i(56204);
        // Without a connection nothing is started here, though the main-thread path still reports
        // success.
        if (connected) {
            Logger.verboseTagged(TAG, "executeInWorkerThread");
            scheduleDelayedTasks();
            ShareParamsBuilder.INSTANCE.loadShareData();
            QuasaToApplication.getComponent().getAudioPlayer().startLockScreenService();
            syncUserStatus();
            UploadNotificationManager.INSTANCE.registerListener();
            UploadScheduler.INSTANCE.scheduleAutoUpload();
            // The login refresh runs once, 5 seconds later, on the main handler.
            MainHandler.getHandler().postDelayed(NotificationScheduler.INSTANCE::onLoginRefresh, 5000);
            // Every screen-wake event from the observable triggers the scheduler's wake handling.
            ScreenStateObservable.INSTANCE.addObserver((o, arg) -> {
                AppMethodBeat.i(56221);
                NotificationScheduler.INSTANCE.onScreenWake();
                AppMethodBeat.o(56221);
            });
            TaskEventTrigger.Companion.registerEvents();
            updateNetworkType();

            InstallReferrerHelper.INSTANCE.fetchInstallReferrer();
            LocalPushScheduler.INSTANCE.start();

            LoginGuide.INSTANCE.observeLogout();
        }
        AppMethodBeat.o(56204);
    }

    private void syncUserStatus() {
        AppMethodBeat.i(56212);
        if (UserManager2.INSTANCE.isLoggedIn()) {
            // 用户登陆后自动获取CDN配置
            CdnSpeedTester.INSTANCE.fetchCdnConfigs(false);
        }
        AppMethodBeat.o(56212);
    }

    @Override
    protected void doLoad() {
        AppMethodBeat.i(56197);
        // The two lambdas are queued separately, with no ordering between them.
        ThreadExecutor.executeParallel(() -> {
            // worker
            runWorkerThreadTasks();
        });
        MainHandler.runOnUiThread(() -> {
            // main
            runMainThreadTasks();
        });
        AppMethodBeat.o(56197);
    }

    @Override
    public int getType() {
        return 2;
    }
}
