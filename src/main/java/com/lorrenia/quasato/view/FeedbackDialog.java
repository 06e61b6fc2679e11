/*
 * Shows a star-rating dialog that routes the user by score: ratings 1 to 4 open a web feedback
 * page, and higher ratings open the app's store listing. The close button or a back press counts
 * as a cancel. The constructor builds the views and wires the rating bar, whose callback stores
 * the score in rating and swaps the texts through updateTexts. onClick then reads that score, so
 * the submit path depends on a rating having been chosen first. A pointing arrow blinks when the
 * dialog opens until it has played twice or the user rates, and each outcome is reported to an
 * OnFeedbackListener.
 */
package com.lorrenia.quasato.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackDialog extends Dialog implements View.OnClickListener {

    private Animation blinkAnimation;
    private ImageView arrowImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView bodyText;
    /**
     * Last score from the rating bar; 0 means none chosen yet, which onClick answers with a toast
     * instead of submitting.
     */
    private int rating;
    /**
     * Context passed to the constructor, kept so show() can check whether it is a live Activity;
     * getContext() can differ because Dialog wraps it in a themed context.
     */
    private Context context;
    private Button submitButton;
    private RatingBarView ratingBar;
    private OnFeedbackListener listener;
    /**
     * Restarts left for the arrow animation after its first run: starting at 1, the arrow plays
     * twice and then hides. It is set to 0 once the user rates, so no further restart happens.
     */
    private int remainingBlinks = 1;

    public FeedbackDialog(Context context, String title, String subTitle, String body, OnFeedbackListener listener) {
        super(context, R.style.j8);
        AppMethodBeat.i(60347);
        this.rating = 0;
        this.listener = listener;
        initViews(context, title, subTitle, body);
        AppMethodBeat.o(60347);
    }

    private void initViews(Context context, String title, String subTitle, String body) {
        AppMethodBeat.i(60350);
        this.context = context;
        // The content view must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.aj5);

        ratingBar = findViewById(R.id.ceb);

        bodyText = findViewById(R.id.cef);
        subtitleText = findViewById(R.id.ceg);

        titleText = findViewById(R.id.cee);

        titleText.setText(title);
        subtitleText.setText(subTitle);
        bodyText.setText(body);

        submitButton = findViewById(R.id.ced);
        submitButton.setOnClickListener(this);

        findViewById(R.id.cec).setOnClickListener(this);

        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.e0);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(60338);
                // arrowImage is assigned only after this listener is attached, hence the null
                // check.
                if (arrowImage != null)
                    arrowImage.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(60333);
                            // Trace with the initial value 1: the first end restarts the animation
                            // and drops the count to 0, and the second end takes the else branch
                            // and hides the arrow.
                            if (remainingBlinks > 0) {
                                arrowImage.startAnimation(blinkAnimation);
                                --remainingBlinks;

                            } else {
                                remainingBlinks = 0;
                                arrowImage.clearAnimation();
                                arrowImage.setVisibility(View.GONE);
                            }
                            AppMethodBeat.o(60333);
                        }
                    });
                AppMethodBeat.o(60338);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        arrowImage = findViewById(R.id.ceh);
        arrowImage.startAnimation(blinkAnimation);

        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRatingChanged(final int nRating) {
                AppMethodBeat.i(60342);
                // Rating stops the blink at once; zeroing the counter also makes any pending
                // posted run hide the arrow instead of restarting it.
                remainingBlinks = 0;
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                rating = nRating;
                updateTexts(rating);
                AppMethodBeat.o(60342);
            }
        });

        // Back press and touches outside both cancel the dialog, but only the back press path,
        // through onBackPressed, tells the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        AppMethodBeat.o(60350);
    }

    private void updateTexts(int score) {
        AppMethodBeat.i(60353);
        // A non-positive score leaves the initial texts in place.
        if (score <= 0) {
            AppMethodBeat.o(60353);
            return;
        }

        String text;
        String submitLabel;
        String questionLabel;
        // Same threshold as onClick: scores 1 to 4 get the low-score texts and button label, and
        // anything higher gets the high-score ones. For example, 3 takes the low branch and 5 the
        // high one.
        if (score <= 4) {
            text = getContext().getString(R.string.c7p);
            submitLabel = getContext().getString(R.string.cgx);
            questionLabel = getContext().getString(R.string.c7u);
        } else {
            text = getContext().getString(R.string.c7q);
            submitLabel = getContext().getString(R.string.c7n);
            questionLabel = getContext().getString(R.string.c7t);
        }

        submitButton.setText(submitLabel);
        bodyText.setText(text);
        subtitleText.setText(questionLabel);

        // The button background changes on either branch, so it switches as soon as any positive
        // score arrives.
        submitButton.setBackgroundResource(R.drawable.ai5);
        AppMethodBeat.o(60353);
    }

    /**
     * Records a failed save click on the feedback window, with from passed through unchanged as an
     * event attribute; the dialog itself never calls these static loggers.
     */
    public static void logFailedFeedback(String from) {
        AppMethodBeat.i(60361);
        Map<String, Object> map = new HashMap<>(3);
        map.put("result", "failed");
        map.put("from", from);
        AppEventLogger.getInstance().trackClick(
            "feedbackwindow", "save",
            null, map);
        AppMethodBeat.o(60361);
    }

    public static void logPopupShown(String from) {
        AppMethodBeat.i(60363);
        Map<String, Object> map = new HashMap<>(3);
        map.put("from", from);
        AppEventLogger.getInstance().trackShow(
            "feedbackwindow", "popup",
            null, map);
        AppMethodBeat.o(60363);
    }

    /**
     * action is rate when share is true and send_email otherwise, and the score is recorded as
     * given.
     */
    public static void logSuccessFeedback(int feedback, boolean share, String from) {
        AppMethodBeat.i(60358);
        Map<String, Object> map = new HashMap<>(3);
        map.put("result", "success");
        map.put("score", feedback);
        map.put("from", from);
        map.put("action", share ? "rate" : "send_email");
        AppEventLogger.getInstance().trackClick(
            "feedbackwindow", "save",
            null, map);
        AppMethodBeat.o(60358);
    }

    @Override
    public void dismiss() {
        AppMethodBeat.i(60368);
        try {
            super.dismiss();
        } catch (Exception e) {
            // ignored
        }
        AppMethodBeat.o(60368);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(60367);
        // The cancelable super call closes the dialog first, and the listener is then told of the
        // cancel.
        super.onBackPressed();
        if (this.listener != null)
            this.listener.onCancelled();
        AppMethodBeat.o(60367);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(60357);
        try {
            // Every click that is not on the close view goes down the submit path; only the close
            // view and the submit button get this listener.
            if (R.id.cec != v.getId()) {
                Context context = getContext();
                // No star chosen: show a hint and keep the dialog open.
                if (this.rating == 0)
                    ToastUtils.showShort(context.getString(R.string.c7w));
                else {
                    // Scores 1 to 4 open the web feedback page, choosing one of two addresses by
                    // the brand flag.
                    if (rating <= 4) {
                        if (AppConfig.isAlternateBrand()) {
                            LinkRouter.INSTANCE.openWithDefault(context, "https://m.feedback-one.example/v/feedback/index?showBar=1&showNavigation=true&new=true");
                        } else {
                            LinkRouter.INSTANCE.openWithDefault(context, "https://m.feedback-two.example/v/feedback/index?showBar=1&showNavigation=true&new=true");
                        }
                        if (this.listener != null)
                            this.listener.onWebFeedback(rating);
                    } else {
                        try {
                            // Tries the store app's market scheme first, and if no activity
                            // handles it, opens the same listing as a web page. A failure there
                            // too falls to the outer catch.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                    + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                    + context.getPackageName())));
                        }
                        if (this.listener != null)
                            this.listener.onStoreRedirect(this.rating);
                    }
                    // Both scoring branches close the dialog after notifying the listener.
                    dismiss();
                }
            } else if (R.id.cec == v.getId()) {
                if (this.listener != null)
                    this.listener.onCancelled();
                dismiss();
            }
        } catch (Exception e) {
            // Any failure while routing is logged at debug level and then treated as a cancel:
            // dismiss first, then onCancelled.
            Logger.debug(e.getLocalizedMessage());
            dismiss();
            if (this.listener != null)
                this.listener.onCancelled();
        }
        AppMethodBeat.o(60357);
    }

    @Override
    public void show() {
        AppMethodBeat.i(60365);
        // Shows only when the constructor's context is an Activity that is neither finishing nor
        // destroyed. Otherwise the call does nothing, so with a non-Activity context the dialog
        // never appears.
        if (context instanceof Activity && !ActivityStateUtils.isFinishedOrDestroyed((Activity) context)) {
            super.show();
        }
        AppMethodBeat.o(60365);
    }

    /**
     * onClick and back press report through this interface: onWebFeedback for scores 1 to 4,
     * onStoreRedirect above 4, and onCancelled for close, back or an error while routing.
     */
    public interface OnFeedbackListener {
        public void onWebFeedback(int feedback);

        public void onStoreRedirect(int feedback);

        public void onCancelled();
    }
}
