/*
 * Renderers factory that adds the effect processor to ExoPlayer's audio chain. When the default
 * factory builds audio renderers, it appends a processor from EffectManager after the supplied
 * processors and delegates the rest unchanged. Audio renderers built here therefore run the native
 * engine and receive effect changes pushed by EffectManager.
 */
package com.lorrenia.quasato.player.effect;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.util.ArrayList;
import java.util.Arrays;

public class STPlayerRenderersFactory extends DefaultRenderersFactory {
    
    public STPlayerRenderersFactory(Context context) {
        super(context);
    }
    
    @Override
    protected void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, AudioProcessor[] audioProcessors, Handler eventHandler, AudioRendererEventListener audioRendererEventListener, ArrayList<Renderer> out) {// 获取宿主创建的 AudioProcessor, 添加自己的 AudioProcessor
        // Copied into a list because the supplied array has a fixed size.
        ArrayList<AudioProcessor> processors = new ArrayList<>(Arrays.asList(audioProcessors));
        // Placed last, so it receives audio after the supplied processors. Each build creates a
        // new processor, which EffectManager registers and seeds with the current effect.
        processors.add(EffectManager.getInstance().createProcessor());
        // Converted back to an array, since the parent method takes one.
        super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector,
                drmSessionManager, playClearSamplesWithoutKeys,
                processors.toArray(new AudioProcessor[processors.size()]), eventHandler,
                audioRendererEventListener, out);
    }
}
