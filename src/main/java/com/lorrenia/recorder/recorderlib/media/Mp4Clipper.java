/*
 * Cuts MP4 files on sample boundaries and appends chunk files into one MP4 using mp4parser.
 * clipVideo crops every track of a file and writes them to a new file; cropTrack crops only the
 * first track; concatChunks gathers one track per chunk, either cropped or loaded whole, appends
 * them into a single track and writes it out. Times arrive in milliseconds, are turned into
 * seconds and are matched against each sample's start time, which is summed from the sample
 * durations and the track timescale.
 */
package com.lorrenia.recorder.recorderlib.media;

import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.recorder.recorderlib.record.model.VideoChunk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class Mp4Clipper {

    private static final String TAG = Mp4Clipper.class.getSimpleName();

    /**
     * 裁剪Mp4文件
     */
    public static void clipVideo(String path, String outPath, double startTimeMs, double endTimeMs) throws IOException, IllegalArgumentException {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(outPath)) {
            throw new IllegalArgumentException("file path can't be null!!!!");
        }

        File srcFile = new File(path);
        if (!srcFile.exists()) {
            throw new IllegalArgumentException("the source file is not exist!!!!");
        }

        File dstFile = new File(outPath);
        if (dstFile.exists()) {
            // An existing output is deleted before the time check, so a bad range still removes
            // it.
            FileUtils.deleteRecursively(outPath);
        }

        if (startTimeMs >= endTimeMs) {
            throw new IllegalArgumentException("the startTimeMs is larger than endTimeMs!!!!");
        }

        Movie movie = MovieCreator.build(path);
        List<Track> tracks = movie.getTracks();
        // The original tracks are kept in a list and the movie is emptied so the cropped versions
        // can replace them.
        movie.setTracks(new LinkedList<Track>());

        double startTime = startTimeMs / 1000.0;
        double endTime = endTimeMs / 1000.0;

        StringBuilder builder = new StringBuilder();
        builder.append("--->>>>").append("startTimeMs = ").append(startTimeMs).append("\n")
                .append(" endTimeMs = ").append(endTimeMs).append("\n")
                .append(" tracks.size = ").append(tracks.size());

        for (Track track : tracks) {
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;
            // Each sample starts at the sum of earlier durations over the timescale; startSample1
            // ends as the last sample starting at or before startTime and endSample1 as the last
            // starting at or before endTime. E.g. timescale 1000, 40-unit samples and 0 to 5000 ms
            // give starts 0, 0.04 and so on, so startSample1 is 0 and endSample1 is 125, the
            // sample at 5.0 s, barring float rounding.
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];

                // The currentTime > lastTime test skips zero-length samples after the first, so a
                // later sample with the same start time is never picked.
                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample1 = i;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    // current sample is after the new start time and still before the new endtime
                    endSample1 = i;
                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            }

            String info = "track.getHandler() = " + track.getHandler() + "\n" +
                    " startSample1 = " + startSample1 + "\n" +
                    " endSample1 = " + endSample1;

            // Fails when neither index is above 0, e.g. 40 ms samples with a 0 to 30 ms range
            // leave endSample1 at 0.
            if (startSample1 <= 0 && endSample1 <= 0) {
                throw new RuntimeException("clip failed !!");
            }

            movie.addTrack(new CroppedTrack(track, startSample1, endSample1));
        }

        Container out = new DefaultMp4Builder().build(movie);

        FileOutputStream fos = new FileOutputStream(outPath);
        FileChannel fc = fos.getChannel();
        // The channel and stream are closed in finally even if writing fails.
        try {
            out.writeContainer(fc);
        } finally {
            fc.close();
            fos.close();
        }
    }

    /**
     * 裁剪音视频轨道
     *
     */
    private static Track cropTrack(String path, double startTimeMs, double endTimeMs) throws IOException, IllegalArgumentException {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("file path can't be null!!!!");
        }

        File file = new File(path);
        if (!file.exists()) {
            throw new IllegalArgumentException("the source file is not exist!!!!");
        }

        if (startTimeMs >= endTimeMs) {
            throw new IllegalArgumentException("the startTimeMs is larger than endTimeMs!!!!");
        }

        Movie movie = MovieCreator.build(path);
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new LinkedList<Track>());

        double startTime = startTimeMs / 1000.0;
        double endTime = endTimeMs / 1000.0;

        CroppedTrack result = null;

        // Only the first track is cropped and returned, through the break below, and the result is
        // null for a file with no tracks. Unlike clipVideo, the walk stops at the first sample
        // starting after endTime and uses that sample's index as endSample1.
        for (Track track : tracks) {

            double currentTime = 0;
            double lastTime = -1;
            long currentSample = 0;
            long startSample1 = -1;
            long endSample1 = -1;
            for (int i = 0; i < track.getSampleDurations().length; i++) {

                long delta = track.getSampleDurations()[i];

                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample1 = currentSample;
                }
                // E.g. 40 ms samples and endTime 0.1 s: starts 0, 0.04 and 0.08 set endSample1 to
                // 2, then the sample at 0.12 s sets it to 3 and ends the loop.
                if (currentTime > lastTime) {
                    if (currentTime <= endTime) {
                        // current sample is after the new start time and still before the new endtime
                        endSample1 = currentSample;
                    } else if (currentTime > endTime) {
                        // first sample past the end time is the exclusive end
                        endSample1 = currentSample;
                        break;
                    }
                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }

            String info = "track.getHandler() = " + track.getHandler() + "\n" +
                    " startSample1 = " + startSample1 + "\n" +
                    " endSample1 = " + endSample1;

            if (startSample1 <= 0 && endSample1 <= 0) {
                throw new RuntimeException("clip failed !!");
            }

            result = new CroppedTrack(track, startSample1, endSample1);
            break;
        }

        return result;
    }


    /**
     * 拼接片段
     *
     */
    public static boolean concatChunks(List<VideoChunk> list, String outPath, boolean cropChunks) throws Exception {
        Logger.debugTagged(TAG,"----->contactVideo list size: " + list.size());

        boolean ret = false;

        List<Track> videoTracks = new LinkedList<>();

        // Sum of end minus start over the non-null chunks so far, logged and used by the test
        // below.
        long duration = 0;

        for (VideoChunk chunk : list) {
            if (chunk == null) {
                continue;
            }

            Logger.debugTagged("contactVideo", String.format("------>%s, duration: %d", chunk.outputPath, (chunk.endTimeMs - chunk.startTimeMs)));

            duration += (chunk.endTimeMs - chunk.startTimeMs);

            // This tests the running total, not the chunk's own length. Durations 0, 2000, 0 skip
            // the first chunk but keep the third, unless cropping, which also skips zero-length chunks.
            if (duration > 0 && (!cropChunks || chunk.endTimeMs != chunk.startTimeMs)) {
                // Cropping reads each chunk's outputPath between its own start and end times;
                // otherwise the first track of outputPath is used whole, as the stop path asks.
                Track videoTrack = cropChunks
                        ? cropTrack(chunk.outputPath, chunk.startTimeMs, chunk.endTimeMs)
                        : loadFirstTrack(chunk.outputPath);
                Logger.debugTagged("contactVideo", String.format("------>videoTracks.add(track)"));
                videoTracks.add(videoTrack);
                Logger.debugTagged("contactVideo", String.format("------>videoTracks.add(track) finish"));
            }
        }

        Logger.debugTagged("contactVideo", String.format("------>%s, duration: %d", outPath, duration));

        // Tracks are joined in list order into one track, which is the only track of the output
        // movie.
        AppendTrack appendedVideoTrack = new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()]));

        Movie outputMovie = new Movie();
        outputMovie.addTrack(appendedVideoTrack);
        Container mp4file = new DefaultMp4Builder().build(outputMovie);

        FileOutputStream fileOutputStream = new FileOutputStream(outPath);
        FileChannel out = fileOutputStream.getChannel();
        try {
            mp4file.writeContainer(out);
        } finally {
            out.close();
            fileOutputStream.close();
        }
        // Returns true whenever it gets here; every failure surfaces as an exception instead.
        ret = true;
        return ret;
    }

    /**
     * Returns the first non-null track of the file, whatever its kind, or null if there is none.
     */
    private static Track loadFirstTrack(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("file path can't be null!!!!");
        }

        Movie m = MovieCreator.build(path);
        List<Track> videoTracks = m.getTracks();

        Track result = null;
        for (Track track : videoTracks) {
            if (track != null) {
                result = track;
                break;
            }
        }
        return result;
    }
}
