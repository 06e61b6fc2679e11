package com.lorrenia.quasato.publish;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The crop screen (party room, album and family covers): Done writes the cropped picture and hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageTest {
    @Test
    public void doneHandsBackTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as BuildAlbumFragment starts it
        CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(photo)).setAspectRatio(1, 1).setRequestedSize(640, 640);
        ClipImageActivity crop = Robolectric.buildActivity(ClipImageActivity.class,
                builder.getIntent(app, ClipImageActivity.class)).setup().get();
        for (int i = 0; i < 10; i++) { // the photo loads in the background
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        crop.findViewById(R.id.clip_image_layout).findViewById(R.id.clip_confirm).performClick();
        for (int i = 0; i < 250 && !crop.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        CropImage.ActivityResult result = shadowOf(crop).getResultIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        assertNull(result.getError());
        assertNotNull(BitmapFactory.decodeFile(result.getUri().getPath()));
    }
}
