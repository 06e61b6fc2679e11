/*
 * Draws a score ProgressBar with score text, an avatar and five grade badges, tvScoreC through
 * tvScoreAaa, placed at 30, 60, 70, 85 and 95 percent of the bar's width. setMaxProgress must come
 * first; setProgress then writes the bar and text, lets updateStep find the band and re-reveal
 * badges when the value falls, and hands the band to playAnimation through targetAnim.
 * playAnimation widens rlShaderContainer to the band's mark, grows tvShader frame by frame, and
 * chains builders on the badge ending in a finish method that records shownStep and restyles
 * tvScoreD. onSizeChanged derives unit and places badges; onLayout records their screen rects
 * once.
 */
package com.lorrenia.baserecord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lorrenia.baserecord.R;
import com.lorrenia.baserecord.R2;
import com.lorrenia.baserecord.view.particle.ShaderEffect;
import com.lorrenia.baserecord.view.particle.animation.FloatTween;
import com.lorrenia.baserecord.view.particle.animation.IntTween;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;

public class RecordScoreView extends FrameLayout {

    /**
     * These views are filled by ButterKnife.bind in initView from the inflated layout, which the
     * constructor runs, so they are set before any public method can be called.
     */
    @BindView(R2.id.pb_progress_view_record_score)
    ProgressBar pbProgressViewRecordScore;
    @BindView(R2.id.tv_score_view_record_score)
    TextView tvScoreViewRecordScore;
    @BindView(R2.id.tv_score_c)
    AppCompatImageView tvScoreC;
    @BindView(R2.id.tv_score_b)
    AppCompatImageView tvScoreB;
    @BindView(R2.id.tv_score_a)
    AppCompatImageView tvScoreA;
    @BindView(R2.id.tv_score_ax)
    AppCompatImageView tvScoreAa;
    @BindView(R2.id.tv_score_axx)
    AppCompatImageView tvScoreAaa;
    @BindView(R2.id.iv_avatar_view_record_score)
    CircleImageView ivAvatarViewRecordScore;

    /**
     * Kept from the constructor and used for formatting the score text and for loading the avatar.
     */
    private Context context;
    /**
     * Upper bound of the bar and base of every band threshold; at 0 or below, setProgress and
     * updateStep return at once, so nothing moves until setMaxProgress gets a positive value.
     */
    private int maxProgress;

    /**
     * Pixels per percent of the bar's measured width, set in onSizeChanged; a 500 px bar gives
     * 5.0, so the 30 percent mark sits 150 px in. While it is still 0, every width derived from it
     * is 0.
     */
    private float unit = 0;

    /**
     * Band from the latest updateStep: 0 below 30 percent, then 1, 2, 3, 4 and 5 from 30, 60, 70,
     * 85 and 95. It counts grades reached, so it runs one ahead of the targetAnim index that plays
     * that grade.
     */
    private int animStep;
    /**
     * Highest grade whose chain has finished, written as 1 by finishScoreC up to 5 by
     * finishScoreAaa; updateStep compares it with animStep to detect a drop and then lowers it.
     */
    private int shownStep;
    /**
     * Set as soon as playAnimation has built a grade's chain, so repeated setProgress calls in the
     * same band do not start it again; updateStep clears the flags of grades above the new band.
     */
    private boolean animCDone;
    private boolean animBDone;
    private boolean animADone;
    private boolean animAaDone;
    private boolean animAaaDone;

    /**
     * ShaderEffect是否已经添加了
     */
    private boolean shaderCStarted;
    /**
     * Same guard as shaderCStarted for the other grades; each playShader method starts at most one
     * ShaderEffect until updateStep clears its flag.
     */
    private boolean shaderBStarted;
    private boolean shaderAStarted;
    private boolean shaderAaStarted;
    private boolean shaderAaaStarted;

    /**
     * Every grade badge's move deltas are measured toward tvScoreD; the finish and show methods
     * change its background, and finishScoreAa and finishScoreAaa also change its left margin.
     */
    @BindView(R2.id.tv_score_d)
    AppCompatImageView tvScoreD;

    /**
     * Resized in playAnimation to the band's mark on the bar and passed to ShaderEffect.start.
     */
    @BindView(R2.id.rl_shader_container)
    RelativeLayout rlShaderContainer;

    /**
     * Its width and translation are rewritten on every update by the playShader methods.
     */
    @BindView(R2.id.tv_shader)
    RelativeLayout tvShader;

    /**
     * Marker views hidden by the reset methods and shown again by the show methods.
     */
    @BindView(R2.id.view_score_aaa)
    View viewScoreAaa;
    @BindView(R2.id.view_score_aa)
    View viewScoreAa;
    @BindView(R2.id.view_score_a)
    View viewScoreA;
    @BindView(R2.id.view_score_b)
    View viewScoreB;
    @BindView(R2.id.view_score_c)
    View viewScoreC;

    /**
     * Bar bounds, shifted by its own screen origin in onLayout so they start at 0,0.
     */
    private Rect progressRect = new Rect();

    /**
     * Screen bounds of tvScoreD; setProgress retakes them before each animation because every
     * badge's move deltas are computed from them.
     */
    private Rect scoreDRect = new Rect();
    /**
     * Screen bounds of each badge, first taken in onLayout and retaken right before that badge is
     * animated or revealed.
     */
    private Rect scoreCRect = new Rect();
    private Rect scoreBRect = new Rect();
    private Rect scoreARect = new Rect();
    private Rect scoreAaRect = new Rect();
    private Rect scoreAaaRect = new Rect();

    /**
     * Scratch buffer shared by every getLocationOnScreen call except the one in setProgress, which
     * uses a local array; each result is copied into a rect before the next call overwrites it.
     */
    int location[] = new int[2];

    /**
     * Hold the params last fetched in playAnimation; they are the views' own params objects, so
     * edits made through them stay on the views after setLayoutParams.
     */
    RelativeLayout.LayoutParams containerParams = null;

