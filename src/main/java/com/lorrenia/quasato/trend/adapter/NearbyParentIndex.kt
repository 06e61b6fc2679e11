/*
 * Holds a mutable index that nearby-list adapters and their components share.
 */
package com.lorrenia.quasato.trend.adapter

class NearbyParentIndex {
    var index = 0
}
