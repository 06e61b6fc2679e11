package com.lorrenia.quasato.diagnostics

/**
 * How applyScale fits a video frame into a TextureView: crop to fill, fit inside with bars, or
 * leave the transform as it is (the frame fills the view).
 */
enum class ScaleType {
    CENTER_CROP,
    FIT_CENTER,
    CENTER_INSIDE
}
