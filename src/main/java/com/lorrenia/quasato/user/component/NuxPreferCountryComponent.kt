/*
 * Binds one selectable country row in a list. inflateViewHolder builds the row and sets a click
 * action on its card. bindModel fills the flag image, both name texts and the selection marker
 * from a PreferCountryModel. A click passes that model's country code to the listener given to the
 * constructor. The holder keeps the last bound model and the click reads it, so a row must be
 * bound before it is clicked.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.press.PressScaleEffect
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class NuxPreferCountryComponent(private val listener: OnCountryClickListener) : LegoComponent<RecyclerView.ViewHolder, NuxPreferCountryComponent.PreferCountryModel>() {

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    /**
     * The casts assume the holder came from inflateViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, model: PreferCountryModel) {
        bindModel(viewHolder as ViewHolder, model as PreferCountryModel)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.user_b0, parent, false)
        val holder = ViewHolder(itemView)
        // The action reads holder.model when it fires, not a model captured here, so a recycled
        // holder reports the country it currently shows.
        PressScaleEffect.attach(holder.lytPreferCountry).setClickAction(View.OnClickListener {
            notifyItemClicked(holder)
        })
        return holder

    }

    fun bindModel(holder: ViewHolder, model: PreferCountryModel) {
        holder.model = model
        // Each of these three fields is applied only when non-null; a null leaves whatever the
        // view showed from an earlier bind.
        model.countryUrl?.let {
            GlideHelper.withView(holder.imgPreferCountry)
                    .load(model.countryUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.IMMEDIATE)
                    .into(holder.imgPreferCountry)
        }
        model.countryName?.let {
            holder.txtPreferCountry.text = ResourceUtils.localize(it)
        }
        model.countryNameEnglish?.let {
            holder.txtPreferCountryEnglish.text = ResourceUtils.localize(it)
        }
        // An unselected row uses GONE rather than INVISIBLE, so the marker also gives up its
        // space.
        if (holder.model.selected) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }
    }

    private fun notifyItemClicked(holder: ViewHolder) {
        listener?.onClickItem(holder.model.countryCode)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This field is lateinit, so reading it before bindModel has run, for example on a click
         * on an unbound row, throws.
         */
        lateinit var model: PreferCountryModel

        val lytPreferCountry: CardView by ViewFinder.findView(this, R.id.r1)
        val imgPreferCountry: ImageView by ViewFinder.findView(this, R.id.l0)
        val txtPreferCountry: AppCompatTextView by ViewFinder.findView(this, R.id.F3)
        val txtPreferCountryEnglish: AppCompatTextView by ViewFinder.findView(this, R.id.G3)
        val selectedView: View by ViewFinder.findView(this, R.id.P1)

    }

    data class PreferCountryModel(
        var countryName: String? ,
        var countryNameEnglish: String? ,
        var countryUrl: String? ,
        var countryCode: String?) {
        /**
         * The flag is declared outside the constructor, so it is not part of equals, hashCode,
         * copy or toString; two models that differ only in selection compare equal.
         */
        var selected: Boolean = false
    }

    interface OnCountryClickListener {

        fun onClickItem(code: String?)

    }
}
