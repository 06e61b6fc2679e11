/*
 * Opens the profile page of the user held in the ProfileFriendShipModel tagged on the clicked
 * view. ProfileFriendShipAdapter attaches it to each head container and sets that tag while
 * binding.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.user.model.ProfileFriendShipModel

internal class HeadClickListener(private val holder: ProfileFriendShipAdapter.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        AppMethodBeat.i(44709)
        // A missing tag or a tag of another type gives null, so the click does nothing.
        val model = v.getTag(R.id.bal) as? ProfileFriendShipModel
        if (model != null) LinkRouter.openRoute(holder.headContainer.context, DeepLinkUtils.getProfileInfoUrl(model.intimateUser?.userID))
        AppMethodBeat.o(44709)
    }

}
