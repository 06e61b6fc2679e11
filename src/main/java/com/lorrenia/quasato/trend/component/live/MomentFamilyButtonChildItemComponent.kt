/*
 * Renders one family button in a RecyclerView, with a title, a cover image, a new-tip badge and an
 * avatar that cycles through a list of icons. Binding sets the badge from last-seen times kept in
 * AppPreferences. A click reports the model to the ButtonClickListener and records its update time
 * as seen. The avatar loop alternates scaleOut and scaleIn, each starting the other when it ends.
 * Both animators and the icon index belong to the component, not the holder, so binding another
 * holder moves the loop onto it. refreshAvatar restarts the loop on the last bound holder, and
 * clearListeners detaches the animators to stop it.
 */
package com.lorrenia.quasato.trend.component.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.MomentFamilyButtonBean

class MomentFamilyButtonChildItemComponent(val interaction: ButtonClickListener) : LegoComponent<RecyclerView.ViewHolder, MomentFamilyButtonChildItemComponent.ButtonModel>() {
    init {
        AppMethodBeat.i(33308)
        AppMethodBeat.o(33308)

    }

    /**
     * Position of the next icon to show. It is shared by every holder this component binds and is
     * reset to 0 once it runs past the end of the list.
     */
    private var iconIndex = 0
    /**
     * Returns the icon at iconIndex and then advances it, wrapping round: for a list of 3, the
     * calls return items 0, 1, 2, 0 and so on. The check runs before the read, so a shorter list
     * passed later also restarts at 0.
     */
    private fun nextIcon(list: List<String>): String {
        AppMethodBeat.i(33296)
        if (iconIndex > list.size - 1) iconIndex = 0
        return list[iconIndex++].apply {
            AppMethodBeat.o(33296)
        }
    }

    /**
     * True when any entry of model.map is newer than the last-seen time stored for its key; for
     * example, {"a": 500} with a stored 400 gives true. A null map, or one whose entries all have
     * a null key or value, gives false.
     */
    private fun hasCountExceedingPref(model: ButtonModel): Boolean {
        AppMethodBeat.i(33301)
        val countList = ArrayList<Long>()
        // Drops entries with a null key or value so that the preference lookups below only get
        // non-null keys.
        val validMap = model.map?.map {
            if (it.key != null && it.value != null) {
                it.key to it.value!!
            } else {
                null
            }
        }
            ?.filterNotNull()?.toMap()
        validMap?.forEach {
            AppPreferences.getLastSeenTime(it.key).apply {
                if (it.value > this) {
                    countList.add(it.value)
                }
            }
        }
        return countList.isNotEmpty().apply {
            AppMethodBeat.o(33301)
        }
    }

    /**
     * True when model.lastUpdateTime is later than the last-seen time stored under model.key. A
     * null key gives false without reading preferences.
     */
    private fun isUpdatedSincePref(model: ButtonModel): Boolean {
        AppMethodBeat.i(33305)
        return model.key?.run {
            AppPreferences.getLastSeenTime(this).run { model.lastUpdateTime > this }.apply {
                AppMethodBeat.o(33305)
            }
        } ?: false.apply {
            AppMethodBeat.o(33305)
        }
    }

    /**
     * Display data for one button. Besides key and lastUpdateTime, map carries extra per-key
     * timestamps that are also checked against last-seen times.
     */
    class ButtonModel(
        @JvmField val text: String?,
        @JvmField val icon: String?,
        @JvmField val deeplink: String,
        @JvmField val key: String?,
        @JvmField val lastUpdateTime: Long,
        @JvmField val animIcons: List<String>?,
        @JvmField val map: HashMap<String, Long>?
    ) {
        /**
         * Builds the model from a bean, turning a null deeplink into an empty string.
         */
        constructor(bean: MomentFamilyButtonBean, map: HashMap<String, Long>?) : this(bean.text, bean.icon, bean.deeplink ?: "", bean.key, bean.lastUpdateTime, bean.animIcons, map) {
            AppMethodBeat.i(33276)
            AppMethodBeat.o(33276)
        }

        init {
            AppMethodBeat.i(33273)
            AppMethodBeat.o(33273)
        }
    }

    /**
     * Each scale step runs for 200 ms, and each shrink first waits 3000 ms, so one icon swap cycle
     * takes about 3.4 s.
     */
    private val animDuration = 200L
    private val animDelay = 3000L
    /**
     * A single pair of animators for the whole component; each new step replaces its animator, so
     * only one avatar loop runs at a time.
     */
    private var scaleInAnimator: ValueAnimator? = null
    private var scaleOutAnimator: ValueAnimator? = null

