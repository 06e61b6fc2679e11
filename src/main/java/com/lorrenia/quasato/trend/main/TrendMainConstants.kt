/*
 * TrendMainConstants is an empty class with no members.
 */
package com.lorrenia.quasato.trend.main

class TrendMainConstants {
}
