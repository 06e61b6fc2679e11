/*
 * Its run method writes state 2 to this job in the database, then calls the subclass's execute, so
 * the state is stored before any upload work starts.
 */
package com.lorrenia.quasato.uploader.task.core

import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils

abstract class BaseJobTask(val job: NUploadJob, val callback: JobTask.JobCallback) : JobTask {

    override fun run() {
        // Update the job's state before executing it.
        NUploadJobDbUtils.setJobsState(listOf(job.id), 2)
        execute()
    }
}
