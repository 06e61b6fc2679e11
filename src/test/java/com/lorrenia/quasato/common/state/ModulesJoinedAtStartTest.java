package com.lorrenia.quasato.common.state;

import com.lorrenia.framework.router.Router;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.quasato.QuasaToReleaseApplication;
import com.lorrenia.quasato.chatinterfacelib.IChatService;
import com.lorrenia.quasato.familyinterface.IFamilyService;
import com.lorrenia.quasato.push.database.NotificationRecord;
import com.lorrenia.quasato.uploader.v1.model.UploadJob;
import com.lorrenia.recorderinterfacelib.IRecorderService;
import com.lorrenia.zeldaplugin.core.IService;
import com.quasato.lorrenia.capturefacade.ICaptureService;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * What the application's loader (ApplicationLoader, type 0, started by QuasaToApplication) joins
 * to the running program: the modules' services, route providers and plugins (with their links),
 * the modules' databases and the response cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesJoinedAtStartTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Test
    public void theLoaderJoinsServicesRoutesDatabasesAndCache() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QuasaToReleaseApplication);

        // services that IService hands out to the other modules
        assertNotNull(IService.ServiceLocator.get(IChatService.class));
        assertNotNull(IService.ServiceLocator.get(IFamilyService.class));
        assertNotNull(IService.ServiceLocator.get(ICaptureService.class));
        assertNotNull(IService.ServiceLocator.get(IRecorderService.class));

        // the "app" route provider answers the modules' calls; the modules' links are in the route table
        assertNotNull(Router.INSTANCE.call("app", "/getUserAgent"));
        app.route.core.Router links = app.route.core.Router.INSTANCE;
        assertEquals("ChatGroupDetailActivity", links.match("sm://chat/group/detail").getComponent().getSimpleName());
        assertEquals("HistoryActivity", links.match("sm://parties/history").getComponent().getSimpleName()); // ktv plugin
        assertEquals("LiveRoomActivity", links.match("sm://playlive").getComponent().getSimpleName()); // live plugin

        // the push and uploader modules' tables are registered (the general module's as well)
        assertEquals("notification", FlowManager.getDatabaseForTable(NotificationRecord.class).getDatabaseName());
        assertEquals("uploader", FlowManager.getDatabaseForTable(UploadJob.class).getDatabaseName());

        // the response cache that the tabs' cache-first requests write to
        List<String> value = Arrays.asList("a", "b");
        CacheManager.getInstance().put("modules_joined_test", value).blockingSubscribe();
        assertEquals(value, CacheManager.getInstance().get("modules_joined_test", List.class));
    }

    @Test
    public void aCachedNullReadsAsNoCachedValue() {
        CacheManager.getInstance().put("modules_joined_null", null).blockingSubscribe();
        assertNull(CacheManager.getInstance().<List<String>>loadCache("modules_joined_null", List.class).blockingGet());
    }

    @Test
    public void registeringAServiceAgainKeepsTheJoinedOne() {
        IChatService chat = IService.ServiceLocator.get(IChatService.class);
        assertNotNull(chat);

        IService.ServiceLocator.register(IChatService.class);

        assertSame(chat, IService.ServiceLocator.get(IChatService.class));
    }
}
