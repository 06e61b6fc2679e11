/*
 * Shows a prompt that cannot be cancelled, where the viewer picks video, audio or no media for an
 * offered call connection; it then reports the choice and forwards it to a CallConnectListener.
 * Showing it starts a one-second Timer. The timer task lowers a shared seconds counter on the
 * timer thread and posts the redrawn countdown to the main thread, dismissing the dialog at zero.
 * Any LiveSessionHolder event on the RxEventBus also dismisses it. Every dismissal stops the
 * timer, calls the listener's onDismiss and drops the listener. setConnectType must be called
 * before showing, since onShow reads it once.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.LiveSessionHolder;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 接受连麦时选择连线方式的弹窗，倒计时结束自动关闭
 */
public class CallConnectDialog extends CenteredLiveDialog implements View.OnClickListener {

    private ImageView cancelImage;
    private CircleImageView selfAvatar;
    private CircleImageView peerAvatar;
    private View videoButton;
    private View audioButton;
    private View ignoreButton;
    private TextView countdownText;
    private TextView statusText;
    private CallConnectListener listener;

    /**
     * Created once per dialog in the constructor and cancelled by stopCountdown; a Timer runs its
     * tasks one after another on a single background thread.
     */
    private Timer timer;
    /**
     * Kept so stopCountdown can cancel the task as well as the timer.
     */
    private CountdownTask countdownTask;
    /**
     * Read only in onShow. The value 1 selects the video-only layout; any other value, including
     * the default 0, leaves the buttons as laid out.
     */
    private int connectType;
    /**
     * Written on the timer thread by CountdownTask and read on the main thread whenever the
     * countdown text is rebuilt.
     */
    private int secondsLeft;

    public CallConnectDialog(@NonNull Activity context) {
        super(context);

        AppMethodBeat.i(128826);
        timer = new Timer();
        AppMethodBeat.o(128826);
    }

    @Override
    public void setupWindowViews(Window window) {
        AppMethodBeat.i(128827);
        cancelImage = window.findViewById(R.id.iv_close);
        selfAvatar = window.findViewById(R.id.iv_creator_avatar);
        peerAvatar = window.findViewById(R.id.iv_user_avatar);
        videoButton = window.findViewById(R.id.btn_video);
        audioButton = window.findViewById(R.id.btn_audio);
        ignoreButton = window.findViewById(R.id.btn_ignore);
        countdownText = window.findViewById(R.id.tv_countdown);
        statusText = window.findViewById(R.id.tv_status);

        // All four views share onClick, which tells them apart by view id.
        cancelImage.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        AppMethodBeat.o(128827);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call_connect;
    }

    @Override
    public void onShow() {
        AppMethodBeat.i(128828);
        super.onShow();

        startCountdown();

        // The self avatar shows the live model creator's profile image; the peer avatar shows the
        // current user's avatar.
        ImageLoader.loadImage(selfAvatar, LiveRoomState.INSTANCE.getLiveModel().creator.getProfileImage());
        ImageLoader.loadImage(peerAvatar, UserManager.INSTANCE.getCurrentUser().avatar);

        // Video-only mode hides the audio choice, swaps in the video tip and makes the ignore
        // button visible as the other choice.
        if (connectType == 1) {
            audioButton.setVisibility(View.GONE);
            statusText.setText(R.string.call_connect_video_tip);
            ignoreButton.setVisibility(View.VISIBLE);
        }

        // Any LiveSessionHolder event closes the dialog. addDisposable ties the subscription to
        // the dialog's disposables.
        addDisposable(RxEventBus.getInstance().observe(LiveSessionHolder.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onCallEnded));
        AppMethodBeat.o(128828);
    }

    @Override
    public void onClick(final View v) {
        AppMethodBeat.i(128840);
        // Each branch reports and notifies only when a listener is set. The close icon and the
        // ignore button both report type 3, and ignore also logs its own page event.
        final int vid = v.getId();
        if (vid == R.id.iv_close) {
            if (listener != null) {
                reportAcceptType(3);
                listener.onIgnored();
            }
        } else if (vid == R.id.btn_video) {
            if (listener != null) {
                reportAcceptType(1);
                listener.onVideoAccepted();
            }
        } else if (vid == R.id.btn_audio) {
            if (listener != null) {
                reportAcceptType(2);
                listener.onAudioAccepted();
            }
        } else if (vid == R.id.btn_ignore) {
            if (listener != null) {
                reportAcceptType(3);
                LiveReporter.instance.reportPageEvent("live_room", "ignore_split_screen_button");
                listener.onIgnored();
            }
        }

        // Runs for every click, even with no listener, so any tap on the four views closes the
        // dialog and leads to onDismiss.
        dismissDialog();
        AppMethodBeat.o(128840);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        AppMethodBeat.i(128835);
        stopCountdown();
        if (listener != null) {
            listener.onDismiss();
        }
        listener = null;
        AppMethodBeat.o(128835);
    }

