/*
 * Runs the system ping command against each host in a remote-config list and reports the parsed
 * statistics as "ping_test" analytics events. startPingTests decides whether to run, then starts a
 * thread whose PingTestTask calls runPingTests. runPingTests stamps the run time, then pings the
 * hosts one after another through pingHost and sends each result to logResult. pingHost reads the
 * command's output line by line, using lazily compiled patterns, into a PingResult. Config values
 * are read once, on first use, and cached in Lazy fields; the last-run time persists in MMKV.
 */
package com.lorrenia.quasato.general.network.ping

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.framework.utils.NetworkUtils2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

object PingTester {
    private val configDomains: Lazy<String> = lazy(PingDomainsSupplier)
    private val configAmounts: Lazy<String?> = lazy(PingAmountsSupplier)
    private val configOptions: Lazy<String?> = lazy(PingOptionsSupplier)
    private val configEnabled: Lazy<Boolean> = lazy(PingEnabledSupplier)
    private val regexpTotality: Lazy<Pattern> = lazy(TransmittedPatternSupplier)
    private val regexpReceived: Lazy<Pattern> = lazy(ReceivedPatternSupplier)
    private val regexpPercents: Lazy<Pattern> = lazy(PacketLossPatternSupplier)
    private val regexpCensuses: Lazy<Pattern> = lazy(RttPatternSupplier)
    private val regexpTimecost: Lazy<Pattern> = lazy(TimecostPatternSupplier)
    /**
     * Holds -1 until a test has run; with -1, the elapsed-time check in shouldRunPingTest
     * subtracts a negative number, so the first automatic run passes the one-day gate.
     */
    private var lastTestTimestamp: Long by LastTestTimestampPref<Long>("last_test_timestamp", -1)

    private fun runPingTests() {
        // The timestamp is written before any host is pinged, so a run that throws or is still in
        // progress still holds off the next automatic run for a day.
        saveLastTestTimestamp(System.currentTimeMillis())
        val domains = getPingDomains().split(";")
        // Hosts are separated by ";", with blanks dropped: " a.com; ;b.com" gives ["a.com",
        // "b.com"]. An empty config string gives no hosts, so only the timestamp is updated.
        val listOf = domains.map { it.trim() }.filter { it.isNotEmpty() }
        // Hosts are pinged strictly in sequence, and each pingHost blocks until its process exits,
        // so the total run time grows with the host count.
        listOf.forEach { logResult(it, pingHost(it)) }
    }

    private fun logResult(host: String, result: PingResult) {
        val params = mapOf<String, Any?>(
            "message" to result.getMessage(),
            "totality" to result.getTotality(),
            "received" to result.getReceived(),
            "percent" to result.getPercent(),
            "timecost" to result.getTimecost(),
            "min" to result.getMin(),
            "avg" to result.getAvg(),
            "max" to result.getMax(),
            "mdev" to result.getMdev()
        )
        // The host is the event's label, and parameters that were never parsed are sent as null
        // values.
        AppEventLogger.getInstance().reportEvent("ping_test", "network", host, null, params)
    }

