/*
 * Starts screens from the injected Activity; the whitelist screen gets the game's master settings
 * id under the extra key "master_settings_id".
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import javax.inject.Inject

/**
 * Opens the screens that a screen leads to.
 */
class NavUtil @Inject constructor(private val activity: Activity) {

    fun openCallWhiteList(masterSettingsId: Long) {
        activity.startActivity(
            Intent(activity, CallWhiteListActivity::class.java)
                .putExtra("master_settings_id", masterSettingsId)
        )
    }
}
