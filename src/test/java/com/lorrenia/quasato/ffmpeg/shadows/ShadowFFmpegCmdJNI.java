package com.lorrenia.quasato.ffmpeg.shadows;

import com.lorrenia.quasato.ffmpeg.FFmpegCmdJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The ffmpeg engine without its native library: a concat of a list file ("-f concat -i LIST ... OUT")
 * writes the listed files one after another to OUT; other commands fail.
 */
@Implements(FFmpegCmdJNI.class)
public class ShadowFFmpegCmdJNI {

    @Implementation
    protected int nativeExeCmd(int argc, String[] argv) {
        List<String> args = Arrays.asList(argv);
        int in = args.indexOf("-i");
        if (!args.contains("concat") || in < 0 || in + 1 >= argc) return -1;
        try (OutputStream out = Files.newOutputStream(Paths.get(argv[argc - 1]))) {
            for (String line : Files.readAllLines(Paths.get(argv[in + 1]), StandardCharsets.UTF_8)) {
                if (line.startsWith("file '")) out.write(Files.readAllBytes(Paths.get(line.substring(6, line.length() - 1))));
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected void nativeRelease() {
    }
}
