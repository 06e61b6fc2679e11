/*
 * Renders one control-center button with its title, its icon and a red "new" dot. The dot is shown
 * when the button's lastUpdateTime is later than the read time stored in AppPreferences under the
 * button's key. Tapping stores that update time, hides the dot right away and then notifies the
 * listener, so the dot stays hidden on later binds until the button's update time moves forward
 * again.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean

class FamilyControlCenterButtonComponent(val listener: ControlClickListener) : LegoComponent<FamilyControlCenterButtonComponent.ViewHolder, FamilyControlCenterButtonComponent.ControlButtonModel>() {

    class ControlButtonModel(bean: FamilyControlCenterBean.Button) {
        var button = bean
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val controlIcon by bindView<ImageView>(R.id.i0)
        val controlButton by bindView<TextView>(R.id.h0)
        val newTip by bindView<ImageView>(R.id.F3)
    }

    //按钮的更新时间晚于上次点击记录的时间时显示小红点，点击之后记录本次更新时间，小红点消失
    private fun hasNewUpdate(model: ControlButtonModel): Boolean {
        // A button with a null key never shows the dot. For example, lastUpdateTime 200 against a
        // stored 150 gives true; once a tap stores 200, the result is false.
        var result = false
        if (model.button.key != null) {
            val lastReadTime = AppPreferences.getLastReadTime(model.button.key!!)
            result = model.button.lastUpdateTime > lastReadTime
        }
        return result
    }


    override fun d(group: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_h0, group, false))
    }

    override fun g(holder: ViewHolder, model: ControlButtonModel) {
        if (hasNewUpdate(model)) {
            holder.newTip.visibility = View.VISIBLE
        } else {
            holder.newTip.visibility = View.GONE
        }
        holder.controlButton.text = model.button.title
        GlideHelper.withContext(holder.itemView.context).load(model.button.icon).into(holder.controlIcon)
        holder.itemView.setOnClickListener {
            // The time is written only while it is newer, so the stored value never moves
            // backwards. Keyless buttons skip the write but still hide the dot and notify.
            model.button.key?.let {
                if (hasNewUpdate(model)) {
                    AppPreferences.setLastReadTime(it, model.button.lastUpdateTime)
                }
            }
            // Hidden directly in the view because the list is not rebound after the tap, so g
            // would not run again to hide it.
            holder.newTip.visibility = View.GONE
            listener.onItemClick(model)
        }
    }

    interface ControlClickListener {
        fun onItemClick(button: ControlButtonModel)
    }
}
