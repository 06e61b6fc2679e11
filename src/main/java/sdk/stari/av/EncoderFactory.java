/*
 * Maps an encoder type to an encoder: both hardware types give a HardwareEncoder, the software
 * video type a SoftwareVideoEncoder, and any other value, null included, an
 * IllegalArgumentException.
 */
package sdk.stari.av;

public final class EncoderFactory {
    public static MediaEncoder create(MediaEncoder.EncoderType encoderType, MediaEncoder.Callback callback) throws IllegalArgumentException {
        if (encoderType == MediaEncoder.EncoderType.HARDWARE_VIDEO_ENCODER || encoderType == MediaEncoder.EncoderType.HARDWARE_AUDIO_ENCODER) {
            return new HardwareEncoder(callback);
        }
        if (encoderType == MediaEncoder.EncoderType.SOFTWARE_VIDEO_ENCODER) {
            return new SoftwareVideoEncoder(callback);
        }
        throw new IllegalArgumentException();
    }
}
