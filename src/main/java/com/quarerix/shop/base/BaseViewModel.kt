/*
 * Base ViewModel giving subclasses one CompositeDisposable for their Rx subscriptions, a bindable
 * loading flag and two PublishSubjects; onCleared disposes everything added to the composite.
 */
package com.quarerix.shop.base

import android.databinding.ObservableField
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class BaseViewModel : ViewModel() {

    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()
    @JvmField
    val isLoading: ObservableField<Boolean> = ObservableField()

    private val boolSubject: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField
    val intSubject: PublishSubject<Int> = PublishSubject.create()

    public override fun onCleared() {
        super.onCleared()
        // clear() disposes the held subscriptions but keeps the composite usable, unlike
        // dispose().
        disposables.clear()
    }
}
