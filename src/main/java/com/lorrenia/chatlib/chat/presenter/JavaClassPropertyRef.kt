/*
 * Holds a property reference to javaClass, typed for GroupLoadingView receivers.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.chatlib.chat.group.GroupLoadingView
import kotlin.reflect.KProperty1

internal val javaClassProperty: KProperty1<GroupLoadingView, Class<GroupLoadingView>> =
    GroupLoadingView::javaClass
