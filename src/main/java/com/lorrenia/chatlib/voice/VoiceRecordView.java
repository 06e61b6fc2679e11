/*
 * Drives a hold-to-record voice button: a touch listener fed through dispatchTouch decides on
 * ACTION_DOWN whether recording may begin, asks for the microphone permission, and then starts a
 * VoiceRecorder while a looping Lottie animation plays. The recorder's background ticks reach
 * timerCallback on this view's Handler, which shows the elapsed time and ends the recording at one
 * minute. Lifting the finger finishes the recording and passes the file path and whole-second
 * length to RecordCallback. Sliding sideways past slideThreshold cancels it with a slide-back
 * animation, after which the view hides itself. The recording flag is shared by the touch,
 * permission and timer paths and guards each of them.
 */
package com.lorrenia.chatlib.voice;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.utils.ChatMessageUtils;
import com.lorrenia.chatlib.view.NoTouchRelativeLayout;

import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class VoiceRecordView extends NoTouchRelativeLayout {
    @BindView(R.id.voice_record_text_container)
    ViewGroup mTextContainer;
    @BindView(R.id.voice_record_slide_text)
    TextView mSlideRecord;
    @BindView(R.id.voice_record_animation)
    LottieAnimationView mAnimationView;
    /**
     * Created in init with a Handler bound to the constructing thread's looper, so ticks sent from
     * the recorder's worker thread run timerCallback on that thread.
     */
    private VoiceRecorder recorder;
    private int slideThreshold;
    private boolean recording;
    private float touchStartX = 0;
    private RecordCallback callback;
    private Context context;
    private ValueAnimator animator;

    /**
     * Runs once per recorder tick, about every 100 ms.
     */
    private Handler.Callback timerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            long elapsed = recorder.getElapsedTime();
            if (mSlideRecord != null) {
                mSlideRecord.setText(ChatMessageUtils.INSTANCE.formatDuration((int) elapsed));
            }
            // recording stops on its own after one minute
            if (elapsed >= 60000 && recording) {
                finishRecording();
            }
            return true;
        }
    };

    /**
     * Shared by both animators: the loop animation runs progress 0 to 0.67, and the slide-back
     * animation runs 0.67 to 1.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mAnimationView != null) {
                float progress = (float) animation.getAnimatedValue();
                mAnimationView.setProgress(progress);
                // Only the slide-back range passes this check, so the text container stays opaque
                // while looping; at progress 0.8 its alpha becomes 0.2.
                if (progress > 0.67f) {
                    mTextContainer.setAlpha(1 - (float) animation.getAnimatedValue());
                }
                // During the loop this fades the timer text from 1 down to 0.33.
                mSlideRecord.setAlpha(1 - (float) animation.getAnimatedValue());
            }
        }
    };

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            final Animator ended = animation;
            // Posted so the reset runs after the animator has finished its own end handling.
            post(new Runnable() {
                @Override
                public void run() {
                    // Cancelling an animator also reports its end, so an animator that has been
                    // replaced or nulled by resetView must not hide the view.
                    if (ended == animator) {
                        resetView();
                    }
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void playSlideBackAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.67f, 1f);
        animator.setDuration(2000);
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(progressListener);
        // Only the slide-back animation gets the end listener, so only it hides the view when it
        // completes; the infinite loop never ends by itself.
        animator.addListener(animatorListener);
        animator.start();
    }

    private void playLoopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 0.67f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(progressListener);
        animator.start();
    }

    private void startRecording() {
        try {
            // The view is shown before the recorder starts and is hidden again if starting throws.
            setVisibility(VISIBLE);
            recorder.start3(context);
            playLoopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) recorder.discard();
            setVisibility(GONE);
        }
    }

    private void resetView() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    private void init(Context context) {
        setKeepScreenOn(true);
        this.context = context;
        slideThreshold = getResources().getDimensionPixelOffset(R.dimen.voice_record_slide_threshold);
        recorder = new VoiceRecorder(new Handler(timerCallback));
    }

    private void requestPermissionAndStart() {
        // The view's context must be an Activity, otherwise this cast throws.
        new RxPermissions((Activity) getContext())
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The grant may arrive after the finger has been lifted; recording is
                            // only started while the press is still active.
                            if (recording) {
                                startRecording();
                            } else {
                                cancelRecording(false);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            cancelRecording(false);
                        } else {
                            // Permission is denied and no rationale can be shown, so the app
                            // settings screen is opened on the next UI pass.
                            cancelRecording(false);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageUtils.INSTANCE.openAppSettings(context);
                                }
                            });
                        }
                    }
                });
    }

    private void finishRecording() {
        recording = false;
        int count = 0;
        try {
            // Count is in whole seconds; it stays 0 if stop throws or if the recorder reports a
            // file that is too short or too small.
            count = recorder.stop();
        } catch (Exception e) {

        }
        // A zero-length result is dropped without a callback, but the view is still reset.
        if (count > 0 && callback != null) {
            callback.onRecordFinished(recorder.getFilePath(), count);
        }
        resetView();
    }

    public void cancelRecording(boolean slide) {
        // Returns at once when nothing is recording, so repeated cancels are harmless.
        if (!recording) return;
        recording = false;
        if (slide) {
            playSlideBackAnimation();
        } else {
            resetView();
        }
        try {
            // Deletes the partial file only while the recorder still reports that it is recording.
            if (recorder.isRecording()) recorder.discard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the touch events of the record button; returns whether the event is consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // With no callback set, recording is always allowed.
                    recording = callback == null || callback.canRecord();
                    VoicePlayer.getInstance().pause();
                    if (recording) {
                        mTextContainer.scrollTo(0, 0);
                        mTextContainer.setAlpha(1f);
                        mSlideRecord.setAlpha(1f);
                        requestPermissionAndStart();
                        touchStartX = event.getX();
                    }
                    // Consuming the down event only when recording lets this listener receive the
                    // move and up events that follow.
                    return recording;
                case MotionEvent.ACTION_UP:
                    touchStartX = 0;
                    if (!recording) return false;
                    finishRecording();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!recording) return false;
                    float distance = event.getX() - touchStartX;
                    float distanceAbs = Math.abs(distance);
                    // sliding past the threshold cancels the recording
                    if (distanceAbs > slideThreshold) {
                        cancelRecording(true);
                        return false;
                    }
                    // The negative scroll offset makes the text follow the finger horizontally.
                    mTextContainer.scrollTo(-(int) distance, 0);
                    // Alpha falls linearly to 0.33 at the threshold; at 50 px of a 100 px
                    // threshold it is 1 - 0.5 × 0.67 = 0.665.
                    mTextContainer.setAlpha(1 - distanceAbs / slideThreshold * 0.67f);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    touchStartX = 0;
                    if (recording) {
                        cancelRecording(false);
                    }
                    return false;
                default:
                    return false;
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the three annotated fields; the animation view must be bound before the Lottie
        // asset is loaded below.
        ButterKnife.bind(this);
        mAnimationView.setAnimation("lottie/chat_record_cancel/anim.json");
        mAnimationView.setImageAssetsFolder("lottie/chat_record_cancel/images");
    }

    /**
     * The record button forwards its touch events here; after release it returns false for every
     * event.
     */
    public boolean dispatchTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    public void setChatVoiceRecorderCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Nulling the listener first stops further touches from restarting a recording while it is
     * being cancelled.
     */
    public void release() {
        touchListener = null;
        cancelRecording(false);
        if (mAnimationView != null) {
            mAnimationView.clearAnimation();
            mAnimationView = null;
        }
    }

    public interface RecordCallback {

        boolean canRecord();

        void onRecordFinished(String filePath, int length);
    }
}
