package com.lorrenia.quasato.publish;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.quasato.publish.fragment.PublishUncompletedDialogFragment;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTask;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;

/**
 * The "publish failed" page (sm://publish_failed, the profile's failed-upload bar, the login
 * prompt of a draft post): a see-through page that offers the latest failed publish task for retry
 * or discard in PublishUncompletedDialogFragment, and closes with the dialog. With no failed task
 * it closes at once.
 */
public class PublishFailedActivity extends BaseActivity {

    private static final String TAG_DIALOG = "publish_failed";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof PublishUncompletedDialogFragment) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState != null) {
            // the dialog comes back with the activity
            return;
        }
        PublishTask task = PublishTaskManager.getInstance().getLatestTask();
        PublishState state = task != null ? task.state : null;
        if (state == null || !state.isFailed()) {
            finish();
            return;
        }
        PublishUncompletedDialogFragment.Companion.newInstance(task)
                .show(getSupportFragmentManager(), TAG_DIALOG);
    }
}