    RelativeLayout.LayoutParams shaderParams = null;

    /**
     * Extra horizontal shift read from a dimen in initView and added to every badge's left margin.
     */
    private int dotOffset = 0;

    /**
     * Set after the first onLayout so later layouts leave the recorded rects alone; nothing clears
     * it.
     */
    private boolean layoutMeasured;

    /**
     * Set once onSizeChanged has derived unit and placed the badges; updateStep clears it when
     * progress is 0, so the next size change repeats that work.
     */
    private boolean sizeMeasured;

    /**
     * Grade index playAnimation should run, 0 for C up to 4 for Aaa; Integer.MAX_VALUE matches no
     * case, so playAnimation then does nothing.
     */
    int targetAnim = Integer.MAX_VALUE;

    /**
     * Only the XML constructor is offered; it inflates and binds the content right away, so the
     * bound views exist before any setter runs.
     */
    public RecordScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Runs on each update of the B shader animation with value between 0 and 60: tvShader gets
     * width unit*value and is shifted right by a quarter of that, e.g. unit 5 and value 20 give
     * 100 px wide, 25 px shifted. The first update with value above 0 starts one ShaderEffect in
     * rlShaderContainer, with 800*alpha as its delay argument, 400 for the 0.5 passed in.
     */
    private void playShaderB(int offsetY, float alpha, int color, View view, float value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
        int curr = (int) (unit * value);
        params.width = curr;
        tvShader.setLayoutParams(params);
        tvShader.setTranslationX(unit * value / 4.0f);
        if (!shaderBStarted && value > 0.0f) {
            ShaderEffect effect = new ShaderEffect(this, offsetY, getResources().getDrawable(R.drawable.baserecord_b), 640l);
            effect.setScaleRange(0.7f, 1.3f);
            effect.setOffsetRange(0f, 0.2f, 0, 0);
            effect.addTween(new IntTween(255, 0, 0, 800));
            effect.addTween(new FloatTween(0.5f, 0.5f, 0, 800));
            effect.start(rlShaderContainer, offsetY, (long) (800 * alpha), unit, 60, color);
            shaderBStarted = true;
        }
    }

    /**
     * Passed to n on the B shader builder; hides the B marker view and swaps the badge background.
     */
    private void resetScoreB() {
        viewScoreB.setVisibility(GONE);
        tvScoreB.setBackgroundResource(R.drawable.baserecord_i);
    }

    /**
     * Passed to n on the last B builder: hides the badge, records two grades as shown and gives
     * tvScoreD the background that showScoreA restores later.
     */
    private void finishScoreB() {
        tvScoreB.setVisibility(GONE);
        shownStep = 2;
        tvScoreD.setBackgroundResource(R.drawable.baserecord_i);
    }

    /**
     * Reveal step when progress falls below Aaa: shows the badge and its marker again and puts
     * tvScoreD back to baserecord_e, the background finishScoreAa set, so tvScoreD matches the
     * grade just below.
     */
    private void showScoreAaa() {
        tvScoreAaa.setVisibility(VISIBLE);
        tvScoreAaa.setBackgroundResource(R.drawable.baserecord_h);
        viewScoreAaa.setVisibility(VISIBLE);
        tvScoreD.setBackgroundResource(R.drawable.baserecord_e);
    }

    /**
     * Restores tvScoreD to baserecord_c, the background finishScoreA set.
     */
    private void showScoreAa() {
        tvScoreAa.setVisibility(VISIBLE);
        tvScoreAa.setBackgroundResource(R.drawable.baserecord_f);
        viewScoreAa.setVisibility(VISIBLE);
        tvScoreD.setBackgroundResource(R.drawable.baserecord_c);
    }

    /**
     * Restores tvScoreD to baserecord_i, the background finishScoreB set.
     */
    private void showScoreA() {
        tvScoreA.setVisibility(VISIBLE);
        tvScoreA.setBackgroundResource(R.drawable.baserecord_d);
        viewScoreA.setVisibility(VISIBLE);
        tvScoreD.setBackgroundResource(R.drawable.baserecord_i);
    }

    /**
     * Restores tvScoreD to baserecord_k, the background finishScoreC set.
     */
    private void showScoreB() {
        tvScoreB.setVisibility(VISIBLE);
        tvScoreB.setBackgroundResource(R.drawable.baserecord_j);
        tvScoreD.setBackgroundResource(R.drawable.baserecord_k);
        viewScoreB.setVisibility(VISIBLE);
    }

    /**
     * finishScoreC is what makes tvScoreD visible, so hiding it here returns to the state before
     * any grade was reached.
     */
    private void showScoreC() {
        tvScoreD.setVisibility(INVISIBLE);
        tvScoreC.setVisibility(VISIBLE);
        tvScoreC.setBackgroundResource(R.drawable.baserecord_l);
        viewScoreC.setVisibility(VISIBLE);
    }

