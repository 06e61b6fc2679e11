package com.lorrenia.quasato.publish;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.horadrim.android.sargam.R;

import com.google.android.material.tabs.TabLayout;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter;
import com.lorrenia.quasato.trend.subpage.billboard.BillboardPagerAdapter;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.publish.edit.EditRecordInfoActivity;
import com.lorrenia.quasato.share.ShareRecordActivity;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTask;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finished recording is published as the recorder hands it on (/recorder/startActionPublic):
 * the publish service creates the work on the backend, uploads its file through the COS
 * stand-in, and the work is then listed with its owner's works and its file served back.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRecordingTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aComposedRecordingIsCreatedUploadedAndListed() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4431" + (7000000 + user.id);
        PostTextTest.signIn(user, "publish-pass-1");
        byte[] bytes = new byte[1024 * 1024 + 77];
        new Random(3).nextBytes(bytes);
        long id = saveTake(user.idString(), bytes);
        PublishTask task = publish(id);
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, task.state);

        Store.Work work = null;
        for (Store.Work w : backend.store().works()) if (w.ownerId == user.id) work = w;
        assertNotNull("no work was created", work);
        assertEquals("recording", work.kind);
        String workId = RecordingRepository.getInstance().findRecordingById(id).getRecordingId();
        assertEquals(Long.toString(work.id), workId);
        String url = work.item.getAsJsonObject("recording").get("media_url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("the uploaded file is not served back", bytes, in.readAllBytes());
        }
    }

    /** Right after publishing, the edit page sends the description the user wrote to the work and opens the share page. */
    @Test
    public void thePublishedRecordingsDescriptionIsEdited() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4432" + (7000000 + user.id);
        PostTextTest.signIn(user, "publish-pass-2");
        long id = saveTake(user.idString(), new byte[8192]);
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, publish(id).state);
        Application app = RuntimeEnvironment.getApplication();
        PublishRecordBean bean = new PublishRecordBean(id, "", null, "", "public", "song-7", "audio");
        bean.recordingDbId = id;
        bean.recordingId = RecordingRepository.getInstance().findRecordingById(id).getRecordingId();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecorderRouter.jump2EditRecordInfoActivity(host, false, bean);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(EditRecordInfoActivity.class.getName(), open.getComponent().getClassName());
        EditRecordInfoActivity page = Robolectric.buildActivity(EditRecordInfoActivity.class, open).setup().get();
        page.getPicassoContentPanel().appendText("Sung at dawn");
        PostTextTest.idle();
        assertTrue(click(page.getWindow().getDecorView(), app.getString(R.string.clc)));
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            PostTextTest.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the share page was not opened", next);
        assertEquals(ShareRecordActivity.class.getName(), next.getComponent().getClassName());
        Store.Work work = null;
        for (Store.Work w : backend.store().works()) if (Long.toString(w.id).equals(bean.recordingId)) work = w;
        assertEquals("Sung at dawn", work.item.getAsJsonObject("recording").get("recording_desc").getAsString());
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A published recording is a card on the popular list, and on the following list of a fan of its
     * singer.
     */
    @Test
    public void aPublishedRecordingShowsInFollowingAndPopular() throws Exception {
        com.google.gson.JsonObject song = new com.google.gson.JsonObject();
        song.addProperty("id", "song-7");
        song.addProperty("title", "Harbour Lights");
        backend.store().addSong(song);
        Store.User singer = backend.store().createUser(false);
        singer.phone = "+4433" + (7000000 + singer.id);
        PostTextTest.signIn(singer, "publish-pass-3");
        long take = saveTake(singer.idString(), new byte[8192]);
        MyRecordings row = RecordingRepository.getInstance().findRecordingById(take);
        row.setRecordingType(2); // sung, audio only
        RecordingRepository.getInstance().saveRecording(row);
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, publish(take).state);
        Store.User fan = backend.store().createUser(false);
        fan.phone = "+4433" + (8000000 + fan.id);
        backend.store().follow(fan.id, singer.id);
        PostTextTest.signIn(fan, "publish-pass-4");

        com.lorrenia.quasato.activity.MainActivity main = Robolectric.buildActivity(com.lorrenia.quasato.activity.MainActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(com.horadrim.android.sargam.R.id.app_main_tab_layout))
                .getTabAt(com.lorrenia.quasato.invite.MainTabIndexKt.indexOfId(0)).select();
        androidx.viewpager.widget.ViewPager[] pager = new androidx.viewpager.widget.ViewPager[1];
        for (int i = 0; i < 200 && (pager[0] == null || pager[0].getAdapter() == null); i++) {
            PostTextTest.idle();
            pager[0] = main.findViewById(com.horadrim.android.sargam.R.id.cwx);
        }
        com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter tabs = (com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter) pager[0].getAdapter();
        // the moment tab opens on popular (its pager's smooth scroll there is run by hand)
        int popular = tabs.getTabPosition(2);
        pager[0].setCurrentItem(popular);
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            View page = tabs.getFragment(popular) == null ? null : tabs.getFragment(popular).getView();
            shown = page != null && PostTextTest.hasText(page, "Harbour Lights");
        }
        assertTrue("the recording is not on the popular list", shown);

        int following = tabs.getTabPosition(1);
        pager[0].setCurrentItem(following);
        shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            View page = tabs.getFragment(following) == null ? null : tabs.getFragment(following).getView();
            shown = page != null && PostTextTest.hasText(page, "Harbour Lights") && PostTextTest.hasText(page, singer.stageName);
        }
        assertTrue("the recording is not on the fan's following list", shown);
    }

    /**
     * Two singers' recordings, a video post, a post and a repost (a share): the moment tab's Explore lists
     * the recordings and the video post, Square the posts (the repost's inner card names the recording), Family (the viewer is in the other's family) that member's work,
     * and the billboard's Top share the reposted recording and Rising stars each singer's first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMomentTabsAndChartsListTheirItems() throws Exception {
        Store.User ana = backend.store().createUser(false), ben = backend.store().createUser(false);
        ana.phone = "+4434" + (7000000 + ana.id);
        ana.birthday = "19900101"; // an account whose age is known: the home page asks no age check
        String anaToken = backend.store().signIn(ana).token, benToken = backend.store().signIn(ben).token;
        ChatTestSupport.post(backend, "sm/publish/video", benToken, "{\"text\":\"Ben by the harbour\",\"videos\":[{\"width\":720,\"height\":1280,"
                + "\"duration\":5000,\"media_path\":\"http://127.0.0.1:1/v.mp4\",\"cover_path\":\"http://127.0.0.1:1/c.jpg\"}]}");
        String anaWork = recording(anaToken, "song-81", "Morning Tide");
        recording(benToken, "song-82", "Paper Moon");
        ChatTestSupport.post(backend, "sm/publish/text", anaToken, "{\"text\":\"Ana on the square\"}");
        ChatTestSupport.post(backend, "sm/publish/repost", benToken, "{\"text\":\"Ben passes it on\",\"sm_id\":\"" + anaWork + "\"}");
        String family = ChatTestSupport.post(backend, "family/create", benToken, "{\"title\":\"Tide Family\",\"join_type\":2}").get("family_id").getAsString();
        ChatTestSupport.get(backend, "family/join?family_id=" + family, anaToken);
        PostTextTest.signIn(ana, "publish-pass-5");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.app_main_tab_layout)).getTabAt(MainTabIndexKt.indexOfId(0)).select();
        ViewPager[] pager = new ViewPager[1];
        for (int i = 0; i < 200 && (pager[0] == null || pager[0].getAdapter() == null); i++) {
            PostTextTest.idle();
            pager[0] = main.findViewById(R.id.cwx);
        }
        TrendMainPageAdapter tabs = (TrendMainPageAdapter) pager[0].getAdapter();
        assertTrue("Explore", lists(pager[0], tabs.getTabPosition(5), () -> tabs.getFragment(tabs.getTabPosition(5)), "Morning Tide", "Paper Moon"));
        // scrolled down again each time: a refresh that lands after the first look puts the list back at its top
        boolean video = false;
        for (int i = 0; i < 150 && !video; i++) {
            androidx.recyclerview.widget.RecyclerView explore = tabs.getFragment(tabs.getTabPosition(5)).requireView().findViewById(R.id.ci4);
            explore.scrollToPosition(explore.getAdapter().getItemCount() - 1);
            PostTextTest.idle();
            video = PostTextTest.hasText(explore, "Ben by the harbour");
        }
        assertTrue("Explore's video post", video);
        // the repost's inner card shows the reposted recording
        assertTrue("Square", lists(pager[0], tabs.getTabPosition(6), () -> tabs.getFragment(tabs.getTabPosition(6)), "Ana on the square", "Ben passes it on", "Morning Tide"));
        assertTrue("Family", lists(pager[0], tabs.getTabPosition(7), () -> tabs.getFragment(tabs.getTabPosition(7)), "Paper Moon"));
        assertTrue(lists(pager[0], tabs.getTabPosition(4), () -> tabs.getFragment(tabs.getTabPosition(4))));
        ViewPager charts = tabs.getFragment(tabs.getTabPosition(4)).requireView().findViewById(R.id.jy);
        BillboardPagerAdapter chart = (BillboardPagerAdapter) charts.getAdapter();
        assertTrue("Top share", lists(charts, 1, () -> chart.getFragment(1), "Morning Tide"));
        assertFalse(PostTextTest.hasText(chart.getFragment(1).requireView(), "Paper Moon"));
        assertTrue("Rising stars", lists(charts, 2, () -> chart.getFragment(2), "Morning Tide", "Paper Moon"));
    }

    /** A link to a chart's sub tab may pick it before the charts page has drawn its pages: the pick is kept, not a crash. */
    @Test
    public void aChartsSubTabPickedBeforeThePageIsDrawnIsKept() {
        com.lorrenia.quasato.trend.tabchannel.TrendDefCategory tab = new com.lorrenia.quasato.trend.tabchannel.TrendDefCategory();
        tab.setTabs(new java.util.ArrayList<>(java.util.Arrays.asList(new com.lorrenia.quasato.trend.tabchannel.TrendDefCategory(),
                new com.lorrenia.quasato.trend.tabchannel.TrendDefCategory(), new com.lorrenia.quasato.trend.tabchannel.TrendDefCategory())));
        com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardFragment charts =
                com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardFragment.Companion.newInstance(tab);
        charts.select(2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charts).commitNow();
        assertEquals(2, ((ViewPager) charts.requireView().findViewById(R.id.jy)).getCurrentItem());
    }

    /** A moment feed whose chart comes without its chart data still lists the entries after the chart. */
    @Test
    public void aFeedKeepsTheEntriesAfterAChartWithoutData() {
        com.lorrenia.quasato.trend.bean.TrendResponseModel feed = com.lorrenia.framework.utils.Gsons.defaultGson().fromJson(
                "{\"items\":[{\"container_type\":\"recording_chart\"},{\"container_type\":\"follow_click_more\"}]}",
                com.lorrenia.quasato.trend.bean.TrendResponseModel.class);
        java.util.List<Object> listed = new com.lorrenia.quasato.trend.transform.TrendResponseTransformer(null).transform(feed).getFirst();
        assertTrue("the entry after the chart is lost", listed.stream().anyMatch(o -> o instanceof com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel));
    }

    /** Turns the pager to the page and waits until it shows each text. */
    private static boolean lists(ViewPager pager, int position, java.util.function.Supplier<androidx.fragment.app.Fragment> page, String... texts) throws Exception {
        pager.setCurrentItem(position);
        for (int i = 0; i < 150; i++) {
            PostTextTest.idle();
            View shown = page.get() == null ? null : page.get().getView();
            if (shown != null && java.util.Arrays.stream(texts).allMatch(t -> PostTextTest.hasText(shown, t))) return true;
        }
        return false;
    }

    /** A recording of a new library song, published through the recordings route as the user of token; returns its id. */
    private static String recording(String token, String songId, String title) throws Exception {
        com.google.gson.JsonObject song = new com.google.gson.JsonObject();
        song.addProperty("id", songId);
        song.addProperty("title", title);
        backend.store().addSong(song);
        return ChatTestSupport.post(backend, "recordings", token, "{\"song_id\":\"" + songId + "\",\"media_type\":\"audio\"}")
                .getAsJsonObject("record").getAsJsonObject("recording").get("id").getAsString();
    }

    /** A guest may not publish: the work is refused, the task fails and is kept to be retried as the last failed one. */
    @Test
    public void aGuestsRecordingFailsAndIsKeptForARetry() throws Exception {
        java.util.concurrent.atomic.AtomicBoolean guest = new java.util.concurrent.atomic.AtomicBoolean();
        com.lorrenia.quasato.user.UserHelper.Companion.anonymousLogin2().subscribe(r -> guest.set(true));
        for (int i = 0; i < 250 && !guest.get(); i++) PostTextTest.idle();
        int works = backend.store().works().size();
        long id = saveTake(com.lorrenia.quasato.user.UserManager2.INSTANCE.getCurrentUserId(), new byte[4096]);
        PublishTask task = publish(id);
        assertEquals(PublishState.STATE_PUBLISH_FAILED, task.state);
        assertEquals(works, backend.store().works().size());
        assertEquals(id, com.lorrenia.quasato.QuasaToApplication.getComponent().getLocalConfigManager().getLastFailedPublishId());
        assertEquals(null, RecordingRepository.getInstance().findRecordingById(id).getRecordingId());
    }

    /**
     * Once published, the take is marked published: when the moment page has dropped its finished
     * task and the publish is started again (a redelivered start), it is neither published nor
     * uploaded a second time.
     */
    @Test
    public void aPublishedRecordingIsNotPublishedAgain() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4435" + (7000000 + user.id);
        PostTextTest.signIn(user, "publish-pass-6");
        long id = saveTake(user.idString(), new byte[8192]);
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, publish(id).state);
        PublishTaskManager.getInstance().removeTask(id); // as TrendPublishBarPage.updateItemId does
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.startPublish(app, id);
        Intent again = shadowOf(app).getNextStartedService();
        while (again != null && !BackgroundService.class.getName().equals(again.getComponent().getClassName())) {
            again = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BackgroundService.class, again).create().startCommand(0, 2);
        PostTextTest.idle();
        assertEquals("the published recording is being published again", null, PublishTaskManager.getInstance().getTask(id));
        assertEquals(1, backend.store().workCount(user.id));
    }

    /** A take whose row has no sung-to-the-end flag (null) is published, and its composed file is cleaned up afterwards. */
    @Test
    public void aTakeWithoutTheSungToTheEndFlagIsPublishedAndCleanedUp() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4436" + (7000000 + user.id);
        PostTextTest.signIn(user, "publish-pass-7");
        long id = saveTake(user.idString(), new byte[8192]);
        MyRecordings row = RecordingRepository.getInstance().findRecordingById(id);
        row.setSingComplete(null);
        RecordingRepository.getInstance().saveRecording(row);
        File composed = new File(row.getRecordingPath());
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, publish(id).state);
        for (int i = 0; i < 100 && composed.exists(); i++) PostTextTest.idle();
        assertFalse("the composed file was not cleaned up", composed.exists());
    }

    /** A take as the recorder saves it once composed: the row with its composed file. */
    public static long saveTake(String userId, byte[] bytes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.lorrenia.framework.App.INSTANCE = app;
        File composed = File.createTempFile("composed", ".mp4", app.getFilesDir());
        Files.write(composed.toPath(), bytes);
        MyRecordings take = new MyRecordings();
        take.setUserId(userId);
        take.setSongId("song-7");
        take.setSongName("A song");
        take.setRecordingPath(composed.getPath());
        take.setPublish(false);
        take.setRecordingDuration(90_000L);
        take.setSingComplete(true);
        return RecordingRepository.getInstance().saveRecording(take);
    }

    /** Hands the take on as the recorder does and runs the publish service the app starts, until the task ends. */
    public static PublishTask publish(long id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecorderRouter.startActionPublic(app, id);
        Intent start = shadowOf(app).getNextStartedService();
        // services the app started before (an ads identifier lookup) come first
        while (start != null && (start.getComponent() == null || !BackgroundService.class.getName().equals(start.getComponent().getClassName()))) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the publish service was not started", start);
        Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1);
        PublishTask task = PublishTaskManager.getInstance().getTask(id);
        for (int i = 0; i < 500 && task.state != PublishState.STATE_PUBLISH_SUCCESS
                && task.state != PublishState.STATE_PUBLISH_FAILED; i++) {
            PostTextTest.idle();
        }
        return task;
    }
}
