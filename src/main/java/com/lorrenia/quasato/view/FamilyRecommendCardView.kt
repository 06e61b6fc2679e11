/*
 * Shows a family recommendation card that stays hidden until its view model returns at least one
 * recommendation, then fills the views from the first entry. The "tag" XML attribute picks what is
 * loaded: "home" and "msg" load at once, and login and logout events reload with the last smId and
 * songId. loadData gets an activity-scoped view model, observes its result and toggles visibility,
 * running the show or hide callback to tell the host. The event subscriptions are disposed when
 * the view leaves the window.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.bean.FamilyRecommendBean
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.model.LogoutEvent
import com.lorrenia.quasato.view.viewmodel.FamilyRecommendCardViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 家族推荐卡片
 */
class FamilyRecommendCardView : FrameLayout {
    /**
     * Invoked after each result that makes the card visible or hides it, so the host can adjust
     * around the card; when null, nothing is notified.
     */
    private var showCallback: Runnable? = null
    private var hideCallback: Runnable? = null

    private var tag: String? = null
    private var viewModel: FamilyRecommendCardViewModel? = null
    private var loginDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null

    /**
     * Last arguments given to loadData, reused by the login and logout handlers so a reload asks
     * for the same content.
     */
    private var smId: String? = null
    private var songId: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Starts hidden so no empty card shows before data arrives.
        visibility = View.GONE

        inflate(context, R.layout.re, this)

        // Without attributes there is no tag, and the method returns before the event
        // subscriptions are made, so the view then never reloads on login or logout.
        if (attrs == null) {
            return
        }

        for (i in 0 until attrs.attributeCount) {
            if ("tag" == attrs.getAttributeName(i)) {
                tag = attrs.getAttributeValue(i)
            }
        }

        // Other tag values wait for the host to call loadData.
        if (tag == "home" || tag == "msg") {
            loadData(null, null)
        }
        loginDisposable = RxEventBus.getInstance()
            .observe(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {  // 登录后重新拉取数据
                loadData(this@FamilyRecommendCardView.smId, this@FamilyRecommendCardView.songId)
            }
        logoutDisposable = RxEventBus.getInstance()
            .observe(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {  // 登出后重新拉取数据
                loadData(this@FamilyRecommendCardView.smId, this@FamilyRecommendCardView.songId)
            }
    }

    /**
     * Binds one recommendation into the inflated layout; it is called only from the loadData
     * observer, with the first list entry.
     */
    private fun fillViews(c: FamilyRecommendBean.FamilyRecommend) {
        findViewById<TextView>(R.id.dwc).text = c.title
        findViewById<TextView>(R.id.dco).text = c.reason
        findViewById<TextView>(R.id.dmb).text = c.familyName

        findViewById<ImageView>(R.id.ax1).let {
            Glide.with(it).load(c.cover)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(ResourceUtils.dpToPx(4))))
                .into(it)
        }

