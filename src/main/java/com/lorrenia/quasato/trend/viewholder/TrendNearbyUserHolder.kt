/*
 * A nearby user row that reuses the tweet user row without changes.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

class TrendNearbyUserHolder(rootView: View, logPage: String, playListTag: String) : TweetUserViewHolder(rootView, logPage, playListTag)
