package sdk.stari.av;

public final class EncoderFactory {
    public static VideoEncoder create(VideoEncoder.EncoderType encoderType, VideoEncoder.Callback callback) throws IllegalArgumentException {
        // Both hardware types map to the same encoder. Any other type, including null, throws
        // IllegalArgumentException.
        if (encoderType == VideoEncoder.EncoderType.HARDWARE_VIDEO_ENCODER || encoderType == VideoEncoder.EncoderType.HARDWARE_AUDIO_ENCODER) {
            return new HardwareEncoder(callback);
        }
        if (encoderType == VideoEncoder.EncoderType.SOFTWARE_VIDEO_ENCODER) {
            return new SoftwareVideoEncoder(callback);
        }
        throw new IllegalArgumentException();
    }
}
