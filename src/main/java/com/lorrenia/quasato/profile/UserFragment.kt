package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.familyinterface.bean.SocialMediaInfo
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.bean.ReqBindMedia
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The Me tab of a logged-in user: the user's own profile page ([ProfileFragment]), the gift
 * summary shown on it, the row of linked social media accounts and the way to the settings.
 */
class UserFragment : BaseFragment(), PageSourceProvider, ProfileFragment.ProfileDataListener {

    private var profileFragment: ProfileFragment? = null
    private var layoutBind: LinearLayout? = null

    /** The accounts of the last profile load; the bind dialog edits this object in place. */
    private var mediaInfo: SocialMediaInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutBind = view.findViewById(R.id.profile_user_bind_media)
        view.findViewById<View>(R.id.profile_user_settings).setOnClickListener {
            LinkRouter.openWithDefault(context, SETTINGS_URL)
        }
        val fragment = ProfileFragment.newInstance(
            UserManager2.getCurrentUserId(), getSourceName(), getCurrentPageName(),
            arguments?.getString("cardKey")
        )
        fragment.setProfileCallback(this)
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_user_container, fragment)
            .commitNowAllowingStateLoss()
        profileFragment = fragment
        updateBindView()
        requestGiftData()
        // A profile edit or a follow reloads the profile (the reload also ends the edit page's wait).
        addDispose(Observable.merge(RxEventBus.getInstance().observe(UserModelEvent::class.java), UserManager2.observeFollowEvent())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { profileFragment?.requestDataNetwork(false) })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The tab host hides this fragment, not its child; the profile pauses its media itself.
        profileFragment?.onHiddenChanged(hidden)
    }

    override fun getCurrentPageName(): String = "me"

    override fun getSourceName(): String = "me"

    override fun getSubPageName(): String? = profileFragment?.getSubPageName() ?: super.getSubPageName()

    override fun onProfileDataUpdate(bean: UserProfileFamilyBean?) {
        mediaInfo = bean?.socialMedia
        updateBindView()
    }

    /**
     * The gift summary of the profile (sent and received); the profile asks again when the user
     * pulls to refresh.
     */
    fun requestGiftData() {
        val subscriber = object : ApiSubscriber<GiftInfoBean>() {
            override fun onData(data: GiftInfoBean) {
                profileFragment?.setGiftInfo(data)
            }

            override fun onFinished() {}

            override fun onNetworkError(th: Throwable) {}

            override fun onServerError(code: Int, message: String?) {}
        }
        QuasaToApplication.getApplicationComponent().apiClient.getGiftInfo()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDispose(subscriber.disposable)
    }

    /**
     * Shows the first linked account, which opens the list of linked accounts; with none linked,
     * a link icon opens the dialog that links one.
     */
    fun updateBindView() {
        val row = layoutBind ?: return
        row.removeAllViews()
        val info = mediaInfo
        val first = info?.getFirstBind(ReqBindMedia.SORT_CHANNEL)
        val icon = ImageView(row.context)
        if (first != null) {
            icon.setImageResource(ReqBindMedia.getIconId(first.channel))
            icon.setOnClickListener { BindMediaPopup.showAtWithFragment(it, this, info) }
        } else {
            icon.setImageResource(R.drawable.b5s)
            icon.setOnClickListener {
                val target = info ?: SocialMediaInfo(0, mutableListOf()).also { created -> mediaInfo = created }
                BindMediaDialog.show(this, target)
            }
        }
        row.addView(icon, LinearLayout.LayoutParams(ResourceUtils.dpToPx(28), ResourceUtils.dpToPx(28)))
    }

    companion object {
        private const val SETTINGS_URL = "sm://setting"
    }
}
