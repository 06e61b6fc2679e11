/*
 * Dialog that counts down from three, once per second, in a TextView and then dismisses itself.
 * show() skips a null context or a finished or destroyed activity, shows the window (which runs
 * onCreate the first time), then starts countRunnable. countRunnable reschedules itself on handler
 * every second, writes the current count, dismisses at zero and decrements the count. A successful
 * dismiss() clears and nulls handler and countRunnable, and may post a ForegroundStateStub event.
 * show() sees the null handler and restores both, and the count, from the saved defaults, so the
 * dialog can be shown again.
 */
package com.lorrenia.common.view.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.common.event.ForegroundStateStub;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;

public class CountTimeDialog extends Dialog {
    /**
     * The next number to display. It is decremented after each tick.
     */
    private int countTime = 3;
    /**
     * Captured at construction (3) so show() can reset the count after a dismiss.
     */
    private final int defaultCountTime = countTime;
    private TextView countTextView;
    protected Context context;
    private boolean fullScreen;
    private boolean postEventOnDismiss = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();
    /**
     * Ticks show 3, 2, 1 and 0 at 0, 1, 2 and 3 seconds, then dismiss. The next tick is posted
     * before dismiss, so dismiss's removeCallbacksAndMessages cancels it. countTextView exists
     * only after onCreate, so this must run after super.show().
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(72831);
            handler.postDelayed(countRunnable, 1000);
            countTextView.setText(context.getString(R.string.e, countTime));
            if (countTime == 0) {
                dismiss();
            }
            countTime--;
            Logger.verboseTagged("CountTimeDialog", "mRunnable postDelayed mDefaultCountTime:"
                    + countTime);
            AppMethodBeat.o(72831);
        }
    };
    /**
     * Holds the original runnable so show() can restore countRunnable after dismiss has set it to
     * null.
     */
    private final Runnable defaultCountRunnable = countRunnable;

    public CountTimeDialog(Context context, boolean fullScreen) {
        super(context, R.style.i);
        AppMethodBeat.i(72836);
        this.fullScreen = fullScreen;
        this.context = context;
        AppMethodBeat.o(72836);
    }

    /**
     * Called from onCreate before setContentView, because requestWindowFeature must come before
     * content is set or it throws.
     */
    private void initWindowFlags() {
        AppMethodBeat.i(72845);
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getWindow() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent();
        }
        AppMethodBeat.o(72845);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent() {
        AppMethodBeat.i(72847);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams winParam = window.getAttributes();
            // OR-ing keeps any flags already set on the window.
            winParam.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParam);
        }
        AppMethodBeat.o(72847);
    }

    /**
     * A null context is ignored. For a finished or destroyed activity, only the pending ticks are
     * removed: super.dismiss is skipped, and handler and countRunnable are kept.
     */
    @Override
    public void dismiss() {
        AppMethodBeat.i(72857);
        if (context == null) {
            AppMethodBeat.o(72857);
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                AppMethodBeat.o(72857);
                return;
            }
        }
        // On success, the event is posted only if enabled, and handler and runnable are set to
        // null so the next show() rebuilds them. If super.dismiss throws, only the pending
        // callbacks are cleared.
        try {
            super.dismiss();
            if (postEventOnDismiss) {
                RxEventBus.getInstance().post(new ForegroundStateStub());
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (countRunnable != null) {
                countRunnable = null;
            }
        } catch (Exception e) {
            String error = "countTime view dismiss failed: " + e;
            Logger.verboseTagged("CountTimeDialog", error);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        AppMethodBeat.o(72857);
    }

    /**
     * Chooses whether a successful dismiss posts ForegroundStateStub on RxEventBus.
     */
    public void setPostEventOnDismiss(boolean postEventOnDismiss) {
        this.postEventOnDismiss = postEventOnDismiss;
    }

    /**
     * Runs on the first super.show(). It sets the window flags, the layout and the countdown
     * TextView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(72841);
        super.onCreate(savedInstanceState);
        initWindowFlags();
        setContentView(R.layout.w);
        countTextView = findViewById(R.id.q0);
        AppMethodBeat.o(72841);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void show() {
        AppMethodBeat.i(72851);
        if (context == null) {
            AppMethodBeat.o(72851);
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                AppMethodBeat.o(72851);
                return;
            }
        }
        // Any exception from showing or from the first tick is caught and not rethrown.
        try {
            super.show();
            // handler is null only after a successful dismiss. This restores the runnable and
            // resets the count to 3 before the first tick.
            if (handler == null) {
                handler = new Handler();
                countRunnable = defaultCountRunnable;
                countTime = defaultCountTime;
            }
            // Runs the first tick at once, so the first number appears without a one-second delay.
            countRunnable.run();
        } catch (Exception e) {
            String error = "countTime view show failed: " + e;
        }
        AppMethodBeat.o(72851);
    }
}
