package com.lorrenia.stvideosdk.shadows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.lorrenia.stvideosdk.core.encoder.MuxerEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

/**
 * The video recorder's MP4 output (the encoder's MediaMuxer) where the camera gives no frames: when a
 * segment is closed, its file gets a plain placeholder clip as long as the segment was recorded: an MP4
 * (written by isoparser) whose one H.264 picture is a grey 144x256 frame of uncoded (I_PCM) macroblocks.
 */
@Implements(MuxerEncoder.class)
public class ShadowMuxerEncoder {
    private static final int MBS_WIDE = 9, MBS_HIGH = 16;
    private String path;
    private long startedAt;

    @Implementation
    protected void setOutputPath(String path) {
        this.path = path;
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void onFormatChanged(MediaFormat mediaFormat) {
    }

    @Implementation
    protected void writeSample(java.nio.ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    }

    @Implementation
    protected void stopMuxer() {
        if (path == null) return;
        int ms = (int) Math.max(1, SystemClock.uptimeMillis() - startedAt);
        try (FileOutputStream out = new FileOutputStream(path)) {
            H264TrackImpl track = new H264TrackImpl(new MemoryDataSourceImpl(greyPicture()), "und", 1000, ms);
            DefaultMp4Builder builder = new DefaultMp4Builder();
            builder.setFragmenter(t -> new long[]{1}); // one chunk: the default writes no samples for a clip under 2 s
            builder.build(new Movie(Collections.singletonList(track))).writeContainer(out.getChannel());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        path = null;
    }

    /** SPS, PPS and one IDR slice as an Annex B stream (baseline profile, CAVLC). */
    static byte[] greyPicture() {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(MBS_WIDE - 1).ue(MBS_HIGH - 1)
                .u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        nal(s, 0x67, sps);
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        nal(s, 0x68, pps);
        // first MB 0, I slice, PPS 0, frame_num 0, idr_pic_id 0, no prior-output/long-term flags, QP delta 0, no deblocking
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        for (int mb = 0; mb < MBS_WIDE * MBS_HIGH; mb++) {
            slice.ue(25).align(); // I_PCM: 256 luma and 2 x 64 chroma samples follow
            for (int i = 0; i < 384; i++) slice.u(8, 0x80);
        }
        nal(s, 0x65, slice.trailing());
        return s.toByteArray();
    }

    private static void nal(ByteArrayOutputStream s, int header, Bits rbsp) {
        s.write(0); s.write(0); s.write(0); s.write(1); s.write(header);
        byte[] b = rbsp.out.toByteArray();
        int zeros = 0;
        for (byte x : b) {
            if (zeros == 2 && (x & 0xFF) <= 3) { s.write(3); zeros = 0; }
            s.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
    }

    /** An RBSP bit writer: fixed-width and Exp-Golomb fields. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) { out.write(cur); cur = 0; n = 0; }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v > 0 ? 2 * v - 1 : -2 * v);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }
    }
}
