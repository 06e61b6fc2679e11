/*
 * Converts between gender codes and their localized display strings: 1 male, 2 female, 3 secret.
 */
package com.lorrenia.quasato.general.profile

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

class GenderConverter {
    companion object {
        fun parseGender(genderTypeString: String): Int {
            // Input is compared exactly with the strings for the current locale; any other text,
            // including an empty one, maps to 0.
            return when (genderTypeString) {
                ResourceUtils.getString(R.string.profile_gender_secret) -> 3
                ResourceUtils.getString(R.string.profile_gender_male) -> 1
                ResourceUtils.getString(R.string.profile_gender_female) -> 2
                else -> 0
            }
        }

        /**
         * Null or any code other than 1 to 3 returns an empty string, so formatting a parsed value
         * gives back only the three known labels.
         */
        fun formatGender(integer: Int?): String {
            val gender =
                when (integer) {
                    3 -> ResourceUtils.getString(R.string.profile_gender_secret)
                    1 -> ResourceUtils.getString(R.string.profile_gender_male)
                    2 -> ResourceUtils.getString(R.string.profile_gender_female)
                    else -> return ""
                }
            return gender
        }

    }
}
