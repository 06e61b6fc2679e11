/*
 * Provides in-ear monitoring through the platform audio kit's karaoke feature, behind the
 * EarBackMonitor interface. applyConfig, when the config allows it and a headset is on, destroys
 * any earlier kit and builds a new one. The kit answers through resultListener, which creates the
 * karaoke feature on state 0 and enables it on state 1000, then saves a pair of time stamps.
 * isAvailable is true only while the static needDetection flag is false, which needs those saved
 * stamps to show less than 5 seconds of clock drift. setVolume and setEnabled act only once the
 * feature exists, and the lifecycle methods other than release do nothing.
 */
package com.lorrenia.quasato.audio.earback;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit;
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit;
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.monitor.AdaptationConfig;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.utils.AudioPreferences;
import com.lorrenia.quasato.utils.HeadsetDetector;

public class SystemEarBackEffect implements EarBackMonitor {

    private final String logTag = SystemEarBackEffect.class.getSimpleName();
    /**
     * Single shared instance, created lazily inside the lock in getInstance.
     */
    private static SystemEarBackEffect instance;
    private static Object lock = new Object();
    /**
     * Static and overwritten on every getInstance call, so a later call with null leaves it null
     * and makes applyConfig skip setup.
     */
    private static Context appContext;

    private HwAudioKaraokeFeatureKit karaokeFeature;
    private HwAudioKit audioKit;
    /**
     * Drift threshold in milliseconds, compared against the wall-clock versus elapsed-time
     * difference in needsRecheck.
     */
    private long checkIntervalMs = 5 * 1000;

    /**
     * Static, so it is shared across calls; cleared by saveCheckTime, or by needsRecheck when the
     * saved stamps show no drift.
     */
    private static boolean needDetection = true;

    private SystemEarBackEffect() {
        needDetection = needsRecheck();
    }

    // Compares wall-clock and elapsed time since the last saved check; a large drift means the check must run again.
    private boolean needsRecheck() {
        long lastTime = AudioPreferences.getInstance().getLong("key_sys_ear_back_enable_cur_time", 0);
        long lastElapsedRealTime = AudioPreferences.getInstance().getLong("key_sys_ear_back_elapsed_real_time", 0);
        String.format("----->lastTime: %d, lastElapsedRealTime: %d", lastTime, lastElapsedRealTime);
        boolean needCheck = false;
        // A stored time of 0 means no check was ever saved, so a check is always needed.
        if (lastTime > 0) {
            long currentTime = System.currentTimeMillis();
            long currentElapsedTime = SystemClock.elapsedRealtime();
            long sysDurationTime = currentTime - lastTime;
            long elapsedDurationTime = currentElapsedTime - lastElapsedRealTime;
            // Example: 600000 ms passed on both clocks gives retTime 0, under 5000, so no recheck;
            // if the wall clock jumps ahead an hour, retTime is about 3600000 and a recheck is
            // required.
            long retTime = Math.abs(sysDurationTime - elapsedDurationTime);
            String.format("----->currentTime: %d, currentElapsedTime: %d", currentTime, currentElapsedTime);
            String.format("----->sysDurationTime: %d, elapsedDurationTime: %d, retTime: %d", sysDurationTime, elapsedDurationTime, retTime);
            if (retTime >= checkIntervalMs) {
                needCheck = true;
            }
        } else {
            needCheck = true;
        }
        return needCheck;
    }

    public static SystemEarBackEffect getInstance(Context context) {
        // The application context is kept rather than the caller's context; with null, no instance
        // is created, but an existing one is still returned.
        appContext = context == null ? null : context.getApplicationContext();
        synchronized (lock) {
            if (instance == null && appContext != null) {
                instance = new SystemEarBackEffect();
            }
            return instance;
        }
    }

    @Override
    public void setEffect(AudioEffects effectType, AEParam param) {

    }

    @Override
    public boolean isRunning() {
        // Always true, whatever the kit's state.
        return true;
    }

    @Override
    public boolean isAvailable() {
        boolean result = !needDetection;
        String.format("----->isEnableSystemEarBackFeature: " + result);
        return result;
    }

    @Override
    public void setVolume(final int volume) {
        if (karaokeFeature != null) {
            karaokeFeature.setParameter(HwAudioKaraokeFeatureKit.ParameName.CMD_SET_VOCAL_VOLUME_BASE, volume);
        }
    }

    @Override
    public boolean applyConfig(AdaptationConfig config) {
        if (config.isEnableSystemEarBackFeature()) {
            Context context = appContext;
            if (context != null) {
                if (HeadsetDetector.isHeadsetOn(context)) {
                    // Destroys any previous feature and kit first, so only one kit exists when the
                    // new one is built.
                    release();
                    audioKit = new HwAudioKit(appContext, resultListener);
                    audioKit.initialize();
                    // Recomputed before the kit's callbacks arrive; a later state 1000 result
                    // clears the flag through saveCheckTime.
                    needDetection = needsRecheck();
                }
            }
        }
        // Always false; the setup finishes later through resultListener, not within this call.
        return false;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        if (karaokeFeature != null) {
            karaokeFeature.enableKaraokeFeature(enabled);
            String.format("----->enableEarBack: " + enabled);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        if (karaokeFeature != null) {
            // The feature is turned off before it is destroyed, so monitoring stops before the
            // handle is dropped.
            karaokeFeature.enableKaraokeFeature(false);
            karaokeFeature.destroy();
            karaokeFeature = null;
        }
        if (audioKit != null) {
            audioKit.destroy();
            audioKit = null;
        }
    }

    @Override
    public boolean isActive() {
        // Always true, whatever the kit's state.
        return true;
    }

    /**
     * Receives the kit's state codes; state 0 leads to the feature being created, and 1000 to it
     * being enabled.
     */
    IAudioKitCallback resultListener = new IAudioKitCallback() {

        @Override
        public void onResult(int state) {
            switch (state) {
                case 0:
                    if (audioKit != null) {
                        // Runs only if the kit was not released in the meantime.
                        karaokeFeature = audioKit.createFeature(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
                    }
                    break;
                case 2:
                    break;
                case 1000:
                    if (karaokeFeature != null) {
                        karaokeFeature.enableKaraokeFeature(true);
                        // Records the time stamps and clears needDetection, which makes
                        // isAvailable return true.
                        saveCheckTime();
                    }
                    break;
                default:
                    String.format(logTag + "----->onResult:" + state);
                    break;
            }
        }
    };

    // Stores the current wall-clock and elapsed time so later checks can detect a drift between them.
    private void saveCheckTime() {
        long currentTime = System.currentTimeMillis();
        long currentElapsedTime = SystemClock.elapsedRealtime();
        AudioPreferences.getInstance().putLong2("key_sys_ear_back_enable_cur_time", currentTime);
        AudioPreferences.getInstance().putLong2("key_sys_ear_back_elapsed_real_time", currentElapsedTime);
        needDetection = false;
    }

}
