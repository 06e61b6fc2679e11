/*
 * Holds a fixed table that pairs each app language code with a content language code and a display
 * name derived from the content code, and answers lookups over it in both directions. The
 * constructor fills the table once, in declaration order. Both lookups scan it linearly and return
 * the first match, so that order decides ties. getLanguageCode maps a display name to a content
 * code. getLanguageFromCode maps either code to a display name and falls back to the default
 * locale's name.
 */
package com.lorrenia.quasato.ktv.bean;

import android.text.TextUtils;

import com.lorrenia.framework.utils.LanguageNameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地的 content language
 */

public class LocalContentLanguageBean {
    /**
     * Filled only by loadLocalLanguageMapping during construction; no method here adds to it or
     * removes from it afterwards.
     */
    private List<LanguageEntity> languageEntityList;

    public LocalContentLanguageBean() {
        this.languageEntityList = new ArrayList<>();
        loadLocalLanguageMapping();
    }

    private void loadLocalLanguageMapping() {
        languageEntityList.add(new LanguageEntity("en", "en"));
        languageEntityList.add(new LanguageEntity("da", "da"));
        languageEntityList.add(new LanguageEntity("fr", "fr"));
        languageEntityList.add(new LanguageEntity("de", "de"));
        languageEntityList.add(new LanguageEntity("hi", "hi-IN"));
        languageEntityList.add(new LanguageEntity("bn", "bn-IN"));
        languageEntityList.add(new LanguageEntity("te", "te-IN"));
        languageEntityList.add(new LanguageEntity("mr", "mr-IN"));
        languageEntityList.add(new LanguageEntity("ta", "ta-IN"));
        languageEntityList.add(new LanguageEntity("ml", "ml-IN"));
        languageEntityList.add(new LanguageEntity("kn", "kn-IN"));
        languageEntityList.add(new LanguageEntity("in", "id"));
        languageEntityList.add(new LanguageEntity("ar", "ar"));
        languageEntityList.add(new LanguageEntity("it", "it"));
        languageEntityList.add(new LanguageEntity("ja", "ja"));
        languageEntityList.add(new LanguageEntity("ko", "ko"));
        languageEntityList.add(new LanguageEntity("ms", "ms"));
        languageEntityList.add(new LanguageEntity("pt", "pt-BR"));
        languageEntityList.add(new LanguageEntity("es", "es"));
        languageEntityList.add(new LanguageEntity("th", "th"));
        languageEntityList.add(new LanguageEntity("vi", "vi"));
        languageEntityList.add(new LanguageEntity("zh-Hant", "zh-Hant"));
        languageEntityList.add(new LanguageEntity("tr", "tr-TR"));
    }

    static class LanguageEntity {
        String appCode;
        String contentCode;
        String languageName;

        public LanguageEntity(String appCode, String contentCode) {
            this.appCode = appCode;
            this.contentCode = contentCode;
            // The name is computed once, here, from contentCode rather than appCode, so the "pt"
            // entry carries the name derived from "pt-BR".
            this.languageName = LanguageNameUtils.getDisplayLanguageName(contentCode);
        }
    }

    /**
     * 获取 languageName 对应的 contentCode
     *
     * @param languageName 语言名称
     */
    public String getLanguageCode(String languageName) {
        if (TextUtils.isEmpty(languageName)) {
            return null;
        }
        for (LanguageEntity languageEntity : languageEntityList) {
            // Exact, case-sensitive comparison against the cached name; if two entries produced
            // the same name, the earlier entry's content code is returned.
            if (TextUtils.equals(languageName, languageEntity.languageName)) {
                return languageEntity.contentCode;
            }
        }
        return null;
    }

    /**
     * 根据 languageCode 获取 languageName
     * <p>
     * code 可以是 appCode 或 contentCode；
     * 没有匹配时返回系统默认语言的名称
     * </p>
     *
     * @param languageCode 对应的 code
     * @return
     */
    public String getLanguageFromCode(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return null;
        }
        for (LanguageEntity languageEntity : languageEntityList) {
            // Either code matches, so "pt" and "pt-BR" both resolve to the same entry's name, as
            // do "in" and "id".
            if (TextUtils.equals(languageEntity.appCode, languageCode) || TextUtils.equals(languageEntity.contentCode, languageCode)) {
                return languageEntity.languageName;
            }
        }
        // default locale language
        return LanguageNameUtils.getDisplayLanguageName(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
    }


}
