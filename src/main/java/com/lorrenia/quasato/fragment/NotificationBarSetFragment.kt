/*
 * Shows one checkbox that displays and changes the stored notification-bar preference, starting or
 * stopping the recommendation notification service to match. When the view is created, initView
 * sets the box from the preference, logs a show event with the current state, and then attaches
 * the change listener. Each toggle records that the setting was changed, stores the new value,
 * switches the service and logs a click under this page's fixed name.
 */
package com.lorrenia.quasato.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService

class NotificationBarSetFragment : BaseFragment(), PageSourceProvider {
    private val cbNotificationSet: CheckBox by bindView(R.id.rl)

    private fun initView() {
        AppMethodBeat.i(46127)
        // The box is set before the listener below is attached, so restoring the stored value
        // fires no click event and neither starts nor stops the service.
        cbNotificationSet.isChecked = AppPreferences.isNotificationBarEnabled()
        val params = hashMapOf<String, Any>()
        // The show event sends the stored state as a number: 1 when the bar is enabled, 0 when it
        // is not.
        params["state"] = if (AppPreferences.isNotificationBarEnabled()) 1 else 0
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "notification_button", getSourceName(), params)
        cbNotificationSet.setOnCheckedChangeListener { _, isChecked ->
            AppMethodBeat.i(46107)
            // This flag is set on every toggle in either direction, apart from the on/off value
            // stored on the next line.
            AppPreferences.setNotificationSetChanged(true)
            AppPreferences.setNotificationBarEnabled(isChecked)
            val eventsName: String
            if (isChecked) {
                RecommendNotificationService.startNotificationService(activity)
                eventsName = "open"
            } else {
                RecommendNotificationService.stopNotificationService(activity)
                RecommendNotificationService.setEnabled(true)
                eventsName = "close"
            }
            // Each toggle logs exactly one click, with no extra parameters; only the event name
            // ("open" or "close") tells on from off.
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), eventsName, getSourceName(), null)
            AppMethodBeat.o(46107)
        }
        AppMethodBeat.o(46127)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(46117)
        val view = inflater.inflate(R.layout.arc, container, false)
        AppMethodBeat.o(46117)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(46120)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppMethodBeat.o(46120)
    }

    override fun getCurrentPageName(): String {
        return "setting_notification"
    }

    override fun getSourceName(): String {
        return ""
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46148)
        super.onDestroyView()
        AppMethodBeat.o(46148)
    }
}
