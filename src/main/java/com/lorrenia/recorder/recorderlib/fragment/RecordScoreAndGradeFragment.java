/*
 * Shows a recording result in two timed stages: first the score, then a grade badge with one tip
 * picked at random, followed by a score preview. When the sequence ends, it tells a listener. The
 * caller must set the score, grade, background bitmap and listener before the view is created,
 * because onViewCreated binds the views and initView reads those fields once. initView fills the
 * views, starts the score animation and starts a six-second AnimTimeCounter; the timer's ticks
 * switch stages by elapsed time, and its onFinish hands control back through AnimFinishListener.
 * onCreateView adds a one-time circular reveal of the whole layout on Lollipop and newer, and both
 * destroy callbacks cancel the timer so no stage fires after teardown.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lorrenia.common.view.MultiScrollNumView;
import com.lorrenia.framework.base.BaseMainFragment;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.FontUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecordScoreAndGradeFragment extends BaseMainFragment {

    @BindView(R2.id.iv_background)
    ImageView mIvBackground;
    @BindView(R2.id.msnv_score)
    MultiScrollNumView mMsnvScore;
    @BindView(R2.id.fl_grade)
    FrameLayout mFlGrade;
    @BindView(R2.id.iv_grade_background)
    ImageView mIvGradeBackground;
    @BindView(R2.id.iv_grade)
    ImageView mIvGrade;
    @BindView(R2.id.tv_grade)
    TextView mTvGrade;
    @BindView(R2.id.fl_score_preview)
    FrameLayout mFlScorePreview;
    @BindView(R2.id.tv_score_preview)
    TextView mTvScorePreview;

    /**
     * Total length of the sequence in ms, after which onFinish fires. Stage two starts once 3000
     * ms have passed, and stage three at 3800 ms (FIRST_STAGE_TIME + 800).
     */
    private static final long ALL_STAGE_TIME = 6000;
    private static final long FIRST_STAGE_TIME = 3000;

    /**
     * Created in initView and cancelled in both destroy callbacks; it is null until the view
     * exists.
     */
    private AnimTimeCounter mAnimTimeCounter;
    /**
     * Both default to 0 if never set: a score of 0 is shown as 0, and a grade of 0 falls to the
     * default branch of the switch in initView.
     */
    private int mScore;
    private int mGrade;
    private AnimFinishListener mAnimFinishListener;
    /**
     * Set only when the timer reaches stage two, so it stays null if the fragment is torn down
     * during the first 3000 ms.
     */
    private ViewAnimator mBgViewAnimator;
    /**
     * Blurred copy made by setBackgroundImage; it reaches the screen only through loadBgImage.
     */
    private Bitmap mBgBitmap;


    /**
     * Runs once per view creation and needs the bound views, so it is called after
     * ButterKnife.bind in onViewCreated.
     */
    private void initView() {
        loadBgImage();
        // Negative scores are clamped to 0, so -5 is shown as 0. The same clamped value goes into
        // the preview text, so the two always agree.
        int tempScore = mScore <= 0 ? 0 : mScore;
        setNum(tempScore);

        mTvScorePreview.setText(getString(R.string.record_score_preview, String.valueOf(tempScore)));

        // Grades 1 to 6 each pick their own badge and three tips. Any other value, including the
        // unset 0, falls back to grade 2's badge and tips. Grades 6, 3 and 2 fill their first tip
        // with record_grade_tip_arg.
        int gradeImg = R.drawable.ic_record_grade_2;
        List<String> gradeContent = new ArrayList<>();
        switch (mGrade) {
            case 6:
                gradeImg = R.drawable.ic_record_grade_6;
                gradeContent.add(ResourceUtils.getFormattedString(R.string.record_grade_6_tip_1, ResourceUtils.getString(R.string.record_grade_tip_arg)));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_6_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_6_tip_3));
                break;
            case 5:
                gradeImg = R.drawable.ic_record_grade_5;
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_5_tip_1));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_5_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_5_tip_3));
                break;
            case 4:
                gradeImg = R.drawable.ic_record_grade_4;
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_4_tip_1));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_4_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_4_tip_3));
                break;
            case 3:
                gradeImg = R.drawable.ic_record_grade_3;
                gradeContent.add(ResourceUtils.getFormattedString(R.string.record_grade_3_tip_1, ResourceUtils.getString(R.string.record_grade_tip_arg)));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_3_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_3_tip_3));
                break;
            case 2:
                gradeImg = R.drawable.ic_record_grade_2;
                gradeContent.add(ResourceUtils.getFormattedString(R.string.record_grade_2_tip_1, ResourceUtils.getString(R.string.record_grade_tip_arg)));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_2_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_2_tip_3));
                break;
            case 1:
                gradeImg = R.drawable.ic_record_grade_1;
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_1_tip_1));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_1_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_1_tip_3));
                break;
            default:
                gradeImg = R.drawable.ic_record_grade_2;
                gradeContent.add(ResourceUtils.getFormattedString(R.string.record_grade_2_tip_1, ResourceUtils.getString(R.string.record_grade_tip_arg)));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_2_tip_2));
                gradeContent.add(ResourceUtils.getString(R.string.record_grade_2_tip_3));
                break;
        }
        // Every branch adds exactly three tips, so nextInt(3) picks index 0, 1 or 2. A new Random
        // is drawn each time, so the tip can differ each time the view is rebuilt.
        mTvGrade.setText(gradeContent.get(new Random().nextInt(gradeContent.size())));
        mIvGrade.setImageResource(gradeImg);
        // The score animation starts before the timer, so the score is on screen for the whole
        // first stage.
        startAnim();
        // Ticks every 100 ms over 6000 ms. The stage checks compare elapsed time rather than
        // counting ticks, so a late tick still switches stage.
        mAnimTimeCounter = new AnimTimeCounter(ALL_STAGE_TIME, 100);
        mAnimTimeCounter.start();
    }

    private void setNum(int num) {
        mMsnvScore.setNumber(num);
        mMsnvScore.setTextColors(new int[]{R.color.record_score_text});
        mMsnvScore.setInterpolator(new DecelerateInterpolator());
        mMsnvScore.setScrollVelocity(25);
        mMsnvScore.setTextSize(90);
        Typeface typeface = FontUtils.getTypeface("Oswald-Medium", getContext());
        // The font is applied only if FontUtils returns one; otherwise the view keeps its default
        // typeface.
        if (typeface != null) {
            mMsnvScore.setTextFont(typeface);
        }
    }

    private void startAnim() {
        // Posted to the view so the animation is built on a later UI pass, after initView has
        // finished setting up mMsnvScore and mTvGrade.
        mMsnvScore.post(new Runnable() {
            @Override
            public void run() {
                AnimationBuilder validator = ViewAnimator.animate(mMsnvScore, mTvGrade);
                validator.s(0f, 1f);
                validator.h(1000);
                validator.v();
            }
        });
    }

    /**
     * Drives stages two and three from elapsed time. stage moves 1, 2, 3, and each change happens
     * at most once because stage is incremented inside its own branch.
     */
    class AnimTimeCounter extends CountDownTimer {
        private int stage = 1;

        public AnimTimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time is ALL_STAGE_TIME minus the time remaining. For example, 2950 remaining
            // gives 3050 elapsed, which is at least 3000, so the score hides and the grade block
            // animates in.
            if (stage == 1 && ALL_STAGE_TIME - millisUntilFinished >= FIRST_STAGE_TIME) {
                stage++;
                mMsnvScore.setVisibility(View.GONE);
                mMsnvScore.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_score_out));

                mFlGrade.setVisibility(View.VISIBLE);
                mFlGrade.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_grade_in));
                mTvGrade.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_grade_text_in));

                // The built animation is kept in mBgViewAnimator so onDestroy can reach it later.
                AnimationBuilder builder = ViewAnimator.animate(mIvGradeBackground);
                builder.r(360f);
                builder.p(-1);
                builder.q(ValueAnimator.RESTART);
                builder.l(new LinearInterpolator());
                mBgViewAnimator = builder.v();
            } else if (stage == 2 && ALL_STAGE_TIME - millisUntilFinished >= FIRST_STAGE_TIME + 800) {
                stage++;
                mFlScorePreview.setVisibility(View.VISIBLE);
                mFlScorePreview.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_score_preview_in));
            }
        }

        @Override
        public void onFinish() {
            if (mAnimFinishListener != null) {
                mAnimFinishListener.onAnimFinish();
            }
        }
    }

    @Override
    public void onPrimary(boolean arrived) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_record_score_and_grade, container, false);
        // The circular reveal API exists only from Lollipop on, so older devices show the layout
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed on the first layout so the reveal runs once and not on every later
                    // relayout.
                    v.removeOnLayoutChangeListener(this);
                    // Centre and radius come from the screen size, not from v's bounds. The radius
                    // is the distance from centre to corner: a 1080x1920 screen gives cx 540, cy
                    // 960 and a radius of about 1101 px, which reaches every corner.
                    int cx = DisplayUtils.getScreenWidth() / 2;
                    int cy = DisplayUtils.getScreenHeight() / 2;

                    float finalRadius = (float) Math.hypot(cx, cy);

                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(v, cx, cy, 0, finalRadius);
                    anim.setDuration(500);
                    anim.start();
                }
            });
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which touches every bound view.
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Read only in initView, so set score, grade and background before the view is created; later
     * calls do not change the screen.
     */
    public void setScore(int score) {
        mScore = score;
    }

    public void setGrade(int grade) {
        mGrade = grade;
    }

    public void setAnimFinishListener(AnimFinishListener listener) {
        mAnimFinishListener = listener;
    }

    /**
     * Blurs at once using getContext and keeps the result. The image appears only when loadBgImage
     * runs, which initView does once.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        mBgBitmap = BitmapUtils2.blur(getContext(),  bitmap, 50, 4, Bitmap.Config.RGB_565);
    }

    /**
     * Does nothing when no background was set, leaving whatever image the layout gives the view.
     */
    public void loadBgImage() {
        if (mBgBitmap != null)
            mIvBackground.setImageBitmap(mBgBitmap);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from touching views after they are gone; onFinish then never
        // runs.
        if (mAnimTimeCounter != null)
            mAnimTimeCounter.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both checks cover a view that was never created or a stage two that never started, since
        // either leaves these fields null.
        if (mBgViewAnimator != null)
            mBgViewAnimator.i();
        if (mAnimTimeCounter != null)
            mAnimTimeCounter.cancel();
        super.onDestroy();
    }


    /**
     * Implemented by the caller to learn when the six-second sequence ends; it is not called if
     * the timer was cancelled first.
     */
    public interface AnimFinishListener {
        void onAnimFinish();
    }
}
