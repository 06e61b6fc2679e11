/*
 * Opens the model's deeplink through LinkRouter on tap, reading deeplink at click time rather than
 * copying it at bind time.
 */
package com.lorrenia.chatlib.chat.component.relationship

import android.view.View
import com.lorrenia.framework.utils.LinkRouter

internal class DeeplinkClickListener(private val model: ChatRelationshipComponent.RelationshipModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        LinkRouter.openUrl(context, model.deeplink)
    }
}
