/*
 * Names the view type for TopicRankPresenter and adds nothing to PagedListView.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import com.lorrenia.quasato.general.base.PagedListView

interface TopicRankView : PagedListView {

}
