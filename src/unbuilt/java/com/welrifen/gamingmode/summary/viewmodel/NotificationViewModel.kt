/*
 * Builds the state of one app's notification group: title, count, expansion flag, whether it has
 * more than five entries, and the text and time of the entry at index 0.
 */
package com.welrifen.gamingmode.summary.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.AppNotifications
import unnamed.DateUtils
import unnamed.SummaryResources
import unnamed.SummarySettings

class NotificationViewModel(
    val summary: AppNotifications,
    val resources: SummaryResources,
    val settings: SummarySettings
) :
    BaseViewModel() {
    val title = ObservableField(summary.title ?: "")
    val lastMessage = ObservableField("")
    val count = ObservableField(summary.notifications?.size?.toString() ?: "0")
    val expanded = ObservableBoolean(summary.expanded)
    val lastTime = ObservableField("")
    /**
     * Elvis binds tighter than >, so a null list counts as 0; six entries give true and five give
     * false.
     */
    val hasOverflow = ObservableBoolean(summary.notifications?.size ?: 0 > 5)

    init {
        val list = summary.notifications
            // A null or empty list leaves lastMessage and lastTime as empty strings.
            if (list != null) {
                if (list.isNotEmpty()) {
                    lastMessage.set(list[0].text ?: "")
                    lastTime.set(DateUtils.format(list[0].time, "HH:mm"))
                }

            }

    }
}
