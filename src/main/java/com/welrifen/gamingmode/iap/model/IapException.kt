/*
 * Exception carrying a title and numeric status alongside its message.
 */
package com.welrifen.gamingmode.iap.model

class IapException
constructor(var title: String?,
            message: String?,
            var status: Int) : Exception(message)
