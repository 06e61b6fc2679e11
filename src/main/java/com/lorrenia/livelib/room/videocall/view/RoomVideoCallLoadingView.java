/*
 * Plays a loading sequence and then a pulsing-rings display around a user avatar, all inside one
 * inflated layout. startLoading shows the loading layout, hides the rings and status icon, and
 * spins the rotate view while the loading image changes on each repeat. When the spin ends, the
 * optional listener is told and loadingFinished is set. showRings hides the loading layout and
 * scales three ring views to different sizes. Every view field is filled by bindViews in the
 * constructor, so both public methods depend on the layout holding those ids.
 */
package com.lorrenia.livelib.room.videocall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.giftanim.AnimationUtils2;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.livelib.R;

public class RoomVideoCallLoadingView extends RelativeLayout {
    /**
     * Counts repeats of the current rotation. It starts at 0 in the constructor and in
     * startLoading, and it wraps back to 0 once it reaches 3.
     */
    private int loadingCount;
    /**
     * Becomes true when the rotation ends, and nothing in this class sets it back to false.
     */
    private boolean loadingFinished;
    private ImageView loadingImage;
    private ImageView rotateView;
    private ImageView statusIcon;
    private FrameLayout ringsLayout;
    private ImageView avatarView;
    private View ringView1;
    private View ringView2;
    private View ringView3;
    private View loadingLayout;
    /**
     * Only one listener is kept; setListener replaces it, and a null value means nobody is told
     * when loading ends.
     */
    private OnLoadingFinishedListener listener;

    public interface OnLoadingFinishedListener {
        void onLoadingFinished();
    }

    /**
     * This is the XML inflation constructor, and it passes defStyleAttr 0 on to the three-argument
     * form.
     */
    public RoomVideoCallLoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoomVideoCallLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(129672);
        this.loadingCount = 0;
        init();
        AppMethodBeat.o(129672);
    }

    private void init() {
        AppMethodBeat.i(129675);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(129675);
    }

    /**
     * This is called from the constructor through init, so a subclass override runs before that
     * subclass's own field initializers.
     */
    protected int getLayoutResId() {
        return R.layout.live_room_video_call_loading_view;
    }

    private void inflateLayout() {
        AppMethodBeat.i(129677);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(129677);
    }

    /**
     * findViewById returns null for an id the layout lacks, and the null would only surface later
     * in startLoading or showRings.
     */
    protected void bindViews() {
        AppMethodBeat.i(129678);
        this.rotateView = (ImageView) findViewById(R.id.R0);
        this.loadingImage = (ImageView) findViewById(R.id.Q0);
        this.statusIcon = (ImageView) findViewById(R.id.Y1);
        this.ringsLayout = (FrameLayout) findViewById(R.id.zc);
        this.avatarView = (ImageView) findViewById(R.id.yc);
        this.loadingLayout = findViewById(R.id.P0);
        this.ringView1 = findViewById(R.id.S);
        this.ringView2 = findViewById(R.id.T);
        this.ringView3 = findViewById(R.id.U);
        AppMethodBeat.o(129678);
    }

    public void startLoading() {
        AppMethodBeat.i(129688);
        this.loadingCount = 0;
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5f on both axes the view spins a
        // full turn about its own center.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000L);
        // The first pass waits 300 ms; onAnimationRepeat later sets the offset to 0.
        rotateAnimation.setStartOffset(300L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Repeat mode 1 is Animation.RESTART, and a repeat count of 2 gives three 1000 ms passes.
        // onAnimationRepeat therefore fires twice and onAnimationEnd fires once.
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                AppMethodBeat.i(129658);
                rotateAnimation.setStartOffset(0L);
                // Swap the loading image on each repeat of the rotation
                RoomVideoCallLoadingView.this.loadingCount++;
                // loadingCount is reset by startLoading, so each run counts its repeats from 0.
                if (RoomVideoCallLoadingView.this.loadingCount == 1) {
                    // With two repeats the count goes 1 and then 2, so drawable I1 appears after
                    // the first pass and H1 after the second.
                    RoomVideoCallLoadingView.this.loadingImage.setImageResource(R.drawable.I1);
                } else if (RoomVideoCallLoadingView.this.loadingCount == 2) {
                    RoomVideoCallLoadingView.this.loadingImage.setImageResource(R.drawable.H1);
                }
                // A run with repeatCount 2 never reaches 3. This branch only keeps the counter
                // within 0 to 2 if more repeats occur.
                if (RoomVideoCallLoadingView.this.loadingCount >= 3) {
                    RoomVideoCallLoadingView.this.loadingCount = 0;
                }
                AppMethodBeat.o(129658);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(129653);
                // The listener is checked for null because setListener may never have been called.
                if (RoomVideoCallLoadingView.this.listener != null) {
                    RoomVideoCallLoadingView.this.listener.onLoadingFinished();
                }
                RoomVideoCallLoadingView.this.loadingFinished = true;
                AppMethodBeat.o(129653);
            }
        });
        this.rotateView.startAnimation(rotateAnimation);
        // The loading layout is shown and the rings are hidden, so calling this after showRings
        // switches the display back to the loading state.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.ringsLayout.setVisibility(View.GONE);
        this.statusIcon.setVisibility(View.GONE);
        AppMethodBeat.o(129688);
    }

    public void showRings() {
        AppMethodBeat.i(129690);
        this.loadingLayout.setVisibility(View.GONE);
        this.ringsLayout.setVisibility(View.VISIBLE);
        // The three rings share one 1500 ms duration and a start scale of 1.0, and they end at
        // 1.15, 1.35 and 1.7 respectively, so each ring grows to a different size.
        long durationMs = 1500;
        float startScale = 1.0f;
        AnimationUtils2.scaleView(this.ringView1, startScale, 1.15f, durationMs, -1);
        AnimationUtils2.scaleView(this.ringView2, startScale, 1.35f, durationMs, -1);
        AnimationUtils2.scaleView(this.ringView3, startScale, 1.7f, durationMs, -1);
        AppMethodBeat.o(129690);
    }

    public void setListener(OnLoadingFinishedListener onLoadingFinishedListener) {
        this.listener = onLoadingFinishedListener;
    }

    public void setUserAvatar(String avatarUrl) {
        AppMethodBeat.i(129684);
        // R.drawable.f is passed to ImageLoader as the placeholder for the avatar image.
        ImageLoader.loadImageWithPlaceholder(this.avatarView, avatarUrl, R.drawable.f);
        AppMethodBeat.o(129684);
    }
}
