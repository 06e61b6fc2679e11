package com.lorrenia.quasato.trend.main

/**
 * The billboard area was changed; the billboard page reloads.
 */
class TrendAreaChangeEvent
