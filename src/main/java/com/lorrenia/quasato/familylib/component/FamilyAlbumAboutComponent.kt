/*
 * Draws an about row in a list: d and g only forward to createViewHolder and bindViewHolder.
 * Binding writes the formatted album count into a text view and makes the icon open a text dialog
 * showing the item's content. The dialog's button uses the shared DismissClickListener, so
 * pressing it just closes the dialog. Holder views come from ViewDelegateUtils.bindView delegates
 * keyed by layout ids.
 */
package com.lorrenia.quasato.familylib.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.action.DialogUtils

class FamilyAlbumAboutComponent :
    com.quavarex.lego.LegoComponent<FamilyAlbumAboutComponent.ViewHolder, FamilyAlbumAboutComponent.AboutItem>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(viewHolder: ViewHolder, model: AboutItem) {
        bindViewHolder(viewHolder, model)
    }


    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.family_S0, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: AboutItem) {
        // Each bind replaces the icon's listener, so a reused holder opens the content of the item
        // it was last bound to.
        viewHolder.vAbout.setOnClickListener {
            showDialog(viewHolder.itemView.context, model.content)
        }
        // A null count is formatted as 0 rather than failing.
        viewHolder.vFamilyAlbumCount.text =
            ResourceUtils.getFormattedString(R.string.family_D1, model.count ?: 0)
    }

    private fun showDialog(mContext: Context, content: String?) {
        // The parameter is nullable although AboutItem.content is not, so the let guard skips the
        // dialog for null.
        content?.let {
            // Nothing is shown unless ActivityStateUtils reports the context alive.
            if (ActivityStateUtils.isContextAlive(mContext)) {
                val dialog = DialogUtils.createTextDialog(
                    mContext, "", content,
                    ResourceUtils.getString(R.string.f2), DismissClickListener
                )
                // createTextDialog may return null, and then nothing is shown.
                dialog?.show()
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vFamilyAlbumCount: TextView by ViewDelegateUtils.bindView(this, R.id.z0)
        val vAbout: ImageView by ViewDelegateUtils.bindView(this, R.id.a)
    }


    /**
     * Fields are mutable and exposed as plain Java fields through JvmField; count may be null.
     */
    class AboutItem(
        @JvmField var content: String,
        @JvmField var count: Int?
    )

}
