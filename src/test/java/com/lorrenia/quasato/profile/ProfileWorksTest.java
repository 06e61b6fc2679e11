package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.picture.PictureRepository;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.profile.search.ProfileSearchActivity;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.tweet.model.request.VideoReqBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a user opens the profile page, which shows the user's name and the posts the user published. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWorksTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aProfileShowsTheUsersPosts() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4422" + (7000000 + user.id);
        PostTextTest.signIn(user, "profile-pass-1");
        PostTweetReqBean post = new PostTweetReqBean("My profile post", null, null, null, "en", 1, 1, null, null, null, null);
        assertTrue(QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text", post).execute().isSuccessful());

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, user.idString());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        boolean name = false, posted = false;
        for (int i = 0; i < 200 && !(name && posted); i++) {
            PostTextTest.idle();
            name = PostTextTest.hasText(page.getWindow().getDecorView(), user.stageName);
            posted = PostTextTest.hasText(page.getWindow().getDecorView(), "My profile post");
        }
        assertTrue("the profile does not show the user's name", name);
        assertTrue("the profile does not show the user's post", posted);
    }

    /**
     * A singer's profile, opened by another user, lists in its Videos, Posts, Photos and Collabs tabs her video,
     * her song works, her two album photos and her duet; a tapped row opens its video, photo or work.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aProfilesTabsListTheUsersVideosWorksPhotosAndDuets() throws Exception {
        Store.User singer = backend.store().createUser(false);
        singer.phone = "+4422" + (7700000 + singer.id);
        PostTextTest.signIn(singer, "profile-pass-3");
        for (String[] s : new String[][]{{"p87a", "Harbor Lights"}, {"p87b", "Twin Rivers"}}) {
            JsonObject song = new JsonObject();
            song.addProperty("id", s[0]);
            song.addProperty("title", s[1]);
            backend.store().addSong(song);
        }
        QuasatoApiClient client = QuasaToApplication.getApplicationComponent().getApiClient();
        String solo = client.createRecording(new CreateRecordingRequest(1, "p87a", 60, "audio", null, "Solo", null, null, 0, 0, 0, 0, 0, 0, null)).blockingFirst().recordWrapBean.recording.id;
        client.createRecording(new CreateRecordingRequest(1, "p87b", 60, "audio_collab_invite", null, "Duet", null, null, 0, 0, 0, 0, 0, 0, null)).blockingFirst();
        VideoReqBean video = new VideoReqBean(720, 1280, 5000L, backend.baseUrl() + "/standin/media/harbor.mp4", "shoot", null);
        client.api().postTweet("video", new PostTweetReqBean("Harbor walk", null, null, null, "en", 1, 1, null, Collections.singletonList(video), null, null)).execute();
        client.api().postTweet("text", new PostTweetReqBean("Evening notes", null, null, null, "en", 1, 1, null, null, null, null)).execute();
        uploadPhoto();
        long photo = uploadPhoto();
        Store.User viewer = backend.store().createUser(false);
        viewer.phone = "+4422" + (7800000 + viewer.id);
        PostTextTest.signIn(viewer, "profile-pass-4");
        Application app = RuntimeEnvironment.getApplication();
        ActivityJumpUtil.openProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), singer.idString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = null;
        for (int i = 0; i < 200 && (pager == null || pager.getAdapter().getCount() < 7); i++) { PostTextTest.idle(); pager = profile.findViewById(R.id.efn); }
        assertEquals("her profile does not show Videos, Posts, Photos and Collabs beside Profile, Moments and Playlists", 7, pager.getAdapter().getCount());

        View videos = openTab(pager, "VIDEOS", tab -> tab.findViewById(R.id.bdv) != null);
        ((View) videos.findViewById(R.id.bdv).getParent()).performClick();
        assertEquals("her video does not open", ContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String count = app.getResources().getQuantityString(R.plurals.o, 2, 2);
        View works = openTab(pager, "POSTS", tab -> PostTextTest.hasText(tab, count) && PostTextTest.hasText(tab, "Harbor Lights") && PostTextTest.hasText(tab, "Twin Rivers"));
        assertTrue("her posts tab does not list her song works", PostTextTest.hasText(works, "Harbor Lights"));
        // the refresh header, the count, then her works, newest first
        ((RecyclerView) works.findViewById(R.id.cfa)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("a tapped work does not play", solo, PlayerController.getCurrentItem().getRecordingId());

        View photos = openTab(pager, "PHOTOS", tab -> ((ViewGroup) tab.findViewById(R.id.cfa)).getChildCount() == 2);
        assertEquals("her photos tab does not list her two photos", 2, ((ViewGroup) photos.findViewById(R.id.cfa)).getChildCount());
        ((ViewGroup) photos.findViewById(R.id.cfa)).getChildAt(0).findViewById(R.id.b6f).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("the newest photo does not open", Long.toString(photo), open.getStringExtra("pictureId"));
        View picture = Robolectric.buildActivity(PictureDetailActivity.class, open).setup().get().getWindow().getDecorView();
        ImageView cover = picture.findViewById(R.id.cover_iv);
        for (int i = 0; i < 100 && !(PostTextTest.hasText(picture, singer.stageName) && cover.getDrawable() != null); i++) PostTextTest.idle();
        assertTrue("the photo's page does not show whose it is", PostTextTest.hasText(picture, singer.stageName));
        assertTrue("the photo's page does not show the photo and, under it, whose it is", cover.getDrawable() != null
                && cover.getGlobalVisibleRect(new android.graphics.Rect()) && picture.findViewById(R.id.dmb).getGlobalVisibleRect(new android.graphics.Rect()));

        View duets = openTab(pager, "COLLAB", tab -> PostTextTest.hasText(tab, "Twin Rivers"));
        assertTrue("her collabs tab does not list her duet", PostTextTest.hasText(duets, "Twin Rivers") && !PostTextTest.hasText(duets, "Harbor Lights"));
    }

    /** Adds a 60 x 80 photo to the signed-in user's album; its id. */
    private static long uploadPhoto() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return ApiManager.INSTANCE.getApiService().photoUpload(MultipartBody.Part.createFormData("photo", "p.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))).blockingFirst().getPhoto_id();
    }

    /**
     * Another user opens a singer's photo from her profile, likes it and comments twice (a blank comment is not
     * sent); once a second user likes it too, the reopened page reads two likes and lists both comments, and an
     * unlike leaves one.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPhotosPageTakesLikesAndComments() throws Exception {
        Store.User singer = backend.store().createUser(false), fan = backend.store().createUser(false), other = backend.store().createUser(false);
        for (Store.User u : new Store.User[]{singer, fan, other}) u.phone = "+4422" + (7900000 + u.id);
        PostTextTest.signIn(singer, "profile-pass-5");
        uploadPhoto();
        String photo = Long.toString(uploadPhoto());
        PostTextTest.signIn(fan, "profile-pass-6");
        Application app = RuntimeEnvironment.getApplication();
        ActivityJumpUtil.openProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), singer.idString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = null;
        for (int i = 0; i < 200 && (pager == null || pager.getAdapter().getCount() < 7); i++) { PostTextTest.idle(); pager = profile.findViewById(R.id.efn); }
        View photos = openTab(pager, "PHOTOS", tab -> ((ViewGroup) tab.findViewById(R.id.cfa)).getChildCount() == 2);
        ((ViewGroup) photos.findViewById(R.id.cfa)).getChildAt(0).findViewById(R.id.b6f).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        View page = Robolectric.buildActivity(PictureDetailActivity.class, open).setup().visible().get().getWindow().getDecorView();
        Standin.await("the photo's page does not offer a comment", () -> page.findViewById(R.id.caf).isShown());
        tap(page.findViewById(R.id.caa));
        for (String text : new String[]{"   ", "Lovely light", "Second look"}) {
            tap(page.findViewById(R.id.caf));
            Standin.await("a tap on comment does not open the comment bar", () -> page.findViewById(R.id.a3l).isShown());
            ((EditText) page.findViewById(R.id.a3l)).setText(text);
            ViewGroup send = page.findViewById(R.id.aa2);
            tap(send.getChildAt(send.getChildCount() - 1));
            PostTextTest.idle();
        }

        PostTextTest.signIn(other, "profile-pass-7");
        PictureRepository.likeOrUnlikePicture(photo, true).blockingFirst();
        PostTextTest.signIn(fan, "profile-pass-6");
        View again = Robolectric.buildActivity(PictureDetailActivity.class, open).setup().visible().get().getWindow().getDecorView();
        Standin.await("the reopened page does not read two likes and list both comments", () -> PostTextTest.hasText(again, "2 likes")
                && PostTextTest.hasText(again, "2 comments") && PostTextTest.hasText(again, "Lovely light") && PostTextTest.hasText(again, "Second look"));
        tap(again.findViewById(R.id.caa));
        // the count changes where the page draws it (on its main thread), and the kept likes with it
        Standin.await("an unlike does not leave one like", () -> PostTextTest.hasText(again, "1 like ") && !again.isLayoutRequested()
                && QuasaToApplication.getApplicationComponent().getApiClient().getPictureDetail(photo).blockingFirst().pictureModel.likeNum == 1);
    }

    /** The photo's owner holds a finger on a fan's comment: its menu opens, and lifting the finger opens no reply bar with it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongPressedCommentOpensItsMenuAndNoReplyBar() throws Exception {
        Store.User singer = backend.store().createUser(false), fan = backend.store().createUser(false);
        for (Store.User u : new Store.User[]{singer, fan}) u.phone = "+4422" + (7950000 + u.id);
        PostTextTest.signIn(singer, "profile-pass-8");
        String photo = Long.toString(uploadPhoto());
        PostTextTest.signIn(fan, "profile-pass-9");
        com.lorrenia.quasato.bean.RequestBean.PictureDetailRequest comment = new com.lorrenia.quasato.bean.RequestBean.PictureDetailRequest();
        comment.setImage_id(photo);
        comment.setParent_id("0");
        comment.setComment("Nice frame");
        QuasaToApplication.getApplicationComponent().getApiClient().api().postPictureComment("en", "xxhdpi", comment).blockingFirst();
        PostTextTest.signIn(singer, "profile-pass-8");
        Application app = RuntimeEnvironment.getApplication();
        PictureDetailActivity.openPicture(app, photo);
        View page = Robolectric.buildActivity(PictureDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        Standin.await("the photo's page does not list the fan's comment", () -> PostTextTest.hasText(page, "Nice frame"));
        View row = com.lorrenia.quasato.sing.SingLibraryTest.find(page, "Nice frame");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // the finger rests on the row past the long-press time, then lifts
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 4; i++) PostTextTest.idle();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        for (int i = 0; i < 5; i++) PostTextTest.idle();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("a long press on a comment does not open its menu", menu != null && menu.isShowing() && PostTextTest.hasText(menu.getWindow().getDecorView(), "Report"));
        assertTrue("lifting the finger after a long press also opens the reply bar", !page.findViewById(R.id.a3l).isShown());
    }

    /** A fan who follows a singer opens her photo: the button by her name offers a chat, and a tap opens the chat with her. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFollowedPhotoOwnersChatButtonOpensTheChat() throws Exception {
        Store.User singer = backend.store().createUser(false), fan = backend.store().createUser(false);
        for (Store.User u : new Store.User[]{singer, fan}) u.phone = "+4422" + (7970000 + u.id);
        PostTextTest.signIn(singer, "profile-pass-10");
        String photo = Long.toString(uploadPhoto());
        backend.store().follow(fan.id, singer.id);
        PostTextTest.signIn(fan, "profile-pass-11");
        Application app = RuntimeEnvironment.getApplication();
        PictureDetailActivity.openPicture(app, photo);
        View page = Robolectric.buildActivity(PictureDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        Standin.await("the photo's page does not show its owner", () -> PostTextTest.hasText(page, singer.stageName) && page.findViewById(R.id.ea4).isShown());
        tap(page.findViewById(R.id.ea4));
        Intent chat = null;
        for (int i = 0; i < 50 && chat == null; i++) { PostTextTest.idle(); chat = shadowOf(app).getNextStartedActivity(); }
        assertTrue("the chat button of a followed photo owner opens no chat", chat != null
                && com.lorrenia.chatlib.chat.ChatActivity.class.getName().equals(chat.getComponent().getClassName()));
    }

    /** A fan taps Share on a singer's photo: the share panel opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPhotosShareButtonOpensTheSharePanel() throws Exception {
        Store.User singer = backend.store().createUser(false), fan = backend.store().createUser(false);
        for (Store.User u : new Store.User[]{singer, fan}) u.phone = "+4422" + (7980000 + u.id);
        PostTextTest.signIn(singer, "profile-pass-12");
        String photo = Long.toString(uploadPhoto());
        PostTextTest.signIn(fan, "profile-pass-13");
        Application app = RuntimeEnvironment.getApplication();
        PictureDetailActivity.openPicture(app, photo);
        PictureDetailActivity activity = Robolectric.buildActivity(PictureDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View page = activity.getWindow().getDecorView();
        Standin.await("the photo's page offers no share", () -> PostTextTest.hasText(page, singer.stageName) && page.findViewById(R.id.cac).isShown());
        tap(page.findViewById(R.id.cac));
        Standin.await("a tap on share opens no share panel", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment));
    }

    /** Taps the view as a person does: it must be shown, with a size. */
    private static void tap(View v) {
        assertTrue("nothing to tap that a person sees", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** Opens the profile's tab of that key; its page once it shows what is asked (or after 10 s). */
    private static View openTab(ViewPager pager, String key, java.util.function.Predicate<View> shown) throws InterruptedException {
        ProductsPagerAdapter tabs = (ProductsPagerAdapter) pager.getAdapter();
        pager.setCurrentItem(tabs.getIndexByKey(key));
        View tab = null;
        for (int i = 0; i < 100 && (tab == null || !shown.test(tab)); i++) {
            PostTextTest.idle();
            tab = tabs.getFragment(pager.getCurrentItem()).getView();
        }
        return tab;
    }

    @Test
    public void theMomentsSearchFindsMyPost() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4422" + (7500000 + me.id);
        PostTextTest.signIn(me, "profile-pass-2");
        QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text",
                new PostTweetReqBean("Lanterns by the river", null, null, null, "en", 1, 1, null, null, null, null)).execute();
        QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text",
                new PostTweetReqBean("Rainy morning song", null, null, null, "en", 1, 1, null, null, null, null)).execute();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, me.idString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View search = null;
        for (int i = 0; i < 200 && search == null; i++) { PostTextTest.idle(); search = profile.findViewById(R.id.lf); }
        search.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        ProfileSearchActivity page = Robolectric.buildActivity(ProfileSearchActivity.class, open).setup().visible().get();
        EditText box = page.findViewById(R.id.cth);
        box.setText("lantern");
        for (int i = 0; i < 100 && !PostTextTest.hasText(page.getWindow().getDecorView(), "Lanterns by the river"); i++) PostTextTest.idle();
        View row = ((ViewGroup) page.findViewById(R.id.bff)).getChildAt(1), icon = row.findViewById(R.id.b2n);
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue("a suggestion row is too short to tap", row.getHeight() >= 48 * dp);
        assertTrue("a suggestion's text does not start right of its icon", icon.getWidth() > 0 && row.findViewById(R.id.dmb).getLeft() >= icon.getRight());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fragment result = null;
        for (int i = 0; i < 200 && (result == null || !PostTextTest.hasText(result.requireView(), "Lanterns by the river")); i++) {
            PostTextTest.idle();
            result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        }
        assertTrue("the search does not show the post", PostTextTest.hasText(result.requireView(), "Lanterns by the river"));
        assertTrue("the search shows a post without the word", !PostTextTest.hasText(result.requireView(), "Rainy morning song"));
        assertTrue("the results do not hide the suggestions behind them", result.requireView().getBackground() != null);
    }
}
