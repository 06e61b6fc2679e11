package com.lorrenia.framework;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.MMKVHelper;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AppPreferences keeps each value under its own key and type in the MMKV store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesTest {

    @Before
    public void setUp() {
        MMKVHelper.INSTANCE.initMMKV();
    }

    /** The store outlives the test in this JVM: the base URL setting goes back to none. */
    @After
    public void tearDown() {
        AppPreferences.INSTANCE.setCustomBaseUrl("");
    }

    @Test
    public void valuesKeepTheirKeysAndTypes() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        assertEquals("", prefs.getCustomBaseUrl());
        assertEquals(0, prefs.getAppVersionCode());

        prefs.setCustomBaseUrl("http://127.0.0.1:8080/");
        prefs.setAppVersionCode(810);
        prefs.setStartAppCount(3L);
        prefs.setSendToken(true);

        assertEquals("http://127.0.0.1:8080/", prefs.getCustomBaseUrl());
        assertEquals(810, prefs.getAppVersionCode());
        assertEquals(3L, prefs.getStartAppCount());
        assertTrue(prefs.getSendToken());

        MMKV store = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        assertEquals("http://127.0.0.1:8080/", store.decodeString("custom_base_url", null));
        assertEquals(810, store.decodeInt("app_version_code", 0));
        assertEquals(3L, store.decodeLong("key_start_app_count", 0L));
        assertTrue(store.decodeBool("send_token", false));
        assertFalse(store.containsKey("send_hcm_token"));
    }
}
