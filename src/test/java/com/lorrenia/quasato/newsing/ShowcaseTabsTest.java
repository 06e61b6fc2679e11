package com.lorrenia.quasato.newsing;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.contentclassify.TopicPageTest;
import com.lorrenia.quasato.trend.bean.TweetUserViewModel;
import com.lorrenia.quasato.newsing.adapter.HomeTalentPageAdapter;
import com.lorrenia.quasato.newsing.fragment.HomeCelebrityFragment;
import com.lorrenia.quasato.newsing.fragment.HomeTalentBillboardFragment;
import com.lorrenia.quasato.newsing.fragment.HomeTalentFragment;
import com.lorrenia.quasato.newsing.fragment.HomeTalentStarFragment;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The sing tab's showcases: once a red-verified singer has published, its "Celebrity" tab shows that
 * singer's duet and no other; once a blue-verified one has, its "Talent" tab lists that singer alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTabsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theCelebrityTabShowsTheVerifiedSingersPosts() throws Exception {
        Store.User star = backend.store().createUser(false);
        star.verifiedType = 2;
        long starPost = invite(star);
        invite(backend.store().createUser(false));

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView(), tab = null;
        for (int i = 0; i < 200 && tab == null; i++) {
            PostTextTest.idle();
            tab = SingLibraryTest.find(root, "Celebrity");
        }
        assertNotNull("the sing tab has no celebrity tab", tab);
        ((View) tab.getParent()).performClick();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 150 && shown.isEmpty(); i++) {
            PostTextTest.idle();
            HomeCelebrityFragment page = find(main.getSupportFragmentManager(), HomeCelebrityFragment.class);
            View list = page == null || page.getView() == null ? null : page.getView().findViewById(com.horadrim.android.sargam.R.id.cf5);
            for (Object row : list == null ? new ArrayList<>() : ((LegoAdapter) ((RecyclerView) list).getAdapter()).getData()) {
                if (row instanceof TrendBaseTweetViewModel) shown.add(((TrendBaseTweetViewModel) row).tweetId);
            }
        }
        assertEquals(java.util.Collections.singletonList(Long.toString(starPost)), shown);
    }

    /** A celebrity review card reused for a review with no text shows no text, not the earlier review's. */
    @Test
    public void aReviewCardWithoutTextShowsNoneOfTheEarlierReview() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.newsing.component.CelebrityReviewVideoComponent cards = new com.lorrenia.quasato.newsing.component.CelebrityReviewVideoComponent(null);
        com.lorrenia.quasato.newsing.component.CelebrityReviewVideoComponent.ViewHolder card = cards.createViewHolder(new android.widget.FrameLayout(host));
        com.lorrenia.quasato.general.bean.tweet.TweetBean tweet = com.lorrenia.framework.utils.Gsons.defaultGson().fromJson(
                "{\"sm_id\":\"7\",\"sm_type\":\"video\",\"user\":{}}", com.lorrenia.quasato.general.bean.tweet.TweetBean.class);
        com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel reviewed = new com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel();
        reviewed.reviewContent = "What a duet";
        reviewed.toModel(tweet, reviewed.getContainerId(), null);
        com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel silent = new com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel();
        silent.toModel(tweet, silent.getContainerId(), null);
        cards.bindView(card, reviewed);
        assertEquals(View.VISIBLE, card.getTvReviewContent().getVisibility());
        cards.bindView(card, silent);
        assertFalse("the card still shows the earlier review", card.getTvReviewContent().getVisibility() == View.VISIBLE);
    }

    /** The talent showcase's billboard: its chart lists the blue-verified singers' works, each with its singer. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTalentBillboardListsItsSingers() throws Exception {
        Store.User talent = backend.store().createUser(false), other = backend.store().createUser(false);
        talent.verifiedType = 1;
        talent.stageName = "Tia Talent";
        other.stageName = "Pat Plain";
        invite(talent);
        invite(other);

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View tab = null;
        for (int i = 0; i < 200 && tab == null; i++) {
            PostTextTest.idle();
            tab = SingLibraryTest.find(main.getWindow().getDecorView(), "Talent");
        }
        ((View) tab.getParent()).performClick();
        ViewPager pages = null;
        for (int i = 0; i < 150 && (pages == null || pages.getAdapter() == null); i++) {
            PostTextTest.idle();
            HomeTalentFragment page = find(main.getSupportFragmentManager(), HomeTalentFragment.class);
            pages = page == null || page.getView() == null ? null : page.getView().findViewById(com.horadrim.android.sargam.R.id.cwx);
        }
        pages.setCurrentItem(((HomeTalentPageAdapter) pages.getAdapter()).getTabPositionOrNull(4));
        View chart = null;
        for (int i = 0; i < 150 && (chart == null || !PostTextTest.hasText(chart, "Tia Talent")); i++) {
            PostTextTest.idle();
            HomeTalentBillboardFragment billboard = find(main.getSupportFragmentManager(), HomeTalentBillboardFragment.class);
            chart = billboard == null ? null : billboard.getView();
        }
        assertTrue("the talent billboard does not list the talent", PostTextTest.hasText(chart, "Tia Talent"));
        assertFalse(PostTextTest.hasText(chart, "Pat Plain"));
    }

    /** The Talent tab lists the blue-verified singer alone; the title strip's Sing and Talent read on the header. */
    @Test
    public void theTalentTabShowsTheBlueVerifiedSingers() throws Exception {
        Store.User talent = backend.store().createUser(false);
        talent.verifiedType = 1;
        invite(talent);
        invite(backend.store().createUser(false));

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView(), tab = null;
        for (int i = 0; i < 200 && tab == null; i++) {
            PostTextTest.idle();
            tab = SingLibraryTest.find(root, "Talent");
        }
        assertNotNull("the sing tab has no talent tab", tab);
        // the title strip as the app first shows it, on Sing: both titles stand apart from the header behind them
        for (String title : new String[] {"Sing", "Talent"}) {
            android.widget.TextView shownTitle = SingLibraryTest.find(main.findViewById(com.horadrim.android.sargam.R.id.d4b), title);
            View behind = shownTitle;
            while (!(behind.getBackground() instanceof android.graphics.drawable.ColorDrawable)) behind = (View) behind.getParent();
            assertTrue(title + " is hard to read on the header", androidx.core.graphics.ColorUtils.calculateContrast(shownTitle.getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor()) >= 3);
        }
        ((View) tab.getParent()).performClick();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 150 && shown.isEmpty(); i++) {
            PostTextTest.idle();
            HomeTalentStarFragment page = find(main.getSupportFragmentManager(), HomeTalentStarFragment.class);
            RecyclerView list = page == null || page.getView() == null ? null : TopicPageTest.list(page.getView());
            for (Object row : list == null ? new ArrayList<>() : ((LegoAdapter) list.getAdapter()).getData()) {
                if (row instanceof TweetUserViewModel) shown.add(((TweetUserViewModel) row).tweetBean.getUserId());
            }
        }
        assertEquals(java.util.Collections.singletonList(talent.idString()), shown);
    }

    private static <T> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** A duet invite the singer published (the shape the recordings route stores). */
    private static long invite(Store.User singer) {
        JsonObject item = new JsonObject(), rec = new JsonObject(), song = new JsonObject();
        long id = backend.store().addWork(singer.id, "recording", item).id;
        rec.addProperty("id", Long.toString(id));
        rec.addProperty("user_id", singer.idString());
        rec.addProperty("song_id", "cs1");
        rec.addProperty("media_type", "audio_collab_invite");
        song.addProperty("id", "cs1");
        song.addProperty("title", "Aria of the Lake");
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", Long.toString(id));
        item.add("recording", rec);
        item.add("song", song);
        return id;
    }
}
