/*
 * Chooses the implementation from encoderType: 0 gives MediaCodecEncoder, 2 gives SoftwareEncoder
 * with its low option table, and any other value gives SoftwareEncoder with the high table.
 */
package com.jalbetec.video.encoder;

import com.lorrenia.stvideosdk.core.VideoRecorder;

public final class VideoEncoderFactory
{

    public static VideoEncoder create(VideoRecorder controller,
                                      int width,
                                      int height,
                                      int bitRate,
                                      int frameRate,
                                      int iFrameInterval,
                                      boolean sparseKeyFrames,
                                      boolean variableBitrate,
                                      int encoderType)
    {
        VideoEncoder encoder;
        if (encoderType == 0)
        {
            encoder = new MediaCodecEncoder(controller,
                    width,
                    height,
                    bitRate,
                    frameRate,
                    iFrameInterval,
                    sparseKeyFrames,
                    variableBitrate);
        }
        else
        {
            // sparseKeyFrames and variableBitrate reach only the MediaCodec path; the software
            // encoder is not given them.
            encoder = new SoftwareEncoder(controller, width, height, bitRate, frameRate, iFrameInterval, encoderType == 2);
        }
        return encoder;
    }

}
