/*
 * Builds a standalone view for a song that is being downloaded or waiting in the sing queue,
 * showing its cover, title, artist, description, remaining minutes and the wait before the user's
 * turn. The constructor inflates and binds everything, then subscribes to QueueHolder events on
 * the event bus so that each event rebinds the queue figures on the UI thread. bindQueue works out
 * the wait in milliseconds and starts a one-second Timer that counts it down under the holder's
 * lock and refreshes the text until it reaches zero. The owner must call dispose when the view
 * goes away, which stops both the subscription and the timer.
 */
package com.lorrenia.ktvlib.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.event.QueueHolder;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.utils.AudioUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;

public class KtvSingActionViewHolder {

    /**
     * Both callbacks run only after dispose has already stopped the refresh and the countdown.
     */
    public interface SingActionListener {
        void cancelDownloadingSong();
        void quitQueue();
    }

    private PlayButton playButton;
    private ImageView coverImage;
    private TextView titleText;
    private TextView artistText;
    private TextView descriptionText;
    private TextView remainingMinutesText, durationText;
    private TextView queueText;
    private Button cancelButton;
    private Button quitButton;
    private SingActionListener listener;
    private View itemView;

    /**
     * Wait left in milliseconds. bindQueue writes it and the timer thread reduces it, both while
     * holding this holder's lock.
     */
    private long remainingDuration = 0;
    /**
     * Created lazily by startDurationTimer and set back to null by stopTimers, so null means no
     * countdown is running.
     */
    private Timer durationTimer;
    private TimerTask durationTask;

    private Activity activity;

    private Disposable subscription;

