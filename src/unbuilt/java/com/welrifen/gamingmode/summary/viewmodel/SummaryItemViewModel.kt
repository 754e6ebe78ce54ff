/*
 * Derives display text for one session summary card from a SessionSummary and resource lookups.
 * Each observable field is computed once at construction: a calls line, a notifications line, a
 * start line and two flags for empty call and notification lists. The status lines branch on
 * whether the session is running, meaning startTime is set and endTime is null, and on status
 * codes 2 and 3, with a fallback for any other value.
 */
package com.welrifen.gamingmode.summary.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.Html
import android.text.Spanned
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.DateUtils
import unnamed.SessionSummary
import unnamed.SummaryItemListener
import unnamed.SummaryResources

class SummaryItemViewModel(val item: SessionSummary, val resources: SummaryResources) :
    BaseViewModel() {
    val title: ObservableField<String> = ObservableField(item.title ?: "")
    /**
     * Only a non-null empty blockedCalls list takes a no-calls message; a null list falls through
     * to the count branch and shows 0.
     */
    val callsStatus: ObservableField<Spanned?> = ObservableField<Spanned?>(
        if (item.blockedCalls != null && item.blockedCalls.isEmpty())
            if (item.startTime != null && item.endTime == null)
                when (item.callStatus) {
                    2 -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_active_status_disabled)
                    )
                    3 -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_active_status_permission)
                    )
                    else -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_active_status_ok)
                    )
                }
            else
                when (item.callStatus) {
                    2 -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_not_active_status_disabled)
                    )
                    3 -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_not_active_status_permission)
                    )
                    else -> Html.fromHtml(
                        resources.resourceProvider.getString(R.string.msg_no_calls_blocked_not_active_status_ok)
                    )
                }

        else {
            // Theme 1 picks colorAccent and any other theme colorAccentDark; the ARGB int is
            // formatted as hex and the first two digits, the alpha, are dropped, so 0xFFFF4081
            // gives "FFFF4081" and then "FF4081".
            val color = String.format(
                "%X",
                resources.resourceProvider
                    .getColor(
                        if (resources.themeSettings.getTheme() == 1)
                            R.color.colorAccent
                        else
                            R.color.colorAccentDark
                    )
            ).substring(2)
            // The %s inside the font tag is filled by String.format below; with two blocked calls
            // the markup reads the prefix, a coloured "2 calls", then the postfix.
            val source = (resources.resourceProvider.getString(R.string.calls_blocked_txt_prefix)
                    + " <font color=\"#%s\">" + (item.blockedCalls?.size ?: 0) + " " + resources.resourceProvider.getString(R.string.calls) + "</font> "
                    + resources.resourceProvider.getString(R.string.calls_blocked_txt_postfix))
            Html.fromHtml(String.format(source, color))
        }
    )
    /**
     * Empty whenever any notifications exist; otherwise, including when the list is null, picks a
     * message by status code and then by whether the session is running.
     */
    val notificationsStatus = ObservableField(
        if (item.appNotifications != null && item.appNotifications.isNotEmpty())
            ""
        else
            when (item.notificationStatus) {
                2 -> if (item.startTime != null && item.endTime == null)
                    resources.resourceProvider.getString(R.string.msg_no_notifications_active_status_disabled)
                else
                    resources.resourceProvider.getString(R.string.msg_no_notifications_not_active_status_disabled)
                3 -> if (item.startTime != null && item.endTime == null)
                    resources.resourceProvider.getString(R.string.msg_no_notifications_active_status_permission)
                else
                    resources.resourceProvider.getString(R.string.msg_no_notifications_not_active_status_permission)
                else -> if (item.startTime != null && item.endTime == null)
                    resources.resourceProvider.getString(R.string.msg_no_notifications_active_status_ok)
                else
                    resources.resourceProvider.getString(R.string.msg_no_notifications_not_active_status_ok)
            }
    )
    /**
     * Formats the same startTime twice, once as day, month name and year and once as HH:mm, joined
     * by the at string.
     */
    val startedOn =
        ObservableField(
            (resources.resourceProvider.getString(R.string.started_on)) + " " + DateUtils.format(
                item.startTime,
                "dd MMMM yyyy"
            ) + " " +
                    resources.resourceProvider.getString(R.string.at) + " " +
                    DateUtils.format(item.startTime, "HH:mm")
        )

    /**
     * Both flags are true only for non-null empty lists, so a null list leaves the matching empty
     * state off.
     */
    val noNotifications = ObservableBoolean(item.appNotifications != null && item.appNotifications.isEmpty())
    val noCalls = ObservableBoolean(item.blockedCalls != null && item.blockedCalls.isEmpty())

    /**
     * Mutable slots that start as 0 and null; nothing in this class reads or sets them.
     */
    var position: Int = 0

    var itemListener: SummaryItemListener? = null
}
