/*
 * Models one horizontal intonation bar as a row of coloured rectangles that share a top and bottom
 * and touch end to end. The layout constructor copies mode, start time, scale and other settings
 * from a template track, then computes the bar's vertical position, width and first segment.
 * During playback, updateLine turns a time into an x coordinate. If the colour changes, it splits
 * the last segment at that x; otherwise it moves the boundary between the last two segments
 * forward. draw paints each segment shifted by scrollOffset, so stored coordinates stay relative
 * to the bar's own left edge.
 */
package com.lorrenia.baserecord.view.intonation;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorrenia.baserecord.R;
import com.lorrenia.baserecord.utils.IntonationLayoutUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.recorder.performance.PerformanceData;

import java.util.ArrayList;
import java.util.List;

public class IntonationTrack {
    /**
     * Shared colours resolved once, when the class loads.
     */
    public static final int colorBase = ResourceUtils.getColor(R.color.intonation_base);
    public static final int colorCorrect = ResourceUtils.getColor(R.color.intonation_correct);
    public static final int colorWrong = ResourceUtils.getColor(R.color.intonation_wrong);
    private List<SubLine> sublines = new ArrayList<>();
    private int trackIndex;
    private double startSeconds;
    private PerformanceData performance;
    private int mode;
    private double scale;
    private int offset;
    /**
     * Default colours; the layout constructor replaces highlight, base and dim with its own
     * arguments.
     */
    private int baseColor = 0x80FFFFFF;
    private int highlightColor = 0x80FFFFFF;
    private int dimColor = 0x66FFFFFF;
    private float originY;
    private float lineHeight;
    private float lineWidth;
    /**
     * Colour of the segment being grown; updateLine compares against it to decide between
     * splitting and extending.
     */
    private int currentColor = 0x80FFFFFF;
    /**
     * Horizontal shift applied only while drawing, so the rectangles keep coordinates that start
     * at 0.
     */
    private float scrollOffset;
    /**
     * 像素每秒
     */
    private int pixelsPerSecond;
    private double leadTime;

    public IntonationTrack() {
    }

    @SuppressLint("WrongConstant")
    public void draw(Canvas canvas, Paint linePaint) {
        canvas.save();
        linePaint.setStyle(Paint.Style.FILL);
        for (SubLine line : sublines) {
            linePaint.setColor(line.getColor());
            // Shifts each rectangle, draws it, then shifts it back. For example, a segment 0..120
            // with offset 300 is drawn at 300..420 and stored again as 0..120.
            line.getRect().left += scrollOffset;
            line.getRect().right += scrollOffset;
            canvas.drawRect(line.getRect(), linePaint);
            line.getRect().left -= scrollOffset;
            line.getRect().right -= scrollOffset;
        }
        canvas.restore();
    }

    public double getLeadTime() {
        return leadTime;
    }

    public int getMode() {
        return mode;
    }