        setOnClickListener {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyHomeBaseUrl())
        }

        // TAG填充
        fillTags(findViewById(R.id.bdk), c.familyTag)

        // 用户头像填充
        fillAvatars(findViewById(R.id.bbk), c.userAvatar)

        // The member text from the data wins; when it is null or blank, the string is built from
        // the count and the limit, so 12 and 50 fill the two placeholders of the aa7 format.
        val tvLevelName = findViewById<TextView>(R.id.dd2)
        if (c.memberCntText.isNullOrBlank()){
            tvLevelName.text = ResourceUtils.getFormattedString(
                R.string.aa7,
                c.familyMemberCount.toString(),
                c.familyMemberCountLimit.toString()
            )
        }else{
            tvLevelName.text = c.memberCntText
        }

        findViewById<View>(R.id.bc8).setOnClickListener {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyHomeUrl(c.familyId.toString()))
        }

        findViewById<View>(R.id.mu).setOnClickListener(FamilyRecommendClickListener(c))

    }



    /**
     * Rebuilds the tag row from scratch on each fill so repeated results do not stack; a null or
     * empty list leaves the row empty.
     */
    private fun fillTags(container: LinearLayout, tags: List<String>?) {
        container.removeAllViews()
        if (tags == null || tags.isEmpty()) {
            return
        }

        val tagHeight = ResourceUtils.dpToPx(12)
        val margin = ResourceUtils.dpToPx(3)
        tags.forEachIndexed { index, tagName ->
            val tagLayout = TextView(context)
            tagLayout.text = tagName
            tagLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tagLayout.setTextColor(ContextCompat.getColor(context, R.color.dt))
            tagLayout.setBackgroundResource(R.drawable.a6i)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight)
            // Only the gaps between tags get the 3dp margin, so the first tag lines up with the
            // container start.
            lp.marginStart = if (index == 0) {
                0
            } else {
                margin
            }
            container.addView(tagLayout, lp)
        }
    }

    /**
     * Lays the avatars out in an overlapping row; the padding is reset first so that repeated
     * fills do not add up.
     */
    private fun fillAvatars(container: LinearLayout, avatars: List<String>?) {
        container.removeAllViews()
        container.setPaddingRelative(0, 0, 0, 0)
        if (avatars == null || avatars.isEmpty()) {
            return
        }
        val size = ResourceUtils.dpToPx(24)
        // Negative so each 24dp avatar slides 6dp under the previous one; three avatars take 24 +
        // 18 + 18 = 60dp.
        val margin = -ResourceUtils.dpToPx(6)
        avatars.forEachIndexed { index, url ->
            val lp = LinearLayout.LayoutParams(size, size)
            lp.marginStart = if (index == 0) {
                0
            } else {
                margin
            }

            val view = ImageView(context)
            container.addView(view, lp)
            Glide.with(view).load(url)
                .apply(RequestOptions().transform(CircleBorderTransformation(-1, ResourceUtils.dpToPx(1).toFloat())))
                .into(view)
        }
        // End padding is added only when avatars were drawn, matching the 6dp overlap; with three
        // avatars the row measures 66dp.
        container.setPaddingRelative(0, 0, ResourceUtils.dpToPx(6), 0)
    }

    /**
     * Stores the ids before the tag check, so a later login or logout reload uses them even when
     * this call loads nothing.
     */
    fun loadData(smId: String?, songId: String?) {
        this.smId = smId
        this.songId = songId
        tag?.also { tag ->
            val context = this.context ?: return
            // The view model is scoped to the activity, so it is fetched only when the view sits
            // in an AppCompatActivity; otherwise nothing is loaded or shown.
            if (context !is AppCompatActivity) {
                return
            }

            viewModel = ViewModelProvider(context).get(FamilyRecommendCardViewModel::class.java)
            viewModel?.load(tag, smId, songId)?.observe(context as LifecycleOwner, Observer<List<FamilyRecommendBean.FamilyRecommend>?> {
                // A null or empty list hides the card; otherwise only the first recommendation is
                // displayed.
                if (!it.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    fillViews(it.first())
                    showCallback?.run()
                } else {
                    visibility = View.GONE
                    hideCallback?.run()
                }
            })
        }
    }

    fun setShowCallback(showCallback: Runnable) {
        this.showCallback = showCallback
    }

    fun setHideCallback(runnable: Runnable) {
        this.hideCallback = runnable
    }

    /**
     * Ends both event subscriptions so the bus no longer calls into a detached view.
     */
    override fun onDetachedFromWindow() {
        loginDisposable?.dispose()
        logoutDisposable?.dispose()

        super.onDetachedFromWindow()
    }

    /**
     * Joins the recommended family, passing its id as a string, when the bound view is tapped.
     */
    private class FamilyRecommendClickListener(val recommend: FamilyRecommendBean.FamilyRecommend) : OnClickListener {

        override fun onClick(v: View) {
            FamilyServiceLocator.joinFamily(recommend.familyId.toString(), true, null)
        }

    }
}
