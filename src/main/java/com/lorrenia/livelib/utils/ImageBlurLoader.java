/*
 * Loads an image URL into a view with a blur transformation, using a fixed radius of 25 and a
 * down-sampling factor of 4 shared by every call.
 */
package com.lorrenia.livelib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;

public class ImageBlurLoader {
    private static int blurRadius = 25;
    private static int downSampling = 4;

    public static void loadBlurImage(Context context, ImageView imageView, String url) {
        AppMethodBeat.i(132234);
        // The request is built on the application context rather than the context passed in.
        GlideHelper.withContext(context.getApplicationContext()).load(url)
                .transform(new BlurTransformation(context, blurRadius, downSampling))
                .into(imageView);
        AppMethodBeat.o(132234);
    }
}
