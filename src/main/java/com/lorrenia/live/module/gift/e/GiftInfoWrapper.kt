package com.lorrenia.live.module.gift.e

import com.lorrenia.live.model.GiftInfoModel

/**
 * 包装直播礼物模型
 */
class GiftInfoWrapper(val giftInfo: GiftInfoModel)
