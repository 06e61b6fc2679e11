/*
 * Reads the channel count, sample rate and data length from a WAV file by seeking to fixed header
 * offsets and decoding little-endian fields into a WavHeaderInfo. The offsets assume the canonical
 * RIFF layout, where a 16-byte fmt chunk comes first and the data chunk size sits at byte 40.
 */
package com.lorrenia.quasato.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavHeaderReader {


    private static short readShortLittleEndian(byte[] b) {
        AppMethodBeat.i(99702);
        // ByteBuffer is big-endian by default, so the order must be set. For example, bytes 02 00
        // read as 2, not 512.
        short s = (ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)).getShort();
        AppMethodBeat.o(99702);
        return s;
    }

    private static int readIntLittleEndian(byte[] b) {
        AppMethodBeat.i(99707);
        // Example: bytes 44 AC 00 00 read as 44100.
        int i = (ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)).getInt();
        AppMethodBeat.o(99707);
        return i;
    }

    /**
     * 读取Wav头部信息，采样率，声道数，数据长度等
     */
    public static WavHeaderInfo readWavHeader(File file) throws IOException {
        AppMethodBeat.i(99693);
        WavHeaderInfo wavHeaderInfo = new WavHeaderInfo();
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        raf.seek(22);//声道数
        byte[] shorts = new byte[2];
        // At end of file read returns -1 without throwing. Unread bytes stay zero, so a file
        // shorter than the header yields zero fields.
        raf.read(shorts);
        wavHeaderInfo.setChannelCount( readShortLittleEndian(shorts));

        raf.seek(24);//采样率
        byte[] samplerates = new byte[4];
        raf.read(samplerates);
        wavHeaderInfo.setSampleRate(readIntLittleEndian(samplerates));

        // This offset is correct only when the data chunk directly follows the fmt chunk; any
        // extra chunk moves it.
        raf.seek(40);//数据长度
        byte[] datalengths = new byte[4];
        raf.read(datalengths);
        wavHeaderInfo.setAudioDataLength(readIntLittleEndian(datalengths));

        raf.close();
        AppMethodBeat.o(99693);
        return wavHeaderInfo;
    }

    /**
     * A mutable holder filled by readWavHeader; each field reads 0 until its setter is called.
     */
    public static class WavHeaderInfo {
        private int sampleRate;
        private int channelCount;
        private int audioDataLength;//数据长度

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getAudioDataLength() {
            return audioDataLength;
        }


        public void setAudioDataLength(int audioDataLength) {
            this.audioDataLength = audioDataLength;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(99691);
            String description = "WavHeaderInfo{" +
                    "samplerate=" + sampleRate +
                    ", channelCount=" + channelCount +
                    ", audioDataLen=" + audioDataLength +
                    '}';
            AppMethodBeat.o(99691);
            return description;
        }
    }

}
