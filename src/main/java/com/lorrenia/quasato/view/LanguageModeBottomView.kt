/*
 * Bottom sheet that lets the user pick either the default app language or English, or close it.
 * Either choice tells the server, closes the sheet, saves whether the default is used and switches
 * the activity locale. The activity is finished when the switch reports a change.
 */
package com.lorrenia.quasato.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.user.UserPrefs
import java.util.Locale

class LanguageModeBottomView(val activity: Activity) : BottomSheetDialog(activity), View.OnClickListener {


    /**
     * Bound by id from the dialog's content, so these views are usable only after init has set the
     * content view, which is why setListener runs after it.
     */
    private val mTxtDefaultMode by ViewFinder.bindView<TextView>(this, R.id.e2v)
    private val mTxtEnglishtMode by ViewFinder.bindView<TextView>(this, R.id.e2w)
    private val mIvColse by ViewFinder.bindView<ImageView>(this, R.id.ayi)

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.agj, null))

        setListener()
    }




    /**
     * Handles both choices despite its name: true resolves the stored app language, and false
     * forces English (US).
     */
    private fun changAppLangToEnglish(isDefaultLocal: Boolean) {
        val body = ApiManager.apiService.updateDisplayLanguage()
        // The update request runs without its result being used here, so the locale switch below
        // does not wait for it.
        subscribeQuietly(body.compose(CacheTransformers.defaultTransformer()))

        // Dismissing is skipped when the activity is no longer alive.
        if (ActivityStateUtils.isContextAlive(activity)) {
            dismiss()
        }
        UserPrefs.setUseDefaultLanguage(isDefaultLocal)
        val locale = if (isDefaultLocal) getAppLocale(AppPreferences.getAppLanguageCode()) else Locale("en", "US")
        if(CommonUtils.changeLanguageIfNeeded(activity,locale)){
            activity.finish()
        }
    }


    /**
     * Returns null when no code is stored; otherwise it returns the locale that LanguageHelper
     * builds from the code.
     */
    private fun getAppLocale(strLangCode: String?): Locale? {
        var oriLocale: Locale? = null
        if (!strLangCode.isNullOrEmpty())
            oriLocale = LanguageHelper.toLocale(strLangCode)
        return oriLocale
    }

    private fun setListener() {
        mTxtDefaultMode.setOnClickListener(this)
        mTxtEnglishtMode.setOnClickListener(this)
        mIvColse.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.e2v ->
                changAppLangToEnglish(true)
            // The English choice first saves the display language string from resources, then
            // switches with the default flag off.
            R.id.e2w -> {
                val lang = ResourceUtils.getString(R.string.au5)
                AppPreferences.setDisplayLanguage(lang)
                changAppLangToEnglish(false)
            }
            R.id.ayi -> dismiss()
        }
    }
}
