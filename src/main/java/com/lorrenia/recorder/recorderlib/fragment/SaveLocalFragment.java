/*
 * Shows a blurred background and a round progress bar that fills over a nominal 3.5 seconds, then
 * tells OperationListener that the recording with mId is ready to compose. A java.util.Timer fires
 * every 10 ms on its own thread, and ProgressTimerTask posts each tick to the main thread, where
 * recLen and the flags are read and changed. The image from setBackgoundImage is applied only by
 * loadBgImage, which onViewCreated calls. If the fragment saves state or is destroyed before the
 * countdown ends or a StartEvent arrives, the recording with mId is deleted from
 * RecordingRepository.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.general.event.StartEvent;
import com.lorrenia.quasato.general.view.RoundProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class SaveLocalFragment extends BackHandledFragment implements RoundProgressBar.ProgressListener {
    /**
     * Nominal length in milliseconds. recLen grows by 10 per handled tick, so the end comes after
     * 350 ticks, and a busy main thread stretches the real time.
     */
    private static final long TOTAL_TIME = 3500;
    @BindView(R2.id.p0)
    ImageView mIvBackground;
    @BindView(R2.id.B2)
    RoundProgressBar mRpbProgress;
    @BindView(R2.id.e3)
    TextView mTvCancle;
    private Bitmap mBgBitmap;
    private OperationListener mSaveLocalOprationListener;
    private boolean isCanceled;
    private long mId;
    private int recLen = 0;
    Timer timer = null;
    TimerTask task = null;
    private io.reactivex.disposables.CompositeDisposable mSubs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true once completion is reported or a StartEvent arrives. While it is false, onDestroy
     * and onSaveInstanceState delete the recording with mId.
     */
    private boolean isComposeAble = false;

    public SaveLocalFragment() {
    }

    /**
     * Does nothing when no listener is set, so the timer keeps running then. Clearing
     * isComposeAble at the end means the later onDestroy deletes the recording even after
     * completion.
     */
    private void back() {
        if (mSaveLocalOprationListener != null) {
            if (timer != null) {
                timer.cancel();
            }
            isCanceled = true;
            mSaveLocalOprationListener.onCancel();
            isComposeAble = false;
        }
    }

    /**
     * Subscribed in onViewCreated and delivered on the main thread; marking the recording as kept
     * makes teardown skip the delete.
     */
    private void onRecordEvent(StartEvent event) throws Exception {
        isComposeAble = true;
    }

    @OnClick(R2.id.e3)
    public void clickCancle() {
        onBackPressed();
    }

    public void loadBgImage() {
        if (mBgBitmap != null) {
            mIvBackground.setImageBitmap(mBgBitmap);
        }
    }

    @Override
    public boolean onBackPressed() {
        back();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recorderlib_v, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isComposeAble) {
            RecordingRepository.getInstance().deleteRecordingById(mId);
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        isCanceled = true;
        if (!isComposeAble) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            RecordingRepository.getInstance().deleteRecordingById(mId);
        }
        // Drops ticks the timer has already posted but that have not yet run, so none of them
        // touches the view after destruction.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mSubs != null) {
            mSubs.dispose();
        }
        if (mBgBitmap != null) {
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
    }

    @Override
    public void onPrimary(boolean fromViewPage) {

    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onProgressComplete() {
        if (mSaveLocalOprationListener != null) {
            mSaveLocalOprationListener.onComplete();
        }
    }

    public void onProgressUpdate(int progress) {
        mRpbProgress.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state counts as leaving: an unfinished recording is deleted here, and isCanceled
        // stops any later tick from reporting completion.
        if (!isComposeAble) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            isCanceled = true;
            RecordingRepository.getInstance().deleteRecordingById(mId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRpbProgress.setRoundProgressBarListener(this);
        mRpbProgress.setProgress(0);
        loadBgImage();
        // Stops a timer left from an earlier view so only one ProgressTimerTask posts ticks;
        // recLen is not reset here.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = new ProgressTimerTask();
        // First run at once, then each run 10 ms after the previous one.
        timer.schedule(task, 0, 10);

        if (mSubs != null) {
            mSubs.dispose();
        }
        mSubs = new io.reactivex.disposables.CompositeDisposable();
        mSubs.add(RxEventBus.getInstance().observe(StartEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRecordEvent));
    }

    public void setBackgoundImage(Bitmap image) {
        // Keeps only a blurred RGB_565 copy, which onDestroy recycles.
        mBgBitmap = BitmapUtils2.blur(getContext(), image, 50, 4, Bitmap.Config.RGB_565);
    }

    public void setId(long id) {
        mId = id;
    }

    public void setSaveLocalOprationListener(OperationListener saveLocalOprationListener) {
        mSaveLocalOprationListener = saveLocalOprationListener;
    }

    public interface OperationListener {
        void onCancel();

        void onComplete();

        /**
         * Called with mId right after onComplete when the countdown finishes; onProgressComplete
         * calls only onComplete.
         */
        void onComposeReady(long id);
    }

    /**
     * Runs on the Timer thread and hands each tick to the main thread.
     */
    class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            mMainHandler.post(() -> {
                recLen += 10;
                if (recLen >= TOTAL_TIME) {
                    if (!isCanceled) {
                        onProgressUpdate(100);
                        // TimerTask.cancel() returns true only on its first call for this task, so
                        // ticks already queued after the end cannot report completion twice.
                        if (mSaveLocalOprationListener != null && cancel()) {
                            mSaveLocalOprationListener.onComplete();
                            mSaveLocalOprationListener.onComposeReady(mId);
                            isComposeAble = true;
                        }
                    }
                } else {
                    // Integer division, so 1750 ms elapsed gives 50.
                    onProgressUpdate((int) (recLen * 100 / TOTAL_TIME));
                }
            });
        }
    }
}
