/*
 * A clickable span for an @mention, plus a static helper that turns text containing rich tags into
 * styled text. highlightMentions copies the plain stretches between tag matches and runs each
 * match through XmlSpanParser, whose end-of-tag handling attaches a MentionSpan. The span draws
 * bold: in a highlight colour when it names the signed-in user and white otherwise. On click it
 * posts a user item for that id to the event bus.
 */
package com.lorrenia.livelib.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.quasato.general.action.LinkSpan;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;

import java.util.regex.Matcher;

public class MentionSpan extends LinkSpan {

    private String userId;
    private String stageName;

    public MentionSpan(String userId, String stageName) {
        this.userId = userId;
        this.stageName = stageName;
    }

    /**
     * Example: for "hi <x> yo", if the pattern matches 3..6, it appends "hi ", then the parsed
     * tag, then " yo" from index 6 to the end. A null or empty source returns an empty builder.
     */
    public static SpannableStringBuilder highlightMentions(String source) {
        AppMethodBeat.i(132273);
        String message = "source = " + source;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if (!TextUtils.isEmpty(source)) {
                Matcher matcher = HashTagTextUtils.richTagPattern.matcher(source);
                int currentIndex = 0;
                while (matcher.find()) {
                    int matchStart = matcher.start();
                    String tag = matcher.group();
                    String position = tag + " start = " + matcher.start() + ", end = " + matcher.end();
                    builder.append(source.subSequence(currentIndex, matchStart));
                    builder.append(XmlSpanParser.fromXml(tag));
                    currentIndex = matcher.end();
                }
                // currentIndex never exceeds the length, so the tail is always appended; it is
                // empty when the last match ends the text.
                if (currentIndex <= source.length()) {
                    builder.append(source.subSequence(currentIndex, source.length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any text already built before the failure is discarded and the raw source is used.
            builder.clear();
            builder.append(source);
        }
        AppMethodBeat.o(132273);
        return builder;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(132260);
        ds.setFakeBoldText(true);
        UserManager userManager = UserManager.instance;
        // The ids are compared as strings; a null current id falls through to white.
        if (userManager.getCurrentUserId() != null && userManager.getCurrentUserId().equals(userId)) {
            ds.setColor(ResourceUtils.getColor(R.color.live_chat_mention_self));
        } else {
            ds.setColor(Color.WHITE);
        }
        AppMethodBeat.o(132260);
    }

    /**
     * Long presses do nothing on a mention.
     */
    @Override
    public void onLongClick(View widget) {

    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(132267);
        UserInfo userInfo = null;
        // If parsing raises NumberFormatException, userInfo stays null and a LiveUserItem wrapping
        // null is still posted.
        try {
            userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(StringUtils.parseLong(userId), stageName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        RxEventBus.getInstance().post(new LiveUserItem(userInfo));
        AppMethodBeat.o(132267);
    }
}
