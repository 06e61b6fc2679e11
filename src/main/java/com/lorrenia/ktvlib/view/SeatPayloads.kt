package com.lorrenia.ktvlib.view

/**
 * Partial-update payloads of a seat row: only the part named is refreshed.
 */
enum class SeatPayloads {
    /** The seat's user is speaking: show the ripple. */
    SPEAKING,

    /** The seat was muted or unmuted. */
    MUTE_STATUS,

    /** The seat's star light changed. */
    STAR_LIGHT
}
