/*
 * Uploads of buffered log records are triggered by system broadcasts and by network availability.
 * One shared instance keeps a context and a broadcast receiver that calls LogBridge.uploadLog when
 * the device is plugged into power or the user unlocks the screen. registerReceivers must run
 * before any of this happens; calling it again swaps the receiver registration, while the network
 * subscription is only made once per instance.
 */
package com.lorrenia.framework.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.connectivity.NetworkAvailableEvent;
import com.lorrenia.framework.utils.rx.RxEventBus;

public class LogReceiverRegistrar {
    private static volatile LogReceiverRegistrar instance;
    /**
     * Captured only by the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context context;
    private ScreenEventReceiver receiver;
    /**
     * Guards against adding a second sticky subscription when registerReceivers runs more than
     * once.
     */
    private boolean networkObserved;

    public static LogReceiverRegistrar getInstance(Context context) {
        AppMethodBeat.i(63365);
        if (instance == null) {
            // The lock is the nested receiver's class object rather than this class, which still
            // serializes every creation made through this method.
            synchronized (ScreenEventReceiver.class) {
                if (instance == null) {
                    instance = new LogReceiverRegistrar(context);
                }
            }
        }
        LogReceiverRegistrar logReceiverRegistrar = instance;
        AppMethodBeat.o(63365);
        return logReceiverRegistrar;
    }

    private LogReceiverRegistrar(Context context) {
        this.context = context;
    }

    public void registerReceivers() {
        AppMethodBeat.i(63368);
        if (context == null) {
            NullPointerException e = new NullPointerException("context is null !");
            AppMethodBeat.o(63368);
            throw e;
        }
        // On a repeat call the existing receiver is unregistered before being registered again, so
        // it never ends up registered twice and does not fire twice per broadcast.
        if (receiver == null) {
            receiver = new ScreenEventReceiver();
        } else {
            context.unregisterReceiver(receiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, intentFilter);
        // observeSticky delivers the last posted event on subscribe. If the network is already
        // marked available, an upload starts as soon as this first runs.
        if (!networkObserved) {
            networkObserved = true;
            RxEventBus.getInstance().observeSticky(NetworkAvailableEvent.class).subscribe(networkAvailableEvent -> {
                AppMethodBeat.i(63370);
                if (networkAvailableEvent.getAvailable()) {
                    LogBridge.INSTANCE.uploadLog();
                }
                AppMethodBeat.o(63370);
            });
        }
        AppMethodBeat.o(63368);
    }

    /**
     * A static nested class, so it keeps no reference to the registrar and only reaches LogBridge.
     */
    private static class ScreenEventReceiver extends BroadcastReceiver {
        private void flushEvents() {
            AppMethodBeat.i(63363);
            LogBridge.INSTANCE.uploadLog();
            AppMethodBeat.o(63363);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(63361);
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(Intent.ACTION_POWER_CONNECTED, action)) {
                    flushEvents();
                } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
                    flushEvents();
                }
            }
            AppMethodBeat.o(63361);
        }
    }
}
