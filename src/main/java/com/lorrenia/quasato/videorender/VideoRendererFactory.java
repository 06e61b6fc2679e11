/*
 * Renderer factory for ExoPlayer whose video renderer list holds one WorkaroundVideoRenderer
 * instead of the library's default video renderer, while the other renderer kinds still come from
 * DefaultRenderersFactory.
 */
package com.lorrenia.quasato.videorender;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class VideoRendererFactory extends DefaultRenderersFactory {

    public VideoRendererFactory(Context context) {
        super(context);
    }

    /**
     * super is not called, so only this renderer is added to out, built with the given codec
     * selector, DRM manager and event handler. The final 50 is maxDroppedFrameCountToNotify: the
     * listener hears about dropped frames once that many have piled up.
     */
    @Override
    protected void buildVideoRenderers(Context context, int extensionRendererMode, MediaCodecSelector
            mediaCodecSelector, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        AppMethodBeat.i(78868);
        out.add(
                new WorkaroundVideoRenderer(context, mediaCodecSelector, allowedVideoJoiningTimeMs,
                        drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener,
                        50));
        AppMethodBeat.o(78868);
    }

}
