/*
 * Mutable holder pairing a numeric state with a title, message and optional IapResponse.
 */
package com.welrifen.gamingmode.getpro.model

import com.welrifen.gamingmode.iap.model.IapResponse

data class GetProState(

        var state: Int,
        var title: String?,
        var message: String?,
        var data: IapResponse?

)
