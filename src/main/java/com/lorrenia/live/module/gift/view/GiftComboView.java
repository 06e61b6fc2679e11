/*
 * Shows one running gift combo: a content enter animation, then a slide-in of the gift image and
 * an animated "xN" count. A main-thread Handler drives the exit. Each count refresh re-arms a
 * 2-second message 1 that plays the exit animation, while tryFinish posts message 2 to dismiss at
 * once. The finishing flag and a null handler (set by onDismissing) stop any further timers or
 * early finishes.
 */
package com.lorrenia.live.module.gift.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.listener.GiftPlayListener;

public class GiftComboView extends BaseGiftView
{
    private Animation countAnimation;

    /**
     * Combo multiplier, starting at 1; addCombo raises it by one per extra send.
     */
    private int comboCount = 1;

    /**
     * Set when the exit begins through either message, so tryFinish reports only the first
     * request.
     */
    private boolean finishing = false;

    private Handler handler = null;

    public GiftComboView(Context context)
    {
        super(context);
        initHandler();
    }

    /**
     * The shown number is comboCount times the per-send amount, using the seat-guest count when
     * the gift went to all seat guests. For example, comboCount 3 and count 5 give "x15 "
     * left-to-right and " 15x" right-to-left.
     */
    private String getCountText()
    {
        if (giftPlayModel.isAllSeatGuests)
        {
            if (ResourceUtils.isRtlText())
            {
                return " " + String.valueOf(comboCount * giftPlayModel.mAllSeatGuestcount) + "x";
            } else
            {
                return "x" + String.valueOf(comboCount * giftPlayModel.mAllSeatGuestcount) + " ";
            }
        } else
        {
            if (ResourceUtils.isRtlText())
            {
                return " " + String.valueOf(comboCount * giftPlayModel.count) + "x";
            } else
            {
                return "x" + String.valueOf(comboCount * giftPlayModel.count) + " ";
            }
        }

    }

    private void initHandler()
    {
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // 1: play the exit animation, 2: dismiss right away
                switch (msg.what)
                {
                    case 1:
                        finishing = true;
                        // Attaches the dismiss listener only now, so the shared exit animation
                        // runs it just on this timed path.
                        exitAnimation.setAnimationListener(new DismissListener());
                        contentLayout.startAnimation(exitAnimation);
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }
        };
    }

    /**
     * Fades the gift image from 0.2 to full alpha while moving it from 200 px to the left into
     * place, both over 300 ms.
     */
    private void playEnterAnimation()
    {
        giftImage.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(giftImage, View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator animamortal = ObjectAnimator.ofFloat(giftImage, View.TRANSLATION_X, -200f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(alphaAnim, animamortal);
        animatorSet.setTarget(giftImage);
        animatorSet.start();
    }

    /**
     * Each call cancels the pending exit and schedules a new one 2000 ms out, so a steady stream
     * of combos keeps the view up. Once onDismissing has nulled the handler, only the text
     * changes.
     */
    private void refreshCountText()
    {
        countText.setText(getCountText());
        countText.startAnimation(countAnimation);
        if (handler != null)
        {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.live_u_gift_combo_view;
    }

    public GiftPlayModel getSendGiftModel()
    {
        return giftPlayModel;
    }

    @Override
    protected void initAnimation()
    {
        super.initAnimation();
        // Fill-after keeps the content in its exited state until dismissal instead of snapping
        // back.
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.g);
        exitAnimation.setFillAfter(true);
        countAnimation = AnimationUtils.loadAnimation(context, R.anim.d);
    }

    @Override
    protected void updateCountText()
    {
        // The image is hidden until the content enter animation ends. The count and the exit timer
        // also start only then.
        giftImage.setVisibility(View.INVISIBLE);
        Animation enterAnimation = this.enterAnimation;
        // Replaces any listener already set on the shared enter animation.
        enterAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                playEnterAnimation();
                refreshCountText();
            }
        });
        contentLayout.startAnimation(enterAnimation);
    }

    @Override
    public void onDismissing()
    {
        try
        {
            if (handler != null)
            {
                // Removing every message already covers 1 and 2; the explicit removals do no extra
                // work.
                handler.removeCallbacksAndMessages(null);
                handler.removeMessages(1);
                handler.removeMessages(2);
            }
            // A null drawable throws here, which the catch swallows; the handler is still nulled
            // below because that line is outside the try.
            giftImage.getDrawable().setCallback(null);
        } catch (Exception | OutOfMemoryError e)
        {
        }
        handler = null;
    }

    public void addCombo()
    {
        comboCount++;
        refreshCountText();
    }

    /**
     * Returns false once the view is finishing or dismissing. Otherwise it drops any pending exit
     * and posts an immediate dismiss, skipping the exit animation.
     */
    public boolean tryFinish()
    {
        if (handler != null && !finishing)
        {
            finishing = true;
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
            return true;
        }
        return false;
    }

    /**
     * These overrides only delegate to BaseGiftView.
     */
    @Override
    public void bindGiftData()
    {
        super.bindGiftData();
    }

    @Override
    public void setGiftAnimBg(int giftAnim)
    {
        super.setGiftAnimBg(giftAnim);
    }

    @Override
    public void setGiftAnimCallback(GiftAnimCallback callback)
    {
        super.setGiftAnimCallback(callback);
    }

    @Override
    public void setUserInfoClickListener(GiftPlayListener listener)
    {
        super.setUserInfoClickListener(listener);
    }

    @Override
    public void setGiftModel(GiftPlayModel giftPlayModel)
    {
        super.setGiftModel(giftPlayModel);
    }


}
