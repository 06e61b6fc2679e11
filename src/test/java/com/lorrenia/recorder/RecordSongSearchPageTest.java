package com.lorrenia.recorder;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.picksong.ui.RecordSongSearchActivity;
import com.lorrenia.recorder.recorderlib.picksong.ui.SearchSongFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The song picker's search page (PickSongFragment.showSearchResultFragment opens it) holds the
 * recorder's own search fragment: its search box and its song list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSongSearchPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theSearchPageHoldsTheSongSearchFragment() {
        RecordSongSearchActivity page = Robolectric.buildActivity(RecordSongSearchActivity.class).setup().visible().get();
        Fragment search = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchSongFragment) search = f;
        }
        assertNotNull("no song search fragment on the page", search);
        View root = search.getView();
        assertNotNull(root);
        assertTrue(root.findViewById(R.id.N2) instanceof EditText);
        assertTrue(root.findViewById(R.id.rv_list) instanceof RecyclerView);
    }
}
