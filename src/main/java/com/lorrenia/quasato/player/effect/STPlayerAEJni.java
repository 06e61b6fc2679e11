/*
 * Declares the native entry points of the effect library: life-cycle, per-type enable and
 * parameter control, and sample processing on 16-bit or float buffers. The static block loads the
 * library and calls stplayerae_init once, when the class is first used, so every other method can
 * rely on the library being initialized.
 */
package com.lorrenia.quasato.player.effect;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class STPlayerAEJni {
    static {
        // AppMethodBeat.i and .o bracket the load and init as trace markers.
        AppMethodBeat.i(60652);
        System.loadLibrary("STPlayerAE");
        stplayerae_init();
        AppMethodBeat.o(60652);
    }
    
    // life-cycle
    public static native int stplayerae_init();
    public static native void stplayerae_uninit();
    public static native int stplayerae_get_vesion();
    /**
     * Returns the handle passed to the other calls; STPlayerAEInstance treats 0 as having no
     * engine.
     */
    public static native long stplayerae_create_inst();
    public static native void stplayerae_destory_inst(long handle);
    
    // control
    public static native int stplayerae_get_enable(long handle, int em_type);
    public static native int stplayerae_set_enable(long handle, int em_type, int enable);
    public static native int stplayerae_set_param(long handle, int em_type, Object param);
    public static native int stplayerae_get_param(long handle, int em_type, Object param);
    
    // data
    public static native int stplayerae_process_all(long handle, short[] inbuf, int in_samples, int[] out_samples);
    public static native int stplayerae_process_input(long handle, short[] in, int in_samples, int[] out_samples);
    public static native int stplayerae_process_output(long handle, short[] out, int in_samples, int[] out_samples);
    
    public static native int stplayerae_processf_all(long handle, float[] inbuf, int in_samples, int[] out_samples);
    public static native int stplayerae_processf_input(long handle, float[] inbuf, int in_samples, int[] out_samples);
    public static native int stplayerae_processf_output(long handle, float[] outbuf, int in_samples, int[] out_samples);
    
    public static native int stplayerae_flush_to_buf(long handle, int[] out_samples);
    public static native void stplayerae_flush_out(long handle);
}
