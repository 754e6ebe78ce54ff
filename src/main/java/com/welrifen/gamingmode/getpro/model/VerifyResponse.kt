/*
 * Gson-mapped verification reply; every field is nullable and defaults to null, so absent JSON
 * keys leave it null.
 */
package com.welrifen.gamingmode.getpro.model

import com.google.gson.annotations.SerializedName

data class VerifyResponse
constructor(@SerializedName("status")
                 var status: Int?=null,
                 @SerializedName("token")
                 var token: String?=null,
                 @SerializedName("title")
                 var title: String?=null,
                 @SerializedName("message")
                 var msg: String?=null)