    public int getOffset() {
        return offset;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public double getScale() {
        return scale;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getDimColor() {
        return dimColor;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public double getStartSeconds() {
        return startSeconds;
    }

    public PerformanceData getPerformance() {
        return performance;
    }

    /**
     * Returns to one highlight segment over the full width; with a single segment, a same-colour
     * updateLine changes nothing until a colour change splits it.
     */
    public void resetSublines() {
        sublines.clear();
        sublines.add(new SubLine(highlightColor,
                new RectF(0, originY, lineWidth, originY + lineHeight)));
        currentColor = highlightColor;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
    }

    public void updateLine(int color, long timeMillis) {
        if (color == Color.YELLOW) {
            if (timeMillis < 10000) {
                String string = "sublineList size: " + sublines.size();
            }
        }
        if (color != currentColor) {
            // x = (time in seconds - startSeconds) * pixelsPerSecond; for example, 12500 ms with
            // startSeconds 12.0 and 200 px/s gives x = 100.
            float timeCoord = (float) ((timeMillis * 0.001F -
                    startSeconds) * 1.0 * pixelsPerSecond);
            SubLine subLine = sublines.get(sublines.size() - 1);
            // If x has not passed the last segment's left edge, nothing changes and currentColor
            // stays, so the same colour change is tried again on the next call.
            if (timeCoord <= subLine.getRect().left) {
                return;
            }
            // The last segment is replaced by two: left..x in the new colour and x..right in the
            // highlight colour. For example, 0..240 split at x = 100 becomes 0..100 and 100..240.
            sublines.remove(subLine);
            currentColor = color;
            sublines.add(new SubLine(color,
                    new RectF(subLine.getRect().left, subLine.getRect().top, timeCoord,
                            subLine.getRect().bottom)));
            sublines.add(new SubLine(highlightColor,
                    new RectF(timeCoord, subLine.getRect().top, subLine.getRect().right,
                            subLine.getRect().bottom)));
        } else if (sublines.size() >= 2) {
            // Same colour: the boundary between the last two segments moves to x, growing the
            // coloured part into the highlight remainder, but only forward.
            RectF top = sublines.get(sublines.size() - 1).getRect();
            RectF bottom = sublines.get(sublines.size() - 2).getRect();
            float timeCoord = (float) ((timeMillis * 0.001F -
                    startSeconds) * 1.0 * pixelsPerSecond);
            if (timeCoord > top.left) {
                bottom.right = timeCoord;
                top.left = timeCoord;
            }
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void onSeek(int seekMillis) {
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setStartSeconds(double startSeconds) {
        this.startSeconds = startSeconds;
    }

    public void setPerformance(PerformanceData performance) {
        this.performance = performance;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Layout constructor with the default highlight and dim colours.
     */
    public IntonationTrack(int left, int top, int bottom, int distance, int pe, IntonationTrack old) {
        this(left, top, bottom, distance, pe, old, 0x80FFFFFF, 0x66FFFFFF);
    }

    /**
     * Copies the settings of {@code old} and lays the track out within the given bounds.
     */
    public IntonationTrack(int left, int top, int bottom, int distance, int pixelsPerSecond,
                           IntonationTrack old, int highlightColor, int dimColor) {
        // Settings are copied first because originY, leadTime and lineWidth below depend on mode,
        // startSeconds and scale.
        setMode(old.getMode());
        setTrackIndex(old.getTrackIndex());
        setStartSeconds(old.getStartSeconds());
        setPerformance(old.getPerformance());
        setScale(old.getScale());
        setOffset(old.getOffset());
        scrollOffset = left;
        originY = IntonationLayoutUtils.getLineTop(mode, top, bottom, distance);
        // Uses the pixelsPerSecond parameter, since the field is not assigned yet. For example,
        // startSeconds 10, left 600 and 100 px/s give 10 - 3000 / 600 = 5.0.
        leadTime = startSeconds - left * 5.0 / (6.0 * pixelsPerSecond);
        // For example, scale 1.5 at 100 px/s gives a 150 px bar.
        lineWidth = (float) (scale * pixelsPerSecond);
        lineHeight = IntonationLayoutUtils.getLineHeight(top, bottom, distance);
        // The bar starts as one dim segment; resetSublines later replaces it with a highlight one.
        sublines.add(new SubLine(dimColor,
                new RectF(0, originY, lineWidth, originY + lineHeight)));

        // Stored here for updateLine's time-to-x conversion; baseColor takes the highlight colour
        // rather than a separate value.
        this.pixelsPerSecond = pixelsPerSecond;
        this.highlightColor = highlightColor;
        this.baseColor = highlightColor;
        this.dimColor = dimColor;
    }

    /**
     * A colour plus a RectF that draw and updateLine change in place rather than replacing.
     */
    private static class SubLine {
        private int color;
        private RectF rect;

        public SubLine(int color, RectF rect) {
            this.color = color;
            this.rect = rect;
        }

        public int getColor() {
            return color;
        }

        public RectF getRect() {
            return rect;
        }

        @Override
        public String toString() {
            return "SubLine{" +
                    "color=" + color +
                    ", left=" + rect.left +
                    ", top=" + rect.top +
                    ", right=" + rect.right +
                    ", bottom=" + rect.bottom +
                    '}' + "\n";
        }
    }
}
