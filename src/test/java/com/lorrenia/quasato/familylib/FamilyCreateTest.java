package com.lorrenia.quasato.familylib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo;
import com.lorrenia.quasato.familyinterface.model.FamilyTagList;
import com.lorrenia.quasato.familylib.ui.FamilyBuildFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * sm://family/create opens the family form; with a name, slogan, tag and cover filled in, Create
 * uploads the cover, creates the family with the uploaded cover and opens the new family's home.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyCreateTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void createdFamilyIsMadeWithItsUploadedCoverAndShown() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 55667"); // the link asks a guest to sign in first
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/create", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(FamilyBuildActivity.class.getName(), open.getComponent().getClassName());
        FamilyBuildActivity build = Robolectric.buildActivity(FamilyBuildActivity.class, open).setup().get();
        FamilyBuildFragment form = (FamilyBuildFragment) build.getSupportFragmentManager().findFragmentById(R.id.family_build_container);
        ChatTestSupport.waitFor(() -> build.findViewById(R.id.q3).getVisibility() == android.view.View.VISIBLE);

        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        form.saveName("Evening Voices");
        form.saveSlogan("We sing after dinner");
        form.saveCover(cover.getPath());
        ArrayList<CreateFamilyInfo.FamilyTag> tags = new ArrayList<>();
        tags.add(new CreateFamilyInfo.FamilyTag(1, "Singing", null, true));
        RxEventBus.getInstance().post(new FamilyTagList(tags)); // as the tag picker hands its choice back
        ChatTestSupport.waitFor(() -> build.findViewById(R.id.txt_right).isClickable());
        build.findViewById(R.id.txt_right).performClick();

        // the new family's home opens
        ChatTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && FamilyHomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FamilyHomeActivity shown = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(shown.getWindow().getDecorView(), "Evening Voices"));
        assertTrue(build.isFinishing());

        // the family carries the cover that was uploaded
        JsonObject made = ChatTestSupport.get(backend, "family/search?text=Evening", ChatTestSupport.peer(backend).token)
                .getAsJsonArray("items").get(0).getAsJsonObject();
        try (InputStream in = new URL(made.get("cover_url").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cover.toPath()), in.readAllBytes());
        }
    }
}
