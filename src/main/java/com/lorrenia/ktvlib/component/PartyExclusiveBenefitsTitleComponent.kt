/*
 * Renders a title row with an info button in a RecyclerView. d inflates the row into a ViewHolder,
 * and g casts the holder and the untyped item and binds them. Binding sets the title text and
 * makes the info view open a text dialog showing the item's message. The dialog's button uses one
 * shared listener that only dismisses the dialog. Every method brackets its work with
 * AppMethodBeat i/o calls under its own id.
 */
package com.lorrenia.ktvlib.component

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.DialogUtils

class PartyExclusiveBenefitsTitleComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(157283)
        var onCreateViewHolder = createViewHolder(parent)
        AppMethodBeat.o(157283)
        return onCreateViewHolder
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(157291)
        // The item parameter is Any, so both casts are unchecked. An item that is not a
        // TitleModel, or a holder from another component, throws ClassCastException.
        bind(viewHolder as ViewHolder, item as TitleModel)
        AppMethodBeat.o(157291)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(157281)
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView. The o
        // call sits in also so it runs after the holder exists, just before it is returned.
        return LayoutInflater.from(parent.context).inflate(R.layout.l2, parent, false)
            .let(::ViewHolder)
            .also {
                AppMethodBeat.o(157281)
            }
    }

    fun bind(viewHolder: ViewHolder, item: TitleModel) {
        AppMethodBeat.i(157287)
        viewHolder.vTitle.text = item.title
        // Each bind installs a new listener that captures the current item, so a recycled row
        // never shows the previous item's message.
        viewHolder.vAbout.setOnClickListener {
            showDialog(it.context, item.message)
        }
        AppMethodBeat.o(157287)
    }

    private fun showDialog(context: Context, message: String?) {
        AppMethodBeat.i(157298)
        // Every branch calls o with the same id, so trace entry and exit stay paired on each exit
        // path. A null message or a context whose activity is no longer alive shows nothing.
        if (message == null) {
            AppMethodBeat.o(157298)
        } else if (!ActivityStateUtils.isContextAlive(context)) {
            AppMethodBeat.o(157298)
        } else {
            // A null result from createTextDialog is skipped by the safe call, so no dialog
            // appears.
            DialogUtils.createTextDialog(
                context,
                ResourceUtils.getString(R.string.ktv_T),
                message,
                ResourceUtils.getString(R.string.ab),
                DismissListener.instance
            )?.show()
            AppMethodBeat.o(157298)
        }
    }

    class TitleModel(
        @JvmField var title: String?,
        @JvmField var message: String?
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(157279)
            AppMethodBeat.o(157279)
        }

        val vTitle: TextView by bindView(R.id.fh)
        val vAbout: View by bindView<View>(R.id.U5)//des提示
    }

    /**
     * The private constructor and lazy instance make one stateless listener shared by every
     * dialog. The default lazy mode is synchronized, so it is created once.
     */
    private class DismissListener private constructor() : DialogInterface.OnClickListener {

        companion object {
            val instance by lazy {
                AppMethodBeat.i(157278)
                DismissListener().also {
                    AppMethodBeat.o(157278)
                }
            }
        }

        /**
         * Dismisses whichever button was pressed.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(157273)
            dialog.dismiss()
            AppMethodBeat.o(157273)
        }
    }
}
