/*
 * Holds one timed lyric line with an optional translation and builds a StaticLayout for it.
 * buildLayout must run before getLayout or getLayoutHeight give anything useful; until then the
 * layout is null and the height reads 0. Lines sort by start time through compareTo.
 */
package com.lorrenia.baserecord.view.lyric;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LyricLine implements Comparable {

    private long startTime;

    private long endTime;

    private String text;

    private String translation;
    private StaticLayout layout;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks a width not yet set; buildLayout
     * restores it, so any width stored for the previous layout is dropped.
     */
    private float lineWidth = Float.MIN_VALUE;

    private boolean duet;

    private boolean background;

    LyricLine(long startTime, long endTime, String text, String translation, boolean duet, boolean background) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.translation = translation;
        this.duet = duet;
        this.background = background;
    }

    private String getDisplayText() {
        AppMethodBeat.i(133189);
        // A non-empty translation goes on its own line below the text, so the layout then has at
        // least two lines.
        if (!TextUtils.isEmpty(translation)) {
            String displayText = text + "\n" + translation;
            AppMethodBeat.o(133189);
            return displayText;
        }
        String displayText = text;
        AppMethodBeat.o(133189);
        return displayText;
    }

    public int compareByStart(LyricLine other) {
        AppMethodBeat.i(133192);
        // A null other ranks after this line, so nulls sort to the end.
        if (other == null) {
            AppMethodBeat.o(133192);
            return -1;
        }
        // The result is negative when this line starts earlier: starts of 1000 and 2500 give
        // -1500. The long difference is narrowed to int.
        int result = (int) (startTime - other.getStartTime());
        AppMethodBeat.o(133192);
        return result;
    }

    long getEndTime() {
        return endTime;
    }

    int getLayoutHeight() {
        AppMethodBeat.i(133177);
        if (layout == null) {
            AppMethodBeat.o(133177);
            return 0;
        }
        int height = layout.getHeight();
        AppMethodBeat.o(133177);
        return height;
    }

    @Override
    public int compareTo(Object o) {
        AppMethodBeat.i(133199);
        // The cast is unchecked, so comparing with anything but a LyricLine throws
        // ClassCastException.
        int compareByStart = compareByStart((LyricLine) o);
        AppMethodBeat.o(133199);
        return compareByStart;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    long getStartTime() {
        return startTime;
    }

    StaticLayout getLayout() {
        return layout;
    }

    void buildLayout(TextPaint textPaint, int textWidth, int textAlign) {
        Layout.Alignment alignment;
        AppMethodBeat.i(133169);
        // 1 aligns to the start side, 2 to the opposite side, and any other value centres.
        switch (textAlign) {
            case 1:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
        }
        // Line spacing multiplier 1 with no extra spacing and no font padding, so the height
        // covers just the wrapped text lines.
        layout = new StaticLayout(getDisplayText(), textPaint, textWidth, alignment, 1.0f, 0.0f, false);
        lineWidth = Float.MIN_VALUE;
        AppMethodBeat.o(133169);
    }

    public boolean isBackground() {
        return this.background;
    }

    public boolean isDuet() {
        return duet;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
