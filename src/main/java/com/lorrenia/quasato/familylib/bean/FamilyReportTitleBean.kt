/*
 * Holds one title string; as a data class it compares by value.
 */
package com.lorrenia.quasato.familylib.bean

data class FamilyReportTitleBean(
    var title :String){
}
