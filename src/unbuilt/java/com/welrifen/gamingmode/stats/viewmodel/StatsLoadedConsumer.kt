/*
 * Copies a loaded StatsData into the StatsViewModel's observable fields as formatted text for
 * binding, using the view model's gson helper.
 */
package com.welrifen.gamingmode.stats.viewmodel

import io.reactivex.functions.Consumer
import unnamed.StatsData

class StatsLoadedConsumer(private val viewModel: StatsViewModel) : Consumer<StatsData> {
    override fun accept(data: StatsData) {
        viewModel.totalTime.set(viewModel.gson.formatDuration(data.totalTime))
        // The longest session is shown as at least 20
        viewModel.longestSession.set(viewModel.gson.formatDuration(if (data.longestSession > 20) data.longestSession else 20L))
        viewModel.launchCount.set(viewModel.gson.format(data.launchCount, 0))
        viewModel.boostCount.set(viewModel.gson.format(data.boostCount, 0))
        // The threshold is inclusive, so a totalTime of 40 gives true and 39 gives false.
        viewModel.hasEnoughData.set(data.totalTime >= 40)
    }
}
