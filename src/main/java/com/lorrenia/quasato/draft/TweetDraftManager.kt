/*
 * Reads and changes TweetDraft rows through DBFlow queries and hides drafts that a running publish
 * job is handling. Each list method queries the current user's rows for one send-state value, 1 or
 * 2, newest createTime first. It then drops any draft whose id matches a DraftPublishTask or
 * TweetPublishTask among JobManager's running jobs that reports isRunning. The remaining methods
 * update, delete or fetch a single row by id.
 */
package com.lorrenia.quasato.draft

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.publish.tweet.TweetPublishTask
import com.lorrenia.quasato.user.UserManager2
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLite

object TweetDraftManager {

/**
 * Returns null only when the query does. Otherwise it returns a new list in query order that keeps
 * drafts with no matching job or whose matching job is not running.
 */
fun listUnpublishedDrafts(): List<TweetDraft>? {
    AppMethodBeat.i(46633)
    val drafts = queryDraftsType1()?.let {
        val list = ArrayList<TweetDraft>()
        for (draft in it) {
            val jobRunning = findPublishTaskByDraftId(draft.id)
            if (jobRunning == null || !jobRunning.isRunning) list.add(draft)
        }
        list
    }
    AppMethodBeat.o(46633)
    return drafts
}

/**
 * Same filtering as listUnpublishedDrafts, applied to send-state 2 drafts.
 */
fun listUnpublishedDraftsType2(): List<TweetDraft>? {
    AppMethodBeat.i(46634)
    val drafts = queryDraftsType2()?.let {
        val list = ArrayList<TweetDraft>()
        for (draft in it) {
            val jobRunning = findPublishTaskByDraftId(draft.id)
            if (jobRunning == null || !jobRunning.isRunning) list.add(draft)
        }
        list
    }
    AppMethodBeat.o(46634)
    return drafts
}

/**
 * Locks on the TweetDraftManager object and returns the first job, in JobManager's order, whose
 * draft id matches; job types other than the two publish tasks are ignored.
 */
@Synchronized
private fun findPublishTaskByDraftId(draftId: Long): BaseJob? {
    AppMethodBeat.i(46635)
    for (job in JobManager.getRunningJobs()) {
        if (job is DraftPublishTask) {
            if (job.draft.id == draftId) {
                AppMethodBeat.o(46635)
                return job
            }
        } else if (job is TweetPublishTask) {
            if (job.draft.id == draftId) {
                AppMethodBeat.o(46635)
                return job
            }
        }
    }
    AppMethodBeat.o(46635)
    return null
}

/**
 * A single UPDATE that sets the send-state column to status for that id; an id with no row changes
 * nothing.
 */
fun updateDraftStatus(draftId: Long, status: Int) {
    AppMethodBeat.i(46643)
    SQLite.update(TweetDraft::class.java).set(TweetDraftAdapter.sendStateColumn.eq(status))
            .where(TweetDraftAdapter.idColumn.eq(draftId)).execute()
    AppMethodBeat.o(46643)
}

/**
 * Removes the row whose id column equals draftId.
 */
fun deleteDraft(draftId: Long, isDeleteCloud: Boolean = true) {
    AppMethodBeat.i(46639)
    if (isDeleteCloud) {
        SQLite.delete(TweetDraft::class.java).where(TweetDraftAdapter.idColumn.eq(draftId))
                .execute()
    } else {
        SQLite.delete(TweetDraft::class.java).where(TweetDraftAdapter.idColumn.eq(draftId)).execute()
    }

    AppMethodBeat.o(46639)
}

fun findById(draftId: Long): TweetDraft? {
    AppMethodBeat.i(46637)
    val selector = SQLite.select().from(TweetDraft::class.java)
            .where(TweetDraftAdapter.idColumn.eq(draftId))
    // querySingle gives null when no row has that id.
    val draft = selector.querySingle()
    AppMethodBeat.o(46637)
    return draft
}

private fun queryDraftsType1(): List<TweetDraft>? {
    AppMethodBeat.i(46628)
    val selector = SQLite.select().from(TweetDraft::class.java)
            .where(TweetDraftAdapter.uidColumn.eq(UserManager2.getCurrentUserId()))
    // and and orderBy add to the same query object, so their return values need not be kept; the
    // filter is the current user's id and send state 1, newest first.
    selector.and(TweetDraftAdapter.sendStateColumn.eq(1))
    selector.orderBy(OrderBy.fromProperty(TweetDraftAdapter.createTimeColumn).descending())
    val drafts = selector.queryList()
    AppMethodBeat.o(46628)
    return drafts
}

private fun queryDraftsType2(): List<TweetDraft>? {
    AppMethodBeat.i(46632)
    val selector = SQLite.select().from(TweetDraft::class.java)
            .where(TweetDraftAdapter.uidColumn.eq(UserManager2.getCurrentUserId()))
    // Same query as queryDraftsType1, but for send state 2.
    selector.and(TweetDraftAdapter.sendStateColumn.eq(2))
    selector.orderBy(OrderBy.fromProperty(TweetDraftAdapter.createTimeColumn).descending())
    val drafts = selector.queryList()
    AppMethodBeat.o(46632)
    return drafts
}
}
