/*
 * Draws a filled circle with a line of text centered in it, sized to the smaller side of the view
 * and centered in the leftover space. The initial text, color and size come from XML attributes,
 * and the setters later change the paints that onDraw uses. The custom setBackgroundColor recolors
 * the circle instead of the view background.
 */
package com.lorrenia.quasato.connect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class TextAvatar extends View {

  private static int defaultColor = Color.WHITE;
  private static float defaultTextSize = 25f;
  private static String defaultContent = "";
  private RectF bounds;
  private int avatarSize;
  private int textColor = defaultColor;
  private String content = defaultContent;
  private int backgroundColor = ResourceUtils.getColor(R.color.a30);
  private float textSize = defaultTextSize;
  private TextPaint textPaint;
  private Paint circlePaint;
  private Typeface typeface = Typeface.defaultFromStyle(0);

  public TextAvatar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Attribute index 0 replaces content only when present; indexes 1 and 2 fall back to white and
   * 25, and getDimension returns pixels, so the default 25 is used as a pixel size. The TypedArray
   * is recycled once it has been read.
   */
  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray typedAry = getContext().obtainStyledAttributes(attrs,
        com.lorrenia.quasato.R.styleable.g, defStyleAttr, 0);
    if (typedAry.hasValue(0)) {
      content = typedAry.getString(0);
    }
    textColor = typedAry.getColor(1, defaultColor);
    textSize = typedAry.getDimension(2, defaultTextSize);
    typedAry.recycle();

    textPaint = new TextPaint();
    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(typeface);
    // Center alignment makes the x passed to drawText the middle of the text, not its left edge.
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setLinearText(true);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);

    circlePaint = new Paint();
    circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setColor(backgroundColor);
    bounds = new RectF();
  }

  private void updateBackgroundPaint() {
    circlePaint.setColor(backgroundColor);
  }

  private void updateTextPaint() {
    textPaint.setTypeface(typeface);
    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Example: a 200x120 view gives avatarSize 120; the square 0..120 shifts by (40, 0), so the
    // circle spans x 40..160 and the text x is 100.
    bounds.set(0, 0, avatarSize, avatarSize);
    bounds.offset((getWidth() - avatarSize) / 2, (getHeight() - avatarSize) / 2);
    int x = (int) bounds.centerX();
    // Baseline that centers the text vertically in the circle
    int y = (int) (bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2.0f);
    canvas.drawOval(bounds, circlePaint);
    canvas.drawText(content, x, y, textPaint);
  }

  @Override
  protected void onMeasure(int width, int height) {
    // resolveSize keeps the spec size for EXACTLY, caps 100 at the spec size for AT_MOST and uses
    // 100 when UNSPECIFIED; avatarSize is the smaller of the two results.
    super.onMeasure(width, height);
    int desiredW = 100;
    int desiredH = 100;
    width = resolveSize(desiredW, width);
    height = resolveSize(desiredH, height);
    avatarSize = Math.min(width, height);
    setMeasuredDimension(width, height);
  }

  @Override
  public void setBackgroundColor(int color) {
    backgroundColor = color;
    updateBackgroundPaint();
  }

  public void setContent(String content) {
    this.content = content;
    invalidate();
  }

  /**
   * A new color, size or typeface shows up on the next redraw; only setContent requests a redraw
   * itself.
   */
  public void setTextColor(int color) {
    textColor = color;
    updateTextPaint();
  }

  public void setTextSize(float size) {
    textSize = size;
    updateTextPaint();
  }

  public void setTextTypeface(Typeface typeface) {
    this.typeface = typeface;
    updateTextPaint();
  }
}
