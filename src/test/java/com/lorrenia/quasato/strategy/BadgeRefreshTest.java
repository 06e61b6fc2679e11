package com.lorrenia.quasato.strategy;

import android.content.Intent;

import com.google.gson.Gson;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;

/** For a signed-up user the server's badge timers set the app badge when they fire. */
@RunWith(RobolectricTestRunner.class)
public class BadgeRefreshTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aTimerSetsTheBadgeWhenTheServerGivesOneCount() throws Exception {
        Standin.signUp("+91 90000 55871");
        AlarmStrategyManager.INSTANCE.setFeatureEnabled(false);
        AlarmStrategyManager.INSTANCE.handleServerData(new Gson().fromJson(
                "{\"min_num\":5,\"max_num\":5,\"duration\":[{\"start_hour\":20,\"end_hour\":21}]}", AlarmTimerBean.class));
        new AlarmTimerReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertTrue("the badge was not set", AlarmStrategyManager.INSTANCE.isFeatureEnabled());
    }
}
