/*
 * Closes the floating menu with its animation, then starts the contacts picker for a result. The
 * request code must stay in step with the whitelist screen's result handling.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.github.clans.fab.FloatingActionMenu
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import com.welrifen.gamingmode.contacts.view.ContactsActivity

/**
 * Opens the contacts screen; the whitelist reloads when it returns OK to request 1001.
 */
class AddContactClickListener(
    private val fabMenu: FloatingActionMenu,
    private val activity: CallWhiteListActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fabMenu.close(true)
        activity.startActivityForResult(Intent(activity, ContactsActivity::class.java), 1001)
    }
}
