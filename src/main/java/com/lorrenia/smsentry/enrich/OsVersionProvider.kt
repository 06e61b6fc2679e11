/*
 * Supplies the kernel version as a zero-argument function, so it can serve directly as a lazy
 * initializer.
 */
package com.lorrenia.smsentry.enrich

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 获取操作系统内核版本
 */
internal object OsVersionProvider : () -> String? {
    override fun invoke(): String? {
        AppMethodBeat.i(2538)
        val result = readOsVersion()
        AppMethodBeat.o(2538)
        return result
    }

    private fun readOsVersion(): String? {
        AppMethodBeat.i(2537)
        // A thrown error yields an empty string, while an unset property yields null.
        val kernelVersion: String? = try {
            System.getProperty("os.version")
        } catch (e: Throwable) {
            ""
        }
        AppMethodBeat.o(2537)
        return kernelVersion
    }
}
