/*
 * Holds the family square page data that Gson maps from the JSON keys named in each SerializedName
 * and makes it Parcelable so it can be passed between Android components. The outer bean and its
 * nested TopicFamilyInfo and GuideItem classes each write their fields in a fixed order in
 * writeToParcel, and each CREATOR.createFromParcel must read them back in exactly that order. A
 * nullable list is encoded as flag 1, its size and then its elements, or as a single 0 when it is
 * null. Nested objects are written inline without a class name and are rebuilt by calling their
 * CREATOR directly.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.TabBean

import java.util.ArrayList

/**
 * Every field is nullable because Gson leaves a field null when its key is absent from the JSON.
 */
data class FamilySquareBean(
        @field:SerializedName("family_id") val familyId: String?,
        @field:SerializedName("tab_list") val tabLists: ArrayList<TabBean>?,
        @field:SerializedName("rank_rule") val rankRule: ArrayList<String>?,
        @field:SerializedName("banner_list") val bannerLists: ArrayList<BannerBean>?,
        @field:SerializedName("columns") val topicFamily: ArrayList<TopicFamilyInfo>?,
        @field:SerializedName("guide_item") val guideItem: GuideItem?
) : Parcelable {

    /**
     * One titled column of families read from the "columns" array, with a link and label for
     * viewing all of them.
     */
    data class TopicFamilyInfo(
            @field:SerializedName("title")
            val title: String?,
            @field:SerializedName("items")
            val items: ArrayList<FamilyInfoBean>?,
            @field:SerializedName("all_link")
            val allLink: String?,
            @field:SerializedName("all_text")
            val allText: String?,
    ) : Parcelable {

        /**
         * The order here (title, items, allLink, allText) is the order createFromParcel reads, so
         * a new field must be added at the same position in both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // A null list writes only 0, while an empty list writes 1 and then size 0, so the
            // reader can tell the two apart.
            if (items != null) {
                parcel.writeInt(1)
                parcel.writeInt(items.size)
                for (bean in items) {
                    // writeParcelable also records the element's class name, which lets
                    // readParcelable find the right creator and rebuild a null element as null.
                    parcel.writeParcelable(bean, flags)
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(allLink)
            parcel.writeString(allText)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when it unparcels this type.
         */
        companion object CREATOR : Parcelable.Creator<TopicFamilyInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TopicFamilyInfo {
                val title = parcel.readString()
                // A list is stored as a presence flag, its size and then its elements
                val items: ArrayList<FamilyInfoBean?>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<FamilyInfoBean?>(size)
                    repeat(size) {
                        // The class loader of this class is passed so readParcelable can resolve
                        // the FamilyInfoBean class whose name was written.
                        list.add(parcel.readParcelable<FamilyInfoBean>(TopicFamilyInfo::class.java.classLoader))
                    }
                    list
                } else {
                    null
                }
                val allLink = parcel.readString()
                val allText = parcel.readString()
                // The cast is unchecked because the list was built with nullable elements, since
                // readParcelable may return null.
                return TopicFamilyInfo(title, items as ArrayList<FamilyInfoBean>?, allLink, allText)
            }

            override fun newArray(size: Int): Array<TopicFamilyInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Text and deeplink for the guide entry read from "guide_item".
     */
    data class GuideItem(
            @field:SerializedName("text")
            val text: String?,
            @field:SerializedName("deeplink")
            val deeplink: String?,
    ) : Parcelable {

        /**
         * Written as two plain strings, with text first to match the reading order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(deeplink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GuideItem> {
            override fun createFromParcel(parcel: Parcel): GuideItem {
                // Kotlin evaluates the arguments left to right, so the first readString fills text
                // and the second fills deeplink.
                return GuideItem(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<GuideItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes familyId and then five sections in a fixed order: tabs, rank rules, banners, topic
     * columns and guide item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(familyId)
        if (tabLists != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabLists.size)
            for (bean in tabLists) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Rank rules are plain strings, so they are written without class information and read
        // back with readString.
        if (rankRule != null) {
            parcel.writeInt(1)
            parcel.writeInt(rankRule.size)
            for (rule in rankRule) {
                parcel.writeString(rule)
            }
        } else {
            parcel.writeInt(0)
        }
        if (bannerLists != null) {
            parcel.writeInt(1)
            parcel.writeInt(bannerLists.size)
            for (bean in bannerLists) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (topicFamily != null) {
            parcel.writeInt(1)
            parcel.writeInt(topicFamily.size)
            for (info in topicFamily) {
                // Each column is written inline with no class name, and the reader calls
                // TopicFamilyInfo.CREATOR directly, so both sides must keep this form.
                info.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The guide item gets its own presence flag, for example 1 followed by its two strings, or
        // just 0 when it is null.
        if (guideItem != null) {
            parcel.writeInt(1)
            guideItem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the sections back in the same order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<FamilySquareBean> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FamilySquareBean {
            val familyId = parcel.readString()
            // Each list is stored as a presence flag, its size and then its elements
            val tabLists: ArrayList<TabBean?>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<TabBean?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<TabBean>(FamilySquareBean::class.java.classLoader))
                }
                list
            } else {
                null
            }
            val rankRule: ArrayList<String?>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<String?>(size)
                repeat(size) {
                    list.add(parcel.readString())
                }
                list
            } else {
                null
            }
            val bannerLists: ArrayList<BannerBean?>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<BannerBean>(FamilySquareBean::class.java.classLoader))
                }
                list
            } else {
                null
            }
            // No class loader is needed here, because each column is rebuilt through its known
            // creator rather than by a class name.
            val topicFamily: ArrayList<TopicFamilyInfo>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<TopicFamilyInfo>(size)
                repeat(size) {
                    list.add(TopicFamilyInfo.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            // A flag of 0 means no guide item was written, so nothing more is read for it.
            val guideItem = if (parcel.readInt() != 0) GuideItem.CREATOR.createFromParcel(parcel) else null
            // The casts drop the nullable element type that the read loops used.
            return FamilySquareBean(
                    familyId,
                    tabLists as ArrayList<TabBean>?,
                    rankRule as ArrayList<String>?,
                    bannerLists as ArrayList<BannerBean>?,
                    topicFamily,
                    guideItem)
        }

        /**
         * Required by Parcelable.Creator to allocate arrays of this type.
         */
        override fun newArray(size: Int): Array<FamilySquareBean?> {
            return arrayOfNulls(size)
        }
    }

}
