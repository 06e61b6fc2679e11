/*
 * Runnable that runs, in list order, each CompositeRunnable held in a lazily created private list.
 * Subclasses call super.run() to execute those children before their own work.
 */
package com.lorrenia.quasato.ui.span

import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.ArrayList

/**
 * runnable 组合类，run 时依次执行任务列表中的所有 runnable
 */
open class CompositeRunnable : Runnable {
    /**
     * The two init blocks run in declaration order around the tasks property, so the 40025
     * enter/exit pair encloses its setup.
     */
    init {
        AppMethodBeat.i(40025)
    }

    /**
     * The list is allocated on the first getTasks call. Running a fresh instance therefore creates
     * an empty list and runs nothing.
     */
    private val tasks: Lazy<ArrayList<CompositeRunnable>> = lazy {
        AppMethodBeat.i(40019)
        AppMethodBeat.i(40021)
        val taskList = arrayListOf<CompositeRunnable>()
        AppMethodBeat.o(40021)
        AppMethodBeat.o(40019)
        taskList
    }

    init {
        AppMethodBeat.o(40025)
    }

    private fun getTasks(): ArrayList<CompositeRunnable> {
        AppMethodBeat.i(40017)
        val value = tasks.value
        AppMethodBeat.o(40017)
        return value
    }

    override fun run() {
        AppMethodBeat.i(40023)
        // Children run one after another on the caller's thread; an exception from one child stops
        // the rest and propagates out of run.
        getTasks().forEach {
            it.run()
        }
        AppMethodBeat.o(40023)
    }

}
