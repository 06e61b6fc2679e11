/*
 * Models onboarding steps for Gson: NuxStep reads next_step, which defaults to an empty string,
 * and SupportSteps serializes a fixed list of supported steps together with a current step.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class NuxStep {

    @SerializedName("next_step")
    var mNext: String = ""

    class SupportSteps {
        //只有两个需要的，所以写死数组
        @SerializedName("support_step")
        private val mSteps: Array<String> = arrayOf(AGE_VERIFICATION, PYML)

        @SerializedName("current_step")
        private var mStep: String? = null


        companion object {
            val CONTACT_FRIENDS = "contact_friends"
            val FACEBOOK_FRIENDS = "facebook_friends"
            val LOCATION_FRIENDS = "location_friends"
            val PROFILE_EDIT = "profile_edit"
            val AGE_VERIFICATION = "age_verification"
            val LANGUAGE = "language"
            val PYML = "pyml"

            /**
             * Builds a fresh SupportSteps whose support_step is always age_verification and pyml
             * and whose current_step is the given value.
             */
            fun getNextStep(mCurrentStep: String): SupportSteps {
                val supportSteps = SupportSteps()
                supportSteps.mStep = mCurrentStep
                return supportSteps
            }
        }
    }
}
