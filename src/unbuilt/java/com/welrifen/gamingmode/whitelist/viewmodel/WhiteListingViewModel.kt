/*
 * Holds a WhiteListingStore and offers consumer classes that set the inherited hasContent flag;
 * every setter ignores the value it receives, so a call only signals that something arrived, not
 * what.
 */
package com.welrifen.gamingmode.whitelist.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.ValueConsumer
import unnamed.WhiteListingStore

class WhiteListingViewModel(val whiteListStore: WhiteListingStore) : BaseViewModel() {

    class EnabledSetter<T>(private val model: WhiteListingViewModel) : ValueConsumer<T> {

        override fun accept(value: T?) {
            model.hasContent.set(true)
        }
    }

    class DisabledSetter<T>(private val model: WhiteListingViewModel) : ValueConsumer<T> {

        override fun accept(value: T?) {
            model.hasContent.set(false)
        }
    }

    /**
     * Clears hasContent exactly as DisabledSetter does.
     */
    class ResetSetter<T>(private val model: WhiteListingViewModel) : ValueConsumer<T> {

        override fun accept(value: T?) {
            model.hasContent.set(false)
        }
    }
}
