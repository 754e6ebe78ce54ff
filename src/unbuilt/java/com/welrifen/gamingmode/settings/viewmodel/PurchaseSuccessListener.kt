/*
 * Handles a purchase result: status 1 navigates to the clear-recents destination, titled with the
 * whitelist string, and any other status is ignored. It reads navUtil, so that must be assigned
 * first.
 */
package com.welrifen.gamingmode.settings.viewmodel

import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.iap.model.IapResponse
import io.reactivex.functions.Consumer
import unnamed.NavDestination

class PurchaseSuccessListener(private val viewModel: ClearRecentsViewModel) : Consumer<IapResponse> {
    override fun accept(iapResponse: IapResponse) {
        when (iapResponse.status) {
            1 -> viewModel.navUtil.navigate(NavDestination.CLEAR_RECENT,
                                            viewModel.resourceProvider.getString(R.string.whitelist_recent_apps))
            else -> Unit
        }
    }
}
