/*
 * Payload-free marker event; RecordSongPresenter pauses playback whenever it observes one.
 */
package com.lorrenia.recorder.recorderlib.pickmvp.event

class SongRefreshEvent
