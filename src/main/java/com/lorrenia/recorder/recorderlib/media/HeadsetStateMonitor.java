/*
 * Watches wired headset plug broadcasts and Bluetooth headset connection broadcasts and turns them
 * into an int status for one listener. A plugged wired headset reports 1, a connected Bluetooth
 * headset 2, and a Bluetooth disconnect or a missing adapter 0; after an unplug it reports
 * DeviceInfoUtils' connection type. register installs the receiver and returns the current type,
 * and unregister removes it and drops the listener. The receiver holds the monitor only weakly and
 * ignores broadcasts once the monitor is gone or has no listener.
 */
package com.lorrenia.recorder.recorderlib.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MainHandler;

import java.lang.ref.WeakReference;

public class HeadsetStateMonitor {

    private static final String TAG = HeadsetStateMonitor.class.getSimpleName();

    public interface StateListener {

        public void onStateChanged(int status);
    }

    private boolean registered;
    private StateReceiver receiver;
    private StateListener listener;

    public int register(Context context) {
        receiver = new StateReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        iFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        iFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(receiver, iFilter);
        registered = true;
        return DeviceInfoUtils.getHeadsetConnectionType();
    }

    public void setListener(StateListener l) {
        this.listener = l;
    }

    public void unregister(Context context) {
        if (registered) {
            try {
                // If unregistering throws, registered stays true and the listener is kept.
                context.unregisterReceiver(receiver);
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class StateReceiver extends BroadcastReceiver {

        /**
         * Weak, so the registered receiver does not keep the monitor alive.
         */
        private WeakReference<HeadsetStateMonitor> owner;

        public StateReceiver(HeadsetStateMonitor host) {
            owner = new WeakReference<>(host);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            HeadsetStateMonitor host = owner.get();
            if (host == null || host.listener == null) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                int state = intent.getIntExtra("state", 0);
                boolean hasHeadset = (state > 0);
                if (!hasHeadset) {
                    // On unplug the status is read again from DeviceInfoUtils rather than reported
                    // as 0.
                    state = DeviceInfoUtils.getHeadsetConnectionType();
                } else {
                    state = 1;
                }
                host.listener.onStateChanged(state);
            } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                checkBluetoothState();
            }
        }

        private void checkBluetoothState() {
            HeadsetStateMonitor host = owner.get();
            if (host == null || host.listener == null) {
                return;
            }

            // Reads the profile state 1000 ms later; the lambda repeats the listener test because
            // unregister may clear the listener during the delay.
            MainHandler.postDelayed(
                () -> {
                    if (host == null || host.listener == null) {
                        return;
                    }
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        host.listener.onStateChanged(0);
                        return;
                    }
                    int status = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    Logger.verboseTagged(TAG, "onReceive()--->delayCheckBluetoothState--->bluetoothHeadsetStatus = " + status);
                    // 0 is the disconnected state; connecting and disconnecting states report
                    // nothing.
                    if (status == 0) {
                        host.listener.onStateChanged(0);
                    } else if (android.bluetooth.BluetoothProfile.STATE_CONNECTED == status) {
                        host.listener.onStateChanged(2);
                    }
                },
                1000
            );
        }
    }
}
