/*
 * Shows the first character of a text on a disc coloured at random from the text_avatar_colors
 * resource array. colorMap gives each distinct full text one colour for the life of the view, so
 * repeated calls with the same text keep the same colour.
 */
package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.R;

import java.util.HashMap;
import java.util.Random;

/**
 * 显示默认文字头像的ImageView
 */

public class SMTextAvatarImageView extends CircleAvatarImageView {
    private final int[] colors;
    private Random random;
    private HashMap<String, Integer> colorMap;


    public SMTextAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(76669);
        colors = getResources().getIntArray(R.array.text_avatar_colors);
        colorMap = new HashMap<>();
        random = new Random(System.currentTimeMillis());
        AppMethodBeat.o(76669);
    }

    public void setText(String text) {
        AppMethodBeat.i(76679);
        // temp holds at most one character, so non-empty text always takes the base class's
        // single-character path, and empty text draws a plain disc.
        String temp = TextUtils.isEmpty(text) ? "" : text.substring(0, 1);
        // The map is keyed by the full text, so "Anna" and "Amy" may get different colours while
        // both show "A". A null text becomes a null key, which HashMap accepts.
        if (colorMap.get(text) == null) {
            int randomInt = random.nextInt(colors.length);
            colorMap.put(text, colors[randomInt]);
        }
        setTextAndBackground(temp, colorMap.get(text));
        AppMethodBeat.o(76679);
    }

}
