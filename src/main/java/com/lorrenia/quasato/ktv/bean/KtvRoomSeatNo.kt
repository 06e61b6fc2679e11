package com.lorrenia.quasato.ktv.bean

/**
 * Marks an Int that is a seat number of a multi-voice party room.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class KtvRoomSeatNo
