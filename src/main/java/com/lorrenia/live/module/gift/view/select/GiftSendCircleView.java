/*
 * Shows a send button with a countdown that, once started, steps down from maxCount every 75 ms
 * and reports each step and the end. start() cancels pending steps, refills the count, shows the
 * view and schedules a step; each step reschedules itself until the count reaches zero. At zero,
 * reset() hides the view, then onFinish and the end listener run. A click replays the button's
 * frame animation and refills the count, so repeated sends keep the countdown alive.
 */
package com.lorrenia.live.module.gift.view.select;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.live.R;

public class GiftSendCircleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so setMax changes it for every instance.
     */
    public static int maxCount = 20;//默认是20

    private  AnimationDrawable sendAnimation;//点击动画
    private SendCallback callBack;
    private  TextView countText;//倒计数

    private  ImageView sendButton;

    private boolean active;//是否还在运行

    private int count;//默认次数是20
    OnEndListener listener;

    private Handler countdownHandler;

    public interface SendCallback{
        //点击按钮时回调
        void onSendClick();

        //倒数计时
        void onTick();

        void onFinish();
    }

    public GiftSendCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        count = maxCount;
        active = false;
        init();
    }



    private void init() {
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        try {
            inflate(getContext(), getLayoutResId(), this);
        } catch (OutOfMemoryError o) {
            // On OutOfMemoryError, requests a collection and retries once; a second failure
            // propagates.
            System.gc();
            inflate(getContext(), getLayoutResId(), this);
        }
    }

    /**
     * 更新倒计数，通过handler每隔75ms调用一次
     */
    private void startCountdown() {
        // The Handler binds to the Looper of the thread that first calls start(), so start() must
        // run on a thread that has one.
        if (countdownHandler == null) {
            countdownHandler = new Handler();
        }
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With count 20, steps show 20 down to 1, so the finish branch runs on the 21st
                // step, about 1575 ms after start.
                if (count > 0) {
                    countText.setText(String.valueOf(count));
                    count--;
                    if (callBack != null) {
                        callBack.onTick();
                    }
                    startCountdown();
                } else {
                    // An external reset() sets count to 0, so a pending step lands here on its
                    // next run.
                    reset();
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                    if(listener != null){
                        listener.end();
                    }
                }

            }
        }, 75);
    }

    /**
     * 倒数计数结束
     */
    public void reset() {
        count = 0;
        active = false;
        setVisibility(INVISIBLE);
    }

    protected int getLayoutResId() {
        return R.layout.live_E;
    }

    /**
     * 绑定按钮和倒计数TextView
     */
    protected void bindViews() {
        countText = findViewById(R.id.a1);
        sendButton = findViewById(R.id.S);
        sendButton.setOnClickListener(this);
        countText.setText(String.valueOf(count));
        // The button background must be an AnimationDrawable or this cast throws; one-shot makes
        // each click play it once.
        sendAnimation = (AnimationDrawable) sendButton.getBackground();
        sendAnimation.setOneShot(true);
    }

    public boolean isActive() {
        return active;
    }

    public void start(){
        if (countdownHandler != null) {
            // Dropping pending steps keeps a restart from running two countdown chains at once.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        count = maxCount;
        active = true;
        setVisibility(VISIBLE);
        startCountdown();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.S){
            // AnimationDrawable.start() ignores an animation that is already running, so stopping
            // first lets a click mid-animation replay from the first frame.
            if(sendAnimation.isRunning()){
                sendAnimation.stop();
            }
            //点击开始播放动画
            sendAnimation.start();
            // Refilling the count lets each send extend the countdown.
            count = maxCount;
            if (callBack != null) {
                callBack.onSendClick();
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }


    public void setCallBack(SendCallback callBack) {
        this.callBack = callBack;
    }

    public interface OnEndListener{
        void end();
    }

    public void setListern(OnEndListener listener){
        this.listener = listener;
    }

    public void setMax(int max){
        // Writes the shared static default and the current count, so a running countdown continues
        // from max.
        this.maxCount = max;
        count = max;
    }
}
