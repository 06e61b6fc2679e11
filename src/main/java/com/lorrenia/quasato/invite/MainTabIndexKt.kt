/*
 * Maps main-tab positions to tab names and fixed tab ids for each app flavor. getTabNames and
 * getTabIds build parallel lists in the same order, so position i in one matches position i in the
 * other. Ids stay fixed (0 moment, 1 party, 2 sing, 3 message, 4 me) while positions shift:
 * message is at position 2 in the Melodi flavor but at 1 in the fallback flavor. The index helpers
 * turn an id back into its current position.
 */
@file:JvmName("MainTabIndexKt")

package com.lorrenia.quasato.invite

import com.lorrenia.config.AppConfig

fun getTabNames(): List<String> {
    return arrayListOf<String>().also {
        if (AppConfig.isMelodi()) {
            it.add("party") // 0
            it.add("sing") // 1
            it.add("message") // 2
            it.add("me") // 3
        } else if (AppConfig.isMainFlavor()) {
            it.add("moment") // 0
            it.add("party") // 1
            it.add("sing") // 2
            it.add("message") // 3
            it.add("me") // 4
        } else {
            it.add("party") // 0
            it.add("message") // 1
            it.add("me") // 2
        }
    }
}

/**
 * Each branch must list ids in the same order as the matching branch of getTabNames, because
 * callers pair the two lists by position.
 */
fun getTabIds():List<Int>{
    return arrayListOf<Int>().also {
        if (AppConfig.isMelodi()) {
            it.add(1) // party
            it.add(2) // sing
            it.add(3) // message
            it.add(4) // me
        } else if (AppConfig.isMainFlavor()) {
            it.add(0) // moment
            it.add(1) // party
            it.add(2) // sing
            it.add(3) // message
            it.add(4) // me
        } else {
            it.add(1) // party
            it.add(3) // message
            it.add(4) // me
        }
    }
}

fun getTabName(position:Int):String{
    // An out-of-range position gives an empty name rather than throwing.
    return if (position in 0 until getTabNames().size) getTabNames()[position] else ""
}

fun getTabId(position:Int):Int{
    // An out-of-range position gives -1, which matches no tab id.
    return if(position in 0 until getTabIds().size) getTabIds()[position] else -1
}

fun indexOfId(id:Int):Int{
    return getTabIds().indexOf(id)
}

fun indexOfTab(name:String):Int{
    val result = getTabNames().indexOf(name)
    //找不到就用默认 tab
    return if(result < 0) getDefaultIndex() else result
}

/**
 * The fallback flavor has no sing tab, so it defaults to party; for example, Melodi defaults to
 * position 1 and the main flavor to position 2.
 */
fun getDefaultIndex():Int{
    return when{
        AppConfig.isMelodi() -> getSingIndex()
        AppConfig.isMainFlavor() -> getSingIndex()
        else -> getPartyIndex()
    }
}

/**
 * Returns -1 in every flavor except the main one, because only that flavor lists the moment tab.
 */
fun getMomentIndex():Int{
    return indexOfId(0)
}

fun getPartyIndex():Int{
    return indexOfId(1)
}

fun getSingIndex():Int{
    return indexOfId(2)
}

fun getMessageIndex():Int{
    return indexOfId(3)
}

fun getMeIndex():Int{
    return indexOfId(4)
}
