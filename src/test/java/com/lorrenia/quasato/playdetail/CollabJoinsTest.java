package com.lorrenia.quasato.playdetail;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.SingLibraryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A collab invite's page of joins (opened from the work's page) lists the recordings that joined
 * that invite, and not those of another invite.
 */
@RunWith(RobolectricTestRunner.class)
public class CollabJoinsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theJoinsOfAnInviteAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        JsonObject invite = recording(backend.store().createUser(false), "audio_collab_invite", null);
        JsonObject other = recording(backend.store().createUser(false), "audio_collab_invite", null);
        Store.User joiner = backend.store().createUser(false), stranger = backend.store().createUser(false);
        joiner.stageName = "Harmonia" + joiner.id;
        stranger.stageName = "Solitaire" + stranger.id;
        recording(joiner, "audio_collab_join", invite.getAsJsonObject("recording").get("id").getAsString());
        recording(stranger, "audio_collab_join", other.getAsJsonObject("recording").get("id").getAsString());

        // the work page's "joins" hands the invite on to CollabListActivity
        CollabListActivity.Companion.start(app, new Gson().fromJson(invite, Recordings.class));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CollabListActivity.class.getName(), open.getComponent().getClassName());
        CollabListActivity page = Robolectric.buildActivity(CollabListActivity.class, open).setup().visible().get();
        View root = page.getWindow().getDecorView(), row = null;
        for (int i = 0; i < 150 && row == null; i++) {
            PostTextTest.idle();
            row = SingLibraryTest.find(root, joiner.stageName);
        }
        assertNotNull("the invite's join is not listed", row);
        assertNull(SingLibraryTest.find(root, stranger.stageName));
    }

    /** A published recording (the shape the recordings route stores); joins name the invite they answer. */
    private static JsonObject recording(Store.User owner, String mediaType, String inviteId) {
        JsonObject item = new JsonObject(), rec = new JsonObject(), song = new JsonObject();
        long id = backend.store().addWork(owner.id, "recording", item).id;
        rec.addProperty("id", Long.toString(id));
        rec.addProperty("user_id", owner.idString());
        rec.addProperty("song_id", "c1");
        rec.addProperty("media_type", mediaType);
        if (inviteId != null) rec.addProperty("start_recording_id", inviteId);
        song.addProperty("id", "c1");
        song.addProperty("title", "Two Rivers");
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", Long.toString(id));
        item.add("recording", rec);
        item.add("song", song);
        item.add("user", backend.store().userJson(owner, null));
        return item;
    }
}
