package com.lorrenia.quasato.draft;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment;
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity;
import com.lorrenia.quasato.profile.newentrance.activity.DraftsActivity;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTask;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving the post page with text asks to save it; a saved draft is not sent and is listed on the drafts page, whose Post sends it. */
@RunWith(RobolectricTestRunner.class)
public class SaveDraftTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aPostLeftUnsentIsKeptAsADraft() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4428" + (7000000 + user.id);
        PostTextTest.signIn(user, "draft-pass-1");
        PostTextTest.bindSendService();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicassoActivity.open(host, PicassoActivity.POST_TYPE_POST, new CompositeAttachment(), null, null, false, null);
        PicassoActivity page = Robolectric.buildActivity(PicassoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.getPicassoContentPanel().appendText("Words for later");
        PostTextTest.idle();
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("leaving asks nothing", ask);
        assertTrue(click(ask.getWindow().getDecorView(), app.getString(R.string.bz6)));
        for (int i = 0; i < 100 && !page.isFinishing(); i++) PostTextTest.idle();
        assertTrue(page.isFinishing());
        assertEquals(0, backend.store().workCount(user.id));

        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class, new Intent(app, DraftsActivity.class)).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(drafts.getWindow().getDecorView(), "Words for later");
        }
        assertTrue("the drafts page does not list the draft", listed);

        // the draft's Post sends it: the server keeps the post as the user's work, and the draft is gone
        View post = withText(drafts.getWindow().getDecorView(), app.getString(R.string.app_post));
        assertTrue("the draft has no Post", post != null && post.getWidth() > 0 && post.getHeight() > 0);
        post.performClick();
        for (int i = 0; i < 200 && backend.store().workCount(user.id) == 0; i++) PostTextTest.idle();
        assertEquals(1, backend.store().workCount(user.id));
        DraftsActivity again = Robolectric.buildActivity(DraftsActivity.class, new Intent(app, DraftsActivity.class)).setup().get();
        for (int i = 0; i < 20; i++) PostTextTest.idle();
        assertFalse("the sent draft is still listed", PostTextTest.hasText(again.getWindow().getDecorView(), "Words for later"));
    }

    /** A song draft's button on the drafts page opens its edit page, whose Next publishes it with its media and drops the draft. */
    @Test
    public void aSongDraftOpenedFromTheDraftsPageIsPosted() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4429" + (7000000 + user.id);
        PostTextTest.signIn(user, "draft-pass-2");
        Application app = RuntimeEnvironment.getApplication();
        SongRecordInfo info = com.lorrenia.recorder.SongEditTest.take("record_cobalt", "s78", "Cobalt Harbor");
        SongEditActivity take = Robolectric.buildActivity(SongEditActivity.class, new Intent(app, SongEditActivity.class).putExtra("extra_capture_info", info)).setup().get();
        PostTextTest.idle();
        take.findViewById(com.lorrenia.recorder.recorderlib.R.id.ivDownLoadDraft).performClick();
        Standin.await("the take was not saved as a draft", () -> take.isFinishing());

        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class, new Intent(app, DraftsActivity.class)).setup().get();
        View title = null;
        for (int i = 0; i < 200 && title == null; i++) {
            PostTextTest.idle();
            title = withText(drafts.getWindow().getDecorView(), "Cobalt Harbor");
        }
        assertNotNull("the drafts page does not list the song draft", title);
        View row = title;
        while (row.findViewById(R.id.lx) == null) row = (View) row.getParent();
        View button = row.findViewById(R.id.lx);
        assertTrue("the song draft has no button", button.isShown() && button.getWidth() > 0);
        shadowOf(app).clearNextStartedActivities();
        button.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue("the button opened no edit page", open != null && SongEditActivity.class.getName().equals(open.getComponent().getClassName()));

        // the edit page's Next publishes the draft: the work's media is served, and the draft is gone
        SongEditActivity edit = Robolectric.buildActivity(SongEditActivity.class, open).setup().get();
        PostTextTest.idle();
        edit.findViewById(com.lorrenia.recorder.recorderlib.R.id.tvNext).performClick();
        Intent publish = null;
        for (int i = 0; i < 200 && publish == null; i++) {
            PostTextTest.idle();
            for (Intent started = shadowOf(app).getNextStartedService(); started != null && publish == null; started = shadowOf(app).getNextStartedService()) {
                if (started.getComponent() != null && BackgroundService.class.getName().equals(started.getComponent().getClassName())) publish = started;
            }
        }
        assertNotNull("Next handed nothing on to publishing", publish);
        Robolectric.buildService(BackgroundService.class, publish).create().startCommand(0, 1);
        PublishTask task = PublishTaskManager.getInstance().getTask(publish.getLongExtra("publish_id", -1));
        for (int i = 0; i < 500 && task.state != PublishState.STATE_PUBLISH_SUCCESS && task.state != PublishState.STATE_PUBLISH_FAILED; i++) PostTextTest.idle();
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, task.state);
        Store.Work work = backend.store().works().stream().filter(w -> w.ownerId == user.id).findFirst().orElse(null);
        assertNotNull("no work was created", work);
        try (InputStream in = new URL(work.item.getAsJsonObject("recording").get("media_url").getAsString()).openStream()) {
            assertTrue("the work's media is not served", in.readAllBytes().length >= 44100 * 4);
        }
        DraftsActivity again = Robolectric.buildActivity(DraftsActivity.class, new Intent(app, DraftsActivity.class)).setup().get();
        for (int i = 0; i < 20; i++) PostTextTest.idle();
        assertFalse("the posted draft is still listed", PostTextTest.hasText(again.getWindow().getDecorView(), "Cobalt Harbor"));
    }

    private static boolean click(View view, String text) {
        View found = withText(view, text);
        return found != null && found.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
