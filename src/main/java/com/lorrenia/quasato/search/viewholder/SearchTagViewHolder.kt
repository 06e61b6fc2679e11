/*
 * Shows one tag row in the search results: an icon, the tag name with the keyword highlighted, and
 * a song-count line. Clicking the row opens the tag's category song list and logs the click. The
 * click listener is set once in init and reads itemData, which bindView stores. If the row is
 * clicked before any bind, nothing happens. mThumbnail is a preview request built once per holder
 * from the app context. It loads a local drawable, which is shown while the tag's profile image
 * loads.
 */
package com.lorrenia.quasato.search.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.SearchTag
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter

class SearchTagViewHolder(val keyWord: String?, itemView: View,
                          val pageName: String?, val sourceName: String) : SearchBaseTabAdapter.ViewHolderDefault(itemView) {
    private val ivTagIcon: ImageView by ViewFinder.bind(this, R.id.ctr)
    private val tvTagName: TextView by ViewFinder.bind(this, R.id.cts)
    private val tvTagSongCount: TextView by ViewFinder.bind(this, R.id.ctt)

    /**
     * Uses the same circular white-border transform as the main request, so the preview and the
     * final image have the same shape.
     */
    private var mThumbnail: GlideRequest<Drawable> = GlideHelper.withContext(App.INSTANCE)
            .load(R.drawable.cn3)
            .withTransformations(CenterCrop(), CircleBorderTransformation(Color.WHITE, 0f))

    /**
     * Stays null until the first bindView, and the click handler checks for null.
     */
    private var itemData: SearchTag? = null

    init {
        itemView.setOnClickListener {
            itemData?.let { tag ->
                ActivityJumpUtil.openCategorySongList(it.context, tag.name, tag.id, "search_tag")
                // The logged index is adapterPosition when sourceName is "search_result", and the
                // tag's own logIndex otherwise. For example, the third row of the results logs 2.
                recordClickTagSearchResult(tag, if (sourceName == "search_result") adapterPosition else tag.logIndex)
            }
        }
    }

    fun bindView(item: SearchTag) {
        itemData = item
        // The image load is skipped when the context is no longer alive, but the text views below
        // are still updated.
        if (ActivityStateUtils.isContextAlive(itemView.context)) {
            GlideHelper.withContext(itemView.context)
                    .load(item.profileImage)
                    .withThumbnail(mThumbnail)
                    .withBitmapTransform(CircleBorderTransformation(Color.WHITE, 0f))
                    .into(ivTagIcon)
        }
        // Puts songNum into a formatted string resource.
        tvTagSongCount.text = ResourceUtils.getString(R.string.cko, item.songNum)
        tvTagName.text = StringUtils.highlight(item.name, keyWord, R.color.mq, false)
    }

    /**
     * Returns without logging when the item is null or its id is empty. The map is built from
     * alternating key and value arguments. search_key joins the keyword and the current sequence
     * number: keyword "rain" with sequence 7 gives "rain_7", and a null keyword gives "null_7".
     */
    private fun recordClickTagSearchResult(item: SearchTag?, index: Int) {
        item?.let {
            if (TextUtils.isEmpty(item.id)) return
            val maps = CollectionUtils.buildMap<Any>("tag_id", it.id, "keyword", keyWord, "search_key", keyWord + "_" + SequenceCounter.sequenceNumber, "recommend", 0, "tab", "tag", "index", index)
            // Passes rInfo, pageName and the index as text to fillMap on the same map before it is
            // tracked.
            LogBypassBean(it.rInfo, pageName, index.toString()).fillMap(maps)
            AppEventLogger.getInstance().trackClick(pageName, "search_item_tag", null, maps)
            // Called after trackClick, so the click is recorded before the upload is requested.
            LogBridge.uploadLogAsync()
        }
    }
}
