/*
 * Turns an effect-list id into the pair the native engine expects: an engine type constant from
 * STPlayerAEStruct and a parameter object, or null when the type only needs enabling. Ids 1 to 3
 * select parameterless types, 4 a reverb preset, and 5 to 7 three DFX presets. Any other id gives
 * STPLAYERAE_MIN_TYPE (-1), which STPlayerAEInstance treats as no effect. Every call builds fresh
 * parameter objects, so STPlayerAEInstance's reference check never matches them and re-sends the
 * parameters each time.
 */
package com.lorrenia.quasato.player.effect;

import android.util.Pair;

public class EffectPresets {
    /**
     * The channel and sample-rate fields inherited from BaseParam stay 0 here;
     * STPlayerAEInstance.setEffect fills them in before sending.
     */
    private static STPlayerAEStruct.DFX_Param dfxPresetLive() {
        STPlayerAEStruct.DFX_Param p = new STPlayerAEStruct.DFX_Param();
        p.fidelity = 48;
        p.ambience = 27;
        p.surround = 80;
        p.hyperbass = 30;
        p.dynamicboost = 37;
        p.b_headphone = 0;
        return p;
    }
    
    private static STPlayerAEStruct.DFX_Param dfxPresetStudio() {
        STPlayerAEStruct.DFX_Param p = new STPlayerAEStruct.DFX_Param();
        p.fidelity = 51;
        p.ambience = 82;
        p.surround = 44;
        p.hyperbass = 68;
        p.dynamicboost = 51;
        p.b_headphone = 0;
        return p;
    }
    
    
    /**
     * Differs from the studio preset only in ambience and surround (51 and 26 here, 82 and 44
     * there).
     */
    private static STPlayerAEStruct.DFX_Param dfxDefaultParam() {
        STPlayerAEStruct.DFX_Param p = new STPlayerAEStruct.DFX_Param();
        p.fidelity = 51;
        p.ambience = 51;
        p.surround = 26;
        p.hyperbass = 68;
        p.dynamicboost = 51;
        p.b_headphone = 0;
        return p;
    }
    
    /**
     * Fixed values passed unchanged to the native reverb type; like the DFX presets, the BaseParam
     * fields are filled later.
     */
    private static STPlayerAEStruct.AlReverb_Param alReverbPreset() {
        STPlayerAEStruct.AlReverb_Param p = new STPlayerAEStruct.AlReverb_Param();
        p.density               = 1.0f;
        p.diffusion             = 1.0f;
        
        p.reverbGain            = 0.3162f;
        p.lowpass_gain          = 0.5623f;
        p.highpass_gain         = 1.0f;
        
        p.decay_time            = 3.92f;
        p.lowpass_ratio         = 0.7f;
        
        p.early_gain            = 0.2427f;
        p.late_gain             = 0.9977f;
        
        p.lowpass_reference     = 5000.0f;
        p.highpass_reference    = 250.0f;
        
        p.echo_time             = 0.25f;
        p.echo_depth            = 0.0f;
        
        p.modulation_time       = 0.25f;
        p.modulation_depth      = 0.0f;
        
        p.early_delay           = 0.020f;
        p.late_delay            = 0.029f;
        
        p.lowpass_air_absorption_gain = 0.9943f;
        
        p.b_decay_lowpass_limit = 1;
        return p;
    }
    
    // Maps an effect id of the effect list to the native effect type and its parameters
    public static Pair<Integer, Object> getEffectPair(int effect) {
        // For example, getEffectPair(5) gives (5, live DFX preset), and getEffectPair(0) or
        // getEffectPair(9) gives (-1, null).
        switch (effect) {
            case 1: {
                // With a null param, STPlayerAEInstance enables the type and skips set_param.
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_SURROUND_TYPE, null);
            }
            case 2: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_BASS_TYPE, null);
            }
            case 3: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_VOCAL_TYPE, null);
            }
            case 4: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_ALREVERB_TYPE, alReverbPreset());
            }
            case 5: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_DFX_TYPE, dfxPresetLive());
            }
            case 6: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_DFX_TYPE, dfxDefaultParam());
            }
            case 7: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_DFX_TYPE, dfxPresetStudio());
            }
            default: {
                return new Pair<>(STPlayerAEStruct.STPLAYERAE_MIN_TYPE, null);
            }
        }
    }
}
