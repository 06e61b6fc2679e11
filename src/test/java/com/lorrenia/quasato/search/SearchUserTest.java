package com.lorrenia.quasato.search;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.model.SearchUsersModel;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user the server knows is found by a search from the search screen: the result page builds its
 * tabs once (no "Fragment already added") and the "all" tab lists the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aKnownUserIsFoundBySearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Store.User singer = backend.store().createUser(false);
        singer.stageName = "Melodia" + singer.id;

        // the app's own route: a search screen opened with a keyword searches it
        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE, singer.stageName);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            Fragment result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
            if (result == null || !result.isAdded()) continue;
            for (Fragment tab : result.getChildFragmentManager().getFragments()) {
                if (tab instanceof SearchAllFragment && tab.getView() != null) listed = lists(tab.getView(), singer.stageName);
            }
        }
        assertTrue("the all tab does not list the user", listed);
    }

    /** Whether a list under view holds a users row with that name. */
    private static boolean lists(View view, String name) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LegoAdapter) {
            for (Object row : ((LegoAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                if (!(row instanceof SearchUsersModel)) continue;
                for (SearchUser user : ((SearchUsersModel) row).getList()) {
                    if (name.equals(user.getStageName())) return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (lists(((ViewGroup) view).getChildAt(i), name)) return true;
            }
        }
        return false;
    }
}
