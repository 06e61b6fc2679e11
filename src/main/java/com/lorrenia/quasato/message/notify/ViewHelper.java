/*
 * Static helpers that load images into an ImageView through Glide, open a recording for playback,
 * style a tag inside text as a colored clickable span, and bucket counts. They share no state, and
 * each traced method calls its matching exit marker on every return path.
 */
package com.lorrenia.quasato.message.notify;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.glidesdk.GlideHelper;

public class ViewHelper {

    /**
     * The corner radius is 1.5 dp converted to pixels, and one drawable serves as both the
     * placeholder and the error image.
     */
    public static void loadRoundedImage(ImageView view, String imageUrl) {
        AppMethodBeat.i(61875);
        GlideHelper.withContext(view.getContext()).load(imageUrl)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(new RoundedCorners(DensityUtils.dpToPx(1.5f)))
                .into(view);
        AppMethodBeat.o(61875);
    }

    /**
     * This uses a different drawable and no transform, and dontAnimate skips the fade-in.
     */
    public static void loadImage(ImageView view, String imageUrl) {
        AppMethodBeat.i(61872);
        GlideHelper.withContext(view.getContext()).load(imageUrl).dontAnimate()
                .placeholder(R.drawable.cmm)
                .error(R.drawable.cmm)
                .into(view);
        AppMethodBeat.o(61872);
    }

    public static void sendSourceMessage(Context context, String recordingUrl, String pageSource, String source) {
        AppMethodBeat.i(61888);
        // A null or empty URL returns without opening playback.
        if (TextUtils.isEmpty(recordingUrl)) {
            AppMethodBeat.o(61888);
            return;
        }
        PlayerFacade.openRecordingUrl(context, recordingUrl, PlayExtras.fromLogRecord(new LogRecordBean(pageSource, source, -1)),
                "source_message"
        );
        AppMethodBeat.o(61888);
    }

    /**
     * Returns null if any text argument is empty. Every occurrence of sourceTag is replaced, but
     * only the first one is styled.
     */
    public static SpannableStringBuilder highlightText(String originString, String sourceTag, CharSequence replaceTag, int color, int spanFlag, @Nullable ClickableSpan clickableSpan, @ColorRes int colorRes) {
        AppMethodBeat.i(61884);
        if (TextUtils.isEmpty(originString) || TextUtils.isEmpty(sourceTag) || TextUtils.isEmpty(replaceTag)) {
            AppMethodBeat.o(61884);
            return null;
        }
        int start = originString.indexOf(sourceTag);
        // The start index stays valid after replacement because the text before it is unchanged.
        // For example, "Hi {n}!" with "{n}" and "Bob" gives a range of 3 to 6, which covers "Bob".
        int end = start + replaceTag.length();
        final SpannableStringBuilder builder = StringUtils.buildColorSpan(originString.replace(sourceTag, replaceTag), start, end,
                color
        );
        // All four styling calls use the same range.
        StringUtils.setClickableSpan(builder, start, end, clickableSpan);
        StringUtils.applySpanFlag(builder, start, end, spanFlag);
        StringUtils.setColorResSpan(builder, start, end, colorRes);
        AppMethodBeat.o(61884);
        return builder;
    }

    //以15、25、50、100为临界点区别对待
    public static int roundToBucket(int value) {
        // For example, 30 returns 50, 200 returns 100, and 10 or a negative value returns itself.
        int num;
        if (value <= 15) {
            num = value;
        } else if (value <= 25) {
            num = 25;
        } else if (value <= 50) {
            num = 50;
        } else {
            num = 100;
        }
        return num;
    }
}
