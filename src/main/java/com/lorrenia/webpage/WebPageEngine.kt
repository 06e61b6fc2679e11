/*
 * Process-wide singleton that builds a shared HTTP client and holds the runtime, then hands out
 * WebSession instances keyed by an MD5 of their URL. init must run first; until then createSession
 * returns null and the lateinit properties throw if read. createSession first takes a fresh entry
 * from cachedSessions, and otherwise builds a new session, refusing one whose id is already in
 * runningSessions. A state listener attached to each new session adds it to or drops it from
 * runningSessions as its state changes.
 */
package com.lorrenia.webpage

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.webpage.http.HttpClientFactory
import com.lorrenia.webpage.runtime.RunTime
import com.lorrenia.webpage.session.SessionListener
import com.lorrenia.webpage.session.WebSession
import com.lorrenia.webpage.common.log.WebPageLogger
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okio.ByteString.Companion.encodeUtf8

object WebPageEngine {

    lateinit var config: WebEngineConfig
        private set

    lateinit var httpClient: OkHttpClient
        private set

    lateinit var runTime: RunTime
        private set

    val isDebugMode: Boolean
        get() {
            return debugMode
        }

    private var debugMode = false

    val isInitialized: Boolean
        get() {
            return initialized
        }

    @Transient
    private var initialized = false

    /**
     * Sessions that last moved to state 1, keyed by hashUrl id; createSessionInternal uses it to
     * reject a second session for the same URL.
     */
    private val runningSessions = ConcurrentHashMap<String, WebSession>()

    /**
     * Reusable sessions under the same ids; an entry idle longer than 180 s is closed and dropped
     * when it is looked up.
     */
    private val cachedSessions = ConcurrentHashMap<String, WebSession>()

    // keeps runningSessions in step with each session's state
    private val sessionListener = object : WebSession.StateChangeListener {
        override fun onSessionStateChange(session: WebSession, from: Int, to: Int) {
            AppMethodBeat.i(11199)
            WebPageLogger.info("WebPage_Engine", "onSessionStateChange: session:${session.id} from: $from to: $to")
            // Only states 1 and 3 change the map; any other transition is only logged.
            when (to) {
                1 -> {
                    runningSessions[session.id] = session
                }
                3 -> {
                    runningSessions.remove(session.id)
                }
            }
            AppMethodBeat.o(11199)
        }
    }

    @Synchronized
    fun init(config: WebEngineConfig, runTime: RunTime) {
        AppMethodBeat.i(11212)
        this.config = config
        this.runTime = runTime
        this.debugMode = config.isDebug()
        initHttpClient(config)
        // Set last, after httpClient is built, so createSession, which holds the same lock, never
        // proceeds with an unset client.
        initialized = true
        AppMethodBeat.o(11212)
    }

    private fun initHttpClient(config: WebEngineConfig) {
        AppMethodBeat.i(11253)
        httpClient = HttpClientFactory.create(config)
        AppMethodBeat.o(11253)
    }

    @Synchronized
    fun createSession(url: String, listener: SessionListener? = null): WebSession? {
        AppMethodBeat.i(11240)
        if (!initialized) {
            WebPageLogger.error("WebPage_Engine", "createSession error, WebPageEngine not initialized")
            AppMethodBeat.o(11240)
            return null
        }
        val sessionId = hashUrl(url)
        var session = pollCachedSession(sessionId, true)
        if (session == null) {
            session = createSessionInternal(sessionId, url, listener)
        }
        AppMethodBeat.o(11240)
        return session
    }

    private fun createSessionInternal(sessionId: String, url: String, listener: SessionListener?): WebSession? {
        AppMethodBeat.i(11265)
        // Example: a second call for the same URL while the first session is in state 1 finds its
        // id here and gets null.
        return if (!runningSessions.containsKey(sessionId)) {
            val session = WebSession(sessionId, url)
            // Attached before start, so any state change that start triggers already updates
            // runningSessions.
            session.addStateListener(this.sessionListener)
            listener?.let {
                session.setListener(it)
            }
            if (config.autoStart()) {
                session.start()
            }
            AppMethodBeat.o(11265)
            session
        } else {
            WebPageLogger.error("WebPage_Engine", "internalCreateSession error: $sessionId is already running")
            AppMethodBeat.o(11265)
            null
        }
    }

    private fun pollCachedSession(sessionId: String, remove: Boolean): WebSession? {
        AppMethodBeat.i(11250)
        val cache = cachedSessions
        val session = cache[sessionId]
        if (session != null) {
            // 180000 ms is three minutes: a session idle for 200000 ms is removed, closed and
            // reported as a miss.
            if (System.currentTimeMillis() - session.lastActiveTime > 180000) {
                cache.remove(sessionId)
                session.close()
                AppMethodBeat.o(11250)
                return null
            }
            // Removing it hands the session to one caller only; with remove false it stays cached
            // for reuse.
            if (remove) {
                cache.remove(sessionId)
            }
        }
        AppMethodBeat.o(11250)
        return session
    }

    // md5 hex of the url; falls back to the url itself if hashing fails
    @JvmStatic
    fun hashUrl(url: String): String {
        AppMethodBeat.i(11271)
        return try {
            // The same URL always yields the same 32-character lowercase hex id, which is the key
            // for both maps.
            val hash = url.encodeUtf8().md5().hex()
            AppMethodBeat.o(11271)
            hash
        } catch (e: Exception) {
            AppMethodBeat.o(11271)
            url
        }
    }

}
