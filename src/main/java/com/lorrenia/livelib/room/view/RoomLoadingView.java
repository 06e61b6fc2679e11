/*
 * Shows the placeholder for a live room while it loads: a blurred background image, the user's
 * avatar with a ripple effect, and, if requested, an SVGA broadcast animation with a random tip.
 * The broadcast part is inflated lazily from a view stub. Callers switch between these states:
 * startRipple hides the broadcast layout, stopRipple hides the ripple and the blur, and
 * showBroadcastAnimation hides both the ripple and the blur. When the animation finishes, it hides
 * itself and sets the flag that isAnimationFinished reports.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.RandomUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.quasato.general.view.RippleBackground;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.online.announcement.PartyPrefs;

public class RoomLoadingView extends RelativeLayout {

    private ImageView blurBackgroundView;
    private ImageView userAvatarView;
    private RippleBackground rippleBackground;
    /**
     * Stays null until the first showBroadcastAnimation call, and serves as the guard that keeps
     * the stub from being inflated more than once.
     */
    private ViewStub broadcastStub;
    private SVGAImageView broadcastAnimView;
    private TextView streamerTipsText;
    private View broadcastLayout;
    /**
     * Set as soon as a load is requested, not when it succeeds, so after a failed load only a
     * forced call tries again.
     */
    private boolean blurLoaded;
    /**
     * Only the animation's finish callback sets this flag, and nothing in this class clears it.
     */
    private boolean animationFinished = false;


    public RoomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The null checks are needed because the broadcast views exist only after
     * showBroadcastAnimation has run. Clearing the drawable removes the last animation frame from
     * the image view.
     */
    private void hideBroadcastAnimation() {
        Logger.verboseTagged("LoadingAnimation", "hideBroadcastAnimation");
        if (broadcastLayout != null) {
            broadcastLayout.setVisibility(GONE);
        }
        if (broadcastAnimView != null) {
            broadcastAnimView.stopAnimation();
            broadcastAnimView.setImageDrawable(null);
        }
    }

    private void init() {
        inflateLayout();
        bindViews();
    }

    /**
     * A second OutOfMemoryError, thrown by the retry, is not caught and propagates out of the
     * constructor.
     */
    private void inflateLayout() {
        try {
            View.inflate(getContext(), getLayoutResId(), this);
        } catch (OutOfMemoryError e) {
            // Retry once after asking for a garbage collection
            System.gc();
            View.inflate(getContext(), getLayoutResId(), this);
        }
    }

    // Picks a random tip that differs from the previously shown one
    private String getStreamerStartTips() {
        try {
            String[] tipsArray = ResourceUtils.getStringArray(R.array.g);
            int lastIndex = PartyPrefs.INSTANCE.getLastStreamerStartTipsIndex();
            int newIndex;
            // Redraws until the index differs from the one saved last time, then saves the new
            // index so the next call avoids this tip too.
            do {
                newIndex = RandomUtils.randomInt(0, tipsArray.length);
            } while (newIndex == lastIndex);
            PartyPrefs.INSTANCE.setLastStreamerStartTipsIndex(newIndex);
            return tipsArray[newIndex];
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers. It binds only the views of the base layout, because the broadcast views come
     * later from the stub.
     */
    protected void bindViews() {
        rippleBackground = findViewById(R.id.zc);
        userAvatarView = findViewById(R.id.yc);
        blurBackgroundView = findViewById(R.id.e3);
    }

    public boolean isAnimationFinished() {
        return animationFinished;
    }

    protected int getLayoutResId() {
        return R.layout.livelib_P1;
    }

    /**
     * Visibility changes at once, while alpha animates to 1 over 150 ms.
     */
    public void fadeInBlurBackground() {
        blurBackgroundView.animate().alpha(1.0f).setDuration(150).start();
        blurBackgroundView.setVisibility(VISIBLE);
    }

    public void loadBlurBackground(String imageUrl) {
        loadBlurBackground(imageUrl, false);
    }

    /**
     * With force true the image reloads even after an earlier load. The error drawable is shown if
     * the load fails.
     */
    public void loadBlurBackground(String imageUrl, boolean force) {
        if (force || !blurLoaded) {
            GlideHelper.withContext(getContext().getApplicationContext())
                    .load(imageUrl)
                    .error(R.drawable.g)
                    .transform(new BlurTransformation(getContext(), 5, 2))
                    .listener(new RequestListener<Drawable>() {
                        // Both listener methods only post a count event and return false, so Glide
                        // still puts the result or the error drawable into the target as usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            RxEventBus.getInstance().post(new LiveTextCountEvent("loading_view_blur_load_fail", 100));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            RxEventBus.getInstance().post(new LiveTextCountEvent("loading_view_blur_load_success", 100));
                            return false;
                        }
                    }).into(blurBackgroundView);
            blurLoaded = true;
            blurBackgroundView.setAlpha(1.0f);
            blurBackgroundView.setVisibility(VISIBLE);
        }
    }

    public void showBroadcastAnimation() {
        // The field, not a fresh lookup, guards this block, because an inflated ViewStub leaves
        // the hierarchy and cannot be inflated a second time.
        if(broadcastStub == null){
            broadcastStub = findViewById(R.id.R5);
            broadcastStub.inflate();
            broadcastStub.setVisibility(View.VISIBLE);
        }

        broadcastAnimView = findViewById(R.id.I9);
        broadcastLayout = findViewById(R.id.P0);
        streamerTipsText = findViewById(R.id.Xa);
        streamerTipsText.setText(getStreamerStartTips());
        Logger.verboseTagged("LoadingAnimation", "showBroadcastAnimation");
        // Only onFinished acts; the other three callbacks do nothing.
        broadcastAnimView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                hideBroadcastAnimation();
                animationFinished = true;
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        broadcastAnimView.startAnimation();
        broadcastLayout.setVisibility(VISIBLE);
        // Hiding the ripple and the blur leaves the broadcast layout as the only visible state.
        rippleBackground.setVisibility(GONE);
        blurBackgroundView.setVisibility(GONE);
    }

    /**
     * Nothing in this class hides the hint again.
     */
    public void showLoadingHint() {
        findViewById(R.id.H8).setVisibility(VISIBLE);
    }

    public void startRipple() {
        if (broadcastLayout != null) {
            broadcastLayout.setVisibility(GONE);
        }
        rippleBackground.setVisibility(VISIBLE);
        rippleBackground.startRipple();
    }

    /**
     * Visibility becomes GONE right away, so the 150 ms fade runs on a hidden view and leaves
     * alpha at 0. fadeInBlurBackground and loadBlurBackground both bring alpha back to 1.
     */
    public void stopRipple() {
        rippleBackground.stopRipple();
        rippleBackground.setVisibility(GONE);
        blurBackgroundView.animate().alpha(0.0f).setDuration(150).start();
        blurBackgroundView.setVisibility(GONE);
    }

    public void setUserAvatarResId(int resId) {
        userAvatarView.setImageResource(resId);
    }

    /**
     * A null or empty URL shows the default drawable directly. Otherwise Glide loads the image at
     * 50 dp square and falls back to the same drawable on error.
     */
    public void setUserAvatarUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setUserAvatarResId(R.drawable.g);
        } else {
            GlideHelper.withContext(App.INSTANCE)
                    .load(url)
                    .error(R.drawable.g)
                    .override(DensityUtils.dpToPx(50.0f), DensityUtils.dpToPx(50.0f))
                    .into(userAvatarView);
        }
    }
}
