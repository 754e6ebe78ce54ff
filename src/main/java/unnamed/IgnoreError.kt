/*
 * Logs a Throwable's stack trace and otherwise does nothing; one shared stateless INSTANCE serves
 * every caller.
 */
package unnamed

import io.reactivex.functions.Consumer

/**
 * A failed contacts load leaves the list as it is; the error is only logged.
 */
class IgnoreError : Consumer<Throwable> {

    override fun accept(error: Throwable) = error.printStackTrace()

    companion object {
        @JvmField
        val INSTANCE = IgnoreError()
    }
}
