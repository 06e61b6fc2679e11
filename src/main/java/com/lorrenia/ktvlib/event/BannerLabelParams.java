/*
 * Event type built from a banner entity, a label entity and a language bean; it declares no fields
 * or accessors.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;

public class BannerLabelParams {

    public BannerLabelParams(BannerEntity bannerEntity, LabelEntity labelEntity, LabelKTVLanguageBean languageBean) {
    }
}
