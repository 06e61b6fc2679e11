/*
 * Shows the joins of one recording: the recording id and join count come from the launching
 * intent, the count is put into the title, and a CollabJoinFragment is hosted with a presenter
 * built for that recording.
 */
package com.lorrenia.quasato.activity;

import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.CollabJoinFragment;
import com.lorrenia.quasato.presenter.CollabJoinPresenter;

public class CollabJoinActivity extends BaseSingActivity {
    String recordingId; int joinCount;
    @Override
    protected void initView() {
        searchIv.setVisibility(View.GONE);
        recordingId = getIntent().getStringExtra("recordingId");
        // Defaults to 0 when the extra is missing, so the title then shows zero.
        joinCount = getIntent().getIntExtra("join_count", 0);
        setTitle(ResourceUtils.getString(R.string.user_profile_collab_num_join,joinCount));
        CollabJoinFragment collabFragment = CollabJoinFragment.newInstance();
        collabFragment.setPresenter(new CollabJoinPresenter(recordingId, collabFragment));
        addContentFragment(collabFragment);
    }
    @Override
    protected void goSearch(){}
}
