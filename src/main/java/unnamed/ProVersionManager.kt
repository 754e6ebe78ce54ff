/*
 * Caches the premium library's purchase state as 0 or 1 and refreshes it on construction and on
 * each checkProVersion call. purchase opens the premium screen and reports through a Single
 * whether a purchase is active at that moment.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.welrifen.gamingmode.iap.model.IapException
import com.welrifen.gamingmode.iap.model.IapResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * Whether this install is pro, as the premium library last reported it, and the way to buy it.
 */
class ProVersionManager @Inject constructor(private val context: Context) {

    private var currentVersion = FREE_VERSION

    init {
        checkProVersion()
    }

    fun getCurrentVersion() = currentVersion

    fun getProVersion() = PRO_VERSION

    fun checkProVersion(): Boolean {
        // Overwrites the cache both ways, so a purchase no longer reported turns the install back
        // to free.
        currentVersion = if (PremiumHelper.hasActivePurchase()) PRO_VERSION else FREE_VERSION
        return currentVersion == PRO_VERSION
    }

    /**
     * Opens the premium screen; succeeds with status 1 only when the premium library then
     * reports a purchase.
     */
    fun purchase(): Single<IapResponse> {
        context.startActivity(
            Intent(context, RelaunchPremiumActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // The state is read as soon as startActivity returns, so the result reflects any purchase
        // already active then; the error carries status 0.
        return if (checkProVersion()) {
            Single.just(IapResponse(1, null, null))
        } else {
            Single.error(IapException(null, "Premium was not purchased", 0))
        }
    }

    companion object {
        private const val FREE_VERSION = 0
        private const val PRO_VERSION = 1
    }
}
