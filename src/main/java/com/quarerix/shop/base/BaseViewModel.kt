package com.quarerix.shop.base

import android.databinding.ObservableField
import androidx.lifecycle.ViewModel as w
import io.reactivex.disposables.CompositeDisposable as ayg
import io.reactivex.subjects.PublishSubject as bcb

open class BaseViewModel : w() {

    @JvmField
    val disposables: ayg = ayg()
    /**
     * isLoading holds null until first set, so readers must handle a missing value.
     */
    @JvmField
    val isLoading: ObservableField<Boolean> = ObservableField()

    private val boolSubject: bcb<Boolean> = bcb.create()
    @JvmField
    val intSubject: bcb<Int> = bcb.create()

    public override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
