/*
 * Wraps one non-null RoomRelationBean; plain class, so equality is by identity.
 */
package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.ktv.bean.RoomRelationBean

class RoomRelationEvent (val relation: RoomRelationBean)
