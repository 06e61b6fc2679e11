/*
 * Displays a user as a circular avatar plus a name label. Every constructor ends in the
 * three-argument one, which inflates the layout once, and bindUser then fills the avatar and name
 * either from the given user or from a fixed all-guests label and icon.
 */
package com.lorrenia.live.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.live.R
import com.lorrenia.live.giftanim.ImageLoader

class GiftUserView : RelativeLayout {

    var view: View? = null
    var head: CircleImageView? = null
    var nameTv: TextView? = null

    constructor (context: Context) :
        this(context, null)

    constructor (context: Context, attrs: AttributeSet?) :
        this(context, attrs, 0)

    constructor (context: Context, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle) {
        initViews()
    }


    private fun initViews() {

        // Inflated unattached and then added with addView, so the layout root becomes a child of
        // this view.
        view = LayoutInflater.from(context).inflate(R.layout.live_w, this, false)
        head = view?.findViewById(R.id.I)
        nameTv = view?.findViewById(R.id.J)
        addView(view)
    }


    /**
     * When isAllSeatGuests is true, both userName and headUrl are ignored in favour of local
     * resources.
     */
    fun bindUser(isAllSeatGuests: Boolean, userName: String, headUrl: String) {
        var userName = userName
        if (isAllSeatGuests) {
            userName = ResourceUtils.getString(R.string.live_l)
            head?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.o))
        } else {
            ImageLoader.loadImage(head, headUrl)
        }
        nameTv?.text = userName
    }

}
