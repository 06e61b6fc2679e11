package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.quasato.reported.ReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L8: on air, the host reports a fan from the user menu: the report page opens for that user. */
@RunWith(RobolectricTestRunner.class)
public class LiveReportUserTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostReportsAFan() throws Exception {
        Store.User fan = (Store.User) LiveUserMenu.onAir("+91 90000 55653")[1];
        assertTrue(LiveUserMenu.tap(LiveUserMenu.menuFor(fan), 103, null));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getExtras().toString(), report.getExtras().toString().contains(fan.idString()));
    }
}
