/*
 * Exposes a notification group's title and a count-plus-messages subtitle as observable fields for
 * binding, plus a back action.
 */
package com.welrifen.gamingmode.summary.viewmodel

import android.databinding.ObservableField
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.AppNotifications
import unnamed.SummaryResources
import unnamed.SummarySettings

class AllNotificiationsViewModel(
    val summary: AppNotifications,
    resources: SummaryResources,
    val settings: SummarySettings
) :
    BaseViewModel() {
    val title: ObservableField<String> = ObservableField(summary.title ?: "")
    private val count = ObservableField(summary.notifications?.size?.toString() ?: "0")
    /**
     * Computed once at construction: three notifications give "3 " plus the messages string, and
     * later changes to count are not reflected.
     */
    val subtitle = ObservableField(count.get() + " " + resources.resourceProvider.getString(R.string.messages))
    fun navigateBack() {
        refreshSubject.onNext(1)
    }

    companion object
}
