/*
 * Declares the presenter contract for the language screen: supply the selectable language list and
 * apply a chosen locale.
 */
package com.lorrenia.quasato.language;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.language.entity.LanguageEntity;

import java.util.List;
import java.util.Locale;

public abstract class LanguagePresenter extends BasePresenter<LanguageView> {

    public abstract List<LanguageEntity> getLanguageEntities();

    public abstract void changeLanguage(Locale locale);
}
