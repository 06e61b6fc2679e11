/*
 * Shows an invite tile whose cover image acts as the share button. d inflates the layout, and g
 * passes the model to bindModel, which attaches a click listener holding that model. On a tap,
 * agency families get a toast and nothing else. Any other family logs an "invite" click on the
 * current page and opens family sharing for the bound bean.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R

class FamilyInfoInviteComponent : LegoComponent<FamilyInfoInviteComponent.ViewHolder, FamilyInfoInviteComponent.InviteModel>() {
    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: ViewHolder, data: InviteModel) {
        bindModel(holder, data)
    }

    fun createHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.family_o0, viewGroup, false))
    }

    fun bindModel(holder: ViewHolder, model: InviteModel) {
        // A new listener is attached on each bind and replaces the old one, so a recycled holder
        // always acts on its latest model.
        holder.imgCover.setOnClickListener(InviteClickListener(model))
    }

    class InviteClickListener(private val model: InviteModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A null bean does not count as an agency family, so the click goes on to logging and
            // sharing with that null bean.
            if (model.bean?.isAgencyFamily == true){
                ToastUtils.showShortRes(R.string.family_r)
                return
            }
            AppEventLogger.getInstance().trackClickWithPage("invite", null)
            FamilyRouter.shareFamily(model.bean, listOf(11))
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgCover: ImageView by bindView(R.id.z1)
    }

    /**
     * The bean is mutable, and the listener reads it only at click time, so a bean set after
     * binding is the one used.
     */
    class InviteModel(var bean: FamilyInfoBean? = null)

}
