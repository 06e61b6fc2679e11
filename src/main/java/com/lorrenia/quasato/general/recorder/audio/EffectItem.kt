package com.lorrenia.quasato.general.recorder.audio

/**
 * 效果条目数据
 */
class EffectItem(val effectName: String,
                 val effectKey: String)
