package com.lorrenia.quasato.task;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.lorrenia.quasato.task.bean.TaskBean;
import com.lorrenia.quasato.task.component.TaskComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The daily task list shows each task the server sends, with one column per award (at least one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskAwardsTest {

    @Test
    public void aTaskWithAnEmptyAwardListIsShown() {
        TaskBean task = new Gson().fromJson(
                "{\"key\":\"k1\",\"type\":\"daily\",\"value\":\"Sing a song\",\"status\":0,\"awards\":{\"award\":[]}}", TaskBean.class);
        TaskComponent component = new TaskComponent();
        TaskComponent.ViewHolder row = component.d(new FrameLayout(RuntimeEnvironment.getApplication()));
        component.g(row, task);
        assertEquals("Sing a song", row.getTitle().getText().toString());
        assertEquals(1, ((GridLayoutManager) row.getAwardList().getLayoutManager()).getSpanCount());
    }
}
