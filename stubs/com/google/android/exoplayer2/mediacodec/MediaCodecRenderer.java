// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {
    public static class DecoderInitializationException extends Exception {
        public final String decoderName;
        public final String diagnosticInfo;
        /** The sample MIME type that no decoder was found for. */
        public final String mimeType;
        /** Whether a secure decoder was required. */
        public final boolean secureDecoderRequired;

        public DecoderInitializationException(String message, Throwable cause, String decoderName) {
            this(message, cause, null, false, decoderName);
        }

        public DecoderInitializationException(String message, Throwable cause, String mimeType,
                                              boolean secureDecoderRequired, String decoderName) {
            super(message, cause);
            this.decoderName = decoderName;
            this.diagnosticInfo = null;
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
        }
    }
}
