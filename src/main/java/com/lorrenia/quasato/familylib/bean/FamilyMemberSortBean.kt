/*
 * Immutable holder of a sort id plus an optional task id and dt, all fixed once by the single
 * constructor, with both optional values defaulting to null.
 */
package com.lorrenia.quasato.familylib.bean

class FamilyMemberSortBean {
    val dt: String?
    val sortId: Int
    val taskId: String?


    constructor(sortId: Int, taskId: String? = null, dt: String? = null) {
        this.sortId = sortId
        this.taskId = taskId
        this.dt = dt
    }
}
