/*
 * Draws a circular avatar in one of two modes: a bitmap scaled to cover the circle, or text on a
 * coloured disc, with an optional ring border drawn on top. The constructor reads the XML
 * attributes before it builds the paints, because the paints copy colours and widths from those
 * fields. onSizeChanged derives the radius, centre and text size from the padded view size, and
 * every drawing method reads them. setBitmap and the drawable and image setters switch to bitmap
 * mode; setText and setTextAndBackground switch to text mode. Bitmaps are drawn through a
 * BitmapShader whose matrix is rebuilt on each draw.
 */
package com.lorrenia.quasato.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.R;

/**
 * 自定义的显示头像的ImageView，绘制抗锯齿的圆形，支持显示外边框，支持显示文字
 * <p>
 * 设计了两种图像矩阵的渲染方法，分别将本地图片文件或在线图片Bitmap按比例放大并切割后绘制在目标控件上，
 * <p>
 * 和将文字Bitmap按比例绘制后，在以控件中心为圆心按目标控件大小切割后绘制在控件上面
 * <p>
 * 图片缩放算法是 取原图片长宽中较小的一边，然后放大到标准Avatar的长宽，保持中心点不变，然后从正中开始裁剪直到目标图片的长宽
 */
@SuppressLint("AppCompatCustomView")
public class CircleAvatarImageView extends ImageView {
    /**
     * Opaque ARGB palette; here only the first entry is read, as the background colour before any
     * setTextAndBackground call.
     */
    public static final int[] defaultColors = {
            0xFF44BB66,
            0xFF55CCDD,
            0xFFBB7733,
            0xFFFF6655,
            0xFFFFBB44,
            0xFF44AAFF};
    /**
     * Converted drawables use 4 bytes per pixel; text bitmaps, which are rebuilt on every draw,
     * use the 2-byte config below.
     */
    private static final Bitmap.Config highQualityConfig = Bitmap.Config.ARGB_8888;
    private static final Bitmap.Config lowQualityConfig = Bitmap.Config.ARGB_4444;
    /**
     * Starts empty rather than null, but setTextAndBackground can still store null, and onDraw
     * then skips text mode.
     */
    private String text = "";
    private Paint textPaint;      //绘制文字内容的Paint，支持抗锯齿
    private Paint bitmapPaint;
    private Paint fillPaint;      //绘制背景效果的Paint，支持抗锯齿
    private int centerX;          //view中心点的x坐标
    private int centerY;          //view中心点的y坐标

    private int radius;           //圆形的半径
    private int backgroundColor = defaultColors[0];
    private int textColor = 0xFFffffff;
    private int borderColor = 0xFFffffff;
    /**
     * Stroke width in pixels; initPaints copies it into borderPaint once, so changing this field
     * later does not reach the stroke.
     */
    private int borderWidth = 4;

    /**
     * Text size as a fraction of the circle's diameter: radius 40 with ratio 0.4 gives 32px text.
     */
    private float textSizeRatio = 0.4f;
    /**
     * A multi-character text bitmap is built with radius radius / bitmapScale and then clipped
     * back to radius, so with 0.8 only its inner 80% shows.
     */
    private float bitmapScale = 0.8f;
    private boolean hasBorder = false;
    /**
     * Refreshed by updateTextSize on each resize and read by drawTextAvatar to centre a single
     * character vertically.
     */
    private Paint.FontMetrics fontMetrics;
    private Bitmap bitmap;
    private Paint borderPaint;
    private int contentMode = 0; //0表示绘制bitmap，1表示绘制内容
    /**
     * Reused across draws; updateShader resets and refills it each time.
     */
    private Matrix matrix;
    private BitmapShader shader;

