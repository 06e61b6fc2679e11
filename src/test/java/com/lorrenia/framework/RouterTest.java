package com.lorrenia.framework;

import android.net.Uri;

import com.lorrenia.framework.router.ModuleProvider;
import com.lorrenia.framework.router.Router;
import com.lorrenia.framework.utils2.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.route.RouteParserKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The module router hands a call to the module named by the uri's host, and links' parameters are read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {

    static class Module implements ModuleProvider {
        final String name;
        int inits;
        final List<String> paths = new ArrayList<>();

        Module(String name) {
            this.name = name;
        }

        @Override
        public String getModuleName() {
            return name;
        }

        @Override
        public void init() {
            inits++;
        }

        @Override
        public Object route(Uri uri, Object... params) {
            paths.add(uri.getPath() + ":" + params.length);
            return name + uri.getPath();
        }
    }

    @Test
    public void callReachesTheRegisteredModuleOnly() {
        Module first = new Module("routertest");
        Router.INSTANCE.register(first);
        assertEquals("routertest/user/profile", Router.INSTANCE.call("routertest", "/user/profile", 7L));
        assertEquals(1, first.inits);
        assertEquals("/user/profile:1", first.paths.get(0));

        Module second = new Module("routertest");
        Router.INSTANCE.register(second);
        Router.INSTANCE.call("routertest", "again");
        assertEquals(0, second.inits);
        assertEquals(1, second.paths.size());

        assertNull(Router.INSTANCE.call("nomodule", "x"));
    }

    @Test
    public void linkParametersAreDecodedAndTheLastRepeatWins() {
        Map<String, String> params = RouteParserKt.parseParams("sm://party?room_id=12&name=a%20b&room_id=34&broken&x=1");
        assertEquals("34", params.get("room_id"));
        assertEquals("a b", params.get("name"));
        assertEquals("1", params.get("x"));
    }

    @Test
    public void aPageTitleAddedToALinkKeepsTheLinksParameters() {
        String url = UrlUtils.INSTANCE.appendParams("https://help.example/faq?from=a%26b&lang=en", "title", "Q&A help");
        Uri uri = Uri.parse(url);
        assertEquals("a&b", uri.getQueryParameter("from"));
        assertEquals("en", uri.getQueryParameter("lang"));
        assertEquals("Q&A help", uri.getQueryParameter("title"));
    }
}
