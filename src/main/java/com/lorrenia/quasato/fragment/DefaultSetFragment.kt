/*
 * Runs a settings screen whose rows are filled from stored preferences and singletons when the
 * view is created, after which the fragment acts as the single checked-change listener for nine
 * check boxes. onCheckedChanged picks a handler by view id. Most handlers write a local setting
 * straight away; the two profile animation and profile video pairs instead send both box states to
 * the server, store them only on success, and then reload the boxes from storage with their
 * listeners detached. Country and content-language labels are also refreshed from event-bus
 * events, and those subscriptions are registered through addDispose.
 */
package com.lorrenia.quasato.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.AutoPlayControlActivity
import com.lorrenia.quasato.activity.CountryActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.LocalConfigManager
import com.lorrenia.quasato.country.CoutryList
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder
import com.lorrenia.quasato.general.contentlanguage.showDiyContentLanguageDialog
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.language.SelectLanguageAct
import com.lorrenia.quasato.locker.LockScreenController
import com.lorrenia.quasato.nativead.model.AdLoaderConfig
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.profile.bean.ProfileAnimShowBeans
import com.lorrenia.quasato.profile.bean.ProfileVideoShowBeans
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DefaultSetFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    private val mLayCountry: View by bindView(R.id.cmi)
    private val mCountry: TextView by bindView(R.id.cv4)
    private val mLanguage: TextView by bindView(R.id.cv6)
    private val mLayContainerLanguage: LinearLayout by bindView(R.id.bfc)
    private val mLinearChangeContentLanguage: View by bindView(R.id.t5)
    private val mTVSettingsLangContent: TextView by bindView(R.id.cv5)
    private val mRLEarback: View by bindView(R.id.cmo)
    private val cbEarBack: CheckBox by bindView(R.id.rd)
    private val cbLocker: CheckBox by bindView(R.id.rj)
    private val cbPlayer: CheckBox by bindView(R.id.rn)
    private val mLayAutoPlay: View by bindView(R.id.cmd)
    private val mCbSettingsShortcut: CheckBox by bindView(R.id.rw)
    private val cbDelayTest: CheckBox by bindView(R.id.rc)
    private val mRlDelayTest: View by bindView(R.id.cmm)
    private val cbProfileSelfShow: CheckBox by bindView(R.id.rs)
    private val mRlProfileSelfShow: View by bindView(R.id.cn5)
    private val cbProfileOtherShow: CheckBox by bindView(R.id.rr)
    private val mRlProfileOtherShow: View by bindView(R.id.cn4)
    private val cbProfileVideoSelfShow: CheckBox by bindView(R.id.ru)
    private val mRlProfileVideoSelfShow: View by bindView(R.id.cn7)
    private val cbProfileVideoOtherShow: CheckBox by bindView(R.id.rt)
    private val mRlProfileVideoOtherShow: View by bindView(R.id.cn6)
    private val mRlSettingsShortcut: View by bindView(R.id.cna)
    /**
     * Built on first access (the first use is in initView) by calling the AppDataUtilsProvider
     * function object, which returns the LocalConfigManager instance.
     */
    private val smAppDataUtils by lazy(AppDataUtilsProvider)
    /**
     * Built on first access by LockerProvider, which takes the application component's audioPlayer
     * as the LockScreenController.
     */
    private val mLocker by lazy(LockerProvider)
    private val httpClient: QuasatoApiClient

    /**
     * Runs at construction, so httpClient is set before any view or profile request exists.
     */
    init {
        // Each AppMethodBeat.i/o pair brackets a method body for Matrix method tracing, so every
        // exit path needs its matching o call.
        AppMethodBeat.i(45882)
        val component = QuasaToApplication.getApplicationComponent()
        httpClient = component.apiClient
        AppMethodBeat.o(45882)
    }

    /**
     * 初始化控件和事件
     */
    private fun initView() {
        AppMethodBeat.i(45841)
        val isFeatureEarback = RecordParamsStore.getInstance().isFeatureEarback
        if (isFeatureEarback) {
            mRLEarback.visibility = View.VISIBLE
            // The saved earback choice is only read while the feature is on; otherwise the row is
            // hidden and the box keeps its layout default.
            cbEarBack.isChecked = RecordParamsStore.getInstance().isNeedEarback

        } else {
            mRLEarback.visibility = View.GONE
        }
        // The box still gets its saved state even though its row is hidden on the next line.
        cbDelayTest.isChecked = smAppDataUtils.isDelayTestOpen
        mRlDelayTest.visibility = View.GONE

        if (UserPrefs.canSetProfileAnim) {
            mRlProfileSelfShow.visibility = View.VISIBLE
            mRlProfileOtherShow.visibility = View.VISIBLE
            // Boxes are set here, before their listeners are attached further down, so restoring
            // saved values does not trigger onCheckedChanged and send a server request.
            refreshProfileAnimCheckBox()
        } else {
            mRlProfileSelfShow.visibility = View.GONE
            mRlProfileOtherShow.visibility = View.GONE
        }
        if (UserPrefs.canSetProfileVideo) {
            mRlProfileVideoSelfShow.visibility = View.VISIBLE
            mRlProfileVideoOtherShow.visibility = View.VISIBLE
            refreshProfileVideoCheckBox()
        } else {
            mRlProfileVideoSelfShow.visibility = View.GONE
            mRlProfileVideoOtherShow.visibility = View.GONE
        }

        cbLocker.isChecked = mLocker.isLockerEnabled()
        cbPlayer.isChecked = PlayFloatingController.isFloatingEnabled()
        mCbSettingsShortcut.isChecked = UserPrefs.shortcutMessageEnable

        mLayCountry.visibility = if (isHiddenCountry()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // This sets the content-language row to GONE, and the next statement runs after it, so the
        // hasSettedNotification check decides the row's final visibility.
        showAppLanguageChange()

        mLinearChangeContentLanguage.visibility = if (!AppPreferences.hasSettedNotification) View.GONE else View.VISIBLE
        // An empty stored content-language value falls back to a default string; the same rule is
        // repeated in the event subscription below.
        if (!TextUtils.isEmpty(AppPreferences.getStringSettingB1())) {
            mTVSettingsLangContent.text = AppPreferences.getStringSettingB1()
        } else {
            mTVSettingsLangContent.text = ResourceUtils.getString(R.string.app_atx)
        }
        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Looks up the display name for the stored country code; a null result from the
                // lookup shows the fallback string instead.
                val countryCode = CoutryList.findKeyByValue(CoutryList.getCountryMap(QuasaToApplication.getAppContext()), UserPrefs.countryCode)
                mCountry.text = countryCode ?: ResourceUtils.getString(R.string.atx)
            })
        // With no stored country code the config is loaded and the label stays as it is until the
        // AdLoaderConfig event above fills it in.
        if (TextUtils.isEmpty(UserPrefs.countryCode)) {
            ContentConfigLoader.loadConfig()
        } else {
            // Unlike the event path, this assignment has no fallback string, so whatever the
            // lookup returns is shown.
            mCountry.text = CoutryList.findKeyByValue(CoutryList.getCountryMap(QuasaToApplication.getAppContext()), UserPrefs.countryCode)
        }
        mLayCountry.setOnClickListener {
            // When the country may not be changed, a tip dialog is shown instead of opening the
            // picker.
            if (UserPrefs.canChangeCountry) {
                activity?.let {
                    startActivity(Intent(it, CountryActivity::class.java))
                }
            } else {
                showUnModifiableTipDialog()
            }
        }

        mLayContainerLanguage.setOnClickListener {
            activity?.let {
                SelectLanguageAct.launchActivity(it)
            }
        }

        //内容语言变化的通知
        addDispose(RxEventBus.getInstance().observe<ContentLanguagePlaceholder>(ContentLanguagePlaceholder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!TextUtils.isEmpty(AppPreferences.getStringSettingB1())) {
                    mTVSettingsLangContent.text = AppPreferences.getStringSettingB1()
                } else {
                    mTVSettingsLangContent.text = ResourceUtils.getString(R.string.app_atx)
                }
            })
        //订阅已选内容语言的点击事件
        addDispose(RxView.clicks(mLinearChangeContentLanguage)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With no host activity this throws, and the dialog is not shown.
                showDiyContentLanguageDialog(activity
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
                )
            })

        mLayAutoPlay.setOnClickListener {
            activity?.also {
                startActivity(Intent(it, AutoPlayControlActivity::class.java))
            }
        }
        // Listeners are attached only after every box has its initial state, and all nine route to
        // onCheckedChanged.
        cbEarBack.setOnCheckedChangeListener(this)
        cbLocker.setOnCheckedChangeListener(this)
        cbPlayer.setOnCheckedChangeListener(this)
        cbDelayTest.setOnCheckedChangeListener(this)
        cbProfileSelfShow.setOnCheckedChangeListener(this)
        cbProfileOtherShow.setOnCheckedChangeListener(this)
        cbProfileVideoSelfShow.setOnCheckedChangeListener(this)
        cbProfileVideoOtherShow.setOnCheckedChangeListener(this)
        mCbSettingsShortcut.setOnCheckedChangeListener(this)
        AppMethodBeat.o(45841)
    }

    private fun isHiddenCountry(): Boolean {
        AppMethodBeat.i(45878)
        // True when either AppConfig check holds; the country row is then hidden.
        val hidden = AppConfig.isSuaraku() || AppConfig.isSargam()
        AppMethodBeat.o(45878)
        return hidden
    }

    private fun onDelayTestChecked(checked: Boolean) {
        AppMethodBeat.i(45860)
        smAppDataUtils.isDelayTestOpen = checked
        AppMethodBeat.o(45860)
    }

    private fun onEarBackChecked(checked: Boolean) {
        AppMethodBeat.i(45854)
        // Marks earback as set by the user before the new on/off value is stored.
        RecordParamsStore.getInstance().setEarbackByUser()
        RecordParamsStore.getInstance().setNeedEarback(checked)
        AppMethodBeat.o(45854)
    }

    private fun onLockerChecked(checked: Boolean) {
        AppMethodBeat.i(45856)
        mLocker.setLockerEnabled(checked)
        AppMethodBeat.o(45856)
    }

    private fun onPlayerFloatingChecked(checked: Boolean) {
        AppMethodBeat.i(45858)
        // The click event carries status "1" when checked and "0" when unchecked, logged against
        // the current top page name.
        val map = HashMap<String, Any>()
        if (checked) {
            map["status"] = "1"
        } else {
            map["status"] = "0"
        }
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().topPageName, "floating", null,
            map
        )
        AppMethodBeat.o(45858)
    }

    /**
     * isSelf is true when the self box changed; it only decides whether a UserModelEvent is posted
     * after a successful save.
     */
    private fun onProfileAnimShowChecked(isSelf: Boolean) {
        AppMethodBeat.i(45862)
        // Both boxes are read, so every request carries the full pair, not just the box that
        // changed.
        val isProfileAnimSelfShow = cbProfileSelfShow.isChecked
        val isProfileAnimOtherShow = cbProfileOtherShow.isChecked
        val profileAnimCallback = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                AppMethodBeat.i(45801)
                // Preferences are written only here, on success; after a failure they keep the old
                // values.
                UserPrefs.isSelfShowProfileAnim = isProfileAnimSelfShow
                if (isSelf) {
                    RxEventBus.getInstance().post(UserModelEvent(UserManager2.getCurrentUser()))
                }
                UserPrefs.isOtherShowProfileAnim = isProfileAnimOtherShow
                ToastUtils.showShortRes(R.string.cmj)
                AppMethodBeat.o(45801)
            }

            public override fun onServerError(resultCode: Int, msg: String?) {
                AppMethodBeat.i(45811)
                ToastUtils.showShort((msg
                        ?: ResourceUtils.getString(R.string.czj)))
                AppMethodBeat.o(45811)
            }

            public override fun onFinished() {
                AppMethodBeat.i(45807)
                if (isAdded) {
                    // Reloads both boxes from preferences. For example, with both stored false and
                    // the self box just checked, the request sends (true, false); on success the
                    // stored self value becomes true and the box stays checked, and on an error
                    // the stored value is still false, so the box goes back to unchecked.
                    resetProfileAnimCheckBox()
                }
                AppMethodBeat.o(45807)
            }

            public override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(45815)
                // onFinished runs after this and puts the boxes back.
                ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
                AppMethodBeat.o(45815)
            }
        }
        // The request result is handled entirely by profileAnimCallback; nothing is returned to
        // the caller.
        httpClient.apiService.setProfileVipAnim(ProfileAnimShowBeans(isProfileAnimSelfShow, isProfileAnimOtherShow))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(profileAnimCallback)
        AppMethodBeat.o(45862)
    }

    private fun onProfileVideoShowChecked(isSelf: Boolean) {
        AppMethodBeat.i(45867)
        // The self box's state goes into isOtherShow, which becomes the first request argument and
        // is stored in isSelfShowProfileVideo; the other box's state follows the same route
        // through isSelfShow into the second argument and isOtherShowProfileVideo.
        val isOtherShow = cbProfileVideoSelfShow.isChecked
        val isSelfShow = cbProfileVideoOtherShow.isChecked
        val profileVideoCallback = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                AppMethodBeat.i(45806)
                if (isSelf) {
                    RxEventBus.getInstance().post(UserModelEvent(UserManager2.getCurrentUser()))

                }
                UserPrefs.isSelfShowProfileVideo = isOtherShow
                UserPrefs.isOtherShowProfileVideo = isSelfShow
                // The success toast is shown only while the host activity is present and alive.
                activity?.also {
                    if (it.isActivityAlive) {
                        ToastUtils.showShortRes(R.string.cmj)
                    }
                }
                AppMethodBeat.o(45806)
            }

            public override fun onServerError(resultCode: Int, msg: String?) {
                AppMethodBeat.i(45816)
                ToastUtils.showShort((msg
                        ?: ResourceUtils.getString(R.string.czj)))
                AppMethodBeat.o(45816)
            }

            public override fun onFinished() {
                AppMethodBeat.i(45813)
                // isAdded guards against touching the fragment's views after it has been detached
                // from its activity.
                if (isAdded) {
                    // Listeners are detached while the boxes are reloaded, because setting
                    // isChecked to a new value would call onCheckedChanged and send another
                    // request; they are attached again afterwards.
                    cbProfileVideoSelfShow.setOnCheckedChangeListener(null)
                    cbProfileVideoOtherShow.setOnCheckedChangeListener(null)
                    refreshProfileVideoCheckBox()
                    cbProfileVideoSelfShow.setOnCheckedChangeListener(this@DefaultSetFragment)
                    cbProfileVideoOtherShow.setOnCheckedChangeListener(this@DefaultSetFragment)
                }
                AppMethodBeat.o(45813)
            }

            public override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(45818)
                ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
                AppMethodBeat.o(45818)
            }
        }
        // Both box states go out in one request, and profileVideoCallback stores them and resets
        // the boxes.
        httpClient.apiService.setProfileVipVideo(ProfileVideoShowBeans(isOtherShow, isSelfShow))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(profileVideoCallback)
        AppMethodBeat.o(45867)
    }

    private fun onShortcutChecked(checked: Boolean) {
        AppMethodBeat.i(45875)
        UserPrefs.shortcutMessageEnable = checked
        AppMethodBeat.o(45875)
    }

    private fun refreshProfileAnimCheckBox() {
        AppMethodBeat.i(45843)
        // Plain reload from preferences; callers that run while the listeners are attached must
        // detach them first.
        cbProfileSelfShow.isChecked = UserPrefs.isSelfShowProfileAnim
        cbProfileOtherShow.isChecked = UserPrefs.isOtherShowProfileAnim
        AppMethodBeat.o(45843)
    }

    private fun resetProfileAnimCheckBox() {
        // Detaching both listeners stops the reload from counting as a user change and starting
        // another request.
        cbProfileSelfShow.setOnCheckedChangeListener(null)
        cbProfileOtherShow.setOnCheckedChangeListener(null)
        refreshProfileAnimCheckBox()
        cbProfileSelfShow.setOnCheckedChangeListener(this)
        cbProfileOtherShow.setOnCheckedChangeListener(this)
    }

    private fun refreshProfileVideoCheckBox() {
        AppMethodBeat.i(45846)
        cbProfileVideoSelfShow.isChecked = UserPrefs.isSelfShowProfileVideo
        cbProfileVideoOtherShow.isChecked = UserPrefs.isOtherShowProfileVideo
        AppMethodBeat.o(45846)
    }

    private fun showAppLanguageChange() {
        AppMethodBeat.i(45852)
        // The app-language row is always shown, and a stored language name that is empty is
        // replaced by a default label.
        mLayContainerLanguage.visibility = View.VISIBLE
        mLinearChangeContentLanguage.visibility = View.GONE
        mLanguage.text = if (AppPreferences.getLanguageName().isEmpty()) ResourceUtils.getString(R.string.au4) else AppPreferences.getLanguageName()
        AppMethodBeat.o(45852)
    }

    private fun showUnModifiableTipDialog() {
        AppMethodBeat.i(45849)
        // o is called before the early return so the tracing pair stays balanced when there is no
        // host activity.
        if (activity == null) {
            AppMethodBeat.o(45849)
            return
        }
        SMAlertDialog.Builder(activity!!).apply {
            setTitleFromText(ResourceUtils.getString(R.string.bc5))
            setMessage(ResourceUtils.getString(R.string.d2w))
            setNegativeButton(ResourceUtils.getString(R.string.d2v))
            // Auto-dismiss is off, so the negative button closes the dialog through
            // DismissClickListener.
            setAutoDismiss(false)
            setCancelableAndTouchFlag(true)
            setNegativeListener(DismissClickListener)
        }.show2()
        AppMethodBeat.o(45849)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppMethodBeat.i(45871)
        // A null buttonView maps to -1 and falls into the empty else branch, so nothing happens.
        when (buttonView?.id ?: -1) {
            R.id.rj -> onLockerChecked(isChecked)
            R.id.rn -> onPlayerFloatingChecked(isChecked)
            R.id.rc -> onDelayTestChecked(isChecked)
            R.id.rd -> onEarBackChecked(isChecked)
            R.id.rw -> onShortcutChecked(isChecked)
            // The other box passes false and the self box passes true; either way both box states
            // are sent.
            R.id.rr -> onProfileAnimShowChecked(false)
            R.id.rs -> onProfileAnimShowChecked(true)
            R.id.rt -> onProfileVideoShowChecked(false)
            R.id.ru -> onProfileVideoShowChecked(true)
            else -> {
            }
        }
        AppMethodBeat.o(45871)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(45835)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.nf, container, false)
        AppMethodBeat.o(45835)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(45837)
        super.onViewCreated(view, savedInstanceState)
        // initView needs the inflated view, since the bound view fields are looked up from it.
        initView()
        AppMethodBeat.o(45837)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(45901)
        super.onDestroyView()
        AppMethodBeat.o(45901)
    }

    /**
     * A function object used as the lazy initializer for mLocker; it returns the component's
     * audioPlayer as a LockScreenController.
     */
    private object LockerProvider : () -> LockScreenController {
        init {
            AppMethodBeat.i(45833)
            AppMethodBeat.o(45833)
        }

        override fun invoke(): LockScreenController {
            AppMethodBeat.i(45827)
            val locker = QuasaToApplication.getApplicationComponent().audioPlayer
            AppMethodBeat.o(45827)
            return locker
        }
    }

    /**
     * A function object used as the lazy initializer for smAppDataUtils; it returns the
     * LocalConfigManager instance.
     */
    private object AppDataUtilsProvider : () -> LocalConfigManager {
        init {
            AppMethodBeat.i(45829)
            AppMethodBeat.o(45829)
        }

        override fun invoke(): LocalConfigManager {
            AppMethodBeat.i(45824)
            val appData = LocalConfigManager.getInstance()
            AppMethodBeat.o(45824)
            return appData
        }
    }

    /**
     * Closes the dialog on the button press, which is needed because the tip dialog has
     * auto-dismiss turned off.
     */
    private object DismissClickListener : SMAlertDialog.OnButtonClickListener {
        init {
            AppMethodBeat.i(45799)
            AppMethodBeat.o(45799)
        }

        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            AppMethodBeat.i(45795)
            dialog.dismiss()
            AppMethodBeat.o(45795)
        }
    }
}
