package com.lorrenia.quasato.shadows;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.android.vending.billing.InAppBillingService;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.lorrenia.framework.utils.ProcessUtils;
import com.lorrenia.quasato.QuasaToReleaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Android creates the manifest's content providers when it starts the app, after attachBaseContext
 * and before Application.onCreate; Robolectric starts none in a test. Registered for every run in
 * robolectric.properties: the app's application class creates them there, then runs its onCreate.
 * The process is named after the package, as Android names an app's main process (the pid here is 0).
 * The app's backend is up before the app reads its setting: the stand-in on this machine, unless app.baseUrl
 * names another (a run that starts it only after the app's start would leave the app on the built-in host).
 * The Play Store's in-app billing service, which the Play billing library binds to, is the stand-in in stubs/: it
 * answers that bind (the service's action and package, resolved to its component) and no other. A bind to one of
 * the app's own services (SendService …) creates that service when first bound and answers with its binder, as
 * Android does (Robolectric's real bound services), unless a test hands its own binder to every bind.
 * The file downloader's service runs in a process of its own on a device (:filedownloader), whose copy of the
 * library's message flow the service's handler takes; here the two share one flow, so once the service connects
 * the flow goes back to the app's gate, which the service's download messages then reach.
 */
@Implements(QuasaToReleaseApplication.class)
public class ShadowQuasaToReleaseApplication extends ShadowApplication {
    @RealObject
    private QuasaToReleaseApplication app;

    @Implementation
    protected void onCreate() throws java.io.IOException {
        standin.backend.StandinBackend.startForApp();
        ReflectionHelpers.setStaticField(ProcessUtils.class, "processName", app.getPackageName());
        System.setProperty("robolectric.bindRealServices", "true");
        ComponentName billing = new ComponentName(InAppBillingService.PACKAGE, InAppBillingService.class.getName());
        setComponentNameAndServiceForBindServiceForIntent(new Intent(InAppBillingService.BIND)
                .setPackage(InAppBillingService.PACKAGE).setComponent(billing), billing, new InAppBillingService(app));
        try {
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
            shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter(InAppBillingService.BIND));
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
            @Override
            public void connected() {
                MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
            }

            @Override
            public void disconnected() {
            }
        });
        reflector(ApplicationReflector.class, app).onCreate();
    }

    @ForType(QuasaToReleaseApplication.class)
    interface ApplicationReflector {
        @Direct
        void onCreate();
    }
}
