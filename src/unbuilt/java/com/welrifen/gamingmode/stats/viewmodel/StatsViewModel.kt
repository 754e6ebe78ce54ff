/*
 * Holds the stats screen's bindable state, the formatted strings and flags that
 * StatsLoadedConsumer writes from a StatsData. The repository and the gson helper are public,
 * which lets that consumer call gson for formatting.
 */
package com.welrifen.gamingmode.stats.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.GsonHelper
import unnamed.StatsRepository

class StatsViewModel(val statsRepository: StatsRepository,
                     val gson: GsonHelper) : BaseViewModel() {
    val totalTime = ObservableField<String>()
    val longestSession = ObservableField<String>()
    val launchCount = ObservableField<String>()
    val boostCount = ObservableField<String>()
    private val summaryText = ObservableField<String>()

    val hasEnoughData = ObservableBoolean()
    val isLoading = ObservableBoolean()
}
