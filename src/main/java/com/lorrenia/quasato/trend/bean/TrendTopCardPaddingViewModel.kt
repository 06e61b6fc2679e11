/*
 * Spacer model above an added card, with a hash-code id.
 */
package com.lorrenia.quasato.trend.bean

/**
 * 添加卡片的上面的空白的 model
 */
class TrendTopCardPaddingViewModel {

    @JvmField var id: String? = hashCode().toString()
}
