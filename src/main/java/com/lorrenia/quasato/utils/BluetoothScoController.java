/*
 * Routes audio over Bluetooth through AudioManager, using the Context from AudioContextHolder, and
 * later puts it back. routeAudio sets the shared scoActive flag when it touches the route, and
 * resetBluetoothSco acts only while that flag is set, so a reset with no earlier routing does
 * nothing.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.media.AudioManager;

import com.lorrenia.quasato.audio.AudioContextHolder;

public class BluetoothScoController {
    private static boolean scoActive = false;

    // sco连接开启
    public static int routeAudio(int route) {
        // Codes: 0 done, 1 for route 0 or no Context, 2 when A2DP is off, 3 for route 2 without
        // off-call SCO, 4 on an exception; route 1 stops any SCO and enters MODE_IN_CALL, while
        // route 2 restarts SCO in MODE_IN_COMMUNICATION.
        Context context = AudioContextHolder.getInstance().getContext();
        if (route == 0 || context == null) {
            return 1;
        }

        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am.isBluetoothA2dpOn()) {
                if (route == 1) {
                    if (am.isBluetoothScoAvailableOffCall() && am.isBluetoothScoOn()) {
                        am.setBluetoothScoOn(false);
                        am.stopBluetoothSco();
                    }
                    am.setMode(AudioManager.MODE_IN_CALL);
                    if (am.isBluetoothA2dpOn()) {
                        am.setSpeakerphoneOn(false);
                    }
                } else if (route == 2) {
                    if (am.isBluetoothScoAvailableOffCall()) {
                        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        // Stopping before starting means an SCO link that is already running is
                        // started afresh.
                        am.stopBluetoothSco();
                        am.startBluetoothSco();
                        am.setBluetoothScoOn(true);
                        am.setSpeakerphoneOn(false);
                    } else {
                        return 3;
                    }
                }

                // Reached for every nonzero route while A2DP is on, including values other than 1
                // and 2 that change nothing.
                scoActive = true;
            } else {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }
        return 0;
    }

    // sco连接关闭
    public static void resetBluetoothSco() {
        Context context = AudioContextHolder.getInstance().getContext();
        if (context == null || scoActive == false) {
            return;
        }
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if(am.isBluetoothScoOn()) {
                am.setBluetoothScoOn(false);
                am.stopBluetoothSco();
            }
            // The mode returns to MODE_NORMAL whether or not SCO was on.
            am.setMode(AudioManager.MODE_NORMAL);
            scoActive = false;
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is cleared on failure too, so later resets do not try again.
            scoActive = false;
        }
    }

    public static boolean isBluetoothA2dpOn2(){
        Context context = AudioContextHolder.getInstance().getContext();
        try {
            // Any exception while getting the service or reading the state gives false.
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return am.isBluetoothA2dpOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
