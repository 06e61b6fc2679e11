/*
 * Shows the create-family entry in a list: bind shows the add icon and the create text, sets the
 * button's top margin from CreateModel.compact and routes clicks to CreateInteraction. resetToIdle
 * hides the icon, restores a 16 dp margin and swaps the text. The component keeps only the holder
 * bound most recently, so resetToIdle acts on that one and has an effect only after a bind.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R

class FamilySquareCreateComponent(val interaction: CreateInteraction) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilySquareCreateComponent.CreateModel>() {

    interface CreateInteraction {
        fun onCreateFamily(model: FamilySquareCreateComponent.CreateModel)
    }

    /**
     * Every bind overwrites this field; it stays null until the first bind, which makes
     * resetToIdle a no-op through its safe calls.
     */
    private var holder: ViewHolder? = null

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(
        parent: ViewGroup
    ): FamilySquareCreateComponent.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.family_A0, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: FamilySquareCreateComponent.CreateModel?) =
        bind(holder as FamilySquareCreateComponent.ViewHolder, model as FamilySquareCreateComponent.CreateModel)

    fun bind(holder: ViewHolder, model: CreateModel) {
        this.holder = holder
        holder.icAdd?.setVisibility(View.VISIBLE)
        holder.createBtn?.setText(ResourceUtils.getString(R.string.family_b1))
        (holder.btnCreateFamily?.layoutParams as LinearLayout.LayoutParams).apply {
            // Compact rows get 4 dp of top margin and other rows get 16 dp, each converted to
            // pixels.
            if (model.compact) {
                this.topMargin = ResourceUtils.dpToPixel(4)
            } else {
                this.topMargin = ResourceUtils.dpToPixel(16)
            }
        }

        holder.btnCreateFamily.setOnClickListener {
            // The callback receives the same model that was bound here.
            interaction.onCreateFamily(model)
        }
    }

    fun resetToIdle() {
        holder?.icAdd?.setVisibility(View.GONE)
        (holder?.btnCreateFamily?.layoutParams as? LinearLayout.LayoutParams)?.apply {
            this.topMargin = ResourceUtils.dpToPixel(16)
        }
        holder?.createBtn?.setText(ResourceUtils.getString(R.string.a1))
    }

    class CreateModel(
        val compact: Boolean
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val btnCreateFamily: LinearLayout by bindView(R.id.H)

        val icAdd: ImageView by bindView(R.id.n1)

        val createBtn: TextView by bindView(R.id.k0)
    }
}
