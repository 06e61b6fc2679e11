/*
 * Fifteen-second prompt that counts down while the user decides whether to start singing. A Timer
 * ticks once a second through CountDownTask, which decrements countDownCounter and refreshes the
 * tip on the UI thread; at zero it shows a toast and gives up. Start posts a SINGING
 * SingerUpdateEvent with the seconds used and opens the party room; cancel or expiry posts GIVEUP;
 * a KickOutSingerEvent just closes. Every exit path stops the timer first, and back presses and
 * outside touches are ignored.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.event.KickOutSingerEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SingCountDownActivity extends SMBaseActivity {

    public static final String KEY_TIPS = "KEY_TIPS";
    private static final int MAX_TIME = 15;
    private int countDownCounter;
    CountDownTask countDownTimerTask;
    Timer countDownTimer;

    @BindView(R.id.Be)
    TextView countDownView;

    /**
     * The Timer is created with the instance and cannot be restarted once cancelled, so each
     * activity gets one countdown.
     */
    public SingCountDownActivity() {
        countDownTimer = new Timer();
    }

    private String buildCountDownTip() {
        return ResourceUtils.getString(R.string.ta, countDownCounter);
    }

    private void cancel() {
        stopTimer();
        cancelSing();
        exit();
    }

    private void cancelSing() {
        RxEventBus.getInstance().post(new SingerUpdateEvent(Singer.SingCommand.GIVEUP, 0));
    }

    @OnClick(R.id.we)
    public void clickCancel(View view) {
        cancel();
    }

    @OnClick(R.id.Ae)
    public void clickStartSing(View view) {
        stopTimer();
        startSing();
        exit();
    }

    private void exit() {
        finish();
        overridePendingTransition(R.anim.ktv_a, R.anim.ktv_b);
    }

    @Override
    public void onBackPressed() {

    }

    private void onSingEndEvent(KickOutSingerEvent event) throws Exception {
        stopTimer();
        exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.ktv_L);
        ButterKnife.bind(SingCountDownActivity.this);
        addDispose(RxEventBus.getInstance().observe(KickOutSingerEvent.class).subscribe(this::onSingEndEvent));
        countDownTimerTask = new CountDownTask(SingCountDownActivity.this);
        countDownCounter = MAX_TIME;
        countDownView.setText(buildCountDownTip());
        // Zero delay makes the first tick run at once, so the shown 15 drops to 14 immediately and
        // the counter reaches 0 on the fifteenth tick, about 14 seconds in.
        countDownTimer.schedule(countDownTimerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    private void startSing() {
        // Seconds elapsed; for example, counter 10 gives 15 - 10 = 5.
        RxEventBus.getInstance().post(new SingerUpdateEvent(Singer.SingCommand.SINGING, MAX_TIME - countDownCounter));
        KtvActivityJumper.openPartyWithSong(this, null,null);
    }

    /**
     * Cancels both the task and the timer; repeated calls, as from cancel and then onDestroy, have
     * no further effect.
     */
    public void stopTimer() {
        if (countDownTimerTask != null) {
            countDownTimerTask.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private static class CountDownTask extends TimerTask {

        /**
         * Held weakly so a pending timer task does not keep a finished activity alive; once the
         * activity is collected, the task cancels itself.
         */
        private WeakReference<SingCountDownActivity> activityRef;

        CountDownTask(SingCountDownActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SingCountDownActivity activity = activityRef.get();
            if (activity == null) {
                cancel();
                return;
            }
            activity.countDownCounter--;
            activity.runOnUiThread(() -> {
                activity.countDownView.setText(activity.buildCountDownTip());
                if (activity.countDownCounter <= 0) {
                    ToastUtils.showLongRes(R.string.ha);
                    activity.cancel();
                }
            });
        }
    }

}
