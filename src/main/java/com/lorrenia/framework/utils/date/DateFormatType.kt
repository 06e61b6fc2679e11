package com.lorrenia.framework.utils.date

/** The older name of DatePattern. */
typealias DateFormatType = DatePattern
