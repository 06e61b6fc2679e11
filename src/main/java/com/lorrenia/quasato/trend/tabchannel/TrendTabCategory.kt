/*
 * A base type for trend tab categories. Gson fills it through the SerializedName fields, and
 * subclasses move it between components as Parcelable. Equality and hashing use only id and name,
 * so a TrendDefCategory and a TrendDiyCategory with id 3 and name "Pop" are equal and hash alike.
 * The companion converts between the two subclasses by copying four fields.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.HashUtils
import com.lorrenia.quasato.sing.bean.SingSelectLanguageBean

abstract class TrendTabCategory : Parcelable {

    @SerializedName("id")
    var id: Int? = -1

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("callback")
    var callback: String? = null

    @SerializedName("key")
    var key: String? = ""

    @SerializedName("tabs")
    var tabs: ArrayList<TrendDefCategory>? = null

    @Transient
    var dirty: Boolean = false

    /**
     * diy has no SerializedName, so Gson maps it by its field name.
     */
    var diy: Boolean = false

    @JvmField
    @SerializedName("language_list")
    var languageList: List<SingSelectLanguageBean>? = null

    @Transient
    var tag: String? = null

    /**
     * This returns Object's identity hash, which tells apart instances that equals treats as the
     * same.
     */
    fun superHashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check accepts any subclass, so equality crosses the Def and Diy types.
        if (other !is TrendTabCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return HashUtils.hash(id, name)
    }

    // Converts between default and user-defined categories
    companion object TrendCategoryConverter {
        /**
         * Only id, name, callback and key are copied; diy stays false, and tabs and languageList
         * stay null.
         */
        fun toDef(diyCategory: TrendDiyCategory): TrendDefCategory {
            AppMethodBeat.i(34242)
            val defCategory = TrendDefCategory()
            defCategory.id = diyCategory.id
            defCategory.name = diyCategory.name
            defCategory.callback = diyCategory.callback
            defCategory.key = diyCategory.key
            AppMethodBeat.o(34242)
            return defCategory
        }

        fun fromDef(defCategory: TrendDefCategory): TrendDiyCategory {
            AppMethodBeat.i(34244)
            val diyCategory = TrendDiyCategory()
            diyCategory.id = defCategory.id
            diyCategory.name = defCategory.name
            diyCategory.callback = defCategory.callback
            diyCategory.key = defCategory.key
            AppMethodBeat.o(34244)
            return diyCategory
        }
    }
}
