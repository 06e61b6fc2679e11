package com.lorrenia.quasato.relationship;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.flutter.ChannelCallHandler;
import com.lorrenia.quasato.lofter.PostTextTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special relationships (sm://special_relation?userId=…): the page hosts its Flutter page (the
 * FlutterBoost stand-in's container) on the "special_relation" route, for the user the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialRelationshipTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theRelationshipPageOpensItsFlutterPageForTheUser() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4446" + (7000000 + me.id);
        PostTextTest.signIn(me, "relation-pass-1"); // the link is for signed-in users
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(host, "sm://special_relation?userId=100042", null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialRelationShipActivity.class.getName(), open.getComponent().getClassName());
        SpecialRelationShipActivity page = Robolectric.buildActivity(SpecialRelationShipActivity.class, open).setup().get();
        PostTextTest.idle();
        FlutterFragment flutter = null;
        for (Fragment f : flutterPages(page)) {
            flutter = (FlutterFragment) f;
        }
        assertNotNull("no Flutter page is shown", flutter);
        assertEquals("special_relation", flutter.getContainerUrl());
        assertEquals("100042", ((Map<?, ?>) flutter.getArguments().getSerializable("params")).get("userId"));
    }

    @Test
    public void aRotatedRelationshipPageStillShowsOneFlutterPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialRelationShipActivity.class).putExtra("userId", "100042");
        ActivityController<SpecialRelationShipActivity> page = Robolectric.buildActivity(SpecialRelationShipActivity.class, open).setup();
        PostTextTest.idle();
        page.recreate();
        PostTextTest.idle();
        assertEquals(1, flutterPages(page.get()).size());
    }

    /** A Flutter page asks the native channel for the language code: it hears the app's language and country. */
    @Test
    public void theFlutterChannelAnswersTheAppsLanguageCode() {
        AppPreferences.INSTANCE.setLanguage("pt");
        AppPreferences.INSTANCE.setCountry("BR");
        Object[] answer = new Object[1];
        ChannelCallHandler.INSTANCE.onMethodCall(new MethodCall("qmLanguageCode", null), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = "error " + code; }
            @Override public void notImplemented() { answer[0] = "not implemented"; }
        });
        assertEquals("pt-BR", answer[0]);
    }

    /** The Flutter pages the page holds, in its own fragment manager or in its fragment's. */
    private static List<Fragment> flutterPages(FragmentActivity page) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlutterFragment) found.add(f);
            for (Fragment nested : f.getChildFragmentManager().getFragments()) {
                if (nested instanceof FlutterFragment) found.add(nested);
            }
        }
        return found;
    }
}