    /**
     * The event's content is ignored: any session event dismisses.
     */
    private void onCallEnded(LiveSessionHolder holder) throws Exception {
        AppMethodBeat.i(128852);
        dismissDialog();
        AppMethodBeat.o(128852);
    }

    /**
     * Maps 1 to video, 2 to audio and 3 to none; any other type sends the event with only user_id.
     */
    private void reportAcceptType(int type) {
        AppMethodBeat.i(128849);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.INSTANCE.getCurrentUserId());
        if (type == 1) {
            params.put("media_type", "video");
        } else if (type == 2) {
            params.put("media_type", "audio");
        } else if (type == 3) {
            params.put("media_type", "none");
        }
        LiveReporter.instance.reportPageEventWithParams("live_room", "accept_connect_type", params);
        AppMethodBeat.o(128849);
    }

    /**
     * Formats the sentence and styles the first occurrence of the number bold, coloured and 48 px
     * (the span is built without the dip flag). For secondsLeft 30, the spans cover the two
     * characters of the first "30" found. If the number is absent, indexOf gives -1 and setSpan
     * throws, so the catch returns the plain formatted sentence instead.
     */
    private CharSequence buildCountdownText() {
        AppMethodBeat.i(128847);
        SpannableStringBuilder builder;
        try {
            final String countdownSentence = ResourceUtils.getString(R.string.call_countdown, secondsLeft);
            int numberStart = countdownSentence.indexOf(String.valueOf(secondsLeft));
            int numberEnd = numberStart + String.valueOf(secondsLeft).length();
            builder = new SpannableStringBuilder(countdownSentence);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.call_countdown_number));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(48);
            builder.setSpan(boldSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(absoluteSizeSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            String countdownSentence = ResourceUtils.getString(R.string.call_countdown, secondsLeft);
            AppMethodBeat.o(128847);
            return countdownSentence;
        }
        AppMethodBeat.o(128847);
        return builder;
    }

    private void startCountdown() {
        AppMethodBeat.i(128833);
        countdownTask = new CountdownTask(this);
        // the task runs at once and decrements first
        secondsLeft = 31;
        // The first text shows 31. The task's immediate run drops it to 30, and the run 30 seconds
        // later reaches 0 and dismisses, so the dialog closes after about 30 seconds.
        countdownText.setText(buildCountdownText());
        // Zero delay, then a repeat every 1000 ms with fixed delay between runs.
        timer.schedule(countdownTask, 0, 1000);
        AppMethodBeat.o(128833);
    }

    public void setListener(final CallConnectListener listener) {
        this.listener = listener;
    }

    public void setConnectType(final int connectType) {
        this.connectType = connectType;
    }

    /**
     * Both parts are null-checked, and calling cancel again on a task or timer has no further
     * effect.
     */
    public void stopCountdown() {
        AppMethodBeat.i(128844);
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        AppMethodBeat.o(128844);
    }

    /**
     * Holds the dialog weakly so the timer thread alone does not keep it reachable; once it is
     * collected, the task cancels itself on its next run.
     */
    private static class CountdownTask extends TimerTask {

        private WeakReference<CallConnectDialog> callDialog;

        CountdownTask(CallConnectDialog callDialog) {
            AppMethodBeat.i(128813);
            this.callDialog = new WeakReference<>(callDialog);
            AppMethodBeat.o(128813);
        }

        @Override
        public void run() {
            AppMethodBeat.i(128819);
            final CallConnectDialog dialog = callDialog.get();
            if (dialog == null) {
                this.cancel();
                AppMethodBeat.o(128819);
                return;
            }
            // The decrement runs on the timer thread. left keeps this tick's value for the zero
            // check, while the text is rebuilt from the field when the posted block runs.
            final int left = --dialog.secondsLeft;
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                AppMethodBeat.i(128821);
                dialog.countdownText.setText(dialog.buildCountdownText());
                // Only an exact 0 dismisses, and the dismissal stops the timer through onDismiss.
                if (left == 0) {
                    dialog.dismissDialog();
                }
                AppMethodBeat.o(128821);
            });
            AppMethodBeat.o(128819);
        }
    }

    /**
     * A click calls one of the three choice methods; onDismiss follows on every dismissal, clicks
     * included.
     */
    public interface CallConnectListener {

        void onVideoAccepted();

        void onAudioAccepted();

        void onIgnored();

        void onDismiss();
    }
}
