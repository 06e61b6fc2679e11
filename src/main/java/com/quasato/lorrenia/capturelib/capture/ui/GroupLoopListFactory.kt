/*
 * Supplies a GroupLoopListFragment on each invoke by delegating to
 * GroupLoopListFragment.createFragment, so it fits wherever a Kotlin () -> GroupLoopListFragment
 * is expected. AppMethodBeat.i and o bracket each method with matching ids for Matrix tracing.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.tencent.matrix.trace.core.AppMethodBeat

private object GroupLoopListFactory : Function0<GroupLoopListFragment> {

    override fun invoke(): GroupLoopListFragment {
        AppMethodBeat.i(122256)
        val fragment = createGroupLoopListFragment()
        AppMethodBeat.o(122256)
        return fragment
    }

    private fun createGroupLoopListFragment(): GroupLoopListFragment {
        AppMethodBeat.i(122260)
        val fragment = GroupLoopListFragment.createFragment()
        AppMethodBeat.o(122260)
        return fragment
    }

    init {
        AppMethodBeat.i(122264)
        AppMethodBeat.o(122264)
    }
}
