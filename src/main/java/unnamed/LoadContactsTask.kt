/*
 * Defers the repository's contacts query to call time, so nothing is read until the Callable runs.
 */
package unnamed

import io.reactivex.SingleSource
import java.util.concurrent.Callable

/**
 * Loads the device's contacts when the load is subscribed to.
 */
class LoadContactsTask(private val repository: ContactRepository) : Callable<SingleSource<List<ContactItem>>> {

    override fun call(): SingleSource<List<ContactItem>> = repository.getAllContacts()
}
