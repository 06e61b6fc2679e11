/*
 * Renders a single list item that shows either an error view or an empty view, chosen by
 * Model.refreshable. The holder is inflated once, and its retry click is wired to the
 * ErrorInteraction given to the constructor. Binding only toggles the visibility of the two views.
 */
package com.lorrenia.quasato.playdetail.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder

/**
 *
 * 合唱详情
 *
 * 错误的Item
 */
class CollabErrorComponent(
        val interaction: ErrorInteraction
) : LegoComponent<CollabErrorComponent.ViewHolder, CollabErrorComponent.Model>() {

    /**
     * onCreateViewHolder时的初始化
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * onBindViewHolder 数据绑定
     */
    override fun g(holder: ViewHolder, model: Model) {
        bind(holder, model)
    }

    /**
     * 创建ViewHolder
     */
    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val root = LayoutInflater.from(context).inflate(R.layout.a8a, parent, false)
        val holder = ViewHolder(root)

        // The listener is set once per holder, not per bind, so it reaches the same interaction
        // for whatever model is later bound.
        holder.retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onRefreshClick()
            }

        })
        return holder
    }

    /**
     * 绑定数据
     *
     * @param holder ViewHolder
     * @param model 数据
     */
    private fun bind(holder: ViewHolder, model: Model) {
        // When refreshable is true, the error view is shown and the empty view hidden; when false,
        // the reverse. Exactly one of the two is visible after each bind.
        if (model.refreshable) {
            holder.empty.visibility = View.GONE
            holder.error.visibility = View.VISIBLE
        } else {
            holder.empty.visibility = View.VISIBLE
            holder.error.visibility = View.GONE
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val empty: View by ViewFinder.bindView(this, R.id.bum)
        val error: View by ViewFinder.bindView(this, R.id.bup)

        val retry: Button by ViewFinder.bindView(this, R.id.nv)

        /**
         * One-time setup at construction sets the empty view background and the tip text, and
         * hides the loading layout. Bind never touches these, so they hold for every model.
         */
        init {
            val emptyView = view.findViewById<View>(R.id.bum)
            emptyView.setBackgroundResource(R.color.a4j)

            val tips = view.findViewById<TextView>(R.id.dlj)
            tips.setText(R.string.bzk)

            val loadingLayout = view.findViewById<View>(R.id.boe)
            loadingLayout.visibility = View.GONE
        }

    }

    /**
     * 事件回调
     */
    interface ErrorInteraction {

        /**
         * 刷新点击事件
         */
        fun onRefreshClick()

    }

    /**
     * 数据模型类
     *
     * @param
     *    refreshable 是否需要刷新
     */
    data class Model(
            val refreshable: Boolean
    )
}
