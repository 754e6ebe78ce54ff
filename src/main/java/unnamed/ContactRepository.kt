/*
 * The whitelist is kept as one JSON array in the "whitelist" preference file. Every change goes
 * through update, which reads the list, applies a function and writes the result inside a Single,
 * so nothing happens until it is subscribed. Device contacts come from ContactsHelper.
 */
package unnamed

import android.content.Context
import com.welrifen.gamingmode.contacts.model.Minutes
import com.welrifen.gamingmode.contacts.model.NoOfTime
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The call whitelist (one stored list), the device's contacts and the urgent call choices.
 */
@Singleton
class ContactRepository @Inject constructor(
    context: Context,
    private val converter: JsonConverter,
    private val helper: ContactsHelper
) {

    private val preferences = context.getSharedPreferences("whitelist", Context.MODE_PRIVATE)

    fun getWhiteListedContacts(): Single<List<ContactItem>> = Single.fromCallable { read() }

    fun getAllContacts(): Single<List<ContactItem>> = Single.fromCallable { helper.readContacts() }

    fun saveWhitelist(contacts: List<ContactItem>) = update { contacts }

    /**
     * Adds the contact unless its number is already whitelisted.
     */
    fun addToWhitelist(contact: ContactItem) =
        update { contacts -> if (contacts.any { it.number == contact.number }) null else contacts + contact }

    /**
     * Numbers are matched exactly as stored, with no normalising.
     */
    fun removeFromWhitelist(numbers: List<String>) = update { contacts -> contacts.filter { it.number !in numbers } }

    fun updateContactStatus(number: String, status: Int) =
        update { contacts -> contacts.map { if (it.number == number) it.copy(status = status) else it } }

    /**
     * Fixed choices of 2 to 5 calls, and windows of 60, 120, 180 and 300 seconds.
     */
    fun getNoOfTimesInternal() = listOf(2, 3, 4, 5).map { NoOfTime(it) }

    fun getMinutesInternal() = listOf(60L, 120L, 180L, 300L).map { Minutes(it) }

    // Stores what change makes of the stored list; a null change stores nothing.
    private fun update(change: (List<ContactItem>) -> List<ContactItem>?): Single<Boolean> = Single.fromCallable {
        // The lock stops concurrent updates from reading the same list and overwriting each other.
        // The Single emits commit's result, or false when change returned null.
        synchronized(this) { change(read())?.let { write(it) } ?: false }
    }

    /**
     * A null result from the converter becomes an empty list.
     */
    private fun read(): List<ContactItem> =
        converter.fromJson(preferences.getString("contacts", null), Array<ContactItem>::class.java)?.toList()
            ?: emptyList()

    private fun write(contacts: List<ContactItem>) =
        preferences.edit().putString("contacts", converter.toJson(contacts)).commit()
}
