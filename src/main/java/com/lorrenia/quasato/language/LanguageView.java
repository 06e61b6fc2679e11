/*
 * Marker view contract for the language screen, adding nothing to MvpView.
 */
package com.lorrenia.quasato.language;

import com.lorrenia.framework.base.mvp.MvpView;

public interface LanguageView extends MvpView {
}
