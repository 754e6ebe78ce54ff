/*
 * Drops the normalised-number key from each ContactsMerger entry and keeps its contact; one
 * stateless INSTANCE serves every call.
 */
package unnamed

import io.reactivex.functions.Function

/**
 * The contact of a merged entry, as the contacts screen lists it.
 */
class ContactMapper : Function<Map.Entry<String, ContactItem>, ContactItem> {

    override fun apply(entry: Map.Entry<String, ContactItem>): ContactItem = entry.value

    companion object {
        @JvmField
        val INSTANCE = ContactMapper()
    }
}
