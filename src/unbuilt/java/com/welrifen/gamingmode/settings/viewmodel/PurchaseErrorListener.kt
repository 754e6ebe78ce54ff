/*
 * Handles a purchase error by showing a fixed alert through the view model's alertManager, without
 * using the throwable.
 */
package com.welrifen.gamingmode.settings.viewmodel

import io.reactivex.functions.Consumer

class PurchaseErrorListener(private val viewModel: ClearRecentsViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.alertManager.show("Something went wrong while purchasing!")
    }
}
