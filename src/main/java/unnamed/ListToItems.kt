/*
 * Exposes a map's entries as an Iterable of key and contact pairs; their order is whatever the
 * passed map iterates in.
 */
package unnamed

import io.reactivex.functions.Function

/**
 * The entries of the merged contacts, in order.
 */
class ListToItems : Function<Map<String, ContactItem>, Iterable<Map.Entry<String, ContactItem>>> {

    override fun apply(merged: Map<String, ContactItem>): Iterable<Map.Entry<String, ContactItem>> = merged.entries

    companion object {
        @JvmField
        val INSTANCE = ListToItems()
    }
}
