/*
 * Builds each dialog on the injected Activity, which only the call screens' modules bind, with a
 * single OK button that just closes it.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject

/**
 * Shows messages as dialogs on the current screen.
 */
class AlertDialogManager @Inject constructor(private val activity: Activity) {

    fun showMessage(message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
