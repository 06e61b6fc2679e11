package com.lorrenia.quasato.reported;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a user: the report page offers the server's reasons; the ticked one is sent with the words written. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
        HttpURLConnection put = (HttpURLConnection) new URL(backend.baseUrl() + "/standin/report-reasons").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("[\"Spam\", \"Harassment\"]".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
    }

    @Test
    public void aTickedReasonIsReported() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4436" + (7000000 + me.id);
        Store.User other = backend.store().createUser(false);
        PostTextTest.signIn(me, "report-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportHelper.Companion.startReport(host, 1, other.idString(), 0, false, null, null, null);
        Intent open = shadowOf(app).getNextStartedActivity();
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        Standin.await("the reasons are not offered", () -> PostTextTest.hasText(root, "Harassment"));

        assertTrue(clickRow(root, "Harassment"));
        page.getMEtDesc().setText("Rude comments");
        root.findViewById(R.id.report_submit).performClick();
        Standin.await("the report page stays", () -> page.isFinishing());
        String reports;
        try (InputStream in = new URL(backend.baseUrl() + "/standin/reports").openStream()) {
            reports = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(reports, reports.contains("\"id\":\"" + other.idString() + "\"") && reports.contains("\"reason_ids\":\"2\"")
                && reports.contains("Rude comments"));
    }

    @Test
    public void theFirstScreenshotOpensNumbered() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4436" + (7000000 + me.id);
        Store.User other = backend.store().createUser(false);
        PostTextTest.signIn(me, "report-pass-2");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportHelper.Companion.startReport(host, 1, other.idString(), 0, false, null, null, null);
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Uri shot = Uri.fromFile(File.createTempFile("shot", ".jpg"));
        page.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, shot, null, null, null, 0, 1)));
        PostTextTest.idle();
        ((ViewGroup) page.findViewById(R.id.report_shot_list)).getChildAt(0).findViewById(R.id.b78).performClick();
        PostTextTest.idle();
        assertEquals("1/1", ((TextView) page.findViewById(R.id.fg)).getText().toString());
    }

    /** Clicks the list row that shows this text. */
    private static boolean clickRow(View view, String text) {
        if (view instanceof ViewGroup && view.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                && PostTextTest.hasText(view, text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
