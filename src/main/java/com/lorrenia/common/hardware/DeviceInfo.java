/*
 * Exposes the device hardware name, read once from /proc/cpuinfo when the singleton SystemStats is
 * created. Every getStats call marks that singleton active, which starts a background thread if
 * none is running. The thread samples memory (ActivityManager, else /proc/meminfo) and, below
 * Android O, CPU jiffies from /proc/stat every 10 seconds. It skips sampling for a minute after a
 * read error and exits once 30 seconds pass without an access, so the next access starts a new
 * thread. The monitoring flag and last access time are guarded by the SystemStats instance lock.
 */
package com.lorrenia.common.hardware;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfo {

    /**
     * volatile lets the double-checked creation in getStats publish a fully built instance to
     * other threads.
     */
    private static volatile SystemStats stats;
    private static Object lock = new Object();

    public static String getHardwareName() {
        AppMethodBeat.i(72194);
        String hardware = getStats().getHardware();
        AppMethodBeat.o(72194);
        return hardware;
    }

    private static SystemStats getStats() {
        AppMethodBeat.i(72200);
        // The unlocked check keeps the common path free of locking, and the second check inside
        // the lock stops two threads that both saw null from each building an instance.
        if (stats == null) {
            synchronized (lock) {
                if (stats == null)
                    stats = new SystemStats();
            }
        }
        // Runs on every call, including the first, so monitoring starts on first use and each
        // later access resets the idle timer.
        stats.markActive();
        SystemStats result = stats;
        AppMethodBeat.o(72200);

        return result;
    }

    private static class SystemStats {
        long totalMemory = 0;
        long availableMemory = 0;
        long busyCpuTime = 0; // Jiffies
        long lastTotalCpuTime = 0; // Jiffies
        String hardware = null; // Hardware name

        /**
         * Set when a /proc read fails; it starts at 0 so the first sample is never skipped.
         */
        long lastErrorTime = 0; // millis

        boolean monitoring = false;
        long lastAccessTime = System.currentTimeMillis();

        public SystemStats() {
            AppMethodBeat.i(72191);
            readHardware();
            AppMethodBeat.o(72191);
        }

        private void monitor() {
            AppMethodBeat.i(72225);
            do {
                // Sampling waits until the last read error is over 60 s old, so an error at
                // t=100000 ms suppresses it until after t=160000 ms, while the loop keeps sleeping
                // and checking idleness.
                if (System.currentTimeMillis() - lastErrorTime > 60000) {
                    refreshMemInfo();
                    updateCpuUsage();
                }

                try {
                    // An interrupt only cuts the sleep short, and the loop goes on to the idle
                    // check.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }
            } while (!stopIfIdle());

            AppMethodBeat.o(72225);
        }

        /**
         * Shares the instance lock with markActive, so stopping and restarting cannot interleave.
         * A markActive before this check resets lastAccessTime and keeps the thread running, and
         * one after it sees monitoring false and starts a new thread. With no accesses, the checks
         * at about 10 s and 20 s return false and the first check past 30 s ends the loop.
         */
        private synchronized boolean stopIfIdle() {
            if (System.currentTimeMillis() - lastAccessTime <= 30000)
                return false;
            monitoring = false;
            return true;
        }

        private void refreshMemInfo() {
            AppMethodBeat.i(72203);
            // Zeroed first so the fallback's early break only reacts to values found in this pass.
            totalMemory = 0;
            availableMemory = 0;
            try {
                ActivityManager am = (ActivityManager) App.INSTANCE.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // ActivityManager reports bytes, but the /proc/meminfo fallback stores that file's
                // kB figures, so the unit depends on which path succeeded.
                totalMemory = mi.totalMem;
                availableMemory = mi.availMem;

                AppMethodBeat.o(72203);
                return;
            } catch (Exception e) {
            }

            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
                String line = reader.readLine();
                while (line != null) {
                    if (line.startsWith("MemTotal:")) {
                        // For "MemTotal:   3823456 kB" the split gives ["MemTotal:", "3823456",
                        // "kB"], so items[1] is the number.
                        String[] items = line.split("[ ]+", 3);
                        totalMemory = Integer.parseInt(items[1]);
                    } else if (line.startsWith("MemAvailable:")) {
                        String[] items = line.split("[ ]+", 3);
                        availableMemory = Integer.parseInt(items[1]);
                    }

                    // Stops reading once both values have been found.
                    if (availableMemory > 0 && totalMemory > 0)
                        break;
                    line = reader.readLine();
                }
                reader.close();
            } catch (Exception e) {
                lastErrorTime = System.currentTimeMillis();
            }
            AppMethodBeat.o(72203);
        }

        private void startMonitor() {
            AppMethodBeat.i(72199);
            monitoring = true;

            // The thread runs until stopIfIdle returns true, and markActive starts another one
            // after that.
            new Thread(() -> monitor()).start();

            AppMethodBeat.o(72199);
        }

        private void readHardware() {
            AppMethodBeat.i(72220);
            BufferedReader reader = null;
            try {
                int lineNo = 0;
                reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = reader.readLine();
                while (line != null) {
                    if (lineNo == 0) {
                        String[] items = line.split(":\\s+", 2);
                        if (items != null && items.length > 1) {
                            items[1].trim();
                        }
                    } else if (line.startsWith("Hardware")) {
                        String[] items = line.split(":", 2);
                        if (items != null && items.length > 1) {
                            hardware = items[1].trim();
                        }
                    }
                    lineNo++;
                    line = reader.readLine();
                }
            } catch (Exception e) {
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (Exception e2) {
                    }
            }
            AppMethodBeat.o(72220);
        }

        protected void updateCpuUsage() {
            AppMethodBeat.i(72207);
            // On Android O and later CPU usage is not sampled, and both jiffy fields keep their
            // previous values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppMethodBeat.o(72207);
                return;
            }

            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
                String line = reader.readLine();
                // Only the first, aggregate cpu line is read; limit 9 keeps items[1] to items[7]
                // as separate counters and leaves the rest in items[8].
                String[] items = line.split("[ ]+", 9);
                reader.close();

                if (items != null && items.length >= 9) {
                    // items[4] is the idle column of the cpu line, so curBusy holds idle jiffies
                    // and busyCpuTime becomes the total minus idle. For counters 100 5 50 800 10 0
                    // 5, the total is 970 and busyCpuTime is 170.
                    long curBusy = Long.parseLong(items[4]);
                    long curAll = Long.parseLong(items[1]) + Long.parseLong(items[2])
                            + Long.parseLong(items[3]) + Long.parseLong(items[4])
                            + Long.parseLong(items[5]) + Long.parseLong(items[6]) + Long.parseLong(items[7]);
                    lastTotalCpuTime = curAll;
                    busyCpuTime = curAll - curBusy;
                }
            } catch (Exception e) {
                lastErrorTime = System.currentTimeMillis();
            }
            AppMethodBeat.o(72207);
        }

        public synchronized void markActive() {
            AppMethodBeat.i(72195);
            if (!monitoring) {
                startMonitor();
            }

            lastAccessTime = System.currentTimeMillis();
            AppMethodBeat.o(72195);
        }

        public String getHardware() {
            AppMethodBeat.i(72211);
            if (hardware != null) {
                AppMethodBeat.o(72211);
                return hardware;
            }

            // Reached only when hardware is null, so this yields "unknown"; a name that was found,
            // even an empty one, is returned as read above.
            String h = TextUtils.isEmpty(hardware) ? "unknown" : hardware;
            AppMethodBeat.o(72211);
            return h;
        }
    }
}
