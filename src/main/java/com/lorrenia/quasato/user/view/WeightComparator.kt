/*
 * Orders PersonalLightBean items by weight, largest first; buildTailLightList uses it to sort the
 * badges.
 */
package com.lorrenia.quasato.user.view

import com.lorrenia.quasato.user.model.PersonalLightBean

object WeightComparator : Comparator<PersonalLightBean> {
    override fun compare(o1: PersonalLightBean, o2: PersonalLightBean): Int {
        return compareWeight(o1, o2);
    }

    /**
     * Null weights count as 0, and weights are truncated to Int before subtracting. For example,
     * 5.0 against 2.0 gives 2-5 = -3, so the 5.0 bean sorts first; 2.9 and 2.1 both become 2 and
     * compare as equal.
     */
    private fun compareWeight(o1: PersonalLightBean, o2: PersonalLightBean): Int {
        return if (o1.weight == o2.weight) {
            0
        } else {
            (o2.weight?.toInt() ?: 0) - (o1.weight?.toInt() ?: 0)
        }
    }
}