    private fun pingHost(host: String): PingResult {
        val result = PingResult()
        var process: Process? = null
        try {
            // Runtime.exec(String) splits the command on whitespace, so the options value can
            // carry several flags.
            process = Runtime.getRuntime().exec("ping -c ${getPingAmounts()} ${getPingOptions()} $host")
            val processResult = process.waitFor()
            // A zero exit parses stdout for statistics; any other exit keeps only stderr text as
            // the message.
            if (processResult == 0) {
                BufferedReader(InputStreamReader(process.inputStream)).use {
                    while (true) {
                        val line = it.readLine() ?: break
                        // Matches the summary line, e.g. "4 packets transmitted, 4 received, 0%
                        // packet loss, time 3004ms" gives totality "4", received "4", percent "0"
                        // and timecost "3004".
                        if (line.contains("% packet loss", true)) {
                            val totalityMatcher = getTransmittedPattern().matcher(line)
                            val totality = totalityMatcher.safeFind(1)
                            result.setTotality(totality[0])
                            val receivedMatcher = getReceivedPattern().matcher(line)
                            val received = receivedMatcher.safeFind(1)
                            result.setReceived(received[0])
                            val percentMatcher = getPacketLossPattern().matcher(line)
                            val percent = percentMatcher.safeFind(1)
                            result.setPercent(percent[0])
                            val timecostMatcher = getTimecostPattern().matcher(line)
                            val timecost = timecostMatcher.safeFind(1)
                            result.setTimecost(timecost[0])
                        } else if (result.getPercent() != null) {
                            // The round-trip summary follows the packet loss line
                            val censusesMatcher = getRttPattern().matcher(line)
                            // Lazy groups stop at each "/": "rtt min/avg/max/mdev =
                            // 10.1/12.3/15.0/1.2 ms" gives min "10.1", avg "12.3", max "15.0",
                            // mdev "1.2".
                            val rrt = censusesMatcher.safeFind(1, 2, 3, 4)
                            result.setMin(rrt[0])
                            result.setAvg(rrt[1])
                            result.setMax(rrt[2])
                            result.setMdev(rrt[3])
                        } else if (line.contains("unknown host")) {
                            result.setMessage("unknown host")
                        }
                    }
                }
            } else {
                BufferedReader(InputStreamReader(process.errorStream)).use {
                    // The cap is checked after a whole line is appended, so the message can run
                    // past 200 characters: two 150-character lines give 302 characters, and then
                    // reading stops.
                    val error = StringBuffer(200)
                    while (true) {
                        val line = it.readLine() ?: break
                        error.append(line + "\n")
                        if (error.length > 200) break
                    }
                    result.setMessage(error.toString())
                }
            }
        } catch (tr: Exception) {
            // Any failure, such as exec not finding ping or an interrupted wait, still returns the
            // partly filled result, with the exception text as its message.
            result.setMessage(tr.message)
            Logger.critical(tr.toString())
        } finally {
            // Runs on every path, so the child process is ended even when parsing throws.
            process?.destroy()
        }
        return result
    }

    // Reads the given groups of the first match; groups that cannot be read stay null
    private fun Matcher.safeFind(vararg groups: Int): Array<String?> {
        val values = arrayOfNulls<String>(groups.size)
        // Only the first match in the line is used; with no match every slot stays null.
        if (find()) {
            groups.forEachIndexed { index, groupIndex ->
                try {
                    values[index] = this.group(groupIndex)
                } catch (e: Exception) {
                    Logger.critical(e.toString())
                }
            }
        }
        return values
    }

    /**
     * Holds the raw strings captured from ping output, without numeric conversion. Any field is
     * null when its line or group was not found; message is set only for errors or an unknown
     * host.
     */
    class PingResult {
        private var message: String? = null
        private var totality: String? = null
        private var received: String? = null
        private var percent: String? = null
        private var timecost: String? = null
        private var min: String? = null
        private var avg: String? = null
        private var max: String? = null
        private var mdev: String? = null

        fun getTotality(): String? = totality

        fun setTotality(totality: String?) {
            this.totality = totality
        }

        fun getReceived(): String? = received

        fun setReceived(received: String?) {
            this.received = received
        }

        fun getPercent(): String? = percent

        fun setPercent(percent: String?) {
            this.percent = percent
        }

        fun getTimecost(): String? = timecost

        fun setTimecost(timecost: String?) {
            this.timecost = timecost
        }

        fun getMin(): String? = min

        fun setMin(min: String?) {
            this.min = min
        }

        fun getAvg(): String? = avg

        fun setAvg(avg: String?) {
            this.avg = avg
        }

        fun getMax(): String? = max

        fun setMax(max: String?) {
            this.max = max
        }

        fun getMdev(): String? = mdev

        fun setMdev(mdev: String?) {
            this.mdev = mdev
        }

        fun getMessage(): String? = message

        fun setMessage(message: String?) {
            this.message = message
        }
    }

    /**
     * A user request skips the enabled, connectivity and interval checks. Each accepted call
     * starts a new thread.
     */
    fun startPingTests(fromUser: Boolean) {
        if (fromUser || shouldRunPingTest()) {
            Thread(PingTestTask).start()
        }
    }

    // Enabled, online and at least a day since the last test
    private fun shouldRunPingTest(): Boolean {
        // The interval is 24 * 3600 * 1000 = 86,400,000 ms. A test run 23 hours ago gives
        // 82,800,000 ms, which fails the check.
        return isPingEnabled() && NetworkUtils2.isNetworkConnected(App.INSTANCE) && (System.currentTimeMillis() - readLastTestTimestamp()) >= (24 * 3600 * 1000L)
    }

