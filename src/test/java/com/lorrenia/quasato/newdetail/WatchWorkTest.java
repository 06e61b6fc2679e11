package com.lorrenia.quasato.newdetail;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.framework.network.FileDownloadConnection;
import com.google.gson.JsonObject;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.lofter.composer.converter.RepostHelper;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.tweet.model.request.VideoReqBean;
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment;

import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.player.PlayWorkTest;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.publish.PublishRecordingTest;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watch a work: a published recording opens on its play page through sm://playrecording (as the player,
 * pushes and links open it), which shows its singer and plays it; a like and a comment made there
 * reach the server, and the comment is listed on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchWorkTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aWorkPlaysOnItsPageAndIsLikedAndCommentedOn() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4441" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-1");
        String workId = publish(user, 90_000L);
        ContentActivity page = openPage(workId);
        for (int i = 0; i < 200 && PlayerController.getCurrentItem() == null; i++) PostTextTest.idle();
        assertEquals("the work does not play", workId, PlayerController.getCurrentItem().getRecordingId());

        page.findViewById(R.id.a44).findViewById(R.id.cko).performClick();
        boolean liked = false;
        for (int i = 0; i < 200 && !liked; i++) {
            PostTextTest.idle();
            liked = QuasaToApplication.getApplicationComponent().getApiClient().getApiService().getTweetByRecordingId(workId).blockingFirst().getTweetBean().isLiked();
        }
        assertTrue("the like did not reach the server", liked);

        page.findViewById(R.id.a44).findViewById(R.id.deh).performClick();
        PostTextTest.idle();
        InputCommentFragment input = (InputCommentFragment) page.getSupportFragmentManager().findFragmentByTag(InputCommentFragment.class.getSimpleName());
        assertNotNull("no comment input", input);
        ((EditText) input.getView().findViewById(R.id.a3l)).setText("Lovely voice");
        input.getView().findViewById(R.id.b7x).performClick();
        int comments = 0;
        for (int i = 0; i < 200 && comments == 0; i++) {
            PostTextTest.idle();
            comments = QuasaToApplication.getApplicationComponent().getApiClient().getApiService().getTweetByRecordingId(workId).blockingFirst().getTweetBean().getCommentNum();
        }
        assertEquals("the comment did not reach the server", 1, comments);
        // the list is laid out at a phone's size (the page's placeholder layout leaves it no height)
        RecyclerView list = findList(page.getSupportFragmentManager().findFragmentByTag("ContentCommentFragment").getView());
        for (int i = 0; i < 50 && !PostTextTest.hasText(list, "Lovely voice"); i++) {
            PostTextTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertTrue("the play page does not list the comment", PostTextTest.hasText(list, "Lovely voice"));
    }

    /** A work may be downloaded only when it lasts a minute at most: a longer one gets no download dialog. */
    @Test
    public void onlyWorksOfAMinuteAtMostAreDownloaded() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4449" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-2");
        String longId = publish(user, 90_000L), shortId = publish(user, 45_000L);
        ContentActivity longWork = openPage(longId);
        longWork.findViewById(R.id.a44).findViewById(R.id.dei).performClick();
        PostTextTest.idle();
        assertNull("a work of 90 s offers a download", ShadowDialog.getLatestDialog());

        ContentActivity shortWork = openPage(shortId);
        shortWork.findViewById(R.id.a44).findViewById(R.id.dei).performClick();
        PostTextTest.idle();
        assertNotNull("a work of 45 s offers no download", ShadowDialog.getLatestDialog());
        assertTrue(PostTextTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.czl)));
    }

    /** A work's download (the play page's button, then the tip's "download") stores the work's file from the backend in the camera folder, with its file type. */
    @Test
    public void aDownloadedWorkIsStoredOnTheDevice() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4451" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-3");
        byte[] file = new byte[8192];
        new java.util.Random(13).nextBytes(file);
        String workId = publish(user, 45_000L, file);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the file downloader's service, in this process
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(service));
        ContentActivity page = openPage(workId);
        page.findViewById(R.id.a44).findViewById(R.id.dei).performClick();
        PostTextTest.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        String done = app.getString(R.string.a6m), failed = app.getString(R.string.a6h);
        for (int i = 0; i < 300 && !ShadowToast.showedCustomToast(done, R.id.toast_text) && !ShadowToast.showedCustomToast(failed, R.id.toast_text); i++) PostTextTest.idle();
        assertTrue("the download did not succeed", ShadowToast.showedCustomToast(done, R.id.toast_text));
        File[] camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, camera.length);
        assertArrayEquals(file, Files.readAllBytes(camera[0].toPath()));
        assertTrue("the work is saved without its file type: " + camera[0].getName(), camera[0].getName().endsWith(".mp4"));
        // the downloader fetches with the app's HTTP client, as the app's start set it up
        assertTrue(CustomComponentHolder.getImpl().createConnection("http://127.0.0.1/") instanceof FileDownloadConnection);
    }

    /**
     * A video shot to a song's music (the music picker's id for it), opened as its card does: its page
     * names the song, not "Sung by" its poster, shows its action and seek rows and counts its play; a repost's
     * page shows the video.
     */
    @Test
    public void aVideoNamesItsMusicCountsItsPlayAndShowsInARepost() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "w7");
        song.addProperty("title", "Paper Lanterns");
        song.addProperty("artist", "Noor Vale");
        song.addProperty("instrumental", backend.baseUrl() + "/standin/media/none.mp3");
        song.addProperty("lyric_url", backend.baseUrl() + "/standin/media/none.lrc");
        backend.store().addSong(song);
        String music = null;
        for (Recordings r : com.quasato.lorrenia.capturelib.network.ApiClient.INSTANCE.getService()
                .getBgmRecording(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/sm/bgm/tab/recommend").blockingFirst().items) {
            if ("w7".equals(r.song.id)) music = r.recording.smId;
        }
        Store.User user = backend.store().createUser(false);
        user.phone = "+4453" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-4");
        String media = backend.baseUrl() + "/standin/media/lanterns.mp4";
        VideoReqBean video = new VideoReqBean(720, 1280, 5000L, media, "shoot", null);
        video.setBgmSMId(Long.valueOf(music));
        ApiService api = QuasaToApplication.getApplicationComponent().getApiClient().api();
        TweetBean tweet = api.postTweet("video", new PostTweetReqBean("Lantern walk", null, null, null, null, 1, 1, null, Collections.singletonList(video), null, null)).execute().body();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5_000, 10));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentActivity.startWithTweet(host, tweet.getTweetId(), tweet, false, null);
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the video's page does not name its music", () -> PostTextTest.hasText(page.getWindow().getDecorView(), "Paper Lanterns - @Noor Vale"));
        // the picture has room, and the music line is drawn whole on the screen
        TextView musicLine = page.findViewById(R.id.w0);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("the video's page draws its video 0 px high", page.findViewById(R.id.bvv).getHeight() > 0);
        assertEquals("Paper Lanterns - @Noor Vale", musicLine.getText().toString());
        assertTrue("the video's page draws its music line out of sight", musicLine.getGlobalVisibleRect(seen) && seen.height() == musicLine.getHeight());
        // so are its action row (Like, Comments, Download, Share) and its seek row
        for (View row : new View[]{page.findViewById(R.id.kb), page.findViewById(R.id.c_y)}) {
            assertTrue("the video's page cuts off its action or seek row", row.getHeight() > 0 && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
        }
        int plays = 0;
        for (int i = 0; i < 200 && plays == 0; i++) {
            PostTextTest.idle();
            plays = api.getTweet(tweet.getTweetId()).blockingFirst().getTweetBean().getDisplayNum();
        }
        assertEquals("the video's play is not counted", 1, plays);

        TweetBean repost = RepostHelper.repostFromTweet(tweet).blockingFirst();
        com.lorrenia.quasato.detail.ContentActivity.Companion.start(host, repost.getTweetId(), repost, false, null, false);
        View reposted = Robolectric.buildActivity(com.lorrenia.quasato.detail.ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        Standin.await("the repost's page does not show the reposted video", () -> PostTextTest.hasText(reposted, "Lantern walk"));
        // the original's video frame has a size and is on the screen, with its cover drawn in it
        View frame = reposted.findViewById(R.id.bz4), cover = reposted.findViewById(R.id.aoa);
        assertTrue("the repost's page draws the video frame 0 px", frame.getWidth() > 0 && frame.getHeight() > 0);
        assertTrue("the repost's page draws the video frame out of sight", frame.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue("the repost's page draws the video's cover 0 px", cover.getWidth() > 0 && cover.getHeight() > 0);
        String counts = ((TextView) reposted.findViewById(R.id.cjc)).getText().toString();
        assertTrue("the counts run together: " + counts, counts.matches("0 comments · \\d+ reposts? · 0 likes"));
    }

    /** A reposted video tapped in a feed opens the video's page. */
    @Test
    public void aRepostedVideoOpensItsPage() {
        TweetBean repost = new com.google.gson.Gson().fromJson("{\"sm_id\":\"r1\",\"sm_type\":\"repost\",\"repost\":{\"sm_id\":\"v1\",\"sm_type\":\"video\",\"videos\":[{\"width\":720,\"height\":1280}]}}", TweetBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.diagnostics.ActivityJumpUtil.openTweetContent(host, null, new com.lorrenia.quasato.tweet.model.TweetContainerBean("r1", "repost", repost), null, null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertNotNull("the reposted video's page does not open", open);
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * A post's page shows its author as the reader knows them, whatever card it was opened from: no
     * Follow for an author she follows (as the Following feed hands the post too); and the place it was sent from.
     */
    @Test
    public void aFollowedAuthorsPostShowsNoFollowAndItsPlace() throws Exception {
        Store.User poster = backend.store().createUser(false), reader = backend.store().createUser(false);
        poster.phone = "+4455" + (7000000 + poster.id);
        reader.phone = "+4457" + (7000000 + reader.id);
        PostTextTest.signIn(poster, "watch-pass-5");
        ApiService api = QuasaToApplication.getApplicationComponent().getApiClient().api();
        TweetBean tweet = api.postTweet("text", new PostTweetReqBean("Morning by the river", null, null, "Lisbon", "en", 1, 1, null, null, null, null)).execute().body();
        backend.store().follow(reader.id, poster.id);
        PostTextTest.signIn(reader, "watch-pass-6");
        assertTrue("the Following feed hands the author as not followed", api.getTrendFeed(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/sm/feeds/following")
                .blockingFirst().getFeedList().get(0).tweetBean.getUser().isFollowed());
        // a card loaded before she followed holds the author as unfollowed: the page reads the post again
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.detail.ContentActivity.Companion.start(host, tweet.getTweetId(), tweet, false, null, false);
        com.lorrenia.quasato.detail.ContentActivity page = Robolectric.buildActivity(com.lorrenia.quasato.detail.ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        Standin.await("the post's page does not show its author", () -> PostTextTest.hasText(root, poster.stageName));
        for (int i = 0; i < 200 && page.findViewById(R.id.e21).isShown(); i++) PostTextTest.idle();
        assertFalse("the post's page offers to follow an author the reader follows", page.findViewById(R.id.e21).isShown());
        assertTrue("the post's page does not show its place", PostTextTest.hasText(root, "Lisbon"));
    }

    /** The owner deletes her work from its share panel: the page closes, and the work is gone from the server and from her profile. */
    @Test
    public void iDeleteMyOwnWork() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4459" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-7");
        String kept = publish(user, 45_000L), workId = publish(user, 45_000L);
        ContentActivity page = openPage(workId);
        shareEntry(page, "Delete").performClick();
        PostTextTest.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Standin.await("the deleted work's page stays open", () -> page.isFinishing());
        assertTrue("the deletion does not say so", ShadowToast.showedCustomToast("Deleted", R.id.toast_text));
        assertTrue("the work is still on the server", backend.store().works().stream().noneMatch(w -> Long.toString(w.id).equals(workId)));
        assertEquals("my profile does not list my works as the server has them", Collections.singletonList(kept), profileWorks(user));
    }

    /** The owner pins her older work from its share panel: her profile lists it first. */
    @Test
    public void aPinnedWorkComesFirstOnMyProfile() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4461" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-8");
        String older = publish(user, 45_000L), newer = publish(user, 45_000L);
        assertEquals(java.util.Arrays.asList(newer, older), profileWorks(user));
        shareEntry(openPage(older), "Pin").performClick();
        Standin.await("pinning does not say so", () -> ShadowToast.showedCustomToast("Pinned", R.id.toast_text));
        assertEquals("my profile does not list the pinned work first", java.util.Arrays.asList(older, newer), profileWorks(user));
    }

    /** The owner turns off her work's comments from its share panel: the page opened again offers to turn them on. */
    @Test
    public void commentsTurnedOffAreClosed() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4471" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-13");
        String workId = publish(user, 45_000L);
        shareEntry(openPage(workId), "Turn off comments").performClick();
        Standin.await("turning comments off does not say so", () -> ShadowToast.showedCustomToast("Comments turned off", R.id.toast_text));
        assertNotNull(shareEntry(openPage(workId), "Turn on comments"));
    }

    /** A work's share sheet, as its feed card's More opens it (ShareLauncher.showTweetShareDialog), offers the apps to share it to. */
    @Test
    public void aWorksShareSheetOffersTheAppsToShareTo() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4477" + (7000000 + user.id);
        PostTextTest.signIn(user, "watch-pass-16");
        String workId = publish(user, 45_000L);
        TweetBean tweet = QuasaToApplication.getApplicationComponent().getApiClient().getApiService().getTweetByRecordingId(workId).blockingFirst().getTweetBean();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        com.lorrenia.quasato.share.ShareLauncher.INSTANCE.showTweetShareDialog(host.getSupportFragmentManager(), tweet, "tab_moments", null);
        Standin.await("the share sheet offers no app", () -> {
            androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) host.getSupportFragmentManager()
                    .findFragmentByTag(com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment.class.getSimpleName());
            return sheet != null && sheet.getDialog() != null && PostTextTest.hasText(sheet.getDialog().getWindow().getDecorView(), "Facebook");
        });
    }

    /** Not interested in another's work (its share panel's entry): the work leaves my feed. */
    @Test
    public void aWorkImNotInterestedInLeavesMyFeed() throws Exception {
        Store.User singer = backend.store().createUser(false), me = backend.store().createUser(false);
        singer.phone = "+4473" + (7000000 + singer.id);
        me.phone = "+4475" + (7000000 + me.id);
        PostTextTest.signIn(singer, "watch-pass-14");
        String other = publish(singer, 45_000L), workId = publish(singer, 45_000L);
        PostTextTest.signIn(me, "watch-pass-15");
        shareEntry(openPage(workId), "Not interested").performClick();
        String said = RuntimeEnvironment.getApplication().getString(R.string.d0w);
        Standin.await("Not interested does not say so", () -> ShadowToast.showedCustomToast(said, R.id.toast_text));
        java.util.List<String> feed = new java.util.ArrayList<>();
        for (com.lorrenia.quasato.trend.bean.TrendResponseItemModel item : QuasaToApplication.getApplicationComponent().getApiClient().api()
                .getTrendFeed(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/feeds/trending").blockingFirst().getFeedList()) {
            feed.add(item.tweetBean.getTweetId());
        }
        assertTrue("my feed lists the work I am not interested in: " + feed, feed.contains(other) && !feed.contains(workId));
    }

    /** My comment on another's work, long pressed right after posting, offers Delete: it is gone from the page and the server, and the page counts it no more. */
    @Test
    public void iDeleteMyOwnComment() throws Exception {
        Store.User singer = backend.store().createUser(false), me = backend.store().createUser(false);
        singer.phone = "+4463" + (7000000 + singer.id);
        me.phone = "+4465" + (7000000 + me.id);
        PostTextTest.signIn(singer, "watch-pass-9");
        String workId = publish(singer, 45_000L);
        PostTextTest.signIn(me, "watch-pass-10");
        ContentActivity page = openPage(workId);
        page.findViewById(R.id.a44).findViewById(R.id.deh).performClick();
        PostTextTest.idle();
        InputCommentFragment input = (InputCommentFragment) page.getSupportFragmentManager().findFragmentByTag(InputCommentFragment.class.getSimpleName());
        ((EditText) input.getView().findViewById(R.id.a3l)).setText("Mine to take back");
        input.getView().findViewById(R.id.b7x).performClick();
        RecyclerView list = findList(page.getSupportFragmentManager().findFragmentByTag("ContentCommentFragment").getView());
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            row = com.lorrenia.quasato.sing.SingLibraryTest.find(list, "Mine to take back");
        }
        while (row.getParent() != list) row = (View) row.getParent();
        assertTrue(PostTextTest.hasText(page.getWindow().getDecorView(), "1 comments"));
        row.performLongClick();
        PostTextTest.idle();
        assertNotNull("a long press on my comment shows no menu", ShadowDialog.getLatestDialog());
        View delete = com.lorrenia.quasato.sing.SingLibraryTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        assertNotNull("my comment's menu offers no Delete", delete);
        while (!(delete.getParent() instanceof android.widget.ListView)) delete = (View) delete.getParent();
        android.widget.ListView menu = (android.widget.ListView) delete.getParent();
        menu.performItemClick(delete, menu.indexOfChild(delete), 0);
        int comments = 1;
        for (int i = 0; i < 200 && comments > 0; i++) {
            PostTextTest.idle();
            comments = QuasaToApplication.getApplicationComponent().getApiClient().getApiService().getTweetByRecordingId(workId).blockingFirst().getTweetBean().getCommentNum();
        }
        assertEquals("the comment is still on the server", 0, comments);
        assertFalse("the page still lists the comment", PostTextTest.hasText(list, "Mine to take back"));
        assertTrue("the page still counts the comment", PostTextTest.hasText(page.getWindow().getDecorView(), "0 comments"));
    }

    /** The play page's intimacy banner, told first of a work with no duet partner, then of a duet pair's work, shows the pair. */
    @Test
    public void theIntimacyBannerShowsForADuetPairAfterASoloWork() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.newdetail.view.DetailContentIntimacyView banner = new com.lorrenia.quasato.newdetail.view.DetailContentIntimacyView(host);
        banner.setData(com.lorrenia.framework.utils.Gsons.defaultGson().fromJson(
                "{\"sm_type\":\"record\",\"user\":{},\"record\":{}}", TweetBean.class));
        assertEquals(View.GONE, banner.getVisibility());
        banner.setData(com.lorrenia.framework.utils.Gsons.defaultGson().fromJson(
                "{\"sm_type\":\"record\",\"user\":{},\"record\":{\"user_invite\":{},\"intimacy_info\":{\"intimacy_relationship\":1}}}", TweetBean.class));
        assertEquals("the duet pair's intimacy banner stays hidden", View.VISIBLE, banner.getVisibility());
    }

    /** The entry of the share panel (opened from the page's Share) that reads so. */
    static View shareEntry(ContentActivity page, String entry) throws Exception {
        page.findViewById(R.id.a44).findViewById(R.id.del).performClick();
        RecyclerView row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            androidx.fragment.app.DialogFragment panel = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("smShare");
            if (panel != null && panel.getDialog() != null) row = panel.getDialog().findViewById(R.id.cvn);
        }
        assertNotNull("no share panel", row);
        // the panel's second row scrolls sideways to the entry
        View found = null;
        for (int i = 0; i < row.getAdapter().getItemCount() && found == null; i++) {
            row.scrollToPosition(i);
            PostTextTest.idle();
            found = com.lorrenia.quasato.sing.SingLibraryTest.find(row, entry);
        }
        assertNotNull("the share panel offers no " + entry, found);
        while (found.getParent() != row) found = (View) found.getParent();
        found = found.findViewById(R.id.avr);
        assertTrue("the share panel's " + entry + " has no size", found.isShown() && found.getWidth() > 0 && found.getHeight() > 0);
        return found;
    }

    /** The works my profile lists, in its order. */
    static java.util.List<String> profileWorks(Store.User user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.lorrenia.quasato.diagnostics.ActivityJumpUtil.openProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), user.idString());
        FragmentActivity profile = Robolectric.buildActivity(com.lorrenia.quasato.profile.ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < 200 && ids.isEmpty(); i++) {
            PostTextTest.idle();
            works(profile.getWindow().getDecorView(), ids);
        }
        return ids;
    }

    private static void works(View v, java.util.List<String> ids) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.quavarex.lego.LegoAdapter) {
            for (Object model : ((com.quavarex.lego.LegoAdapter) ((RecyclerView) v).getAdapter()).getData()) {
                if (model instanceof com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel) ids.add(((com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel) model).tweetId);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) works(((ViewGroup) v).getChildAt(i), ids);
    }

    /** Publishes a take of this length as the recorder hands it on; returns the work's id. */
    static String publish(Store.User user, long durationMs) throws Exception {
        return publish(user, durationMs, new byte[8192]);
    }

    private static String publish(Store.User user, long durationMs, byte[] file) throws Exception {
        long take = PublishRecordingTest.saveTake(user.idString(), file);
        MyRecordings row = RecordingRepository.getInstance().findRecordingById(take);
        row.setRecordingDuration(durationMs);
        RecordingRepository.getInstance().saveRecording(row);
        PublishRecordingTest.publish(take);
        String workId = RecordingRepository.getInstance().findRecordingById(take).getRecordingId();
        assertNotNull(workId);
        return workId;
    }

    /** Opens the work as sm://playrecording does (the player service bound as the OS does) and waits until it is shown. */
    static ContentActivity openPage(String workId) throws Exception {
        PlayWorkTest.bindServiceAndMakeWork("unused");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Store.Work work = backend.store().works().stream().filter(w -> Long.toString(w.id).equals(workId)).findFirst().get();
        String url = work.item.getAsJsonObject("recording").get("media_url").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90_000, 10));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(host, DeepLinkUtils.getPlayRecordingUrl(workId, null, false), null);
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            PostTextTest.idle();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", open);
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        String singer = backend.store().user(work.ownerId).stageName;
        Standin.await("the play page does not show the work's singer", () -> PostTextTest.hasText(page.getWindow().getDecorView(), singer));
        return page;
    }

    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