    /**
     * Inflation must come before ButterKnife.bind because the bound ids live in the inflated
     * layout; the score text starts formatted with "0".
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.baserecord_i, this);
        ButterKnife.bind(this);
        dotOffset = (int) getResources().getDimension(R.dimen.baserecord_d);
        tvScoreViewRecordScore.setText(context.getString(R.string.baserecord_o, "0"));
    }

    /**
     * Maps progress to animStep with the same integer-cast thresholds as setProgress: with
     * maxProgress 100 they are 30, 60, 70, 85 and 95, so 65 gives step 2. Each band clears the
     * started and done flags of grades above it so those can play again if progress climbs back,
     * while grades at or below keep their flags.
     */
    private void updateStep(int progress) {
        if (maxProgress <= 0) {
            return;
        }
        // Zero is the full reset: besides the flags it clears sizeMeasured and parks targetAnim at
        // Integer.MAX_VALUE so playAnimation does nothing.
        if (progress == 0) {
            animStep = 0;
            shaderCStarted = false;
            shaderBStarted = false;
            shaderAStarted = false;
            shaderAaStarted = false;
            shaderAaaStarted = false;

            animCDone = false;
            animBDone = false;
            animADone = false;
            animAaDone = false;
            animAaaDone = false;

            sizeMeasured = false;
            setTargetAnim(Integer.MAX_VALUE);

        } else if (progress < (int) (maxProgress * 0.3f)) {
            animStep = 0;
            shaderCStarted = false;
            shaderBStarted = false;
            shaderAStarted = false;
            shaderAaStarted = false;
            shaderAaaStarted = false;

            animCDone = false;
            animBDone = false;
            animADone = false;
            animAaDone = false;
            animAaaDone = false;
        } else if (progress >= (int) (maxProgress * 0.3f) && progress < (int) (maxProgress * 0.6f)) {
            animStep = 1;
            shaderBStarted = false;
            shaderAStarted = false;
            shaderAaStarted = false;
            shaderAaaStarted = false;

            animBDone = false;
            animADone = false;
            animAaDone = false;
            animAaaDone = false;
        } else if (progress >= (int) (maxProgress * 0.6f) && progress < (int) (maxProgress * 0.7f)) {
            animStep = 2;
            shaderAStarted = false;
            shaderAaStarted = false;
            shaderAaaStarted = false;

            animADone = false;
            animAaDone = false;
            animAaaDone = false;
        } else if (progress >= (int) (maxProgress * 0.7f) && progress < (int) (maxProgress * 0.85f)) {
            animStep = 3;
            shaderAaStarted = false;
            shaderAaaStarted = false;

            animAaDone = false;
            animAaaDone = false;
        } else if (progress >= (int) (maxProgress * 0.85f) && progress < (int) (maxProgress * 0.95f)) {
            animStep = 4;
            shaderAaaStarted = false;

            animAaaDone = false;
        } else if (progress >= (int) (maxProgress * 0.95f)) {
            animStep = 5;
        }
        // progress went back below grades already reached: show those grade badges again
        if (animStep < shownStep) {
            // Each branch reveals the badges from the highest shown grade down to animStep + 1;
            // e.g. shownStep 4 and a drop to 45 with maxProgress 100 give animStep 1, so Aa, A and
            // B are revealed and C is left as it is.
            if (shownStep == 1) {
                animateScoreC();
            } else if (shownStep == 2) {
                if (animStep == 0) {
                    animateScoreB();
                    animateScoreC();
                } else if (animStep == 1) {
                    animateScoreB();
                }
            } else if (shownStep == 3) {
                if (animStep == 0) {
                    animateScoreA();
                    animateScoreB();
                    animateScoreC();
                } else if (animStep == 1) {
                    animateScoreA();
                    animateScoreB();
                } else if (animStep == 2) {
                    animateScoreA();
                }
            } else if (shownStep == 4) {
                if (animStep == 0) {
                    animateScoreAa();
                    animateScoreA();
                    animateScoreB();
                    animateScoreC();
                } else if (animStep == 1) {
                    animateScoreAa();
                    animateScoreA();
                    animateScoreB();
                } else if (animStep == 2) {
                    animateScoreAa();
                    animateScoreA();
                } else if (animStep == 3) {
                    animateScoreAa();
                }
            } else if (shownStep == 5) {
                if (animStep == 0) {
                    animateScoreAaa();
                    animateScoreAa();
                    animateScoreA();
                    animateScoreB();
                    animateScoreC();
                } else if (animStep == 1) {
                    animateScoreAaa();
                    animateScoreAa();
                    animateScoreA();
                    animateScoreB();
                } else if (animStep == 2) {
                    animateScoreAaa();
                    animateScoreAa();
                    animateScoreA();
                } else if (animStep == 3) {
                    animateScoreAaa();
                    animateScoreAa();
                } else if (animStep == 4) {
                    animateScoreAaa();
                }
            }
            // Lowered at once so a second call in the same band reveals nothing; the finish
            // methods raise it again when grades are reached anew.
            shownStep = animStep;
        }
    }

    /**
     * Passed to n on the A shader builder; hides the A marker view and swaps the badge background.
     */
    private void resetScoreA() {
        viewScoreA.setVisibility(GONE);
        tvScoreA.setBackgroundResource(R.drawable.baserecord_c);
    }

    /**
     * Records three grades as shown and gives tvScoreD the background showScoreAa restores later.
     */
    private void finishScoreA() {
        tvScoreA.setVisibility(GONE);
        shownStep = 3;
        tvScoreD.setBackgroundResource(R.drawable.baserecord_c);
    }

    /**
     * Same per-update sizing as playShaderB over 0 to 70; its ShaderEffect uses 800 and 1000 where
     * B uses 640 and 800, and passes 70 as the mark.
     */
    private void playShaderA(int offsetY, float alpha, int color, View view, float value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
        int curr = (int) (unit * value);
        params.width = curr;
        tvShader.setLayoutParams(params);
        tvShader.setTranslationX(unit * value / 4.0f);
        if (!shaderAStarted && value > 0.0f) {
            ShaderEffect effect = new ShaderEffect(this, offsetY, getResources().getDrawable(R.drawable.baserecord_b), 800l);
            effect.setScaleRange(0.7f, 1.3f);
            effect.setOffsetRange(0f, 0.2f, 0, 0);
            effect.addTween(new IntTween(255, 0, 0, 1000));
            effect.addTween(new FloatTween(0.5f, 0.5f, 0, 1000));
            effect.start(rlShaderContainer, offsetY, (long) (800 * alpha), unit, 70, color);
            shaderAStarted = true;
        }
    }

