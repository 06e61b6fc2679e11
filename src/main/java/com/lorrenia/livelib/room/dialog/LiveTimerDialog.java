/*
 * Shows a user's avatar and name beside a running mm:ss clock, with a close button and a send
 * button that report to a Listener. startTimer drives the clock from an RxJava interval that ticks
 * once a second and updates the text on the main thread. cancelTimer disposes it, and onDismiss
 * notifies the listener and cancels the timer. setUser must come before the dialog is shown, since
 * onShow reads the user to fill the header.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrenia.framework.App;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LiveTimerDialog extends SizedLiveDialog implements View.OnClickListener {

    private ImageView closeButton;

    private CircleImageView avatarView;

    private TextView nameView;

    private TextView timerView;

    private UserInfo user;

    private TextView sendView;

    /**
     * The active one-second subscription, kept so it can be disposed when a new timer starts or
     * the dialog is dismissed.
     */
    private Disposable timerDisposable;

    private Listener listener;

    public LiveTimerDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * On a timer error the clock shows 00:00 instead of the last value.
     */
    private void onTimerError(Throwable throwable) throws Exception {
        TextView tv = timerView;
        if (tv != null) {
            tv.setText(formatDuration(0));
        }
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Converts milliseconds to minutes and seconds, padding values 0 to 9 with a leading zero;
     * minutes are not capped, so 65000 ms gives 01:05 and 6000000 ms gives 100:00.
     */
    private String formatDuration(long duration) {
        long seconds = duration / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        String secondText;
        String minuteText;
        if (minute < 0 || minute > 9) {
            minuteText = String.valueOf(minute);
        } else {
            minuteText = "0" + minute;
        }

        if (second < 0 || second > 9) {
            secondText = String.valueOf(second);
        } else {
            secondText = "0" + second;
        }

        return minuteText + ":" + secondText;
    }

    /**
     * timer is the interval's tick count, so each tick adds one second to the elapsed time
     * measured at start.
     */
    private void updateTimer(long baseTime, Long timer) throws Exception {
        if (timerView != null) {
            timerView.setText(formatDuration(baseTime + timer * 1000));
        }
    }

    public void onStateChanged(int state) {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null argument keeps the previous user.
     */
    public void setUser(UserInfo userModel) {
        if (userModel != null) {
            user = userModel;
        }
    }

    public void startTimer(long time) {
        // time is a start timestamp in milliseconds, and baseTime is the time already elapsed: a
        // start 90000 ms ago shows 01:30 on the first tick and 01:31 on the next, while a time of
        // 0 or less counts up from 00:00.
        long baseTime = time > 0 ? System.currentTimeMillis() - time : 0;
        // Any earlier subscription is disposed first so two intervals never write to the same
        // view.
        cancelTimer();

        // The zero initial delay makes the first tick, with count 0, set the text at once; ticks
        // are produced on the computation scheduler and delivered on the main thread for the
        // TextView.
        timerDisposable = io.reactivex.Observable
            .interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                timer -> {
                    updateTimer(baseTime, timer);
                }, throwable -> {
                    onTimerError(throwable);
                });
    }

    public void resetTimer() {
        // Only the text is reset; a running timer overwrites it on its next tick.
        if (timerView != null) {
            timerView.setText("00:00");
        }
    }

    @Override
    public void setupWindowViews(Window window) {
        closeButton = window.findViewById(R.id.btn_close);
        avatarView = window.findViewById(R.id.iv_avatar);
        nameView = window.findViewById(R.id.tv_name);
        timerView = window.findViewById(R.id.tv_timer);
        sendView = window.findViewById(R.id.tv_send);

        closeButton.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_live_timer_new;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (user != null) {
            // The avatar is loaded with the application context rather than the activity.
            GlideHelper.withContext(App.INSTANCE)
                .load(user.profile_image)
                .into(avatarView);
            if (nameView != null) {
                nameView.setText(user.nickName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Either button ends with dismissDialog after its matching listener callback.
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.tv_send) {
            if (listener != null) {
                listener.onUserClick(user);
            }
        }
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified once and then dropped, and the timer disposed, so no further
        // ticks or callbacks reach this dialog.
        if (listener != null) {
            listener.onDismiss();
        }
        listener = null;
        cancelTimer();
    }

    public interface Listener {

        void onClose();

        void onUserClick(UserInfo userModel);

        void onDismiss();
    }
}
