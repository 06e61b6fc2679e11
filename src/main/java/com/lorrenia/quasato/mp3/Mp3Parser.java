/*
 * Scans an MPEG audio file frame by frame, recording each frame's byte offset, computed size and
 * main_data_begin value in three parallel arrays that grow as frames are found. scanFrames slides
 * a 12-byte window through the file until it starts with 0xFF followed by an accepted second byte.
 * It then looks up bitrate and sample rate from the third byte, stores the frame and skips the
 * rest of it. getFrameCount and getFrameMainDataBegin return the results, so they only mean
 * something after scanFrames has run. A static factory hands out new parsers and names the mp3
 * extension they handle.
 */
package com.lorrenia.quasato.mp3;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Mp3Parser extends FrameParser {

    /**
     * Each create call returns a new parser, so scan state is not shared between parsers made by
     * the factory.
     */
    public static Factory getFactory() {
        AppMethodBeat.i(78653);
        Factory factory = new Factory() {
            @Override
            public FrameParser create() {
                AppMethodBeat.i(78652);
                Mp3Parser parser = new Mp3Parser();
                AppMethodBeat.o(78652);
                return parser;
            }

            @Override
            public String[] getExtensions() {
                return new String[]{"mp3"};
            }
        };
        AppMethodBeat.o(78653);
        return factory;
    }

    /**
     * Indexed like frameOffsets; entries past frameCount are the zeros left by array growth.
     */
    private int[] frameMainDataBegin;
    @Override
    public int[] getFrameMainDataBegin() {
        return frameMainDataBegin;
    }

    /**
     * Indexed by the top four bits of header byte 2; indexes 0 and 15 give 0, which the scan
     * rejects as an invalid header.
     */
    private static int[] bitrateTable = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static int[] bitrateTableMpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /**
     * Indexed by bits 2-3 of header byte 2; index 3 gives 0 and is rejected.
     */
    private static int[] sampleRateTable = {44100, 48000, 32000, 0};
    private static int[] sampleRateTableMpeg2 = {22050, 24000, 16000, 0};

    private int fileLength;
    private int averageBitrate;

    public Mp3Parser() {
    }
    private int frameCount;

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Byte position in the file of each accepted frame's first 0xFF byte.
     */
    private int[] frameOffsets;

    private int[] frameSizes;

    /**
     * Current length of all three parallel arrays; starts at 64 on each scan.
     */
    private int frameCapacity;

    private int bitrateSum;

    /**
     * Start at opposite ends of the 0..255 range that mainDataBegin can take, so the first frame
     * sets both.
     */
    private int minMainDataBegin;
    private int maxMainDataBegin;

    @Override
    public void scanFrames(File file) throws FileNotFoundException, IOException {
        AppMethodBeat.i(78680);

        // Runs the base-class scan before this state is reset and the base-class field inputFile
        // is read.
        super.scanFrames(file);

        // Resets all per-scan state, so calling scanFrames again discards earlier results.
        frameCount = 0;
        frameCapacity = 64;
        frameOffsets = new int[frameCapacity];
        frameSizes = new int[frameCapacity];
        frameMainDataBegin = new int[frameCapacity];
        bitrateSum = 0;
        minMainDataBegin = 255;
        maxMainDataBegin = 0;

        fileLength = (int)inputFile.length();
        FileInputStream inputStream = new FileInputStream(inputFile);
        byte[] header = new byte[12];
        int readed = 0;
        int pos = 0;
        try {
        // Loops while more than 12 bytes remain beyond pos, enough for a full window.
        while (pos < fileLength - 12) {
            // Refills the window after a slide or a skip; readed counts the leading bytes that are
            // already valid.
            while (readed < 12) {
                readed += inputStream.read(header, readed, (12 - readed));
            }
            // Finds the first 0xFF in the window; sync ends at 12 if there is none.
            int sync = 0;
            while (sync < 12) {
                if (header[sync] == (byte)0xff) {
                    break;
                }
                sync += 1;
            }
            if (progressListener != null) {
                // Reports the fraction scanned, e.g. pos 500000 of 1000000 gives 0.5; a false
                // return stops the scan, keeping the frames found so far.
                if (!progressListener.onProgress((double)pos * 1 / fileLength)) {
                    break;
                }
            }

            // Shifts the window so the 0xFF byte comes first and keeps the bytes after it; with no
            // 0xFF, sync is 12, nothing is kept and 12 new bytes are read.
            if (sync > 0) {
                for (int i = 0; i < 12 - sync; i ++) {
                    header[i] = header[i + sync];
                }
                readed = 12 - sync;
                pos += sync;
                continue;
            }

            int mpeg = 0;
            // Only these four second-byte values are accepted: 0xFA/0xFB select the MPEG-1 tables,
            // 0xF2/0xF3 the MPEG-2 ones; any other value drops one byte and retries.
            if (header[1] == (byte)0xfa || header[1] == (byte)0xfb) {
                mpeg = 1;
            } else if (header[1] == (byte)0xf2 || header[1] == (byte)0xf3) {
                mpeg = 2;
            } else {
                for (int i = 0; i < 11; i ++) {
                    header[i] = header[i + 1];
                }
                readed = 11;
                pos += 1;
                continue;
            }

            int bitrate = 0;
            int sampleRate = 0;

            if (mpeg == 1) {
                bitrate = bitrateTable[(header[2] & 0xf0) >> 4];
                sampleRate = sampleRateTable[(header[2] & 0x0c) >> 2];
            } else {
                bitrate = bitrateTableMpeg2[(header[2] & 0xf0) >> 4];
                sampleRate = sampleRateTableMpeg2[(header[2] & 0x0c) >> 2];
            }
            if (bitrate == 0 || sampleRate == 0) {
                // Not a valid frame header: drop two bytes and search for the next sync word
                for (int i = 0; i < 10; i ++) {
                    header[i] = header[i + 2];
                }
                readed = 10;
                pos += 2;
                continue;
            }

            // Bit 1 of byte 2 adds one byte to the frame.
            int padding = (header[2] & 0x02) >> 1;
            // Example: MPEG-1 at 128 and 44100 Hz gives 128*144*1000/44100 = 417 bytes, 418 with
            // padding; MPEG-2 uses 72 in place of 144.
            int frameSize = bitrate * (mpeg == 1 ? 144 : 72) * 1000 / sampleRate + padding;

            int mainDataBegin = 0;

            // When both top bits of byte 3 are set, the value is read at the first pair of bit
            // positions. Otherwise MPEG-1 reads bytes 9-10 and MPEG-2 leaves it at 0. Every branch
            // yields 0..255.
            if ((header[3] & 0xc0) == 0xc0) {
                if (mpeg == 1) {
                    mainDataBegin = ((header[10] & 0x01) << 7) + ((header[11] & 0xfe) >> 1);
                } else {
                    mainDataBegin = ((header[9] & 0x03) << 6) + ((header[10] & 0xfc) >> 2);
                }
            } else {
                if (mpeg == 1) {
                    mainDataBegin = ((header[9] & 0x7f) << 1) + ((header[10] & 0x80) >> 7);
                }
            }

            bitrateSum += bitrate;

            // There is always room here, because the arrays grow as soon as the count reaches
            // capacity.
            frameOffsets[frameCount] = pos;
            frameSizes[frameCount] = frameSize;
            frameMainDataBegin[frameCount] = mainDataBegin;
            if (mainDataBegin < minMainDataBegin) {
                minMainDataBegin = mainDataBegin;
            }
            if (mainDataBegin > maxMainDataBegin) {
                maxMainDataBegin = mainDataBegin;
            }

            //帧数组已满时，根据预测的帧数扩大帧数组的空间
            frameCount ++;
            // Predicts the total frame count from file length, average bitrate and the latest
            // sample rate, adds 10%, and takes at least double the capacity. Example: 4000000
            // bytes at 128 and 44100 Hz gives 4000000/128*44100/144000 = 9570, so the new capacity
            // is 10527.
            if (frameCount == frameCapacity) {
                averageBitrate = bitrateSum / frameCount;
                int predictCount = fileLength / averageBitrate * sampleRate / (144 * 1000);
                int newCapacity = predictCount * 11 / 10;
                if (newCapacity < frameCapacity * 2) {
                    newCapacity = frameCapacity * 2;
                }
                int[] frameOffsetsTemp = new int[newCapacity];
                int[]frameSizesTemp = new int[newCapacity];
                int[]frameMainDataBeginTemp = new int[newCapacity];
                for (int i = 0; i < frameCount; i ++) {
                    frameOffsetsTemp[i] = frameOffsets[i];
                    frameSizesTemp[i] = frameSizes[i];
                    frameMainDataBeginTemp[i] = frameMainDataBegin[i];
                }
                frameOffsets = frameOffsetsTemp;
                frameSizes = frameSizesTemp;
                frameMainDataBegin = frameMainDataBeginTemp;
                frameCapacity = newCapacity;
            }

            // Moves to where the next header should start; readed is reset so a fresh window is
            // read.
            inputStream.skip(frameSize - 12);
            readed = 0;
            pos += frameSize;
        }
        } finally {
            // Closing in finally releases the stream even when a read throws.
            inputStream.close();
        }

        // Average of the per-frame table bitrates; with no frames it is set to 0 and the division
        // is skipped.
        if (frameCount > 0) {
            averageBitrate = bitrateSum / frameCount;
        } else {
            averageBitrate = 0;
        }

        AppMethodBeat.o(78680);
    }
}
