/*
 * Builds a LinkedHashMap in which getOrPut keeps the first item per key, so entries keep insertion
 * order.
 */
package unnamed

import io.reactivex.functions.BiFunction

/**
 * Merges the whitelisted contacts (picked) with the device's, one entry per phone number, the
 * whitelisted first.
 */
class ContactsMerger : BiFunction<List<ContactItem>, List<ContactItem>, Map<String, ContactItem>> {

    override fun apply(whitelisted: List<ContactItem>, all: List<ContactItem>): Map<String, ContactItem> {
        val merged = LinkedHashMap<String, ContactItem>()
        // For example, a whitelisted "555 0100" and a device "(555)-0100" share the key "5550100",
        // so only the whitelisted copy, marked selected, is kept.
        whitelisted.forEach { merged.getOrPut(key(it.number)) { it.copy(selected = true) } }
        all.forEach { merged.getOrPut(key(it.number)) { it } }
        return merged
    }

    // Spaces, dashes and brackets do not make another number.
    private fun key(number: String) = number.filter { it.isDigit() || it == '+' }

    companion object {
        @JvmField
        val INSTANCE = ContactsMerger()
    }
}
