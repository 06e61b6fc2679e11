/*
 * Blurs a bitmap with the RenderScript intrinsic blur and writes the result back into that same
 * bitmap, which is also returned. A RenderScript context, an input allocation over the bitmap and
 * an output allocation of the same type are created in that order. All three are destroyed whether
 * the blur succeeds or throws, and a thrown error is rethrown after cleanup.
 */
package com.lorrenia.framework.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BlurUtils {
    /**
     * The annotation only silences lint; nothing here checks the device version at run time.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        AppMethodBeat.i(64450);
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            // The intrinsic accepts only radii above 0 and up to 25; anything else throws here and
            // goes through the cleanup below.
            blur.setRadius((float) radius);
            blur.forEach(output);
            // The blurred result is written back into the source bitmap
            output.copyTo(bitmap);
        } catch (Throwable th) {
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (renderScript != null) {
                renderScript.destroy();
            }
            AppMethodBeat.o(64450);
            throw th;
        }
        if (input != null) {
            input.destroy();
        }
        if (output != null) {
            output.destroy();
        }
        if (renderScript != null) {
            renderScript.destroy();
        }
        AppMethodBeat.o(64450);
        return bitmap;
    }
}