    /**
     * Passed to n on the Aa shader builder; hides the Aa marker view and swaps the badge
     * background.
     */
    private void resetScoreAa() {
        viewScoreAa.setVisibility(GONE);
        tvScoreAa.setBackgroundResource(R.drawable.baserecord_e);
    }

    /**
     * Besides recording four grades, sets tvScoreD's left margin to its measured width minus the
     * Aa badge's, e.g. 60 - 48 = 12 px.
     */
    private void finishScoreAa() {
        tvScoreAa.setVisibility(GONE);
        shownStep = 4;
        tvScoreD.setBackgroundResource(R.drawable.baserecord_e);
        RelativeLayout.LayoutParams scoreDParam = (RelativeLayout.LayoutParams) tvScoreD.getLayoutParams();
        scoreDParam.leftMargin = tvScoreD.getMeasuredWidth() - tvScoreAa.getMeasuredWidth();
        tvScoreD.setLayoutParams(scoreDParam);
    }

    /**
     * Like playShaderA over 0 to 85 but with no setScaleRange call, 960 and 1200 as its timings
     * and 85 as the mark.
     */
    private void playShaderAa(int offsetY, float alpha, int color, View view, float value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
        int curr = (int) (unit * value);
        params.width = curr;
        tvShader.setLayoutParams(params);
        tvShader.setTranslationX(unit * value / 4.0f);
        if (!shaderAaStarted && value > 0.0f) {
            ShaderEffect effect = new ShaderEffect(this, offsetY, getResources().getDrawable(R.drawable.baserecord_b), 960l);
            effect.setOffsetRange(0f, 0.2f, 0, 0);
            effect.addTween(new IntTween(255, 0, 0, 1200));
            effect.addTween(new FloatTween(0.5f, 0.5f, 0, 1200));
            effect.start(rlShaderContainer, offsetY, (long) (800 * alpha), unit, 85, color);
            shaderAaStarted = true;
        }
    }

    /**
     * Passed to n on the Aaa shader builder; hides the Aaa marker view and swaps the badge
     * background.
     */
    private void resetScoreAaa() {
        viewScoreAaa.setVisibility(GONE);
        tvScoreAaa.setBackgroundResource(R.drawable.baserecord_g);
    }

    /**
     * Records all five grades as shown and sets tvScoreD's left margin from the Aaa badge width in
     * the same way as finishScoreAa.
     */
    private void finishScoreAaa() {
        tvScoreAaa.setVisibility(GONE);
        shownStep = 5;
        tvScoreD.setBackgroundResource(R.drawable.baserecord_g);
        RelativeLayout.LayoutParams scoreDParam = (RelativeLayout.LayoutParams) tvScoreD.getLayoutParams();
        scoreDParam.leftMargin = tvScoreD.getMeasuredWidth() - tvScoreAaa.getMeasuredWidth();
        tvScoreD.setLayoutParams(scoreDParam);
    }

    /**
     * Same as playShaderAa except that it passes 95 as the mark, matching the 0 to 95 range it is
     * driven over.
     */
    private void playShaderAaa(int offsetY, float alpha, int color, View view, float value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
        int curr = (int) (unit * value);
        params.width = curr;
        tvShader.setLayoutParams(params);
        tvShader.setTranslationX(unit * value / 4.0f);
        if (!shaderAaaStarted && value > 0.0f) {
            ShaderEffect effect = new ShaderEffect(this, offsetY, getResources().getDrawable(R.drawable.baserecord_b), 960l);
            effect.setOffsetRange(0f, 0.2f, 0, 0);
            effect.addTween(new IntTween(255, 0, 0, 1200));
            effect.addTween(new FloatTween(0.5f, 0.5f, 0, 1200));
            effect.start(rlShaderContainer, offsetY, (long) (800 * alpha), unit, 95, color);
            shaderAaaStarted = true;
        }
    }

    /**
     * Passed to n on the C shader builder; hides the C marker view and swaps the badge background.
     */
    private void resetScoreC() {
        viewScoreC.setVisibility(GONE);
        tvScoreC.setBackgroundResource(R.drawable.baserecord_k);
    }

    /**
     * Records one grade as shown and makes tvScoreD visible again after showScoreC hid it.
     */
    private void finishScoreC() {
        shownStep = 1;
        tvScoreC.setVisibility(GONE);
        tvScoreD.setBackgroundResource(R.drawable.baserecord_k);
        tvScoreD.setVisibility(VISIBLE);
    }

    /**
     * Over 0 to 30 this uses the shortest timings, 400 and 350, and a delay argument of 500*alpha,
     * 250 for the 0.5 passed in.
     */
    private void playShaderC(int offsetY, float alpha, int color, View view, float value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
        int curr = (int) (unit * value);
        params.width = curr;
        tvShader.setLayoutParams(params);
        tvShader.setTranslationX(unit * value / 4.0f);
        if (!shaderCStarted && value > 0.0f) {
            ShaderEffect effect = new ShaderEffect(this, offsetY, getResources().getDrawable(R.drawable.baserecord_b), 400l);
            effect.setScaleRange(0.7f, 1.3f);
            effect.setOffsetRange(0f, 0.2f, 0, 0);
            effect.addTween(new IntTween(255, 0, 0, 350));
            effect.addTween(new FloatTween(0.5f, 0.5f, 0, 350));

            effect.start(rlShaderContainer, offsetY, (long) (500 * alpha), unit, 30, color);
            shaderCStarted = true;
        }
    }

