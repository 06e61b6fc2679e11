/*
 * Builds width and height pairs from integer codes through four static lookup tables, and also
 * serves as a plain mutable pair with public fields. Each factory returns a new instance and falls
 * back to a fixed size for any code it does not list.
 */
package com.lorrenia.stvideosdk.core.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Resolution {
    public int width;
    public int height;

    public Resolution(int w, int h) {
        width = w;
        height = h;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Checks thresholds from the highest down: 350 gives 180x320, 250 gives 180x240 and 150 gives
     * 180x180. Anything under 100, negatives included, falls back to 180x320 again.
     */
    public static Resolution fromBitrate(int bitrate) {
        AppMethodBeat.i(97424);
        Resolution resolution;
        if (bitrate >= 300)
            resolution = new Resolution(180, 320);
        else if (bitrate >= 200)
            resolution = new Resolution(180, 240);
        else if (bitrate >= 100)
            resolution = new Resolution(180, 180);
        else
            resolution = new Resolution(180, 320);

        AppMethodBeat.o(97424);
        return resolution;
    }

    /**
     * Matches codes exactly; 302 and every unlisted code, such as 0 or 103, give 720x1280.
     */
    public static Resolution fromResolutionCode(int code) {
        AppMethodBeat.i(97425);
        Resolution resolution;
        if (code == 101)
            resolution = new Resolution(480, 480);
        else if (code == 102)
            resolution = new Resolution(720, 720);
        else if (code == 201)
            resolution = new Resolution(480, 640);
        else if (code == 202)
            resolution = new Resolution(720, 960);
        else if (code == 301)
            resolution = new Resolution(360, 640);
        else if (code == 302)
            resolution = new Resolution(720, 1280);
        else
            resolution = new Resolution(720, 1280);

        AppMethodBeat.o(97425);
        return resolution;
    }

    /**
     * Shares codes with fromResolutionCode but not all of its results: here 101 gives 480x640
     * instead of 480x480, and 102 gives 720x960 instead of 720x720. 302 and any unlisted value
     * reach the fallback after the switch.
     */
    public static Resolution fromModeCode(int modeCode) {
        AppMethodBeat.i(97426);
        Resolution resolution;
        switch (modeCode) {
            case 101:
            case 201:
                resolution = new Resolution(480, 640);
                AppMethodBeat.o(97426);
                return resolution;
            case 102:
            case 202:
                resolution = new Resolution(720, 960);
                AppMethodBeat.o(97426);
                return resolution;
            case 301:
                resolution = new Resolution(360, 640);
                AppMethodBeat.o(97426);
                return resolution;
        }


        resolution = new Resolution(720, 1280);
        AppMethodBeat.o(97426);
        return resolution;
    }

    /**
     * The width comes first here: 300 or more gives 640x360, and anything lower gives 640x480.
     */
    public static Resolution fromSmallPreset(int preset) {
        AppMethodBeat.i(97427);
        if (preset >= 300) {
            Resolution resolution = new Resolution(640, 360);
            AppMethodBeat.o(97427);
            return resolution;
        }
        Resolution resolution = new Resolution(640, 480);
        AppMethodBeat.o(97427);
        return resolution;
    }
}
