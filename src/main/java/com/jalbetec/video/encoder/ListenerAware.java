/*
 * Declares the callbacks an encoder uses to deliver encoded frames and the sequence header, and to
 * report whether it was created.
 */
package com.jalbetec.video.encoder;

import java.nio.ByteBuffer;

public interface ListenerAware
{

    void setListener(Listener listener);

    interface Listener
    {
        void sendVideoFrame(ByteBuffer byteBuffer,
                            int frameType,
                            long pts,
                            long abpst);

        void setVideoSeqHeader(byte[] sps);

        void createEncoderSuccess(boolean success);
    }
}