    /**
     * Builds the chain for the grade in targetAnim. Each case returns early once its done flag is
     * set, so only the first call per band entry builds anything. Each case sizes
     * rlShaderContainer to unit times the grade's mark and to the bar's measured height, resets
     * tvShader to one unit wide, retakes the badge rect, then chains the shader builder and three
     * badge builders.
     */
    @SuppressLint("ResourceAsColor")
    public void playAnimation() {
        int step = getTargetAnim();

        // Read from the same dimen as dotOffset.
        int offsetY = (int) getResources().getDimension(R.dimen.baserecord_d);
        switch (step) {
            case 0: {
                if (animCDone) {
                    return;
                }
                // With unit 5 the container becomes 150 px wide, ending at the 30 percent mark.
                containerParams = (RelativeLayout.LayoutParams) rlShaderContainer.getLayoutParams();
                containerParams.width = (int) (unit * 30);
                containerParams.height = pbProgressViewRecordScore.getMeasuredHeight();
                rlShaderContainer.setLayoutParams(containerParams);
                rlShaderContainer.invalidate();

                shaderParams = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
                // Starts one unit wide; playShaderC regrows it on every update.
                shaderParams.width = (int) (unit * 1);
                tvShader.setLayoutParams(shaderParams);
                tvShader.invalidate();

                // Retaken here because the badge may have moved since onLayout recorded it.
                tvScoreC.getLocationOnScreen(location);
                scoreCRect.set(location[0], location[1], location[0] + tvScoreC.getWidth(), location[1] + tvScoreC.getHeight());

                AnimationBuilder shaderAnimation = ViewAnimator.animate(tvShader);
                shaderAnimation.b(0f, 1f, 0f);
                // custom feeds values from 0 to 30 into playShaderC, matching the container's
                // width of 30 units.
                shaderAnimation.custom((view, value) -> playShaderC(360, 0.5f, offsetY, view, value), 0f, 30f);
                shaderAnimation.interpolator(new AccelerateInterpolator());
                shaderAnimation.h(500L);
                shaderAnimation.n(() -> resetScoreC());
                AnimationBuilder growAnimation = shaderAnimation.v().q(tvScoreC);
                growAnimation.s(1f, 4f);
                growAnimation.interpolator(new AccelerateInterpolator());
                growAnimation.h(200L);
                AnimationBuilder holdAnimation = growAnimation.v().q(tvScoreC);
                holdAnimation.t(4f, 4f);
                holdAnimation.h(200L);
                AnimationBuilder moveAnimation = holdAnimation.v().q(tvScoreC);
                moveAnimation.s(4f, 1.5f);
                moveAnimation.h(200L);
                // The values passed to y and z are the horizontal gap and the vertical centre gap
                // from the badge to tvScoreD, e.g. tvScoreD left 20 and badge left 138 give -118.
                moveAnimation.y(0f, scoreDRect.left - scoreCRect.left);
                moveAnimation.z(0f, scoreDRect.centerY() - scoreCRect.centerY());
                moveAnimation.interpolator(new AccelerateInterpolator());
                moveAnimation.n(() -> finishScoreC());
                moveAnimation.v();
                // Set as soon as the chain is built, not when it ends, so a call while it runs
                // returns early.
                animCDone = true;
                break;
            }
            case 1: {
                if (animBDone) {
                    return;
                }

                containerParams = (RelativeLayout.LayoutParams) rlShaderContainer.getLayoutParams();
                // With unit 5 the container reaches 300 px, the 60 percent mark.
                containerParams.width = (int) (unit * 60);
                containerParams.height = pbProgressViewRecordScore.getMeasuredHeight();
                rlShaderContainer.setLayoutParams(containerParams);
                rlShaderContainer.invalidate();

                shaderParams = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
                shaderParams.width = (int) (unit * 1);
                // These margins stay on tvShader's params for later cases, since no other case
                // sets margins.
                shaderParams.setMargins(0, 1, 0, 1);
                tvShader.setLayoutParams(shaderParams);
                tvShader.invalidate();

                tvScoreB.getLocationOnScreen(location);
                scoreBRect.set(location[0], location[1], location[0] + tvScoreB.getWidth(), location[1] + tvScoreB.getHeight());

                AnimationBuilder shaderAnimation = ViewAnimator.animate(tvShader);
                shaderAnimation.b(0f, 1f, 0f);
                // Values run 0 to 60, matching the container's 60 units.
                shaderAnimation.custom((view, value) -> playShaderB(360, 0.5f, offsetY, view, value), 0f, 60f);
                shaderAnimation.interpolator(new AccelerateInterpolator());
                shaderAnimation.h(800L);
                shaderAnimation.n(() -> resetScoreB());
                AnimationBuilder growAnimation = shaderAnimation.v().q(tvScoreB);
                growAnimation.s(1f, 4f);
                growAnimation.h(200L);
                AnimationBuilder holdAnimation = growAnimation.v().q(tvScoreB);
                holdAnimation.t(4f, 4f);
                holdAnimation.h(200L);
                AnimationBuilder moveAnimation = holdAnimation.v().q(tvScoreB);
                moveAnimation.s(4f, 1.5f);
                moveAnimation.h(300L);
                // Deltas to tvScoreD computed as in case 0 but from the B rect.
                moveAnimation.y(0f, scoreDRect.left - scoreBRect.left);
                moveAnimation.z(0f, scoreDRect.centerY() - scoreBRect.centerY());
                moveAnimation.interpolator(new AccelerateInterpolator());
                moveAnimation.n(() -> finishScoreB());
                moveAnimation.v();
                animBDone = true;
                break;
            }
            case 2: {
                if (animADone) {
                    return;
                }
                containerParams = (RelativeLayout.LayoutParams) rlShaderContainer.getLayoutParams();
                // Container reaches the 70 percent mark, 350 px at unit 5.
                containerParams.width = (int) (unit * 70);
                containerParams.height = pbProgressViewRecordScore.getMeasuredHeight();
                rlShaderContainer.setLayoutParams(containerParams);
                rlShaderContainer.invalidate();

                shaderParams = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
                shaderParams.width = (int) (unit * 1);
                tvShader.setLayoutParams(shaderParams);
                tvShader.invalidate();

                tvScoreA.getLocationOnScreen(location);
                scoreARect.set(location[0], location[1], location[0] + tvScoreA.getWidth(), location[1] + tvScoreA.getHeight());

                AnimationBuilder shaderAnimation = ViewAnimator.animate(tvShader);
                shaderAnimation.b(0f, 1f, 0f);
                shaderAnimation.custom((view, value) -> playShaderA(360, 0.5f, offsetY, view, value), 0f, 70f);
                shaderAnimation.interpolator(new AccelerateInterpolator());
                shaderAnimation.h(1000L);
                shaderAnimation.n(() -> resetScoreA());
                AnimationBuilder growAnimation = shaderAnimation.v().q(tvScoreA);
                growAnimation.s(1f, 4f);
                growAnimation.h(200L);
                AnimationBuilder holdAnimation = growAnimation.v().q(tvScoreA);
                holdAnimation.t(4f, 4f);
                holdAnimation.h(200L);
                AnimationBuilder moveAnimation = holdAnimation.v().q(tvScoreA);
                moveAnimation.s(4f, 1.5f);
                moveAnimation.h(300L);
                moveAnimation.y(0f, scoreDRect.left - scoreARect.left);
                moveAnimation.z(0f, scoreDRect.centerY() - scoreARect.centerY());
                moveAnimation.interpolator(new AccelerateInterpolator());
                moveAnimation.n(() -> finishScoreA());
                moveAnimation.v();
                // Marks A built so the next call in this band returns at once.
                animADone = true;
                break;
            }
            case 3: {
                if (animAaDone) {
                    return;
                }
                containerParams = (RelativeLayout.LayoutParams) rlShaderContainer.getLayoutParams();
                // Container reaches the 85 percent mark.
                containerParams.width = (int) (unit * 85);
                containerParams.height = pbProgressViewRecordScore.getMeasuredHeight();
                rlShaderContainer.setLayoutParams(containerParams);
                rlShaderContainer.invalidate();

                shaderParams = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
                shaderParams.width = (int) (unit * 1);
                tvShader.setLayoutParams(shaderParams);
                tvShader.invalidate();

                tvScoreAa.getLocationOnScreen(location);
                scoreAaRect.set(location[0], location[1], location[0] + tvScoreAa.getWidth(), location[1] + tvScoreAa.getHeight());

                AnimationBuilder shaderAnimation = ViewAnimator.animate(tvShader);
                shaderAnimation.b(0f, 1f, 0f);
                shaderAnimation.custom((view, value) -> playShaderAa(360, 0.5f, offsetY, view, value), 0f, 85f);
                shaderAnimation.interpolator(new AccelerateInterpolator());
                shaderAnimation.h(1200L);
                shaderAnimation.n(() -> resetScoreAa());
                AnimationBuilder growAnimation = shaderAnimation.v().q(tvScoreAa);
                growAnimation.s(1f, 4f);
                growAnimation.h(200L);
                AnimationBuilder holdAnimation = growAnimation.v().q(tvScoreAa);
                holdAnimation.t(4f, 4f);
                holdAnimation.h(200L);
                AnimationBuilder moveAnimation = holdAnimation.v().q(tvScoreAa);
                moveAnimation.s(4f, 1.5f);
                moveAnimation.h(300L);
                // Deltas to tvScoreD from the Aa rect.
                moveAnimation.y(0f, scoreDRect.left - scoreAaRect.left);
                moveAnimation.z(0f, scoreDRect.centerY() - scoreAaRect.centerY());
                moveAnimation.interpolator(new AccelerateInterpolator());
                moveAnimation.n(() -> finishScoreAa());
                moveAnimation.v();
                animAaDone = true;
                break;
            }
            case 4: {
                if (animAaaDone) {
                    return;
                }

                containerParams = (RelativeLayout.LayoutParams) rlShaderContainer.getLayoutParams();
                // Container reaches the 95 percent mark.
                containerParams.width = (int) (unit * 95);
                containerParams.height = pbProgressViewRecordScore.getMeasuredHeight();
                rlShaderContainer.setLayoutParams(containerParams);
                rlShaderContainer.invalidate();

                shaderParams = (RelativeLayout.LayoutParams) tvShader.getLayoutParams();
                shaderParams.width = (int) (unit * 1);
                tvShader.setLayoutParams(shaderParams);
                tvShader.invalidate();

                tvScoreAaa.getLocationOnScreen(location);
                scoreAaaRect.set(location[0], location[1], location[0] + tvScoreAaa.getWidth(), location[1] + tvScoreAaa.getHeight());

                AnimationBuilder shaderAnimation = ViewAnimator.animate(tvShader);
                shaderAnimation.b(0f, 1f, 0f);
                shaderAnimation.custom((view, value) -> playShaderAaa(360, 0.5f, offsetY, view, value), 0f, 95f);
                shaderAnimation.interpolator(new AccelerateInterpolator());
                shaderAnimation.h(1200L);
                shaderAnimation.n(() -> resetScoreAaa());
                AnimationBuilder growAnimation = shaderAnimation.v().q(tvScoreAaa);
                // Aaa passes 3.5 where the other grades pass 4, and sets a DecelerateInterpolator
                // on this builder.
                growAnimation.s(1f, 3.5f);
                growAnimation.interpolator(new DecelerateInterpolator());
                growAnimation.h(200L);
                AnimationBuilder holdAnimation = growAnimation.v().q(tvScoreAaa);
                holdAnimation.t(3.5f, 3.5f);
                holdAnimation.h(200L);
                AnimationBuilder moveAnimation = holdAnimation.v().q(tvScoreAaa);
                moveAnimation.s(3.5f, 1.5f);
                moveAnimation.h(300L);
                moveAnimation.y(0f, scoreDRect.left - scoreAaaRect.left);
                moveAnimation.z(0f, scoreDRect.centerY() - scoreAaaRect.centerY());
                moveAnimation.interpolator(new AccelerateInterpolator());
                moveAnimation.n(() -> finishScoreAaa());
                moveAnimation.v();

                // Marks Aaa built; only updateStep can clear it again.
                animAaaDone = true;
                break;
            }
        }
    }

