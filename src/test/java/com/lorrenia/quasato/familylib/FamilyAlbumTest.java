package com.lorrenia.quasato.familylib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPreviewInfo;
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent.PhotoModel;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.familylib.ui.FamilyAlbumDetailFragment;
import com.lorrenia.quasato.familylib.ui.FamilyPhotoPreviewFragment;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member creates an album for their family from the album form (as the album list's "create"
 * card opens it); the new album's page opens, and photos picked there are uploaded to storage and
 * join the album.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAlbumTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aNewAlbumOpensAndTakesPickedPhotos() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 60002");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Album Family");
        String family = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyAlbumBuildAndEditActivity.Companion.open(list, null);
        FamilyAlbumBuildAndEditActivity form = Robolectric.buildActivity(FamilyAlbumBuildAndEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.f)).setText("Picnic 2026");
        ((EditText) form.findViewById(R.id.c)).setText("Summer in the park");
        form.findViewById(R.id.l0).performClick();

        ChatTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && FamilyAlbumDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        FamilyAlbumDetailActivity page = Robolectric.buildActivity(FamilyAlbumDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(page.getWindow().getDecorView(), "Picnic 2026"));

        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        Intent result = new Intent().putParcelableArrayListExtra(PhotoAlbum.EXTRA_RESULT_SELECTION, picked);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyAlbumDetailFragment) f.onActivityResult(1, Activity.RESULT_OK, result); // the picker's answer
        }
        String token = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        ChatTestSupport.waitFor(() -> ChatTestSupport.get(backend, "family/album/preview?family_id=" + family, token)
                .getAsJsonArray("items").get(0).getAsJsonObject().get("photo_amount").getAsInt() == 1);
        // the photo fills its cell of the three-column grid
        android.view.View[] seen = new android.view.View[1];
        ChatTestSupport.waitFor(() -> (seen[0] = page.findViewById(R.id.z1)) != null && seen[0].isShown());
        org.junit.Assert.assertTrue("the photo does not fill its cell", seen[0].getWidth() > 0
                && seen[0].getWidth() == ((android.view.View) seen[0].getParent()).getWidth());
    }

    /** A family's album list handed on through a bundle (as screens pass it) still holds its albums. */
    @Test
    public void anAlbumListKeepsItsAlbumsThroughABundle() throws Exception {
        FamilyAlbumPreviewInfo loaded = new com.google.gson.Gson().fromJson("{\"items\":[{\"id\":7,\"name\":\"Beach 2026\"}],"
                + "\"callback\":\"next-albums\",\"show_create_button\":true,\"album_amount\":1}", FamilyAlbumPreviewInfo.class);

        Bundle out = new Bundle();
        out.putParcelable("albums", loaded);
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FamilyAlbumPreviewInfo back = parcel.readBundle(FamilyAlbumPreviewInfo.class.getClassLoader()).getParcelable("albums");
        parcel.recycle();
        org.junit.Assert.assertNotNull("the album list comes back without albums", back.items);
        assertEquals("Beach 2026", back.items.get(0).getName());
        assertEquals("next-albums", back.callback);
    }

    /** Swiping to the preview's last photo loads the album's next page, then the page after it. */
    @Test
    public void thePreviewPagesOnThroughTheAlbum() throws Exception {
        backend.routes().get("/album-pages", c -> {
            int page = c.queryInt("page", 1);
            JsonObject photo = new JsonObject();
            photo.addProperty("id", "page" + page);
            JsonArray items = new JsonArray();
            items.add(photo);
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("callback", page < 3 ? backend.baseUrl() + "/album-pages?page=" + (page + 1) : "");
            return o;
        });
        FamilyPhotoPreviewFragment preview = openPreview(backend.baseUrl() + "/album-pages?page=1");
        ViewPager pager = preview.getView().findViewById(R.id.viewpager);
        for (int next = 1; next <= 2; next++) {
            int count = preview.getAdapter().getCount();
            pager.setCurrentItem(count - 1);
            ChatTestSupport.waitFor(() -> preview.getAdapter().getCount() == count + 1);
            assertEquals("page" + next, preview.getAdapter().getItem(count).id);
        }
    }

    /** Emptying the preview's photos after they were shown leaves the pager empty. */
    @Test
    public void aPreviewEmptiedAfterShowingPhotosShowsNone() throws Exception {
        FamilyPhotoPreviewFragment preview = openPreview(null);
        ViewPager pager = preview.getView().findViewById(R.id.viewpager);
        ChatTestSupport.waitFor(() -> pager.getChildCount() > 0);
        preview.getAdapter().setModels(null);
        pager.requestLayout();
        ChatTestSupport.waitFor(() -> !pager.isLayoutRequested());
        assertEquals(0, pager.getChildCount());
    }

    /** Opens the photo preview over two shown photos with the album's next-page cursor, as a tapped photo does. */
    private static FamilyPhotoPreviewFragment openPreview(String cursor) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PhotoModel> shown = new ArrayList<>();
        shown.add(new PhotoModel("shown1", null, null, null, null, null, false));
        shown.add(new PhotoModel("shown2", null, null, null, null, null, false));
        FamilyPhotoPreviewFragment preview = new FamilyPhotoPreviewFragment();
        preview.setModels(shown, cursor, shown.get(0), "Album");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview, "preview").commitNow();
        return preview;
    }
}
