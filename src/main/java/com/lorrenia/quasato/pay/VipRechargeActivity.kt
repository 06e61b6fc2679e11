package com.lorrenia.quasato.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.quasato.general.bean.SMMediaBean

/**
 * sm://vip_recharge and the VIP song gate open the VIP recharge page through here: it hands its
 * extras on to NewRechargeActivity ("source" tells where the user came from) and closes.
 */
class VipRechargeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = Intent(this, NewRechargeActivity::class.java)
        intent?.extras?.let { target.putExtras(it) }
        startActivity(target)
        finish()
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_SONG = "song"

        /**
         * Opens the VIP recharge page for a VIP-only song; source is reported with the page.
         */
        @JvmStatic
        fun start(context: Context, source: String, bean: SMMediaBean) {
            val intent = Intent(context, VipRechargeActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_SONG, bean)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
