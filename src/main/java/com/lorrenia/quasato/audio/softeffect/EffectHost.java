/*
 * Drives a device mixer's karaoke (KTV) path by sending key=value strings through
 * AudioManager.setParameters. A lazily created singleton holds the AudioManager and a lock, and
 * most public setters send one key while holding that lock. applyEffect maps an effect to a row
 * number, may first rewrite two reverb cells of the CUSTOM row from the caller's values, and then
 * has setCustomMode push that row's reverb, mic EQ and echo values from the three static preset
 * tables. A test branch skips the tables and sends a caller-supplied array of 18 values directly.
 * A capability check reads back the mic-type key and accepts only a reply of the form key=value.
 */
package com.lorrenia.quasato.audio.softeffect;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AECustomParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AEVivoCustomParam;

import java.util.StringTokenizer;

/**
 * The preset tables are static and the CUSTOM row is written in place by applyEffect, so the last
 * custom values stay in the table and are used by later calls.
 */
public class EffectHost {
    private static final String TAG = EffectHost.class.getSimpleName();
    // Per effect index: roomsize, damp, wet, dry, width, gain
    private static final int[][] REVERB_PRESETS = {
            {4500, 8000, 1, 5000, 6500, 1500}, {4500, 8000, 1, 5000, 6500, 1500}, {1940, 7200, 1200, 4500, 6500, 1200}, {250, 400, 40, 5000, 300, 50}, {6100, 4600, 735, 2261, 9800, 1200},
            {4500, 8000, 40, 5000, 6500, 1500}, {500, 5000, 800, 4500, 3000, 1200}, {3500, 5551, 1520, 5000, 5550, 1500}, {4500, 8000, 40, 5000, 6500, 1500}, {2500, 7200, 2000, 3000, 7000, 900},
            {3600, 4500, 1200, 4500, 6500, 1200}, {3600, 4500, 1200, 4500, 6500, 1200}, {4200, 4300, 1300, 4500, 6500, 1200}, {4500, 4500, 1200, 4500, 6500, 1200}
    };

