package com.lorrenia.quasato.draft

/**
 * The app's main DBFlow database, which holds the tweet draft table (tweet_draft, adapter
 * TweetDraftAdapter). Only the name and version are held here.
 */
object AppDatabase {
    const val NAME = "AppDatabase"
    const val VERSION = 1
}
