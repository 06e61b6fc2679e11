/*
 * Shows how much space four kinds of local data take and lets the user clear three of them.
 * showCache measures the recordings directory, the accompaniment cache, the playback caches and
 * the current user's drafts, and writes each formatted size into its row. Tapping one of the first
 * three rows opens a confirmation dialog whose positive button runs ClearCacheTask off the main
 * thread. When the task finishes it posts MSG_CLEAR_CACHE to mHandler, which re-runs initView to
 * refresh the sizes and shows a toast. The drafts row hands off to another screen instead, and
 * onResume re-measures when this screen is shown again.
 */
package com.lorrenia.quasato.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.cache.RecordingCacheManager;
import com.lorrenia.quasato.cache.SongCacheManager;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.IimListener;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.player.PlayerHolder;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.utils.MediaFileUtils;

import com.lorrenia.framework.utils.CountFormatter;

import java.io.File;
import java.util.List;

public class ClearCacheActivity extends SMBaseActivity {
    @BindView(R.id.d83)
    TextView mTvTitle;
    @BindView(R.id.ctu)
    ImageView mIvSearch;
    @BindView(R.id.cnz)
    RelativeLayout mRlVideoAndAudio;
    @BindView(R.id.dns)
    TextView mTvVideoAndAudioNum;
    @BindView(R.id.ck5)
    RelativeLayout mRlAccompany;
    @BindView(R.id.dnl)
    TextView mTvAccompanyNum;
    @BindView(R.id.clq)
    RelativeLayout mRlPlayCache;
    @BindView(R.id.dnr)
    TextView mTvPlayCacheNum;
    @BindView(R.id.ckr)
    RelativeLayout mRlDrafts;
    @BindView(R.id.dnn)
    TextView mTvDraftsNum;
    private static final String TAG = "ClearCacheActivity";
    /**
     * The only message mHandler receives; ClearCacheTask.onPostExecute sends it after a clear
     * finishes.
     */
    private static final int MSG_CLEAR_CACHE = 1;
    /**
     * Row types flow from the click handlers through showClearCacheDialog into ClearCacheTask;
     * TYPE_DRAFTS is never passed there, because clickDrafts does not open the dialog.
     */
    private static final int TYPE_VIDEOANDAUDIO = 1;
    private static final int TYPE_ACCOMOANY = 2;
    private static final int TYPE_PLAYCACHE = 3;
    private static final int TYPE_DRAFTS = 4;
    private OptionDialogController progressBarUtil;
    /**
     * Draft size handed in by the launching intent under "saveLocalSize"; showCache uses it once
     * and then resets it to 0, so later refreshes add up the drafts themselves.
     */
    private long mSaveLocalSize;

    LocalConfigManager mSMAppDataUtils;

    @Override
    public String getCurrentPageName() {
        return "clear_cache";
    }

    /**
     * Returns the preset draft size when it is positive, otherwise sums getRecordingFileSize over
     * the current user's drafts; for example drafts of 2 MB and 3 MB give 5 MB, and a null or
     * empty list gives 0.
     */
    private long getSaveLocalCacheSize() {
        AppMethodBeat.i(59117);
        long size = 0;
        // AppMethodBeat.o is called before each return so the tracer's enter and exit calls stay
        // paired.
        if (mSaveLocalSize > 0) {
            AppMethodBeat.o(59117);
            return mSaveLocalSize;
        }

        RecordingRepository repository = RecordingRepository.getInstance();
        List<MyRecordings> list = repository.listUserDrafts(UserManager2.INSTANCE.getCurrentUserId());
        if (list != null && list.size() > 0) {
            for (MyRecordings recordings : list) {
                size += recordings.getRecordingFileSize();
            }
        }

        AppMethodBeat.o(59117);
        return size;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix method tracer.
        AppMethodBeat.at(this, hasFocus);
    }

