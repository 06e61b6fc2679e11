package com.lorrenia.quasato.ffmpeg.shadows;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.lorrenia.quasato.ffmpeg.FFmpegCmdJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The ffmpeg engine without its native library: a concat of a list file ("-f concat -i LIST ... OUT")
 * writes the listed files one after another to OUT; a mux of inputs ("-i VIDEO -i AUDIO ... OUT") writes
 * to OUT, as MP4 (isoparser), the tracks of the inputs that are MP4 files (an input that is not, such as
 * the AAC that Robolectric's MediaMuxer leaves without a container, is left out); other commands fail.
 */
@Implements(FFmpegCmdJNI.class)
public class ShadowFFmpegCmdJNI {

    @Implementation
    protected int nativeExeCmd(int argc, String[] argv) {
        List<String> args = Arrays.asList(argv);
        int in = args.indexOf("-i");
        if (in < 0 || in + 1 >= argc) return -1;
        // the output is the last argument but the "-y" that FFmpegCmdJNI adds where a command has none
        if (!args.contains("concat")) return in == args.lastIndexOf("-i") ? -1 : mux(args, argv[argc - ("-y".equals(argv[argc - 1]) ? 2 : 1)]);
        try (OutputStream out = Files.newOutputStream(Paths.get(argv[argc - 1]))) {
            for (String line : Files.readAllLines(Paths.get(argv[in + 1]), StandardCharsets.UTF_8)) {
                if (line.startsWith("file '")) out.write(Files.readAllBytes(Paths.get(line.substring(6, line.length() - 1))));
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static int mux(List<String> args, String out) {
        Movie movie = new Movie();
        for (int i = 0; i + 2 < args.size(); i++) {
            if (!"-i".equals(args.get(i))) continue;
            try {
                for (Track track : MovieCreator.build(args.get(i + 1)).getTracks()) movie.addTrack(track);
            } catch (IOException | RuntimeException e) {
                // not an MP4 file
            }
        }
        if (movie.getTracks().isEmpty()) return -1;
        try (FileOutputStream stream = new FileOutputStream(out)) {
            DefaultMp4Builder builder = new DefaultMp4Builder();
            builder.setFragmenter(t -> new long[]{1}); // one chunk a track: the default writes no samples for a clip under 2 s
            builder.build(movie).writeContainer(stream.getChannel());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected void nativeRelease() {
    }
}
