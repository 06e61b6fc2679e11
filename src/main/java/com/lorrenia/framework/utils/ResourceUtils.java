package com.lorrenia.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FractionRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PaintCompat;
import androidx.core.text.BidiFormatter;

import com.lorrenia.framework.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Resource, unit and text helpers that work on the application context, so callers need no
 * Context of their own. Dimensions given as plain numbers are dp; "px" results are rounded.
 * The text helpers wrap user text with BidiFormatter so that names and counts in one script keep
 * their order inside a sentence in another (right-to-left layouts in particular).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return App.INSTANCE;
    }

    private static Resources res() {
        return App.INSTANCE.getResources();
    }

    // ---- strings ----

    public static String getString(@StringRes int resId) {
        return res().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return res().getString(resId, formatArgs);
    }

    public static CharSequence getText(@StringRes int resId) {
        return res().getText(resId);
    }

    public static String string(@StringRes int resId) {
        return getString(resId);
    }

    public static String res2String(@StringRes int resId) {
        return getString(resId);
    }

    public static String getResString(@StringRes int resId) {
        return getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String formatString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getFormatString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getStringFormat(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getResStringFormat(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getStringWithArgs(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getStringWithArg(@StringRes int resId, Object formatArg) {
        return getString(resId, formatArg);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return res().getStringArray(resId);
    }

    public static int[] getIntArray(@ArrayRes int resId) {
        return res().getIntArray(resId);
    }

    /** The plural for the count, with the count as its format argument. */
    public static String getQuantityString(@PluralsRes int resId, int quantity) {
        return res().getQuantityString(resId, quantity, quantity);
    }

    public static int getInteger(@IntegerRes int resId) {
        return res().getInteger(resId);
    }

    public static float getFraction(@FractionRes int resId) {
        return res().getFraction(resId, 1, 1);
    }

    // ---- colours and drawables ----

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static int color(@ColorRes int resId) {
        return getColor(resId);
    }

    /** The colour that a theme attribute points at in the given context's theme. */
    public static int getAttrColor(Context context, @AttrRes int attr) {
        TypedArray a = (context != null ? context : context()).obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int getColorByAttr(Context context, @AttrRes int attr) {
        return getAttrColor(context, attr);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    /** The resource as a Bitmap; drawables that are not bitmaps (shapes, vectors) are drawn into one. */
    public static Bitmap getBitmap(@DrawableRes int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(res(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapRes(@DrawableRes int resId) {
        return getBitmap(resId);
    }

    public static Bitmap loadBitmap(@DrawableRes int resId) {
        return getBitmap(resId);
    }

    /** android.resource://package/id, which image loaders and notifications accept. */
    public static String getDrawableUri(@DrawableRes int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context().getPackageName() + "/" + resId;
    }

    public static String getResourceUri(int resId) {
        return getDrawableUri(resId);
    }

    // ---- dimensions ----

    public static float getDimension(@DimenRes int resId) {
        return res().getDimension(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPx(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPixel(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }

    /**
     * A dimen resource in px. Some callers pass a dp number instead of an id; a value below the
     * range of resource ids is taken as dp.
     */
    public static int getDimen(int resIdOrDp) {
        if ((resIdOrDp >>> 24) == 0) {
            return dpToPx(resIdOrDp);
        }
        return getDimensionPixelSize(resIdOrDp);
    }

    public static float getDensity() {
        return res().getDisplayMetrics().density;
    }

    public static float getDensityDpi() {
        return res().getDisplayMetrics().densityDpi;
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res().getDisplayMetrics()));
    }

    public static float dpToPxF(int dp) {
        return dpToPxF((float) dp);
    }

    public static float dpToPxF(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res().getDisplayMetrics());
    }

    public static float dpToPxFloat(float dp) {
        return dpToPxF(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res().getDisplayMetrics());
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dimen(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPixel(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int floatDpToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static int toPixelSize(int dp) {
        return dpToPx(dp);
    }

    public static int getPixelSize(int dp) {
        return dpToPx(dp);
    }

    public static int scaleDp(int dp) {
        return dpToPx(dp);
    }

    // ---- layout direction and configuration ----

    public static boolean isRtl() {
        return res().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl() {
        return isRtl();
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    public static boolean isRightToLeft() {
        return isRtl();
    }

    public static boolean isRtlText() {
        return isRtl();
    }

    public static boolean isTextRtl() {
        return isRtl();
    }

    public static boolean isRTL() {
        return isRtl();
    }

    public static boolean isRtlMode() {
        return isRtl();
    }

    /** Pages run from the right in a right-to-left layout. */
    public static boolean shouldReversePages() {
        return isRtl();
    }

    /** In a right-to-left layout the first item sits at the end. */
    public static boolean shouldSelectFromEnd() {
        return isRtl();
    }

    public static boolean isTablet() {
        return res().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The app's current locale as a BCP 47 tag, e.g. "en-US". */
    public static String getLocaleTag() {
        Locale locale = res().getConfiguration().getLocales().get(0);
        return (locale != null ? locale : Locale.getDefault()).toLanguageTag();
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context());
    }

    public static LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    /** Whether the device's fonts have glyphs for every letter of both texts. */
    public static boolean isTextSupported(String text, String other) {
        return hasGlyphs(text) && hasGlyphs(other);
    }

    private static boolean hasGlyphs(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        Paint paint = new Paint();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isLetter(cp) && !PaintCompat.hasGlyph(paint, new String(Character.toChars(cp)))) {
                return false;
            }
        }
        return true;
    }

    public static String readAsset(Context context, String fileName) {
        Context ctx = context != null ? context : context();
        try (InputStream in = ctx.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    // ---- text ----

    private static BidiFormatter bidi() {
        return BidiFormatter.getInstance(isRtl());
    }

    /** User text wrapped for the current layout direction; null gives "". */
    public static String toDisplayText(String text) {
        return text == null ? "" : bidi().unicodeWrap(text);
    }

    public static CharSequence toDisplayText(CharSequence text) {
        return text == null ? "" : bidi().unicodeWrap(text);
    }

    public static String formatText(String text) {
        return toDisplayText(text);
    }

    public static CharSequence formatText(CharSequence text) {
        return toDisplayText(text);
    }

    public static String safeText(String text) {
        return toDisplayText(text);
    }

    public static CharSequence safeText(CharSequence text) {
        return toDisplayText(text);
    }

    public static String getSafeText(String text) {
        return toDisplayText(text);
    }

    public static CharSequence getSafeText(CharSequence text) {
        return toDisplayText(text);
    }

    public static String toSafeText(String text) {
        return toDisplayText(text);
    }

    public static CharSequence toSafeText(CharSequence text) {
        return toDisplayText(text);
    }

    public static String sanitize(String text) {
        return toDisplayText(text);
    }

    public static String localize(String text) {
        return toDisplayText(text);
    }

    public static String formatBidi(String text) {
        return toDisplayText(text);
    }

    public static CharSequence formatBidi(CharSequence text) {
        return toDisplayText(text);
    }

    public static String getRtlText(String text) {
        return toDisplayText(text);
    }

    public static CharSequence getRtlText(CharSequence text) {
        return toDisplayText(text);
    }

    public static CharSequence wrapText(CharSequence text) {
        return toDisplayText(text);
    }

    public static String formatDisplayText(String text) {
        return toDisplayText(text);
    }

    public static String getDisplayText(String text) {
        return toDisplayText(text);
    }

    public static String formatSinger(String text) {
        return toDisplayText(text);
    }

    public static CharSequence formatContent(CharSequence text) {
        return toDisplayText(text);
    }

    public static String getLanguageDisplayName(String text) {
        return toDisplayText(text);
    }

    public static String getGradeText(String grade) {
        return toDisplayText(grade);
    }

    public static String getStringOrEmpty(String text) {
        return toDisplayText(text);
    }

    /** Trimmed, then wrapped like toDisplayText. */
    public static String trimText(String text) {
        return text == null ? "" : toDisplayText(text.trim());
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** HTML markup in the text (as in the app's formatted strings) turned into spans. */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned parseHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned toStyledText(String html) {
        return fromHtml(html);
    }

    // ---- clipboard and toast ----

    public static void copyToClipboard(CharSequence label, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** The first item of the primary clip as text, or "" when the clipboard is empty. */
    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context());
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Share data that the app's web pages leave on the clipboard for the app to pick up. */
    public static String getH5ShareData() {
        return getClipboardText();
    }

    public static void clearH5ShareData() {
        clearClipboard();
    }

    public static void showToast(String text) {
        ToastUtils.showShort(text);
    }
}
