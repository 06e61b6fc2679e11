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

/*
 * The names that callers import for the same reads and writes. On API 29 and later Parcel has
 * readBoolean/writeBoolean members of its own, which Kotlin then calls instead.
 */
fun Parcel.readBoolean(): Boolean = readBooleanExt()

fun Parcel.writeBoolean(value: Boolean) = writeBooleanExt(value)

fun Parcel.readBooleanCompat(): Boolean = readBooleanExt()

fun Parcel.writeBooleanCompat(value: Boolean) = writeBooleanExt(value)

fun Parcel.readBool(): Boolean = readBooleanExt()

fun Parcel.writeBool(value: Boolean) = writeBooleanExt(value)
