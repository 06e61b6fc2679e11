package com.lorrenia.quasato.discover;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.fragment.MainFragment;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Where the app is set to show Discover in the party tab's place, that tab shows the charts the
 * server ranks: the works chart lists a published recording and the singers chart ranks its singer first.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverChartsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theDiscoverTabShowsTheCharts() throws Exception {
        Store.User singer = backend.store().createUser(false);
        singer.stageName = "Corvina" + singer.id;
        JsonObject item = new JsonObject(), recording = new JsonObject(), song = new JsonObject();
        long id = backend.store().addWork(singer.id, "recording", item).id;
        recording.addProperty("id", Long.toString(id));
        recording.addProperty("media_type", "audio");
        song.addProperty("id", "d1");
        song.addProperty("title", "Glass Orchard");
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", Long.toString(id));
        item.add("recording", recording);
        item.add("song", song);

        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("pref_int_110", 11);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible().get();
        PostTextTest.idle();
        MainFragment host = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.bzb);
        TabLayout tabs = host.requireView().findViewById(R.id.app_main_tab_layout);
        tabs.getTabAt(1).select();
        View work = null, user = null;
        for (int i = 0; i < 150 && (work == null || user == null); i++) {
            PostTextTest.idle();
            work = SingLibraryTest.find(host.getCurrentTab().requireView(), "Glass Orchard");
            user = SingLibraryTest.find(host.getCurrentTab().requireView(), "1. " + singer.stageName);
        }
        assertTrue(host.getCurrentTab() instanceof DiscoverFragment);
        assertNotNull("the works chart does not list the recording", work);
        assertNotNull("the singers chart does not list its singer", user);
    }

    /**
     * A chart page maps the server's chart through DiscoverItemMapper: a starlight or a wealth
     * chart comes out as its ranking with its users, as on the discover page, not as a stream error.
     */
    @Test
    public void theChartMapperMapsTheStarlightAndWealthCharts() throws Exception {
        for (String type : new String[]{"starlight", "wealth"}) {
            com.lorrenia.quasato.discover.bean.DiscoverBean bean = new com.google.gson.Gson().fromJson("{\"container_type\":\"" + type
                    + "_chart\",\"user_" + type + "_chart\":{\"rank_id\":\"6\",\"user_list\":[{\"id\":\"7\"}]}}", com.lorrenia.quasato.discover.bean.DiscoverBean.class);
            com.lorrenia.quasato.discover.entity.ChartEntity<?> chart = (com.lorrenia.quasato.discover.entity.ChartEntity<?>)
                    io.reactivex.Observable.just(bean).map(new com.lorrenia.quasato.discover.filter.DiscoverItemMapper()).blockingFirst();
            assertEquals(type, 1, chart.list.size());
        }
    }

    /**
     * The charts' location picker lists the server's countries once, also when it is shown again
     * after being left (its onStart loads them anew).
     */
    @Test
    public void theLocationPickerListsTheCountriesOnceWhenShownAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<LocationActivity> picker =
                Robolectric.buildActivity(LocationActivity.class).setup().visible();
        androidx.recyclerview.widget.RecyclerView list = null;
        for (int i = 0; i < 150 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            PostTextTest.idle();
            list = recycler(picker.get().getWindow().getDecorView());
        }
        assertNotNull("the picker shows no list", list);
        int shown = list.getAdapter().getItemCount();
        assertTrue("the picker lists no countries", shown > 0);
        picker.pause().stop().start().resume();
        for (int i = 0; i < 150 && list.getVisibility() != View.VISIBLE; i++) PostTextTest.idle();
        assertEquals("the countries are listed a second time", shown, list.getAdapter().getItemCount());
    }

    private static androidx.recyclerview.widget.RecyclerView recycler(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A contest the operator adds at the console (POST /standin/contests) is listed on the contest
     * page (the party tab's contest link), and its row opens the contest's own page on the server.
     */
    @Test
    public void theContestPageListsTheConsolesContestAndItsRowOpensItsPage() throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/standin/contests").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-contest");
        post.setDoOutput(true);
        String b = "--standin-contest\r\nContent-Disposition: form-data; name=";
        post.getOutputStream().write((b + "\"title\"\r\n\r\nMonsoon Duets\r\n" + b + "\"text\"\r\n\r\nSing a duet about rain.\r\n--standin-contest--\r\n").getBytes("UTF-8"));
        String url = com.google.gson.JsonParser.parseString(new String(post.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("url").getAsString();

        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(app.route.core.Router.INSTANCE.open(application, com.lorrenia.framework.utils.DeepLinkUtils.Companion.getContestsUrl("party_home", 2)));
        ContestActivity page = Robolectric.buildActivity(ContestActivity.class, org.robolectric.Shadows.shadowOf(application).getNextStartedActivity()).setup().get();
        View row = null;
        for (int i = 0; i < 150 && row == null; i++) {
            PostTextTest.idle();
            row = SingLibraryTest.find(page.getWindow().getDecorView(), "Monsoon Duets");
        }
        assertNotNull("the contest page does not list the contest", row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent open = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull("the contest's row opens nothing", open);
        assertEquals(url, open.getStringExtra("key_url"));
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(html.contains("Sing a duet about rain."));
    }
}
