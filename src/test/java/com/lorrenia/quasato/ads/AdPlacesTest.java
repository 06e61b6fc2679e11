package com.lorrenia.quasato.ads;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.AdvHelper;
import com.lorrenia.quasato.ad.AdPlace;
import com.lorrenia.quasato.ads2.AdConfigManager;
import com.lorrenia.quasato.bean.AdConfigBean;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.adsplash.SplashAdTest.operator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The ad places (which ad unit of which network goes where in a feed, and the rewarded ad of the
 * VIP-song window) come with the content config; the app's switch for Google's ads (AdvHelper) is
 * never turned on, so it makes no ad loader and no rewarded ad from them, and feeds stay without ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void adPlacesArriveButNoAdIsMade() throws Exception {
        operator(backend, "/standin/ad-places", "{\"place\":\"" + AdPage.DISCOVER_PAGE.getKey()
                + "\",\"items\":{\"id\":\"native-discover\",\"t\":\"google\"},\"start\":2,\"skip\":3,\"page_ad_limit\":1,\"max_ad_pages\":3,\"cd\":2}");
        operator(backend, "/standin/ad-places", "{\"place\":\"" + AdPlace.SING_WINDOW.getKey()
                + "\",\"items\":{\"id\":\"rewarded-sing\",\"t\":\"google\"}}");
        ChatTestSupport.signInAsGuest();
        ContentConfigLoader.INSTANCE.loadConfig(AdConfig.DEAFULT);
        ChatTestSupport.waitFor(() -> AdConfigManager.INSTANCE.getAdConfigs() != null && AdConfigManager.INSTANCE.getAdConfigs().size() == 2);

        AdConfigBean feed = NativeAdFactory.INSTANCE.getAdConfig(AdPage.DISCOVER_PAGE.getKey());
        assertEquals("native-discover", feed.getAdUnitId());
        assertEquals(3, feed.getSkip());
        assertEquals("rewarded-sing", AdvHelper.INSTANCE.findAdConfigByPlace(AdPlace.SING_WINDOW.getKey()).getAdUnitId());

        // Google's ads switched off: no rewarded ad for the VIP-song window, no loader for the feed
        assertNull(AdvHelper.INSTANCE.getValidAdConfig(AdPlace.SING_WINDOW.getKey()));
        NativeAdManager ads = NativeAdManager.FACTORY.create();
        ads.setPage(AdPage.DISCOVER_PAGE.getKey());
        boolean[] answered = {false};
        ads.refresh(isRefresh -> { answered[0] = true; return kotlin.Unit.INSTANCE; });
        List<Object> feedItems = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        assertFalse(ads.insertAds(feedItems, true));
        assertEquals(5, feedItems.size());
        assertFalse("an ad load was made", answered[0]);
    }
}
