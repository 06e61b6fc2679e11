/*
 * Abstract handle for one audio/video stream. The static factories build a StreamSession from
 * either a parsed Uri or a raw URL string, and they return null instead of throwing when the
 * session constructor rejects its arguments with IllegalArgumentException. Callers then configure
 * it, set formats, push frames or data, read frame info, seek, poll the per-media NetStats and
 * finally call release. Connection, close, bitrate and key-frame events come back through
 * StreamListener.
 */
package sdk.stari.net;

import android.media.MediaFormat;
import android.net.Uri;

import java.util.Map;

import sdk.stari.Stari;

/**
 * 数据流管道，负责管理音视频数据的发送与接收。
 */
abstract public class StreamChannel {
    /**
     * The arguments are reordered for the StreamSession constructor, with the listener second and
     * streamId last. A null return means the session rejected the input, so callers must check for
     * it.
     */
    public static StreamChannel createFromUri(StreamConfig.StreamMode mode,
                                              Uri uri,
                                              int streamId,
                                              Map<String, Object> urlValues,
                                              Map<String, Object> urlOptions,
                                              StreamListener channelListener) {
        try {
            return new StreamSession(mode,
                                     channelListener,
                                     uri,
                                     urlValues,
                                     urlOptions,
                                     streamId);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Works like createFromUri, but hands the unparsed URL and the access string to the session,
     * which does the parsing. It also returns null on IllegalArgumentException.
     */
    public static StreamChannel createFromString(StreamConfig.StreamMode mode,
                                                 String rawUrl,
                                                 String access,
                                                 int streamId,
                                                 Map<String, Object> urlValues,
                                                 Map<String, Object> urlOptions,
                                                 StreamListener channelListener) {
        try {
            return new StreamSession(mode,
                                     channelListener,
                                     rawUrl,
                                     access,
                                     urlValues,
                                     urlOptions,
                                     streamId);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    abstract public void configure(Map<String, Object> config);

    abstract public void setAudioFormat(byte[] defaultConfig, MediaFormat mediaFormat);

    abstract public void setVideoFormat(byte[] defaultConfig, MediaFormat mediaFormat);

    abstract public void writeFrame(long defaultConfig, byte[] data, boolean mediaFormat);

    abstract public void writeData(long defaultConfig, byte[] mediaFormat);

    abstract public boolean readFrameInfo(long defaultConfig, int[] mediaFormat);

    abstract public boolean trySeek(long defaultConfig, long mediaFormat);

    abstract public NetStats getAudioStats();

    abstract public NetStats getVideoStats();

    abstract public void release();

    public static void loadLibrary() {
        Stari.load();
    }

    /**
     * Every callback passes the channel that raised it, so one listener can serve several channels
     * and tell them apart.
     */
    public interface StreamListener {
        void onConnected(StreamChannel channel, String address, String id);

        void onClose(StreamChannel channel, int code, String message);

        void onBitrateChange(StreamChannel channel, int which, int kbps, int oldKbps);

        void onForceVideoKeyFrame(StreamChannel channel);
    }
}
