/*
 * Replaces the screen's contact list contents in place and refreshes its adapter, skipping the
 * refresh when no adapter exists yet.
 */
package unnamed

import com.welrifen.gamingmode.contacts.view.ContactsActivity
import io.reactivex.functions.Consumer

/**
 * Shows the loaded contacts on the contacts screen.
 */
class ShowContactsConsumer(private val activity: ContactsActivity) : Consumer<List<ContactItem>> {

    override fun accept(contacts: List<ContactItem>) {
        activity.contacts.clear()
        activity.contacts.addAll(contacts)
        activity.adapter?.notifyDataSetChanged()
    }
}
