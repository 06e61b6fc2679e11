/*
 * Binds a CheckInAwardListModel into a single CheckInAwardView row: d and g delegate to
 * createViewHolder and bindListItem, which pass the awards, day count and checked-in flag to the
 * view. The click listener is kept on the component and given to the view only during a bind, so a
 * listener set after a row is bound reaches that row only when it is bound again.
 */
package com.lorrenia.quasato.user.checkIn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.CheckInAwardModel
import com.lorrenia.quasato.user.view.CheckInAwardView

class CheckInAwardViewComponent : LegoComponent<RecyclerView.ViewHolder, CheckInAwardViewComponent.CheckInAwardListModel>() {
    private var checkInListener: QuasaToButton.ClickListener? = null

    class CheckInAwardListModel {
        var checkInDays: Int = 0
        var awards: ArrayList<CheckInAwardModel>? = null
        var haveCheckedIn: Boolean = false
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCheckInView: CheckInAwardView by bindView(R.id.g4)
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: CheckInAwardListModel) {
        bindListItem(holder as ViewHolder, item as CheckInAwardListModel)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.U, viewGroup, false))
    }

    fun bindListItem(holder: ViewHolder, model: CheckInAwardListModel) {
        holder.apply {
            // A null awards list skips updateAwards, leaving whatever awards the view already
            // shows.
            model.awards?.also {
                mCheckInView.updateAwards(model.haveCheckedIn, model.checkInDays, it)
            }
            // The button is enabled only while haveCheckedIn is false, whether or not awards were
            // present.
            mCheckInView.setButtonEnable(!model.haveCheckedIn)
            // A null listener leaves any listener that an earlier bind set on the view in place.
            checkInListener?.also { mCheckInView.setCheckInListener(it) }
        }
    }

    fun setCheckInListener(listener: QuasaToButton.ClickListener?) {
        checkInListener = listener
    }
}
