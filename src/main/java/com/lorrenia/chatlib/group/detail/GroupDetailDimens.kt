/*
 * Holds the group detail avatar size, 160 dp converted to whole pixels.
 */
@file:JvmName("GroupDetailDimens")

package com.lorrenia.chatlib.group.detail

import com.lorrenia.framework.utils.ResourceUtils

val avatarSize = ResourceUtils.dpToPxInt(160)