    // Per effect index: mic EQ bands 1..5
    private static final int[][] EQ_PRESETS = {
            {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {-25, -25, 1, -25, -25}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {13, 10, 6, 9, 11}, {11, 10, 8, 7, 5},
            {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}, {8, 8, 8, 8, 8}
    };

    // Per effect index: echo settings; a zero first value disables echo
    private static final int[][] ECHO_PRESETS = {
            {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {1, 2600, 780, 2300, 1140}, {0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 2260, 160, 650, 1500}, {0, 0, 0, 0, 0}
    };

    /**
     * Volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile EffectHost instance;

    private AudioManager audioManager;
    /**
     * Guards each parameter sequence; intrinsic locks are reentrant, so setCustomMode can call
     * setExtSpeaker while it already holds this lock.
     */
    private final Object lock = new Object();

    public static EffectHost getInstance(Context context) {
        if (instance == null) {
            synchronized (EffectHost.class) {
                if (instance == null) {
                    instance = new EffectHost(context);
                }
            }
        }
        return instance;
    }

    private EffectHost(Context context) {
        // Uses the application context so the long-lived singleton keeps no reference to the
        // caller's context; the context passed to later getInstance calls is ignored.
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the row used in all three preset tables (rows 0..13). Any effect not listed gets row
     * 0, whose values match row 1 in every table. For example, DREAMLIKE gives 7, and echo row 7
     * is {1, 2600, 780, 2300, 1140}, which turns echo on.
     */
    private int effectToIndex(AudioEffects effect) {
        int i = 0;
        switch (effect) {
            case AUTOTUNE:
                i = 1;
                break;
            case PARTY:
                i = 2;
                break;
            case VINYL:
                i = 3;
                break;
            case DISTANT:
                i = 4;
                break;
            case WARM:
                i = 5;
                break;
            case FASCINATING:
                i = 6;
                break;
            case DREAMLIKE:
                i = 7;
                break;
            case PSY:
                i = 8;
                break;
            case HALL:
                i = 9;
                break;
            case CUSTOM:
                i = 10;
                break;
            case KARAOKE:
                i = 11;
                break;
            case SAE_POP:
                i = 12;
                break;
            case SAE_STUDIO:
                i = 13;
                break;
        }
        return i;
    }

    public void disableKtvMode() {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_mode=0");
            }
        }
    }

    public void enableKtvMode() {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_mode=1");
            }
        }
    }

    public void setExtSpeaker(int mode) {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_ext_speaker=" + mode);
            }
        }
    }

    public void setRecSource(int source) {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_rec_source=" + source);
            }
        }
    }

    private void setPlaySource(int source) {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_play_source=" + source);
            }
        }
    }

    public void setPlaySourceEnabled(boolean enable) {
        setPlaySource(enable ? 1 : 0);
    }

    public void setMicVolume(int volume) {
        synchronized (this.lock) {
            if (this.audioManager != null) {
                this.audioManager.setParameters("vivo_ktv_volume_mic=" + volume);
            }
        }
    }

    /**
     * Sends the row's five band values one key at a time; index must be within the table's 14
     * rows.
     */
    private void setMicEq(int index) {
        this.audioManager.setParameters("vivo_ktv_miceq_band1=" + EQ_PRESETS[index][0]);
        this.audioManager.setParameters("vivo_ktv_miceq_band2=" + EQ_PRESETS[index][1]);
        this.audioManager.setParameters("vivo_ktv_miceq_band3=" + EQ_PRESETS[index][2]);
        this.audioManager.setParameters("vivo_ktv_miceq_band4=" + EQ_PRESETS[index][3]);
        this.audioManager.setParameters("vivo_ktv_miceq_band5=" + EQ_PRESETS[index][4]);
    }

    /**
     * Only the first value decides. SAE_POP's row 12 holds feedback and delay numbers, but it
     * starts with 0, so echo is only disabled and those numbers are never sent.
     */
    private void setEcho(int index) {
        if (ECHO_PRESETS[index][0] != 0) {
            this.audioManager.setParameters("vivo_ktv_echo_enable=1");
            this.audioManager.setParameters("vivo_ktv_echo_feedback=" + ECHO_PRESETS[index][1]);
            this.audioManager.setParameters("vivo_ktv_echo_delay=" + ECHO_PRESETS[index][2]);
            this.audioManager.setParameters("vivo_ktv_echo_wet=" + ECHO_PRESETS[index][3]);
            this.audioManager.setParameters("vivo_ktv_echo_dry=" + ECHO_PRESETS[index][4]);
            return;
        }
        this.audioManager.setParameters("vivo_ktv_echo_enable=0");
    }

    private void resetReverb(int index) {
        this.audioManager.setParameters("vivo_ktv_reverb_preset=0");
    }

    /**
     * Ends by disabling echo, so setCustomMode must call setEcho after this for a row such as 7 to
     * keep echo on.
     */
    private void setReverb(int index) {
        this.audioManager.setParameters("vivo_ktv_rb_roomsize=" + REVERB_PRESETS[index][0]);
        this.audioManager.setParameters("vivo_ktv_rb_damp=" + REVERB_PRESETS[index][1]);
        this.audioManager.setParameters("vivo_ktv_rb_wet=" + REVERB_PRESETS[index][2]);
        this.audioManager.setParameters("vivo_ktv_rb_dry=" + REVERB_PRESETS[index][3]);
        this.audioManager.setParameters("vivo_ktv_rb_width=" + REVERB_PRESETS[index][4]);
        this.audioManager.setParameters("vivo_ktv_rb_gain=" + REVERB_PRESETS[index][5]);
        this.audioManager.setParameters("vivo_ktv_echo_enable=0");
    }

    // Expects 18 values: reverb (0-5), ext speaker, preset, mic EQ (8-12), echo (13-17)
    private void applyParams(int[] params) {
        // The loop reads params[0..17] before any key is sent, so an array shorter than 18 throws
        // ArrayIndexOutOfBoundsException before the mixer changes.
        String joined = "";
        for (int i = 0; i < 18; i++) {
            if (i > 0) {
                joined = joined + ",";
            }
            joined = joined + params[i];
        }
        // Keys follow the index layout in the comment above. Unlike the preset path, the echo
        // enable flag is sent as given, and the four echo settings are sent even when index 13 is
        // 0.
        audioManager.setParameters("vivo_ktv_rb_roomsize=" + params[0]);
        audioManager.setParameters("vivo_ktv_rb_damp=" + params[1]);
        audioManager.setParameters("vivo_ktv_rb_wet=" + params[2]);
        audioManager.setParameters("vivo_ktv_rb_dry=" + params[3]);
        audioManager.setParameters("vivo_ktv_rb_width=" + params[4]);
        audioManager.setParameters("vivo_ktv_rb_gain=" + params[5]);
        audioManager.setParameters("vivo_ktv_ext_speaker=" + params[6]);
        audioManager.setParameters("vivo_ktv_preset_effect=" + params[7]);
        audioManager.setParameters("vivo_ktv_miceq_band1=" + params[8]);
        audioManager.setParameters("vivo_ktv_miceq_band2=" + params[9]);
        audioManager.setParameters("vivo_ktv_miceq_band3=" + params[10]);
        audioManager.setParameters("vivo_ktv_miceq_band4=" + params[11]);
        audioManager.setParameters("vivo_ktv_miceq_band5=" + params[12]);
        audioManager.setParameters("vivo_ktv_echo_enable=" + params[13]);
        audioManager.setParameters("vivo_ktv_echo_feedback=" + params[14]);
        audioManager.setParameters("vivo_ktv_echo_delay=" + params[15]);
        audioManager.setParameters("vivo_ktv_echo_wet=" + params[16]);
        audioManager.setParameters("vivo_ktv_echo_dry=" + params[17]);
    }

    public boolean isVivoMicSupported() {
        // The manufacturer match is a case-sensitive substring test on the trimmed name; any other
        // device returns false without querying the mixer.
        if (Build.MANUFACTURER.trim().contains("vivo")) {
            String parameters = this.audioManager.getParameters("vivo_ktv_mic_type");
            StringTokenizer stringTokenizer = new StringTokenizer(parameters, "=");
            // An empty reply, or one without exactly one '=' separator, does not give two tokens
            // and counts as unsupported.
            if (stringTokenizer.countTokens() != 2) {
                return false;
            }
            if (stringTokenizer.nextToken().equals("vivo_ktv_mic_type")) {
                int parseInt = Integer.parseInt(stringTokenizer.nextToken());
                // Only mic type 0 or 1 counts as supported; any other number returns false.
                if (parseInt == 1 || parseInt == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCustomMode(int index) {
        String message = "setCustomMode: " + index;
        synchronized (this.lock) {
            if (this.audioManager != null) {
                // Every preset forces the external speaker key to 0 and sends the reverb preset
                // selector 0 before the individual reverb, EQ and echo keys.
                setExtSpeaker(0);
                resetReverb(index);
                setReverb(index);
                setMicEq(index);
                setEcho(index);
            }
        }
    }

    public void applyEffect(AudioEffects audioEffects, AEParam param) {
        // This branch takes no lock and bypasses the preset tables; param must be an
        // AEVivoCustomParam or the cast throws ClassCastException.
        if (audioEffects == AudioEffects.TEST_VIVO_CUSTOM) {
            AEVivoCustomParam aeVivoCustomParam = (AEVivoCustomParam) param;
            aeVivoCustomParam.toString();
            applyParams(aeVivoCustomParam.getParams());
        } else {
            int effectIndex = effectToIndex(audioEffects);
            synchronized (this.lock) {
                // Only CUSTOM paired with an AECustomParam rewrites row 10; CUSTOM with any other
                // param replays row 10 as it was last stored.
                if (audioEffects == AudioEffects.CUSTOM && (param instanceof AECustomParam)) {
                    AECustomParam customParam = (AECustomParam) param;
                    // The casts truncate the scaled floats: roomSize 0.5 stores 3500 as room size,
                    // and reverbWet 0.5 stores 1000 as wet.
                    REVERB_PRESETS[effectIndex][0] = (int) (customParam.getRoomSize() * 7000.0f);
                    REVERB_PRESETS[effectIndex][2] = (int) (customParam.getReverbWet() * 2000.0f);
                }
                // Runs while this method still holds the lock, so writing the table and replaying
                // that row happen as one step for other callers of the locked methods.
                setCustomMode(effectIndex);
            }
        }
    }
}