    public CircleAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every method here brackets its body with AppMethodBeat.i and .o using one id, and each
        // early return calls .o first so the calls stay paired.
        AppMethodBeat.i(76677);
        parseAttributes(context, attrs);
        initPaints();
        AppMethodBeat.o(76677);
    }

    /**
     * BitmapDrawable's bitmap is returned directly, so the drawable and this view share it. Other
     * drawables are rendered at their intrinsic size, and ColorDrawable into a 1x1 bitmap. A
     * drawable reporting no intrinsic size (-1) makes createBitmap throw. That exception is caught
     * and the method returns null, which setBitmap ignores, so the previous content stays.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        AppMethodBeat.i(76724);

        if (drawable == null) {
            AppMethodBeat.o(76724);
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            AppMethodBeat.o(76724);
            return bitmap;
        }

        try {
            Bitmap bitmap;
            //ColorDrawable没有固有大小，绘制到1x1的纯色bitmap中
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, highQualityConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), highQualityConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // Without bounds a drawable draws into an empty rectangle, so it is stretched over the
            // whole canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            AppMethodBeat.o(76724);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(76724);
        return null;

    }

    /**
     * 把文字绘制到bitmap中，返回bitmap对象
     */
    private Bitmap createTextBitmap(int radius) {
        // The parameter sizes the bitmap and its disc, but the text size uses the view's radius
        // field. With view radius 40 and bitmapScale 0.8, the result is a 100x100 bitmap holding a
        // 50px-radius disc and 32px text.
        AppMethodBeat.i(76761);
        Bitmap circle = Bitmap.createBitmap(radius * 2, radius * 2, lowQualityConfig);       //新建一个正方形bitmap
        Canvas canvas = new Canvas(circle);                                                  //创建画布

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(backgroundColor);
        canvas.drawCircle(radius, radius, radius, textPaint);

        textPaint.setTextSize(textSizeRatio * this.radius * 2);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative and bottom positive. Shifting the baseline by half their summed
        // magnitude puts the glyph box centre on the disc centre: top -30 and bottom 8 place the
        // baseline 11px below the centre.
        canvas.drawText(text, 0, text.length(), radius, radius + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2, textPaint);

        AppMethodBeat.o(76761);
        return circle;
    }

    //绘制矩阵图像，默认矩阵图像会平滑缩放，取原图长宽中较小的一边，然后放大到标准Avatar的长宽再保持中点不变裁剪到目标长宽
    private void drawBitmapAvatar(Canvas canvas, Bitmap bitmap, boolean autoApproach) {
        // autoApproach selects zooming in updateShader: true for photos, so the shorter side fills
        // the diameter, and false for text bitmaps, which are only centred. The shader fills just
        // the circle, and that gives the round crop.
        AppMethodBeat.i(76741);
        updateShader(bitmap, autoApproach);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(centerX, centerY, radius, bitmapPaint);
        AppMethodBeat.o(76741);
    }

    private void drawBorder(Canvas canvas) {
        AppMethodBeat.i(76776);
        // A stroke is centred on its path, so the radius is pulled in by half the width: with
        // radius 40 and width 4 the path sits at 38 and the ring covers 36 to 40.
        canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, borderPaint);
        AppMethodBeat.o(76776);
    }

    //绘制单个文字的默认头像
    private void drawTextAvatar(Canvas canvas) {
        AppMethodBeat.i(76768);
        // setTextAndBackground may have changed backgroundColor since the last draw, so the paints
        // are synced here instead of in the setter.
        updatePaintColors();
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // Uses the same baseline centring as createTextBitmap, with metrics cached at resize.
        canvas.drawText(text, 0, text.length(), centerX, centerY + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2, textPaint);
        AppMethodBeat.o(76768);
    }

    //解析用户在XML中定义的属性
    private void parseAttributes(Context context, AttributeSet attrs) {
        AppMethodBeat.i(76687);
        if (attrs == null) {
            AppMethodBeat.o(76687);
            return;
        }

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CircleAvatarImageView);
        if (styledAttributes == null) {
            AppMethodBeat.o(76687);
            return;
        }

        int indexCount = styledAttributes.getIndexCount();
        int attr;
        // Only attributes set in XML are visited, so the field initialisers remain the defaults;
        // the fallbacks passed to the getters match them.
        for (int i = 0; i < indexCount; i++) {
            attr = styledAttributes.getIndex(i);
            if (attr == R.styleable.CircleAvatarImageView_textSizeRatio) {
                this.textSizeRatio = styledAttributes.getFloat(attr, 0.4f);

            } else if (attr == R.styleable.CircleAvatarImageView_bitmapScale) {
                this.bitmapScale = styledAttributes.getFloat(attr, 0.8f);

            } else if (attr == R.styleable.CircleAvatarImageView_borderWidth) {
                this.borderWidth = styledAttributes.getDimensionPixelSize(attr, 4);

            } else if (attr == R.styleable.CircleAvatarImageView_borderColor) {
                this.borderColor = styledAttributes.getColor(attr, 0xFFffffff);

            } else if (attr == R.styleable.CircleAvatarImageView_textColor) {
                this.textColor = styledAttributes.getColor(attr, 0xFFffffff);

            } else if (attr == R.styleable.CircleAvatarImageView_hasBorder) {
                this.hasBorder = styledAttributes.getBoolean(attr, false);
            }
        }

        // The TypedArray must not be read after recycle.
        styledAttributes.recycle();
        AppMethodBeat.o(76687);
    }

    //初始化绘图工具
    private void initPaints() {
        AppMethodBeat.i(76691);
        matrix = new Matrix();

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();     //绘制边框的Paint，支持抗锯齿
        borderPaint.setAntiAlias(true);
        // Stroke style paints only the ring, while fillPaint and bitmapPaint fill the disc.
        borderPaint.setStyle(Paint.Style.STROKE); //只绘制边框部分
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        AppMethodBeat.o(76691);
    }

    //根据bitmap和所需大小更新Matrix，使之能绘制到以目标控件中点为原点的圆形中
    private void updateShader(Bitmap bitmap, boolean needZoom) {
        AppMethodBeat.i(76751);
        // A new shader wraps whichever bitmap is passed, so one view can switch between photo and
        // text bitmaps.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        matrix.reset();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (needZoom) {
            int minSide = Math.min(bitmapWidth, bitmapHeight);//取宽和高中较短的边
            // With a 200x100 bitmap and radius 50: minSide is 100 and zoom is 1.0. The x shift is
            // -(100 - 50 - 0) = -50, so column 100 lands on centerX 50 with no padding. The
            // overflowing long side is clipped by the circle.
            float zoomRatio = radius * 2.0f / minSide;        //目标宽度与原始宽度的比值
            matrix.setScale(zoomRatio, zoomRatio);

            //如果图片asr大于1.0则证明高小于宽，此时如果scale到和控件长宽相等，则宽会大于高
            //如果直接贴图，由于BitmapShader的贴图机制，会将实际图片高度大于控件高度的部分裁剪掉宽度，得到一张较窄的图片，无法完整显示图片
            //所以需要translate到正确的位置使得图片在控件正中显示（完整显示宽度）
            if (bitmapWidth > bitmapHeight) {
                matrix.postTranslate(-(bitmapWidth * zoomRatio / 2 - radius - getPaddingLeft()), getPaddingTop());

            } else {        //asr<1.0的情况，和asr>1.0时的情况类似，，完整显示高度即可
                matrix.postTranslate(getPaddingLeft(), -(bitmapHeight * zoomRatio / 2 - radius - getPaddingTop()));
            }

        } else {
            //Matrix的translate操作是按触发指令的顺序进行操作的，一开始图片居中对齐在控件的左上角，然后需要将图片左侧移动到控件的左侧之外，才能显示到控件的左侧，此时的位移量为图片的宽度的一半减去控件宽度的一半
            matrix.postTranslate(-(bitmapWidth / 2 - radius - getPaddingLeft()), -(bitmapHeight / 2 - radius - getPaddingTop()));
        }

        shader.setLocalMatrix(matrix); //将变换矩阵设置到BitmapShader中
        AppMethodBeat.o(76751);
    }

    //更新Paint的颜色
    private void updatePaintColors() {
        AppMethodBeat.i(76707);
        if (backgroundColor != fillPaint.getColor()) {
            fillPaint.setColor(backgroundColor);
        }
        if (textColor != textPaint.getColor()) {
            textPaint.setColor(textColor);
        }
        AppMethodBeat.o(76707);
    }

    //更新字体的大小
    private void updateTextSize() {
        AppMethodBeat.i(76702);
        // Runs from onSizeChanged, so 2 * radius * ratio tracks each resize; the metrics are
        // cached for drawTextAvatar.
        textPaint.setTextSize(textSizeRatio * 2 * radius);
        fontMetrics = textPaint.getFontMetrics();
        AppMethodBeat.o(76702);
    }

    /**
     * Null-aware equality: two nulls are equal, and one null is never equal to a string.
     */
    private boolean isSameText(String first, String second) {
        AppMethodBeat.i(76789);
        if (first == null) {
            boolean same = second == null;
            AppMethodBeat.o(76789);
            return same;
        } else if (second == null) {
            AppMethodBeat.o(76789);
            return false;
        } else {
            boolean equals = first.equals(second);
            AppMethodBeat.o(76789);
            return equals;
        }
    }

    private void drawBitmap(Canvas canvas) {
        AppMethodBeat.i(76736);
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            AppMethodBeat.o(76736);
            return;
        }
        drawBitmapAvatar(canvas, bitmap, true);
        AppMethodBeat.o(76736);
    }

    private void drawContent(Canvas canvas) {
        AppMethodBeat.i(76732);
        // Exactly one character is drawn directly with the cached paints. Any other length,
        // including zero, gets a freshly allocated bitmap each draw, drawn without zoom; empty
        // text yields a plain disc.
        if (text.length() == 1) {
            drawTextAvatar(canvas);
        } else {
            drawBitmapAvatar(canvas, createTextBitmap((int) (radius / bitmapScale)), false);
        }
        AppMethodBeat.o(76732);
    }

    /**
     * 设置avatar显示的内容和背景色
     *
     * @param content 要显示的内容字符串
     * @param bgColor 背景色
     */
    public void setTextAndBackground(String content, int bgColor) {
        AppMethodBeat.i(76710);
        // Skips the redraw only when already in text mode with equal text and colour; coming from
        // bitmap mode always redraws.
        if (!((contentMode == 1 && isSameText(content, text)) && bgColor == backgroundColor)) {
            this.text = content;
            backgroundColor = bgColor;
            contentMode = 1;
            invalidate();
        }
        AppMethodBeat.o(76710);
    }

    public String getText() {
        return text;
    }

    /**
     * Shows the given text (e.g. a nickname's initial) with the current background colour.
     */
    public void setText(String content) {
        // Reuses the current background colour, so only the text changes.
        setTextAndBackground(content, backgroundColor);
    }

    /**
     * @param textColor 文字的颜色
     */
    public void setTextColor(int textColor) {
        AppMethodBeat.i(76712);
        // textPaint is updated at once, and createTextBitmap reads the textColor field at draw
        // time.
        if (this.textColor != textColor) {
            this.textColor = textColor;
            textPaint.setColor(textColor);
            invalidate();
        }
        AppMethodBeat.o(76712);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(76729);
        // The inactive mode's content is kept but not drawn. The initial state is bitmap mode with
        // no bitmap, so only the border can appear. super.onDraw is never called, so ImageView's
        // own drawable never renders.
        if (bitmap != null && contentMode == 0) {
            drawBitmap(canvas);
        } else if (text != null && contentMode == 1) {
            drawContent(canvas);
        }

        if (hasBorder) {
            drawBorder(canvas);
        }
        AppMethodBeat.o(76729);
    }

    @Override
    protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        AppMethodBeat.i(76699);
        super.onSizeChanged(newW, newH, oldW, oldH);
        int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
        //取控件宽高中较小的那一方，作为圆的参考半径，也作为后续绘制的圆，方形的长度基准
        int minArg = newW - left - right < newH - top - bottom ? newW - left - right : newH - top - bottom;
        radius = minArg / 2;
        centerX = left + radius;
        centerY = top + radius;

        // Must follow the radius update, since text size derives from it.
        updateTextSize();
        AppMethodBeat.o(76699);
    }

    /**
     * 设置要绘制到avatar中的bitmap
     *
     * @param bitmap 要绘制的bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        AppMethodBeat.i(76719);
        // Null is ignored, so a failed drawable conversion keeps whatever was shown.
        if (bitmap == null) {
            AppMethodBeat.o(76719);
            return;
        }

        // Compares by reference, so passing the same bitmap object in bitmap mode does not redraw
        // even if its pixels changed.
        if (contentMode != 0 || bitmap != this.bitmap) {
            this.bitmap = bitmap;
            contentMode = 0;
            invalidate();
        }
        AppMethodBeat.o(76719);
    }

    /**
     * 将drawable绘制到控件上
     *
     * @param drawable 要绘制的drawable
     */
    public void setDrawable(Drawable drawable) {
        AppMethodBeat.i(76720);
        setBitmap(drawableToBitmap(drawable));
        AppMethodBeat.o(76720);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        AppMethodBeat.i(76781);
        // Routes into setBitmap instead of super, so the base ImageView never holds this drawable.
        setDrawable(drawable);
        AppMethodBeat.o(76781);
    }

    @Override
    public void setImageResource(int resId) {
        AppMethodBeat.i(76785);
        Drawable drawable;
        // Context.getDrawable exists from API 21; older devices use the Resources variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getContext().getDrawable(resId);
        } else {
            drawable = getContext().getResources().getDrawable(resId);
        }
        setDrawable(drawable);
        AppMethodBeat.o(76785);
    }
}