    private fun getPingAmounts(): String? {
        return configAmounts.value
    }

    private fun getPingDomains(): String {
        return configDomains.value
    }

    private fun isPingEnabled(): Boolean {
        return configEnabled.value
    }

    private fun getPingOptions(): String? {
        return configOptions.value
    }

    private fun readLastTestTimestamp(): Long {
        return lastTestTimestamp
    }

    private fun getRttPattern(): Pattern {
        return regexpCensuses.value
    }

    private fun getPacketLossPattern(): Pattern {
        return regexpPercents.value
    }

    private fun getReceivedPattern(): Pattern {
        return regexpReceived.value
    }

    private fun getTimecostPattern(): Pattern {
        return regexpTimecost.value
    }

    private fun getTransmittedPattern(): Pattern {
        return regexpTotality.value
    }

    private fun saveLastTestTimestamp(lastTest: Long) {
        lastTestTimestamp = lastTest
    }

    /**
     * The supplier objects serve as initializers for the Lazy fields, so each pattern is compiled
     * once, on its first use.
     */
    private object TransmittedPatternSupplier : () -> Pattern {
        fun compile(): Pattern {
            return Pattern.compile("(\\S+) packets transmitted", Pattern.CASE_INSENSITIVE)
        }

        override fun invoke(): Pattern = compile()
    }

    private object ReceivedPatternSupplier : () -> Pattern {
        fun compile(): Pattern {
            return Pattern.compile("(\\S+) received", Pattern.CASE_INSENSITIVE)
        }

        override fun invoke(): Pattern = compile()
    }

    private object PacketLossPatternSupplier : () -> Pattern {
        fun compile(): Pattern {
            return Pattern.compile("(\\S+)% packet loss", Pattern.CASE_INSENSITIVE)
        }

        override fun invoke(): Pattern = compile()
    }

    private object TimecostPatternSupplier : () -> Pattern {
        fun compile(): Pattern {
            // "time 3004ms" gives "3004".
            return Pattern.compile("time (\\S+)ms", Pattern.CASE_INSENSITIVE)
        }

        override fun invoke(): Pattern = compile()
    }

    private object RttPatternSupplier : () -> Pattern {
        fun compile(): Pattern {
            return Pattern.compile("= (\\S+?)/(\\S+?)/(\\S+?)/(\\S+?) ms", Pattern.CASE_INSENSITIVE)
        }

        override fun invoke(): Pattern = compile()
    }

    private object PingDomainsSupplier : () -> String {
        fun read(): String {
            // The value is cached by configDomains after this first read, so later remote-config
            // updates are not seen while this object lives.
            val remoteConfig = RemoteConfigManager.getConfig()
            return remoteConfig.getString("test_host_ping_domains")
        }

        override fun invoke(): String = read()
    }

    private object PingAmountsSupplier : () -> String? {
        fun read(): String? {
            val remoteConfig = RemoteConfigManager.getConfig()
            return remoteConfig.getString("test_host_ping_amounts")
        }

        override fun invoke(): String? = read()
    }

    private object PingOptionsSupplier : () -> String? {
        fun read(): String? {
            val remoteConfig = RemoteConfigManager.getConfig()
            return remoteConfig.getString("test_host_ping_options")
        }

        override fun invoke(): String? = read()
    }

    private object PingEnabledSupplier : () -> Boolean {
        fun read(): Boolean {
            val remoteConfig = RemoteConfigManager.getConfig()
            return remoteConfig.getBoolean("test_host_ping_enabled")
        }

        override fun invoke(): Boolean = read()
    }

    private object PingTestTask : Runnable {
        /**
         * Body of the background thread started by startPingTests; it runs outside the caller's
         * thread.
         */
        override fun run() {
            PingTester.runPingTests()
        }
    }

    private class LastTestTimestampPref<T>(
        key: String,
        default: T
    ) : MmkvDelegate<T>(key, default) {

        /**
         * The store is opened on the first read or write of lastTestTimestamp, not when PingTester
         * is initialized.
         */
        private val storage by lazy { MMKVHelper.openWithMigration("pref_test_util_ping") }

        override fun getMmkv(): MMKV {
            return storage
        }
    }
}
