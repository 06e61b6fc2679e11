/*
 * A country name and id, with an optional code that only the three-argument constructor sets.
 */
package com.lorrenia.quasato.country

class CountryInfo(val countryName: String?, val countryId: Int) {
    /**
     * Stays "" when the two-argument constructor is used.
     */
    var countryCode: String? = ""
        private set

    constructor(name: String?, id: Int, countryCode: String?) : this(name, id) {
        this.countryCode = countryCode
    }
}
