/*
 * Holds connection settings built through a fluent Builder: url, token, tag, a secure flag, a
 * session base and a retry count. A new Builder starts with null strings, false, a base of 0 and a
 * retryCount taken from the companion's defaultPeriod of 10. build() copies each field into the
 * config once, and after that only retryCount can still change.
 */
package app.gateway

class GatewayConfig(builder: Builder) {

    val url: String?
    val token: String?
    val tag: String?
    val isSecure: Boolean
    private val sessionBase: Int
    private var retryCount: Int

    init {
        url = builder.url
        token = builder.token
        tag = builder.tag
        isSecure = builder.secure
        sessionBase = builder.sessionBase
        retryCount = builder.retryCount
    }

    /**
     * Adds a fixed offset to the base, so the default base 0 gives 200000000, and any base above
     * Int.MAX_VALUE - 200000000 wraps to a negative id.
     */
    fun getSessionId(): Int {
        return sessionBase + 200000000
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    class Builder {
        var url: String? = null
            private set
        var token: String? = null
            private set
        var tag: String? = null
            private set
        var sessionBase: Int = 0
            private set
        var secure: Boolean = false
            private set
        var retryCount: Int = 0
            private set

        /**
         * The builder has no setter for retryCount, so every built config starts with the default
         * and can change it only through setRetryCount.
         */
        init {
            retryCount = fetchDefaultPeriod()
        }

        fun build(): GatewayConfig {
            return GatewayConfig(this)
        }

        fun setToken(token: String?): Builder {
            this.token = token
            return this
        }

        fun setSecure(secure: Boolean): Builder {
            this.secure = secure
            return this
        }

        fun setUrl(url: String?): Builder {
            this.url = url
            return this
        }

        fun setTag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun setSessionBase(base: Int): Builder {
            this.sessionBase = base
            return this
        }
    }

    companion object {

        private var defaultPeriod: Int = 10

        fun createDefault(): GatewayConfig {
            return Builder().build()
        }

        fun fetchDefaultPeriod(): Int {
            return defaultPeriod
        }
    }
}