    public ClearCacheActivity() {
        AppMethodBeat.i(59098);
        // Refreshes the shown sizes once a clear task has finished.
        mHandler = new Handler() {

            // The no-argument Handler uses the looper of the thread that built the activity, which
            // is the main thread, so initView may touch the views here; progressBarUtil is
            // dismissed only if it exists.
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(59091);
                initView();
                if (progressBarUtil != null) {
                    progressBarUtil.dismissDialog();
                }
                CommonUtils.showToast(ClearCacheActivity.this, ClearCacheActivity.this.getString(R.string.app_f));
                AppMethodBeat.o(59091);
            }
        };
        AppMethodBeat.o(59098);
    }

    /**
     * Hides the search icon, sets the title and refreshes every size row; it runs from onCreate
     * and again from mHandler after each clear.
     */
    private void initView() {
        AppMethodBeat.i(59104);
        if (mIvSearch != null) {
            mIvSearch.setVisibility(View.GONE);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(getString(R.string.vg));
        }
        showCache();
        AppMethodBeat.o(59104);
    }

    /**
     * Measures each category in turn and writes it into its row; any exception is printed and
     * stops the remaining rows from updating, so they keep their previous text.
     */
    private void showCache() {
        AppMethodBeat.i(59110);
        try {
            File recordsDir = new File(MediaFileUtils.getRecordDirectory(getApplicationContext()));
            long recordSize = 0;
            // The records directory is sized only when it exists; otherwise its row shows a
            // formatted size of 0.
            if (recordsDir.exists()) {
                recordSize = IimListener.getFileSize(recordsDir);
            }

            mTvVideoAndAudioNum.setText(CountFormatter.formatFileSize(recordSize));
            long accompanySize = SongCacheManager.INSTANCE.getCacheFilesTotalSize();
            String formatAccompanySize = CountFormatter.formatFileSize(accompanySize);
            mTvAccompanyNum.setText(formatAccompanySize);
            // The play cache row adds up three locations: the player manager's recording
            // directory, the player's cache file and the big-animation directory.
            long playCacheSize = IimListener.getFileSize(PlayerManager.getInstance().getRecordingDir());
            playCacheSize += IimListener.getFileSize(PlayerHolder.getPlayerInstance().getCacheFile());
            playCacheSize += IimListener
                    .getFileSize(new File(MovieAnimView.Companion.getBigAnimDir()));
            mTvPlayCacheNum.setText(CountFormatter.formatFileSize(playCacheSize));
            mTvDraftsNum.setText(CountFormatter.formatFileSize(getSaveLocalCacheSize()));

            // The reset comes only after every row is written, so the intent value is used once;
            // if an earlier step throws, the reset is skipped and the preset survives to the next
            // call.
            mSaveLocalSize = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(59110);
    }

    /**
     * Created in the constructor and shared with ClearCacheTask, whose onPostExecute posts to it.
     */
    private Handler mHandler;

    @OnClick({R.id.ik})
    public void clearBack() {
        AppMethodBeat.i(59118);
        finish();
        AppMethodBeat.o(59118);
    }

    /**
     * Each of the first three row handlers only opens the confirmation dialog with its own type;
     * nothing is deleted until the positive button is pressed.
     */
    @OnClick({R.id.cnz})
    public void clickVideoAndAudio() {
        AppMethodBeat.i(59122);
        showClearCacheDialog(TYPE_VIDEOANDAUDIO);
        AppMethodBeat.o(59122);
    }

    @OnClick({R.id.ck5})
    public void clickAccompany() {
        AppMethodBeat.i(59123);
        showClearCacheDialog(TYPE_ACCOMOANY);
        AppMethodBeat.o(59123);
    }

    @OnClick({R.id.clq})
    public void clickPlayCache() {
        AppMethodBeat.i(59127);
        showClearCacheDialog(TYPE_PLAYCACHE);
        AppMethodBeat.o(59127);
    }

    /**
     * Drafts skip both the dialog and ClearCacheTask; this hands off to
     * ActivityJumpUtil.openClearRecordingCache, and onResume re-measures the sizes when this
     * screen resumes.
     */
    @OnClick({R.id.ckr})
    public void clickDrafts() {
        AppMethodBeat.i(59130);
        ActivityJumpUtil.openClearRecordingCache(this);
        AppMethodBeat.o(59130);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(59101);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);
        // Binding must happen before initView, because showCache writes into the bound text views.
        ButterKnife.bind(this);
        QuasaToApplication.getComponent().inject(this);
        progressBarUtil = new OptionDialogController(this);
        // Read before initView so the first showCache can show this size instead of summing the
        // drafts; a missing extra gives 0, which makes it sum them.
        mSaveLocalSize = getIntent().getLongExtra("saveLocalSize", 0);

        initView();
        AppMethodBeat.o(59101);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(59137);
        super.onDestroy();
        AppMethodBeat.o(59137);
    }

    /**
     * Deletes one category's cache in doInBackground, off the main thread, then signals mHandler
     * from onPostExecute, which runs on the main thread.
     */
    private class ClearCacheTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            AppMethodBeat.i(59095);
            // The type arrives as an autoboxed Integer from execute(type); a missing or
            // non-Integer parameter, or a type without a case such as TYPE_DRAFTS, deletes nothing
            // but still triggers the refresh.
            if (params != null && params.length > 0 && params[0] instanceof Integer) {
                Integer type = (Integer) params[0];
                switch (type) {
                    case TYPE_VIDEOANDAUDIO:
                        RecordingCacheManager.getInstance().clearCache(true);
                        break;
                    case TYPE_ACCOMOANY:
                        SongCacheManager.INSTANCE.clearCache();
                        break;
                    // Clears the same three locations that showCache adds into the play cache row,
                    // and also resets the player instance.
                    case TYPE_PLAYCACHE:
                        PlayerManager.getInstance().clearCache();
                        PlayerHolder.getPlayerInstance().reset();
                        MediaFileUtils.deleteRecursively(new File(MovieAnimView.Companion.getBigAnimDir()));
                        break;
                }
            }
            AppMethodBeat.o(59095);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            AppMethodBeat.i(59097);
            mHandler.sendEmptyMessage(MSG_CLEAR_CACHE);
            AppMethodBeat.o(59097);
        }
    }

    /**
     * Picks the prompt text for the type, leaving it empty for a type without a case, and shows a
     * cancelable dialog; only the positive button starts a ClearCacheTask for that type.
     */
    private void showClearCacheDialog(int type) {
        AppMethodBeat.i(59136);
        String msg = "";
        switch (type) {
            case TYPE_VIDEOANDAUDIO:
                msg = getString(R.string.yy);
                break;
            case TYPE_ACCOMOANY:
                msg = getString(R.string.yw);
                break;
            case TYPE_PLAYCACHE:
                msg = getString(R.string.yx);
                break;
        }

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setCancelableAndTouch(true);
        builder.setMessageText(msg);
        // The empty body means the negative button starts no task.
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.app_d), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.a4z), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMethodBeat.i(59094);
                new ClearCacheTask().execute(type);
                AppMethodBeat.o(59094);
            }
        });
        builder.create().show();
        AppMethodBeat.o(59136);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(59113);
        super.onResume();
        showCache();
        AppMethodBeat.o(59113);
    }
}
