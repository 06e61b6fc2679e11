/*
 * Declares an empty class with no members or behaviour.
 */
package com.lorrenia.live.module.gift.e

class GiftItemHelper
