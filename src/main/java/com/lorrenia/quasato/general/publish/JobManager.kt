/*
 * Admits publish jobs one at a time and runs them on a fixed pool of three threads. submit records
 * each admitted job in the running list until removeJob takes it out, and a running job can be
 * copied into a pending list from which getSelectedJob returns the one matching
 * UserPrefs.lastFailedJobId. All list access is synchronized on this object.
 */
package com.lorrenia.quasato.general.publish

import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.user.UserPrefs

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object JobManager {

    private val runningJobs = ArrayList<BaseJob>(3)
    private var pendingJobs: ArrayList<BaseJob>? = ArrayList()

    private val executor: ExecutorService =
        Executors.newFixedThreadPool(3, JobThreadFactory())

    @Synchronized
    fun isIdle(): Boolean {
        // An empty running list means idle, so only one job runs at a time.
        return runningJobs.size < 1
    }

    @Synchronized
    fun findJob(id: Int): BaseJob? {
        for (job in runningJobs) {
            if (job.jobId == id) {
                return job
            }
        }
        return null
    }

    @Synchronized
    fun getRunningJobs(): List<BaseJob> {
        return ArrayList(runningJobs)
    }

    fun getJobById(jobId: Int): BaseJob? {
        return findJob(jobId)
    }

    @Synchronized
    fun getSelectedJob(): BaseJob? {
        // -1 means no failed id is recorded.
        if (UserPrefs.lastFailedJobId != -1) {
            pendingJobs?.apply {
                if (!this.isEmpty()) {
                    for (job in this) {
                        if (job.jobId == UserPrefs.lastFailedJobId) {
                            return job
                        }
                    }
                }
            }
        }

        return null
    }

    @Synchronized
    fun clearPendingJobs() {
        pendingJobs?.apply {
            if (!this.isEmpty()) {
                // Empties the list by removing a snapshot copy of it.
                this.removeAll(this.toMutableList())
            }
        }
    }

    @Synchronized
    fun removeJob(id: Int): Int {
        val job = findJob(id)
        if (job != null) {
            runningJobs.remove(job)
            return id
        }
        // 0 means no running job had this id.
        return 0
    }

    @Synchronized
    fun addPendingJob(jobId: Int) {
        // Only a running job can become pending; duplicates are skipped.
        findJob(jobId)?.let {
            pendingJobs?.apply {
                if (!contains(it)) {
                    this.add(it)
                }
            }
        }
    }

    @Synchronized
    fun submit(job: BaseJob): Boolean {
        if (!isIdle()) {
            return false
        }
        // Submitting and recording happen under one lock, so isIdle never sees a job that was
        // submitted but not yet listed.
        if (!runningJobs.contains(job)) {
            executor.submit(job)
            runningJobs.add(job)
            return true
        }
        return false
    }

    private class JobThreadFactory : ThreadFactory {
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix = "send_job_pool-thread-"

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread {
            // Threads are numbered from 1; a stack size of 0 leaves the size to the VM, and daemon
            // status and priority are then forced to non-daemon and normal.
            val t = Thread(
                group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0
            )
            if (t.isDaemon) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }
    }
}
