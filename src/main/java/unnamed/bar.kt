package unnamed

import io.reactivex.functions.Consumer

/**
 * A consumer written as a(t): the view models' result and error handlers implement it.
 */
interface bar : Consumer<Any> {
    fun a(t: Any)

    override fun accept(t: Any) = a(t)
}
