package com.lorrenia.quasato.general.album.base;

/**
 * Closes the album screen (AlbumActivity finishes when it sees this on the event bus).
 */
public class AlbumCloseEvent {
}
