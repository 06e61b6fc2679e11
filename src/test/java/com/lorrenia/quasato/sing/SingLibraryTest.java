package com.lorrenia.quasato.sing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.lofter.PostTextTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sing tab (the home screen's default tab) lists the library's songs; tapping a song opens its
 * song page, which loads the song from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SingLibraryTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theLibraryListsSongsAndASongOpensItsPage() throws Exception {
        for (int i = 1; i <= 3; i++) {
            JsonObject song = new JsonObject();
            song.addProperty("id", "s" + i);
            song.addProperty("title", "Riverlight " + i);
            song.addProperty("artist", "Anna Vale");
            song.addProperty("description", "Uploaded by Anna " + i);
            backend.store().addSong(song);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TextView row = null;
        for (int i = 0; i < 40 && row == null; i++) {
            PostTextTest.idle();
            row = find(main.getWindow().getDecorView(), "Riverlight 3");
        }
        assertNotNull("the sing tab lists no song", row);

        View item = row;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingSongDetailActivity.class.getName(), open.getComponent().getClassName());
        SingSongDetailActivity page = Robolectric.buildActivity(SingSongDetailActivity.class, open).setup().get();
        TextView loaded = null;
        for (int i = 0; i < 20 && loaded == null; i++) {
            PostTextTest.idle();
            loaded = find(page.getWindow().getDecorView(), "Uploaded by Anna 3");
        }
        assertNotNull("the song page shows nothing of the song the server sent", loaded);
    }

    /** The shown text view under view whose text starts with text. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
