package sdk.stari.av;

import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;

/**
 * An encoder made by EncoderFactory. Encoded buffers reach the Callback with flags saying what they
 * hold.
 */
public interface MediaEncoder {

    enum EncoderType {
        HARDWARE_VIDEO_ENCODER, HARDWARE_AUDIO_ENCODER, SOFTWARE_VIDEO_ENCODER
    }

    enum BufferFlag {
        CODEC_CONFIG, KEY_FRAME, END_OF_STREAM, VIDEO, AUDIO
    }

    interface Callback {
        void onEncodedFrame(MediaFormat format, EnumSet<BufferFlag> flags, long presentationTime,
                            long decodeTime, ByteBuffer data);
    }

    /**
     * Configures and starts the encoder. Returns its input surface when the format asks for the
     * surface color format, else null.
     */
    Surface start(MediaFormat format);

    /**
     * Applies the format's values to a running encoder.
     */
    Surface configure(MediaFormat format);

    void signalEndOfStream();

    void release();

    /**
     * Opens the encoder with the format: the same as start(format).
     */
    default Surface open(MediaFormat format) throws IOException {
        return start(format);
    }

    /**
     * Applies a new format to the open encoder: the same as configure(format).
     */
    default Surface reconfigure(MediaFormat format) throws IOException {
        return configure(format);
    }

    /**
     * open(format) has already started the encoder, so there is nothing left to do here.
     */
    default void start() {
    }
}
