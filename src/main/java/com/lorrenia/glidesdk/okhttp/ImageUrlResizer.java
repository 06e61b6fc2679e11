/*
 * Rewrites image URLs before Glide fetches them. On API 18 and above, URLs matching webpUrlPattern
 * that contain .png (but not .9.png), .jpg or .jpeg get a support=webp query parameter. The
 * "tools/im/WxH/" path segment is then rewritten to a width chosen from widthSteps, taken from the
 * width option or from the view's target width. buildGlideUrl is the loader's entry point, and the
 * public helpers share urlSizePattern, parseWidth and pickWidthStep. A width is only ever
 * narrowed, never widened.
 */
package com.lorrenia.glidesdk.okhttp;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.lorrenia.glidesdk.load.url.FileUrl;
import com.lorrenia.glidesdk.option.CoverWidthOption;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlResizer {
    private static final String TAG = (ImageUrlResizer.class.getSimpleName());

    private static Pattern urlSizePattern = Pattern.compile("tools/im/[0-9]*x?[0-9]*/");
    private static Pattern digitsPattern = Pattern.compile("[0-9]+");
    private static Pattern webpUrlPattern = Pattern.compile("mediastore\\.example.*(((?<!\\.9)\\.png)|(\\.jpg)|(\\.jpeg))");

    private ImageUrlResizer() {
    }

    /**
     * Returns a FileUrl carrying the rewritten URL and the original glideUrl's headers, so the
     * rewritten string also becomes Glide's cache key.
     */
    static GlideUrl buildGlideUrl(@NonNull final GlideUrl glideUrl, int targetWidth, @NonNull Options options) {
        String url = glideUrl.toStringUrl();
        if (url == null) {
            return glideUrl;
        }

        // Ask for WebP on matching image URLs
        if (isWebpSupported() && webpUrlPattern.matcher(url).find() && !url.contains("support=webp")) {
            // An existing query string gets "&support=webp"; otherwise the parameter starts one
            // with "?".
            if (url.contains("?")) {
                url = (url + "&support=webp");
            } else {
                url = (url + "?support=webp");
            }
        }

        // An explicit width option wins over the view's target width. Every branch passes
        // glideUrl's headers on.
        Integer width = options.get(CoverWidthOption.INSTANCE.getUrlWidthOption());
        // A zero or negative option value is ignored and falls through to the target-width path.
        if (width != null && width > 0) {
            return new FileUrl(
                    resizeUrl(url, width),
                    new Headers() {
                        @Override
                        public Map<String, String> getHeaders() {
                            return glideUrl.getHeaders();
                        }
                    });
        }

        if (targetWidth > 0) {
            Matcher matcher = urlSizePattern.matcher(url);
            if (matcher.find()) {
                try {
                    String size = matcher.group();
                    int currentWidth = parseWidth(size);
                    // For example, a target of 350 picks step 300, so "tools/im/600x/" becomes
                    // "tools/im/300x/".
                    int resizedWidth = pickWidthStep(widthSteps, targetWidth);
                    // A current width of 0 always counts as unset and is replaced, while a width
                    // already at or below the chosen step is kept.
                    if (currentWidth == 0 || currentWidth > resizedWidth) {
                        url = matcher.replaceFirst("tools/im/" + resizedWidth + "x/");
                        return new FileUrl(url, headersOf(glideUrl));
                    }
                } catch (Exception e) {
                    // parseWidth throws when the matched segment has no digits (e.g.
                    // "tools/im//"), and the URL is then left unresized.
                    Log.e(TAG, "getWidth error:", e);
                }
            }
        }

        // This covers the cases where there is no size segment, no target width, no need to
        // narrow, or a failed parse; the URL may still have gained the WebP parameter.
        return new FileUrl(url, headersOf(glideUrl));
    }

    @NonNull
    public static String resizeUrl(@NonNull String originUrl, int targetWidth) {
        Matcher matcher = urlSizePattern.matcher(originUrl);
        if (matcher.find()) {
            try {
                String size = matcher.group();
                int currentWidth = parseWidth(size);

                int resizedWidth = pickWidthStep(widthSteps, targetWidth);
                if (currentWidth == 0 || currentWidth > resizedWidth) {
                    String resizedUrl = matcher.replaceFirst("tools/im/" + resizedWidth + "x/");
                    return resizedUrl;
                }
            } catch (Exception e) {
                Log.e(TAG, "getWidth error:", e);
            }
        }

        return originUrl;
    }

    @NonNull
    public static String resizeUrlExact(@NonNull String originUrl, int targetWidth) {
        Matcher matcher = urlSizePattern.matcher(originUrl);
        if (matcher.find() && targetWidth > 0) {
            try {
                String resizedUrl = matcher.replaceFirst("tools/im/" + targetWidth + "x/");
                return resizedUrl;
            } catch (Exception e) {
                Log.e(TAG, "getWidth error:", e);
            }
        }

        return originUrl;
    }

    // Largest step not above the target width, or the smallest step
    private static int pickWidthStep(int[] widthSteps, int targetWidth) {
        if (widthSteps == null || widthSteps.length == 0) {
            return targetWidth;
        }

        int width = widthSteps[0];
        // The loop relies on widthSteps being ascending: it stops at the first step above the
        // target. A target of 30 keeps 50, and 2000 gives 1000.
        for (int step : widthSteps) {
            if (targetWidth >= step) {
                width = step;
            } else {
                break;
            }
        }

        return width;
    }

    /**
     * Must stay sorted ascending for pickWidthStep's early break.
     */
    private static final int[] widthSteps = new int[]{50, 100, 150, 200, 300, 400, 500, 600, 720, 800, 1000};

    @NonNull
    public static String limitUrlWidth(@NonNull String originUrl) {
        Matcher matcher = urlSizePattern.matcher(originUrl);
        if (matcher.find()) {
            try {
                String size = matcher.group();
                int width = parseWidth(size);

                if (width == 0 || width > 120) {
                    String resizedUrl = matcher.replaceFirst("tools/im/120x/");
                    return resizedUrl;
                }
            } catch (Exception e) {
                Log.e(TAG, "getWidth error:", e);
            }
        }

        return originUrl;
    }

    /**
     * Reads the first run of digits in the segment, so "tools/im/300x200/" yields 300. It may also
     * throw NumberFormatException for digit runs too large for an int.
     */
    private static int parseWidth(String sizeString) {
        Matcher matcher = digitsPattern.matcher(sizeString);
        if (matcher.find()) {
            String s = matcher.group();
            return Integer.parseInt(s);
        } else {
            throw new IllegalArgumentException("not find number");
        }
    }

    /**
     * The returned Headers reads glideUrl's headers on each call instead of copying them.
     */
    private static Headers headersOf(@NonNull final GlideUrl glideUrl) {
        return new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                return glideUrl.getHeaders();
            }
        };
    }

    private static boolean isWebpSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
