/*
 * Queries the phone table of the contacts provider for name and number, ordered by display name,
 * and builds one ContactItem per row. A person with two numbers gives two items.
 */
package unnamed

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import javax.inject.Inject

/**
 * Reads the device's contacts, one per phone number.
 */
class ContactsHelper @Inject constructor(private val context: Context) {

    fun readContacts(): List<ContactItem> {
        val contacts = mutableListOf<ContactItem>()
        // A null cursor leaves the list empty; use closes the cursor even if reading throws.
        context.contentResolver.query(
            Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME
        )?.use {
            val name = it.getColumnIndex(Phone.DISPLAY_NAME)
            val number = it.getColumnIndex(Phone.NUMBER)
            while (it.moveToNext()) {
                // Rows without a number are skipped; the name may be null.
                it.getString(number)?.let { phone -> contacts.add(ContactItem(it.getString(name), phone)) }
            }
        }
        return contacts
    }
}
