/*
 * Hosts an EdittextFragment set up from intent extras and returns the edited text in the "result"
 * extra. Cancel finishes with RESULT_CANCELED. Confirm first checks the length limit, then either
 * returns empty text at once or sends it to a server sensitive-word check, finishing with
 * RESULT_OK only when that check succeeds.
 */
package com.lorrenia.ktvlib

import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.fragment.EdittextFragment
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.SensitiveWordsRequest
import com.lorrenia.quasato.online.network.OnlineApi

class EdittextActivity : SMBaseActivity(), BackHandledInterface, EdittextFragment.OnEdittextListener {
    /**
     * Assigned in onContentChanged; resultOK reads its content, so it must be set before any
     * confirm.
     */
    private lateinit var fragment: EdittextFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_a)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val intent = intent
        // Missing strings default to empty. maximum defaults to 0, which onClick treats as no
        // length limit.
        val title = intent.getStringExtra(Intent.EXTRA_TITLE) ?: ""
        val content = intent.getStringExtra("edit_content") ?: ""
        val hintText = intent.getStringExtra("edit_hittext") ?: ""
        val maximum = intent.getIntExtra("edit_maximum", 0)
        fragment = EdittextFragment.Companion.newInstance(title, content, hintText, maximum)
        fragment.onEdittextListener = this
        supportFragmentManager.beginTransaction()
            .replace(R.id.Ne, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * which 0 cancels and 1 confirms; any other value does nothing.
     */
    override fun onClick(fragment: EdittextFragment, which: Int) {
        when (which) {
            0 -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            // Example: with maximum 20, text of 25 characters does nothing and the screen stays
            // open; with maximum 0 the limit is skipped.
            1 -> if (fragment.maximum == 0 || fragment.content.length <= fragment.maximum) {
                if (fragment.content.length > 0) {
                    // 校验敏感词
                    checkSensitiveWords(fragment.content)
                } else {
                    // Empty text skips the network check entirely.
                    resultOK()
                }
            }
        }
    }

    /**
     * The check runs asynchronously. On a server or network error the activity stays open: server
     * errors show their message, while network errors are only logged.
     */
    private fun checkSensitiveWords(word: String) {
        OnlineApi.api
            .checkSensitiveWords(SensitiveWordsRequest(word, "live"))
            .compose(CacheTransformers.defaultTransformer<BaseResponseBean<*>>())
            .subscribe(object : ApiSubscriber<BaseResponseBean<*>>() {
                override fun onServerError(code: Int, message: String) {
                    Logger.verboseTagged(TAG, "onApiError$code")
                    ToastUtils.showShort(message)
                }

                override fun onNetworkError(tr: Throwable) {
                    Logger.verboseTagged(TAG, "onNetError$tr")
                }

                override fun onFinished() {}
                override fun onData(model: BaseResponseBean<*>) {
                    // Only a successful response finishes; otherwise errorMsg is shown and the
                    // user can keep editing.
                    if (model.isSuccess) {
                        // 验证成功
                        resultOK()
                    } else {
                        ToastUtils.showShort(model.errorMsg)
                    }
                }
            })
    }

    /**
     * Returns the fragment's current text, which may differ from the incoming edit_content.
     */
    private fun resultOK() {
        val intent = Intent()
        intent.putExtra("result", fragment.content)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Registration is ignored; this activity keeps no fragment list and does not override
     * onBackPressed.
     */
    override fun setSelectedFragment(selectedFragment: BackHandledFragment?) {}

    companion object {
        private const val TAG = "EdittextActivity"
    }
}
