/*
 * Hosts playback as an Android Service. Clients bind to get a PlayerBinder whose calls forward to
 * the PlayerManager singleton, while start commands may attach the play notification to the
 * service. Removing the task pauses playback or hides the notification, and destroying the service
 * hides it.
 */
package com.lorrenia.quasato.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.player.notification.PlayNotificationManager;
import com.lorrenia.quasato.player.playlist.PlayMode;

public class QuasaToPlayerService extends Service {

    /**
     * Each bind gets a fresh binder, but all of them drive the same PlayerManager instance, so
     * player state is shared across clients.
     */
    public class PlayerBinder extends Binder {
        public QuasaToPlayerService getService() {
            return QuasaToPlayerService.this;
        }

        public void playQueue() {
            AppMethodBeat.i(60442);
            // Starts whatever PlayMode reports as its current item.
            getPlayer().setPlaySource(PlayMode.INSTANCE.getCurrentItem());
            AppMethodBeat.o(60442);
        }

        public void pausePlayback() {
            AppMethodBeat.i(60448);
            getPlayer().pause();
            AppMethodBeat.o(60448);
        }

        public void resumePlayback() {
            AppMethodBeat.i(60446);
            getPlayer().resume();
            AppMethodBeat.o(60446);
        }

        public void stopPlayback() {
            AppMethodBeat.i(60451);
            getPlayer().stop();
            AppMethodBeat.o(60451);
        }

        public MediaPlayer2 getPlayer() {
            AppMethodBeat.i(60439);
            PlayerManager playerManager = PlayerManager.getInstance();
            AppMethodBeat.o(60439);
            return playerManager;
        }
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(60434);
        super.onCreate();
        AppMethodBeat.o(60434);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(60438);
        PlayNotificationManager.getInstance().hideNotification();
        super.onDestroy();
        AppMethodBeat.o(60438);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppMethodBeat.i(60443);
        if (intent != null) {
            // The extra defaults to true, so only an explicit false skips attaching the
            // notification; a null intent skips it too.
            boolean needForeground = intent.getBooleanExtra("start_foreground", true);
            if (needForeground) {
                PlayNotificationManager.getInstance().attachToService(this);
            }
        }

        // The base return value decides how the system restarts the service if it is killed.
        int ret = super.onStartCommand(intent, flags, startId);
        AppMethodBeat.o(60443);
        return ret;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppMethodBeat.i(60450);
        PlayerBinder playerBinder = new PlayerBinder();
        AppMethodBeat.o(60450);
        return playerBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppMethodBeat.i(60447);
        super.onTaskRemoved(rootIntent);
        // Pausing takes priority; when nothing plays, the notification is hidden only on API 25
        // and later, and on older versions nothing happens here.
        if (PlayerController.getInstance().isPlaying()) {
            PlayerController.getInstance().pause();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            PlayNotificationManager.getInstance().hideNotification();
        }
        AppMethodBeat.o(60447);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppMethodBeat.i(60453);
        // The base returns false, so onRebind is not called for later binds.
        boolean ret = super.onUnbind(intent);
        AppMethodBeat.o(60453);
        return ret;
    }
}
