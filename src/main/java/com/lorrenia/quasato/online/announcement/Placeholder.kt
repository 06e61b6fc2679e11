package com.lorrenia.quasato.online.announcement

/**
 * Carries no state or behavior.
 */
class Placeholder
