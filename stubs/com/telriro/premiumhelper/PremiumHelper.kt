// Stand-in for the maker's premium and billing library: no store can be reached here, so it
// always answers that nothing was bought. Only a test's own call to setPaidForTest makes it paid.
package com.telriro.premiumhelper

import androidx.annotation.VisibleForTesting

object PremiumHelper {

    @Volatile
    private var paid = false

    fun hasActivePurchase(): Boolean = paid

    @VisibleForTesting
    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }
}
