/*
 * Immutable record of one purchase: SKU, token, time and nullable status.
 */
package com.telriro.premiumhelper

import unnamed.ai2 as Status

data class ActivePurchaseInfo(
    val sku: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val status: Status?
)
