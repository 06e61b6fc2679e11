package com.lorrenia.quasato.uploader;

import com.lorrenia.quasato.uploader.task.UploadManager;
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo;
import com.lorrenia.quasato.uploader.task.core.UploadCallback;
import com.lorrenia.quasato.uploader.v2.model.FileInfo;
import com.lorrenia.quasato.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Uploading a file (as publishing, reports and families do): UploadManager asks the backend for a
 * COS credential and an object path, the COS stand-in sends the file in 1 MiB parts to the
 * stand-in backend, and the file is served back at the job's access url.
 */
@RunWith(RobolectricTestRunner.class)
public class CosUploadTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Before
    public void setUp() throws Exception {
        // App.INSTANCE is taken once per class loader: in a run of many tests it may name an earlier test's app
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();
        com.lorrenia.quasato.uploader.db.DatabaseInitializer.initialize(); // the start joins it (start5)
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserHelper.Companion.anonymousLogin2().blockingFirst();
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    /** Uploads on a worker thread (as the app must); answers "ok URL" or "failed CODE MESSAGE". */
    private static String upload(File file) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> outcome = new AtomicReference<>();
        Thread worker = new Thread(() -> UploadManager.INSTANCE.uploadFile(
                new FileInfo(null, "recording", "audio/mp4", file.getPath(), 1, null), new UploadCallback() {
                    @Override public void onProgress(long jobId, long uploaded, long total) { }
                    @Override public void onFail(long jobId, int code, String message, ExtraUploadInfo info) {
                        outcome.set("failed " + code + " " + message);
                        done.countDown();
                    }
                    @Override public void onSuccess(long jobId, ExtraUploadInfo info) {
                        outcome.set("ok " + UploadManager.INSTANCE.getAccessUrl(jobId));
                        done.countDown();
                    }
                }));
        worker.start();
        worker.join(10_000);
        assertTrue("no answer from the upload", done.await(20, TimeUnit.SECONDS));
        return outcome.get();
    }

    @Test
    public void aFileGoesUpInPartsAndIsServedBack() throws Exception {
        byte[] bytes = new byte[2 * 1024 * 1024 + 300]; // three parts
        new Random(5).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.m4a");
        Files.write(file.toPath(), bytes);

        String outcome = upload(file);
        assertTrue(outcome, outcome.startsWith("ok ") && outcome.contains("/standin/media/"));
        String url = outcome.substring(3);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** Another account signed in on the same phone uploads with a credential fetched for it. */
    @Test
    public void aNewAccountUploadsWithItsOwnCredential() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.m4a");
        Files.write(file.toPath(), new byte[4096]);
        assertTrue(upload(file).startsWith("ok "));
        String first = com.lorrenia.quasato.uploader.cos.CredentialStore.INSTANCE.getCachedCredentialJson();

        UserHelper.Companion.anonymousLogin2().blockingFirst();
        assertTrue(upload(file).startsWith("ok "));
        assertNotEquals(first, com.lorrenia.quasato.uploader.cos.CredentialStore.INSTANCE.getCachedCredentialJson());
    }

    @Test
    public void aFileThatIsGoneFailsTheJob() throws Exception {
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.m4a");
        String outcome = upload(gone);
        assertTrue(outcome, outcome.startsWith("failed 90000 "));
    }
}
