/*
 * Renders a help row with a fixed title string. Tapping its about view opens a text dialog showing
 * the bound HelpContent's title and message. The dialog has a single button whose shared listener
 * only dismisses it.
 */
package com.lorrenia.quasato.party.component

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.action.DialogUtils

class PartyHonorEventHelpComponent : LegoComponent<PartyHonorEventHelpComponent.ViewHolder, PartyHonorEventHelpComponent.HelpContent>() {

    private fun showHelpDialog(context: Context, title: String?, message: String?) {
        // A null message means no dialog; a null title is passed on unchanged.
        message ?: return
        val isAlive = context.isContextAlive
        // Skips the dialog when isContextAlive reports the context as gone.
        if (!isAlive) return
        // createTextDialog may return null, and then nothing is shown.
        DialogUtils.createTextDialog(context, title, message, ResourceUtils.getString(R.string.d1d), DismissClickListener)?.show()
    }

    override fun g(holder: ViewHolder, model: HelpContent) {
        bindHolder(holder, model)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.app_aj2, parent, false)
        return ViewHolder(root)
    }

    fun bindHolder(holder: ViewHolder, model: HelpContent) {
        holder.vTitle.text = ResourceUtils.getString(R.string.bnc)
        holder.vAbout.setOnClickListener {
            // The model's fields are read at tap time, so changes to the mutable HelpContent after
            // binding appear in the dialog.
            showHelpDialog(it.context, model.title, model.message)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vTitle: TextView by bindView(R.id.title)
        val vAbout: View by bindView(R.id.b3)
    }

    /**
     * JvmField exposes title and message to Java as plain fields without getters.
     */
    class HelpContent(@JvmField var title: String?, @JvmField var message: String?)

    /**
     * A stateless singleton shared by every dialog this component opens.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
