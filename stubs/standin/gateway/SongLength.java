// Part of the room gateway stand-in: the length of a library song, as the server knows it from the song's accompaniment file.
package standin.gateway;

import com.coremedia.iso.IsoFile;
import com.googlecode.mp4parser.MemoryDataSourceImpl;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Reads how long an audio file plays: WAV (and AIFF, AU) through the JVM's javax.sound, MP4/M4A
 * from its movie header (isoparser, on the build's class path), MP3 by adding up its MPEG audio
 * frames. 0 when the file is none of these.
 */
public final class SongLength {
    /** kbps by [MPEG-1 layer I, II, III, MPEG-2/2.5 layer I, layer II/III][bitrate index]. */
    private static final int[][] KBPS = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] RATES = {44100, 48000, 32000};

    private SongLength() {
    }

    /** The file's length in seconds. */
    public static double seconds(byte[] file) {
        try {
            if (file.length > 12 && (startsWith(file, 0, "RIFF") || startsWith(file, 0, "FORM") || startsWith(file, 0, ".snd"))) {
                try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(file))) {
                    return in.getFrameLength() / (double) in.getFormat().getFrameRate();
                }
            }
            if (file.length > 8 && startsWith(file, 4, "ftyp")) {
                try (IsoFile iso = new IsoFile(new MemoryDataSourceImpl(file))) {
                    return iso.getMovieBox().getMovieHeaderBox().getDuration() / (double) iso.getMovieBox().getMovieHeaderBox().getTimescale();
                }
            }
            return mp3(file);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Adds up the playing time of the MPEG audio frames after an ID3v2 tag. */
    private static double mp3(byte[] b) {
        int i = startsWith(b, 0, "ID3") && b.length > 10
                ? 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f)) : 0;
        double seconds = 0;
        while (i + 4 <= b.length) {
            int h = (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
            int version = (h >> 19) & 3, layer = (h >> 17) & 3, bitrate = (h >> 12) & 15, rate = (h >> 10) & 3, padding = (h >> 9) & 1;
            if ((h & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 0 || bitrate == 0 || bitrate == 15 || rate == 3) {
                i++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int hz = RATES[rate] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int kbps = KBPS[mpeg1 ? 3 - layer : layer == 3 ? 3 : 4][bitrate];
            int samples = layer == 3 ? 384 : layer == 2 || mpeg1 ? 1152 : 576;
            int length = layer == 3 ? (12 * kbps * 1000 / hz + padding) * 4 : samples / 8 * kbps * 1000 / hz + padding;
            seconds += samples / (double) hz;
            i += length;
        }
        return seconds;
    }

    private static boolean startsWith(byte[] b, int at, String tag) {
        for (int k = 0; k < tag.length(); k++) {
            if (at + k >= b.length || b[at + k] != tag.charAt(k)) return false;
        }
        return true;
    }
}
