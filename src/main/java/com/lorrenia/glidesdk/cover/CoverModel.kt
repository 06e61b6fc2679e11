/*
 * Pair of cover paths that CoverModelLoader combines into one image.
 */
package com.lorrenia.glidesdk.cover

data class CoverModel(val firstCoverPath: String?, val secondCoverPath: String?)
