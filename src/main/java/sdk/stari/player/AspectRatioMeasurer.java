/*
 * Works out the size a video view should take for given measure specs, keeping the picture's shape
 * according to an aspect mode, rotation, sample aspect ratio and video size set beforehand.
 * Callers set those values, call measure with the specs, then read getMeasuredWidth and
 * getMeasuredHeight. The result stays until the next measure call.
 */
package sdk.stari.player;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    /**
     * Mode 0 fits the picture inside the bounds, and mode 1 fills them and may exceed one side.
     * Mode 3 passes the specs through, modes 4 and 5 fit fixed 16:9 and 4:3 shapes, and any other
     * value fits without growing past the video's own size. Only the case where both specs are
     * AT_MOST looks at the mode.
     */
    private int aspectMode;
    private int rotation;
    private int sarNum;
    private int sarDen;
    private int videoHeight;
    private int videoWidth;
    private int measuredHeight;
    private int measuredWidth;

    public AspectRatioMeasurer(View view) {
        AppMethodBeat.i(95666);
        this.aspectMode = 0;
        new WeakReference<>(view);
        AppMethodBeat.o(95666);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(95679);

        // For 90 and 270 degrees the specs trade places, so everything below is worked out in the
        // video's unrotated frame. measuredWidth then ends up sized against the incoming height
        // spec.
        if (this.rotation == 90 || this.rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // Used only when the video size is not yet positive. getDefaultSize gives the spec size
        // for AT_MOST or EXACTLY, and the video dimension for UNSPECIFIED.
        int widthDefault = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int heightDefault = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // 模式 3 直接使用传入的测量值
        int boundWidth = widthMeasureSpec;
        int boundHeight = heightMeasureSpec;
        if (this.aspectMode != 3) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                boundWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                boundHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // Only this branch applies the aspect mode and the sample aspect ratio. The other
                // spec combinations keep the plain video width-to-height ratio.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    float maxRatio = (float) boundWidth / (float) boundHeight;
                    float videoRatio;
                    switch (this.aspectMode) {
                        case 4:
                            if (this.rotation == 90 || this.rotation == 270) {
                                videoRatio = 9.0F / 16.0F;
                                break;
                            }
                            videoRatio = 16.0F / 9.0F;
                            break;
                        case 5:
                            if (this.rotation != 90 && this.rotation != 270) {
                                videoRatio = 4.0F / 3.0F;
                                break;
                            }
                            videoRatio = 3.0F / 4.0F;
                            break;
                        default:
                            // The sample aspect ratio stretches the pixel ratio; for example,
                            // 720x576 with a SAR of 16:15 gives 1.25 * 16 / 15 = 1.333.
                            videoRatio = (float) this.videoWidth / (float) this.videoHeight;
                            if (this.sarNum > 0 && this.sarDen > 0)
                                videoRatio = videoRatio * this.sarNum / this.sarDen;
                            break;
                    }
                    // True when the picture is relatively wider than the bounds; for example,
                    // bounds of 1080x1920 (ratio 0.5625) with a 1920x1080 video (ratio 1.778).
                    boolean shouldBeWider = (videoRatio > maxRatio);
                    switch (this.aspectMode) {
                        // Fit: the tighter side keeps its bound and the other side shrinks. In the
                        // example above, the height becomes 1080 / 1.778 = 607, giving 1080x607.
                        case 0:
                        case 4:
                        case 5:
                            if (shouldBeWider) {
                                boundHeight = (int) (boundWidth / videoRatio);
                                break;
                            }
                            boundWidth = (int) (boundHeight * videoRatio);
                            break;
                        // Fill: the looser side grows instead, so the result overflows the bounds.
                        // The same example gives 1920 * 1.778 = 3413, so 3413x1920.
                        case 1:
                            if (shouldBeWider) {
                                boundWidth = (int) (boundHeight * videoRatio);
                                break;
                            }
                            boundHeight = (int) (boundWidth / videoRatio);
                            break;
                        // Fit capped at native size. The same example clamps the width to
                        // min(1920, 1080) = 1080 and the height to 607, while a 640x360 video in
                        // those bounds stays 640x360.
                        default:
                            if (shouldBeWider) {
                                boundWidth = Math.min(this.videoWidth, boundWidth);
                                boundHeight = (int) (boundWidth / videoRatio);
                                break;
                            }
                            boundHeight = Math.min(this.videoHeight, boundHeight);
                            boundWidth = (int) (boundHeight * videoRatio);
                            break;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // Integer cross-multiplication compares the two ratios without division and
                    // shrinks one side. For example, 1000x1000 bounds with a 1920x1080 video give
                    // a height of 1080 * 1000 / 1920 = 562. When the ratios are equal, both bounds
                    // are kept.
                    if (this.videoWidth * boundHeight < boundWidth * this.videoHeight) {
                        boundWidth = this.videoWidth * boundHeight / this.videoHeight;
                    } else if (this.videoWidth * boundHeight > boundWidth * this.videoHeight) {
                        boundHeight = this.videoHeight * boundWidth / this.videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // The height follows the fixed width. Under an AT_MOST height it is applied
                    // only when it fits; otherwise the bound height is kept.
                    int scaledHeight = this.videoHeight * boundWidth / this.videoWidth;
                    if (heightSpecMode != View.MeasureSpec.AT_MOST || scaledHeight <= boundHeight)
                        boundHeight = scaledHeight;
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    int scaledWidth = this.videoWidth * boundHeight / this.videoHeight;
                    if (widthSpecMode != View.MeasureSpec.AT_MOST || scaledWidth <= boundWidth)
                        boundWidth = scaledWidth;
                } else {
                    // Neither side is EXACTLY, so the size starts from the video size. It shrinks
                    // by height if an AT_MOST height is smaller than the video, then by width if
                    // the result still exceeds an AT_MOST width.
                    int scaledWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && this.videoHeight > boundHeight) {
                        scaledWidth = boundHeight * this.videoWidth / this.videoHeight;
                    } else {
                        scaledWidth = this.videoWidth;
                        boundHeight = this.videoHeight;
                    }

                    if (widthSpecMode == View.MeasureSpec.AT_MOST && scaledWidth > boundWidth) {
                        boundHeight = this.videoHeight * boundWidth / this.videoWidth;
                    } else {
                        boundWidth = scaledWidth;
                    }
                }
            } else {
                // Without a positive video size there is no ratio, so the defaults computed above
                // are used.
                boundWidth = widthDefault;
                boundHeight = heightDefault;
            }
        }

        this.measuredWidth = boundWidth;
        this.measuredHeight = boundHeight;

        AppMethodBeat.o(95679);
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }
}
