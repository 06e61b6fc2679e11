/*
 * Builds a developer-facing screen that lists app and device identifiers (version, market channel,
 * user and device ids, languages, advertising ids and push tokens). The whole layout is built in
 * code with the Anko DSL inside onCreate, with no XML layout. Each value sits in a
 * CheckableItemView row or under a small caption text view, and several are made selectable so
 * they can be copied. Tapping some rows leads elsewhere: to a version-code test screen, the
 * language picker, or a content-language dialog that closes this screen once a choice is
 * published. Other code opens the screen through the companion's open method.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.meituan.android.walle.WalleChannelReader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.common.LocalConfigManager
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder
import com.lorrenia.quasato.general.contentlanguage.showDiyContentLanguageDialog
import com.lorrenia.quasato.language.SelectLanguageAct
import com.lorrenia.quasato.test.TestVersionCodeActivity
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable

import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

/**
 * The only state is the version text view reference; everything else is created once in onCreate
 * and not kept.
 */
class AppInfoTestEntranceActivity : SMBaseActivity() {
    /**
     * Holds the content view of whichever row last assigned it; after onCreate that is the Market
     * Channel row, since it is assigned again there.
     */
    private lateinit var mVersionName: TextView

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change on to the Matrix method-trace core after the base class has
        // handled it.
        AppMethodBeat.at(this, hasFocus)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verticalLayout {
            lparams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL

            // Forces left-to-right layout so the rows keep the same order even when the app runs
            // in a right-to-left language.
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            // In Anko a theme of 0 means the view is created with the parent context and no themed
            // wrapper.
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "应用信息"
                    setNavigationOnClickListener { finish() }
                }.applyRecursively { }
            }.lparams(matchParent, wrapContent)

            scrollView {
                lparams(matchParent, matchParent)


                verticalLayout {
                    lparams(matchParent, wrapContent)
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColorID(R.color.ag)

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "Version"
                        mVersionName = content
                        // Shows the channel with the version code in parentheses, followed by a
                        // fixed build label on a second line; for example, channel X and code 120
                        // give "Version X(120)" as the first line.
                        mVersionName.text = "Version ${DeviceInfoUtils.getChannel()}(${DeviceInfoUtils.getAppVersionCode()})\n2021-11-05-12-51_257ec66_release"
                        setOnClickListener {
                            this@AppInfoTestEntranceActivity.startActivity<TestVersionCodeActivity>()
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {

                        title.text = "Market Channel"
                        mVersionName = content
                        // A null channel from the Walle reader would be printed by the string
                        // template as the text null.
                        mVersionName.text = "${WalleChannelReader.getChannel(application)}"
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "UserID"
                        content.text = "${UserManager2.getCurrentUserId()}"
                        content.setTextIsSelectable(true)
                        // The user id is also written to the verbose log under the develop tag,
                        // reading it a second time.
                        Logger.verboseTagged("develop", "uid  =  ${UserManager2.getCurrentUserId()}")
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "DeviceId"
                        content.text = "${DeviceUtils.getDeviceId()}"
                        content.setTextIsSelectable(true)
                        Logger.verboseTagged("develop", "deviceId  =  ${DeviceUtils.getDeviceId()}")
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "app_language"
                        content.text = "${SystemUtils.getLanguageTag()}"
                        setOnClickListener {
                            // Opens the language picker; the shown tag is read once, so this row
                            // does not refresh when the user returns.
                            SelectLanguageAct.launchActivity(this@AppInfoTestEntranceActivity)
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "content_language"
                        content.setText("${SystemUtils.getDeviceIdOrEmpty()}")
                        setOnClickListener {
                            // The dialog is shown first, then a listener is attached for the event
                            // it raises.
                            showDiyContentLanguageDialog(this@AppInfoTestEntranceActivity)
                            // Close this screen once a content language has been picked
                            val contentLanguageDispose = RxEventBus.getInstance().observe(ContentLanguagePlaceholder::class.java)
                                    .subscribe {
                                        finish()
                                    }
                            // Registers the subscription with the base activity's dispose list;
                            // each click subscribes again, so repeated taps add more listeners,
                            // any of which finishes the screen.
                            addDispose(contentLanguageDispose)
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "support_language_${SystemUtils.getDeviceIdOrEmpty()}"
                        val configuredLanguages = SystemUtils.getConfiguredLanguages()
                        val sb = StringBuilder()
                        if (!configuredLanguages.isEmpty()) {
                            // Appends the support result for each configured language, with a
                            // comma only between entries; three languages give three results
                            // joined as "a,b,c", and an empty list leaves the text empty.
                            for (i in configuredLanguages.indices) {
                                val contentLanguage = configuredLanguages[i]
                                sb.append(LanguageHelper.isLanguageSupported(contentLanguage))
                                if (i != configuredLanguages.size - 1) {
                                    sb.append(",")
                                }
                            }
                        }
                        content.text = "$sb"
                    }

                    textView {
                        textSize = 12F
                        text = "GAID"
                    }.lparams(wrapContent, wrapContent) {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        // If reading the config manager throws, the exception is swallowed and the
                        // row keeps no title.
                        try {
                            with(LocalConfigManager.getInstance()) {
                                title.text = gaid
                                title.setTextIsSelectable(true)
                            }
                        } catch (e: Exception) {
                        }
                    }

                    textView {
                        textSize = 12F
                        text = "GCM Token"
                    }.lparams(wrapContent, wrapContent) {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = AppPreferences.gcmToken
                        title.setTextIsSelectable(true)
                    }
                    textView {
                        textSize = 12F
                        text = "OAID"
                    }.lparams(wrapContent, wrapContent) {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        try {
                            // Wraps the blocking advertising-id lookup in a stream so the result
                            // arrives through the subscriber rather than being returned here; the
                            // threading comes from the shared transformer.
                            Observable.just(true).map {
                                val info = AdvertisingIdClient.getAdvertisingIdInfo(this@AppInfoTestEntranceActivity)
                                info.id
                            }.compose(EventBusHolder.defaultTransformer())
                                    .subscribe({ title.text = it }, { })
                            // Runs right after subscribing, before the id may have arrived;
                            // selectability still applies to the text once it is set.
                            title.setTextIsSelectable(true)
                        } catch (e: Exception) {
                        }
                    }

                    textView {
                        textSize = 12F
                        text = "MiPush Token"
                    }.lparams(wrapContent, wrapContent) {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = AppPreferences.miPushToken
                        title.setTextIsSelectable(true)
                    }
                    // A caption with no text, used only as a bottom spacer through its vertical
                    // margin.
                    textView {
                        textSize = 12F
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        verticalMargin = dip(12)
                    }

                }

            }


            // Gives the outer layout, including the top bar area, the same background colour as
            // the inner list.
            setBackgroundColorID(R.color.ag)
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            // Starts the screen with a plain explicit intent and no extras, since the screen reads
            // everything from shared managers.
            context.startActivity(Intent(context, AppInfoTestEntranceActivity::class.java))
        }
    }
}
