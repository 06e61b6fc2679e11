/*
 * Predicate deciding whether a gift is kept in a filtered set.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.live.model.GiftInfoModel;

public interface GiftFilter {
    boolean matches(GiftInfoModel gift);
}
