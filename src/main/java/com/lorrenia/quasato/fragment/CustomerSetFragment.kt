/*
 * Shows a support screen whose rows open web pages or compose a feedback email. onViewCreated sets
 * row visibility through initView first, then attaches click handlers in initEvents. Each handler
 * builds its target when tapped and stops if the fragment has no activity. Which rows show depends
 * on AppConfig flags and on verification values read from ContentConfigLoader.
 */
package com.lorrenia.quasato.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ExtraKeys
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils2.UrlUtils
import com.lorrenia.quasato.bean.ConfigBean
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.action.FeedbackHelper
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.web.WebPage

class CustomerSetFragment : BaseFragment() {
    /**
     * The views are bound by id from the layout inflated in onCreateView. The handlers assert them
     * non-null with !!, so each id must exist in that layout.
     */
    private val mLayRequestSong by bindView<View>(R.id.cn8)
    private val mLayGetSong by bindView<View>(R.id.cms)
    private val mLayGetFaq by bindView<View>(R.id.cmq)
    private val mLayFeedback by bindView<View>(R.id.cmr)
    private val mLayTranslation by bindView<View>(R.id.cnb)
    private val mApplyforVerficationSinger by bindView<View>(R.id.cmc)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nb,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvents()
    }

    private fun initEvents() {
        mLayRequestSong!!.setOnClickListener {
            // Returns early when the fragment is no longer attached to an activity at click time.
            val activity = activity ?: return@setOnClickListener
            val url = ExtraKeys.getRequestASongUrl()
            // Appends a localized title and showNavigation=true as query parameters before routing
            // the URL.
            LinkRouter.openUrl(activity, UrlUtils.appendParams(url, "title", getString(R.string.cil), "showNavigation", "true"))
        }
        mLayGetSong!!.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            val url = ExtraKeys.getOriginalSongsUrl()
            LinkRouter.openUrl(activity, UrlUtils.appendParams(url, "title", getString(R.string.ai9), "showNavigation", "true"))
        }

        mApplyforVerficationSinger!!.setOnClickListener {
            // Only AppConfig.isMelodi picks the site, which opens directly in WebPage rather than
            // through LinkRouter.
            val url = if (AppConfig.isMelodi) "https://m.singing-one.example/#/" else "https://m.singing-two.example/#/"
            val activity = activity ?: return@setOnClickListener
            WebPage.launchUrl(activity, url)
        }

        mLayGetFaq!!.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            val url = AppConfig.getFaq()
            LinkRouter.openUrl(activity, UrlUtils.appendParams(url, "title", getString(R.string.app_l), "showNavigation", "true"))
        }

        mLayFeedback!!.setOnClickListener {
            // A non-empty feedBackH5Url from the cached config wins. A null bean, null URL or
            // empty string falls back to an email instead.
            val bean = ContentConfigLoader.getCachedConfig()
            val feedBackH5Url: String? = bean?.feedBackH5Url
            if (!TextUtils.isEmpty(feedBackH5Url)) {
                val activity = activity ?: return@setOnClickListener
                WebPage.launchUrl(activity, feedBackH5Url)
            } else {
                // Joins the parts with underscores; for example, version 2.1 and language en give
                // "<app name>_Android_2.1_en".
                val subject = ResourceUtils.getString(R.string.app_name) + "_Android_" + DeviceInfoUtils.getAppVersionName() + "_" + CommonUtils.getDeviceLanguage()
                // Concatenates the localized labels with the user id, model and Android version,
                // adding no separators of its own.
                val sb = StringBuilder()
                sb.append(getString(R.string.ag2))
                sb.append(getString(R.string.ag4))
                sb.append(getString(R.string.ag7) + UserManager2.getCurrentUserId())
                sb.append(getString(R.string.ag5) + SystemUtils.getModel())
                sb.append(getString(R.string.ag6) + DeviceInfoUtils.getAndroidVersionName())

                val activity = activity ?: return@setOnClickListener
                FeedbackHelper.sendFeedbackEmail(activity, subject, sb.toString())
            }
        }
        mLayTranslation!!.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            WebPage.launchUrl(activity, "https://m.singing-two.example/a/translation-feedback?showBar=1&showNavigation=true&new=true")
        }
    }

    private fun initView() {
        // If either flag is set, both song rows are hidden; otherwise they keep the visibility set
        // in the layout.
        if (AppConfig.isSargam || AppConfig.isSuaraku) {
            mLayRequestSong!!.visibility = View.GONE
            mLayGetSong!!.visibility = View.GONE
        }
        showApplyVerifySinger()
        // The translation row is hidden whatever the flags, so its click handler is not reachable
        // here.
        mLayTranslation!!.visibility = View.GONE
    }

    private fun showApplyVerifySinger() {
        // Reads the verify flag (default false) and the apply URL (default empty). Only the flag
        // decides visibility, and a null from build also hides the row.
        val value: ConfigBean.VerifyConfigBean? = ConfigBean.VerifyConfigBean.build(ContentConfigLoader.appData.getBoolean("verify_verifySingerFlag", false), ContentConfigLoader.appData.getString4("verify_applyVerifyUrl", ""))
        if (value != null && value.isVerifySingerFlag) {
            mApplyforVerficationSinger!!.visibility = View.VISIBLE
        } else {
            mApplyforVerficationSinger!!.visibility = View.GONE
        }
    }
}
