/*
 * Rebuilds the tags on a MultiTagTextView from flags: it clears existing tags, adds each requested
 * tag in a fixed order, then renders. The VIP icon takes the place of the level tag, and the
 * VIP-limit text tag appears only together with the VIP icon.
 */
package com.lorrenia.quasato.diagnostics

import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.common.view.tag.TagConfig
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.sing.tag.LevelTagDrawable
import com.lorrenia.quasato.sing.tag.TextTagDrawable

object TagStyler {

    fun applyTags(view: MultiTagTextView, showVip: Boolean = false, level: Int = 0, showHd: Boolean = false, showScore: Boolean = false, showCorrectAudio: Boolean, showVipLimit: Boolean = false) {
        // Cleared first so reused views do not keep tags from an earlier call.
        view.clearTags()
        if (showVip) {
            view.addTag(TagConfig(ResourceUtils.getDrawable(R.drawable.icon_vip_profile), -2, -2))
        } else if (level > 0) {
            view.addTag(TagConfig(LevelTagDrawable(view.resources, level, 14f, R.color.tag_level_text), -2, -2))
        }
        if (showScore) {
            view.addTag(TagConfig(TextTagDrawable(view.resources, ResourceUtils.getString(R.string.show_score_points), 10f, R.color.tag_score_text, R.drawable.bg_tag_score), -2, -2))
        }
        if (showVip && showVipLimit) {
            view.addTag(TagConfig(TextTagDrawable(view.resources, ResourceUtils.getString(R.string.vip_limit_free), 10f, R.color.tag_vip_limit_text, R.drawable.bg_tag_vip_limit), -2, -2))
        }
        if (showHd) {
            // The HD icon is the only tag given an explicit size, 22 by 14 dp.
            view.addTag(TagConfig(ResourceUtils.getDrawable(R.drawable.icon_song_hd), ResourceUtils.dp(22f), ResourceUtils.dp(14f)))
        }
        if (showCorrectAudio) {
            view.addTag(TagConfig(ResourceUtils.getDrawable(R.drawable.icon_correct_audio_support), -2, -2))
        }
        view.renderTags()
    }

}
