/*
 * Shows a blurred background and a round progress bar while a recording is created. It calls the
 * listener only after both a minimum stay time has passed and creation has succeeded. A 2400 ms
 * CountDownTimer ticking every 25 ms moves the bar forward by one per tick, and
 * setIsCreateRecordSuccess records the outcome. Whichever of the two finishes second sets the bar
 * to 100. When the bar calls onProgressComplete, isAllFinished checks both flags before passing
 * the recording id to the listener.
 */
package com.lorrenia.recorderinterfacelib;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.quasato.general.view.RoundProgressBar;
import com.ushowmeida.recorderinterfacelib.R;

public class CreateRecordFragment extends BackHandledFragment implements RoundProgressBar.ProgressListener {

    public interface CreateRecordListener {
        void onCreateRecordComplete(String recordingId);
    }

    /**
     * 2400 ms at 25 ms per tick gives about 96 ticks, so the timer alone leaves the bar short of
     * 100; only a successful creation sets it to 100.
     */
    private static final long STAY_MIN_TIME = 2400;

    private CreateRecordListener mCreateRecordListener;

    private boolean mIsCreateRecordSuccess;
    private boolean mIsTimeCounterFinished;
    private int mCurrentProgress;
    private String mRecordingId;

    private ImageView mIvBackground;
    private RoundProgressBar mRpbProgress;

    private Bitmap mBgBitmap;
    private StayTimeCounter mStayTimeCounter;

    class StayTimeCounter extends CountDownTimer {

        public StayTimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppMethodBeat.i(137673);
            // Post-increment shows the current value and then advances it; the count continues
            // from wherever reset left it.
            mRpbProgress.setProgress(mCurrentProgress++);
            AppMethodBeat.o(137673);
        }

        @Override
        public void onFinish() {
            AppMethodBeat.i(137675);
            mIsTimeCounterFinished = true;
            // Covers the case where success arrived before the timer ended.
            if (mIsCreateRecordSuccess) {
                mRpbProgress.setProgress(100);
            }
            AppMethodBeat.o(137675);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(137676);
        View view = inflater.inflate(R.layout.fragment_create_record, container, false);
        mIvBackground = (ImageView) view.findViewById(R.id.iv_background);
        mRpbProgress = (RoundProgressBar) view.findViewById(R.id.rpb_progress);
        AppMethodBeat.o(137676);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(137678);
        super.onViewCreated(view, savedInstanceState);

        mRpbProgress.setRoundProgressBarListener(this);
        mRpbProgress.setProgress(0);
        loadBgImage();

        mStayTimeCounter = new StayTimeCounter(STAY_MIN_TIME, 25);
        mStayTimeCounter.start();
        AppMethodBeat.o(137678);
    }

    /**
     * Either order works with the timer. If the timer has already finished and creation succeeded,
     * the bar is completed here and the counter is cancelled.
     */
    public void setIsCreateRecordSuccess(String recordingId, boolean isCreateRecordSuccess) {
        AppMethodBeat.i(137680);
        mRecordingId = recordingId;
        mIsCreateRecordSuccess = isCreateRecordSuccess;
        if (mIsTimeCounterFinished && isCreateRecordSuccess) {
            mRpbProgress.setProgress(100);
            if (mStayTimeCounter != null) {
                mStayTimeCounter.cancel();
            }
        }
        AppMethodBeat.o(137680);
    }

    public void setBackgroundImage(Bitmap bgBitmap) {
        AppMethodBeat.i(137681);
        // Only the blurred copy is kept, and it appears when loadBgImage runs, which onViewCreated
        // does; setting it after the view exists needs another loadBgImage call.
        mBgBitmap = BitmapUtils2.blur(getContext(), bgBitmap, 50, 4, Bitmap.Config.RGB_565);
        AppMethodBeat.o(137681);
    }

    public void setCreateRecordListener(CreateRecordListener createRecordListener) {
        this.mCreateRecordListener = createRecordListener;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onProgress(int currentProgress, int maxProgress) {
    }

    @Override
    public void onProgressComplete() {
        AppMethodBeat.i(137686);
        isAllFinished();
        AppMethodBeat.o(137686);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(137687);
        super.onDestroyView();
        AppMethodBeat.o(137687);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(137688);
        // Cancelling stops further ticks from touching the bar after the fragment is destroyed.
        if (mStayTimeCounter != null) {
            mStayTimeCounter.cancel();
        }
        super.onDestroy();
        AppMethodBeat.o(137688);
    }

    /**
     * Clears only the flags and counters; it does not restart the timer or change the bar's
     * displayed progress.
     */
    public void reset() {
        mIsCreateRecordSuccess = false;
        mIsTimeCounterFinished = false;
        mCurrentProgress = 0;
        mRecordingId = null;
    }

    public void loadBgImage() {
        AppMethodBeat.i(137683);
        if (mBgBitmap != null) {
            mIvBackground.setImageBitmap(mBgBitmap);
        }
        AppMethodBeat.o(137683);
    }

    /**
     * Both flags are required; after reset the listener may receive a null recording id.
     */
    private void isAllFinished() {
        AppMethodBeat.i(137684);
        if (mIsCreateRecordSuccess && mIsTimeCounterFinished) {
            if (mCreateRecordListener != null) {
                mCreateRecordListener.onCreateRecordComplete(mRecordingId);
            }
        }
        AppMethodBeat.o(137684);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
    }
}
