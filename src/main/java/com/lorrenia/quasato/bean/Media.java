package com.lorrenia.quasato.bean;

/**
 * Answer of the media registration request (POST .../media) made before a recording is uploaded;
 * the app reads only whether the call succeeded.
 */
public class Media {
}
