/*
 * Renders one family home button as a list cell, showing its cover, its title and a "new" tip; on
 * click it records that the button was seen and opens the button's deeplink. For the
 * "family_control" and "Annoucement" keys, whether the tip shows comes from comparing update times
 * on the model with times stored in AppPreferences. For any other key it comes from the model's
 * new field and a clicked flag in UserPrefs. The click handler writes to these same stores, so the
 * next bind of that button hides the tip.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.common.event.ForegroundEventStub
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyHomeButton

/**
 * [FamilyHomeRoomButtonComponent]
 *
 * Shows a family home button with its cover, title and a tip for new content
 */
class FamilyHomeRoomButtonComponent(val clickListener: OnButtonClickListener) :
    com.quavarex.lego.LegoComponent<FamilyHomeRoomButtonComponent.ViewHolder, FamilyHomeButton>() {

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the returned holder's view to
     * the parent itself.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.family_k0, parent, false)
        return ViewHolder(view)
    }

    override fun g(
        holder: ViewHolder,
        model: FamilyHomeButton
    ) {
        GlideHelper.withContext(holder.itemView.context)
            .load(model.cover)
            .into(holder.ivButton)
        holder.txtTitle.text = model.title

        val key = model.key
        // With a null key every tip branch is skipped, so newTip keeps whatever visibility the
        // recycled holder already had.
        if (key != null) {
            when (key) {
                "family_control" -> {
                    // The tip shows if the button's own time is newer than the stored one or if
                    // any control button's time is.
                    if (hasUpdatedButton(model) || hasControlUpdates(model)) {
                        holder.newTip.visibility = View.VISIBLE
                    } else {
                        holder.newTip.visibility = View.GONE
                    }
                }
                "Annoucement" -> {
                    if (hasUpdatedButton(model)) {
                        holder.newTip.visibility = View.VISIBLE
                    } else {
                        holder.newTip.visibility = View.GONE
                    }
                }
                else -> {
                    // The tip shows only when new is non-empty and the key has not yet been marked
                    // clicked.
                    if (model.new.isNullOrEmpty() || UserPrefs.isFamilyButtonClicked(key)) {
                        holder.newTip.visibility = View.GONE
                    } else {
                        holder.newTip.visibility = View.VISIBLE
                    }
                }
            }
        }

        holder.btnRoot.setOnClickListener {
            // The external listener runs before the preferences are updated and before routing.
            clickListener.onClick(model)
            val clickedKey = model.key
            if (clickedKey != null) {
                when (clickedKey) {
                    "Annoucement", "family_control" -> {
                        // Stores the model's lastUpdateTime under the clicked key, so
                        // hasUpdatedButton returns false for this time on the next bind.
                        if ((hasUpdatedButton(model) || hasControlUpdates(model))) {
                            AppPreferences.setButtonUpdateTime(clickedKey, model.lastUpdateTime)
                            if (clickedKey == "family_control") {
                                RxEventBus.getInstance().post(ForegroundEventStub())
                            }
                        }
                    }
                    else -> {
                        // A button is marked clicked only if it actually had new content, which
                        // matches the condition used during binding.
                        if (!model.new.isNullOrEmpty()) {
                            UserPrefs.markFamilyButtonClicked(clickedKey)
                        }
                    }
                }
            }
            // Hides the tip at once on every click path, without waiting for a rebind.
            holder.newTip.visibility = View.GONE

            LinkRouter.openRoute(App.INSTANCE, model.deeplink)
        }
    }

    /**
     * Returns false when key is null, because the let yields null and the elvis returns. Example:
     * stored 100 and model 150 give true, while stored 150 and model 150 give false.
     */
    private fun hasUpdatedButton(model: FamilyHomeButton): Boolean {
        val lastUpdateTime = model.key?.let { key ->
            AppPreferences.getButtonUpdateTime(key)
        } ?: return false
        return model.lastUpdateTime > lastUpdateTime
    }

    /**
     * Skips entries whose key or value is null and collects each value newer than the time stored
     * for that entry's key; any hit makes the result true. Example: an entry for key a at 200,
     * with 150 stored for a, gives true.
     */
    private fun hasControlUpdates(model: FamilyHomeButton) = ArrayList<Long>()
        .apply {
            model.controlButtonsUpdateTimes
                ?.filter { it.key != null && it.value != null }
                ?.map {
                    val lastUpdateTime = AppPreferences.getButtonUpdateTime(it.key!!)
                    if (it.value!!.toLong() > lastUpdateTime) {
                        this.add(it.value!!)
                    }
                }
        }.isNotEmpty()

    /**
     * Click listener for family home buttons
     */
    interface OnButtonClickListener {
        // Called first in the click handler, before the tip state is saved and the deeplink opens.
        fun onClick(model: FamilyHomeButton)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnRoot: LinearLayout by bindView(R.id.P)
        val txtTitle: TextView by bindView(R.id.E)
        val newTip: ImageView by bindView(R.id.F3)
        val ivButton: ImageView by bindView(R.id.O1)

        init {
            // Four and a half buttons fit the screen width
            btnRoot.layoutParams.width =
                (DisplayUtils.getScreenWidth() / 4.5f).toInt()
        }
    }
}
