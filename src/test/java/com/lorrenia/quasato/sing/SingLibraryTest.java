package com.lorrenia.quasato.sing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.lofter.PostTextTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sing tab (the home screen's default tab) lists the library's songs; tapping a song opens its
 * song page, which loads the song from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SingLibraryTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theLibraryListsSongsAndASongOpensItsPage() throws Exception {
        for (int i = 1; i <= 3; i++) {
            JsonObject song = new JsonObject();
            song.addProperty("id", "s" + i);
            song.addProperty("title", "Riverlight " + i);
            song.addProperty("artist", "Anna Vale");
            song.addProperty("description", "Uploaded by Anna " + i);
            backend.store().addSong(song);
        }
        // a published recording of the third song, which the song page's chart lists with its singer
        standin.backend.Store.User singer = backend.store().createUser(false);
        singer.stageName = "Cora Lindqvist";
        JsonObject work = new JsonObject();
        standin.backend.Store.Work published = backend.store().addWork(singer.id, "recording", work);
        JsonObject recording = new JsonObject();
        recording.addProperty("id", Long.toString(published.id));
        recording.addProperty("song_id", "s3");
        recording.addProperty("media_type", "audio");
        recording.addProperty("is_public", true);
        work.addProperty("container_type", "recording");
        work.add("recording", recording);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            row = find(main.getWindow().getDecorView(), "Riverlight 3");
        }
        assertNotNull("the sing tab lists no song", row);

        View item = row;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingSongDetailActivity.class.getName(), open.getComponent().getClassName());
        SingSongDetailActivity page = Robolectric.buildActivity(SingSongDetailActivity.class, open).setup().get();
        TextView loaded = null;
        for (int i = 0; i < 100 && loaded == null; i++) {
            PostTextTest.idle();
            loaded = find(page.getWindow().getDecorView(), "Uploaded by Anna 3");
        }
        assertNotNull("the song page shows nothing of the song the server sent", loaded);
        TextView charted = null;
        for (int i = 0; i < 100 && charted == null; i++) {
            PostTextTest.idle();
            charted = find(page.getWindow().getDecorView(), "Cora Lindqvist");
        }
        assertNotNull("the song page's chart does not list the song's published recording", charted);
    }

    /** A song the server gives a line about friends who sang it shows that line in its sing-tab row. */
    @Test
    public void aSongsFriendsLineShowsInItsSingTabRow() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "f1");
        song.addProperty("title", "Moonlit Ferry");
        song.addProperty("recommend_desc", "2 friends sang this");
        backend.store().addSong(song);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            row = find(main.getWindow().getDecorView(), "Moonlit Ferry");
        }
        assertNotNull("the sing tab does not list the song", row);
        assertNotNull("the song's row hides its friends line", find(main.getWindow().getDecorView(), "2 friends sang this"));
    }

    /**
     * Songs the operator adds through the console (POST /standin/songs: name, artist and the
     * accompaniment file) are listed on the sing tab, the first one too; a song's page's sing button
     * opens the record page, which fetches the accompaniment and is ready to record.
     */
    @Test
    public void aSongAddedThroughTheConsoleIsSungFromTheSingTab() throws Exception {
        byte[] wav = new byte[44 + 32000];
        java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 32000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        JsonObject song = null;
        for (String name : new String[]{"Salt Road"}) {
            java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
            String b = "--standin-song\r\nContent-Disposition: form-data; name=";
            form.write((b + "\"name\"\r\n\r\n" + name + "\r\n" + b + "\"artist\"\r\n\r\nIris Moon\r\n" + b
                    + "\"audio\"; filename=\"" + name.toLowerCase() + ".wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
            form.write(wav);
            form.write("\r\n--standin-song--\r\n".getBytes());
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/standin/songs").openConnection();
            post.setRequestMethod("POST");
            post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
            post.setDoOutput(true);
            post.getOutputStream().write(form.toByteArray());
            JsonObject added = com.google.gson.JsonParser.parseString(new String(post.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
            song = added;
        }
        String url = song.get("instrumental").getAsString();
        assertEquals("salt_road.wav", url.substring(url.lastIndexOf('/') + 1));

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            row = find(main.getWindow().getDecorView(), "Salt Road");
        }
        assertNotNull("the sing tab does not list the console's song", row);
        View item = row;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        SingSongDetailActivity page = Robolectric.buildActivity(SingSongDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && find(page.getWindow().getDecorView(), "Iris Moon") == null; i++) PostTextTest.idle();
        assertNotNull("the song page shows nothing of the song", find(page.getWindow().getDecorView(), "Iris Moon"));

        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        // the accompaniment lasts a second (what the device's media retriever reads from the file)
        com.quasato.app.model.GetUserSongResponse files = com.quasato.app.model.GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + url + "\",\"version\":1}}");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(files.getInstrumentalPath(app)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        page.findViewById(com.horadrim.android.sargam.R.id.lk).performClick();
        Intent record = null;
        for (int i = 0; i < 100 && record == null; i++) {
            PostTextTest.idle();
            record = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("singing opened no record page", record);
        com.lorrenia.quasato.mixrecord.ui.MixRecordActivity recordPage = Robolectric.buildActivity(com.lorrenia.quasato.mixrecord.ui.MixRecordActivity.class, record).setup().get();
        com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment recorder = null;
        for (androidx.fragment.app.Fragment f : recordPage.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment) recorder = (com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment) f;
        }
        assertNotNull("the record page holds no song recorder", recorder);
        com.lorrenia.recorder.recorderlib.RecordState state = null;
        for (int i = 0; i < 200 && state != com.lorrenia.recorder.recorderlib.RecordState.READY && state != com.lorrenia.recorder.recorderlib.RecordState.ERROR; i++) {
            PostTextTest.idle();
            state = recorder.presenter().getRecorder();
        }
        assertEquals(com.lorrenia.recorder.recorderlib.RecordState.READY, state);
        assertEquals(song.get("id").getAsString(), recorder.presenter().getRecordInfo().getMediaInfo().getSongId());
    }

    /** The sing tab's "my songs" link (sm://sing_mysong) opens the page of the songs one sang, which stays open. */
    @Test
    public void theMySongsLinkOpensTheMySongsPage() {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        org.junit.Assert.assertTrue(app.route.core.Router.INSTANCE.open(application, com.lorrenia.framework.utils.DeepLinkUtils.RouteUrls.mySongsLabelUrl()));
        Intent open = shadowOf(application).getNextStartedActivity();
        SubLibraryActivity page = Robolectric.buildActivity(SubLibraryActivity.class, open).setup().get();
        org.junit.Assert.assertFalse("the my songs page closed at once", page.isFinishing());
    }

    /** The sing tab's Singers link (sm://artists) opens the singers page, which lists the library's singers. */
    @Test
    public void theSingersPageListsTheLibrarysSingers() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "t1");
        song.addProperty("title", "Harbor Lights");
        song.addProperty("artist", "Mara Quill");
        backend.store().addSong(song);
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        org.junit.Assert.assertTrue(app.route.core.Router.INSTANCE.open(application, com.lorrenia.framework.utils.DeepLinkUtils.Companion.getArtistsUrl(0)));
        com.lorrenia.quasato.sing.activity.SingersActivity page = Robolectric.buildActivity(com.lorrenia.quasato.sing.activity.SingersActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().visible().get();
        TextView singer = null;
        for (int i = 0; i < 100 && singer == null; i++) {
            PostTextTest.idle();
            singer = find(page.getWindow().getDecorView(), "Mara Quill");
        }
        assertNotNull("the singers page does not list the library's singer", singer);
    }

    /**
     * A song's Collabs tab lists its duet invites, each with its count of joins and its Join button;
     * a finger on the word "Join" opens the recorder as the joining part.
     */
    @Test
    public void theCollabsTabListsTheSongsInvites() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "s9");
        song.addProperty("title", "Two Rivers");
        backend.store().addSong(song);
        standin.backend.Store.User singer = backend.store().createUser(false);
        singer.stageName = "Ida Brook";
        JsonObject work = new JsonObject(), recording = new JsonObject();
        standin.backend.Store.Work invite = backend.store().addWork(singer.id, "recording", work);
        recording.addProperty("id", Long.toString(invite.id));
        recording.addProperty("song_id", "s9");
        recording.addProperty("media_type", "audio_collab_invite");
        work.addProperty("container_type", "recording");
        work.add("recording", recording);
        work.add("song", song);
        JsonObject joined = new JsonObject(), part = new JsonObject();
        part.addProperty("id", Long.toString(backend.store().addWork(singer.id, "recording", joined).id));
        part.addProperty("start_recording_id", Long.toString(invite.id));
        joined.add("recording", part);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingSongDetailActivity.class).putExtra("songId", "s9");
        SingSongDetailActivity page = Robolectric.buildActivity(SingSongDetailActivity.class, open).setup().visible().get();
        View tab = null;
        for (int i = 0; i < 100 && tab == null; i++) {
            PostTextTest.idle();
            tab = find(page.getWindow().getDecorView(), "Collabs");
        }
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        TextView joins = null;
        for (int i = 0; i < 100 && joins == null; i++) {
            PostTextTest.idle();
            joins = find(page.getWindow().getDecorView(), "1 joined");
        }
        assertNotNull("the Collabs tab does not list the invite", joins);
        assertNotNull(find(page.getWindow().getDecorView(), "Ida Brook"));
        View row = joins;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // a finger on the middle of the word "Join", in its row
        int[] at = new int[2], rowAt = new int[2];
        TextView join = find(row, "Join");
        join.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        // Join is a button (its frame drawn) beside the song's title, not stacked under it
        View button = (View) join.getParent();
        TextView title = find(row, "Two Rivers");
        int[] buttonAt = new int[2], titleAt = new int[2];
        button.getLocationInWindow(buttonAt);
        title.getLocationInWindow(titleAt);
        assertTrue("Join is not a button beside the song", button.getBackground() != null && buttonAt[0] >= titleAt[0] + title.getWidth()
                && buttonAt[1] < titleAt[1] + title.getHeight() && titleAt[1] < buttonAt[1] + button.getHeight());
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] - rowAt[0] + join.getWidth() / 2f, at[1] - rowAt[1] + join.getHeight() / 2f, 0));
        }
        PostTextTest.idle();
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(com.lorrenia.quasato.mixrecord.ui.MixRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("audio_collab_join", ((com.lorrenia.quasato.general.bean.SMMediaBean) record.getParcelableExtra(
                com.lorrenia.quasato.mixrecord.ui.MixRecordActivity.KEY_MEDIA_BEAN)).getMedia_type());
    }

    /** A video shot to a song's music (the music picker's id for it) and posted is listed on the song's Videos tab. */
    @Test
    public void theVideosTabListsAVideoShotToTheSong() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "s12");
        song.addProperty("title", "Paper Moon");
        song.addProperty("instrumental", backend.baseUrl() + "/standin/media/none.mp3");
        song.addProperty("lyric_url", backend.baseUrl() + "/standin/media/none.lrc");
        backend.store().addSong(song);
        String music = null;
        for (com.lorrenia.quasato.general.bean.Recordings r : com.quasato.lorrenia.capturelib.network.ApiClient.INSTANCE.getService()
                .getBgmRecording(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/sm/bgm/tab/recommend").blockingFirst().items) {
            if ("s12".equals(r.song.id)) music = r.recording.smId;
        }
        standin.backend.Store.User me = backend.store().createUser(false);
        me.phone = "+4435" + (8000000 + me.id);
        PostTextTest.signIn(me, "videos-pass-3");
        com.lorrenia.quasato.tweet.model.request.VideoReqBean video = new com.lorrenia.quasato.tweet.model.request.VideoReqBean(720, 1280, 5700L, "video/moon.mp4", "shoot", null);
        video.setBgmSMId(Long.valueOf(music));
        com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("video",
                new com.lorrenia.quasato.tweet.model.request.PostTweetReqBean("Moon dance", null, null, null, null, 1, 1, null,
                        java.util.Collections.singletonList(video), null, null)).execute();

        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingSongDetailActivity.class).putExtra("songId", "s12");
        SingSongDetailActivity page = Robolectric.buildActivity(SingSongDetailActivity.class, open).setup().visible().get();
        View tab = null;
        for (int i = 0; i < 100 && tab == null; i++) {
            PostTextTest.idle();
            tab = find(page.getWindow().getDecorView(), "Videos");
        }
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(page.getWindow().getDecorView(), "Moon dance");
        }
        assertTrue("the Videos tab does not list the video shot to the song", listed);
        // the publish sends the clip's length in ms (its draft's, as DraftPostTweetTask does); the row shows it in seconds
        assertTrue("the Videos tab does not list the clip's length", PostTextTest.hasText(page.getWindow().getDecorView(), "00:06"));
        // the cover is drawn in the row, in the 5:7 frame the code gives a 720x1280 video
        View cover = null;
        for (int i = 0; i < 100 && (cover == null || cover.getHeight() == 0); i++) {
            PostTextTest.idle();
            cover = page.findViewById(com.horadrim.android.sargam.R.id.b2r);
        }
        View row = cover;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        int[] at = new int[2], rowAt = new int[2];
        cover.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        assertTrue("the Videos tab's row shows no cover", cover.getWidth() > 0 && cover.getHeight() == cover.getWidth() * 7 / 5
                && at[0] >= rowAt[0] && at[0] + cover.getWidth() <= rowAt[0] + row.getWidth());
    }

    /** With a song page's header collapsed, the bottom sing button hides on the Collabs tab only. */
    @Test
    public void theBottomSingButtonHidesOnTheCollabsTabOnly() throws Exception {
        // the page's tabs do not wait for the song; a song of its own would change what the other cases list
        org.robolectric.android.controller.ActivityController<SingSongDetailActivity> open = Robolectric.buildActivity(SingSongDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingSongDetailActivity.class).putExtra("songId", "b1"));
        SingSongDetailActivity page = open.setup().visible().get();
        PostTextTest.idle();
        ((com.google.android.material.appbar.AppBarLayout) page.findViewById(com.horadrim.android.sargam.R.id.aw)).setExpanded(false, false);
        androidx.viewpager.widget.ViewPager pager = page.findViewById(com.horadrim.android.sargam.R.id.ef_);
        View bottomSing = page.findViewById(com.horadrim.android.sargam.R.id.ll);
        pager.setCurrentItem(2); // Collabs
        PostTextTest.idle();
        assertEquals(View.GONE, bottomSing.getVisibility());
        pager.setCurrentItem(3); // Videos
        PostTextTest.idle();
        assertEquals(View.VISIBLE, bottomSing.getVisibility());
        open.pause().stop().destroy();
    }

    /** The shown text view under view whose text starts with text. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
