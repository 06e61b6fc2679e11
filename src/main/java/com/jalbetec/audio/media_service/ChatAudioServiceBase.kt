/*
 * Empty abstract layer that adds no members to SMRecorderAudioServiceImpl.
 */
package com.jalbetec.audio.media_service

abstract class ChatAudioServiceBase : SMRecorderAudioServiceImpl() {
}
