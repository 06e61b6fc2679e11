package com.lorrenia.quasato.familyinterface.model

/**
 * Bus event posted after a family notice was saved; content is the new notice text.
 */
class AnnouncementHolder(val content: String?)
