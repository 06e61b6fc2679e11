package com.lorrenia.quasato.newdetail;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorrenia.framework.network.FileDownloadConnection;
import com.lorrenia.quasato.QuasaToApplication;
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

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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

    /** Publishes a take of this length as the recorder hands it on; returns the work's id. */
    private static String publish(Store.User user, long durationMs) throws Exception {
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
    private static ContentActivity openPage(String workId) throws Exception {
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
        for (int i = 0; i < 200 && !PostTextTest.hasText(page.getWindow().getDecorView(), singer); i++) PostTextTest.idle();
        assertTrue("the play page does not show the work's singer", PostTextTest.hasText(page.getWindow().getDecorView(), singer));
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
