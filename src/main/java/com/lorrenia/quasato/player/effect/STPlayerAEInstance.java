/*
 * Wraps one native effect engine handle, created for a fixed sample rate and channel count.
 * setEffect keeps a single effect type active: it disables the previous type, enables the new one
 * and sends its parameters. When the type is unchanged, it only re-sends the parameters. After
 * release the handle is 0, and setEffect, process and flush become no-ops.
 */
package com.lorrenia.quasato.player.effect;

public class STPlayerAEInstance {
    /**
     * 0 means creation failed or release has run; the guarded methods then return without calling
     * native code.
     */
    private long handle;
    private int sampleRate;
    private int channels;
    
    // cache current params
    private int currentType = -1;
    private Object currentParam = null;
    
    public STPlayerAEInstance(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        handle = STPlayerAEJni.stplayerae_create_inst();
    }
    
    public void setEffect(int type, Object param) {
        if (handle == 0) {
            return;
        }
        // Param is compared by reference, so a repeated (type, null) is skipped while a fresh
        // preset object is re-sent.
        if (currentType == type && currentParam == param) {
            return;
        }
        // Mutates the caller's object, overwriting its channel counts and fs with this instance's
        // values.
        if (param instanceof STPlayerAEStruct.BaseParam) {
            ((STPlayerAEStruct.BaseParam) param).in_channels
                    = ((STPlayerAEStruct.BaseParam) param).out_channels = channels;
            ((STPlayerAEStruct.BaseParam) param).fs = this.sampleRate;
        }
        // Same type with new parameters: keep it enabled and only update its settings.
        if (currentType == type && type >= 0 && param != null) {
            STPlayerAEJni.stplayerae_set_enable(handle, type, 1);
            STPlayerAEJni.stplayerae_set_param(handle, type, param);
        } else {
            // -1 means none, so switching from 5 to -1 disables 5 and enables nothing.
            if (currentType >= 0) {
                STPlayerAEJni.stplayerae_set_enable(handle, currentType, 0);
            }
            if (type >= 0) {
                STPlayerAEJni.stplayerae_set_enable(handle, type, 1);
                if (param != null) {
                    STPlayerAEJni.stplayerae_set_param(handle, type, param);
                }
            }
        }
        currentType = type;
        currentParam = param;
    }
    
    public void process(short[] inBuf, int numSamples, int[] out_samples) {
        if (handle != 0) {
            STPlayerAEJni.stplayerae_process_all(handle, inBuf, numSamples, out_samples);
        }
    }
    
    public void flush() {
        if (handle != 0) {
            STPlayerAEJni.stplayerae_flush_out(handle);
        }
    }
    
    public void release() {
        STPlayerAEJni.stplayerae_destory_inst(handle);
        handle = 0;
    }
}
