/*
 * Holds the app and game repositories and provides RxJava consumers that set the inherited
 * hasContent flag, push a refresh signal or print errors, so subscriptions can pass them in place
 * of lambdas.
 */
package com.welrifen.gamingmode.allapps.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import io.reactivex.functions.Consumer
import unnamed.AppRepository
import unnamed.GameRepository

class AllAppsViewModel constructor(
    val appRepository: AppRepository,
    val settingsRepository: GameRepository) : BaseViewModel() {

  companion object

  class EnabledConsumer<T>(private val viewModel: AllAppsViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
      viewModel.hasContent.set(true)
    }
  }

  class DisabledConsumer<T>(private val viewModel: AllAppsViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
      viewModel.hasContent.set(false)
    }
  }

  class RefreshTriggerConsumer<T>(private val viewModel: AllAppsViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
      // Every item received, whatever its value, emits 1 on refreshSubject.
      viewModel.refreshSubject.onNext(1)
    }
  }

  object ErrorLogConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
      val throwable = t as Throwable
      throwable.printStackTrace()
    }
  }

}
