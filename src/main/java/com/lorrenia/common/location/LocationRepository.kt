/*
 * Forwards location requests to one LocationFinder created at construction. locate returns the
 * address lines of the current position, and search returns geocoded matches for a name. resolve
 * re-geocodes a model's address and maps the result to its first match, falling back to the model
 * itself. Each method returns null wherever the finder does.
 */
package com.lorrenia.common.location

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class LocationRepository(private val context: Context) {
    /**
     * Assigned in init and never reset, so the safe calls below always reach a finder after
     * construction.
     */
    private var finder: LocationFinder? = null

    init {
        AppMethodBeat.i(73934)
        initFinder(context)
        AppMethodBeat.o(73934)
    }

    private fun initFinder(context: Context) {
        AppMethodBeat.i(73913)
        finder = LocationFinder(context)
        AppMethodBeat.o(73913)
    }

    private fun fetchAddresses(
        timeout: Long,
        unit: TimeUnit
    ): Observable<List<LocationModel>>? {
        AppMethodBeat.i(73919)
        val result = finder?.locateAddresses(timeout, unit)
        AppMethodBeat.o(73919)
        return result
    }

    /**
     * Searches by the model's address text. Models built by locateAddresses have an empty address,
     * so searchLocations returns null for them and so does this method.
     */
    private fun resolveModel(model: LocationModel): Observable<LocationModel>? {
        AppMethodBeat.i(73930)
        val result = searchByName(model.address.toString())
            ?.map(FirstLocationMapper(model))
        AppMethodBeat.o(73930)
        return result
    }

    private fun searchByName(keyword: String): Observable<List<LocationModel>>? {
        AppMethodBeat.i(73926)
        val result = finder?.searchLocations(keyword)
        AppMethodBeat.o(73926)
        return result
    }

    fun stop() {
        AppMethodBeat.i(73933)
        finder?.stop()
        AppMethodBeat.o(73933)
    }

    fun locate(
        timeout: Long,
        unit: TimeUnit
    ): Observable<List<LocationModel>>? {
        AppMethodBeat.i(73917)
        val result = fetchAddresses(timeout, unit)
        AppMethodBeat.o(73917)
        return result
    }

    fun resolve(model: LocationModel): Observable<LocationModel>? {
        AppMethodBeat.i(73928)
        val result = resolveModel(model)
        AppMethodBeat.o(73928)
        return result
    }

    /**
     * Rejects a null or empty keyword here, before the finder repeats the same check.
     */
    fun search(keyword: String?): Observable<List<LocationModel>>? {
        AppMethodBeat.i(73923)
        if (keyword.isNullOrEmpty()) {
            AppMethodBeat.o(73923)
            return null
        }
        val result = searchByName(keyword)
        AppMethodBeat.o(73923)
        return result
    }

    /**
     * Holds the model to emit when a search finds nothing.
     */
    private class FirstLocationMapper(private val fallback: LocationModel) :
        Function<List<LocationModel>, LocationModel> {
        override fun apply(t: List<LocationModel>): LocationModel {
            AppMethodBeat.i(73912)
            val mapped = mapFirst(t)
            AppMethodBeat.o(73912)
            return mapped
        }

        /**
         * For example, an empty list gives fallback, and a list [a, b] gives a.
         */
        private fun mapFirst(results: List<LocationModel>): LocationModel {
            AppMethodBeat.i(73914)
            val result = results.getOrNull(0) ?: fallback
            AppMethodBeat.o(73914)
            return result
        }
    }
}
