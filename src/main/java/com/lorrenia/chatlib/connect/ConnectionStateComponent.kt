/*
 * A Lego list component that draws one connection-status row. Its d and g overrides delegate to
 * createHolder and bindHolder. bindHolder shows the progress bar and connecting text for any state
 * except 1, and for state 1 hides the bar and shows the success text.
 */
package com.lorrenia.chatlib.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

class ConnectionStateComponent: LegoComponent<ConnectionStateComponent.ViewHolder, ConnectionStateComponent.ConnectionStateModel>() {

    class ConnectionStateModel {
        @JvmField
        val indexKey = "connection_state_index"
        @JvmField
        var state : Int = 151
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar by bindView<ProgressBar>(R.id.progress_bar)
        val tvContent by bindView<TextView>(R.id.tv_tips)
    }

    override fun d(parent: ViewGroup): ConnectionStateComponent.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: ConnectionStateComponent.ViewHolder, model: ConnectionStateComponent.ConnectionStateModel) {
        bindHolder(holder, model)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.connection_nteract_layout, parent, false)
        return ViewHolder(view)
    }

    fun bindHolder(holder: ViewHolder, model : ConnectionStateModel){
        if(model.state != 1){
            holder.progressBar.visibility = View.VISIBLE
            holder.tvContent.text = ResourceUtils.getString(R.string.connecting_message)
        } else {
            holder.progressBar.visibility = View.GONE
            holder.tvContent.text = ResourceUtils.getString(R.string.connection_success_message)
        }

    }
}