    public KtvSingActionViewHolder(Activity activity, SongBean songBean, GetQueueRes queueRes, long remainingMinutes, SingActionListener listener) {
        this.listener = listener;
        this.activity = activity;
        // Inflated with no parent, so the caller attaches the view it gets from getView.
        itemView = LayoutInflater.from(activity).inflate(R.layout.j1, null);
        coverImage = (ImageView) itemView.findViewById(R.id.h6);
        titleText = (TextView) itemView.findViewById(R.id.Vg);
        artistText = (TextView) itemView.findViewById(R.id.Ug);
        descriptionText = (TextView) itemView.findViewById(R.id.Rf);

        durationText = (TextView) itemView.findViewById(R.id.e2);
        remainingMinutesText = (TextView) itemView.findViewById(R.id.V7);
        queueText = (TextView) itemView.findViewById(R.id.d2);
        playButton = (PlayButton) itemView.findViewById(R.id.Dc);
        cancelButton = (Button) itemView.findViewById(R.id.q0);
        quitButton = (Button) itemView.findViewById(R.id.yd);
        bindClickListeners();

        bindSong(songBean, remainingMinutes);
        bindQueue(queueRes);
        // Subscribing last means every view field is already set when the first event triggers a
        // rebind.
        subscribeRefresh();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disposing before the callback stops the refresh and countdown even if the
                // listener tears down the view.
                dispose();
                if(listener != null) {
                    listener.cancelDownloadingSong();
                }
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispose();
                if(listener != null) {
                    listener.quitQueue();
                }
            }
        });
    }

    private void bindSong(SongBean songBean, long remainingMinutes) {
        // cover
        GlideHelper.withActivity(activity)
                .load(songBean.cover_image)
                .error(R.drawable.C2)
                .placeholder(R.drawable.C2)
                .into(coverImage);
        // title
        titleText.setText(songBean.title);

        // artist
        artistText.setText(songBean.artist);

        //description
        if (!TextUtils.isEmpty(songBean.description)) {
            descriptionText.setText(songBean.description);
            descriptionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.K1, 0, 0, 0);
        } else {
            // A null or empty description falls back to a default string with a different leading
            // icon.
            descriptionText.setText(R.string.ktv_n);
            descriptionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.J1, 0, 0, 0);
        }

        // remainingMinutes
        if (remainingMinutes <= 0) {
            remainingMinutesText.setVisibility(View.GONE);
        } else {
            String remainingMinutesString = String.format(ResourceUtils.getString(R.string.b7),
                    remainingMinutes / 60000);
            remainingMinutesText.setVisibility(View.VISIBLE);
            remainingMinutesText.setText(remainingMinutesString);
        }
    }

    /**
     * Synchronized because the timer task changes remainingDuration on its own thread.
     */
    private synchronized void bindQueue(GetQueueRes queueRes) {
        if (queueRes == null || queueRes.singer == null || queueRes.queueItems == null || queueRes.queueItems.size() == 0) {
            durationText.setVisibility(View.GONE);
            queueText.setVisibility(View.GONE);
            return;
        }
        Singer singer = queueRes.singer;
        // Duration is multiplied by 1000 before current_time is subtracted. For example, duration
        // 200 and current_time 50000 leave 150000 ms for the current singer.
        long song_duration = singer.duration * 1000 - singer.current_time;
        Pair<Long, Integer> queueInfo = KtvRoomUtils.getQueueDurationAndSingerCount(queueRes.queueItems);
        int remaining_singer_num = queueInfo.getSecond();
        // The helper returns the total queued duration and the singer count, so 150000 plus a
        // queued 300000 gives 450000 ms.
        remainingDuration = song_duration + queueInfo.getFirst();
        if (remainingDuration <= 0) {
            durationText.setVisibility(View.GONE);
            queueText.setVisibility(View.GONE);
            return;
        }
        // Only creates a timer when none exists, so a rebind just resets remainingDuration for the
        // task that is already running.
        startDurationTimer();
        queueText.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        queueText.setText(
                ResourceUtils.getFormattedString(R.string.Z6,
                        remaining_singer_num));
        // Shows the value at once, before the first tick.
        updateDurationText(remainingDuration);
    }

    private void subscribeRefresh() {
        subscription = RxEventBus.getInstance()
                .observe(QueueHolder.class)
                .subscribe(new Consumer<QueueHolder>() {
                    @Override
                    public void accept(final QueueHolder queueHolder) throws Exception {
                        if (activity == null) {
                            dispose();
                            return;
                        }
                        // Events can arrive off the main thread, and bindQueue touches views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindQueue(queueHolder.getQueueRes());
                            }
                        });
                    }
                });
    }

    private void startDurationTimer() {
        if (durationTimer == null) {
            durationTimer = new Timer();
            durationTask = new TimerTask() {
                @Override
                public void run() {
                    // Same lock as bindQueue, so a rebind and a tick never interleave on
                    // remainingDuration.
                    synchronized (KtvSingActionViewHolder.this) {
                        remainingDuration -= 1000;
                        onDurationTick();
                        Logger.verboseTagged("KTVSingActionViewHolder", "mUpdateSingerDurationTimer ---duration: " + remainingDuration);
                    }
                }
            };
            // The first run is immediate, so 450000 becomes 449000 straight away and drops by 1000
            // about every second after that.
            durationTimer.schedule(durationTask, 0, 1000);
        }
    }
    /**
     * Cancels and clears both objects so the next startDurationTimer builds fresh ones, since a
     * cancelled Timer cannot be scheduled again.
     */
    private void stopTimers() {
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    /**
     * Can be called more than once: disposing a Disposable twice has no further effect, and
     * stopTimers checks for null.
     */
    public void dispose() {
        if (subscription != null) {
            subscription.dispose();
        }
        stopTimers();
    }

    public View getView() {
        return itemView;
    }

    public void setProgress(int progress) {
        if(playButton != null) {
            playButton.setProgress(progress);
        }
    }

    /**
     * Called from the timer thread as well as the main thread, so the text is always set through
     * runOnUiThread.
     */
    public void updateDurationText(final long duration) {
        if (activity == null) {
            dispose();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                durationText.setText(ResourceUtils.getFormattedString(R.string.a7,
                        AudioUtils2.formatDuration(duration)));
            }
        });
    }

    /**
     * Downloading mode: shows the progress button and cancel, and hides the queue text and quit.
     */
    public void showDownloadingState() {
        quitButton.setVisibility(View.GONE);
        queueText.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void showQueueState() {
        playButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        queueText.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the timer thread inside the lock.
     */
    public void onDurationTick() {
        if (remainingDuration > 0) {
            updateDurationText(remainingDuration);
        } else {
            // At zero or below, the hide is posted to the view because this is not the UI thread.
            durationText.post(new Runnable() {
                @Override
                public void run() {
                    durationText.setVisibility(View.GONE);
                }
            });
            // Leaves durationTimer null, so a later bindQueue with a positive wait starts a new
            // countdown.
            stopTimers();
        }
    }
}
