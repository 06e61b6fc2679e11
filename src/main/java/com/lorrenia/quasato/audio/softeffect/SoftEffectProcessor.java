/*
 * Provides in-ear monitoring through a software effect host and a DuplexSilenceController engine.
 * The constructor records whether the host reports mic support. applyConfig then replaces any
 * engine, starts it with the config's sample rate, channel counts and buffer size, and switches
 * the host to KTV mode. Volume, enable and effect calls reach the host only while it is supported
 * and ready, and lifecycle calls reach the engine. The state-changing methods synchronize on this
 * instance.
 */
package com.lorrenia.quasato.audio.softeffect;

import android.content.Context;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.monitor.DuplexSilenceController;
import com.lorrenia.quasato.audio.monitor.EarBackCompat;
import com.lorrenia.quasato.audio.monitor.AdaptationConfig;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public class SoftEffectProcessor implements EarBackMonitor {
    private EffectHost effectHost;

    private boolean supported;
    /**
     * Set true only by a successful applyConfig and false when applyConfig fails; it gates every
     * host and engine call.
     */
    private boolean engineReady = false;

    private DuplexSilenceController engine;

    public SoftEffectProcessor(Context ctx) {
        effectHost = EffectHost.getInstance(ctx);
        // Read once here; isActive and isAvailable depend on it for the object's lifetime.
        supported = effectHost.isVivoMicSupported();
    }

    @Override
    public boolean isAvailable() {
        return supported && engineReady;
    }

    @Override
    public boolean isActive() {
        return supported;
    }

    @Override
    public void setVolume(int v) {
        synchronized (this) {
            // Ignored until applyConfig succeeds; for example, a volume of 50 maps to 7.5, which
            // is truncated to 7.
            if (isAvailable()) {
                // Maps the 0..100 volume onto the effect's 0..15 range.
                effectHost.setMicVolume((int) ((((double) v) / 100.0) * 15.0));
            }
        }
    }

    @Override
    public boolean applyConfig(AdaptationConfig config) {
        // An unsupported host or a disabled feature returns false before locking, and any existing
        // engine is left as it is.
        if (!isActive() || !config.isEnableSystemEarBackFeature()) return false;
        synchronized (this) {
            // The previous engine is released before it is replaced, so two engines never run at
            // once.
            if (engine != null) {
                engine.release();
            }
            engine = new DuplexSilenceController();
            try {
                engine.init(config.getSampleRate(), config.getRecordChannels(), config.getPlayChannels(), config.getBufferSize());
                effectHost.setCustomMode(0);
                effectHost.enableKtvMode();
                // Set only after init, setMode and open all succeed. On SMAudioException it is
                // cleared and engine becomes null.
                engineReady = true;
            } catch (SMAudioException e) {
                e.printStackTrace();
                engine = null;
                engineReady = false;
            }

            return engineReady;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        synchronized (this) {
            if (isAvailable()) {
                effectHost.setPlaySourceEnabled(enabled);
            }
        }
    }

    @Override
    public void setEffect(AudioEffects eff, AEParam param) {
        synchronized (this) {
            if (isAvailable()) {
                effectHost.applyEffect(eff, param);
            }
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            // Lifecycle calls need an engine whose applyConfig finished, and are otherwise
            // silently skipped.
            if (engine != null && engineReady) {
                engine.start();
            }
        }
    }

    @Override
    public void resume() {
        synchronized (this) {
            if (engine != null && engineReady) {
                engine.resume();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (engine != null && engineReady) {
                engine.stop();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            if (engine != null && engineReady) {
                engine.pause();
            }
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            if (engine != null) {
                engine.release();
            }
            // KTV mode is turned off even when no engine was ever created.
            effectHost.disableKtvMode();
        }
    }

    @Override
    public boolean isRunning() {
        // The result comes from EarBackCompat, which is passed this object.
        return EarBackCompat.isSupported(this);
    }
}
