package com.lorrenia.quasato.diagnostics;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The home screen's promotion pop-ups: the app reads the ones the server has up (user/popup) and
 * shows the one due now with the best priority, at most the server's number a day.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionPopupTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    private static void operator(String method, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "/standin/promotions").openConnection();
        http.setRequestMethod(method);
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, http.getResponseCode());
    }

    @After
    public void takeDown() throws Exception {
        operator("DELETE", null);
        AppPreferences.INSTANCE.setOpenPromotionDialogTodayShowCount(0);
        AppPreferences.INSTANCE.setOpenPromotionDialogLastShowTimeFn(0);
    }

    @Test
    public void theDuePopupWithTheBestPriorityIsChosenUpToTheDailyCap() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        operator("POST", "{\"id\":9101,\"img_url\":\"a.png\",\"priority\":1,\"start_time\":" + (now - 60) + ",\"end_time\":" + (now - 30) + "}");
        operator("POST", "{\"id\":9102,\"img_url\":\"b.png\",\"priority\":2,\"start_time\":" + (now - 60) + ",\"end_time\":" + (now + 3600) + "}");
        operator("POST", "{\"id\":9103,\"img_url\":\"c.png\",\"priority\":1,\"start_time\":" + (now - 60) + ",\"end_time\":" + (now + 3600) + "}");

        OpenPromotionResponse response = QuasaToApplication.getComponent().getApiClient().api()
                .getOpenPromotionDialogConfig().blockingFirst();
        assertEquals(3, response.getPopup().size());
        // 9101 has ended; of the two running, the lower priority value wins
        assertEquals(9103, OpenPromotionManager.INSTANCE.selectPopup(response).getId());

        // shown today as often as the server allows: nothing more today
        AppPreferences.INSTANCE.setOpenPromotionDialogLastShowTimeFn(System.currentTimeMillis());
        AppPreferences.INSTANCE.setOpenPromotionDialogTodayShowCount(3);
        assertNull(OpenPromotionManager.INSTANCE.selectPopup(response));
    }
}
