package com.quarerix.shop.base

import android.databinding.ObservableField
import unnamed.ayg
import unnamed.bcb
import unnamed.w

open class BaseViewModel : w() {

    @JvmField
    val disposables: ayg = ayg()
    /**
     * isLoading holds null until first set, so readers must handle a missing value.
     */
    @JvmField
    val isLoading: ObservableField<Boolean> = ObservableField()

    private val boolSubject: bcb<Boolean> = bcb.b()
    @JvmField
    val intSubject: bcb<Int> = bcb.b()

    public override fun onCleared() {
        super.onCleared()
        disposables.c()
    }
}