    /**
     * Read by playAnimation to choose its case.
     */
    int getTargetAnim() {
        return targetAnim;
    }

    /**
     * Written by setProgress before each playAnimation call and by updateStep when progress is 0.
     */
    void setTargetAnim(int target) {
        this.targetAnim = target;
    }

    /**
     * Records the bar, tvScoreD and every badge rect on the first layout only, after super has
     * laid out the children so their positions are real.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutMeasured) {
            return;
        }
        pbProgressViewRecordScore.getLocationOnScreen(location);
        progressRect.set(location[0], location[1], location[0] + pbProgressViewRecordScore.getWidth(), location[1] + pbProgressViewRecordScore.getHeight());
        // Offsetting by its own origin keeps the bar's size but moves it to 0,0.
        progressRect.offset(-location[0], -location[1]);

        tvScoreD.getLocationOnScreen(location);
        scoreDRect.set(location[0], location[1], location[0] + tvScoreD.getWidth(), location[1] + tvScoreD.getHeight());

        tvScoreC.getLocationOnScreen(location);
        scoreCRect.set(location[0], location[1], location[0] + tvScoreC.getWidth(), location[1] + tvScoreC.getHeight());

        tvScoreB.getLocationOnScreen(location);
        scoreBRect.set(location[0], location[1], location[0] + tvScoreB.getWidth(), location[1] + tvScoreB.getHeight());

        tvScoreA.getLocationOnScreen(location);
        scoreARect.set(location[0], location[1], location[0] + tvScoreA.getWidth(), location[1] + tvScoreA.getHeight());

        tvScoreAa.getLocationOnScreen(location);
        scoreAaRect.set(location[0], location[1], location[0] + tvScoreAa.getWidth(), location[1] + tvScoreAa.getHeight());

        tvScoreAaa.getLocationOnScreen(location);
        scoreAaaRect.set(location[0], location[1], location[0] + tvScoreAaa.getWidth(), location[1] + tvScoreAaa.getHeight());

        layoutMeasured = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Derives unit from the bar's measured width before placing the badges, since every badge
     * margin is computed from it; e.g. a 500 px bar gives unit 5. Skipped while sizeMeasured is
     * set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeMeasured) {
            return;
        }
        unit = pbProgressViewRecordScore.getMeasuredWidth() * 1f / 100f;
        positionScoreC();
        positionScoreB();
        positionScoreA();
        positionScoreAa();
        positionScoreAaa();
        sizeMeasured = true;
    }

    /**
     * Sets left margin and margin start to unit*30 minus half the badge width plus dotOffset; e.g.
     * unit 5, width 40 and dotOffset 8 give 150 - 20 + 8 = 138. setMarginStart needs API 17, hence
     * the RequiresApi.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void positionScoreC() {
        float center = tvScoreC.getMeasuredWidth() / 2.0f;
        RelativeLayout.LayoutParams scoreCParams = (RelativeLayout.LayoutParams) tvScoreC.getLayoutParams();
        scoreCParams.leftMargin = (int) (unit * 30 - center + dotOffset);
        scoreCParams.setMarginStart((int) (unit * 30 - center + dotOffset));
        tvScoreC.setLayoutParams(scoreCParams);
    }

    /**
     * Same as positionScoreC at the 60 percent mark, e.g. 300 - 20 + 8 = 288.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void positionScoreB() {
        float center = tvScoreB.getMeasuredWidth() / 2.0f;
        RelativeLayout.LayoutParams scoreCParams = (RelativeLayout.LayoutParams) tvScoreB.getLayoutParams();
        scoreCParams.leftMargin = (int) (unit * 60 - center + dotOffset);
        scoreCParams.setMarginStart((int) (unit * 60 - center + dotOffset));
        tvScoreB.setLayoutParams(scoreCParams);
    }

    /**
     * Same placement at the 70 percent mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void positionScoreA() {
        float center = tvScoreA.getMeasuredWidth() / 2.0f;
        RelativeLayout.LayoutParams scoreCParams = (RelativeLayout.LayoutParams) tvScoreA.getLayoutParams();
        scoreCParams.leftMargin = (int) (unit * 70 - center + dotOffset);
        scoreCParams.setMarginStart((int) (unit * 70 - center + dotOffset));
        tvScoreA.setLayoutParams(scoreCParams);
    }

    /**
     * Same placement at the 85 percent mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void positionScoreAa() {
        float center = tvScoreAa.getMeasuredWidth() / 2.0f;
        RelativeLayout.LayoutParams scoreCParams = (RelativeLayout.LayoutParams) tvScoreAa.getLayoutParams();
        scoreCParams.leftMargin = (int) (unit * 85 - center + dotOffset);
        scoreCParams.setMarginStart((int) (unit * 85 - center + dotOffset));
        tvScoreAa.setLayoutParams(scoreCParams);
    }

    /**
     * Same placement at the 95 percent mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void positionScoreAaa() {
        float center = tvScoreAaa.getMeasuredWidth() / 2.0f;
        RelativeLayout.LayoutParams scoreCParams = (RelativeLayout.LayoutParams) tvScoreAaa.getLayoutParams();
        scoreCParams.leftMargin = (int) (unit * 95 - center + dotOffset);
        scoreCParams.setMarginStart((int) (unit * 95 - center + dotOffset));
        tvScoreAaa.setLayoutParams(scoreCParams);
    }

    /**
     * Retakes the rect, then builds one short builder on the badge whose n callback runs
     * showScoreC; it passes 0,0 to y and z where the grade chain passed the gap to tvScoreD, and
     * 1.5 to 1 to s where that chain ended at 1.5.
     */
    private void animateScoreC() {
        tvScoreC.getLocationOnScreen(location);
        scoreCRect.set(location[0], location[1], location[0] + tvScoreC.getWidth(), location[1] + tvScoreC.getHeight());
        AnimationBuilder revealAnimation = ViewAnimator.animate(tvScoreC);
        revealAnimation.s(1.5f, 1f);
        revealAnimation.y(0f, 0f);
        revealAnimation.z(0f, 0f);
        revealAnimation.h(10L);
        revealAnimation.n(() -> showScoreC());
        revealAnimation.v();
    }

