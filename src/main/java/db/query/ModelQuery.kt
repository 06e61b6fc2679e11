/*
 * Wrappers that take a KClass and pass its Java class, or pass the operator, to the underlying
 * calls, returning their result unchanged. Each marks trace entry before the call and exit just
 * before returning, using its own id.
 */
package db.query

import com.tencent.matrix.trace.core.AppMethodBeat
import g.h.a.a.g.f.h_2
import g.h.a.a.g.f.p
import g.h.a.a.g.f.q
import g.h.a.a.g.f.r
import g.h.a.a.g.f.u
import kotlin.reflect.KClass

public fun <T : Any> createQuery(modelClass: KClass<T>): h_2<T> {
    AppMethodBeat.i(71788)
    q.b(modelClass.java).also {
        AppMethodBeat.o(71788)
        return it
    }
}

public fun <T : Any> r.createQueryFrom(modelClass: KClass<T>): h_2<T> {
    AppMethodBeat.i(71791)
    b(modelClass.java).also {
        AppMethodBeat.o(71791)
        return it
    }
}

public infix fun <T> h_2<T>.applyOperator(sqlOperator: p): u<T> {
    AppMethodBeat.i(71798)
    w(sqlOperator).also {
        AppMethodBeat.o(71798)
        return it
    }
}
