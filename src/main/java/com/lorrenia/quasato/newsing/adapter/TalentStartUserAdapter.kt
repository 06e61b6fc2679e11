/*
 * Sets up a list adapter that diffs on update without detecting moves, and renders rows through
 * four components: user rows, which get the action listener and extra log params, a header, a
 * loading row and a no-more-data row.
 */
package com.lorrenia.quasato.newsing.adapter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.quasato.newsing.component.TalentStarHeaderComponent
import com.lorrenia.quasato.newsing.component.TalentStarUserComponent
import com.lorrenia.quasato.trend.component.BaseTweetUserAdapter
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TalentStartUserAdapter(
        userInteractionImpl: BaseTweetUserAdapter.UserActionListener,
        presentGroup : Any? = null,
        extraLogPrams: Map<String, Any>? = null
) : CommonLegoAdapter(presentGroup) {

    init {
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        // The listener and log params go only to the user row component.
        register(TalentStarUserComponent(userInteractionImpl, extraLogPrams))
        register(TalentStarHeaderComponent())
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
    }
}
