/*
 * Gift banner that shows an "xN" count and runs its own life cycle. Binding data starts the enter
 * animation on the content layout. When that ends, the exit animation is posted. The exit waits 2
 * seconds, keeps its final frame and ends in DismissListener, so the banner removes itself. Taps
 * on the gift image or the click area report onPlayStart with the current model.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;

class CountGiftView extends BaseGiftView {
    static {
        AppMethodBeat.i(70609);
        AppMethodBeat.o(70609);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gift_count_view;
    }

    public CountGiftView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        AppMethodBeat.i(70603);
        super.bindViews();
        this.giftImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppMethodBeat.i(70596);
                if (CountGiftView.this.playListener != null) {
                    CountGiftView.this.playListener.onPlayStart(CountGiftView.this.giftPlayModel);
                }
                AppMethodBeat.o(70596);
            }
        });
        findViewById(R.id.gift_click_area).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppMethodBeat.i(70597);
                if (CountGiftView.this.playListener != null) {
                    CountGiftView.this.playListener.onPlayStart(CountGiftView.this.giftPlayModel);
                }
                AppMethodBeat.o(70597);
            }
        });
        AppMethodBeat.o(70603);
    }

    @Override
    protected void initAnimation() {
        AppMethodBeat.i(70605);
        super.initAnimation();
        // A new listener is attached each time setGiftModel reloads the enter animation.
        this.enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(70600);
                // The exit is posted so it starts after the enter callback returns. exitAnimation
                // is assigned later in this method, which happens before the enter animation can
                // end.
                CountGiftView.this.post(new Runnable() {
                    public void run() {
                        AppMethodBeat.i(70598);
                        CountGiftView.this.contentLayout.startAnimation(CountGiftView.this.exitAnimation);
                        AppMethodBeat.o(70598);
                    }
                });
                AppMethodBeat.o(70600);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.exitAnimation = AnimationUtils.loadAnimation(this.context, R.anim.gift_exit);
        // Keeps the content at its final exit state until dismiss removes the banner, which
        // happens a posted step plus 50 ms later.
        this.exitAnimation.setFillAfter(true);
        // 2000 ms is how long the count stays on screen after the enter animation finishes.
        this.exitAnimation.setStartOffset(2000);
        this.exitAnimation.setAnimationListener(new DismissListener());
        AppMethodBeat.o(70605);
    }

    @Override
    protected void updateCountText() {
        AppMethodBeat.i(70607);
        // Count 5 gives "x5 " left-to-right and " 5x" right-to-left.
        this.countText.setText("x" + this.giftPlayModel.count + " ");
        // Right-to-left layouts put the multiplier after the count
        if (ResourceUtils.isRtl()) {
            this.countText.setText(" " + this.giftPlayModel.count + "x");
        }
        // Starting the enter animation here means bindGiftData is what kicks off the whole enter,
        // exit and dismiss sequence.
        this.contentLayout.startAnimation(this.enterAnimation);
        AppMethodBeat.o(70607);
    }

    @Override
    public void onDismissing() {
    }
}
