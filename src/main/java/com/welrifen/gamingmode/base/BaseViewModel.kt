/*
 * Gives view models a shared CompositeDisposable, a content flag for data binding and a refresh
 * stream; subscriptions added to disposables are dropped when the view model is cleared.
 */
package com.welrifen.gamingmode.base

import android.databinding.ObservableField
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class BaseViewModel : ViewModel() {

  val disposables = CompositeDisposable()
  val hasContent = ObservableField<Boolean>()
  private val flagSubject = PublishSubject.create<Boolean>()
  val refreshSubject = PublishSubject.create<Int>()

  override fun onCleared() {
    super.onCleared()

    // Dispose all the disposables
    disposables.clear()
  }

}
