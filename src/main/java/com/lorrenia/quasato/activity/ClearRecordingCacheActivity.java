/*
 * Lists the current user's drafts with a checkbox each and deletes the checked ones. The activity
 * and the adapter share mMyRecordingses. The adapter reports each toggle through onCheckedChanged,
 * which keeps mSelectedLength, the clear button's color and the select-all label in step.
 * clickSelectAll checks or unchecks every item depending on the label text, and clickClear deletes
 * each checked draft, reloads the list from the repository and resets the total. Views are bound
 * in onContentChanged, which setContentView triggers, so initView runs during onCreate.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.ClearRecordingCacheAdapter;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.user.UserManager2;

import com.lorrenia.framework.utils.CountFormatter;

import java.util.ArrayList;
import java.util.List;

public class ClearRecordingCacheActivity extends SMBaseActivity
        implements XRecyclerView.LoadingListener,
        ClearRecordingCacheAdapter.OnItemCheckedChangeListener {

    @BindView(R.id.d83)
    TextView mTvTitle;
    @BindView(R.id.ctu)
    ImageView mIvSearch;
    @BindView(R.id.dkw)
    TextView mTvSelectAll;
    @BindView(R.id.eqp)
    XRecyclerView mXrvRecording;
    @BindView(R.id.dom)
    TextView mTvClear;

    LocalConfigManager mSMAppDataUtils;

    private ClearRecordingCacheAdapter mAdapter;
    /**
     * Shared with the adapter, so after initView it is refilled in place rather than replaced.
     */
    private List<MyRecordings> mMyRecordingses;
    /**
     * Sum of getRecordingFileSize over the checked drafts, skipping null sizes; it is shown on the
     * clear button.
     */
    private long mSelectedLength = 0;

    @Override
    public String getCurrentPageName() {
        return "clear_record_cache";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(59112);
        super.onBackPressed();
        AppMethodBeat.o(59112);
    }

    /**
     * Stops playback when the draft being deleted is the player's current item, then removes its
     * record and files through the repository; a repository failure is printed and the loop in
     * clickClear carries on.
     */
    private void deleteCurrentRecording(MyRecordings myRecording) {
        AppMethodBeat.i(59142);
        if (myRecording == null) {
            AppMethodBeat.o(59142);
            return;
        }
        String currentRecordingId = null;
        MediaItem item = PlayerController.getCurrentItem();
        if (item != null) {
            currentRecordingId = item.getRecordingId();
        }
        // Stop playback first if the recording being deleted is the one playing.
        if(!TextUtils.isEmpty(currentRecordingId) && myRecording.getId() != null && Long.parseLong(currentRecordingId) == myRecording.getId()){
            PlayerController.getInstance().stop();
        }
        try {
            RecordingRepository recordingDBOperator = RecordingRepository.getInstance();
            recordingDBOperator.deleteRecordingAndFiles(myRecording.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(59142);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59100);
        super.onCreate(savedInstanceState);
        QuasaToApplication.getComponent().inject(this);
        // setContentView calls onContentChanged, which binds the views and builds the list, so the
        // views are ready once this returns.
        setContentView(R.layout.au);
        AppMethodBeat.o(59100);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(59103);
        super.onContentChanged();
        ButterKnife.bind(this);
        initView();
        AppMethodBeat.o(59103);
    }

    private void initView() {
        AppMethodBeat.i(59108);
        mIvSearch.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.vh));
        mTvSelectAll.setText(getString(R.string.cl6));
        mTvClear.setBackgroundResource(R.color.er);
        mTvClear.setText(getString(R.string.vi, CountFormatter.formatFileSize(mSelectedLength)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrvRecording.setLayoutManager(layoutManager);
        mXrvRecording.setPullRefreshEnabled(false);
        mXrvRecording.setLoadingMoreEnabled(false);
        mXrvRecording.setLoadingListener(this);
        // A null result becomes an empty list, and every item starts unchecked, so the total of 0
        // shown above matches the list.
        mMyRecordingses = RecordingRepository.getInstance().listUserDrafts(UserManager2.INSTANCE.getCurrentUserId());
        if (mMyRecordingses == null) {
            mMyRecordingses = new ArrayList<>();
        }
        for (MyRecordings recording : mMyRecordingses) {
            recording.setChecked(false);
        }
        mAdapter = new ClearRecordingCacheAdapter(this, mMyRecordingses, this);
        mXrvRecording.setAdapter(mAdapter);
        AppMethodBeat.o(59108);
    }

    @OnClick(R.id.ik)
    public void clickBack() {
        AppMethodBeat.i(59134);
        finish();
        AppMethodBeat.o(59134);
    }

    @OnClick(R.id.dkw)
    public void clickSelectAll() {
        AppMethodBeat.i(59131);
        // On an empty list nothing happens, and the label is not toggled.
        if (mMyRecordingses.size() > 0) {
            boolean isSelectAll = false;
            // The current label decides the direction: while it reads R.string.cl6 this checks
            // every item and switches the label to R.string.d2y; otherwise it unchecks every item
            // and switches back.
            if (getString(R.string.cl6).equals(mTvSelectAll.getText()
                    .toString())) {
                isSelectAll = true;
                mTvSelectAll.setText(getString(R.string.d2y));
            } else {
                isSelectAll = false;
                mTvSelectAll.setText(getString(R.string.cl6));
            }
            // The total is recomputed from scratch rather than adjusted; for example sizes of 4
            // MB, null and 6 MB give 10 MB when checking all, and 0 when unchecking.
            mSelectedLength = 0;
            for (MyRecordings recording : mMyRecordingses) {
                if (isSelectAll) {
                    mTvClear.setBackgroundResource(R.color.a30);
                    Long length = recording.getRecordingFileSize();
                    if (length != null) {
                        mSelectedLength += length;
                    }
                } else {
                    mTvClear.setBackgroundResource(R.color.er);
                }
                recording.setChecked(isSelectAll);
            }
            mAdapter.notifyDataSetChanged();
            mTvClear.setText(getString(R.string.vi, CountFormatter.formatFileSize(mSelectedLength)));
        }
        AppMethodBeat.o(59131);
    }

    @OnClick(R.id.dom)
    public void clickClear() {
        AppMethodBeat.i(59138);
        // Each checked draft is deleted one at a time on the calling thread.
        for (MyRecordings recording : mMyRecordingses) {
            if (recording.isChecked()) {
                deleteCurrentRecording(recording);
            }
        }
        // Cleared and refilled in place from the repository, so the adapter, which holds this same
        // list, sees only the remaining drafts.
        mMyRecordingses.clear();
        List<MyRecordings> drafts = RecordingRepository.getInstance().listUserDrafts(UserManager2.INSTANCE.getCurrentUserId());
        if (drafts != null) {
            mMyRecordingses.addAll(drafts);
        }
        // The label is reset only when no drafts remain.
        if (mMyRecordingses.size() == 0) {
            mTvSelectAll.setText(getString(R.string.cl6));
        }
        mAdapter.notifyDataSetChanged();
        // The total restarts at 0 after a clear.
        mSelectedLength = 0;
        mTvClear.setBackgroundResource(R.color.er);
        mTvClear.setText(getString(R.string.vi, CountFormatter.formatFileSize(mSelectedLength)));
        AppMethodBeat.o(59138);
    }

    /**
     * Left empty; initView turns off both pull refresh and load more on the list.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(59115);
        super.onDestroy();
        AppMethodBeat.o(59115);
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        AppMethodBeat.i(59125);
        mMyRecordingses.get(position)
                .setChecked(checked);
        if (checked) {
            if (mMyRecordingses.get(position)
                    .getRecordingFileSize() != null) {
                mSelectedLength += mMyRecordingses.get(position)
                        .getRecordingFileSize();
            }
        } else {
            if (mMyRecordingses.get(position)
                    .getRecordingFileSize() != null) {
                mSelectedLength -= mMyRecordingses.get(position)
                        .getRecordingFileSize();
            }
        }
        // Counts the checked items to set the button and the label: when all are checked the label
        // shows R.string.d2y; when some or none are, it shows R.string.cl6; and when none are, the
        // button goes back to R.color.er.
        int NumSelectedItem = 0;
        for (MyRecordings recordings : mMyRecordingses) {
            if (recordings.isChecked()) {
                NumSelectedItem++;
            }
        }
        if (NumSelectedItem > 0) {
            mTvClear.setBackgroundResource(R.color.a30);

            if (NumSelectedItem == mMyRecordingses.size()) {
                mTvSelectAll.setText(getString(R.string.d2y));
            } else {
                mTvSelectAll.setText(getString(R.string.cl6));
            }
        } else {
            mTvClear.setBackgroundResource(R.color.er);
            mTvSelectAll.setText(getString(R.string.cl6));
        }
        mTvClear.setText(getString(R.string.vi, CountFormatter.formatFileSize(mSelectedLength)));
        AppMethodBeat.o(59125);
    }
}
