/*
 * Billing result with a status, optional purchases and message, and a token defaulting to empty,
 * not null.
 */
package com.welrifen.gamingmode.iap.model

import com.android.billingclient.api.Purchase

data class IapResponse(

        var status: Int,
        var purchases: List<Purchase>?,
        var message: String?,
        var token: String? = ""
)
