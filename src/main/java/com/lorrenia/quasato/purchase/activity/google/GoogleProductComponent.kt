/*
 * Binds one purchasable product to a recycler row: icon, bonus and money texts, plus an optional
 * tips strip with a looping light sweep. Clicking a row hands its holder and model to the listener
 * given to the constructor, so purchase handling stays outside this component.
 */
package com.lorrenia.quasato.purchase.activity.google

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.network.model.response.ProductResponse

/**
 * The listener receives the full Model, including the billing SkuDetails and the price fields that
 * are not shown on screen.
 */
class GoogleProductComponent(private val loadMoreListener: (GoogleProductComponent.ViewHolder, GoogleProductComponent.Model) -> Unit) : LegoComponent<GoogleProductComponent.ViewHolder, GoogleProductComponent.Model>() {

    override fun getViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.purchase_a, viewGroup, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: TextView by ViewFinder.bindHolderView(this, R.id.g)

        val bonus: TextView by ViewFinder.bindHolderView(this, R.id.e)

        val money: TextView by ViewFinder.bindHolderView(this, R.id.i)

        val tips: TextView by ViewFinder.bindHolderView(this, R.id.f)

        val light: ImageView by ViewFinder.bindHolderView(this, R.id.d)

        val tipsRL: RelativeLayout by ViewFinder.bindHolderView(this, R.id.h)
    }

    override fun onBindData(holder: ViewHolder, model: Model) {
        holder.icon.text = model.icon
        holder.bonus.text = model.bonus
        holder.money.text = model.money

        // The listener is replaced on each bind, so a recycled holder reports the model it
        // currently shows.
        holder.itemView.setOnClickListener {
            loadMoreListener.invoke(holder, model)
        }

        if (model.showActivityTips) {
            holder.tipsRL.visibility = View.VISIBLE
            // Measuring with 0, an unspecified spec, gives the strip's natural width before
            // layout, since measuredWidth may still be zero on a first bind.
            holder.tipsRL.measure(0, 0)
            val tipsWidth = holder.tipsRL.measuredWidth

            // Slides the light horizontally from 0 to the strip width; with a 300 px strip it
            // crosses 300 px every 1.5 s and restarts forever.
            val light = TranslateAnimation(0f, tipsWidth.toFloat(), 0f, 0f)
            light.duration = 1500
            light.repeatCount = Animation.INFINITE
            light.repeatMode = Animation.RESTART

            holder.light.startAnimation(light)
        } else {
            holder.tipsRL.visibility = View.GONE
        }
    }

    data class Model(
            var icon: String?,
            var bonus: String?,
            var money: String?,
            var showActivityTips: Boolean,
            var bean: ProductResponse.DataBean.GoodsBean,
            var product: SkuDetails?,
            var purchasePrice: Double
    )
}
