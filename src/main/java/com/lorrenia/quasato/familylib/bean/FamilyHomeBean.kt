/*
 * Holds the family home screen payload that Gson parses from JSON, and carries it between Android
 * components as a Parcelable. The outer bean owns three nested Parcelable types for tabs, the
 * guide prompt and the flow and income figures, and it reuses FamilyHomeButton's own parcel
 * methods for buttons. writeToParcel and the outer CREATOR must agree field by field: each
 * optional field starts with a presence int, each list or map also carries its size, and the
 * reader takes values in exactly the order they were written. Any field that is added, removed or
 * moved must change in both places together.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.FamilyIntimacyBean
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.user.model.UserModel
import java.util.ArrayList
import java.util.HashMap

/**
 * The constructor parameters are also Gson targets through SerializedName, and each is nullable,
 * so a missing JSON key leaves that field null. buttons and tabList are var, so callers can
 * replace them after parsing.
 */
data class FamilyHomeBean(
        @SerializedName("family") val family: FamilyInfoBean?,
        @SerializedName("family_flow_income") val deduct: DeductBean?,
        @SerializedName("top_gifter") val gifters: List<UserModel>?,
        @SerializedName("top_star") val starers: List<UserModel>?,
        @SerializedName("top_contributor") val costers: List<UserModel>?,
        @SerializedName("family_rooms") val rooms: ArrayList<FamilyRoomBean>?,
        @SerializedName("family_live_card") val lives: ArrayList<FamilyLiveBean>?,
        @SerializedName("intimacy_card") val initmacyCard: FamilyIntimacyBean?,
        @SerializedName("buttons") var buttons: List<FamilyHomeButton>?,
        @SerializedName("show_feed_button") val showButton: Boolean?,
        @SerializedName("guide") val guide: FamilyGuide?,
        @SerializedName("tab_list") var tabList: List<FamilyTab>?,
        @SerializedName("show_tab") val showDefaultTab: Int?,
        @SerializedName("ctl_btn_times") val buttonsUpdateTimes: HashMap<String, Long>?
) : Parcelable {

    /**
     * Zero means this parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is fixed and mirrored in CREATOR.createFromParcel. Changing the order here
     * without the same change there moves every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The entry and exit trace calls share one id and must stay paired around the body,
        // including around any early return added later.
        AppMethodBeat.i(144375)
        // writeParcelable records the class name and handles null by itself, so family and
        // initmacyCard need no separate presence flag.
        parcel.writeParcelable(family, flags)
        // DeductBean is written inline with its own writeToParcel after a 1 flag, so no class name
        // goes into the parcel. The reader must therefore call DeductBean.CREATOR directly, not
        // readParcelable.
        if (deduct != null) {
            parcel.writeInt(1)
            deduct.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Lists use a flag, then a size, then the items. Two gifters write 1, 2, user, user, and
        // null writes a lone 0. An empty list writes 1, 0, so it comes back as an empty list, not
        // null.
        if (gifters != null) {
            parcel.writeInt(1)
            parcel.writeInt(gifters.size)
            gifters.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (starers != null) {
            parcel.writeInt(1)
            parcel.writeInt(starers.size)
            starers.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (costers != null) {
            parcel.writeInt(1)
            parcel.writeInt(costers.size)
            costers.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // rooms and lives follow the same flag, size and items pattern as the user lists. Each
        // item goes through writeParcelable, so the reader needs a class loader to rebuild it.
        if (rooms != null) {
            parcel.writeInt(1)
            parcel.writeInt(rooms.size)
            rooms.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (lives != null) {
            parcel.writeInt(1)
            parcel.writeInt(lives.size)
            lives.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(initmacyCard, flags)
        // buttons is a var, so Kotlin cannot smart-cast it after the null check, hence the !! on
        // each access. Items use FamilyHomeButton's inline writer and are read back through its
        // CREATOR.
        if (buttons != null) {
            parcel.writeInt(1)
            parcel.writeInt(buttons!!.size)
            buttons!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // A nullable Boolean takes two ints: null is 0, true is 1, 1 and false is 1, 0, so all
        // three states survive the round trip.
        if (showButton != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (showButton) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (guide != null) {
            parcel.writeInt(1)
            guide.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // tabList is also a var, so it needs !! after the null check for the same reason as
        // buttons.
        if (tabList != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabList!!.size)
            tabList!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The presence flag keeps null apart from 0: a value of 3 writes 1, 3, while null writes a
        // lone 0.
        if (showDefaultTab != null) {
            parcel.writeInt(1)
            parcel.writeInt(showDefaultTab)
        } else {
            parcel.writeInt(0)
        }

        // After the entry count, each entry is written as its key string and then its long value,
        // in HashMap iteration order. The reader puts them into a new HashMap, so the pairs are
        // kept but the order is not.
        if (buttonsUpdateTimes != null) {
            parcel.writeInt(1)
            parcel.writeInt(buttonsUpdateTimes.size)
            for ((k, v) in buttonsUpdateTimes) {
                parcel.writeString(k)
                parcel.writeLong(v)
            }
        } else {
            parcel.writeInt(0)
        }
        AppMethodBeat.o(144375)
    }

    /**
     * Tab entry with a display name and a key, written as two strings in that order and read back
     * in the same order by its CREATOR.
     */
    data class FamilyTab(@SerializedName("name") val name: String, @SerializedName("key") val key: String) : Parcelable {
        override fun describeContents(): Int {
            return 0;
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144332)
            parcel.writeString(name)
            parcel.writeString(key)
            AppMethodBeat.o(144332)
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it. The outer bean also calls it directly when it reads tabList.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyTab> = object : Parcelable.Creator<FamilyTab> {
                override fun createFromParcel(`in`: Parcel): FamilyTab {
                    AppMethodBeat.i(144331)
                    val tab = FamilyTab(
                            name = `in`.readString(),
                            key = `in`.readString())
                    AppMethodBeat.o(144331)
                    return tab
                }

                // Used for typed Parcelable arrays; it returns an array of the requested size
                // filled with nulls.
                override fun newArray(size: Int): Array<out FamilyTab?> {
                    AppMethodBeat.i(144329)
                    val tabs = arrayOfNulls<FamilyTab?>(size)
                    AppMethodBeat.o(144329)
                    return tabs
                }
            }
        }
    }

    /**
     * Guide prompt with text, a button label and an optional deeplink and type. All four are
     * strings, written and read in declaration order, and the two optional ones may be null.
     */
    data class FamilyGuide(@SerializedName("text") val text: String,
                           @SerializedName("button") val button: String,
                           @SerializedName("deeplink") val deeplink: String?,
                           @SerializedName("t") val type: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0;
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144326)
            parcel.writeString(text)
            parcel.writeString(button)
            parcel.writeString(deeplink)
            parcel.writeString(type)
            AppMethodBeat.o(144326)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyGuide> = object : Parcelable.Creator<FamilyGuide> {
                override fun createFromParcel(`in`: Parcel): FamilyGuide {
                    AppMethodBeat.i(144321)
                    val guide = FamilyGuide(
                            text = `in`.readString(),
                            button = `in`.readString(),
                            deeplink = `in`.readString(),
                            type = `in`.readString())
                    AppMethodBeat.o(144321)
                    return guide
                }

                override fun newArray(size: Int): Array<out FamilyGuide?> {
                    AppMethodBeat.i(144320)
                    val guides = arrayOfNulls<FamilyGuide?>(size)
                    AppMethodBeat.o(144320)
                    return guides
                }
            }
        }
    }

    /**
     * Flow and income amounts as longs plus an optional link; profit maps from the family_flow
     * JSON key.
     */
    data class DeductBean(
            @SerializedName("family_flow") val profit: Long,
            @SerializedName("income") val income: Long,
            @SerializedName("family_deduct_link") val deductLink: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0;
        }

        /**
         * Writes two longs and then one string. DeductBean.CREATOR reads them in the same order,
         * and the outer bean depends on that because it writes this bean inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144325)
            parcel.writeLong(profit)
            parcel.writeLong(income)
            parcel.writeString(deductLink)
            AppMethodBeat.o(144325)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeductBean> = object : Parcelable.Creator<DeductBean> {
                override fun createFromParcel(`in`: Parcel): DeductBean {
                    AppMethodBeat.i(144311)
                    val bean = DeductBean(
                            profit = `in`.readLong(),
                            income = `in`.readLong(),
                            deductLink = `in`.readString())
                    AppMethodBeat.o(144311)
                    return bean
                }

                override fun newArray(size: Int): Array<out DeductBean?> {
                    AppMethodBeat.i(144308)
                    val beans = arrayOfNulls<DeductBean?>(size)
                    AppMethodBeat.o(144308)
                    return beans
                }
            }
        }

    }

    /**
     * Rebuilds FamilyHomeBean in the order writeToParcel produced it. Kotlin evaluates named
     * constructor arguments in the order they appear at the call site, and here that order matches
     * the write order.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyHomeBean> = object : Parcelable.Creator<FamilyHomeBean> {
            // Nested Parcelable fields use this class's class loader, so the parcelled
            // FamilyInfoBean, UserModel, FamilyRoomBean, FamilyLiveBean and FamilyIntimacyBean
            // classes can be found.
            override fun createFromParcel(`in`: Parcel): FamilyHomeBean {
                AppMethodBeat.i(144315)
                // Each optional field first reads its presence int and reads the value only when
                // that int is nonzero. For showButton the second int becomes the Boolean through
                // != 0, so 1, 0 gives false and a lone 0 gives null.
                val bean = FamilyHomeBean(
                        family = `in`.readParcelable(FamilyHomeBean::class.java.classLoader),
                        deduct = if (`in`.readInt() != 0) DeductBean.CREATOR.createFromParcel(`in`) else null,
                        gifters = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<UserModel>(size).apply {
                                // The size read just before drives repeat, and the ArrayList is
                                // sized to it in advance; a size of 0 gives an empty list.
                                repeat(size) {
                                    add(`in`.readParcelable(FamilyHomeBean::class.java.classLoader))
                                }
                            }
                        } else null,
                        starers = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<UserModel>(size).apply {
                                repeat(size) {
                                    add(`in`.readParcelable(FamilyHomeBean::class.java.classLoader))
                                }
                            }
                        } else null,
                        costers = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<UserModel>(size).apply {
                                repeat(size) {
                                    add(`in`.readParcelable(FamilyHomeBean::class.java.classLoader))
                                }
                            }
                        } else null,
                        rooms = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<FamilyRoomBean>(size).apply {
                                repeat(size) {
                                    add(`in`.readParcelable(FamilyHomeBean::class.java.classLoader))
                                }
                            }
                        } else null,
                        lives = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<FamilyLiveBean>(size).apply {
                                repeat(size) {
                                    add(`in`.readParcelable(FamilyHomeBean::class.java.classLoader))
                                }
                            }
                        } else null,
                        initmacyCard = `in`.readParcelable(FamilyHomeBean::class.java.classLoader),
                        buttons = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<FamilyHomeButton>(size).apply {
                                // Buttons were written inline, so they are read through
                                // FamilyHomeButton.CREATOR and not through readParcelable.
                                repeat(size) {
                                    add(FamilyHomeButton.CREATOR.createFromParcel(`in`))
                                }
                            }
                        } else null,
                        showButton = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                        guide = if (`in`.readInt() != 0) FamilyGuide.CREATOR.createFromParcel(`in`) else null,
                        tabList = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            ArrayList<FamilyTab>(size).apply {
                                // Tabs likewise come back through FamilyTab.CREATOR, in the order
                                // they were written.
                                repeat(size) {
                                    add(FamilyTab.CREATOR.createFromParcel(`in`))
                                }
                            }
                        } else null,
                        showDefaultTab = if (`in`.readInt() != 0) `in`.readInt() else null,
                        buttonsUpdateTimes = if (`in`.readInt() != 0) `in`.readInt().let { size ->
                            HashMap<String, Long>(size).apply {
                                // Each step reads a key string and then its long, matching the
                                // write loop, once for each counted entry.
                                repeat(size) {
                                    put(`in`.readString(), `in`.readLong())
                                }
                            }
                        } else null
                )
                AppMethodBeat.o(144315)
                return bean
            }

            override fun newArray(size: Int): Array<out FamilyHomeBean?> {
                AppMethodBeat.i(144304)
                val beans = arrayOfNulls<FamilyHomeBean?>(size)
                AppMethodBeat.o(144304)
                return beans
            }
        }
    }
}
