/*
 * Holds a named ten-band equalizer preset with a label and an index range, and can render its
 * bands as a comma-separated string. Both constructors and setBands copy the first ten entries of
 * the given array into the preset's own array, so later changes to the caller's array do not reach
 * the preset.
 */
package com.lorrenia.quasato.general.recorder.ui.data;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class EqualizerPreset {
    private String name;
    private String label;
    private int startIndex;
    private int endIndex;
    /**
     * Holds exactly ten values; the constructors and setBands overwrite this array in place rather
     * than replacing it.
     */
    private float[] bands = new float[10];

    public EqualizerPreset(String name, String label, int index, float[] bands) {
        // A single index is stored as both the start and the end of the range.
        this(name, label, index, index, bands);
    }

    public EqualizerPreset(String name, String label, int startIndex, int endIndex, float[] bands) {
        AppMethodBeat.i(81584);
        this.name = name;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Throws ArrayIndexOutOfBoundsException if bands has fewer than ten entries; any entries
        // past the tenth are ignored.
        System.arraycopy(bands, 0, this.bands, 0, 10);
        AppMethodBeat.o(81584);
    }


    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public float[] getBands() {
        // Returns the internal array itself, so writes to it change the preset.
        return bands;
    }

    public String formatBands() {
        AppMethodBeat.i(81599);
        StringBuilder builder = new StringBuilder();
        builder.append(bands[0]);
        // The separator goes before each value after the first, so ten values give nine commas and
        // no trailing comma, e.g. "1.0,0.5,...,-2.0".
        for (int i = 1; i < 10; ++i) {
            builder.append(",").append(bands[i]);
        }
        String result = builder.toString();
        AppMethodBeat.o(81599);
        return result;
    }

    public void setBands(float[] bands) {
        AppMethodBeat.i(81590);
        System.arraycopy(bands, 0, this.bands, 0, 10);
        AppMethodBeat.o(81590);
    }
}
