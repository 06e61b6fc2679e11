/*
 * Turns first-purchase recharge UI events into analytics calls on AppEventLogger. Each public
 * method wraps its arguments in a small private Runnable and hands it to the RxJava computation
 * scheduler. The caller returns at once, and the tracking call happens later on a pool thread.
 * Each Runnable copies module, workId and activityId into a parameter map, picks an action string,
 * and calls either trackShow or trackClick with the same two fixed page strings. Calls share no
 * state and may be made in any order.
 */
package com.lorrenia.quasato.online.recharge

import android.util.Log
import com.lorrenia.framework.log.AppEventLogger
import io.reactivex.schedulers.Schedulers

/**
 * Reports first-purchase recharge events; each event is logged on the computation scheduler.
 */
object RechargeLogger {
    /**
     * Logs the entrance being shown. The task captures the arguments when this method is called,
     * so later changes to the caller's variables do not affect the event.
     */
    fun logFirstPurchaseEntrance(
        module: String?,
        workId: String?,
        activityId: String?,
        isVariantB: Boolean
    ) {
        // The try only covers scheduling. An exception thrown inside the task's run happens later
        // on a computation thread and never reaches this catch.
        try {
            // Each call schedules its own task, and the computation pool may run tasks on
            // different threads. This code therefore does not make events reach AppEventLogger in
            // the order the methods were called.
            Schedulers.computation().scheduleDirect(
                FirstPurchaseEntranceTask(
                    module,
                    workId,
                    activityId,
                    isVariantB
                )
            )
        } catch (e: Exception) {
            // A scheduling failure is written to Logcat and swallowed, so the event is dropped and
            // the caller sees no error.
            Log.e("RechargeLogger", "logFirstPurchaseEntrance", e)
        }
    }

