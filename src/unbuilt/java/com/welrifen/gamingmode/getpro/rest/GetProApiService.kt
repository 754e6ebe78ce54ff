/*
 * Declares one call that sends a VerifyRequest as payload to the verify-multiple endpoint,
 * returning a Single that yields a BaseResponse wrapping a VerifyResponse.
 */
package com.welrifen.gamingmode.getpro.rest

import com.welrifen.gamingmode.getpro.model.VerifyRequest
import com.welrifen.gamingmode.getpro.model.VerifyResponse
import com.welrifen.gamingmode.rest.model.BaseResponse

import unnamed.Endpoint
import unnamed.Payload
import unnamed.Single

interface GetProApiService {

    @Endpoint("verify-multiple")
    fun verify(@Payload request: VerifyRequest): Single<BaseResponse<VerifyResponse>>
}
