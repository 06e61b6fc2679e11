/*
 * Defines the constants and parameter classes shared with the native effect library. Error codes
 * start at 2000 above success. Type ids 0 to 7 select engine effects, with -1 as the "none" value
 * that STPlayerAEInstance disables without enabling anything. Parameter objects are passed as
 * Object to stplayerae_set_param, and each extends BaseParam so STPlayerAEInstance can stamp the
 * channel counts and sample rate on them.
 */
package com.lorrenia.quasato.player.effect;

public class STPlayerAEStruct {
    public static final int ERROR_STPLAYERAE_SUCCESS = 0;
    /**
     * Gives 2000 for a parameter error and 2001 for a memory error.
     */
    public static final int ERROR_STPLAYERAE_PARAM = (ERROR_STPLAYERAE_SUCCESS + 2000);
    public static final int ERROR_STPLAYERAE_MEMORY = (ERROR_STPLAYERAE_PARAM + 1);
    
    public static final int STPLAYERAE_MIN_TYPE = -1;
    public static final int STPLAYERAE_SURROUND_TYPE = 0;
    public static final int STPLAYERAE_BASS_TYPE = 1;
    public static final int STPLAYERAE_VOCAL_TYPE = 2;
    public static final int STPLAYERAE_SUPEREQ_TYPE = 3;
    public static final int STPLAYERAE_HEADPHONE_MATCH_TYPE = 4;
    public static final int STPLAYERAE_DFX_TYPE = 5;
    public static final int STPLAYERAE_ALREVERB_TYPE = 6;
    public static final int STPLAYERAE_PRO_LOGIC_TYPE = 7;
    /**
     * One past the last type id, 7.
     */
    public static final int STPLAYERAE_MAX_TYPE = 8;
    
    /**
     * Filled by STPlayerAEInstance.setEffect from the engine's format, so presets leave these
     * fields at 0.
     */
    public static class BaseParam {
        public int in_channels;
        public int out_channels;
        public int fs;
    }
    
    /**
     * Sent with STPLAYERAE_ALREVERB_TYPE (6) by EffectPresets for effect id 4.
     */
    public static class AlReverb_Param extends BaseParam {
        public   float density;
        public   float diffusion;
                                      
        public   float reverbGain;
        public   float lowpass_gain;
        public   float highpass_gain;
                                      
        public   float decay_time;
        public   float lowpass_ratio;
                                      
        public   float early_gain;
        public   float late_gain;
                                      
        public   float lowpass_reference;
        public   float highpass_reference;
                                      
        public   float echo_time;
        public   float echo_depth;
                                      
        public   float modulation_time;
        public   float modulation_depth;
                                      
        public   float early_delay;
        public   float late_delay;
                                      
        public   float lowpass_air_absorption_gain;
                                      
        public   int  b_decay_lowpass_limit;
    }
    
    /**
     * Sent with STPLAYERAE_DFX_TYPE (5) by EffectPresets for effect ids 5 to 7, with all settings
     * as integers.
     */
    public static class DFX_Param extends BaseParam {
        public int fidelity;
        public int ambience;
        public int surround;
        public int hyperbass;
        public int dynamicboost;
        public int b_headphone;
    }
    
    /**
     * Has exactly the same fields as SuperEq_Param, but the two are separate classes.
     */
    public static class HeadphoneMatch_Param extends BaseParam{
        public float[] gain_buf;
        public int gain_len;
        public float start_f;
        public float octave;
        public int window_bits;
    }
    
    public static class SuperEq_Param extends BaseParam{
        public float[] gain_buf;
        public int gain_len;
        public float start_f;
        public float octave;
        public int window_bits;
    }
}
