/*
 * A horizontal progress bar that shows playback position. Seconds are converted to whole
 * milliseconds for both the maximum and the progress, so the bar's fill equals elapsed time over
 * total time. Progress changes are animated, and the bar's colour is set by swapping the layers of
 * its progress drawable.
 */
package com.my.target;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public class AdProgressBar extends ProgressBar implements ProgressIndicator {

    public AdProgressBar(Context context) {
        // The horizontal style attribute makes the bar draw a determinate fill, not a spinner, and
        // gives the layered drawable that setColor edits.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    @NonNull
    @Override
    public View asView() {
        return this;
    }

    @Override
    public void setTimeChanged(float playbackSeconds) {
        // The cast drops fractions, so 2.5049 s becomes 2504 ms. This matches the millisecond unit
        // used by setMaxTime.
        int millis = (int) (playbackSeconds * 1000);
        // API 26 and later can animate the change natively. Older versions animate the "progress"
        // property by hand over 200 ms, starting from the current value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setProgress(millis, true);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "progress", getProgress(), millis);
            anim.setDuration(200);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        }
    }

    @Override
    public void setMaxTime(float maxPlaybackSeconds) {
        // For example, 30 s gives a maximum of 30000, so progress 15000 fills half the bar.
        setMax((int) (maxPlaybackSeconds * 1000));
    }

    @Override
    public void setVisible(boolean visibleToUser) {
        setVisibility(visibleToUser ? VISIBLE : GONE);
    }

    @Override
    public void setColor(int color) {
        final ColorDrawable colorDrawable = new ColorDrawable(color);
        final ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        final ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        // This relies on the style's progress drawable being a LayerDrawable with background and
        // progress layers. The track is made transparent, and the fill is a ClipDrawable that
        // shows the colour from the start edge in proportion to the progress level.
        final LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        setProgressDrawable(layerDrawable);
    }
}
