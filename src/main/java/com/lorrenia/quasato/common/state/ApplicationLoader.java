package com.lorrenia.quasato.common.state;

import android.app.Application;
import android.content.Context;

import com.quavarex.lego.LegoRegistry;
import com.quavarex.lego.factory.LegoFactory;
import com.quasato.lorrenia.capturefacade.ICaptureService;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.NetworkInitializer;
import com.lorrenia.framework.router.Router;
import com.lorrenia.recorderinterfacelib.IRecorderService;
import com.lorrenia.quasato.chatinterfacelib.IChatService;
import com.lorrenia.quasato.familyinterface.IFamilyService;
import com.lorrenia.quasato.user.UserModule;
import com.lorrenia.framework.state.StateLoader;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.common.NuxRouter;
import com.lorrenia.zeldaplugin.core.IService;
import com.lorrenia.zeldaplugin.core.PluginContext;
import com.lorrenia.zeldaplugin.core.PluginManager;

/**
 * Type 0, started synchronously by the application: joins the modules to the app. It registers the
 * route modules with Router (the "app" provider first, since the modules' route tables go through
 * it), the login and logout subscribers, the services that IService hands out, the plugins that
 * PluginManager navigates to, and the app's Lego factory.
 */
public class ApplicationLoader extends StateLoader {

    @Override
    protected void doLoad() {
        AppMethodBeat.i(56180);
        Context context = getContext();
        if (context != null) {
            PluginContext.INSTANCE.setApplication((Application) context.getApplicationContext());
            // the response cache (CacheTransformers) and the app's storage folders
            CacheManager.getInstance().init(context);
            LocalConfigManager.initStorageDirs();
            // in every process: the file downloader's own process downloads with this client too
            NetworkInitializer.initNetwork((Application) context.getApplicationContext());
        }

        Router.INSTANCE.register(new AppRouteProvider());
        Router.INSTANCE.register(new AppUrlRouter());
        Router.INSTANCE.register(new UserModule());
        NuxRouter.subscribeAll();
        NuxRouter.subscribeLogin();

        IService.ServiceLocator.register(IChatService.class);
        IService.ServiceLocator.register(IFamilyService.class);
        IService.ServiceLocator.register(ICaptureService.class);
        IService.ServiceLocator.register(IRecorderService.class);

        PluginManager.INSTANCE.loadPlugin("ktvlib");
        PluginManager.INSTANCE.loadPlugin("livelib");

        LegoRegistry.registerFactory(LegoFactory.class);
        notifySuccess();
        AppMethodBeat.o(56180);
    }

    @Override
    public int getType() {
        // QuasaToApplication starts this type right after registering it.
        return 0;
    }
}
