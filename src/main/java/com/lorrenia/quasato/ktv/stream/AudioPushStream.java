/*
 * Pushes encoded audio to a KTV stream through the StreamChannel SDK. The constructor initialises
 * the SDK with the current user's id and token via KtvLoader. configure builds an AAC MediaFormat
 * and the extras map that start later passes to the channel, so configure should run before start.
 * setUrl and setListener must also be set before start, which creates the channel. pushFrame and
 * sendAudio forward data only while a channel exists, and stop releases it.
 */
package com.lorrenia.quasato.ktv.stream;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.utils.AudioUtils2;

import java.util.HashMap;

import sdk.stari.net.StreamChannel;
import sdk.stari.net.StreamConfig;

public class AudioPushStream {
    private String url = null;
    private StreamChannel stream = null;
    private MediaFormat format = null;
    // HashMap of extras
    private HashMap<String, Object> extras = new HashMap<>();
    /**
     * Stays 0 until configure runs, so getBitRate reports 0 before that.
     */
    private int bitRate;
    private StreamChannel.StreamListener listener;

    public AudioPushStream() {
        AppMethodBeat.i(103875);
        UserPrefs prefs = UserPrefs.INSTANCE;
        // Every new instance reruns the SDK setup, including loading the library and registering
        // client info.
        KtvLoader.loadKtv(prefs.getCurrentUserId(), prefs.getOauthToken());
        AppMethodBeat.o(103875);
    }

    public void configure(String url, long timestamp) {
        AppMethodBeat.i(103879);
        SystemAudioInfo audio_engine = AudioUtils2.getAudioEngine(App.INSTANCE);
        // Falls back to 44100 when no audio engine is reported; otherwise the engine's sample rate
        // overrides the AudioConfig default.
        int sr = 44100;
        if (audio_engine != null) {
            sr = audio_engine.getSamplerate();
        }
        AudioConfig config = new AudioConfig();
        config.sampleRate = sr;
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, config.channelCount);
        // With the default channelCount of 2 this picks CHANNEL_IN_STEREO; only a count of exactly
        // 1 gives mono.
        format.setInteger("channel-mask", config.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        HashMap<String, Object> audioOpts = new HashMap<>();
        audioOpts.put("max-delay", config.maxDelay);
        // Any earlier extras are discarded; the new map carries only max-delay, 3000 by default.
        extras = audioOpts;
        bitRate = config.bitRate;
        AppMethodBeat.o(103879);
    }

    public int getBitRate() {
        return bitRate;
    }

    public void pushFrame(byte[] data, int offset, long ptsNs, long durNs, @Nullable int[] sel_trks) {
        AppMethodBeat.i(103896);
        long ptsMs = ptsNs / 10000;
        long durMs = durNs / 10000;

        // Frames are dropped silently before start, after stop, or when start had no URL.
        if (stream != null) {
            stream.writeData(ptsMs, data);
            stream.trySeek(ptsMs, durMs);
            // A null track selection skips the frame-info read; data is still written and the seek
            // still attempted.
            if (sel_trks != null) {
                stream.readFrameInfo(ptsMs, sel_trks);
            }
        }
        AppMethodBeat.o(103896);
    }

    public void sendAudio(byte[] data) {
        AppMethodBeat.i(103894);
        // Needs both a started channel and a prior configure; otherwise the call is a no-op.
        if (stream != null && format != null) {
            stream.setAudioFormat(data, format);
        }
        AppMethodBeat.o(103894);
    }

    public void setListener(StreamChannel.StreamListener l) {
        listener = l;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        AppMethodBeat.i(103890);
        // A null or empty URL leaves the channel unset, so later pushes do nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            HashMap<String, Object> options = new HashMap<>();
            options.put("init-bitrate", 600);
            // Passes the extras from configure and the listener set so far; setting a listener
            // after this does not reach the channel.
            stream = StreamChannel.createFromUri(StreamConfig.StreamMode.KTV, uri, 600000, extras, options, listener);
        }
        AppMethodBeat.o(103890);
    }

    public void stop() {
        AppMethodBeat.i(103892);
        // Safe to call twice: clearing the field makes later push calls no-ops.
        if (stream != null) {
            stream.release();
            stream = null;
        }
        AppMethodBeat.o(103892);
    }
}
