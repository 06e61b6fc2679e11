/*
 * Provides helpers for push summaries. countMatchingNotifications tallies stored records whose
 * trigger pair appears in a JSON filter and copies up to three image URLs into a PushItemBean.
 * highlightNumber formats a string resource and colors the inserted number.
 */
package com.lorrenia.quasato.push

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.push.database.NotificationRecord

/**
 * type is a JSON array of "triggerType,triggerSubType" strings; for example, ["1,2"] matches a
 * record with triggerType 1 and triggerSubType 2. Returns the match count and also stores it in
 * bean.count.
 */
fun countMatchingNotifications(
    list: List<NotificationRecord>,
    bean: PushItemBean,
    type: String
): Int {
    AppMethodBeat.i(53911)
    var count = 0
    var imageUrlCount = 0
    for (notificationRecord in list) {
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        // The filter is parsed again for each record; an empty list skips parsing and yields 0.
        val filter =
            Gsons.getGson().fromJson<ArrayList<String>>(type, listType)
        val condition =
            notificationRecord.triggerType.toString() + "," + notificationRecord.triggerSubType
        if (filter.contains(condition)) {
            // The first three matches with a non-empty image URL fill imageUrl1 to imageUrl3 in
            // list order. Later ones still count but set no URL, and unfilled slots keep their
            // earlier values.
            count++
            if (!notificationRecord.getNotification()?.mediaImageUrl.isNullOrEmpty()) {
                imageUrlCount++
                when (imageUrlCount) {
                    1 -> {
                        bean.imageUrl1 = notificationRecord.getNotification()?.mediaImageUrl
                    }
                    2 -> {
                        bean.imageUrl2 = notificationRecord.getNotification()?.mediaImageUrl
                    }
                    3 -> {
                        bean.imageUrl3 = notificationRecord.getNotification()?.mediaImageUrl
                    }
                }
            }
        }
    }
    bean.count = count
    AppMethodBeat.o(53911)
    return count
}

/**
 * Formats resId with num and colors the first occurrence of num with R.color.jj. For example, "%s
 * new" with "5" gives "5 new" and colors range 0 to 1. If the template already contains num's text
 * earlier, that occurrence is colored instead.
 */
fun highlightNumber(resId: Int, num: String): SpannableStringBuilder {
    AppMethodBeat.i(53908)
    val builder = SpannableStringBuilder(ResourceUtils.getString(resId, num))
    val index = builder.indexOf(num)
    // If num is not found, for instance when the resource has no placeholder, the plain formatted
    // text is returned.
    if (index < 0) {
        AppMethodBeat.o(53908)
        return builder
    }
    // SPAN_EXCLUSIVE_INCLUSIVE extends the color to text later inserted at the span's end but not
    // at its start.
    builder.setSpan(
        ForegroundColorSpan(ResourceUtils.getColor(R.color.jj)), index, index + num.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    AppMethodBeat.o(53908)
    return builder
}