    // Grows the avatar back in, then hands over to scaleOut for the next cycle
    private fun scaleIn(holder: ViewHolder, iconList: List<String>) {
        AppMethodBeat.i(33290)
        scaleInAnimator?.removeAllListeners()
        scaleInAnimator?.removeAllUpdateListeners()
        scaleInAnimator = ValueAnimator.ofFloat(0f, 1f).apply { duration = animDuration }
        scaleInAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                AppMethodBeat.i(33286)
                val value = animation.animatedValue as Float
                holder.icAnimAvatar.scaleX = value
                holder.icAnimAvatar.scaleY = value
                AppMethodBeat.o(33286)
            }

        })
        scaleInAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                AppMethodBeat.i(33289)
                scaleOut(holder, iconList)
                AppMethodBeat.o(33289)
            }

        })
        scaleInAnimator?.start()
        AppMethodBeat.o(33290)
    }

    // After a delay shrinks the avatar away, swaps to the next icon and grows it back in
    private fun scaleOut(holder: ViewHolder, iconList: List<String>) {
        AppMethodBeat.i(33288)
        // Detaches the scale-in step first so that its end cannot start a second scaleOut and fork
        // the loop.
        scaleInAnimator?.removeAllListeners()
        // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
        // would otherwise swap the icon and start scaleIn.
        scaleOutAnimator?.removeAllListeners()
        scaleOutAnimator?.cancel()
        scaleOutAnimator?.setCurrentPlayTime(0L)
        scaleOutAnimator?.removeAllUpdateListeners()
        scaleOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = animDuration
            startDelay = animDelay
        }
        scaleOutAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                AppMethodBeat.i(33281)
                val value = animation.animatedValue as Float
                holder.icAnimAvatar.scaleX = value
                holder.icAnimAvatar.scaleY = value
                AppMethodBeat.o(33281)
            }

        })
        scaleOutAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                AppMethodBeat.i(33287)
                holder.icAnimAvatar.setAvatarUrl(nextIcon(iconList))
                scaleIn(holder, iconList)
                AppMethodBeat.o(33287)
            }

        })
        scaleOutAnimator?.start()
        AppMethodBeat.o(33288)
    }

    /**
     * Creates the holder through createHolder.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(33272)
        return parent.createHolder().apply {
            AppMethodBeat.o(33272)
        }
    }

    /**
     * Casts to this component's ViewHolder and binds the model; a holder of any other type fails
     * the cast.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: ButtonModel) {
        AppMethodBeat.i(33283)
        holder as ViewHolder
        model
        holder.bindItem(model)
        AppMethodBeat.o(33283)
    }

    /**
     * Removes every listener from both animators, so no later update or end callback touches a
     * holder or chains the next step. The animators themselves are not cancelled.
     */
    fun clearListeners() {
        AppMethodBeat.i(33293)
        scaleOutAnimator?.removeAllUpdateListeners()
        scaleOutAnimator?.removeAllListeners()
        scaleInAnimator?.removeAllUpdateListeners()
        scaleInAnimator?.removeAllListeners()
        AppMethodBeat.o(33293)
    }

    /**
     * Icon list of the last bound holder, kept for refreshAvatar.
     */
    private var icons: List<String>? = null

    /**
     * Inflates the item layout without attaching it and leaves attachment to the RecyclerView.
     */
    fun ViewGroup.createHolder(): ViewHolder {
        AppMethodBeat.i(33271)
        return LayoutInflater.from(context).inflate(R.layout.ab9, this, false).run {
            ViewHolder(this).apply {
                AppMethodBeat.o(33271)
            }
        }
    }

    /**
     * Holder bound most recently; refreshAvatar restarts the avatar loop on it.
     */
    private var viewHolder: ViewHolder? = null
    fun ViewHolder.bindItem(model: ButtonModel) {
        AppMethodBeat.i(33280)
        viewHolder=this
        // The badge is only set for the family_control key. For other keys its visibility stays as
        // the layout or a previous bind left it.
        model.key?.run {
            if (this == "family_control") {
                if (!isUpdatedSincePref(model) && !hasCountExceedingPref(model)) {
                    newTip.visibility = View.GONE
                } else {
                    newTip.visibility = View.VISIBLE
                }
            }
        }
        // On click the listener is called first. Then, if either check finds something unseen,
        // model.lastUpdateTime is stored as last seen under model.key. The badge is hidden in
        // every case.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(33278)
                interaction.onItemClick(model)
                model.key?.run {
                    if (isUpdatedSincePref(model) || hasCountExceedingPref(model)) {
                        AppPreferences.setLastSeenTime(this, model.lastUpdateTime)
                    }
                }
                newTip.visibility = View.GONE
                AppMethodBeat.o(33278)
            }

        })
        txtTitle.text = model.text
        GlideHelper.withContext(itemView.context).load(model.icon).centerCrop().into(imgCover)

        val animIcons = model.animIcons
        // With icons, the avatar shows the next one at once and then enters the loop, whose first
        // change comes after the 3000 ms delay.
        if (animIcons.isNullOrEmpty()) {
            icAnimAvatar.visibility = View.GONE
        } else {
            icAnimAvatar.visibility = View.VISIBLE
            icAnimAvatar.setAvatarUrl(nextIcon(animIcons))
            icons = animIcons
            scaleOut(this, animIcons)
        }
        AppMethodBeat.o(33280)

    }

    /**
     * Restarts the avatar loop on the last bound holder when that bind had a non-empty icon list.
     * Before any bind it does nothing.
     */
    fun refreshAvatar(){
        AppMethodBeat.i(33285)
        if(viewHolder!=null&&icons!=null&&!icons.isNullOrEmpty()){
            scaleOut(viewHolder!!,icons!!)
        }
        AppMethodBeat.o(33285)
    }

    /**
     * Receives the model of a tapped button before its seen time is recorded.
     */
    interface ButtonClickListener {
        fun onItemClick(model: ButtonModel)
    }

    /**
     * Holder for one button, with its views found by id in the inflated layout.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(33284)
            // Fixes the width so that 4.5 items fill the screen width; for example, a 1080 px
            // screen gives 240 px per item.
            itemView.layoutParams.width = (DisplayUtils.getScreenWidth() / 4.5f).toInt()
            AppMethodBeat.o(33284)
        }

        val imgCover: ImageView by ViewFinder.bindView(this, R.id.b3q)
        val txtTitle: TextView by ViewFinder.bindView(this, R.id.djv)
        val newTip: ImageView by ViewFinder.bindView(this, R.id.c4s)
        val icAnimAvatar: AvatarView by ViewFinder.bindView(this, R.id.ake)
    }
}
