package com.lorrenia.ktvlib.contract

/** Presenter of the singer information page: the seat and lyric part of the room presenter. */
interface PartyInformationPresenter : RoomSeatView
