/*
 * Holds the last three loudness readings in a sliding window and averages them once the window is
 * full.
 */
package com.lorrenia.quasato.audio.plugin;

import androidx.annotation.Keep;

public class LoudnessPlugin {

    @Keep
    class VocalLoudnessModel {

        @Keep
        public double firstLoudness;

        @Keep
        public double secondLoudness;

        @Keep
        public double thirdLoudness;

        /**
         * Zero marks an empty slot, so slots fill in order and then shift left, e.g. after -10,
         * -12, -14 adding -16 leaves -12, -14, -16.
         */
        public void addLoudness(double value) {
            if (firstLoudness == 0) {
                firstLoudness = value;
            } else if (secondLoudness == 0) {
                secondLoudness = value;
            } else if (thirdLoudness == 0) {
                thirdLoudness = value;
            } else {
                firstLoudness = secondLoudness;
                secondLoudness = thirdLoudness;
                thirdLoudness = value;
            }
        }

        public double getLoudness() {
            // Until the third slot is nonzero, the fixed default replaces a partial average.
            if (thirdLoudness == 0) {
                return -14.57d;
            }
            return (firstLoudness + secondLoudness + thirdLoudness) / 3;
        }

        public boolean isLoudnessValid() {
            return thirdLoudness != 0;
        }
    }
}
