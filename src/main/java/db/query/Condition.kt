/*
 * Wraps the receiver's c(value) call in AppMethodBeat trace marks and returns its result.
 */
package db.query

import com.tencent.matrix.trace.core.AppMethodBeat
import g.h.a.a.g.f.m_2
import g.h.a.a.g.f.w.b

public fun <T> b<T>.toCondition(value: T): m_2<T> {
    AppMethodBeat.i(71797)
    c(value).also {
        AppMethodBeat.o(71797)
        return it
    }
}
