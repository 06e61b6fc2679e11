package com.lorrenia.ktvlib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.fragment.BuildCreateFragment;
import com.lorrenia.ktvlib.fragment.KtvBgImgListFragment;
import com.lorrenia.quasato.ktv.bean.KtvBgImgBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating my party room (route ^/parties/create → BuildActivity → BuildCreateFragment): with a
 * name and a cropped cover, "create" makes the room on the backend, uploads the cover, and opens
 * the new room.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildRoomTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void createMakesTheRoomUploadsItsCoverAndOpensIt() throws Exception {
        long me = Standin.signUp("+91 90000 77777");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/create"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BuildActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(BuildActivity.class, open).setup().get();
        BuildCreateFragment build = (BuildCreateFragment) page.getSupportFragmentManager().findFragmentById(R.id.Qe);

        // the room's name comes back from the text editor, the cover from the image cropper
        build.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("result", "Midnight ghazals"));
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(cover), null, null, null, 0, 1));
        build.onActivityResult(203, Activity.RESULT_OK, cropped);
        page.findViewById(R.id.txt_right).performClick();

        Intent[] room = new Intent[1];
        Standin.await("the new room was not opened", () -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && PartyActivity.class.getName().equals(next.getComponent().getClassName())) room[0] = next;
            return room[0] != null;
        });
        RoomBean created = room[0].getParcelableExtra("ktv_room_bean");
        assertEquals("Midnight ghazals", created.name);
        assertEquals(me, created.creatorId);
        Standin.await("the cover did not reach the room", () -> !ApiServiceProvider.INSTANCE.getService()
                .getKtvRoom(created.id).blockingFirst().room.coverImage.isEmpty());
    }

    /** My room's page (^/parties/roominfo) opens its stage mode, which turns the stage on for that room. */
    @Test
    public void theOwnerTurnsTheStageModeOn() throws Exception {
        Standin.signUp("+91 90000 77778");
        com.lorrenia.quasato.ktv.bean.BaseRoomBean room = new com.lorrenia.quasato.ktv.bean.BaseRoomBean();
        room.name = "Stage night";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/roominfo?roomId=" + roomId));
        FragmentActivity info = Robolectric.buildActivity(BuildActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the room's page did not load the room", () ->
                "Stage night".contentEquals(((android.widget.TextView) info.findViewById(R.id.di)).getText()));
        info.findViewById(R.id.N9).performClick();
        KtvStageModeActivity page = Robolectric.buildActivity(KtvStageModeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        android.widget.CheckBox stage = page.findViewById(R.id.v0);
        Standin.await("the stage mode page shows no switch", () -> stage.isShown());
        stage.performClick();
        Standin.await("the room's stage mode was not turned on", () -> ApiServiceProvider.INSTANCE.getService()
                .getKtvRoomStageModeData(roomId).blockingFirst().data.isOpen);
    }

    /**
     * My room's background list (opened from its page), killed in the background and shown again
     * from its saved state, still lists the room's backgrounds for that room.
     */
    @Test
    public void theBackgroundListShownAgainAfterTheAppWasKilledKeepsItsBackgrounds() throws Exception {
        KtvBgImgBean bg = new KtvBgImgBean();
        bg.id = 7;
        bg.icon = "https://img.example/bg7.png";
        ActivityController<FragmentActivity> before = Robolectric.buildActivity(FragmentActivity.class).setup();
        before.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new KtvBgImgListFragment(42L, Collections.singletonList(bg)), "bg").commitNow();
        Bundle saved = new Bundle();
        before.saveInstanceState(saved).pause().stop();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        FragmentActivity after = Robolectric.buildActivity(FragmentActivity.class).setup(restored).get();
        KtvBgImgListFragment shown = (KtvBgImgListFragment) after.getSupportFragmentManager().findFragmentByTag("bg");
        assertEquals(42L, shown.getRoomId());
        assertEquals(1, ((RecyclerView) shown.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
