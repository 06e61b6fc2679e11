/*
 * Holds one selectable app language: its display name, language and country codes, a Locale built
 * from them, and a selection flag that starts false.
 */
package com.lorrenia.quasato.language.entity;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Locale;

public class LanguageEntity {
    public String languageCode;
    public String country;
    public Locale locale;
    public String displayName;
    public boolean selected = false;

    public LanguageEntity(String displayName, String languageCode, String country) {
        AppMethodBeat.i(61368);
        this.languageCode = languageCode;
        this.country = country;
        this.displayName = displayName;
        // The Locale is built only here, so changing languageCode or country afterwards leaves
        // locale stale.
        this.locale = new Locale(languageCode, country);
        AppMethodBeat.o(61368);
    }
}
