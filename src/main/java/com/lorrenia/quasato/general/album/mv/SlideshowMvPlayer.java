/*
 * Plays a slideshow of image paths by crossfading between two ImageViews that swap roles after
 * each transition. createView waits for the first layout pass with a nonzero size, builds the
 * slide animations from that size, and starts playback then if start came earlier. Each step picks
 * another image at random, loads it through the callback and runs a 2.5 s move-and-fade. When that
 * animation ends the views swap and the next step is posted 5 s later on the main-thread handler.
 * pause, resume and stop cancel or reschedule that posted step and the running animation.
 */
package com.lorrenia.quasato.general.album.mv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SlideshowMvPlayer extends AbstractMvPlayer {

    /**
     * currentView is on screen and nextView takes the incoming image. Both point at imageViewA or
     * imageViewB and trade places after every transition.
     */
    private ImageView currentView;
    private ImageView nextView;
    private ImageView imageViewA;
    private ImageView imageViewB;
    private AnimatorSet animatorSet;
    /**
     * Set when start runs before the layout is measured, so the layout listener starts the
     * slideshow later.
     */
    private boolean pendingStart;
    /**
     * True once the size is known and the animators exist. pause and resume do nothing before
     * then.
     */
    private boolean ready;
    private boolean playing;
    private boolean paused;

    private List<String> imagePaths = new ArrayList<>();
    /**
     * -1 means nothing is shown yet, so the first pick excludes no real index.
     */
    private int currentIndex = -1;
    private List<AnimatorPair> animationPairs = new ArrayList<>();
    private int width = 0;
    private int height = 0;
    /**
     * Main looper, so posted steps run on the UI thread alongside the views they change.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Random random = new Random();

    /**
     * Exceptions from a scheduled step are logged instead of reaching the handler. The next step
     * is posted only from the animation end listener, so a step that throws before starting its
     * animation ends the cycle.
     */
    private Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            try {
                SlideshowMvPlayer.this.showNext();
            } catch (Exception ex) {
                Logger.debugTagged("album", "showNext: " + ex.getMessage());
            }
        }
    };

    /**
     * Alpha fade added to every motion pair: the incoming view goes from 0.1 to 1 and the outgoing
     * view from 1 to 0.
     */
    private AnimatorPair fadePair = new AnimatorPair();
    {
        fadePair.fadeIn = PropertyValuesHolder.ofFloat("alpha", 0.1F, 1.0F);
        fadePair.fadeOut = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
    }

    public SlideshowMvPlayer(@NonNull Context context, @NonNull MvPlayerCallback callback) {
        super(context, callback);
    }

    /**
     * Builds five motion pairs from the measured size: no movement, so only the alpha fade shows,
     * then entry from the right, left, top and bottom. With width 1080 the second pair moves the
     * incoming view from translationX 1080 to 0 while the outgoing view goes from 0 to -1080.
     */
    private void setupAnimators() {

        Logger.verboseTagged("album", "setupAnimators......");

        addAnimationPair(PropertyValuesHolder.ofFloat("empty", 0.0F, 0.0F), PropertyValuesHolder.ofFloat("empty", 0.0F, 0.0F));
        addAnimationPair(PropertyValuesHolder.ofFloat("translationX", width, 0.0F), PropertyValuesHolder.ofFloat("translationX", 0.0F, -width));
        addAnimationPair(PropertyValuesHolder.ofFloat("translationX", -width, 0.0F), PropertyValuesHolder.ofFloat("translationX", 0.0F, width));
        addAnimationPair(PropertyValuesHolder.ofFloat("translationY", -height, 0.0F), PropertyValuesHolder.ofFloat("translationY", 0.0F, height));
        addAnimationPair(PropertyValuesHolder.ofFloat("translationY", height, 0.0F), PropertyValuesHolder.ofFloat("translationY", 0.0F, -height));
    }

    private void showNext() {

        // A step posted before a stop or pause does nothing when it runs.
        if (!isPlaying() || paused) return;

        // Clears the alpha and translation left by the previous transition so both views start
        // visible and at the origin.
        this.resetViews();

        // Excludes the current index, so the same image never shows twice in a row when there is
        // more than one.
        int nextIndex = pickRandomIndex(currentIndex);
        String imagePath = imagePaths.get(nextIndex);
        Drawable drawable = getCallback().loadDrawable(imagePath);
        this.nextView.setImageDrawable(drawable);
        this.currentIndex = nextIndex;

        // 选择一个动画
        int i = random.nextInt(animationPairs.size());
        AnimatorPair animatorPair = animationPairs.get(i);

        // The incoming view gets the chosen motion plus the fade-in, and the outgoing view gets
        // the matching motion plus the fade-out. Both run together for 2500 ms.
        ObjectAnimator nextViewAnimator = ObjectAnimator.ofPropertyValuesHolder(
                nextView,
                animatorPair.fadeIn,
                fadePair.fadeIn);

        ObjectAnimator currentViewAnimator = ObjectAnimator.ofPropertyValuesHolder(
                currentView,
                animatorPair.fadeOut,
                fadePair.fadeOut);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(2500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.verboseTagged("album", "onAnimationEnd......" + this);
                // cancel() also fires onAnimationEnd, so stop reaches this listener too. The
                // isPlaying check then prevents both the swap and any rescheduling.
                if (nextView != null) {
                    nextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isPlaying()) {
                                currentView = nextView;
                                // The view that just faded in becomes current, and the other one
                                // takes the next image.
                                nextView = nextView == imageViewB ? imageViewA : imageViewB;
                                // Removing before posting keeps at most one pending step.
                                handler.removeCallbacks(showNextTask);
                                handler.postDelayed(
                                        showNextTask,
                                        5000);
                            }
                        }
                    });
                }
            }
        });
        animatorSet.playTogether(nextViewAnimator, currentViewAnimator);
        animatorSet.start();
    }

    /**
     * The first step loads into imageViewB and fades imageViewA out.
     */
    private void startSlideshow() {
        // 启动幻灯片
        this.currentView = imageViewA;
        this.nextView = imageViewB;
        this.showNext();
    }

    private void addAnimationPair(PropertyValuesHolder fadeIn, PropertyValuesHolder fadeOut) {
        AnimatorPair animatorPair = new AnimatorPair();
        animatorPair.fadeIn = fadeIn;
        animatorPair.fadeOut = fadeOut;
        animationPairs.add(animatorPair);
    }

    /**
     * Draws until the index differs from excludeIndex. With one image it accepts the first draw.
     * With 3 images and excludeIndex 1 it repeats until it gets 0 or 2. The list must not be
     * empty, because Random.nextInt(0) throws.
     */
    private int pickRandomIndex(int excludeIndex) {
        int i;
        do {
            i = random.nextInt(imagePaths.size());
        }
        while (imagePaths.size() > 1 && i == excludeIndex);
        return i;
    }

    private void resetViews() {
        imageViewB.setAlpha(1.0f);
        imageViewB.setTranslationX(0.0f);
        imageViewB.setTranslationY(0.0f);
        imageViewA.setAlpha(1.0f);
        imageViewA.setTranslationX(0.0f);
        imageViewA.setTranslationY(0.0f);
    }

    @Override
    public int removeItem(String uri) {
        if (uri != null) {
            imagePaths.remove(uri);
        }
        return imagePaths.size();
    }

    @Override
    public int addItem(String uri) {
        if (!imagePaths.contains(uri)) {
            imagePaths.add(uri);
        }
        return imagePaths.size();
    }

    @Override
    protected View createView(ViewGroup container) {
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.h0, container, false);

        imageViewA = view.findViewById(R.id.d);
        imageViewB = view.findViewById(R.id.j);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getMeasuredWidth() > 0
                        && view.getMeasuredHeight() > 0) {

                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    SlideshowMvPlayer.this.width = view.getMeasuredWidth();
                    SlideshowMvPlayer.this.height = view.getMeasuredHeight();
                    SlideshowMvPlayer.this.setupAnimators();

                    ready = true;

                    // 处于Pending开始播放的状态
                    if (pendingStart) {
                        SlideshowMvPlayer.this.startSlideshow();
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected void onReset() {
        imagePaths.clear();
        animationPairs.clear();
        handler.removeCallbacks(null);
        handler = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        if (isPlaying() && ready) {

            Logger.verboseTagged("album", "pause......" + this);
            this.paused = true;

            handler.removeCallbacks(showNextTask);

            if (animatorSet != null && animatorSet.isRunning()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animatorSet.pause();
                }
            }
        }
    }

    @Override
    public void resume() {
        if (isPlaying() && ready) {

            Logger.verboseTagged("album", "resume......" + this);
            this.paused = false;

            if (animatorSet != null && animatorSet.isRunning()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animatorSet.resume();
            } else {
                handler.removeCallbacks(showNextTask);
                handler.postDelayed(showNextTask, 3000);
            }
        }
    }

    @Override
    public void start() {
        playing = true;
        if (ready) {
            pendingStart = false;
            startSlideshow();
        } else {
            pendingStart = true;
        }
    }

    @Override
    public void stop() {
        playing = false;
        imagePaths.clear();
        handler.removeCallbacks(showNextTask);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * One transition: fadeIn is applied to nextView and fadeOut to currentView.
     */
    private class AnimatorPair {
        public PropertyValuesHolder fadeIn;
        public PropertyValuesHolder fadeOut;
    }
}
