package com.lorrenia.quasato.online.gateway.callback

/**
 * 作用: 房间数据同步监听
 */
interface RoomSyncObserver
