/*
 * Turns tag markup in text into clickable, colored spans and turns such spans back into markup.
 * Display goes from applyText or observeText through buildSpannableWithColors, which builds the
 * click listeners and a TagConfig, then through replaceTagSpans to TagSpanParser. The async
 * methods store a hash of the input as the TextView's tag before work starts, and the main-thread
 * callback only sets text while that tag still matches, so a view that is reused for other text
 * does not get an older result. In the reverse direction, spannableToText rewrites tag span ranges
 * as markup strings, and toMarkup also wraps #topic# runs.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.NoOpObserver;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.Category;
import com.lorrenia.quasato.general.view.hashtag.model.AtTag;
import com.lorrenia.quasato.general.view.hashtag.model.HashTag;
import com.lorrenia.quasato.general.view.hashtag.model.LinkTag;
import com.lorrenia.quasato.general.view.hashtag.model.TopicTag;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class HashTagTextUtils {

    private static final String TAG = HashTagTextUtils.class.getSimpleName();

    /**
     * Resolved once when the class loads; these are the default colors used by observeText,
     * buildSpannable and setTextWithCategories.
     */
    public static final int topicColor = ResourceUtils.getColor(R.color.hashtag_topic);
    public static final int atColor = ResourceUtils.getColor(R.color.hashtag_at);
    /**
     * Matches two line breaks with only whitespace between them, for example "\n  \n".
     */
    public static final Pattern blankLinePattern = Pattern.compile("\\n\\s+\\n", Pattern.MULTILINE);
    /**
     * The first alternative captures what follows "<a id=" and the second what follows "<ht", each
     * lazily up to the first "/>".
     */
    public static final Pattern richTagPattern = Pattern.compile("<a id=(.+?)/>|<ht(.+?)/>");
    private static final Pattern atTagPattern = Pattern.compile("<a.*?stage_name=\"([^\"]+?)\".*?/>");
    /**
     * Captures the tagname attribute value, so that <ht tagname="food"/> is reduced to "food".
     */
    private static final Pattern hashTagPattern = Pattern.compile("<ht.*?tagname=\"([^\"]+?)\".*?/>");
    /**
     * Matches a run between two '#' that has no '#' inside and has at least one non-whitespace
     * character; "#food#" matches, while "##" and "# #" do not.
     */
    private static final Pattern topicPattern = Pattern.compile("(#[^#]*[^#\\s]+[^#]*#)");

    @Deprecated
    public static SpannableStringBuilder categoriesToSpannable(List<Category> categories, @ColorInt int textColor, @ColorInt int highlightColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (categories != null) {
            for (Category category : categories) {
                builder.append(" ").append(categoryToSpannable(category, textColor, highlightColor));
            }
        }
        return builder;
    }

    @Deprecated
    public static SpannableStringBuilder categoryToSpannable(Category category, @ColorInt int textColor, @ColorInt int highlightColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (category != null) {
            try {
                DefaultUrlSpan span = new DefaultUrlSpan(category.actionUrl, (view, url) -> {
                    String hashTagName = category.name;
                    if (!TextUtils.isEmpty(hashTagName) && hashTagName.length() != 1) {
                        LinkRouter.INSTANCE.openWithDefault(view.getContext(), url);
                    }
                }, textColor, highlightColor);
                builder.append("#").append(category.name);
                builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Logger.debugTagged(TAG, "replaceHashAtTagToSpanText error");
            }
        }

        return builder;
    }

    @SuppressLint("CheckResult")
    public static void applyText(CharSequence rawText, TextView textView) {
        observeText(rawText, textView).subscribe(new NoOpObserver<>());
    }

    @SuppressLint("CheckResult")
    public static void applyTextWithColors(CharSequence rawText, TextView textView, @ColorInt int textColor, @ColorInt int highlightColor) {
        observeTextWithColors(rawText, textView, textColor, highlightColor).subscribe(new NoOpObserver<>());
    }

    /**
     * The view's tag is set as soon as this is called, but the spans are only built once the
     * result is subscribed.
     */
    public static io.reactivex.Observable<CharSequence> observeText(CharSequence rawText, TextView textView) {
        return observeTextWithColors(rawText, textView, topicColor, atColor);
    }

    @SuppressLint("CheckResult")
    public static io.reactivex.Observable<CharSequence> observeTextWithColors(CharSequence rawText, TextView textView, @ColorInt int textColor, @ColorInt int highlightColor) {
        // Null or empty text maps to 0. Example: calling this with "a" and then "b" on the same
        // view leaves the hash of "b" as the tag, so the result for "a" fails the check below and
        // is dropped.
        final int hash = TextUtils.isEmpty(rawText) ? 0 : rawText.hashCode();
        textView.setTag(hash);
        // Build the spans off the main thread, then set the text only if the view still shows the same text
        io.reactivex.Observable<CharSequence> task = io.reactivex.Observable.<CharSequence>create(emitter -> {
            // Runs on the computation scheduler and reads the view's context from there.
            SpannableStringBuilder temp = buildSpannableWithColors(rawText, textView.getContext(), textColor, highlightColor);
            emitter.onNext(temp);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnNext(charSequence -> {
            // getTag returns an Object, so the captured hash is boxed and compared with equals; a
            // tag that is not an Integer simply fails the check.
            if (Integer.valueOf(hash).equals(textView.getTag())) {
                textView.setText(ResourceUtils.formatText(charSequence));
            }
        });
        return task;
    }

    /**
     * Text outside the two tag forms is left unchanged.
     */
    public static CharSequence stripTagMarkup(CharSequence text) {
        text = atTagPattern.matcher(text).replaceAll("@$1");
        text = hashTagPattern.matcher(text).replaceAll("$1");
        return text;
    }

    public static SpannableStringBuilder buildSpannable(CharSequence spannableStr, Context context) {
        return buildSpannableWithColors(spannableStr, context, topicColor, atColor);
    }

    /**
     * Both listeners capture the given context. A hashtag click opens the tag's actionUrl. An at
     * click logs a click event with the user id as target_id and then opens that user's profile
     * deep link. The listeners and colors are bundled into a TagConfig for the parser.
     */
    public static SpannableStringBuilder buildSpannableWithColors(CharSequence spannableStr, Context context, @ColorInt int textColor, @ColorInt int highlightColor) {
        HashTagSpan.HashTagClickListener hashTagClickListener = new HashTagSpan.HashTagClickListener() {
            @Override
            public void onHashTagClicked(View widget, HashTag hashTag) {
                if (hashTag == null) {
                    return;
                }
                LinkRouter.INSTANCE.openWithDefault(context, hashTag.actionUrl);
                String hashTagName = hashTag.hashTagName;
                if (!TextUtils.isEmpty(hashTagName) && hashTagName.length() != 1) {
                }
            }
        };
        final AtTagSpan.AtClickListener atClickListener = new AtTagSpan.AtClickListener() {
            @Override
            public void onClick(View view, String userID) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("target_id", userID);
                AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(), "at", StateManager.getInstance().getCurrentSourceName(), extra);
                LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getProfileInfoUrl(userID));
            }
        };
        TagConfig config = new TagConfig(hashTagClickListener, atClickListener, textColor, highlightColor);
        return replaceTagSpans(spannableStr, config);
    }

    /**
     * Null input gives an empty builder. If parsing throws, nothing is appended, so the error is
     * logged and an empty builder is returned.
     */
    public static SpannableStringBuilder replaceTagSpans(CharSequence spannableStr, TagConfig config) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (spannableStr != null) {
            try {
                builder.append(TagSpanParser.INSTANCE.parseTags(spannableStr, config));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debugTagged(TAG, "replaceHashAtTagToSpanText error");
            }
        }
        return builder;
    }

    /**
     * Example: "#food# yum" becomes <a type="topic" >#food#</a> yum; the '#' marks stay inside the
     * element.
     */
    public static String toTopicMarkup(CharSequence text) {
        return topicPattern.matcher(text).replaceAll("<a type=\"topic\" >$1</a>");
    }

    @SuppressLint("CheckResult")
    public static void setTextWithCategories(CharSequence rawText, List<Category> categories, TextView textView) {
        int code = 0;
        if (!TextUtils.isEmpty(rawText)) {
            code += rawText.hashCode();
        }
        if (categories != null) {
            code += 31 * code + categories.hashCode();
        }
        int hash = code;
        textView.setTag(hash);
        io.reactivex.Observable.<CharSequence>create(emitter -> {
            SpannableStringBuilder temp = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(rawText)) {
                temp.append(buildSpannableWithColors(rawText, textView.getContext(), topicColor, atColor));
            }
            temp.append(categoriesToSpannable(categories, topicColor, atColor));
            emitter.onNext(temp);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            // Compares the view's tag with the hash captured when this method was called.
            if ((int) textView.getTag() == hash) {
                textView.setText(charSequence);
            }
            String hashTagName = charSequence.toString();
            if (!TextUtils.isEmpty(hashTagName) && hashTagName.length() != 1) {
            }
        }, throwable -> {
        });
    }

    /**
     * The same topic wrapping as toTopicMarkup, applied after the spans have been turned back into
     * markup.
     */
    public static String toMarkup(@Nullable Spannable spannable) {
        String text = spannableToText(spannable);
        return topicPattern.matcher(text).replaceAll("<a type=\"topic\" >$1</a>");
    }

    @Nullable
    public static String spannableToText(@Nullable Spannable spannable) {
        if (spannable == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(spannable.toString());
        BaseTagSpan[] spans = spannable.getSpans(0, spannable.length(), BaseTagSpan.class);
        if (spans == null || spans.length == 0) {
            return builder.toString();
        }
        // Orders the spans by start offset, ascending, so the loop below walks them from the last
        // to the first.
        Arrays.sort(spans, new Comparator<BaseTagSpan>() {
            @Override
            public int compare(BaseTagSpan o1, BaseTagSpan o2) {
                int s1 = spannable.getSpanStart(o1);
                int s2 = spannable.getSpanStart(o2);
                if (s2 == s1) {
                    return 0;
                }
                return s1 - s2;
            }
        });
        // Replace from the end so earlier span offsets stay valid
        for (int i = spans.length - 1; i >= 0; i--) {
            BaseTagSpan span = spans[i];
            if (span instanceof AtTagSpan) {
                AtTag tag = ((AtTagSpan) span).atTag;
                if (tag == null) {
                    continue;
                }
                builder.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), atTagMarkup(tag.userId, tag.userName));
            } else if (span instanceof LinkSpan) {
                LinkTag tag = ((LinkSpan) span).linkTag;
                if (tag == null) {
                    continue;
                }
                builder.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), tag.linkUrl);
            } else if (span instanceof TopicSpan) {
                TopicTag tag = ((TopicSpan) span).topicTag;
                if (tag == null || !tag.isOfficial) {
                    continue;
                }
                builder.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), tag.topic);
            }
        }
        return builder.toString();
    }

    @Nullable
    public static String userToMarkup(@Nullable UserModel user) {
        if (user != null) {
            return atTagMarkup(user.userID, user.stageName);
        }
        return null;
    }

    public static String atTagMarkup(String userID, String userName) {
        // With no name there is nothing to show, so no tag is emitted.
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        // '&' is escaped first so the entities added afterwards are not escaped again. For
        // example, a"b becomes a&quot;b. The user id is inserted as given.
        return String.format("<a id=\"%s\" stage_name=\"%s\" type=\"%s\"/>", userID, userName.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
                .replace(">", "&gt;").replace("<", "&lt;"), "at");
    }

    /**
     * The url argument passes through DeepLinkUtils.getProfileInfoUrl before it is inserted; desc
     * and color are inserted as given.
     */
    public static String linkMarkup(String url, String desc, String color) {
        return String.format("<a type=\"text\" deeplink=\"%s\" color=\"%s\">%s</a>", DeepLinkUtils.getProfileInfoUrl(url), color, desc);
    }

    /**
     * Example: ("hi", "#FF0000") gives <font color="#FF0000">hi</font>.
     */
    public static String colorMarkup(String text, String color) {
        return String.format("<font color=\"%s\">%s</font>", color, text);
    }

}
