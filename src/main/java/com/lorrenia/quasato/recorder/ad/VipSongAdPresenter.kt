/*
 * Concrete AdPresenter the VIP song ad dialog creates, adding no behavior.
 */
package com.lorrenia.quasato.recorder.ad

class VipSongAdPresenter: AdPresenter() {
}
