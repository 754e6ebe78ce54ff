/*
 * Declares one policy-notice call whose response wraps an untyped BaseResponse payload.
 */
package com.welrifen.gamingmode.notice.rest

import com.welrifen.gamingmode.rest.model.BaseResponse
import unnamed.baa
import unnamed.bjr

interface NoticeApiService {
    @bjr(a = "policy-notice")
    fun getPolicyNotice(): baa<BaseResponse<Any>>
}
