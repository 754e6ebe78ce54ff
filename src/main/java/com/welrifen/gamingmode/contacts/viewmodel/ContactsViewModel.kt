/*
 * Three consumers, each bound to one view model, set its hasContent flag. It becomes true when
 * loading starts and false when loading stops or fails.
 */
package com.welrifen.gamingmode.contacts.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import io.reactivex.functions.Consumer
import javax.inject.Inject
import unnamed.ContactRepository

class ContactsViewModel @Inject constructor(
    val contactRepository: ContactRepository
) : BaseViewModel() {

    class LoadingStartHandler(private val model: ContactsViewModel) : Consumer<Any> {
        override fun accept(t: Any?) {
            model.hasContent.set(true)
        }
    }

    class LoadingStopHandler(private val model: ContactsViewModel) : Consumer<Any> {
        override fun accept(t: Any?) {
            model.hasContent.set(false)
        }
    }

    /**
     * The error value itself is ignored; only the flag is cleared.
     */
    class ErrorLoadingHandler(private val model: ContactsViewModel) : Consumer<Any> {
        override fun accept(t: Any?) {
            model.hasContent.set(false)
        }
    }

}