    /**
     * Same reveal as animateScoreC for the B badge, ending in showScoreB.
     */
    private void animateScoreB() {
        tvScoreB.getLocationOnScreen(location);
        scoreBRect.set(location[0], location[1], location[0] + tvScoreB.getWidth(), location[1] + tvScoreB.getHeight());
        AnimationBuilder revealAnimation = ViewAnimator.animate(tvScoreB);
        revealAnimation.s(1.5f, 1f);
        revealAnimation.y(0f, 0f);
        revealAnimation.z(0f, 0f);
        revealAnimation.h(10L);
        revealAnimation.n(() -> showScoreB());
        revealAnimation.v();
    }

    /**
     * Same reveal for the A badge, ending in showScoreA.
     */
    private void animateScoreA() {
        tvScoreA.getLocationOnScreen(location);
        scoreARect.set(location[0], location[1], location[0] + tvScoreA.getWidth(), location[1] + tvScoreA.getHeight());
        AnimationBuilder revealAnimation = ViewAnimator.animate(tvScoreA);
        revealAnimation.s(1.5f, 1f);
        revealAnimation.y(0f, 0f);
        revealAnimation.z(0f, 0f);
        revealAnimation.h(10L);
        revealAnimation.n(() -> showScoreA());
        revealAnimation.v();
    }

