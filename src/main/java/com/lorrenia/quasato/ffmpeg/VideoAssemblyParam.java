/*
 * Holds one clip's position, size, source path, duration and bitrate as public fields. Each config
 * method sets its fields and returns the same object, so calls can be chained, e.g. new
 * VideoAssemblyParam().configPath(p).configSize(w, h).
 */
package com.lorrenia.quasato.ffmpeg;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class VideoAssemblyParam {
    public int x, y;
    public int width, height;
    public String path;
    public int duration;
    public int bitrate;

    public VideoAssemblyParam configPosition(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public VideoAssemblyParam configSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public VideoAssemblyParam configPath(String path) {
        this.path = path;
        return this;
    }

    public VideoAssemblyParam configDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public VideoAssemblyParam configBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(78604);
        // Produces text such as VideoAssemblyParam{path='a.mp4', x=0, y=0, width=720, height=1280,
        // duration=5}. bitrate is not part of the text.
        String s = "VideoAssemblyParam{" +
                "path='" + path + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                '}';
        AppMethodBeat.o(78604);
        return s;
    }
}
