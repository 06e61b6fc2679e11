package com.lorrenia.framework.utils.view

import android.os.Parcel

/**
 * Only byte 1 reads as true; any other byte, including the null marker 2, reads as false.
 */
fun Parcel.readBooleanExt(): Boolean {
    return readByte() == 1.toByte()
}

fun Parcel.readNullableBoolean(): Boolean? {
    return when (readByte().toInt()) {
        0 -> false
        1 -> true
        else -> null
    }
}

fun Parcel.writeBooleanExt(value: Boolean) {
    writeByte(if (value) 1.toByte() else 0.toByte())
}

/**
 * One byte per value: 0 is false, 1 is true, 2 is null. readNullableBoolean also maps any other
 * byte to null.
 */
fun Parcel.writeNullableBoolean(value: Boolean?) {
    if (value == null) {
        writeByte(2.toByte())
    } else {
        writeBooleanExt(value)
    }
}
