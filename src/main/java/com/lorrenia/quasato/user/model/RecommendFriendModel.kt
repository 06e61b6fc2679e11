/*
 * Groups a friend recommendation response: friend counts from two sources, plus lists of
 * recommended users and family cards, each list left null when absent.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.component.NextGuideFamilyCardComponent

/**
 * Both counts are nullable Ints despite their 0 default.
 */
data class RecommendFriendModel(@SerializedName("facebook_friends_num") var facebookFriendNum: Int? = 0,
                                @SerializedName("contacts_friends_num") var contactFriendNum: Int? = 0,
                                @SerializedName("user_list") var friends: MutableList<RecommendFriendItem>? = null,
                                @SerializedName("families") var families: MutableList<NextGuideFamilyCardComponent.FamilyItem>? = null)
