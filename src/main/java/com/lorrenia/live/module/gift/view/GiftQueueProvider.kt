/*
 * Each call of this provider creates a new, empty, thread-safe queue of gift play models.
 */
package com.lorrenia.live.module.gift.view

import com.lorrenia.live.model.GiftPlayModel

import java.util.concurrent.ConcurrentLinkedQueue

internal val giftQueueProvider: () -> ConcurrentLinkedQueue<GiftPlayModel> = {
    ConcurrentLinkedQueue()
}
