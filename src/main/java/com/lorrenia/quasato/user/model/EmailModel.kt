/*
 * Holds one email string, set by the constructor and mutable afterwards.
 */
package com.lorrenia.quasato.user.model

class EmailModel {
    var email: String = ""
        set(value) {
            field = value
        }
    constructor(email: String) {
        this.email = email
    }
}
