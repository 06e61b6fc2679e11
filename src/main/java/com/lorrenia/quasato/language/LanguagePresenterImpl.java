/*
 * Builds and caches the list of selectable languages, marks the one matching the saved language
 * and country, and applies a picked locale. getLanguageEntities fills the list once and returns
 * the same instance on later calls, so the selected flags set at build time persist.
 * changeLanguage sends a display-language update request, then asks CommonUtils to switch the
 * locale, and finishes the held activity when it reports a change.
 */
package com.lorrenia.quasato.language;

import android.app.Activity;
import android.text.TextUtils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.LanguageHelper;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.NoOpObserver;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.language.entity.LanguageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguagePresenterImpl extends LanguagePresenter {

    /**
     * Cached list, rebuilt only when null or empty, so its entries and their selected flags are
     * shared with every caller that received it earlier.
     */
    private List<LanguageEntity> languageEntities;
    /**
     * Activity passed in by the screen; used for the locale switch and finished after a change.
     */
    private Activity activity;


    LanguagePresenterImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports LanguageView as the view type this presenter is paired with.
     */
    @Override
    public Class getViewClass() {
        return LanguageView.class;
    }

    @Override
    public List<LanguageEntity> getLanguageEntities() {
        AppMethodBeat.i(61370);
        // The list is built on the first call only; later calls skip this block, so a language
        // saved afterwards is not reflected in the selected flags.
        if (languageEntities == null || languageEntities.isEmpty()) {
            languageEntities = new ArrayList<>();
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au4), "", ""));
            // The en-US entry is left out when AppConfig.INSTANCE.isSargam() is true, so positions
            // after index 0 shift by one between configurations; only entry 0 is read by fixed
            // index below.
            if (!AppConfig.INSTANCE.isSargam()) {
                languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au5), "en", "US"));
            }
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au9), "in", "ID"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au8), "hi", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aup), "ur", "PK"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au0), "ar", "SA"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au7), "fr", "FR"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au1), "bn", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au2), "da", "DK"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au3), "de", "DE"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aul), "te", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aue), "mr", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auk), "ta", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aud), "ml", "IN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aub), "kn", "IN"));

            // pa-IN is offered only when LanguageHelper reports a valid payload.
            if (LanguageHelper.INSTANCE.isPayloadValid()) {
                languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auh), "pa", "IN"));
            }

            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au_), "it", "IT"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aua), "ja", "JP"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auc), "ko", "KR"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auf), "ms", "MY"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.au6), "es", "AR"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aum), "th", "TH"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auq), "vi", "VN"));
            // zh appears twice, so the matching below must compare country as well as language to
            // tell TW from CN.
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aur), "zh", "TW"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aus), "zh", "CN"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aun), "tl", "PH"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auj), "ru", "RU"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aui), "pt", "BR"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.aug), "my", "MM"));
            languageEntities.add(new LanguageEntity(ResourceUtils.getString(R.string.auo), "tr", "TR"));

            // These hold the saved language code and country code respectively, whatever the
            // variable names suggest.
            String hasShowPinyin = AppPreferences.INSTANCE.getLanguage();
            String hasShowWord = AppPreferences.INSTANCE.getCountry();
            // The first entry has no language code and is selected when no language is saved
            if (TextUtils.isEmpty(hasShowWord) && TextUtils.isEmpty(hasShowPinyin)) {
                languageEntities.get(0).selected = true;
            } else {
                int size = languageEntities.size();
                // Starts at 1, so the first entry is never marked here; each other entry is
                // selected only when both codes equal the saved ones. Example: saved zh and CN
                // marks only the zh-CN entry and clears zh-TW; a saved pair matching no entry
                // leaves every compared entry unselected.
                for (int i = 1; i < size; i++) {
                    LanguageEntity languageEntity = languageEntities.get(i);
                    languageEntity.selected = languageEntity.languageCode.equals(hasShowPinyin) && languageEntity.country.equals(hasShowWord);
                }
            }
        }

        AppMethodBeat.o(61370);
        return languageEntities;
    }

    @Override
    public void changeLanguage(Locale locale) {
        AppMethodBeat.i(61373);
        // The request's result is discarded by NoOpObserver; it is sent before, and regardless of
        // whether, the locale actually changes, and the locale argument is not passed to it.
        ApiManager.INSTANCE.getApiService()
                .updateDisplayLanguage()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new NoOpObserver<>());
        // The activity is finished only when the helper reports that it applied a change, so
        // picking a locale that needs no change leaves the screen open.
        if (CommonUtils.changeLanguageIfNeeded(activity, locale)) {
            activity.finish();
        }

        AppMethodBeat.o(61373);
    }

}
