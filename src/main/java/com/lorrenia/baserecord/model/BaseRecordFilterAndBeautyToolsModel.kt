/*
 * Groups the chosen filter and beauty beans, a required countdown time and a props id that
 * defaults to 0; only filterBean can be reassigned.
 */
package com.lorrenia.baserecord.model

import com.lorrenia.quasato.video.model.RecordFilterBean

class BaseRecordFilterAndBeautyToolsModel(var filterBean: RecordFilterBean? = null,
                                          val beautyBean: RecordFilterBean? = null,
                                          val countDownTime: Int,
                                          val propsId: Long = 0)
