package com.lorrenia.quasato.trend;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.trend.component.TrendPopularLabelBinderKt;
import com.lorrenia.quasato.trend.component.TrendPopularPublishHolder;
import com.lorrenia.quasato.trend.component.TrendRecommendItem2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A popular topic card shows its labels as chips. */
@RunWith(RobolectricTestRunner.class)
public class PopularTopicLabelsTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    /** An empty label among a topic's labels hides none of the labels after it. */
    @Test
    public void everyLabelAfterAnEmptyOneStillShows() {
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();
        TrendPopularPublishHolder holder = new TrendPopularPublishHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.abu, null, false));
        TrendRecommendItem2 topic = com.lorrenia.framework.utils.Gsons.defaultGson().fromJson(
                "{\"title\":\"Summer hits\",\"labels\":[\"\",\"Pop\",\"Rock\"]}", TrendRecommendItem2.class);

        TrendPopularLabelBinderKt.bindLabels(holder, topic);

        LinearLayout chips = holder.getLytLabels();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            shown.add(((TextView) chips.getChildAt(i).findViewById(R.id.e2a)).getText().toString());
        }
        assertEquals(Arrays.asList("Pop", "Rock"), shown);
    }
}
