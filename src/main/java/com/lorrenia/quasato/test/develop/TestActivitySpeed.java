/*
 * Runs an upload speed test from a debug screen and shows its progress and the resulting rate. A
 * tap on the test view creates an UploadTestManager, passes this activity as the listener and
 * starts the test. The manager then reports through onProgressChanged and, at the end, through
 * onSuccess or onFailed. The isTesting flag is set on start and cleared by either outcome, so only
 * one test runs at a time.
 */
package com.lorrenia.quasato.test.develop;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.online.download.UploadTestManager;
import com.lorrenia.quasato.view.RingProgressBar;

public class TestActivitySpeed extends SMBaseActivity implements UploadTestManager.UploadTestListener {

    @BindView(R.id.cqr)
    RingProgressBar mRingProgressBar;

    @BindView(R.id.diq)
    TextView mTestInfoView;

    @BindView(R.id.dvz)
    TextView mTestView;
    UploadTestManager uploadTestManager;
    /**
     * True from a tap until onSuccess or onFailed; while it is true, further taps do nothing.
     */
    boolean isTesting = false;

    @OnClick(R.id.dvz)
    public void clickTestButton() {
        AppMethodBeat.i(61321);
        if (!this.isTesting) {
            // A fresh manager is built for each run, replacing the previous one.
            this.uploadTestManager = new UploadTestManager(this);
            this.isTesting = true;
            this.mTestView.setText(R.string.b_f);
            this.mRingProgressBar.setProgress(0);
            this.uploadTestManager.startTest(this);
        }
        AppMethodBeat.o(61321);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(61317);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez);
        ButterKnife.bind(this);
        AppMethodBeat.o(61317);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onProgressChanged(int progress) {
        AppMethodBeat.i(61323);
        // Progress is capped at 97 so the ring never looks complete until onSuccess sets it to
        // 100; for example, a report of 99 shows as 97.
        this.mRingProgressBar.setProgress(progress > 97 ? 97 : progress);
        AppMethodBeat.o(61323);
    }

    @Override
    public void onSuccess(float neededTime, float fileSize) {
        AppMethodBeat.i(61325);
        this.mTestView.setText(R.string.cim);
        this.isTesting = false;
        this.mRingProgressBar.setProgress(100);
        // The time is divided by 1000, treating it as milliseconds, to give a per-second rate; for
        // example, 2,000,000 bytes over 4000 gives 500,000 per second, which is formatted by
        // StringUtils.formatSize with "B/s" appended.
        this.mTestInfoView.setText(StringUtils.formatSize(fileSize / (neededTime / 1000.0f)) + "B/s");
        AppMethodBeat.o(61325);
    }

    @Override
    public void onFailed(float neededTime, float fileSize) {
        AppMethodBeat.i(61329);
        this.mTestView.setText(R.string.cim);
        this.isTesting = false;
        // On failure the ring goes back to 0, but the same rate formula is still shown from the
        // reported values.
        this.mRingProgressBar.setProgress(0);
        this.mTestInfoView.setText(StringUtils.formatSize(fileSize / (neededTime / 1000.0f)) + "B/s");
        AppMethodBeat.o(61329);
    }
}
