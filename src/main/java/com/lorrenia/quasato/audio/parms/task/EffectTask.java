/*
 * Runnable base that passes a stored AudioEffects instance and AEParam to the subclass's apply,
 * then tells an optional EffectListener whether it succeeded. The effects object and parameter are
 * fixed when the task is built and reused on every run.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public abstract class EffectTask implements Runnable {
    private EffectListener listener;
    private AudioEffects effects;
    private AEParam param;

    public EffectTask(AudioEffects effects, AEParam param, EffectListener listener) {
        this.effects = effects;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<Void> result = new SMAudioResult<>();
        try {
            apply(effects, param);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }
        // With a null listener, a caught failure is recorded in the result but not reported
        // anywhere.
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    protected abstract void apply(AudioEffects effects, AEParam param) throws SMAudioException;

    public interface EffectListener {
        void onComplete(SMAudioResult<Void> result);
    }
}
