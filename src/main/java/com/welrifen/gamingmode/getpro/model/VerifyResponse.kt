package com.welrifen.gamingmode.getpro.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields default to null, so a no-argument constructor is also generated.
 */
data class VerifyResponse
constructor(@JsonName("status")
                 var status: Int?=null,
                 @JsonName("token")
                 var token: String?=null,
                 @JsonName("title")
                 var title: String?=null,
                 @JsonName("message")
                 var msg: String?=null)
