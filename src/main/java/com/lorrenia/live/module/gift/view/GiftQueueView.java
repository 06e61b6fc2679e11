/*
 * Holds queued gift banners in a top slot and a bottom slot. The constructor reads the orientation
 * and a bottom-slot margin from XML attributes, inflates a vertical or horizontal layout, and
 * finds the two containers. Subclasses build banners through createTopView and createBottomView.
 * addToTop and addToBottom attach a banner and bind its data. getNextGiftModel takes waiting
 * models from a thread-safe FIFO queue in arrival order.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.listener.GiftPlayListener;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class GiftQueueView extends RelativeLayout {
    protected RelativeLayout bottomContainer;
    protected RelativeLayout.LayoutParams defaultLayoutParams;
    protected GiftPlayListener giftClickListener;
    /**
     * Models waiting for a free slot, kept in insertion order.
     */
    protected LinkedBlockingQueue<GiftPlayModel> giftQueue;
    protected RelativeLayout topContainer;
    private boolean vertical;
    private int topMargin;

    protected abstract BaseGiftView createBottomView(GiftPlayModel giftPlayModel);

    protected abstract BaseGiftView createTopView(GiftPlayModel giftPlayModel);

    public GiftQueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.giftQueue = new LinkedBlockingQueue<>();
        readAttributes(attrs, defStyleAttr);
    }

    /**
     * The vertical flag must be read before inflateLayout, because getLayoutResId picks the layout
     * from it. The margin defaults to 10 dp.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GiftQueueView, defStyleAttr, 0);
        this.vertical = ta.getBoolean(R.styleable.GiftQueueView_vertical, false);
        this.topMargin = ta.getDimensionPixelOffset(R.styleable.GiftQueueView_bottomMarginTop, DensityUtils.dpToPx(10.0f));
        ta.recycle();
        inflateLayout();
        initViews();
    }

    private void inflateLayout() {
        View.inflate(getContext(), getLayoutResId(), this);
    }

    protected void initViews() {
        this.topContainer = findViewById(R.id.gift_top_container);
        this.bottomContainer = findViewById(R.id.gift_bottom_container);
        // A full-size params object prepared for subclasses. It is not used in this class.
        this.defaultLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // This cast requires the bottom container's parent to be a LinearLayout in both layouts.
        // Otherwise construction fails with ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bottomContainer.getLayoutParams();
        layoutParams.topMargin = this.topMargin;
        this.bottomContainer.setLayoutParams(layoutParams);
    }

    protected void addToTop(GiftPlayModel gift) {
        BaseGiftView top = createTopView(gift);
        // The banner is attached before its data is bound. This way the enter animation starts on
        // an attached view, and dismiss later finds a RelativeLayout parent.
        this.topContainer.addView(top);
        top.bindGiftData();
    }

    protected void addToBottom(GiftPlayModel gift) {
        BaseGiftView bottom = createBottomView(gift);
        this.bottomContainer.addView(bottom);
        bottom.bindGiftData();
    }

    protected int getLayoutResId() {
        if (this.vertical) {
            return R.layout.gift_queue_vertical;
        }
        return R.layout.gift_queue_horizontal;
    }

    /**
     * Returns null when nothing is waiting, otherwise removes and returns the oldest model. It
     * never blocks.
     */
    protected GiftPlayModel getNextGiftModel() {
        if (this.giftQueue == null || this.giftQueue.isEmpty()) {
            return null;
        }
        return this.giftQueue.poll();
    }

    /**
     * Drops only the waiting models. Banners already on screen keep playing.
     */
    public void clearQueue() {
        if (this.giftQueue != null) {
            this.giftQueue.clear();
        }
    }

    public void setGiftClickListener(GiftPlayListener listener) {
        this.giftClickListener = listener;
    }
}
