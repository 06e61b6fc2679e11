/*
 * Clickable span for an @-mention: a click looks the user up in UserInfoCache by numeric id and
 * nickname and then shows UserInfoAdvanceFragment, and drawing turns on fake bold. linkifyHashtags
 * rebuilds text by passing each richTagPattern match through AtContentHandler.fromXml, which can
 * create these spans, and copies the text between matches unchanged.
 */
package com.lorrenia.ktvlib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.general.action.LinkSpan;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserMentionSpan extends LinkSpan {

    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.UserInfoActionListener listener;
    private String userId;
    private String nickname;


    public UserMentionSpan(FragmentManager fragmentManager, UserInfoAdvanceFragment.UserInfoActionListener listener, String userId, String nickname) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public void onLongClick(View widget) {
    }

    /**
     * Example: "hi <x> there" with one match at 3 to 6 gives "hi ", the parsed match, then "
     * there".
     */
    public static SpannableStringBuilder linkifyHashtags(CharSequence text, PartyBaseFragment fragment) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            Pattern pattern = HashTagTextUtils.richTagPattern;
            Matcher matcher = pattern.matcher(text);
            int start = 0;
            while (matcher.find()) {
                builder.append(text.subSequence(start, matcher.start()));
                Spanned xmlSpan = AtContentHandler.fromXml(matcher.group(), fragment);
                builder.append(xmlSpan);
                start = matcher.end();
            }
            if (start <= text.length()) {
                // The tail after the last match, or all of the text when nothing matched.
                CharSequence post = text.subSequence(start, text.length());
                builder.append(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Text built before the failure is discarded, so the raw text is not shown twice.
            builder.clear();
            builder.append(text);
        }
        return builder;
    }

    @Override
    public void onClick(View widget) {
        UserInfo userInfo = null;
        try {
            // A userId that is not a number leaves userInfo null, so the click shows nothing.
            userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(Long.parseLong(userId), nickname);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Also needs the fragment manager and listener given at construction; if either is null
        // the click does nothing.
        if (fragmentManager != null && listener != null && userInfo != null) {
            UserInfoAdvanceFragment.show(fragmentManager, listener, RoomBean.Companion.buildUserBeanByUserInfo(userInfo), "party_room", "public_chat");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
    }
}
