/*
 * Overlay that shows a gift count as a gradient, shadowed "xN" label, then removes itself from its
 * parent after 2 seconds. bindGift stores the model and starts showCount, which animates the text
 * and arms a main-thread Handler message. When that message fires, cancelTimer clears and nulls
 * the handler before the view detaches itself. adjustLayout is an optional switch from the
 * centered, auto-sized label to a fixed 15sp label at the start.
 */
package com.lorrenia.live.module.gift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.widget.StrokeTextView;

public class GiftCountView extends RelativeLayout
{

    StrokeTextView countText;

    ImageView giftIcon;

    private LinearLayout countContainer;

    private Animation countAnimation;

    private Handler handler = null;

    private GiftPlayModel giftModel;

    /**
     * The constructor needs API 26 for the direct TextView auto-size calls. It sizes the view to
     * fill a RecyclerView cell.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public GiftCountView(Context context)
    {
        super(context);
        inflate(getContext(), R.layout.live_z_gift_count_view, this);
        countText = findViewById(R.id.i1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(countText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        countText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Auto-sizing picks the text size from 10 to 24 sp in 2 sp steps: 10, 12, …, 24.
        countText.setAutoSizeTextTypeUniformWithConfiguration(10, 24, 2, TypedValue.COMPLEX_UNIT_SP);
        countText.setShadowLayer(DensityUtils.dpToPx(2f), 0, DensityUtils.dpToPx(2f), Color.parseColor("#B3000000"));
        countText.setGradientColor(new int[]{Color.parseColor("#FFFDDB55"), Color.parseColor("#FFFF5079")});
        giftIcon = findViewById(R.id.c0);
        countContainer = findViewById(R.id.m0);
        countAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a);
        setClipChildren(false);
        setClipToPadding(false);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        initHandler();
    }

    /**
     * Nulls the handler even if clearing throws, so showCount arms no new removal timer after
     * this.
     */
    private void cancelTimer()
    {
        try
        {
            if (handler != null)
            {
                handler.removeCallbacksAndMessages(null);
                handler.removeMessages(1);
            }
        } catch (Exception e)
        {
            Logger.verbose(e.getMessage());
        } catch (OutOfMemoryError e)
        {
            Logger.verbose(e.getMessage());
        }
        handler = null;
    }

    private void initHandler()
    {
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // 1: the count has been shown long enough, remove this view
                switch (msg.what)
                {
                    case 1:
                        cancelTimer();
                        // The view removes itself only when its parent is a RelativeLayout; under
                        // any other parent it stays attached.
                        if (getParent() != null && getParent() instanceof RelativeLayout)
                        {
                            ((RelativeLayout) getParent()).removeView(GiftCountView.this);
                        }
                        break;
                }
            }
        };
    }

    /**
     * A new call before the 2000 ms pass restarts the full wait, so the view stays until 2 seconds
     * after the last count.
     */
    private void showCount()
    {
        countText.setText(getCountText());
        countText.startAnimation(countAnimation);
        if (handler != null)
        {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Reads giftModel, so bindGift must have set it first. Count 7 gives "x7 " left-to-right and "
     * 7x" right-to-left.
     */
    private String getCountText()
    {
        if (ResourceUtils.isRtlText())
        {
            return " " + String.valueOf(giftModel.count) + "x";
        } else
        {
            return "x" + String.valueOf(giftModel.count) + " ";
        }
    }


    public void adjustLayout()
    {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) countContainer.getLayoutParams();
        // A rule value of 0 removes horizontal centering from the container.
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        // Auto-size has to be off, or the fixed 15sp size below would not hold.
        countText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        containerParams.setMarginStart(DensityUtils.dpToPx(12f));
    }

    public void bindGift(GiftPlayModel sendGiftModel)
    {
        this.giftModel = sendGiftModel;
        // Only the count is shown; the icon keeps its space but is not drawn.
        giftIcon.setVisibility(INVISIBLE);
        showCount();
    }


}
