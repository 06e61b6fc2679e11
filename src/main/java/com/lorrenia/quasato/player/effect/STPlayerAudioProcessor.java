/*
 * ExoPlayer AudioProcessor that passes 16-bit PCM through a native effect engine. setEffect only
 * records a requested effect under a lock. configure and queueInput apply it to the engine while
 * holding the same lock. configure creates a new engine whenever the sample rate or channel count
 * changes. queueInput copies samples into a short array, has the engine process them in place, and
 * copies the result into a direct native-order buffer that getOutput returns. reset releases the
 * engine, and until the next configure input passes through unchanged.
 */
package com.lorrenia.quasato.player.effect;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.lorrenia.framework.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class STPlayerAudioProcessor implements AudioProcessor {
    private static int DEFAULT_BUFFER_SIZE = 1024;
    /**
     * 2 bytes per 16-bit sample.
     */
    private static int BYTES_PER_SAMPLE = Short.SIZE / Byte.SIZE;
    
    private boolean inputEnded;
    
    /**
     * Set by setEffect and cleared by queueInput once the pending effect reaches the engine.
     */
    private boolean paramsPending = false;
    /**
     * -1 until EffectManager seeds the processor, so a new engine starts with no effect.
     */
    private int     effectType = STPlayerAEStruct.STPLAYERAE_MIN_TYPE;
    private Object  effectParam = null;
    private final Object lock = new Object();
    
    private STPlayerAEInstance engine;
    
    /**
     * -1 until configured, so the first configure never matches and always builds an engine.
     */
    private int outSampleRate = -1;
    private int outChannels = -1;
    
    /**
     * Grows to fit larger input and never shrinks.
     */
    private short[] shortBuffer = new short[DEFAULT_BUFFER_SIZE];
    
    private ByteBuffer output;
    /**
     * Reused across queueInput calls while its capacity is large enough.
     */
    private ByteBuffer directOutput;
    
    public STPlayerAudioProcessor() {
        output = AudioProcessor.EMPTY_BUFFER;
    }
    
    /**
     * The effect is only stored here; it takes effect at the next configure or queueInput.
     */
    public void setEffect(int type, Object param) {
        synchronized (lock) {
            paramsPending = true;
            this.effectType = type;
            this.effectParam = param;
        }
    }
    
    @Override
    public boolean configure(int sampleRateHz, int channelCount, int encoding) throws UnhandledFormatException {
        Logger.verbose("DevTest::configure()--->>" + "sampleRateHz = " + sampleRateHz + ", channelCount = " + channelCount + ", encoding = " + encoding);
        // only 16-bit PCM is supported
        if (encoding != 2) {
            throw new UnhandledFormatException(sampleRateHz, channelCount, encoding);
        }
        // Same format: keep the engine and report no change; any pending effect still reaches the
        // engine at the next queueInput.
        if (outSampleRate == sampleRateHz && outChannels == channelCount) {
            return false;
        }
        synchronized (lock) {
            // The format is checked again under the lock before the old engine is released and
            // replaced.
            if (outSampleRate != sampleRateHz || outChannels != channelCount) {
                if (engine != null) {
                    engine.release();
                }
                engine = new STPlayerAEInstance(sampleRateHz, channelCount);
            }
            // A new engine starts with no effect, so the stored effect is applied to it at once.
            engine.setEffect(effectType, effectParam);
        }
        outSampleRate = sampleRateHz;
        outChannels = channelCount;
        return true;
    }
    
    @Override
    public boolean isActive() {
        // Always active, so every buffer goes through this processor even when no effect is
        // selected.
        return true;
    }
    
    @Override
    public int getOutputChannelCount() {
        return outChannels;
    }
    
    @Override
    public int getOutputEncoding() {
        // 16-bit PCM
        return 2;
    }
    
    @Override
    public int getOutputSampleRateHz() {
        return outSampleRate;
    }
    
    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Before configure or after reset there is no engine, and the input buffer itself becomes
        // the output.
        if (engine == null) {
            output = inputBuffer;
            return;
        }
        
        int value;
        // Counts interleaved samples over all channels: for example, 4096 bytes give 2048 samples,
        // which grows shortBuffer from 1024.
        final int numSamples = inputBuffer.remaining() / BYTES_PER_SAMPLE;
        if (numSamples > shortBuffer.length) {
            // grow shortBuffer
            shortBuffer = new short[numSamples];
        }
        for (int i = 0; i < numSamples; ++ i) {
            shortBuffer[i] = inputBuffer.getShort();
        }
        int[] out_samples = new int[1];
        synchronized (lock) {
            // A pending effect is applied just before processing, so the change takes effect from
            // this buffer on.
            if (paramsPending) {
                // apply params
                if (engine != null) {
                    engine.setEffect(effectType, effectParam);
                }
                paramsPending = false;
            }
            if (engine != null) {
                engine.process(shortBuffer, numSamples, out_samples);
            }
        }
        // The native count can differ from numSamples; 0 leaves an empty output buffer.
        int outSamples = out_samples[0];
        // For example, 2048 output samples need 4096 bytes, so a smaller existing buffer is
        // replaced.
        if (directOutput == null || directOutput.capacity() < BYTES_PER_SAMPLE * outSamples) {
            directOutput = ByteBuffer
                    .allocateDirect(BYTES_PER_SAMPLE * outSamples)
                    .order(ByteOrder.nativeOrder());
        }
        directOutput.clear();
        if (outSamples > 0) {
            for (int i = 0; i < outSamples; ++ i) {
                value = shortBuffer[i];
                directOutput.putShort((short) value);
            }
        }
        directOutput.flip();
        // Marks the whole input as consumed.
        inputBuffer.position(inputBuffer.limit());
        // Output aliases directOutput, which the next queueInput overwrites.
        output = directOutput;
    }
    
    @Override
    public void queueEndOfStream() {
        inputEnded = true;
    }
    
    @Override
    public ByteBuffer getOutput() {
        return output;
    }
    
    @Override
    public boolean isEnded() {
        return inputEnded;
    }
    
    @Override
    public void flush() {
        inputEnded = false;
        output = AudioProcessor.EMPTY_BUFFER;
        synchronized (lock) {
            if (engine != null) {
                engine.flush();
            }
        }
    }
    
    @Override
    public void reset() {
        flush();
        outSampleRate = -1;
        outChannels = -1;
        output = AudioProcessor.EMPTY_BUFFER;
        
        synchronized (lock) {
            if (engine != null) {
                engine.release();
                engine = null;
            }
        }
    }
}
