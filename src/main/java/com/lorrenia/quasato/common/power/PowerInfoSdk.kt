package com.lorrenia.quasato.common.power

/**
 * Version code of the power (battery) information library, handed over by the module that loads
 * it; read back with the power statistics it reports.
 */
object PowerInfoSdk {
    @Volatile
    private var versionCode: String = ""

    @JvmStatic
    fun setVersionCode(code: String) {
        versionCode = code
    }

    @JvmStatic
    fun getVersionCode(): String = versionCode
}
