/*
 * Maps marital status codes 1 to 8 to localized labels and back. Both functions use the same
 * code-to-resource pairs, so a label formatted from a code parses back to that code. Unknown codes
 * format as an empty string and unknown labels parse as 0.
 */
package com.lorrenia.quasato.general.profile

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

class MaritalStatusConverter {

    companion object {

        /**
         * Null and codes outside 1 to 8 return an empty string straight from the else branch, e.g.
         * 5 gives the married label and 9 gives "".
         */
        fun formatMaritalStatus(integer: Int?): String {
            val maritalStatus = when (integer) {
                1 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_single)
                }

                2 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_seeking_contacts)
                }

                3 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_in_relationship)
                }

                4 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_dngaged)
                }

                5 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_married)
                }

                6 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_divorced)
                }

                7 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_widowed)
                }

                8 -> {
                    ResourceUtils.getString(R.string.profile_marital_status_secret)
                }

                else -> return ""
            }

            return maritalStatus
        }

        /**
         * Branches are tested in order with exact string equality, so a label that differs in case
         * or spacing gives 0; if two resources held the same text, the lower code would win.
         */
        fun parseMaritalStatus(maritalStatusString: String): Int {
            // Each branch reads its resource string again, so a label is matched against the
            // locale active at the time of the call.
            return when (maritalStatusString) {
                ResourceUtils.getString(R.string.profile_marital_status_single) -> 1
                ResourceUtils.getString(R.string.profile_marital_status_seeking_contacts) -> 2
                ResourceUtils.getString(R.string.profile_marital_status_in_relationship) -> 3
                ResourceUtils.getString(R.string.profile_marital_status_dngaged) -> 4
                ResourceUtils.getString(R.string.profile_marital_status_married) -> 5
                ResourceUtils.getString(R.string.profile_marital_status_divorced) -> 6
                ResourceUtils.getString(R.string.profile_marital_status_widowed) -> 7
                ResourceUtils.getString(R.string.profile_marital_status_secret) -> 8
                else -> 0
            }
        }
    }

}