    /**
     * Same reveal for the Aa badge, ending in showScoreAa.
     */
    private void animateScoreAa() {
        tvScoreAa.getLocationOnScreen(location);
        scoreAaRect.set(location[0], location[1], location[0] + tvScoreAa.getWidth(), location[1] + tvScoreAa.getHeight());
        AnimationBuilder revealAnimation = ViewAnimator.animate(tvScoreAa);
        revealAnimation.s(1.5f, 1f);
        revealAnimation.y(0f, 0f);
        revealAnimation.z(0f, 0f);
        revealAnimation.h(10L);
        revealAnimation.n(() -> showScoreAa());
        revealAnimation.v();
    }

    /**
     * Same reveal for the Aaa badge, ending in showScoreAaa.
     */
    private void animateScoreAaa() {
        tvScoreAaa.getLocationOnScreen(location);
        scoreAaaRect.set(location[0], location[1], location[0] + tvScoreAaa.getWidth(), location[1] + tvScoreAaa.getHeight());
        AnimationBuilder revealAnimation = ViewAnimator.animate(tvScoreAaa);
        revealAnimation.s(1.5f, 1f);
        revealAnimation.y(0f, 0f);
        revealAnimation.z(0f, 0f);
        revealAnimation.h(10L);
        revealAnimation.n(() -> showScoreAaa());
        revealAnimation.v();
    }

    /**
     * Loads the avatar string into the round image through GlideHelper, with baserecord_a as both
     * placeholder and error image.
     */
    public void setAvatar(String avatar) {
        GlideHelper.with(context)
                .load(avatar)
                .withErrorResource(R.drawable.baserecord_a)
                .withPlaceholderResource(R.drawable.baserecord_a)
                .withoutAnimation()
                .into(ivAvatarViewRecordScore);
    }

    /**
     * Ignored until maxProgress is positive. A positive value equal to the bar's current progress
     * returns early, while 0 always goes through so it can reset. E.g. maxProgress 100 and
     * progress 72 fall in the band from 70 to 85, so target 2 plays grade A.
     */
    public void setProgress(int progress) {
        if (maxProgress <= 0) {
            return;
        }
        if (progress > 0 && progress == pbProgressViewRecordScore.getProgress()) {
            return;
        }
        pbProgressViewRecordScore.setProgress(progress);
        tvScoreViewRecordScore.setText(context.getString(R.string.baserecord_o, String.valueOf(progress)));

        // Local array; tvScoreD's rect is refreshed before updateStep and playAnimation use it for
        // move deltas.
        int[] location = new int[2];
        tvScoreD.getLocationOnScreen(location);
        scoreDRect.set(location[0], location[1], location[0] + tvScoreD.getWidth(), location[1] + tvScoreD.getHeight());
        // 处理显示的step
        updateStep(progress);
        // 更新动画
        if (progress >= (int) (maxProgress * 0.3f) && progress < (int) (maxProgress * 0.6f)) {
            // Targets run one below animStep: the band from 30 to 60 is animStep 1 but target 0,
            // grade C. Values below the first mark set no target and do not call playAnimation.
            setTargetAnim(0);
            playAnimation();
        } else if (progress >= (int) (maxProgress * 0.6f) && progress < (int) (maxProgress * 0.7f)) {
            setTargetAnim(1);
            playAnimation();
        } else if (progress >= (int) (maxProgress * 0.7f) && progress < (int) (maxProgress * 0.85f)) {
            setTargetAnim(2);
            playAnimation();
        } else if (progress >= (int) (maxProgress * 0.85f) && progress < (int) (maxProgress * 0.95f)) {
            setTargetAnim(3);
            playAnimation();
        } else if (progress >= (int) (maxProgress * 0.95f)) {
            setTargetAnim(4);
            playAnimation();
        }
    }

    /**
     * Sets both the threshold base and the bar's max; setProgress ignores calls until this has set
     * a positive value.
     */
    public void setMaxProgress(int max) {
        maxProgress = max;
        pbProgressViewRecordScore.setMax(max);
    }
}
