package com.lorrenia.quasato.playdetail;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A "join this collab" link (sm://joincollab?recordingId=…, as chats and pushes carry it) looks the
 * invite up (sm/detail by record_id) and hands it to the record page as the part to join; a link to
 * an invite the server doesn't know closes without recording.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCollabLinkTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theLinkOpensTheRecordPageOnTheInvite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        String invite = invite(backend.store().createUser(false));

        assertTrue(Router.INSTANCE.open(app, "sm://joincollab?recordingId=" + invite));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatJoinCollaborationActivity.class.getName(), open.getComponent().getClassName());
        ChatJoinCollaborationActivity page = Robolectric.buildActivity(ChatJoinCollaborationActivity.class, open).setup().get();
        Intent record = null;
        for (int i = 0; i < 150 && record == null; i++) {
            PostTextTest.idle();
            record = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the record page was not opened", record);
        assertEquals(MixRecordActivity.class.getName(), record.getComponent().getClassName());
        SMMediaBean part = record.getParcelableExtra("container data");
        assertTrue("not recording as the collab's joining part", part.isAudioCollabJoinMediaType());
        assertEquals(invite, part.getRecording().id);
    }

    @Test
    public void aLinkToAMissingInviteClosesWithoutRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        assertTrue(Router.INSTANCE.open(app, "sm://joincollab?recordingId=999999"));
        ChatJoinCollaborationActivity page = Robolectric.buildActivity(ChatJoinCollaborationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the page stays open", () -> page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A published audio collab invite (the shape the recordings route stores); its recording id. */
    private static String invite(Store.User owner) {
        JsonObject item = new JsonObject(), rec = new JsonObject(), song = new JsonObject();
        long id = backend.store().addWork(owner.id, "recording", item).id;
        rec.addProperty("id", Long.toString(id));
        rec.addProperty("user_id", owner.idString());
        rec.addProperty("song_id", "jc1");
        rec.addProperty("media_type", "audio_collab_invite");
        song.addProperty("id", "jc1");
        song.addProperty("title", "Harbour Lights");
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", Long.toString(id));
        item.add("recording", rec);
        item.add("song", song);
        return Long.toString(id);
    }
}
