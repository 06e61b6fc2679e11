/*
 * A ProfileFamilySwitcher adapter for plain strings. It supplies enter and exit animations from
 * resources and one inflated layout per holder, and binds each string into that layout's TextView.
 * The switcher calls createHolder and the animation factories once during its first setup, then
 * calls bindItem on every switch.
 */
package com.lorrenia.quasato.profile.family

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.horadrim.android.sargam.R

class FamilyAdapter : ProfileFamilySwitcher.Adapter<String, FamilyAdapter.ContentHolder>() {
    override fun createEnterAnimation(ctx: Context): Animation {
        return AnimationUtils.loadAnimation(ctx, R.anim.d4)
    }

    override fun createExitAnimation(ctx: Context): Animation {
        return AnimationUtils.loadAnimation(ctx, R.anim.d5)
    }

    class ContentHolder(itemView: View) : ProfileFamilySwitcher.ItemHolder(itemView) {
        /**
         * The view is looked up once per holder. The switcher reuses its two holders for every
         * item, so later binds only set text.
         */
        val textView: TextView = itemView.findViewById(R.id.dco)
    }

    override fun bindItem(model: String, holder: ContentHolder) {
        holder.textView.text = model
    }

    override fun createHolder(context: Context): ContentHolder {
        // The layout is inflated without a parent, so it gets no layout params here.
        // ViewSwitcher.addView supplies defaults when the view is added.
        val itemView = LayoutInflater.from(context).inflate(R.layout.a8p, null)
        return ContentHolder(itemView)
    }

}
