package com.lorrenia.quasato.lofter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.general.publish.JobManager;
import com.lorrenia.quasato.general.publish.SendService;
import com.lorrenia.quasato.general.view.hashtag.TrendTextView;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment;
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the moment tab a signed-in user writes a text post and sends it: the server keeps it as the
 * user's work, the app returns to the moment tab on its following list, and the list shows the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTextTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aTextPostIsPublishedAndShownOnTheMomentTab() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.birthday = "19900101"; // an account whose age is known: the home page asks no age check
        user.phone = "+4421" + (7000000 + user.id);
        signIn(user, "post-pass-1");
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TabLayout tabs = main.findViewById(R.id.app_main_tab_layout);
        tabs.getTabAt(MainTabIndexKt.indexOfId(0)).select();
        idle();

        PicassoActivity.open(main, PicassoActivity.POST_TYPE_POST, new CompositeAttachment(), null, null, false, null);
        PicassoActivity page = Robolectric.buildActivity(PicassoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.getPicassoContentPanel().appendText("Hello from the moment");
        idle();
        assertTrue(page.getMBtnNext().isEnabled());
        page.getMBtnNext().performClick();

        Store.Work work = null;
        for (int i = 0; i < 200 && work == null; i++) {
            idle();
            for (Store.Work w : backend.store().works()) {
                if (w.ownerId == user.id) work = w;
            }
        }
        assertNotNull("the post never reached the server", work);
        assertEquals("Hello from the moment", work.item.getAsJsonObject("sm").get("text").getAsString());
        assertTrue(page.isFinishing());

        // the post page goes back to the home page, which opens the moment tab's following list
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        home.newIntent(back);
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            idle();
            shown = hasText(main.getWindow().getDecorView(), "Hello from the moment");
        }
        assertTrue("the moment feed does not show the post", shown);
    }

    /**
     * A picture post: the photos picked in the album come back to the post page (its album's
     * result handler), which shows them; Send uploads the picture and the server keeps the post
     * with it as the user's work.
     */
    @Test
    public void aPicturePostIsPublishedWithItsPicture() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.birthday = "19900101"; // an account whose age is known: the home page asks no age check
        user.phone = "+4421" + (7100000 + user.id);
        signIn(user, "post-pass-2");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle picked = new Bundle();
        // the album hands out the gallery's content URIs; the device's media store serves the photo
        Uri shared = Uri.parse("content://media/external/images/media/7001");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shared, () -> {
            try {
                return new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        picked.putParcelableArrayList(PhotoAlbum.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(shared)));
        new PicassoActivity.PickResultHandler().onEvent(home.get(), picked); // the album's answer
        PicassoActivity page = Robolectric.buildActivity(PicassoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertTrue("the post page does not allow sending the picture", page.getMBtnNext().isEnabled());
        page.getMBtnNext().performClick();

        Store.Work work = null;
        for (int i = 0; i < 300 && work == null; i++) {
            idle();
            for (Store.Work w : backend.store().works()) {
                if (w.ownerId == user.id) work = w;
            }
        }
        assertNotNull("the picture post never reached the server", work);
        assertEquals("image", work.item.getAsJsonObject("sm").get("sm_type").getAsString());
        // the app's send job ends on the main thread after the server's answer; until it has, the app takes no other post
        for (int i = 0; i < 100 && !JobManager.INSTANCE.isIdle(); i++) idle();
        assertTrue("the picture post's send job never ended", JobManager.INSTANCE.isIdle());
    }

    /**
     * A post's page: Repost opens the composer showing the original; the words typed there are sent,
     * the server keeps a repost of the original, and the repost's page shows the original.
     */
    @Test
    public void aPostIsRepostedFromItsPage() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4421" + (7200000 + user.id);
        signIn(user, "post-pass-3");
        bindSendService();
        Application app = RuntimeEnvironment.getApplication();
        TweetBean original = QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text",
                new PostTweetReqBean("Sunrise over the bay", null, null, null, "en", 1, 1, null, null, null, null)).execute().body();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentActivity.Companion.start(host, original.getTweetId(), original, false, null, false);
        ContentActivity postPage = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        postPage.findViewById(R.id.bxj).performClick();
        View repost = null;
        for (int i = 0; i < 100 && repost == null; i++) {
            idle();
            DialogFragment sheet = (DialogFragment) postPage.getSupportFragmentManager().findFragmentByTag("detail");
            repost = sheet == null || sheet.getDialog() == null ? null : withText(sheet.getDialog().getWindow().getDecorView(), app.getString(R.string.cib));
        }
        assertNotNull("the post page's share sheet offers no Repost", repost);
        ((View) repost.getParent()).findViewById(R.id.avr).performClick(); // the icon above the "Repost" label
        PicassoActivity composer = Robolectric.buildActivity(PicassoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertTrue("the composer does not show the original", hasText(composer.getWindow().getDecorView(), "Sunrise over the bay"));
        ((EditText) composer.findViewById(R.id.egz)).setText("Look at this");
        idle();
        composer.getMBtnNext().performClick();

        JsonObject sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            idle();
            for (Store.Work w : backend.store().works()) {
                if (w.ownerId == user.id && w.id != Long.parseLong(original.getTweetId())) sent = w.item.getAsJsonObject("sm");
            }
        }
        assertNotNull("the repost never reached the server", sent);
        assertEquals("repost", sent.get("sm_type").getAsString());
        assertEquals("Look at this", sent.get("text").getAsString());
        assertEquals(original.getTweetId(), sent.getAsJsonObject("repost").get("sm_id").getAsString());

        ContentActivity.Companion.startWithContainer(host, sent.get("sm_id").getAsString(), null, false, null, false);
        View page = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 200 && !hasText(page, "Sunrise over the bay"); i++) idle();
        assertTrue("the repost's page does not show the original", hasText(page, "Sunrise over the bay"));
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The post page hands its job to SendService through a bound connection, in this process (as Android binds it). */
    public static void bindSendService() {
        Application app = RuntimeEnvironment.getApplication();
        SendService service = Robolectric.buildService(SendService.class).create().get();
        Intent bind = new Intent(app, SendService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SendService.class), service.onBind(bind));
    }

    /** Signs the user in through the app's login call (its result comes on the main thread). */
    public static void signIn(Store.User user, String password) throws InterruptedException {
        user.password = password;
        AtomicBoolean done = new AtomicBoolean();
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, password, null))
                .subscribe(r -> done.set(true));
        for (int i = 0; i < 250 && !done.get(); i++) idle();
        assertTrue("sign-in failed", done.get());
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        // feed cards draw their text from a prepared Layout
        if (view instanceof TrendTextView && view.isShown()) {
            Layout layout = ReflectionHelpers.getField(view, "layout");
            if (layout != null && layout.getText().toString().contains(text)) return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
