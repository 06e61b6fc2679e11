/*
 * Shows a floating "+score" label and, for high scores, a streak counter; both are added as
 * temporary children. setScore validates the score and updates two streak counters that reset each
 * other. It then builds the label and count views and hands them to animateEntry, which animates
 * them and later removes them; reset clears both streaks.
 */
package com.lorrenia.baserecord.view.score;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.florent37.viewanimator.ViewAnimator;
import com.lorrenia.baserecord.R;
import com.lorrenia.framework.utils.FontUtils;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.Locale;

public class ScoreView extends FrameLayout {

    private static final String TAG = ScoreView.class.getSimpleName();
    /**
     * Counts consecutive scores of 90 or more; any lower accepted score sets it back to 0.
     */
    private int excellentCount = 0;
    /**
     * Counts consecutive scores from 80 to 89; any accepted score outside that band sets it back
     * to 0.
     */
    private int goodCount = 0;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both views are stacked at bottom-centre of this layout before the ViewAnimator chain starts.
     * The lambda given to the chain calls scheduleRemove, so the children do not pile up across
     * repeated scores.
     */
    private void animateEntry(View scoreText, View countView) {
        addView(scoreText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));

        ViewAnimator.animate(scoreText)
                .g()
                .z(0.0F, -40.0F)
                .l(new AccelerateDecelerateInterpolator())
                .c(countView)
                .g()
                .z(-20.0F, -60.0F)
                .h(1000L)
                .l(new AccelerateDecelerateInterpolator())
                .w(scoreText, countView)
                .h(200L)
                .b(0.0F)
                .n(() -> scheduleRemove(scoreText, countView))
                .v();

        // setScore has already updated the counts, so this extra chain runs only from the second
        // consecutive excellent or good score; below 80 both counts are 0 and it is skipped.
        if (excellentCount > 1 || goodCount > 1) {
            ViewAnimator.animate(countView)
                    .s(1.0F, 1.5F, 1.0F)
                    .h(300L)
                    .f()
                    .p();
        }
    }

    private void scheduleRemove(View scoreText, View countView) {
        // Removal is posted to the view's message queue, so it happens after the call that runs
        // the chain's lambda has returned, not inside it.
        post(() -> removeViews(scoreText, countView));
    }

    private void removeViews(View scoreText, View countView) {
        removeView(scoreText);
        removeView(countView);
    }

    private View createCountView(int score, int count) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_score_count, null, false);
        TextView countText = layout.findViewById(R.id.tv_count);
        // This 90 threshold matches setScore and picks the excellent or the good streak text.
        if (score >= 90) {
            countText.setText(ResourceUtils.getString(R.string.excellent_count, String.valueOf(count)));
        } else {
            countText.setText(ResourceUtils.getString(R.string.good_count, String.valueOf(count)));
        }
        return layout;
    }

    private View createScoreText(int score) {
        TextView text = new TextView(getContext());
        text.setText(String.format(Locale.getDefault(), "+%d", score));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setTextColor(ResourceUtils.getColor(R.color.score_text));
        FontUtils.setTypeface(text, "Oswald-Medium", getContext());
        return text;
    }

    public void reset() {
        goodCount = 0;
        excellentCount = 0;
    }

    public void setScore(int score) {
        // Only scores from 1 to 100 are shown; 0, negatives and values above 100 are logged and
        // ignored without touching the streaks.
        if (score > 0 && score <= 100) {
            View view;
            // Example: scores 95, 92 and 85 give an excellent count of 1, then 2, then a good
            // count of 1 with the excellent count reset.
            if (score >= 90) {
                excellentCount = excellentCount + 1;
                goodCount = 0;

                view = createCountView(score, excellentCount);
            } else if (score >= 80) {
                goodCount = goodCount + 1;
                excellentCount = 0;
                view = createCountView(score, goodCount);
            } else {
                excellentCount = 0;
                goodCount = 0;
                // Below 80 both streaks break, and an empty View takes the count view's place, so
                // animateEntry still gets two views.
                view = new View(getContext());
            }
            animateEntry(createScoreText(score), view);
        } else {
            Log.e(TAG, "set invalid score: " + score);
        }
    }


}
