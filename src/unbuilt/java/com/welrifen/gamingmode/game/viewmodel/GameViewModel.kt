/*
 * Exposes a game's display name, package and highlight color, and leads a play request through to
 * applying that game's settings. loadSettings reads the package's SettingState on the io
 * scheduler. OK goes straight to a usage access check, and NO_SETTINGS first asks the user to
 * confirm. CALL_PERM_ERROR waits on the call block state and reruns loadSettings when it reports
 * 1. A passed usage check makes ApplySettingsHandler apply the settings with a pro flag, and a
 * failed one shows its message in an alert.
 */
package com.welrifen.gamingmode.game.viewmodel

import com.welrifen.gamingmode.GamingMode
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.game.model.Game
import com.welrifen.gamingmode.settings.model.SettingState
import com.welrifen.gamingmode.settings.model.SettingsEnum
import javax.inject.Inject
import unnamed.AlertDialogManager
import unnamed.AndroidSchedulers
import unnamed.AutoModeManager
import unnamed.CallBlockRepository
import unnamed.Consumer
import unnamed.DaggerAppComponent
import unnamed.IoScheduler
import unnamed.MutableLiveData
import unnamed.PackageNameResolver
import unnamed.ProVersionManager
import unnamed.Single
import unnamed.SettingsApplierHelper
import unnamed.SettingsManager
import unnamed.SettingsRepository
import unnamed.UsageAccessChecker

class GameViewModel(
    game: Game,
    packageNameResolver: PackageNameResolver,
    private val usageChecker: UsageAccessChecker,
    private val callBlockRepository: CallBlockRepository
) : BaseViewModel() {

    val appName = MutableLiveData<String>()
    val packageName = MutableLiveData<String>()
    val highlightColor = MutableLiveData<Int>()

    @Inject lateinit var proVersionManager: ProVersionManager
    @Inject lateinit var settingsApplierHelper: SettingsApplierHelper

    @Inject lateinit var autoModeManager: AutoModeManager
    @Inject lateinit var settingsRepoLocalImpl: SettingsRepository
    @Inject lateinit var alertManager: AlertDialogManager

    var settingsManager: SettingsManager? = null

    init {

        // The lateinit fields are filled here; reading any of them before this would throw.
        DaggerAppComponent.builder()
            .application(GamingMode.INSTANCE)
            .build()
            .inject(this)

        // A null package name is resolved as an empty string, and a null result shows as an empty
        // name.
        appName.value = packageNameResolver.resolve(game.packageName ?: "") ?: ""
        packageName.value = game.packageName
        // Only a hasCustomSettings of exactly 1 gets the accent color; any other value uses the
        // text color.
        highlightColor.value = if (game.hasCustomSettings != 1) R.attr.textColor else R.attr.colorAccent

    }

    fun loadSettings() {
        // Throws if packageName holds null, so the game must have a package name. Errors are
        // dropped by NoopHandler.
        disposables.add(settingsRepoLocalImpl.getSettingState(packageName.value!!)
            .subscribeOn(IoScheduler.get())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SettingStateHandler(this), NoopHandler))
    }

    private fun checkUsagePermission() {
        disposables.add(Single.create(UsageAccessChecker.UsageAccessSource(usageChecker))
            .subscribe(ApplySettingsHandler(this), PlayErrorHandler(this)))
    }

    private object NoopHandler : Consumer<Any> {
        override fun accept(t: Any?) = Unit
    }

    private class SettingStateHandler(private val model: GameViewModel) : Consumer<Any> {

        override fun accept(t: Any?) {
            when(t) {

                SettingState.OK -> model.checkUsagePermission()
                // The dialog result goes to ConfirmPlayHandler, and only a result of 1 goes on to
                // the usage check.
                SettingState.NO_SETTINGS -> {
                    model.alertManager.showConfirm(
                        "You haven't applied any settings yet, Are you sure want to play without any settings?",
                        "Play", "Cancel"
                    )
                        .subscribe(
                            ConfirmPlayHandler(this),
                            ConfirmErrorLogger
                        )
                }
                // If observeState returns null nothing happens. Otherwise each emitted state of 1
                // calls loadSettings again, which reads the SettingState afresh.
                SettingState.CALL_PERM_ERROR -> model.callBlockRepository.observeState(SettingsEnum.CALL_BLOCK)?.run {
                    model.disposables.add(subscribe(
                        CallBlockPermissionHandler(this@SettingStateHandler),
                        CallBlockErrorLogger
                    ))
                }
            }
        }

        private class CallBlockPermissionHandler(private val handler: SettingStateHandler) : Consumer<Any> {
            override fun accept(t: Any?) {
                val state = t as CallBlockRepository.CallBlockState
                if (state.state == 1) { handler.model.loadSettings() }
            }
        }

        private class ConfirmPlayHandler(private val handler: SettingStateHandler) : Consumer<Any> {
            override fun accept(t: Any?) {
                // A null result stops here, the same as any value other than 1.
                val result = t as Int? ?: return
                if (result == 1) {
                    handler.model.checkUsagePermission()
                }
            }
        }

        private object CallBlockErrorLogger : Consumer<Any> {
            override fun accept(t: Any?) {
                t as Throwable
                t.printStackTrace()
            }
        }

        private object ConfirmErrorLogger : Consumer<Any> {
            override fun accept(t: Any?) {
                t as Throwable
                t.printStackTrace()
            }
        }
    }

    private class ApplySettingsHandler(private val model: GameViewModel) : Consumer<Any> {

        override fun accept(t: Any?) {
            // Nothing is applied when the package name is null.
            model.packageName.value?.let {
                // Pro means the manager's current state equals its expected state.
                val isPro = model.proVersionManager.state() == model.proVersionManager.expectedState()
                model.settingsApplierHelper.apply(
                    it,
                    model.autoModeManager,
                    isPro
                )
            }
        }
    }

    private class PlayErrorHandler(private val model: GameViewModel) : Consumer<Any> {

        override fun accept(t: Any?) {
            t as Throwable
            // Falls back to a fixed message when the error carries none.
            model.alertManager.showMessage(t.message ?: "Something went wrong while showing or playing game!")
        }

    }

}