    /**
     * Follows the same path as the entrance method, but the task reports a show with the
     * first_purchase_a or first_purchase_b action.
     */
    fun logFirstPurchaseShow(module: String?, workId: String?, activityId: String?, isVariantB: Boolean) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseShowTask(
                    module,
                    workId,
                    activityId,
                    isVariantB
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseShow", e)
        }
    }

    /**
     * Reports a click on the entrance. It uses the same action strings as the entrance show and
     * differs only in going through trackClick.
     */
    fun logFirstPurchaseEntranceClick(
        module: String?,
        workId: String?,
        activityId: String?,
        isVariantB: Boolean,
    ) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseEntranceClickTask(
                    module,
                    workId,
                    activityId,
                    isVariantB
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseEntranceClick", e)
        }
    }

    /**
     * Reports a click using the same action strings that logFirstPurchaseShow sends for the show
     * event.
     */
    fun logFirstPurchaseClick(module: String?, workId: String?, activityId: String?, isVariantB: Boolean) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseClickTask(
                    module,
                    workId,
                    activityId,
                    isVariantB
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseClick", e)
        }
    }

    /**
     * Reports the completion screen being shown, with the action chosen by isVariantB.
     */
    fun logFirstPurchaseCompleteShow(module: String?, workId: String?, activityId: String?, isVariantB: Boolean) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseCompleteShowTask(
                    module,
                    workId,
                    activityId,
                    isVariantB
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseCompleteShow", e)
        }
    }

    /**
     * The confirm, confirm-yes, confirm-not and depend methods take no variant flag, and their
     * tasks always send an action ending in _b.
     */
    fun logFirstPurchaseConfirmShow(module: String?, workId: String?, activityId: String?) {
        try {
            Schedulers.computation().scheduleDirect(FirstPurchaseConfirmShowTask(module, workId, activityId))
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmShow", e)
        }
    }

    /**
     * The yes and not clicks of the confirm step go to separate fixed actions,
     * first_purchase_confirm_yes_b and first_purchase_confirm_not_b, both through trackClick.
     */
    fun logFirstPurchaseConfirmYesClick(module: String?, workId: String?, activityId: String?) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseConfirmYesClickTask(
                    module,
                    workId,
                    activityId
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmYesClick", e)
        }
    }

    fun logFirstPurchaseConfirmNotClick(module: String?, workId: String?, activityId: String?) {
        try {
            Schedulers.computation().scheduleDirect(
                FirstPurchaseConfirmNotClickTask(
                    module,
                    workId,
                    activityId
                )
            )
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmNotClick", e)
        }
    }

    fun logFirstPurchaseDependShow(module: String?, workId: String?, activityId: String?) {
        try {
            Schedulers.computation().scheduleDirect(FirstPurchaseDependShowTask(module, workId, activityId))
        } catch (e: Exception) {
            Log.e("RechargeLogger", "logFirstPurchaseDependShow", e)
        }
    }

    /**
     * Every task class keeps its arguments as nullable fields, but run requires all three strings
     * to be non-null.
     */
    private class FirstPurchaseClickTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?,
        private val isVariantB: Boolean
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            // The !! operators are needed because the map only accepts non-null values. A null
            // module, workId or activityId throws NullPointerException on the worker thread before
            // trackClick is reached, so no event is sent.
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            // For example, isVariantB = true gives first_purchase_b and false gives
            // first_purchase_a. FirstPurchaseShowTask uses the same pair.
            val action = if (this.isVariantB) "first_purchase_b" else "first_purchase_a"
            // The strings "recharge_particular" and "RechargeParticular" are identical in every
            // task. Only the action string and the choice between trackShow and trackClick tell
            // events apart.
            AppEventLogger.getInstance()
                .trackClick("recharge_particular", action, "RechargeParticular", params)
        }
    }

    /**
     * Each run builds a fresh HashMap, so tasks share no mutable state even when several run at
     * once on the pool.
     */
    private class FirstPurchaseCompleteShowTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?,
        private val isVariantB: Boolean
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            val action = if (this.isVariantB) "first_purchase_complete_B" else "first_purchase_complete_a"
            AppEventLogger.getInstance()
                .trackShow("recharge_particular", action, "RechargeParticular", params)
        }
    }

    /**
     * Handles a click on the confirm step's negative choice. The action is fixed, with no variant
     * branch.
     */
    private class FirstPurchaseConfirmNotClickTask(private val module: String?, private val workId: String?,
                                                   private val activityId: String?) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            AppEventLogger.getInstance()
                .trackClick(
                    "recharge_particular",
                    "first_purchase_confirm_not_b",
                    "RechargeParticular",
                    params
                )
        }
    }

    /**
     * Handles the confirm step being shown, sent through trackShow with the fixed
     * first_purchase_confirm_b action.
     */
    private class FirstPurchaseConfirmShowTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            AppEventLogger.getInstance()
                .trackShow("recharge_particular", "first_purchase_confirm_b", "RechargeParticular", params)
        }
    }

    private class FirstPurchaseConfirmYesClickTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            AppEventLogger.getInstance()
                .trackClick(
                    "recharge_particular",
                    "first_purchase_confirm_yes_b",
                    "RechargeParticular",
                    params
                )
        }
    }

    /**
     * Handles the depend step being shown. The action is fixed, with no variant branch.
     */
    private class FirstPurchaseDependShowTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            AppEventLogger.getInstance()
                .trackShow("recharge_particular", "first_purchase_depend_b", "RechargeParticular", params)
        }
    }

    private class FirstPurchaseEntranceClickTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?,
        private val isVariantB: Boolean
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            // With isVariantB = false this yields first_purchase_entrance_a, the same string
            // FirstPurchaseEntranceTask sends for the show event.
            val action = if (this.isVariantB) "first_purchase_entrance_b" else "first_purchase_entrance_a"
            AppEventLogger.getInstance()
                .trackClick("recharge_particular", action, "RechargeParticular", params)
        }
    }

    private class FirstPurchaseEntranceTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?,
        private val isVariantB: Boolean
    ) : Runnable {
        /**
         * As in every other task, a null in any of the three strings stops run at the first !!
         * before anything is tracked.
         */
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            val action = if (this.isVariantB) "first_purchase_entrance_b" else "first_purchase_entrance_a"
            AppEventLogger.getInstance()
                .trackShow("recharge_particular", action, "RechargeParticular", params)
        }
    }

    /**
     * The show counterpart of FirstPurchaseClickTask, sending the same action strings through
     * trackShow.
     */
    private class FirstPurchaseShowTask(
        private val module: String?,
        private val workId: String?,
        private val activityId: String?,
        private val isVariantB: Boolean
    ) : Runnable {
        override fun run() {
            val params = HashMap<String, Any>()
            params["module"] = this.module!!
            params["workId"] = this.workId!!
            params["activityId"] = this.activityId!!
            val action = if (this.isVariantB) "first_purchase_b" else "first_purchase_a"
            AppEventLogger.getInstance()
                .trackShow("recharge_particular", action, "RechargeParticular", params)
        }
    }
}
