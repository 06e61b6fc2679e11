package com.lorrenia.quasato.sing;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.fragment.NewSingFragment;
import com.lorrenia.quasato.sing.fragment.NewSingSongListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sing tab's song section shows only a whole page of songs: with no song in the catalogue the
 * section stays hidden and holds no song list.
 */
@RunWith(RobolectricTestRunner.class)
public class SingLibraryRulesTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void anEmptyCatalogueKeepsTheSectionHidden() throws Exception {
        assertEquals(0, backend.store().songs().size());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        NewSingFragment[] sing = new NewSingFragment[1];
        // until the library's answer is shown (the section stands in the layout before it). Should
        // the selection's request fail, the section stays as laid out, so the test pulls to refresh,
        // as a person would, and waits again.
        for (int attempt = 0; attempt < 3 && !hidden(main, sing); attempt++) {
            for (int i = 0; i < 100 && !hidden(main, sing); i++) PostTextTest.idle();
            if (!hidden(main, sing) && sing[0] != null) sing[0].onRefresh();
        }
        assertTrue("the empty library's section still shows", hidden(main, sing));
        for (Fragment f : sing[0].getChildFragmentManager().getFragments()) {
            assertEquals(false, f instanceof NewSingSongListFragment);
        }
    }

    @Test
    public void aSlowSelectionAnswerStillHidesTheEmptySection() throws Exception {
        assertEquals(0, backend.store().songs().size());
        // the empty catalogue's selection, answered after two seconds, as a slow mobile network would
        // (a whole-path route outranks the stand-in's own)
        backend.routes().get("/api/v17/android/{flavor}/{language}/phone/{density}/sing/library/selection", c -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return JsonParser.parseString("{\"container_type\":\"song\",\"song_list\":[]}");
        });
        // as on a first start: no selection cached from an earlier load
        CacheManager.getInstance().remove("SingSubpagePresenter_Recommend");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        NewSingFragment[] sing = new NewSingFragment[1];
        for (int i = 0; i < 100 && !hidden(main, sing); i++) PostTextTest.idle();
        assertTrue("the empty library's section still shows", hidden(main, sing));
    }

    private static boolean hidden(FragmentActivity main, NewSingFragment[] sing) {
        return (sing[0] = find(main.getSupportFragmentManager().getFragments())) != null && sing[0].getView() != null
                && sing[0].requireView().findViewById(R.id.aa6).getVisibility() == View.GONE;
    }

    private static NewSingFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof NewSingFragment) return (NewSingFragment) f;
            NewSingFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }
}
