/*
 * Holds one ImageView, added at wrap-content size and centered by FrameLayout gravity, and
 * forwards bitmaps to it.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Layout contains only one ImageView, centered and sized to wrap its image.
 */
public class ImageFrameLayout extends FrameLayout {

    @NonNull
    private final ImageView imageView;

    public ImageFrameLayout(@NonNull Context context) {
        super(context);
        AppMethodBeat.i(20045);
        imageView = new ImageView(context);
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        addView(imageView, imageLayoutParams);
        AppMethodBeat.o(20045);
    }

    public void setImageBitmap(@Nullable Bitmap bitmap) {
        AppMethodBeat.i(20050);
        // Passed straight through, so null clears the shown image, as ImageView does.
        imageView.setImageBitmap(bitmap);
        AppMethodBeat.o(20050);
    }
}
