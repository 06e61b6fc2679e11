/*
 * Marker type that extends LifecyclePresenter without adding any members.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface RoomMarkerView : LifecyclePresenter
