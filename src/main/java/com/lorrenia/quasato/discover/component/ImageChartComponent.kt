/*
 * Binds an ImageChartEntity row into the same tile layout as the picture-chart list and forwards
 * taps to an optional OnChartClickListener set by the outer page. d inflates the tile, and g turns
 * the row's clicks into an RxBinding stream.
 */
package com.lorrenia.quasato.discover.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.jakewharton.rxbinding3.view.clicks
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.discover.entity.ImageChartEntity
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ImageChartComponent : LegoComponent<ImageChartComponent.ViewHolder, ImageChartEntity>(){

    //利用接口回调点击事件至外层页面
    fun  interface OnChartClickListener{
        fun onClick()
    }
    /**
     * Null by default, in which case taps are dropped; it is read at click time, so setting it
     * after binding still takes effect.
     */
    var listener: OnChartClickListener?=null
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivVideotag: ImageView by bindView(R.id.as_)
        private val erlRoot: EnhancedRelativeLayout by bindView(R.id.bxw)
        private val ivCover: ImageView by bindView(R.id.aoa)
        private val txtRank: TextView by bindView(R.id.e4a)
        private val txtTitle: TextView by bindView(R.id.e76)
        private val txtStagename: TextView by bindView(R.id.e6d)

    }

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.a16, viewGroup, false)
        return ViewHolder(view)
    }
   override fun g(holder:ViewHolder,entity: ImageChartEntity){
       holder.apply {
           itemView.clicks()
               .throttleFirst(3, TimeUnit.SECONDS)
               .subscribe(Consumer<Any> {
                   listener?.onClick()
               })
       }
   }

}
