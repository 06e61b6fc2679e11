package com.lorrenia.quasato.common.state;

import android.app.Application;
import android.content.Intent;

import app.route.RouteBuilder;
import app.route.core.Router;

import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.ktvlib.HistoryActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.RedirectActivity;
import com.lorrenia.quasato.activity.RouteJumpActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.profile.FollowerListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * sm:// links open their screens through the app's route table (AppUrlRouter, registered at
 * start): LinkRouter → AppRouter "/openRoute" → SchemeRouter → the native router.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutesTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    private static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLinkOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://songdetail?song_id=42", null));
        Intent intent = next(app);
        assertEquals(SingSongDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("song_id"));
        assertEquals("sm://songdetail?song_id=42", intent.getStringExtra(Router.EXTRA_ROUTE_URL));
    }

    @Test
    public void unknownLoginRequiredAndRedirectedLinks() {
        Application app = RuntimeEnvironment.getApplication();
        // a link that no route takes opens nothing
        assertFalse(LinkRouter.INSTANCE.openUrl(app, "sm://no_such_page/7", null));
        assertNull(next(app));

        // a route marked for signed-in users sends a guest to sign in first
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://followers/12", null));
        assertEquals(RouteJumpActivity.class.getName(), next(app).getComponent().getClassName());

        // the route's named group reaches the screen as an extra
        assertTrue(Router.INSTANCE.navigate(app, "sm://followers/12", null, null));
        Intent followers = next(app);
        assertEquals(FollowerListActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("12", followers.getStringExtra("request_user_id"));

        // an alias is routed again: sm://home → /index/home → the home screen
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://home", null));
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());

        // a link handled by RedirectActivity: the chart it names opens from there
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://userranking?rank_type=2", null));
        Intent redirect = next(app);
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        RedirectActivity hop = Robolectric.buildActivity(RedirectActivity.class, redirect).create().get();
        assertEquals(UserChartActivity.class.getName(), shadowOf(hop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hop.isFinishing());
    }

    @Test
    public void aPartiesLinkOpensThePartiesTabAndAPartyPageLinkItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://parties", null));
        Intent parties = next(app);
        assertEquals(MainActivity.class.getName(), parties.getComponent().getClassName());
        assertEquals("0", parties.getStringExtra("index"));
        // a page under /parties/ keeps its own route
        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://parties/history", null));
        assertEquals(HistoryActivity.class.getName(), next(app).getComponent().getClassName());
    }

    @Test
    public void aSubRoutesNamedGroupReachesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        RouteBuilder table = new RouteBuilder("^/subroutetest");
        table.getInterceptors().add(new RouteBuilder("^/user/(?<request_user_id>\\d+)", FollowerListActivity.class));
        Router.INSTANCE.register(table);
        assertTrue(Router.INSTANCE.navigate(app, "sm://subroutetest/user/12", null, null));
        assertEquals("12", next(app).getStringExtra("request_user_id"));
    }
}
