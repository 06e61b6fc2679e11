package com.lorrenia.quasato.album;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile's photo album: adding a photo (its add cell opens the photo picker, the cropper hands
 * back the cropped picture) uploads it; the server keeps it in my album and serves it back.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void anAddedPhotoIsUploadedToMyAlbum() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4448" + (7000000 + me.id);
        PostTextTest.signIn(me, "album-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openAlbumForUser(host, me.idString(), AlbumExtra.createDefault());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        album.onAddPhoto(); // what the album's add cell does
        AlbumAddActivity add = Robolectric.buildActivity(AlbumAddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        File cropped = new File(app.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] photo = Files.readAllBytes(cropped.toPath()); // the upload may clear the cropped file away
        CropImage.ActivityResult result = new CropImage.ActivityResult(Uri.fromFile(cropped), Uri.fromFile(cropped), null, null, null, 0, 1);
        shadowOf(add).callOnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        UserAlbum mine = null;
        for (int i = 0; i < 200 && (mine == null || mine.photos == null || mine.photos.isEmpty()); i++) {
            PostTextTest.idle();
            mine = ApiManager.INSTANCE.getApiService().photoUserAlbum("en", "mdpi", me.idString()).blockingFirst();
        }
        assertEquals(1, mine.photos.size());
        try (InputStream in = new URL(mine.photos.get(0).cloudUrl).openStream()) {
            assertArrayEquals("the photo is not served back", photo, in.readAllBytes());
        }
    }

    @Test
    public void theBrowserOpenedOnTheFirstPhotoCountsItAsOneOfTwo() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4448" + (7100000 + me.id);
        PostTextTest.signIn(me, "album-pass-2");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openAlbumForUser(host, me.idString(), AlbumExtra.createDefault());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserAlbum.UserAlbumPhoto first = new UserAlbum.UserAlbumPhoto(), second = new UserAlbum.UserAlbumPhoto();
        first.photoId = 1;
        second.photoId = 2;
        album.onClickPhoto(java.util.Arrays.asList(first, second), first); // what tapping the first photo cell does
        PostTextTest.idle();
        android.widget.TextView indicator = album.findViewById(com.lorrenia.quasato.general.R.id.txt_indicator);
        assertEquals("1/2", indicator.getText().toString());
    }

    @Test
    public void theAddScreenClosesAfterACropWhenOpenedWithoutAnAlbumTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openAlbumAdd(host, null);
        AlbumAddActivity add = Robolectric.buildActivity(AlbumAddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Uri cropped = Uri.fromFile(new File(app.getCacheDir(), "cropped-no-task.jpg"));
        CropImage.ActivityResult result = new CropImage.ActivityResult(cropped, cropped, null, null, null, 0, 1);
        shadowOf(add).callOnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        assertTrue("the add screen is left open and empty", add.isFinishing());
    }
}
