/*
 * Drives a swipe-to-go-back gesture for one Activity by wrapping it in a BaseSeatRelationView,
 * listening to its swipe events and sliding the previous activity's content along with the finger.
 * When a swipe starts, the window is made translucent through CaptureController so the activity
 * beneath can show, and a cancel restores it. A finish closes the activity with a transition
 * chosen by whether translucency took effect. The previous activity comes from SwipeBackManager,
 * so setupSwipeLayout must run after construction, and the manager must be tracking activities for
 * the content translation to do anything.
 */
package com.quavarex.swipeback;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ActivitySwipeHelper {

    /**
     * SwipeBackManager matches helpers to activities by comparing this reference.
     */
    private Activity activity;

    /**
     * Created for the activity in the constructor, but only attached to it in setupSwipeLayout.
     */
    private BaseSeatRelationView swipeLayout;

    /**
     * Set to true only once the CaptureController callback fires, so it can lag behind a
     * setTranslucent(true) call.
     */
    private boolean translucent;

    /**
     * Gates only the translucency reset on cancel; a cancel resets the content offset regardless.
     */
    private boolean swipeEnabled = true;

    // whether to translate content
    private boolean translateEnabled = true;

    public ActivitySwipeHelper(Activity activity) {
        AppMethodBeat.i(12109);
        this.activity = activity;
        swipeLayout = new BaseSeatRelationView(activity);
        AppMethodBeat.o(12109);
    }

    /**
     * SwipeBackManager.setupSwipeBack calls this again on a reused helper, attaching the layout
     * and a fresh listener each time.
     */
    public void setupSwipeLayout() {
        AppMethodBeat.i(12124);
        swipeLayout.attachToActivity(activity);
        swipeLayout.setListener(new BaseSeatRelationView.SwipeListener() {
            @Override
            public void onSwipeCancel() {
                AppMethodBeat.i(12106);
                if (swipeEnabled) {
                    setTranslucent(false);
                }

                // Puts the previous activity's content back at rest whether or not translucency
                // was reset.
                setContentTranslationX(0);
                AppMethodBeat.o(12106);
            }

            @Override
            public void onSwipeStart() {
                AppMethodBeat.i(12103);
                setTranslucent(true);
                AppMethodBeat.o(12103);
            }

            @Override
            public void onSwipeFinish() {
                AppMethodBeat.i(12100);
                // Records on the activity's own intent that it was finished by a swipe.
                activity.getIntent().putExtra("swipe_finish_flag", 1);
                activity.finish();
                // When translucent, the previous content is reset and the transition suppressed;
                // otherwise the packaged enter and exit animations play.
                if (translucent) {
                    setContentTranslationX(0);
                    activity.overridePendingTransition(0, 0);
                } else {
                    activity.overridePendingTransition(R.anim.enterAnim, R.anim.exitAnim);
                }
                AppMethodBeat.o(12100);
            }

            @Override
            public void onSwipe(float offset) {
                AppMethodBeat.i(12101);
                onSwipeOffset(offset);
                AppMethodBeat.o(12101);
            }
        });
        AppMethodBeat.o(12124);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setTranslucent(boolean translucent) {
        AppMethodBeat.i(12122);
        if (translucent) {
            if (!this.translucent) {
                // Conversion completes asynchronously, so the flag and the layout are updated only
                // inside the callback, and a repeat call before it fires starts another
                // conversion.
                CaptureController.convertToTranslucent(activity, new CaptureController.CameraLatchCallback() {
                    @Override
                    public void onTranslucent() {
                        AppMethodBeat.i(12095);
                        ActivitySwipeHelper.this.toString();
                        ActivitySwipeHelper.this.translucent = true;
                        swipeLayout.setActivityTranslucent(true);
                        AppMethodBeat.o(12095);
                    }
                });
            }
        } else {
            // Reverting is synchronous, and runs only if an earlier conversion actually completed.
            if (this.translucent) {
                CaptureController.convertFromTranslucent(activity);
                swipeLayout.setActivityTranslucent(false);
                this.translucent = false;
            }
        }
        AppMethodBeat.o(12122);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /**
     * Shifts the first child of the previous activity's decor view, and does nothing when the
     * manager has no activity behind this one.
     */
    public void setContentTranslationX(float x) {
        AppMethodBeat.i(12117);
        Activity previousActivity = SwipeBackManager.getInstance().getPreviousActivity(activity);
        if (previousActivity != null) {
            ((ViewGroup) previousActivity.getWindow().getDecorView())
                    .getChildAt(0).setTranslationX(x);
        }
        AppMethodBeat.o(12117);
    }

    public void onSwipeOffset(float offset) {
        AppMethodBeat.i(12120);
        if (swipeLayout == null || !translateEnabled) {
            AppMethodBeat.o(12120);
            return;
        }

        // The offset becomes a fraction f of the width, and the translation is (0.2f² + 0.3f −
        // 0.5)·width cut to int: with width 1000, offset 0 gives −500, 500 gives −300 and 1000
        // gives 0, so the previous content slides in from half a width left.
        float width = swipeLayout.getWidth();
        offset = offset * 1.0f / width;
        setContentTranslationX((int) ((0.2f * offset * offset + offset * 0.3f - 0.5f) * width));

        AppMethodBeat.o(12120);
    }

    /**
     * Unlike setSwipeEnabled, this switches the gesture on the layout itself.
     */
    public void setLayoutSwipeEnabled(boolean enabled) {
        AppMethodBeat.i(12127);
        swipeLayout.setEnableSwipe(enabled);
        AppMethodBeat.o(12127);
    }
}
