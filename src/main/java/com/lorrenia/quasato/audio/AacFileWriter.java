/*
 * Stores encoded AAC output as an MPEG-4 file in two stages, without MediaMuxer. init opens a
 * temporary file beside the output and sets the sample-rate and channel fields. writeSample puts a
 * 7-byte ADTS header in front of each encoded frame and appends the pair to that file.
 * finishOutput closes the file and has convertAacFile repackage the ADTS stream into the MP4 at
 * outputPath using mp4parser. init must set the header fields before the first writeSample,
 * because every header reads them.
 */
package com.lorrenia.quasato.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class AacFileWriter extends AacEncoder {

    private static final String   TAG          = AacFileWriter.class.getSimpleName();
    private              int      headerLength = 7;
    private              int      profile      = 2;
    private              int      sampleRateIndex = 4;
    private              int      channelCount = 2;
    private              File     tempFile     = null;
    /**
     * Scratch space reused for each header plus frame. A frame whose size plus 7 exceeds 48000
     * bytes does not fit, and the get into this array throws.
     */
    private              byte[]   frameBuffer  = new byte[48000];
    private RandomAccessFile fileWriter;

    public AacFileWriter(String configStr, String outputPath, int bitRate) {
        super(configStr, outputPath, bitRate);
    }

    /**
     * Nothing is needed from the codec's output format, because each frame carries its own ADTS
     * header.
     */
    @Override
    protected void onOutputFormatChanged(MediaFormat mediaFormat) throws IllegalArgumentException, IllegalStateException {
    }

    @Override
    protected void finishOutput() throws Exception {
        // The temp file is closed first so that every appended frame is on disk before mp4parser
        // reads it.
        if (fileWriter != null) fileWriter.close();
        convertAacFile(tempFile);
    }

    @Override
    protected void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException, IllegalStateException {
        // The header's frame length counts the 7 header bytes as well as the payload, e.g. 371 + 7
        // = 378.
        int length = bufferInfo.size + headerLength;
        writeAdtsHeader(frameBuffer, length);

        // Copying the payload after the header advances the codec buffer's position by the payload
        // size.
        buffer.get(frameBuffer, headerLength, bufferInfo.size);

        if (fileWriter != null) {
            try {
                // Frames are appended in call order, so the temp file is a plain run of ADTS
                // frames. A write error is logged and that frame is dropped.
                fileWriter.write(frameBuffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int init() {
        int state = super.init();
        if (state != 0) return state;

        try {
            File file = new File(outputPath);
            File parentDir = file.getParentFile();
            // Any old output is removed up front; only convertAacFile writes the final file.
            if (file.exists()) file.delete();
            // With a null suffix the temp name ends in ".tmp". If outputPath has no parent
            // directory, the default temp directory is used instead.
            tempFile = File.createTempFile("m4a", null, parentDir);

            fileWriter = new RandomAccessFile(tempFile, "rw");
            // Truncates the file in case it already holds data, so the stream starts with the
            // first frame.
            fileWriter.setLength(0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }

        //设置采样率索引
        sampleRateIndex = toSampleRateIndex(AudioSystemConfig.getSampleRate());
        //设置声道通入索引
        channelCount = toChannelConfig(AudioSystemConfig.getChannelCount());

        return 0;
    }

    public void convertAacFile(File encodedFile) throws IOException {
        String message = "convertAacFile()--->>>encodedFilePath = " + encodedFile.toString();
        FileDataSourceImpl fileDataSource = new FileDataSourceImpl(encodedFile.getAbsoluteFile());
        try {
            AACTrackImpl aacTrack = new AACTrackImpl(fileDataSource);
            Movie movie = new Movie();
            movie.addTrack(aacTrack);
            // The builder derives timing and sample tables from the ADTS frames that AACTrackImpl
            // parsed.
            Container mp4file = new DefaultMp4Builder().build(movie);
            FileOutputStream foutputStream = new FileOutputStream(new File(outputPath));
            try {
                mp4file.writeContainer(foutputStream.getChannel());
            } finally {
                foutputStream.close();
            }
        } finally {
            // Runs even when parsing or writing fails, so the temporary ADTS file is always closed
            // and deleted.
            fileDataSource.close();

            if (encodedFile.exists()) encodedFile.delete();
        }
    }

    public void writeAdtsHeader(byte[] packet, int packetLen) {
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        // Packs the profile minus one into the top two bits, then the 4-bit sample-rate index,
        // then the high bit of the 3-bit channel configuration.
        packet[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
        // Holds the low two channel bits, then bits 11 and 12 of the 13-bit frame length; for 378
        // those length bits are 0.
        packet[3] = (byte) (((channelCount & 3) << 6) + (packetLen >> 11));
        // Holds bits 3 to 10 of the frame length; for 378, 378 >> 3 gives 47.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // Puts the low three length bits at the top of the byte, followed by five set bits; for
        // 378, (2 << 5) + 0x1F gives 95.
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * 目前只考虑单声道和双声道
     */
    private int toChannelConfig(int channelCount) {
        // Any count other than 1, including 0 or more than 2, maps to 2.
        switch (channelCount) {
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Any rate other than 48000, such as 22050, gets index 4, the same index used for 44100.
     */
    private int toSampleRateIndex(int mSampleRate) {
        //目前只考虑 48000 和 44100 两种
        if (mSampleRate == 48000)
            return 3;
        else
            return 4;
    }
}
