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
        for (int i = 0; i < 30 && (work == null || user == null); i++) {
            PostTextTest.idle();
            work = SingLibraryTest.find(host.getCurrentTab().requireView(), "Glass Orchard");
            user = SingLibraryTest.find(host.getCurrentTab().requireView(), "1. " + singer.stageName);
        }
        assertTrue(host.getCurrentTab() instanceof DiscoverFragment);
        assertNotNull("the works chart does not list the recording", work);
        assertNotNull("the singers chart does not list its singer", user);
    }
}
