/*
 * Turns a purchase activity result into one value on an Rx Subject. request stores the caller's
 * subject and starts ParticularSkuPurchaseAct with the sku as "product_id"; onActivityResult then
 * emits whether the result was RESULT_OK and completes the subject. The subject is cleared after
 * that, so each request gets at most one value, and a result arriving with no pending subject is
 * dropped.
 */
package com.lorrenia.quasato.pay.fragment

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.pay.ParticularSkuPurchaseAct
import io.reactivex.subjects.Subject

class RxWebPagePayFragment : Fragment() {

    /**
     * The single pending caller; a second request before the result replaces it, and the first
     * subject then never receives a value.
     */
    private var mSubject: Subject<Boolean>? = null
    companion object {
        private const val REQUEST_CODE_WEB_PAY = 0x01

        fun newInstance(): RxWebPagePayFragment {
            AppMethodBeat.i(53998)
            val fragment = RxWebPagePayFragment()
            AppMethodBeat.o(53998)
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(53997)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_WEB_PAY) {
            // Any result other than RESULT_OK, including a cancel, emits false.
            val isSuccess = resultCode == Activity.RESULT_OK
            completePay(isSuccess)
        }
        AppMethodBeat.o(53997)
    }

    private fun completePay(isPaySuccess: Boolean) {
        AppMethodBeat.i(54002)
        mSubject?.let {
            it.onNext(isPaySuccess)
            it.onComplete()
        }
        // Cleared even when it was already null, so a repeated result cannot emit twice.
        mSubject = null
        AppMethodBeat.o(54002)
    }


    private fun requestPay(sku: String) {
        AppMethodBeat.i(54001)
        val intent = Intent(activity, ParticularSkuPurchaseAct::class.java)
        intent.putExtra("product_id", sku)
        startActivityForResult(intent, REQUEST_CODE_WEB_PAY)
        AppMethodBeat.o(54001)
    }

    fun request(subject: Subject<Boolean>, sku: String) {
        AppMethodBeat.i(53999)
        this.mSubject = subject
        requestPay(sku)
        AppMethodBeat.o(53999)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(54008)
        super.onDestroyView()
        AppMethodBeat.o(54008)
    }
}
