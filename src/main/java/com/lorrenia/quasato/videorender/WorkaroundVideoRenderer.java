/*
 * Extends ExoPlayer's MediaCodec video renderer and changes one decision: whether a codec may
 * switch output surfaces in place. Construction is passed straight through, and
 * VideoRendererFactory supplies it as the only video renderer.
 */
package com.lorrenia.quasato.videorender;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Forces the set-output-surface workaround on the device models listed below.
 */
public class WorkaroundVideoRenderer extends MediaCodecVideoRenderer {
    public WorkaroundVideoRenderer(Context context, MediaCodecSelector
            mediaCodecSelector, long allowedJoiningTimeMs, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, @Nullable Handler eventHandler, @Nullable VideoRendererEventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener, maxDroppedFrameCountToNotify);
    }

    /**
     * Util.MODEL is the device model string; for the two listed models this returns true for every
     * codec name, so on a surface change ExoPlayer releases and re-creates the codec instead of
     * calling setOutputSurface. Any other model keeps the library's own per-codec answer.
     */
    @Override
    protected boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        AppMethodBeat.i(78863);
        switch (Util.MODEL) {
            case "Redmi Note 4":
            case "KNT-AL20":
                AppMethodBeat.o(78863);
                return true;
            default:
                boolean codecNeedsSurfaceWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name);
                AppMethodBeat.o(78863);
                return codecNeedsSurfaceWorkaround;
        }
    }
}
